/*
 * Runs a camera screen with three modes chosen by mFunId. Mode 0 passes the captured image to a
 * crop editor. Mode 1 runs OCR on a cropped photo and overlays the text and its translation. Mode
 * 2 translates a word read from a fixed region of the photo and shows dictionary meanings in a
 * popup. A picture from the shutter or from the album first goes through doPhoto, which checks the
 * daily quota, then through zDoPhoto. After that, mTakeStatus decides what the next shutter press
 * does, and startTranslation reads the shared language-code fields, which the picker results and
 * the swap button change.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.entity.bean.common.CBean;
import com.brataren.fanyiruanjian.entity.bean.common.EnResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean;
import com.brataren.fanyiruanjian.entity.bean.common.MeanBean2;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.ZhResultBean;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.ui.fragment.HomeFragment;
import com.brataren.fanyiruanjian.utils.GlideEngine;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.PointTextView;
import com.brataren.fanyiruanjian.widget.TranShowLayout;
import com.brataren.fanyiruanjian.widget.TransparentView;
import com.brataren.fanyiruanjian.widget.dialog.TranslationResultPopup;
import com.brataren.fanyiruanjian.widget.dialog.WordPopup;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能使用拍照识别
 * 全文翻译
 * 单词翻译
 */
public class CameraActivity extends BaseActivity {


    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.iv_photo)
    ImageView mPhoto;
    @BindView(R.id.iv_flash)
    ImageView mFlash;
    @BindView(R.id.iv_take)
    ImageView mTakePhoto;
    @BindView(R.id.iv_crop)
    CropImageView mCropView;
    @BindView(R.id.ll_language_layout)
    LinearLayout mTop;
    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.iv_language_change)
    ImageView mChange;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.tv_text_ocr)
    PointTextView mTextOcr;
    @BindView(R.id.tv_text_tran)
    PointTextView mTextTran;
    @BindView(R.id.tv_text_word)
    PointTextView mTextWord;
    //矫正图片显示
    @BindView(R.id.corp_show)
    ImageView corpShow;

    /**
     * Current mode: 0 sends the photo to the crop editor, 1 is full-text translation, 2 is word
     * translation; initTab overwrites it when the user switches tabs.
     */
    private int mFunId;
    /**
     * Created lazily by textOcr or startTranslation, whichever runs first, then reused for every
     * request.
     */
    private RequestMap mRequestMap;
    /**
     * Source language code passed to startTranslation; "auto" means the translation service
     * detects it.
     */
    private String mLanguageFormType = "auto";
    /**
     * Language hint passed to the OCR request; only the source-language picker result in
     * onActivityResult changes it.
     */
    private String mOcrType = "auto_detect";
    /**
     * Target language code passed to startTranslation; mode 2 always resets it to "en".
     */
    private String mLanguageToType = "en";

    private WordPopup wordPopup;
    private TranslationResultPopup tranPopup;

    /**
     * Latest OCR result in mode 1, kept so that choosing a new target language can translate it
     * again; initTab and retake set it to null.
     */
    private TextRecognitionBean mTrBean;

    /**
     * The three listeners are stored so initTab can attach them in modes 0 and 1 and remove them
     * in mode 2.
     */
    private View.OnClickListener formClick;
    private View.OnClickListener toClick;
    private View.OnClickListener changeClick;

    /**
     * 当前状态
     * 0-拍照 1-翻译 2-重拍
     */
    private TakeStatus mTakeStatus = TakeStatus.TYPE_PHOTO;

    /**
     * GONE has no branch in takePhoto, so a shutter press in that state does nothing.
     */
    private enum TakeStatus {
        TYPE_PHOTO, TYPE_TRANSLATION, TYPE_RESET, GONE,
    }

    /**
     * Starts the screen only when every requested storage and camera permission is granted; a
     * partial grant shows a toast and does not start it.
     */
    public static void startCamera(Activity activity, int funId) {

        XXPermissions.with(activity)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra("funId", funId);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "授予权限才能正常使用本功能", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the library treats the denial as permanent, so the
                        // app opens the settings page instead of asking again.
                        if (quick) {
                            Toast.makeText(activity, "被拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(activity);
                        } else {
                            Toast.makeText(activity, "获取录音和日历权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_camear;
    }

    @Override
    protected void initView() {

        // A missing extra defaults to mode 0.
        mFunId = getIntent().getIntExtra("funId", 0);

        /*
         * 不是根任务时间，并且不是第一次打开。
         * */
        if (
                !isTaskRoot() &&
                        getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)
        ) {
            finish();
            return;
        }
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(CameraActivity.this, mTop);

        // launchForResult is called with request code 0 for the source language and 1 for the
        // target; onActivityResult handles exactly these two codes.
        formClick = v -> launchForResult(0, true);
        toClick = v -> launchForResult(1);
        changeClick = v -> languageFormToChange();

    }

    @Override
    protected void initData() {
        // initTab must run before initCamera because it opens the camera view and sets the grid
        // for the starting mode.
        initTab(mFunId);
        initCamera();
        mPhoto.setOnClickListener(v -> takeAlbum());
    }

    @OnClick({R.id.iv_flash, R.id.tv_language_from, R.id.tv_language_to, R.id.iv_language_change,
            R.id.tv_text_ocr, R.id.tv_text_tran, R.id.tv_text_word, R.id.iv_close, R.id.iv_take})
    public void onViewClicked(View view) {
        // The language views and the swap icon have no case here and reach the default branch;
        // their behavior comes from the listeners that initTab sets.
        switch (view.getId()) {
            case R.id.iv_flash:
                changeFlash();
                break;
            case R.id.tv_text_ocr:
                // Each tab press gives a short haptic tick and then resets the screen for that
                // mode.
                vibrate();
                initTab(0);
                break;
            case R.id.tv_text_tran:
                vibrate();
                initTab(1);
                break;
            case R.id.tv_text_word:
                vibrate();
                initTab(2);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_take:
                // What a shutter press does depends on mTakeStatus; see takePhoto.
                takePhoto();
                break;

            default:

                break;
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern means no delay, then vibrate for 10 ms; the repeat index -1 plays it once.
        vibrator.vibrate(new long[]{0, 10}, -1);
    }

    /**
     * Decides which text the overlay shows: true for the original OCR text, false for the
     * translation. Each tap on the overlay flips it.
     */
    boolean flag = false;

    /**
     * @param funId 设置tab页
     */
    private void initTab(int funId) {

        // Resets mode, text toggle, crop view, last OCR result and shutter state, so switching
        // tabs always returns to a fresh capture.
        mFunId = funId;
        flag = false;
        mTrBean = null;

        // The album button is hidden in word mode because that mode crops a fixed region that is
        // sized for the camera frame.
        mPhoto.setVisibility(funId == 2 ? View.INVISIBLE : View.VISIBLE);

        // The 3x3 guide grid is drawn only in modes 0 and 1.
        mCameraView.setGrid(funId == 0 || funId == 1 ? Grid.DRAW_3X3 : Grid.OFF);

        mCropView.setVisibility(View.INVISIBLE);
        mCropView.setCropEnabled(true);
        mTakePhoto.setImageResource(R.mipmap.ic_camera_take);

        mTakeStatus = TakeStatus.TYPE_PHOTO;

        // Reopens the preview that zDoPhoto closed after a capture in modes 1 and 2.
        if (!mCameraView.isOpened()) {
            mCameraView.open();
        }

        //取色翻译恢复默认
        if (funId == 2) {
            // Word mode always uses the source "auto" and the target "en" and removes the language
            // listeners, so the labels cannot be changed in this mode.
            mLanguageForm.setText("中文");
            mLanguageTo.setText("英文");
            mLanguageFormType = "auto";
            mLanguageToType = "en";
            mLanguageForm.setOnClickListener(null);
            mLanguageTo.setOnClickListener(null);
            mChange.setOnClickListener(null);
        } else {

            mLanguageForm.setOnClickListener(formClick);
            mLanguageTo.setOnClickListener(toClick);
            mChange.setOnClickListener(changeClick);

            //设置默认语言
            mLanguageFormType = SPUtil.getString(CameraActivity.this, "ocr_form_type", "auto");
            mLanguageToType = SPUtil.getString(CameraActivity.this, "ocr_to_type", "en");

            mLanguageForm.setText(SPUtil.getString(CameraActivity.this, "ocr_form_text", "自动检测"));
            mLanguageTo.setText(SPUtil.getString(CameraActivity.this, "ocr_to_text", "英文"));

        }

        // Puts the album listener back, because a full-text result removes it.
        mPhoto.setOnClickListener(v -> takeAlbum());

        if (showLayout != null) showLayout.setVisibility(View.INVISIBLE);

        if (wordPopup != null) wordPopup.dismiss();
        if (tranPopup != null) tranPopup.dismiss();

        // The transparent overlay is shown only in word mode.
        tranView.setVisibility(funId == 2 ? View.VISIBLE : View.INVISIBLE);

        switch (funId) {

            case 0:
                // Only the active tab label draws its indicator point.
                mTextOcr.setDrawPoint(true);
                mTextTran.setDrawPoint(false);
                mTextWord.setDrawPoint(false);
                break;

            case 1:
                mTextOcr.setDrawPoint(false);
                mTextTran.setDrawPoint(true);
                mTextWord.setDrawPoint(false);
                break;

            case 2:
                mTextOcr.setDrawPoint(false);
                mTextTran.setDrawPoint(false);
                mTextWord.setDrawPoint(true);
                break;

        }
    }

    private NV21ToBitmap nv21Converter;

    /**
     * Starts true, so the processor below blurs only the first frame it receives and ignores later
     * frames.
     */
    boolean firstFrame = true;

    private void addFrameProcessor() {
        // Frame processors run on a camera worker thread, not on the UI thread.
        mCameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(Frame frame) {
                // firstFrame limits processing to the first delivered frame.
                if (firstFrame) {
                    blurFrame(frame);
                    firstFrame = false;
                }
            }
        });
    }

    private void blurFrame(Frame frame) {
        try {
            // Frame data is expected to be an NV21 byte array; other data types are skipped, and
            // any exception is logged and dropped.
            Object data = frame.getData();
            if (data instanceof byte[]) {
                byte[] bytes = (byte[]) data;
                Size size = frame.getSize();

                // The converter is created once and then reused for every frame.
                if (nv21Converter == null) {
                    nv21Converter = new NV21ToBitmap(CameraActivity.this);
                }

                Bitmap bitmap = nv21Converter.nv21ToBitmap(bytes, size.getWidth(), size.getHeight());

                // A radius of 25 is the largest that the RenderScript blur intrinsic accepts.
                blurByRenderScript(bitmap, 25, mImage, CameraActivity.this);

            }
        } catch (Exception e) {
            Log.e("SysSysSysSysSysSys", "Error:" + e.getMessage());
        }
    }

    @BindView(R.id.iv_frame)
    ImageView mImage;


    /**
     * Converts NV21 camera bytes to an ARGB bitmap with the RenderScript YUV-to-RGB intrinsic,
     * reusing its input and output allocations between calls.
     */
    public class NV21ToBitmap {

        private RenderScript rs;
        private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
        private Type.Builder yuvType, rgbaType;
        private Allocation in, out;

        public NV21ToBitmap(Context context) {
            rs = RenderScript.create(context);
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        }

        public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {

            // The allocations are sized from the first call's byte length and dimensions, so later
            // calls must pass frames of the same size.
            if (yuvType == null) {
                yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
                in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

                // The output is width by height RGBA_8888, which matches the ARGB_8888 bitmap
                // created below.
                rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
                out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            }

            in.copyFrom(nv21);

            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);

            // A new bitmap is created on every call, so callers own it.
            Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyTo(bmpout);
            return bmpout;
        }
    }

    private void blurByRenderScript(Bitmap bitmap, int blurRadius, ImageView imageView, Context context) {
        // Uses a RenderScript context of its own and destroys it at the end, separate from the
        // converter's context.
        RenderScript rs = RenderScript.create(context);
        // 将输入数据填充到Allocation中
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // 创建ScriptintrIinsicBlur，传入Allocation的Element类型
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.getElement());
        scriptIntrinsicBlur.setInput(input);
        // 设置模糊半径，范围0f～25f
        scriptIntrinsicBlur.setRadius(blurRadius);
        // 执行高斯模糊算法，将结果填入到Allocation中
        scriptIntrinsicBlur.forEach(input);
        // 将数据copy到bitmap中
        input.copyTo(bitmap);
        // Rotated by 90 degrees because camera frames arrive in sensor orientation; the rotation
        // recycles the blurred bitmap.
        imageView.setImageBitmap(rotateBitmap(bitmap, 90));
        imageView.setVisibility(View.VISIBLE);
        // Fades the image in from transparent to opaque over 250 ms.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(250);
        imageView.startAnimation(animation);
        rs.destroy();
    }

    /**
     * Returns a rotated copy; for a 1920x1080 input and 90 degrees the result is 1080x1920.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.setRotate(degrees);

        // At -90 degrees the image is also mirrored horizontally.
        if (degrees == -90) {
            mtx.postScale(-1, 1);
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);

        // createBitmap can return the source itself when the matrix changes nothing, for example
        // at 0 degrees; in that case the source must not be recycled.
        if (rotatedBitmap.equals(bitmap)) {
            return rotatedBitmap;
        }

        // The source is recycled, so callers must not use the bitmap they passed in after this
        // call.
        bitmap.recycle();

        return rotatedBitmap;
    }

    private void initCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        // Binding the view to the activity lifecycle lets it open and close with the activity
        // without extra calls.
        mCameraView.setLifecycleOwner(this);
        // Device orientation is ignored, so output is oriented as if the device were held upright.
        mCameraView.setUseDeviceOrientation(false);
        mCameraView.setFlash(Flash.OFF);
        mCameraView.setPlaySounds(false);

        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // Captures from both takePicture and takePictureSnapshot arrive here.
                super.onPictureTaken(result);
                File cacheDir = CameraActivity.this.getCacheDir();
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    showToast("失败!请检查应用权限是否正常");
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                // The file name contains a timestamp to the second, for example
                // IMG_yyyyMMdd_HHmmss.png, inside the app cache directory.
                String filePath = cacheDir.getAbsolutePath() + File.separator + "IMG_" + sdf.format(new Date()) + ".png";
                // toFile writes the file off the main thread, and the callback then passes its
                // path to doPhoto.
                result.toFile(new File(filePath), file -> {
                    doPhoto(file.getAbsolutePath());
                });
            }

            @Override
            public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
            }
        });


    }

    /**
     * Runs only after doPhoto has passed the VIP or quota check, and dispatches on the current
     * mode.
     */
    private void zDoPhoto(String filePath) {

        switch (mFunId) {

            case 0:
                //屏幕拍摄OCR
                cameraTextOcr(filePath);

                break;

            case 1:
                // Shows the one-time crop hint before the crop view appears.
                corpShow();

                //全文翻译
                mCameraView.close();//拍摄完成后暂停预览
                mCropView.setVisibility(View.VISIBLE);

                //设置要裁剪显示的图片
                mCropView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                //显示切换控件
                mTakePhoto.setImageResource(R.mipmap.ic_camera_fanyi);
                // The next shutter press now runs OCR on the cropped area; see takePhoto.
                mTakeStatus = TakeStatus.TYPE_TRANSLATION;

                break;

            case 2:
                //单词翻译
                Log.e(TAG, "zDoPhoto: " + filePath);
                // Word mode does not wait for a second press: it shows the photo, turns the
                // shutter into retake and starts OCR at once.
                mCameraView.close();//拍摄完成后暂停预览
                mCropView.setVisibility(View.VISIBLE);

                //设置要裁剪显示的图片
                mCropView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                //显示切换控件
                mTakePhoto.setImageResource(R.mipmap.ic_camera_chongpai);
                mTakeStatus = TakeStatus.TYPE_RESET;

                //识别裁剪好的图片
                textOcr(cropBitmap(BitmapFactory.decodeFile(filePath)));

                break;

        }


    }


    //矫正提示图片只显示一次
    private void corpShow() {
        // The preference defaults to true, so the hint appears the first time and is never shown
        // again after the flag is written below.
        boolean aBoolean = SPUtil.getBoolean(this, "corp_show", true);

        if (aBoolean) {
            corpShow.setVisibility(View.VISIBLE);
            corpShow.setOnClickListener(v -> {

                corpShow.setVisibility(View.GONE);
            });

            SPUtil.putBoolean(this, "corp_show", false);
        }

    }

    /**
     * VIP users skip the quota; other users use up one daily allowance for each capture, keyed by
     * mode.
     */
    private void doPhoto(String filePath) {

        if (isVip()) {
            zDoPhoto(filePath);
        } else {
            String type = "";

            // For a mode outside 0–2 the key stays empty.
            switch (mFunId) {
                case 0:
                    type = "text_ocr";
                    break;
                case 1:
                    type = "ocr_tran";
                    break;
                case 2:
                    type = "word_tran";
                    break;
            }

            //普通用户可用
            if (ThreeTimesEveryDay.consumeTimes(this, type)) {
                zDoPhoto(filePath);
            } else {
                showVipDialog();
            }

        }

    }

    /**
     * Mode 0 hands the saved file to CutEditActivity instead of running OCR here.
     */
    private void cameraTextOcr(String filePath) {
        CutEditActivity.start(this, null, filePath, false);

    }


    private void takePhoto() {
        //拍照结果
        switch (mTakeStatus) {
            //拍照
            case TYPE_PHOTO:
                // Capture starts only when isFastClick returns true, which gates repeated taps.
                if (MyUtils.isFastClick()) {
                    // Capture runs only when the preview uses a GL surface, which is the preview
                    // type that supports snapshots.
                    if (mCameraView.getPreview() != Preview.GL_SURFACE) {
                        return;
                    }
                    // With flash off, a preview snapshot is taken; with flash on, a full capture
                    // is taken so that the flash can fire.
                    if (mCameraView.getFlash() == Flash.OFF) {
                        mCameraView.takePictureSnapshot();
                    } else {
                        mCameraView.takePicture();
                    }
                }
                break;
            //翻译
            case TYPE_TRANSLATION:

                // Runs OCR on the user's crop of the frozen photo, which is mode 1's second step.
                textOcr(mCropView.getCroppedBitmap());

                break;

            //重拍
            case TYPE_RESET:

                // Retake clears the popup, overlay, its OCR result and toggle, and re-enables
                // cropping that ocrLogic turned off and the album that a full-text result turned off.
                if (tranPopup != null) tranPopup.dismiss();
                flag = false;
                mTrBean = null;
                rootLayout.removeAllViews();

                mTakeStatus = TakeStatus.TYPE_PHOTO;

                mCropView.setVisibility(View.INVISIBLE);
                rootLayout.setVisibility(View.INVISIBLE);
                mCropView.setCropEnabled(true);
                mTakePhoto.setImageResource(R.mipmap.ic_camera_take);
                mPhoto.setOnClickListener(v -> takeAlbum());

                //开启拍照
                if (!mCameraView.isOpened()) {
                    mCameraView.open();
                }

                break;

        }
    }


    /**
     * Shows the loading dialog; the success path hides it later in translationLoGic, wordTranLogic
     * or a translation failure.
     */
    private void textOcr(Bitmap bitmap) {
        if (mRequestMap == null) mRequestMap = new RequestMap(CameraActivity.this);

        showLoading("正在翻译……");

        mRequestMap.textOcr(bitmap, mOcrType, new RequestMap.OCRListener() {
            @Override
            public void onOcr(TextRecognitionBean result) {
                // The listener can be called off the UI thread, so handling is moved to it before
                // views are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only modes 1 and 2 reach here, because mode 0 hands its file to
                        // CutEditActivity.
                        if (mFunId == 1) {
                            ocrLogic(result);
                        } else if (mFunId == 2) {
                            getWordLogic(result);
                        }
                    }
                });
            }

            @Override
            public void onFail(String e) {
                hideLoading();
                Log.e(TAG, "accept: " + e);
            }
        });
    }


    /**
     * Created once by ocrLogic and reused; later results replace its text, and it is added to
     * rootLayout again each time.
     */
    private TranShowLayout showLayout;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.tran_view)
    TransparentView tranView;

    //全文识别
    private void ocrLogic(TextRecognitionBean result) {

        mTrBean = result;

        // Cropping is locked while the result is shown, and retake or initTab unlock it.
        mCropView.setCropEnabled(false);

        //显示自定义控件
        if (showLayout == null) {
            showLayout = new TranShowLayout(CameraActivity.this);
            showLayout.setId(R.id.mLayout);
        }
        // initTab hides a layout left from an earlier result
        showLayout.setVisibility(View.VISIBLE);

        rootLayout.setVisibility(View.VISIBLE);

        // Joins the OCR lines with newlines; lines "Hello" and "World" give "Hello\nWorld\n".
        StringBuffer stringBuffer = new StringBuffer();
        for (TextRecognitionBean.WordsResultBean line : result.getWords_result()) {
            stringBuffer.append(line.getWords());
            stringBuffer.append("\n");
        }

        showLayout.setText(stringBuffer.toString());

        // Entries 2 and 3 of getWh become the overlay's width and height, and the overlay is
        // centered over the image.
        int[] wh = mCropView.getWh();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh[2], wh[3]);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // a layout left from an earlier result (tab switch without retake) is detached first
        rootLayout.removeView(showLayout);
        rootLayout.addView(showLayout, layoutParams);

        // Passes the OCR result so that startTranslation can rebuild the original text for the
        // toggle.
        startTranslation(mTrBean, showLayout, null);

    }

    //取色翻译
    private void getWordLogic(TextRecognitionBean result) {

        // The lines are joined the same way as in ocrLogic, and the result is sent as the text to
        // translate.
        StringBuffer stringBuffer = new StringBuffer();
        for (TextRecognitionBean.WordsResultBean line : result.getWords_result()) {
            stringBuffer.append(line.getWords()).append("\n");
        }

        // The popup is created and shown on first use, shown again if the user closed it, or
        // cleared if it is still open.
        if (wordPopup == null) {
            wordPopup = new WordPopup(CameraActivity.this);
            wordPopup.showUp(mCameraView);
        } else if (!wordPopup.isShowing()) {
            wordPopup.showUp(mCameraView);
        } else {
            wordPopup.clearText();
        }

        startTranslation(null, null, stringBuffer.toString());
    }


    //content 要翻译的字符串
    private void startTranslation(TextRecognitionBean textBean, TranShowLayout layout, String content) {

        if (mRequestMap == null) mRequestMap = new RequestMap(CameraActivity.this);

        // Mode 1 translates whatever the overlay currently shows, and mode 2 translates content;
        // the other argument is null in each case.
        mRequestMap.startTranslation(mFunId == 1 ? layout.getText() : content, mLanguageFormType, mLanguageToType,
                new RequestMap.TranslationListener() {

                    @Override
                    public void onTran(TextTranslateBean outTextTranslateBean) {
                        if (mFunId == 1) {

                            // Rebuilds the original OCR text so that the toggle below can switch
                            // back to it.
                            StringBuffer stringBuffer = new StringBuffer();
                            for (TextRecognitionBean.WordsResultBean line : textBean.getWords_result()) {
                                stringBuffer.append(line.getWords());
                                stringBuffer.append("\n");
                            }

                            // Translated lines are joined the same way, one output line for each
                            // result entry.
                            StringBuilder builder = new StringBuilder();
                            for (TextTranslateBean.TransResultDTO line : outTextTranslateBean.getTrans_result()) {
                                builder.append(line.getDst());
                                builder.append("\n");
                            }

                            // After a full-text result the album button does nothing until retake
                            // or initTab sets its listener again.
                            mPhoto.setOnClickListener(null);

                            layout.setText(builder.toString());

                            // 点击在原文与译文之间切换
                            layout.textOnClick(v -> {
                                flag = !flag;
                                if (flag) {
                                    layout.setText(stringBuffer.toString());
                                } else {
                                    layout.setText(builder.toString());
                                }
                            });

                            //显示
                            translationLoGic(showLayout, outTextTranslateBean);
                        } else if (mFunId == 2) {
                            wordTranLogic(outTextTranslateBean);
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        Log.e(TAG, "accept: " + e);
                        hideLoading();
                        showToast("翻译失败！请稍后重试");
                    }

                }, true);

    }


    //取色翻译
    private void wordTranLogic(TextTranslateBean outTextTranslateBean) {

        // The listeners keep this result, so sound and full-text jump act on the latest
        // translation until the next one replaces them.
        wordPopup.setClickListener(new WordPopup.WordPopupClickListener() {
            @Override
            public void onSound(ImageView imageView) {
                //播放
                if (outTextTranslateBean.getTrans_result() != null) {
                    // Plays only the first result entry's text-to-speech audio; a null or empty
                    // value shows a not-supported toast.
                    String content = outTextTranslateBean.getTrans_result().get(0).getDst_tts();
                    //播放 dst_tts 音频
                    if (content != null && !content.isEmpty()) {
                        VoiceManager.getInstance().start(CameraActivity.this, content, imageView, true);
                    } else {
                        showToast("抱歉！暂不支持发音");
                    }
                }
            }

            @Override
            public void onLaunch() {
                //调转全文翻译
                if (outTextTranslateBean.getTrans_result() != null) {
                    // Opens the full translation screen with the source text of the first entry.
                    String content = outTextTranslateBean.getTrans_result().get(0).getSrc();
                    TranslationActivity.launch(CameraActivity.this, content);
                }
            }
        });

        hideLoading();
        // The popup listeners are set before the text is filled in.
        wordResult(outTextTranslateBean);

    }

    //翻译
    private void translationLoGic(TranShowLayout showLayout, TextTranslateBean outTextTranslateBean) {
        // Each result gets a new popup in place of the last one, and the shutter switches to retake.
        if (tranPopup != null) tranPopup.dismiss();
        tranPopup = new TranslationResultPopup(CameraActivity.this);
        tranPopup.showUp(showLayout);

        tranPopup.setClickListener(new TranslationResultPopup.ResultPopupClickListener() {
            @Override
            public void onSoundClick(ImageView imageView) {
                // Only the first result entry has audio to play.
                String content = outTextTranslateBean.getTrans_result().get(0).getDst_tts();
                //播放 dst_tts 音频
                if (content != null && !content.isEmpty()) {
                    VoiceManager.getInstance().start(CameraActivity.this, content, imageView, true);
                } else {
                    showToast("抱歉！暂不支持发音");
                }
            }

            @Override
            public void onCopyClick() {
                // Copies what the overlay shows at that moment, which is the original or the
                // translation depending on the toggle.
                MyUtils.copyText(CameraActivity.this, showLayout.getText());
                showToast("内容已复制到粘贴板～");
            }
        });

        hideLoading();
        // The shutter becomes retake, and the next press runs the reset branch in takePhoto.
        mTakePhoto.setImageResource(R.mipmap.ic_camera_reset);
        mTakeStatus = TakeStatus.TYPE_RESET;

    }

    private void wordResult(TextTranslateBean outTextTranslateBean) {
        String to = outTextTranslateBean.getTo();
        //中文或英文显示词典释义
        if (to.equals("zh") || to.equals("en")) {

            StringBuilder builder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO line : outTextTranslateBean.getTrans_result()) {
                builder.append(line.getDst());
                builder.append("\n");
            }

            wordPopup.setTo(builder.toString());

            // Only the first entry's dict JSON is read, and an empty or null dict adds nothing
            // more.
            if (outTextTranslateBean.getTrans_result().get(0).getDict() != null
                    && !outTextTranslateBean.getTrans_result().get(0).getDict().isEmpty()) {
                CBean b = GsonUtils.formJson(outTextTranslateBean.getTrans_result().get(0).getDict(), CBean.class);
                String eng = "";
                String zh = "";
                try {
                    // Reads word_result.edict and word_result.zdict; if either key is missing, the
                    // JSONException leaves both strings empty.
                    JSONObject jsonObject = new JSONObject(
                            outTextTranslateBean
                                    .getTrans_result()
                                    .get(0)
                                    .getDict()).getJSONObject("word_result");
                    eng = jsonObject.getString("edict");
                    zh = jsonObject.getString("zdict");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both empty selects the simple-meaning layout; for example, a dict without an
                // edict key goes to meanDict. Otherwise lang 1 uses the English parser and any
                // other value uses the Chinese parser.
                if (eng.isEmpty() && zh.isEmpty()) {
                    meanDict(outTextTranslateBean.getTrans_result().get(0).getDict());
                } else {
                    if (b.getLang() == 1) {
                        enDict(outTextTranslateBean.getTrans_result().get(0).getDict());
                    } else {
                        zhDict(outTextTranslateBean.getTrans_result().get(0).getDict());
                    }
                }
            }
        } else {
            StringBuilder builder = new StringBuilder();
            for (TextTranslateBean.TransResultDTO line : outTextTranslateBean.getTrans_result()) {
                builder.append(line.getDst());
                builder.append("\n");
            }

            wordPopup.setTo(builder.toString());
        }

    }

    /**
     * Shows only the word name from simple_means and adds nothing for an empty dict.
     */
    private void meanDict(String dict) {

        try {
            if (!dict.isEmpty()) {
                MeanBean bean = GsonUtils.formJson(dict, MeanBean.class);

                MeanBean.WordResultDTO.SimpleMeansDTO simple_means = bean.getWord_result().getSimple_means();

                wordPopup.addText(simple_means.getWord_name());

            }
        } catch (Exception e) {
            MeanBean2 bean = GsonUtils.formJson(dict, MeanBean2.class);

            MeanBean2.WordResultDTO.SimpleMeansDTO simple_means = bean.getWord_result().getSimple_means();
            wordPopup.addText(simple_means.getWord_name());
        }

    }


    //英文词典解析
    private void enDict(String dict) {

        if (!dict.isEmpty()) {
            EnResultBean bean = GsonUtils.formJson(dict, EnResultBean.class);

            EnResultBean.WordResultDTO result = bean.getWord_result();
            List<EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO> symbols = result.getSimple_means().getSymbols();
            StringBuilder builder;
            for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO line : symbols) {

                for (EnResultBean.WordResultDTO.SimpleMeansDTO.SymbolsDTO.PartsDTO part : line.getParts()) {
                    // For part "n." with means ["apple", "fruit"], the line is "n. apple;fruit;".
                    builder = new StringBuilder();
                    builder.append(part.getPart());
                    builder.append(" ");

                    for (String m : part.getMeans()) {
                        builder.append(m);
                        builder.append(";");
                    }

                    wordPopup.addText(builder.toString());
                }
            }
        }

    }

    //中文词典解析
    private void zhDict(String dict) {

        if (!dict.isEmpty()) {

            ZhResultBean bean = GsonUtils.formJson(dict, ZhResultBean.class);

            // Without simple_means a placeholder is added instead of meanings.
            if (bean.getWord_result().getSimple_means() != null) {
                ZhResultBean.WordResultDTO.SimpleMeansDTO simple_means = bean.getWord_result().getSimple_means();

                StringBuilder builder = new StringBuilder();
                // Each meaning goes on its own line inside one popup entry.
                for (String m : simple_means.getWord_means()) {
                    builder.append(m);
                    builder.append("\n");
                }

                wordPopup.addText(builder.toString());
            } else wordPopup.addText("暂无");

        }

    }

    //切换
    private void languageFormToChange() {

        //变换目的语言不能选择自动检测
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }


        String formType = mLanguageFormType;
        mLanguageFormType = mLanguageToType;
        mLanguageToType = formType;

        // The source label is saved before it is overwritten so that it can be moved to the target
        // view.
        String ocrForm = mLanguageForm.getText().toString();

        // The swap is not written to SPUtil, so the next initTab call restores the saved pair.
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(ocrForm);

    }

    /**
     * The flash setting also chooses the capture method in takePhoto: snapshot when off, full
     * capture when on.
     */
    private void changeFlash() {
        if (mCameraView.getFlash() == Flash.OFF) {
            mCameraView.setFlash(Flash.ON);
            mFlash.setImageResource(R.mipmap.ic_camera_falsh_t);
        } else {
            mCameraView.setFlash(Flash.OFF);
            mFlash.setImageResource(R.mipmap.ic_camera_falsh_f);
        }
    }

    private void takeAlbum() {
        // Opens the album for a single photo without the puzzle menu; the choice comes back
        // through callback.
        EasyPhotos
                .createAlbum(CameraActivity.this, false, GlideEngine.getInstance())
                .setPuzzleMenu(false)
                .setCount(1)
                .start(callback);

    }


    /**
     * Both overrides leave out super, so no saved instance state is written for this screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (VoiceManager.getInstance().isPlay())
            VoiceManager.getInstance().pause(CameraActivity.this, true);
    }

    @Override
    protected void onStop() {// 关闭页面时，必须终止语音播放，防止继续播放说话
        // Stopping the screen fully stops and releases the shared voice player and then clears it,
        // so it must be set up again for the next use.
        super.onStop();
        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().release();
        VoiceManager.getInstance().to_null();
    }

    @Override
    protected void finishModule() {

    }

    /**
     * Cuts a fixed-ratio band used as the word region. For a 1000x2000 image: x=190, y=606,
     * width=555, height=106.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {

        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        // 按固定比例截取取词框区域
        int retX = (int) (w / 5.26);
        int retY = (int) (h / 3.3);

        int nw = (int) (w / 1.8);
        // The height comes from the cropped width, not from the image height, so the band stays at
        // about 5.2 to 1.
        int nh = (int) (nw / 5.2);

        return Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
    }


    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            // Only the first path is used because the album allows one photo.
            Log.e(TAG, "onResult: " + paths.get(0));

            // From Android 10 the path is parsed as a content Uri and converted to a File before
            // the same doPhoto path is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                doPhoto(MyUtils.uriToFileApiQ(CameraActivity.this, Uri.parse(paths.get(0))).getAbsolutePath());
            } else {
                doPhoto(paths.get(0));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //数据返回
        if (data != null) {
            switch (requestCode) {
                case 0:
                    String language_code = data.getStringExtra("language_code");
                    // A choice of "auto_detect" keeps the earlier OCR hint instead of storing that
                    // value.
                    if (!language_code.equals("auto_detect"))
                        mOcrType = language_code;
                    // The label is set first, because the source code below is looked up from the
                    // label's text.
                    HomeFragment.longNameLogic(mLanguageForm, data.getStringExtra("language"));

                    String s = GsonUtils.getJsonFile(CameraActivity.this, "language.json");
                    LanguageBean languageBean = GsonUtils.formJson(s, LanguageBean.class);

                    List<LanguageBean.LanguageItem> languages = languageBean.getLanguage();

                    // The mixed Chinese-English label and the auto-detect label both map to
                    // "auto"; other labels are matched against the names in language.json.
                    if ("中英文混合".equals(mLanguageForm.getText().toString()) || "自动检测".equals(mLanguageForm.getText().toString())) {
                        mLanguageFormType = "auto";
                    } else {
                        // If no name matches, mLanguageFormType keeps its old value; if several
                        // match, the last one wins.
                        for (LanguageBean.LanguageItem item : languages) {
                            if (item.getName().equals(mLanguageForm.getText().toString())) {
                                mLanguageFormType = item.getCode();
                            }
                        }
                    }

                    //为设置页设置选中
                    SPUtil.putString(CameraActivity.this, "ocr_form_type", mLanguageFormType);
                    SPUtil.putString(CameraActivity.this, "ocr_form_text", data.getStringExtra("language"));

                    Log.e(TAG, "ocrType---" + mOcrType);
                    Log.e(TAG, "languageFormType---" + mLanguageFormType);
                    break;

                case 1:
                    // The target code is taken directly from the picker result, without a lookup.
                    mLanguageToType = data.getStringExtra("language_code");
                    HomeFragment.longNameLogic(mLanguageTo, data.getStringExtra("language"));

                    //选择其他语言翻译动作
                    if (mFunId == 1) {
                        // In mode 1, a result that is already on screen is translated again into
                        // the new target.
                        if (showLayout != null && mTrBean != null) {
                            startTranslation(mTrBean, showLayout, null);
                        }
                    }

                    //为设置页设置选中
                    SPUtil.putString(CameraActivity.this, "ocr_to_type", mLanguageToType);
                    SPUtil.putString(CameraActivity.this, "ocr_to_text", data.getStringExtra("language"));
                    break;

                default:
                    break;

            }
        }
    }

}
