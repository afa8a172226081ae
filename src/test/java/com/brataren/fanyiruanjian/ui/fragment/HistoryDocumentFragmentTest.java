/*
 * Tests the document tab of HistoryActivity, HistoryDocumentFragment, against the records that
 * FileImpl keeps. The first test makes a record by translating a .docx through DocumentActivity.
 * It then checks opening the record in FileReaderActivity, fetching a deleted result again through
 * DocTransHelper.queryStatus after the history is destroyed, marking the record failed once the
 * stub server is reset, exporting to Download, and deleting after confirmation. The second test
 * inserts three records directly and uses edit mode to delete checked records, then all. Rows are
 * reached through row(), which lays the list out by hand before asking for a row view.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.docx;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.downloads;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.freshUser;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.openDocuments;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.pick;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.translate;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.ui.activity.DocumentActivity;
import com.brataren.fanyiruanjian.ui.activity.FileReaderActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import helpers.DocTransHelper;
import stubs.server.StubServerProcess;

/**
 * The history's document tab: records of translated documents, opened, restored from the service,
 * exported, deleted one by one, by check marks and all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDocumentFragmentTest {

    /**
     * The application context, used for every FileImpl query and for the files made in the cache
     * directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that the first test can pause, stop and destroy the history before a late status
     * answer arrives.
     */
    private ActivityController<HistoryActivity> history;

    /** History as the user page opens it, on its document tab. */
    private HistoryDocumentFragment openDocumentTab() {
        // Each call builds a new HistoryActivity and overwrites history, so only the latest
        // controller is held.
        history = Robolectric.buildActivity(HistoryActivity.class, new Intent(context, HistoryActivity.class)).setup();
        HistoryActivity a = history.get();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_history)).setCurrentItem(1);
        // Idling lets the page switch attach the document fragment before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryDocumentFragment) {
                return (HistoryDocumentFragment) f;
            }
        }
        throw new AssertionError("no document tab");
    }

    private static View row(HistoryDocumentFragment f, int position, int id) {
        // Measuring and laying out with 1000 by 2000 bounds gives the layout manager bound row
        // views. Without them, findViewByPosition returns null and the call chain throws a
        // NullPointerException.
        f.textList.measure(0, 0);
        f.textList.layout(0, 0, 1000, 2000);
        return f.textList.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static String status(HistoryDocumentFragment f, int position) {
        return ((TextView) row(f, position, R.id.fileStatus)).getText().toString();
    }

    @Test
    public void recordOpensIsRestoredExportedAndDeleted() throws Exception {
        freshUser(10);
        docx("notes.docx", "你好世界");
        DocumentActivity documents = openDocuments();
        pick(documents, "notes.docx");
        translate(documents);
        // The translation finishes asynchronously, so the table is polled until it holds exactly
        // one record.
        waitFor("record", () -> FileImpl.queryAll(context).size() == 1);
        LocalFileBean record = FileImpl.queryAll(context).get(0);
        shadowOf(documents).getNextStartedActivity();

        HistoryDocumentFragment f = openDocumentTab();
        // A finished record's status shows the source and target languages joined by an arrow.
        assertEquals("中文 -> 英语", status(f, 0));
        row(f, 0, R.id.file_content).performClick();
        Intent reader = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the record's local result path in the "path1" extra.
        assertEquals(record.getMLocalPath(), reader.getStringExtra("path1"));

        // The cached copy is gone (cache cleared): the tab fetches the result again into its files,
        // also when the answer to its status request comes after the user has left the history.
        new File(record.getMLocalPath()).delete();
        // The history is paused, stopped and destroyed before queryStatus runs with the fragment's
        // own list and callback. The restore must therefore work after the fragment has left the
        // screen.
        history.pause().stop().destroy();
        DocTransHelper.queryStatus(f.fileList, f.downloadCallback);
        // Change status "1" marks the result as fetched again. The restored path is then read from
        // the stored record rather than from the old one.
        waitFor("restored", () -> "1".equals(FileImpl.queryAll(context).get(0).getChangeStatus()));
        File restored = new File(FileImpl.queryAll(context).get(0).getMLocalPath());
        assertTrue(restored.exists());
        f = openDocumentTab();

        // The service no longer has it either: the record is marked failed and a tap opens nothing.
        restored.delete();
        // After the stub server is reset, the status request that loadFiles(true) makes turns the
        // record's status into "-1". loadFiles(false) then refreshes the rows so that the failure
        // text shows.
        StubServerProcess.admin("admin/reset", "{}");
        f.loadFiles(true);
        waitFor("failed", () -> "-1".equals(FileImpl.queryAll(context).get(0).getChangeStatus()));
        f.loadFiles(false);
        assertEquals("翻译失败", status(f, 0));
        row(f, 0, R.id.file_content).performClick();
        // A null next start proves that the tap on a failed record opened no reader.
        assertEquals(null, shadowOf(f.getActivity()).getNextStartedActivity());

        // Export moves a stored result into Download; delete asks first.
        File kept = new File(context.getCacheDir(), "result_kept.docx");
        new FileWriter(kept).append("kept").close();
        FileImpl.insertFile(context, new LocalFileBean("kept.docx", kept.getPath(), "/sdcard/kept.docx", "docx", "", true, "中文", "英语"));
        f.loadFiles(false);
        row(f, 0, R.id.fileTransform).performClick();
        // The exported file keeps the result file's name, result_kept.docx, not the record's name
        // kept.docx.
        assertTrue(downloads("result_kept.docx").exists());
        assertEquals(1, f.adapter.getItemCount());
        assertEquals(1, FileImpl.queryAll(context).size());

        row(f, 0, R.id.delFile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FileImpl.queryAll(context).isEmpty());
    }

    @Test
    public void editModeDeletesCheckedRecordsThenAll() throws Exception {
        // Three records with real result files, inserted straight into the table so that no
        // translation is needed.
        for (String name : new String[]{"a.docx", "b.docx", "c.docx"}) {
            File local = new File(context.getCacheDir(), "result_" + name);
            new FileWriter(local).append(name).close();
            FileImpl.insertFile(context, new LocalFileBean(name, local.getPath(), "/sdcard/" + name, "docx", "", true, "中文", "英语"));
        }
        HistoryDocumentFragment f = openDocumentTab();
        HistoryActivity a = (HistoryActivity) f.getActivity();
        TextView edit = a.findViewById(R.id.title_right);
        // With records present, the title bar's right text, the edit toggle, must be visible.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(View.VISIBLE, row(f, 0, R.id.fileCheck).getVisibility());

        // Deleting with nothing checked only shows a toast and keeps every record.
        a.findViewById(R.id.tv_delete_set).performClick();
        assertEquals("未选择文件", ShadowToast.getTextOfLatestToast());
        // Row 1 is b.docx, the record that is asserted gone after the confirmation.
        row(f, 1, R.id.fileCheck).performClick();
        assertTrue(row(f, 1, R.id.fileCheck).isSelected());
        a.findViewById(R.id.tv_delete_set).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Only the checked row goes: two of the three remain in the adapter, and b.docx is missing
        // from the table.
        assertEquals(2, f.adapter.getItemCount());
        assertFalse(FileImpl.queryAll(context).stream().anyMatch(b -> b.getMFileName().equals("b.docx")));

        // Delete-all also asks first, through a dialog with the same tv_confirm button, and then
        // empties both the adapter data and the table.
        a.findViewById(R.id.tv_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, f.adapter.getData().size());
        assertTrue(FileImpl.queryAll(context).isEmpty());
    }
}
