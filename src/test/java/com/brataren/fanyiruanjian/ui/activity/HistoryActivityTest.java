/*
 * Checks the history screen's text list, using picture records written by PictureFixtures. Each
 * static helper idles the main looper after acting, so layout, clicks and dialog buttons take
 * effect before the next check; row reads the RecyclerView inside the vp_history pager. One test
 * opens records and checks which screen each record type starts. The other enters edit mode,
 * deletes one checked record and then all, confirming each deletion through the AlertDialog's
 * positive button.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Text history: the records listed newest first, each opened by its type, edit mode with delete
 * checked and delete all.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    static HistoryActivity open() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(HistoryActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be read here.
        RecyclerView list = activity.findViewById(R.id.vp_history).findViewById(R.id.textList);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the record at the position and answers the screen it opened. */
    static Intent openRecord(HistoryActivity activity, int position) {
        click(row(activity, position));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensEachRecordByItsType() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String photo = PictureFixtures.textPhoto(app);
        // Saved with type 2 then type 1; the list is newest first, so row 0 is the type 1 en to ja
        // record and row 1 the type 2 en to zh one.
        PictureFixtures.record(app, "2", "en", "zh", photo);
        PictureFixtures.record(app, "1", "en", "ja", photo);
        HistoryActivity activity = open();

        Intent picture = openRecord(activity, 0);
        assertEquals(PicTranslationActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getBooleanExtra("isHistory", false));
        assertEquals(photo, picture.getStringExtra("oriPath"));
        // The picture screen gets the stored result back, with its target language ja.
        assertEquals("ja", ((PicTransBean) picture.getSerializableExtra("picTransBean")).getTo());

        Intent smeared = openRecord(activity, 1);
        assertEquals(CutEditActivity.class.getName(), smeared.getComponent().getClassName());
        assertTrue(smeared.getBooleanExtra("isHistory", false));
        CutEditActivity cut = Robolectric.buildActivity(CutEditActivity.class, smeared).setup().get();
        // A history copy of the smeared result opens with its second content area shown and the
        // stored translation in its first item.
        assertEquals(View.VISIBLE, cut.clSecondContent.getVisibility());
        assertEquals("你好 世界", cut.mMultipleItemList.get(0).getDst());
        // Back from a history record finishes the screen.
        click(cut.findViewById(R.id.tv_back));
        assertTrue(cut.isFinishing());
    }

    @Test
    public void deletesCheckedAndAllRecords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String photo = PictureFixtures.textPhoto(app);
        // Three identical records, told apart only by their ids.
        for (int i = 0; i < 3; i++) {
            PictureFixtures.record(app, "1", "en", "zh", photo);
        }
        HistoryActivity activity = open();
        View edit = activity.findViewById(R.id.title_right);
        assertEquals(View.VISIBLE, edit.getVisibility());

        click(edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_layout).getVisibility());
        // Id of the database's second record, read before the click; the test relies on row 1
        // showing that same record.
        Long checked = PicImpl.queryAll(app).get(1).getId();
        // In edit mode a row tap toggles its checkbox instead of opening the record, as the null
        // started intent below shows.
        click(row(activity, 1));
        assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.cb_check)).isChecked());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.tv_delete_set));
        confirm();
        assertEquals(2, PicImpl.queryAll(app).size());
        // Only the checked record is gone: two remain and a lookup of its id returns null.
        assertEquals(null, PicImpl.QueryById(app, checked));

        click(activity.findViewById(R.id.tv_delete_all));
        confirm();
        assertTrue(PicImpl.queryAll(app).isEmpty());
        // nothing left to edit: edit mode ends and its button goes
        assertEquals(View.INVISIBLE, edit.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_edit_layout).getVisibility());
    }
}
