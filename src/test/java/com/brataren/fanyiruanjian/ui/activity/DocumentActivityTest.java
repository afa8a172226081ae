/*
 * Runs the document translation flow end to end against the stub server, with DocTestSupport
 * preparing each case. Each test resets the server through freshUser, writes files, opens the
 * screen and drives it by taps, then checks the cards left on the server, the saved LocalFileBean
 * records, started intents and toasts. The private poll counter field times has no accessor, so
 * reflection sets and reads it. The two private helpers wait, because results come from background
 * work and are only seen once the main looper has run.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.cardsOnServer;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.docx;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.freshUser;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.openDocuments;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.pdf;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.pick;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.shownText;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.translate;
import static com.brataren.fanyiruanjian.ui.activity.DocTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;
import com.brataren.fanyiruanjian.ui.adapter.DocumentAdapter;
import com.brataren.fanyiruanjian.widget.dialog.FileLengthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import stubs.server.StubServerProcess;

/**
 * The document screen with the stand-in service answering: pick, confirm, count, charge,
 * translate, poll, download, open in the reader; and the rules the flow rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    /**
     * Peeks so the intent stays queued until one for cls is next, then removes and returns it; an
     * intent for another screen queued ahead of it makes this time out.
     */
    private static Intent started(Activity a, Class<?> cls) {
        waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Only the latest toast is compared, so an identical toast left from an earlier step satisfies
     * the wait at once.
     */
    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void translatedDocumentOpensInReaderSwitchesAndShares() throws Exception {
        // Ten cards; two short paragraphs are far under 2000 words, so the charge is one card and
        // 9 remain, as asserted below.
        freshUser(10);
        File original = docx("notes.docx", "你好世界", "谢谢");
        DocumentActivity a = openDocuments();
        pick(a, "notes.docx");
        // Before any translation the button reads 翻译文档 (translate document); once the file has a
        // result it reads 打开文档 (open document).
        assertEquals("翻译文档", a.startTran.getText().toString());
        // polls spent on an earlier result are not counted against the next translation
        java.lang.reflect.Field polls = DocumentActivity.class.getDeclaredField("times");
        polls.setAccessible(true);
        polls.setInt(a, 30);
        translate(a);

        Intent intent = started(a, FileReaderActivity.class);
        assertEquals(0, polls.getInt(a));
        // 10 cards minus the single card a short document costs.
        assertEquals(9, cardsOnServer());
        LocalFileBean record = FileImpl.queryAll(a).get(0);
        assertEquals("notes.docx", record.getMFileName());
        assertEquals(original.getPath(), record.getMOriginPath());
        // The record keeps the from-language the screen opens with, 中文, since no picker was used.
        assertEquals("中文", record.getMLanguageForm());

        ActivityController<FileReaderActivity> readerRun = Robolectric.buildActivity(FileReaderActivity.class, intent).setup();
        FileReaderActivity reader = readerRun.get();
        // The reader first shows the translated text, one paragraph per line.
        assertEquals("hello world\nthank you", shownText(reader.mFrame));
        // The switch button moves the reader to the original text.
        reader.mChange.performClick();
        assertEquals("你好世界\n谢谢", shownText(reader.mFrame));
        // leaving and coming back shows the document the switch names
        readerRun.pause().stop().restart().start().resume();
        assertEquals("你好世界\n谢谢", shownText(reader.mFrame));

        reader.mTitleRight.performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual ACTION_SEND.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file is the stored result, named result_ plus the original file name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("result_notes.docx"));

        // Back on the list the document is marked translated and the button opens the stored copy.
        a.onRestart();
        View row = pick(a, "notes.docx");
        assertEquals("中 -> 英", ((TextView) row.findViewById(R.id.form_to)).getText().toString());
        assertEquals("打开文档", a.startTran.getText().toString());
        a.startTran.performClick();
        // The stored copy's local path travels in the extra path1.
        assertEquals(record.getMLocalPath(), started(a, FileReaderActivity.class).getStringExtra("path1"));
    }

    /** Each PDF's result is saved under its own name, so each record opens its own translation. */
    @Test
    public void eachTranslatedPdfOpensItsOwnResult() throws Exception {
        freshUser(10);
        pdf("menu-en.pdf", 1, "hello world");
        File books = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "books");
        books.mkdirs();
        // pdf() always writes into Download, so the file is moved to Documents/books; renameTo
        // must succeed or the second folder would not be tested.
        assertTrue(pdf("reading-list.pdf", 1, "good morning").renameTo(new File(books, "reading-list.pdf")));
        DocumentActivity a = openDocuments();
        pick(a, "menu-en.pdf");
        translate(a);
        started(a, FileReaderActivity.class);
        // Refreshes the list between the two translations, as coming back from the reader would.
        a.onRestart();
        pick(a, "reading-list.pdf");
        translate(a);
        started(a, FileReaderActivity.class);

        a.onRestart();
        pick(a, "menu-en.pdf");
        a.startTran.performClick();
        Intent first = started(a, FileReaderActivity.class);
        // A PDF's result is stored as a .docx named after the PDF, result_menu-en.docx, so the two
        // PDFs never share one result file.
        assertTrue(first.getStringExtra("path1").endsWith("result_menu-en.docx"));
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, first).setup().get();
        // The first record's reader shows that PDF's own text, not the later one's.
        assertEquals("hello world", shownText(reader.mFrame));
    }

    /** The scan walks Download and Documents and lists every type the service takes, and only those. */
    @Test
    public void scanListsDocAndXlsxBesideTheOthers() throws Exception {
        freshUser(10);
        docx("周报.docx", "a");
        pdf("menu-en.pdf", 1, "b");
        // These files get a docx zip whatever their name, since only the extension matters for
        // listing; notes.txt is the one type expected to be left out.
        for (String name : new String[]{"budget.xlsx", "sheet.xls", "deck.ppt", "deck.pptx", "notes.txt"}) {
            docx(name, "c");
        }
        // old.doc is written as raw bytes, a fixed eight-byte header followed by UTF-16LE text,
        // not as a zip.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(DocTestSupport.downloads("old.doc"))) {
            out.write(new byte[]{(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
            out.write("你好世界".getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        }
        DocumentActivity a = openDocuments();
        List<String> names = new java.util.ArrayList<>();
        for (DocumentBean bean : ((DocumentAdapter) a.documentList.getAdapter()).getData()) {
            names.add(bean.getFileName());
        }
        // Sorted because scan order is not checked; natural String order puts the Latin names
        // first and 周报.docx last.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("budget.xlsx", "deck.ppt", "deck.pptx", "menu-en.pdf", "old.doc", "sheet.xls", "周报.docx"), names);

        pick(a, "old.doc");
        translate(a);
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, started(a, FileReaderActivity.class)).setup().get();
        // The .doc is accepted and its text comes back translated like any other type.
        assertEquals("hello world", shownText(reader.mFrame));
    }

    /** PDF costs two cards a page; other documents one card per full 2000 words, at least one. */
    @Test
    public void cardsAreChargedByPagesThenByWords() throws Exception {
        // Traced charges: a 3-page PDF at two cards a page costs 6, so 10 leaves 4; then 4500
        // words hold 2 full blocks of 2000, costing 2 and leaving 2.
        freshUser(10);
        pdf("slides.pdf", 3, "hello world");
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 4500; i++) {
            words.append("word ");
        }
        docx("long.docx", words.toString());
        DocumentActivity a = openDocuments();

        pick(a, "slides.pdf");
        translate(a);
        started(a, FileReaderActivity.class);
        assertEquals(4, cardsOnServer());

        // getInfo(null) reloads the account, and the wait makes the screen hold 4 cards before the
        // second charge, so the word charge starts from the real count.
        a.getInfo(null);
        waitFor("stored cards", () -> a.getTimes() == 4);
        pick(a, "long.docx");
        translate(a);
        started(a, FileReaderActivity.class);
        assertEquals(2, cardsOnServer());
    }

    /** Not signed in: the login page; too few cards: the card offer; over 20M: the size dialog. */
    @Test
    public void translationIsRefusedWithoutLoginCardsOrBelowSizeLimit() throws Exception {
        // -1 means nobody is signed in, so the first translate must open the login page.
        freshUser(-1);
        pdf("one.pdf", 1, "hello");
        try (RandomAccessFile big = new RandomAccessFile(DocTestSupport.downloads("big.pdf"), "rw")) {
            // 20 * 1024 * 1024 + 1 = 20971521 bytes, one byte past 20 MiB, the smallest size the
            // limit refuses.
            big.setLength(20 * 1024 * 1024 + 1);
        }
        DocumentActivity a = openDocuments();
        pick(a, "one.pdf");
        translate(a);
        started(a, LoginActivity.class);

        // Signs in with one card while the screen stays open; the picked one-page PDF needs two,
        // so the card offer opens with the shortage toast and nothing is charged.
        freshUser(1);
        translate(a);
        waitForToast("您的翻译卡不足～");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, cardsOnServer());

        // The size check is made on the main button itself, before any confirm dialog, so
        // translate() is not used here.
        pick(a, "big.pdf");
        a.startTran.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FileLengthDialog);
        assertEquals(1, cardsOnServer());
    }

    /** Empty and unreadable files, a PDF without text, and a result that never comes. */
    @Test
    public void serviceErrorsAreToldAndPollingStopsAtItsLimit() throws Exception {
        freshUser(10);
        // No paragraphs: a valid zip whose body is empty.
        docx("empty.docx");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(DocTestSupport.downloads("broken.docx"))) {
            // Plain bytes that are not a readable zip, so the file fails after upload.
            out.write("PK not a zip".getBytes());
        }
        pdf("scan.pdf", 1, null);
        docx("slow.docx", "你好");
        DocumentActivity a = openDocuments();

        pick(a, "empty.docx");
        translate(a);
        waitForToast("您可能上传了一份空文件，请核查～");

        pick(a, "broken.docx");
        translate(a);
        waitForToast("亲，服务器开小差，请稍后重试");

        pick(a, "scan.pdf");
        translate(a);
        waitForToast("文件内容无法翻译");
        // Two cards fewer than the starting 10 after the three failed files.
        assertEquals(8, cardsOnServer());
        // The latest dialog must be closed once the error is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears toasts so the identical server-error toast from broken.docx cannot satisfy the
        // next wait.
        ShadowToast.reset();
        // Tells the server to hold document results, so polling never receives a finished answer.
        StubServerProcess.admin("admin/doc/hold", "{\"hold\":true}");
        java.lang.reflect.Field times = DocumentActivity.class.getDeclaredField("times");
        times.setAccessible(true);
        // The poll counter is preset before translating; after the failed poll it must read 0
        // again.
        times.setInt(a, 34);
        pick(a, "slow.docx");
        translate(a);
        // the poll waits between answers without holding the screen
        long[] last = {System.currentTimeMillis()};
        // Tracks the longest real-time gap between condition checks; each check follows a looper
        // idle, so a gap of 3 s or more means a main-thread task ran that long.
        long[] longest = {0};
        waitFor("the failed poll", () -> {
            longest[0] = Math.max(longest[0], System.currentTimeMillis() - last[0]);
            last[0] = System.currentTimeMillis();
            return "亲，服务器开小差，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue("longest main-thread step " + longest[0] + " ms", longest[0] < 3000);
        assertEquals(0, times.getInt(a));
        // A failed translation saves no record for the file.
        assertFalse(FileImpl.queryAll(a).stream().anyMatch(f -> f.getMFileName().equals("slow.docx")));
    }

    /** The search keeps names holding the text (case as typed); pickers and swap set the pair. */
    @Test
    public void searchFiltersAndLanguagesFollowPickerAndSwap() throws Exception {
        // No user: searching and picking languages work without signing in.
        freshUser(-1);
        docx("Report.docx", "a");
        docx("minutes.docx", "b");
        pdf("report-old.pdf", 1, "c");
        DocumentActivity a = openDocuments();
        assertEquals(3, a.documentList.getAdapter().getItemCount());
        // "report" matches report-old.pdf but not Report.docx, so the match is a case-sensitive
        // contains and one row remains.
        a.documentSearch.setText("report");
        List<?> shown = ((com.brataren.fanyiruanjian.ui.adapter.DocumentAdapter) a.documentList.getAdapter()).getData();
        assertEquals(1, shown.size());
        a.documentSearch.setText("");
        assertEquals(3, a.documentList.getAdapter().getItemCount());

        a.mLanguageTo.performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("com.brataren.fanyiruanjian.ui.activity.LanguagePicActivity", picker.getComponent().getClassName());
        // Simulates the picker returning 日语 with code jp.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("language", "日语").putExtra("language_code", "jp"));
        assertEquals("日语", a.mLanguageTo.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The swap exchanges the pair: from 中文 to 日语 becomes from 日语 to 中文.
        a.mChange.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertEquals("日语", a.mLanguageForm.getText().toString());
        assertEquals("中文", a.mLanguageTo.getText().toString());
    }
}
