/*
 * Tests the voice tab of HomeActivity, VoiceFragment. Its two talk buttons, china and english,
 * start the platform SpeechRecognizer, and the tests feed results in through Robolectric's
 * recognizer shadow. The stub server translates each heard sentence, DialogImpl stores it and
 * DialogAdapter lists it. The number of move events sets a press apart as a tap or a hold. A tap
 * opens a listening dialog that ll_audio ends; a hold listens until release and drops the speech
 * if released above the button. Other tests cover the two default lines, popups, clear-all,
 * playback and free daily uses.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import static com.brataren.fanyiruanjian.pay.PayTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.helper.DialogImpl;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.adapter.DialogAdapter;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServerProcess;

@RunWith(RobolectricTestRunner.class)
public class VoiceFragmentTest {

    private HomeActivity activity;
    private VoiceFragment page;

    @Before
    public void setUp() {
        // The record-audio permission is granted for every test, so only the test that checks the
        // permission request denies it.
        StubServerProcess.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a fresh process: no player left from an earlier test
        VoiceManager.getInstance().to_null();
    }

    /** Opens the start screen and its voice tab, as the user does. */
    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(1);
        // Idling attaches the voice fragment after the page switch. If no VoiceFragment is found,
        // page stays unset.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VoiceFragment) {
                page = (VoiceFragment) f;
            }
        }
    }

    /**
     * Returns the adapter's data, which includes the default lines, unlike DialogImpl queries,
     * which see only stored rows.
     */
    private List<DialogBean> shown() {
        return ((DialogAdapter) page.dialogList.getAdapter()).getData();
    }

    private View itemView(int position, int id) {
        RecyclerView list = page.dialogList;
        // An exact 1080 by 1920 measure and layout bind the view holders. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void touch(View button, int action, float y) {
        // Each event is sent at x 10 and the given y, where a negative y lies above the button.
        // The looper is idled after each event so that posted work runs before the next one.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * hold sends four moves, more than the two that still count as a tap, so the press counts as a
     * hold. A releaseY inside the button sends the speech.
     */
    private static void hold(View button, float releaseY) {
        touch(button, MotionEvent.ACTION_DOWN, 10);
        for (int i = 0; i < 4; i++) {
            touch(button, MotionEvent.ACTION_MOVE, releaseY);
        }
        touch(button, MotionEvent.ACTION_UP, releaseY);
    }

    private static ShadowSpeechRecognizer recognizer() {
        // The shadow of the recognizer created most recently, which records the last recognizer
        // intent and injects callbacks.
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** The platform recognizer (its stand-in) hears the sentence. */
    private static void hears(String sentence) {
        // The sentence goes in as a one-element list under RESULTS_RECOGNITION, the standard key
        // for recognition results.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        recognizer().triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog listening() {
        // The latest dialog shown, so it is the listening dialog only while no later dialog has
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    private String status() {
        return ((TextView) listening().findViewById(R.id.tv_status)).getText().toString();
    }

    private void speakChinese(String sentence) {
        // The wait needs both the table and the shown list to reach the new count. For example,
        // with two default lines and an empty table it waits for one stored line and one shown
        // line, because stored lines replace the defaults.
        int stored = DialogImpl.queryAll(activity).size() + 1;
        // A down and an up with no moves is a tap. The dialog opens, and ll_audio ends the
        // listening before the sentence is heard.
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        touch(page.china, MotionEvent.ACTION_UP, 10);
        listening().findViewById(R.id.ll_audio).performClick();
        hears(sentence);
        idleUntil("the stored translation", () -> DialogImpl.queryAll(activity).size() == stored && shown().size() == stored);
    }

    /** Chinese by a tap: permission first; the tap opens the dialog, the heard sentence closes it, is translated and stored. */
    @Test
    public void tapChineseIsTranslatedAndStored() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        // With the permission denied, the press starts a permission request for RECORD_AUDIO
        // alone, and no recognizer intent is sent.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertEquals(null, recognizer().getLastRecognizerIntent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        touch(page.china, MotionEvent.ACTION_UP, 10);
        assertTrue(listening().isShowing());
        // The Chinese button asks the recognizer for zh-CN.
        assertEquals("zh-CN", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        hears("你好");
        // Hearing the sentence closes the dialog by itself, without ll_audio.
        assertFalse(listening().isShowing());
        idleUntil("the stored translation", () -> DialogImpl.queryAll(activity).size() == 1);
        DialogBean line = DialogImpl.queryAll(activity).get(0);
        // Item type 0 marks a line spoken in Chinese; lines spoken in English get 1, as the hold
        // test shows.
        assertEquals(0, line.getItemType());
        assertEquals("你好", line.getFormText());
        assertEquals("hello", line.getToText());
        idleUntil("the list", () -> shown().size() == 1 && line.getId().equals(shown().get(0).getId()));
        // the sentence ended by itself: no time-limit warning later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** English by a hold released on the button: the sentence is sent, translated to Chinese and stored. */
    @Test
    public void holdEnglishIsTranslatedAndStored() {
        open();
        hold(page.english, 20);
        // A hold closes the dialog on release, before the sentence is heard. A longClick log
        // ending in "up" shows that the release was taken as a send.
        assertFalse(listening().isShowing());
        assertEquals("en-US", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(ShadowLog.getLogsForTag("longClick").stream().anyMatch(l -> l.msg.endsWith("up")));
        hears("thank you");
        idleUntil("the stored translation", () -> DialogImpl.queryAll(activity).size() == 1);
        DialogBean line = DialogImpl.queryAll(activity).get(0);
        assertEquals(1, line.getItemType());
        assertEquals("thank you", line.getFormText());
        assertEquals("谢谢", line.getToText());
    }

    private android.widget.PopupWindow popupOn(int position, int id) {
        // Clicks an icon in a row and, after idling, reads the popup window from the application's
        // shadow.
        itemView(position, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A stored line: the popup copies its translation. */
    @Test
    public void storedLineIsCopied() {
        open();
        speakChinese("你好");
        // Copy puts the translated text ("hello"), not the spoken text, on the clipboard.
        popupOn(0, R.id.img_zh).getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制文本到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    /** Clear all asks first; then the table is empty and the two default lines show again. */
    @Test
    public void clearAllEmptiesTheTableAndShowsTheDefaults() {
        open();
        speakChinese("你好");
        // rightImg is the clear-all control.
        page.rightImg.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空全部对话翻译记录吗?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_sure).performClick();
        assertFalse(ask.isShowing());
        assertTrue(DialogImpl.queryAll(activity).isEmpty());
        // Once cleared, the two default lines show again while the table stays empty.
        assertEquals(2, shown().size());
    }

    /** The default lines are only shown; deleting one keeps the table; deleting a stored line empties both and hides clear-all until a new line. */
    @Test
    public void defaultLinesAreNotStoredAndDeleteTellsThemApart() {
        open();
        assertEquals(2, shown().size());
        assertTrue(DialogImpl.queryAll(activity).isEmpty());
        // Deleting the English default line changes no table row. One Chinese default remains and
        // clear-all stays visible.
        popupOn(1, R.id.img_en).getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals(1, shown().size());
        assertEquals(0, shown().get(0).getItemType());
        assertEquals(View.VISIBLE, page.rightImg.getVisibility());

        speakChinese("你好");
        // The stored line replaces the remaining default, so exactly one line shows.
        assertEquals(1, shown().size());
        popupOn(0, R.id.img_zh).getContentView().findViewById(R.id.tv_delete).performClick();
        assertTrue(DialogImpl.queryAll(activity).isEmpty());
        assertTrue(shown().isEmpty());
        // Deleting the only stored line empties both the table and the list, and clear-all hides
        // while nothing is shown.
        assertEquals(View.GONE, page.rightImg.getVisibility());
        // a new line shows it again
        speakChinese("谢谢");
        assertEquals(View.VISIBLE, page.rightImg.getVisibility());
    }

    /** A tap keeps the dialog up and ignores quiet; a hold (more than two moves) warns of quiet, ends at 59 s and closes on release. */
    @Test
    public void tapAndHoldAreToldApartByMoves() {
        open();
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        // Two moves still count as a tap. The dialog stays up after release, and a quiet level
        // reading keeps the normal listening text.
        touch(page.china, MotionEvent.ACTION_MOVE, 10);
        touch(page.china, MotionEvent.ACTION_MOVE, 10);
        touch(page.china, MotionEvent.ACTION_UP, 10);
        assertTrue(listening().isShowing());
        recognizer().triggerOnRmsChanged(-2);
        assertEquals("正在聆听，请说中文", status());
        listening().cancel();
        // the dialog's cancel is handled before the next press, as on a device
        shadowOf(Looper.getMainLooper()).idle();

        // This press starts after the canceled dialog has been handled.
        touch(page.english, MotionEvent.ACTION_DOWN, 10);
        for (int i = 0; i < 3; i++) {
            // Three moves make a hold, so the same quiet reading now shows the too-quiet text.
            touch(page.english, MotionEvent.ACTION_MOVE, 10);
        }
        recognizer().triggerOnRmsChanged(-2);
        assertEquals("Too quiet, please speak up", status());
        // At 59 s the time-limit toast shows while the button is still held; the release then
        // closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("Voice input currently supports up to 1 minute of content", ShadowToast.getTextOfLatestToast());
        touch(page.english, MotionEvent.ACTION_UP, 10);
        assertFalse(listening().isShowing());
    }

    /** Sliding above the button shows release-to-cancel; releasing there drops the speech instead of sending it. */
    @Test
    public void releaseAboveTheButtonCancels() {
        open();
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        for (int i = 0; i < 3; i++) {
            // A y of -5 lies above the button, and three moves there make a hold in the cancel
            // state.
            touch(page.china, MotionEvent.ACTION_MOVE, -5);
        }
        assertEquals("松开手指，取消发送", status());
        // Moving back to y 10 restores the listening text, and moving above again brings the
        // cancel state back.
        touch(page.china, MotionEvent.ACTION_MOVE, 10);
        assertEquals("正在聆听，请说中文", status());
        touch(page.china, MotionEvent.ACTION_MOVE, -5);
        // The log is cleared just before the release, so the check sees only what the release
        // logged. No "up" entry means nothing was sent.
        ShadowLog.clear();
        touch(page.china, MotionEvent.ACTION_UP, -5);
        assertFalse(listening().isShowing());
        assertFalse(ShadowLog.getLogsForTag("longClick").stream().anyMatch(l -> l.msg.endsWith("up")));
    }

    /** A default line plays its bundled sample, a stored line the server's speech of its translation. */
    @Test
    public void linesArePlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The shadow of every player created is collected in order. Each source is given a
        // duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // File descriptor sources become "raw@" plus their offset, so the bundled sample is
        // recognized by its start offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        open();
        itemView(0, R.id.tv_form_voice_zh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first default line plays the raw resource voice_zh_1, matched by its start offset.
        long sample = activity.getResources().openRawResourceFd(R.raw.voice_zh_1).getStartOffset();
        assertEquals(DataSource.toDataSource("raw@" + sample), players.get(0).getDataSource());
        assertTrue(VoiceManager.getInstance().isPlay());

        speakChinese("你好");
        itemView(0, R.id.tv_to_voice_en).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a stored line, the latest player's source is the line's toVoice value from the
        // server.
        assertEquals(DataSource.toDataSource(shown().get(0).getToVoice()), players.get(players.size() - 1).getDataSource());
        assertTrue(VoiceManager.getInstance().isPlay());
    }

    /** Without membership three sentences a day are translated, the fourth offers membership; a member goes on. */
    @Test
    public void freeUsesThenMembership() {
        open();
        // These three sentences use up the free daily count.
        for (int i = 0; i < 3; i++) {
            speakChinese("你好");
        }
        touch(page.china, MotionEvent.ACTION_DOWN, 10);
        touch(page.china, MotionEvent.ACTION_UP, 10);
        listening().findViewById(R.id.ll_audio).performClick();
        hears("谢谢");
        // The fourth heard sentence shows a dialog offering membership instead of translating, so
        // the table keeps three rows.
        assertEquals("今日免费次数已用完，开通会员无限次使用",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, DialogImpl.queryAll(activity).size());

        // A token and a vip_type of MONTH in preferences make the user a member, so the next
        // sentence is stored as the fourth.
        SPUtil.putToken(activity, "member");
        SPUtil.putString(activity, "vip_type", "MONTH");
        speakChinese("谢谢");
        assertEquals(4, DialogImpl.queryAll(activity).size());
    }
}
