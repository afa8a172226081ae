/*
 * Follows a translated picture into TextDzActivity. The record from
 * PicTranslationActivityTest.openRecord is opened, and the intent from its compare button builds
 * the comparison screen. The test then works on the first row and the help link. Tapping a row
 * copies that block's translation; confirming the help dialog starts FeedbackActivity, whose title
 * names the picture-translation category.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brataren.fanyiruanjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Text comparison of a translated picture: each block's original and translation, copy on tap,
 * help leading to feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class TextDzActivityTest {

    @Test
    public void copiesABlockAndSendsHelpToFeedback() throws Exception {
        PicTranslationActivity picture = PicTranslationActivityTest.openRecord();
        PicTranslationActivityTest.click(picture, R.id.lotte_anim);
        TextDzActivity activity = Robolectric.buildActivity(TextDzActivity.class,
                shadowOf(picture).getNextStartedActivity()).setup().get();
        // Idling runs work posted during setup, so the first row exists when it is read below.
        shadowOf(Looper.getMainLooper()).idle();

        View row = activity.textList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("HELLO WORLD", ((TextView) row.findViewById(R.id.tv_src)).getText().toString());
        // The row shows the block's src, but the tap copies its dst, the fixture's "你好 世界".
        row.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到粘贴板～", ShadowToast.getTextOfLatestToast());

        // cl_help reveals tv_help. Tapping tv_help opens an AlertDialog, and only its positive
        // button leads on to feedback.
        activity.cl_help.performClick();
        assertEquals(View.VISIBLE, activity.tv_help.getVisibility());
        activity.tv_help.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        assertEquals("图翻译问题:", ((TextView) page.findViewById(R.id.help_title)).getText().toString());
    }
}
