/*
 * Drives the document screen under Robolectric against a local stub server process. freshUser
 * resets the server and can sign in and set the card count on both server and local preferences,
 * so it must run before openDocuments. docx and pdf write small files into the public Download
 * folder that the screen scans. openDocuments builds DocumentActivity and blocks until its list is
 * filled, and then pick and translate tap rows and buttons. waitFor is the shared polling loop: it
 * runs the main looper in 20 ms steps so results posted from background work are delivered, and
 * fails after 30 seconds.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StubServerProcess;

/**
 * Shared steps of the document tests: a fresh stand-in server, a signed-in user with cards,
 * documents written into the scanned Download folder, the document screen opened as the home
 * page opens it, and its pick / translate taps.
 */
public final class DocTestSupport {

    /**
     * Fixed phone number that every helper signs in with and queries the server for, so freshUser
     * and cardsOnServer always refer to the same account.
     */
    public static final String MOBILE = "13800000007";

    /** A fresh server and, for cards >= 0, a user signed in holding that many cards. */
    public static void freshUser(int cards) {
        StubServerProcess.ensureStarted();
        // The reset comes before any sign-in, so each test starts with no account left over from
        // an earlier test.
        StubServerProcess.admin("admin/reset", "{}");
        // A negative count, such as the -1 the tests pass, leaves the user signed out so the login
        // redirect can be checked.
        if (cards >= 0) {
            Context c = RuntimeEnvironment.getApplication();
            TestAccount.signIn(c, MOBILE);
            // The count is set on the server and mirrored into local preferences under "times", so
            // the screen's local check and the server's charge start from the same number; cards
            // 10 sends {"times":10}.
            StubServerProcess.admin("admin/account?mobile=" + MOBILE, "{\"times\":" + cards + "}");
            SPUtil.putInt(c, "times", cards);
        }
    }

    public static int cardsOnServer() {
        // Reads the account back through the admin endpoint with no body and takes result.times
        // out of the JSON; an answer without either key ends in an exception.
        return JsonParser.parseString(StubServerProcess.admin("admin/account?mobile=" + MOBILE, null))
                .getAsJsonObject().getAsJsonObject("result").get("times").getAsInt();
    }

    public static File downloads(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Download folder if it is absent, because writing a file into it would fail
        // otherwise; an existing folder is left as it is.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Builds a bare .docx: a zip holding only word/document.xml, with each paragraph as one
     * w:p/w:r/w:t run. Text goes in without XML escaping, so callers pass plain words. With no
     * paragraphs the body is empty, which the tests use as an empty document.
     */
    public static File docx(String name, String... paragraphs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (String p : paragraphs) {
            body.append("<w:p><w:r><w:t>").append(p).append("</w:t></w:r></w:p>");
        }
        File file = downloads(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("word/document.xml"));
            out.write(("<w:document xmlns:w=\"w\"><w:body>" + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A PDF of the given pages, each showing text with Tj (no text when it is null). */
    public static File pdf(String name, int pages, String text) throws Exception {
        // Object numbers follow a fixed scheme: 1 is the catalog, 2 the page tree, and page i uses
        // 3+2i for the page and 4+2i for its content stream, so three pages use objects 3 to 8.
        StringBuilder s = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) {
            // A null text gives a page that only strokes a line and has no text operators, which
            // the tests use as a PDF with nothing to translate.
            String content = text == null ? "0 0 m 10 10 l S" : "BT /F1 12 Tf 72 700 Td (" + text + ") Tj ET";
            // /Length is content.length(); it equals the stream's byte count because ISO-8859-1
            // writes every char as one byte.
            s.append(3 + 2 * i).append(" 0 obj << /Type /Page /Parent 2 0 R /Contents ").append(4 + 2 * i).append(" 0 R >> endobj\n")
                    .append(4 + 2 * i).append(" 0 obj << /Length ").append(content.length()).append(" >>\nstream\n")
                    .append(content).append("\nendstream endobj\n");
        }
        File file = downloads(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(s.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    /** The document screen, started as the home page starts it, once its scan has listed files. */
    public static DocumentActivity openDocuments() {
        Context c = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, as a normal launch does, with a plain intent that
        // carries no extras.
        DocumentActivity a = Robolectric.buildActivity(DocumentActivity.class, new Intent(c, DocumentActivity.class)).setup().get();
        // The scan finishes after setup, so the list can still be empty here. Waiting for at least
        // one item means the test must write a file first, or this times out after 30 seconds.
        waitFor("scan", () -> a.documentList.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Taps the listed document of that name. */
    public static View pick(DocumentActivity a, String name) {
        for (int i = 0; i < a.documentList.getAdapter().getItemCount(); i++) {
            // Rows are recycled, so each position is scrolled into view and the looper idled to
            // lay it out before findViewByPosition can return its view.
            a.documentList.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = a.documentList.getLayoutManager().findViewByPosition(i);
            // Only an exact title match counts; the first match is clicked and returned so callers
            // can read its other fields.
            if (name.equals(((TextView) row.findViewById(R.id.tv_file_title)).getText().toString())) {
                row.performClick();
                return row;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    /** Taps the main button and confirms the translation dialog. */
    public static void translate(DocumentActivity a) {
        a.startTran.performClick();
        // The confirm dialog is taken as Robolectric's most recently shown dialog, so this must
        // follow directly on the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_translate).performClick();
    }

    /**
     * Concatenates the text of visible TextViews depth-first, in child order, with no separator;
     * GONE or INVISIBLE children and their subtrees are skipped, and views of other kinds add
     * nothing.
     */
    public static String shownText(ViewGroup group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                sb.append(v instanceof TextView ? ((TextView) v).getText() : v instanceof ViewGroup ? shownText((ViewGroup) v) : "");
            }
        }
        return sb.toString();
    }

    /**
     * Each round idles the main looper for 20 ms of virtual time, checks the condition, then
     * sleeps 20 ms of real time so background threads can progress. The condition is only checked
     * after an idle, and the 30 s limit is wall-clock time.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
