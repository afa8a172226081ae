/*
 * Starts TranslationActivity through its launch helper with a text, lets the server translate it,
 * and checks the result text, the copy button and the language swap. The translate request is
 * asynchronous, so the result is awaited with waitFor.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServerProcess;

/**
 * Text translation opened with a text: translated through the stand-in, copied; the swap refuses
 * auto detection.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    @Test
    public void translatesTheGivenTextAndCopiesIt() throws Exception {
        StubServerProcess.ensureStarted();
        // A bare Activity serves only as the launcher, so the intent built by launch can be
        // captured and reused.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TranslationActivity.launch(from, "good morning");
        Intent intent = shadowOf(from).getNextStartedActivity();
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        TextView result = screen.findViewById(R.id.tv_tran_result);
        waitFor(() -> result.getText().length() > 0);
        // The test checks that the server's answer for "good morning" reaches tv_tran_result as
        // given.
        assertEquals("好早上", result.getText().toString());

        screen.findViewById(R.id.tv_tran_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好早上", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The swap is refused with this toast, so a screen opened with a text starts with auto
        // detection on the source side.
        screen.findViewById(R.id.iv_tran_change).performClick();
        assertEquals("目标语言不能为自动检测！", ShadowToast.getTextOfLatestToast());
    }
}
