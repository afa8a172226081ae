/*
 * Drives CameraActivity under Robolectric with native graphics, so real bitmaps can be drawn,
 * compressed to PNG and decoded again. Helpers open the screen through CameraActivity.startCamera
 * with a funId; the tests use 0 for photo OCR, 1 for photo translation and 2 for word translation.
 * Other helpers draw printed-text photos and save them to the cache directory. A photo goes in
 * either through the album picker or, for word mode, straight into the CameraView listeners by
 * reflection. Translation tests rely on the server from StubServerProcess and poll with
 * TestAccount.waitFor, and started skips picker intents so assertions see the screen the mode
 * opens next.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.TranShowLayout;
import com.hjq.permissions.Permission;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import stubs.server.StubServerProcess;

/**
 * The photo screen started as the home tab starts it: each mode on a photo of printed text, the
 * daily free uses and the swap rule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /**
     * Camera and storage permissions are granted before the activity is built, so its permission
     * checks already pass during setup.
     */
    static CameraActivity open(int funId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.CAMERA,
                Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.startCamera(home, funId);
        // startCamera only starts an intent from the host activity. The test checks its funId
        // extra, then builds the real activity from that same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(funId, intent.getIntExtra("funId", -1));
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** A white photo with black printed lines, the first baseline at top. */
    static Bitmap photo(int w, int h, int left, int top, float size, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        for (int i = 0; i < lines.length; i++) {
            // Line i's baseline is top + i * size * 1.5. For example, size 64 and top 120 put the
            // second line's baseline at 120 + 96 = 216.
            canvas.drawText(lines[i], left, top + i * size * 1.5f, paint);
        }
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the drawn pixels are kept
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static File file(byte[] data) throws Exception {
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** Taps the album button and answers the system picker with the file. */
    static void pickFromAlbum(CameraActivity camera, File file) {
        camera.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is answered with a file Uri, then the main looper is idled so the activity's
        // handling of the result completes before the caller asserts.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, past the album's picker. */
    static Intent started(Activity activity) {
        Intent intent;
        // Picker intents left by pickFromAlbum are skipped. A null answer means no other screen
        // was started, which threeFreeUsesADayThenTheVipOffer relies on after the fourth pick.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && Intent.ACTION_GET_CONTENT.equals(intent.getAction()));
        return intent;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popupView() {
        // Fails the test unless the latest popup is showing, then answers its content view so
        // buttons can be found in it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void photoOcrHandsThePhotoToTheCutScreen() throws Exception {
        CameraActivity camera = open(0);
        File file = file(png(photo(600, 300, 20, 100, 48, "Hello world")));
        pickFromAlbum(camera, file);
        Intent cut = started(camera);
        assertEquals(CutEditActivity.class.getName(), cut.getComponent().getClassName());
        // Mode 0 hands CutEditActivity the picked file's own absolute path and sets isHistory to
        // false.
        assertEquals(file.getAbsolutePath(), cut.getStringExtra("path"));
        assertFalse(cut.getBooleanExtra("isHistory", true));
    }

    @Test
    public void photoTranslationShowsTheTranslationOverThePhoto() throws Exception {
        StubServerProcess.ensureStarted();
        // Chinese picked as the target earlier
        SPUtil.putString(RuntimeEnvironment.getApplication(), "ocr_to_type", "zh");
        SPUtil.putString(RuntimeEnvironment.getApplication(), "ocr_to_text", "中文简体");
        CameraActivity camera = open(1);
        pickFromAlbum(camera, file(png(photo(900, 400, 40, 120, 64, "Hello world", "good morning"))));
        // The crop frame becoming visible is how the test knows the picked photo was loaded into
        // the cropping state.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());

        click(camera, R.id.iv_take);
        RelativeLayout root = camera.findViewById(R.id.root_layout);
        // The translation arrives asynchronously, so the test waits for a single TranShowLayout
        // child whose text already contains the Chinese result.
        waitFor(() -> root.getChildCount() == 1 && ((TranShowLayout) root.getChildAt(0)).getText().contains("你好"));
        TranShowLayout layout = (TranShowLayout) root.getChildAt(0);
        // Each recognised line of the photo becomes one output line ending in a newline, in
        // top-to-bottom order.
        assertEquals("你好世界\n好早上\n", layout.getText());
        // a tap shows the recognised original, the next one the translation again
        layout.getChildAt(0).performClick();
        assertEquals("Hello world\ngood morning\n", layout.getText());
        layout.getChildAt(0).performClick();
        assertEquals("你好世界\n好早上\n", layout.getText());

        View bar = popupView();
        bar.findViewById(R.id.iv_result_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) camera.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好世界\n好早上\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The media player shadow needs info for any data source before it can play. Here that is
        // 1000 ms long with no preparation delay, so the sound button can start playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        bar.findViewById(R.id.iv_result_sound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VoiceManager.getInstance().isPlay());

        // another target re-translates under one result bar
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(camera, R.id.tv_language_to);
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Answers the language picker with the same language and language_code extras the picker
        // screens return, choosing English.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("language", "英文").putExtra("language_code", "en"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        // After the re-translation the earlier bar is closed, so only one result bar is showing at
        // a time.
        assertFalse(first.isShowing());

        // retake opens the camera again, with no result bar and the album back
        click(camera, R.id.iv_take);
        // With a result shown, the take button acts as retake. It removes the result layout, hides
        // the crop frame and closes the result popup.
        assertEquals(0, root.getChildCount());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        pickFromAlbum(camera, file(png(photo(300, 100, 10, 60, 32, "text"))));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_crop).getVisibility());
    }

    /** Another tab and back after a result: the next photo can be cropped again and its result shows over it. */
    @Test
    public void tabSwitchAfterAResultStartsAFreshCrop() throws Exception {
        StubServerProcess.ensureStarted();
        SPUtil.putString(RuntimeEnvironment.getApplication(), "ocr_to_type", "zh");
        CameraActivity camera = open(1);
        pickFromAlbum(camera, file(png(photo(900, 400, 40, 120, 64, "Hello world"))));
        click(camera, R.id.iv_take);
        RelativeLayout root = camera.findViewById(R.id.root_layout);
        waitFor(() -> root.getChildCount() == 1 && ((TranShowLayout) root.getChildAt(0)).getText().contains("你好"));

        // Switching to the word tab and back to translation must clear the crop state the earlier
        // result left behind.
        click(camera, R.id.tv_text_word);
        click(camera, R.id.tv_text_tran);
        pickFromAlbum(camera, file(png(photo(900, 400, 40, 120, 64, "good morning"))));
        CropImageView crop = camera.findViewById(R.id.iv_crop);
        // As the arithmetic here uses it, getWh holds the crop frame's left and top at 0 and 1 and
        // its width and height at 2 and 3. The touch therefore lands on the frame's centre and
        // must be consumed.
        int[] wh = crop.getWh();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wh[0] + wh[2] / 2f, wh[1] + wh[3] / 2f, 0);
        assertTrue(crop.dispatchTouchEvent(down));
        click(camera, R.id.iv_take);
        waitFor(() -> root.getChildCount() == 1 && ((TranShowLayout) root.getChildAt(0)).getText().contains("早上"));
        // isShown needs the layout and every ancestor to be visible, so this fails if the fresh
        // result stayed hidden after the tab switch.
        assertTrue(root.getChildAt(0).isShown());
    }

    @Test
    public void wordTranslationShowsTheWordCardAndOpensTextTranslation() throws Exception {
        StubServerProcess.ensureStarted();
        CameraActivity camera = open(2);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tran_view).getVisibility());
        // the word lies in the fixed word frame of a 1080x1920 photo (205,581 600x115)
        byte[] shot = png(photo(1080, 1920, 300, 670, 80, "apple"));
        // Word mode reads from the camera, not the album, so the shot is handed to the camera's
        // listeners the way a shutter result would be.
        takePicture(camera, shot, 1080, 1920);
        // A showing popup is not enough. The wait only ends once ll_word_dict in the latest popup
        // has at least one row.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.getContentView().findViewById(R.id.ll_word_dict) != null
                    && ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.ll_word_dict)).getChildCount() > 0;
        });
        View card = popupView();
        assertEquals("apple", ((TextView) card.findViewById(R.id.tv_word_to)).getText().toString());
        android.view.ViewGroup dict = card.findViewById(R.id.ll_word_dict);
        assertEquals("n. 苹果;", ((TextView) dict.getChildAt(0)).getText().toString());

        // The launch button opens TranslationActivity with the recognised word as its text extra.
        card.findViewById(R.id.tv_word_launch).performClick();
        Intent text = started(camera);
        assertEquals(TranslationActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("apple", text.getStringExtra("text"));
    }

    /** Hands the camera's listener a taken picture, as the camera does after the shutter. */
    @SuppressWarnings("unchecked")
    static void takePicture(CameraActivity camera, byte[] jpeg, int w, int h) throws Exception {
        // The Stub class and the PictureResult constructor taking it are reached by reflection
        // with setAccessible. The stub gets the bytes, size and JPEG format before being wrapped.
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubNew = stubClass.getDeclaredConstructor();
        stubNew.setAccessible(true);
        Object stub = stubNew.newInstance();
        stubClass.getField("data").set(stub, jpeg);
        stubClass.getField("size").set(stub, new Size(w, h));
        stubClass.getField("format").set(stub, PictureFormat.JPEG);
        Constructor<PictureResult> resultNew = PictureResult.class.getDeclaredConstructor(stubClass);
        resultNew.setAccessible(true);
        PictureResult result = resultNew.newInstance(stub);
        // Every listener registered on camera_view gets onPictureTaken called directly on the test
        // thread.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener l : (List<CameraListener>) listeners.get(camera.findViewById(R.id.camera_view))) {
            l.onPictureTaken(result);
        }
    }

    @Test
    public void threeFreeUsesADayThenTheVipOffer() throws Exception {
        CameraActivity camera = open(0);
        File file = file(png(photo(300, 100, 10, 60, 32, "text")));
        // The first three picks each start a next screen. The fourth starts none and shows the
        // offer dialog instead, so the free allowance is three uses.
        for (int i = 0; i < 3; i++) {
            pickFromAlbum(camera, file);
            assertNotNull(started(camera));
        }
        pickFromAlbum(camera, file);
        assertNull(started(camera));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
    }

    @Test
    public void swapRefusesAutoDetection() {
        CameraActivity camera = open(1);
        TextView from = camera.findViewById(R.id.tv_language_from);
        TextView to = camera.findViewById(R.id.tv_language_to);
        assertEquals("自动检测", from.getText().toString());
        // The source is on auto detection, so a swap would make auto detection the target. The
        // swap is refused with a toast and both labels keep their text.
        click(camera, R.id.iv_language_change);
        assertEquals("目标语言不能为自动检测！", ShadowToast.getTextOfLatestToast());
        assertEquals("自动检测", from.getText().toString());
        assertEquals("英文", to.getText().toString());
    }
}
