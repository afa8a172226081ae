/*
 * Opens CutEditActivity directly with a photo path from PictureFixtures and drives its smear view
 * mCrop with synthetic touch events. The main test follows the whole flow: the upload refuses to
 * run before any stroke, and a stroke is undone and redone. After a frame is drawn by hand, the
 * upload against the StubServerProcess server switches to the result panel and fills
 * mMultipleItemList. It also saves one LocalPicBean through PicImpl and lets a row tap copy the
 * translation. Two smaller tests check a stroke at the photo's edge and the refusal of equal
 * source and target languages.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServerProcess;

/**
 * Photo OCR: smear the text on a photo, upload it, list and copy the recognised blocks; the rules
 * before an upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutEditActivityTest {

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now. The event is recycled after dispatch, as objects
        // from MotionEvent.obtain are meant to be.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static CutEditActivity open(String photo) {
        // These are the same path and isHistory extras that CameraActivity passes for a picked
        // photo, as checked in CameraActivityTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutEditActivity.class)
                .putExtra("path", photo).putExtra("isHistory", false);
        return Robolectric.buildActivity(CutEditActivity.class, intent).setup().get();
    }

    @Test
    public void smearsUploadsListsAndCopies() throws Exception {
        StubServerProcess.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        CutEditActivity activity = open(PictureFixtures.textPhoto(app));

        // no upload before a stroke
        activity.findViewById(R.id.btn_crop).performClick();
        assertEquals("请先涂抹", ShadowToast.getTextOfLatestToast());
        // A refused upload saves no record.
        assertTrue(PicImpl.queryAll(app).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // one stroke over the text, one taken back and put back
        touch(activity.mCrop, MotionEvent.ACTION_DOWN, 20, 50);
        touch(activity.mCrop, MotionEvent.ACTION_MOVE, 580, 50);
        touch(activity.mCrop, MotionEvent.ACTION_MOVE, 580, 150);
        touch(activity.mCrop, MotionEvent.ACTION_MOVE, 20, 150);
        touch(activity.mCrop, MotionEvent.ACTION_UP, 20, 150);
        // Back takes the last path off mCrop.paths and next puts it back, one step each.
        activity.ivHbBack.performClick();
        assertEquals(0, activity.mCrop.paths.size());
        activity.ivHbNext.performClick();
        assertEquals(1, activity.mCrop.paths.size());
        // a frame as the screen draws it (Robolectric draws none): the view's picture with the strokes
        activity.mCrop.draw(new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)));

        activity.findViewById(R.id.btn_crop).performClick();
        // The upload is asynchronous; the second panel becoming visible marks that it has
        // finished.
        waitFor(() -> activity.clSecondContent.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.clFirstContent.getVisibility());
        List<PicTransContentBean> blocks = activity.mMultipleItemList;
        assertEquals(1, blocks.size());
        assertEquals("HELLO WORLD", blocks.get(0).getSrc());
        assertEquals("你好世界", blocks.get(0).getDst());

        List<LocalPicBean> records = PicImpl.queryAll(app);
        assertEquals(1, records.size());
        // The saved record carries type "2" and, for this stroke, the crop's x as "19".
        assertEquals("2", records.get(0).getType());
        assertEquals("19", records.get(0).getCutX());
        // listed with the languages shown on the screen
        assertEquals("自动检测", records.get(0).getFromText());
        assertEquals("中文简体", records.get(0).getToText());

        // a tap on the row copies the translation
        shadowOf(Looper.getMainLooper()).idle();
        activity.textList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到粘贴板～", ShadowToast.getTextOfLatestToast());
    }

    /** A short stroke by the photo's right and bottom edges: its 35 px minimum crop stays inside the photo. */
    @Test
    public void strokeAtTheEdgeIsDrawn() throws Exception {
        CutEditActivity activity = open(PictureFixtures.textPhoto(RuntimeEnvironment.getApplication()));
        touch(activity.mCrop, MotionEvent.ACTION_DOWN, 590, 185);
        touch(activity.mCrop, MotionEvent.ACTION_MOVE, 595, 190);
        touch(activity.mCrop, MotionEvent.ACTION_UP, 595, 190);
        activity.mCrop.draw(new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)));
        Bitmap crop = activity.mCrop.getCroppedBitmap();
        // Left plus width equals 600 and top plus height equals 200. The crop therefore ends
        // exactly at the photo's right and bottom edges rather than past them.
        assertEquals(600, activity.mCrop.getWh()[0] + crop.getWidth());
        assertEquals(200, activity.mCrop.getWh()[1] + crop.getHeight());
    }

    @Test
    public void refusesTheSameSourceAndTarget() throws Exception {
        CutEditActivity activity = open(PictureFixtures.textPhoto(RuntimeEnvironment.getApplication()));
        activity.findViewById(R.id.iv_cc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.brataren.fanyiruanjian.ui.activity.LanguagePicActivity", picker.getComponent().getClassName());
        // The source is set to en before the result arrives, so the picked en target equals it.
        activity.languageFormType = "en";
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("language", "英语").putExtra("language_code", "en"));
        assertEquals("源语言与目标语言不能相同~", ShadowToast.getTextOfLatestToast());
        // The target keeps zh, the value it had before the refused pick.
        assertEquals("zh", activity.languageToType);
    }
}
