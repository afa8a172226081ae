/*
 * Lets the user brush over parts of a photo, uploads the marked crop for picture translation, and
 * lists the translated text pieces. initView decodes the image whose path start passes in, hands
 * the erase view, brush-size seek bar and undo/redo buttons to listener objects, and restores the
 * language choices saved in preferences. The screen has two modes, tracked by isEditing and
 * hasResult: drawing, with the first panel shown and zoom on, and result, with the second panel
 * shown, drawing and zoom locked, and one-finger scrolling on. upload moves into result mode on
 * success and stores a history record, while history launches enter result mode straight from a
 * saved PicTransBean. onActivityResult updates the languages and runs upload again when the target
 * language changes.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import adapters.PicContentAdapter;

import callback.StatusCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;
import com.brataren.fanyiruanjian.entity.newBean.XResult;
import com.brataren.fanyiruanjian.utils.FileTypeUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.widget.CircleImageView;
import com.brataren.fanyiruanjian.widget.EraseImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.otaliastudios.zoom.ZoomLayout;

import dialog.LoadingDialog;
import dialog.FailureDialog;

import info.AppInfo;

import net.ApiCallback;
import net.ApiService;
import net.RetrofitClient;
import net.SessionHelper;

import listener.BrushSizeChangeListener;
import listener.CutEditListener;
import listener.GuideAnimListener;
import listener.GuideClickListener;
import listener.RedoClickListener;
import listener.UndoClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import tools.BitmapUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CutEditActivity extends BaseActivity {

    @BindView(R.id.iv_crop)
    public EraseImageView mCrop;
    @BindView(R.id.iv_change)
    public ImageView mChange;
    @BindView(R.id.language_form)
    public TextView mLanguageForm;
    @BindView(R.id.language_to)
    public TextView mLanguageTo;

    /**
     * Shows mMultipleItemList. Each time a new result arrives it is refilled through setList.
     */
    public PicContentAdapter adapter;

    /**
     * Replaced with a new list on every result, not changed in place, so code that uses it must
     * read the field each time rather than keep a reference.
     */
    public List<PicTransContentBean> mMultipleItemList = new ArrayList<>();

    public String imagePath;
    public LoadingDialog loadingDialog;
    @BindView(R.id.sb_cd_size)
    public SeekBar sbCdSize;

    public Bitmap originalBitmap; // 缓存原图的 Bitmap 对象
    @BindView(R.id.cl_show_content)
    public ConstraintLayout clShowContent;
    @BindView(R.id.lottie_anim1)
    public LottieAnimationView lottieAnim1;
    @BindView(R.id.lottie_anim2)
    public LottieAnimationView lottieAnim2;
    @BindView(R.id.lottie_anim3)
    public LottieAnimationView lottieAnim3;
    @BindView(R.id.cl_teacher1)
    public ConstraintLayout clTeacher1;
    @BindView(R.id.cl_first_content)
    public ConstraintLayout clFirstContent;
    @BindView(R.id.cl_second_content)
    public ConstraintLayout clSecondContent;
    @BindView(R.id.cl_hua_bi)
    public ConstraintLayout clHuaBi;
    @BindView(R.id.ic_ocr)
    public ImageView icOcr;

    @BindView(R.id.textList)
    public RecyclerView textList;

    @BindView(R.id.zoom_layout)
    public ZoomLayout mZoom;

    @BindView(R.id.iv_hb_back)
    public ImageView ivHbBack;
    @BindView(R.id.iv_hb_next)
    public ImageView ivHbNext;

    @BindView(R.id.ll_teacher2)
    public LinearLayout llTeacher2;
    @BindView(R.id.iv_cc_cd)
    public CircleImageView ivCcCd;
    @BindView(R.id.tv_back)
    public TextView tv_back;

    /**
     * The current result. It comes from the intent extra on history launches or from the server's
     * JSON in upload, and in the history case it must be non-null because initView calls
     * getContent on it.
     */
    public PicTransBean picTransBean;
    public static final int NO_REQUEST = 0;

    /**
     * Mirrors drawing mode. It is set true when returning to drawing and false once a result is
     * shown.
     */
    public boolean isEditing = true;

    public boolean isHistory = false;

    /**
     * Degrees applied to mZoom. It only takes the values 0, 90, 180 and 270.
     */
    public int rotation = 0;

    /**
     * Language codes sent to the translate request. Each is stored in preferences alongside a
     * separate display label, and the two must be updated together.
     */
    public String languageFormType = "auto";
    public String languageToType = "zh";
    /**
     * Filled in by the post in initView after layout. They stay zero until that runnable has run.
     */
    public int viewWidth;
    public int viewHeight;
    public float viewRatio;
    /**
     * True while a result (new or from history) is on screen. tv_back uses it to decide between
     * leaving and going back to drawing.
     */
    public boolean hasResult = false;

    /**
     * The intent extras named here are the ones read back in initView. A history launch must pass
     * a non-null picTransBean, since the null case simply leaves the extra out.
     */
    public static void start(Context context, PicTransBean picTransBean, String path, boolean isHistory) {
        Intent intent = new Intent(context, CutEditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("isHistory", isHistory);
        if(picTransBean!=null){
            intent.putExtra("picTransBean", picTransBean);
        }
        context.startActivity(intent);
    }

    @Override
    public void initBars() {
        statusBar(true);
    }

    @Override
    public void initExtra() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * Reads the launch extras, decodes the source image into originalBitmap, attaches the
     * listeners, and picks the mode. Normal launches stay in drawing mode; history launches switch
     * to result mode using the stored content.
     */
    @Override
    public void initView() {
        this.loadingDialog = new LoadingDialog(mContext);
        icOcr.setEnabled(false);
        imagePath = getIntent().getStringExtra("path");
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        // Measuring is deferred with post because before layout getWidth and getHeight return 0.
        // For a 1080x1620 area, viewRatio becomes about 0.667.
        clShowContent.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = clShowContent.getWidth();
                viewHeight = clShowContent.getHeight();
                viewRatio = (float) viewWidth / viewHeight;
            }
        });
        if(imagePath !=null && !imagePath.isEmpty()){
            originalBitmap = BitmapFactory.decodeFile(imagePath);
            // 解码失败时由 loadImage 提示异常
            if (originalBitmap != null) {
                int bitmapWidth = originalBitmap.getWidth();
                int bitmapHeight = originalBitmap.getHeight();

                float bitmapRatio = bitmapWidth / bitmapHeight;
            }
        }else{
            Log.i(TAG, "initView: kkkkkkkkkkk");
        }

        // Each listener receives this activity, so it can reach the public fields such as mCrop
        // and sbCdSize.
        mCrop.setOnImageViewTouch(new CutEditListener(this));

        sbCdSize.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));

        ivHbBack.setOnClickListener(new UndoClickListener(this));
        ivHbNext.setOnClickListener(new RedoClickListener(this));

        // 首次进入时播放涂抹引导动画
        if (SPUtil.getBoolean(this, "tumo_show", Boolean.TRUE)) {
            lottieAnim1.setImageAssetsFolder("images/");
            lottieAnim1.setAnimation("tumo.json");
            lottieAnim1.loop(false);
            lottieAnim1.playAnimation();
            // 添加动画监听
            lottieAnim1.addAnimatorListener(new GuideAnimListener(this));
            clTeacher1.setOnClickListener(new GuideClickListener(this));
            clTeacher1.setVisibility(View.VISIBLE);
            // The flag is cleared as soon as the animation starts. The guide therefore plays only
            // on the first visit that finds the stored value missing or true.
            SPUtil.putBoolean(this, "tumo_show", false);
        }

        textList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view, null,false);
        adapter = new PicContentAdapter(mMultipleItemList, 0);
        adapter.setEmptyView(emptyView);
        textList.setAdapter(adapter);
        // The handler reads mMultipleItemList at click time, so after a list replacement it copies
        // the dst text of the list currently shown.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyUtils.copyText(CutEditActivity.this,mMultipleItemList.get(position).getDst());
                showToast("内容已复制到粘贴板～");
            }
        });

        // The defaults "auto" and "zh" match the field initialisers, so a fresh install keeps the
        // same pair.
        languageFormType = SPUtil.getString(this, "tran_form_type_pic", "auto");
        languageToType = SPUtil.getString(this, "tran_to_type_pic", "zh");
        mLanguageForm.setText(SPUtil.getString(this, "tran_form_pic", "自动检测"));
        mLanguageTo.setText(SPUtil.getString(this, "tran_to_pic", "中文简体"));

        if (isHistory) {
            picTransBean = (PicTransBean) getIntent().getSerializableExtra("picTransBean");
            // The saved content is a JSON array of PicTransContentBean. It is parsed the same way
            // as a new server result.
            mMultipleItemList = gson.fromJson(picTransBean.getContent(), new TypeToken<List<PicTransContentBean>>(){}.getType());
            adapter.setList(mMultipleItemList);
            hasResult = true;
            isEditing = false;
            // Entering result mode: drawing off, one-finger panning on, zoom reset to 1 and then
            // locked. upload uses the same sequence on success.
            mCrop.setCanDraw(false);
            mZoom.setOneFingerScrollEnabled(true);
            mZoom.zoomTo(1, false); // 缩小到初始大小
            mZoom.setZoomEnabled(false);
            clSecondContent.setVisibility(View.VISIBLE);
            clFirstContent.setVisibility(View.GONE);
            // Here the button only closes the screen, because tv_back calls finish whenever
            // isHistory is true.
            tv_back.setText("关闭");

            Log.i("yyytt771",mMultipleItemList.size() + ":"+picTransBean.toString());
        }
    }

    @Override
    public void loadImage() {
        // Shows a toast instead of an image when decoding in initView failed or no path was given.
        if(originalBitmap==null){
            showToast("异常！！");
        }else{
            mCrop.setImageBitmap(originalBitmap);
        }
    }


    /**
     * The body is empty and does not call super, so nothing is written to the persistent bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Clearing first drops anything already placed in outState, so only what super adds
        // afterwards is kept.
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    @OnClick({
            R.id.tv_rest,
            R.id.iv_cc,
            R.id.isEditing,
            R.id.bottom_clear,
            R.id.iv_save1,
            R.id.btn_crop,
            R.id.iv_save2,
            R.id.tv_back,
            R.id.iv_cc_cd,
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bottom_clear) {
            // 清除
            mCrop.clear();
        } else if (id == R.id.btn_crop) {
            upload();
        } else if (id == R.id.isEditing) {
            // Cycles 0, 90, 180, 270, 0. At 270, adding 90 gives 360, which is reset to 0.
            rotation += 90;
            if(rotation==360){
                rotation = 0;
            }
            mZoom.setRotation(rotation);
            // Sideways orientations scale the container down by viewRatio and zoom out to 0.7.
            // Upright ones restore the measured size and zoom to 1.5.
            if(rotation == 90 || rotation == 270){
                mZoom.zoomTo(0.7f, false);
                // 设置宽度和高度
                // Worked example: with a 1080x1620 area the ratio is about 0.667, so the rotated
                // view gets about 720x1080. This keeps it inside the area once turned sideways.
                int mWidth = (int) (viewWidth * viewRatio);
                int mHeight = (int) (viewHeight * viewRatio);
                // In LayoutParams, -1 equals MATCH_PARENT, so these checks keep the existing value
                // whenever a computed size happens to be -1.
                ViewGroup.LayoutParams params = mZoom.getLayoutParams();

                // 设置高度
                if (mHeight != -1) {
                    params.height = mHeight;
                }
                // 设置宽度
                if (mWidth != -1) {
                    params.width = mWidth;
                }
                mZoom.setLayoutParams(params);
            }else{
                mZoom.zoomTo(1.5f, false);
                // 设置宽度和高度
                int mWidth = viewWidth;
                int mHeight = viewHeight;
                ViewGroup.LayoutParams params = mZoom.getLayoutParams();

                // 设置高度
                if (mHeight != -1) {
                    params.height = mHeight;
                }
                // 设置宽度
                if (mWidth != -1) {
                    params.width = mWidth;
                }
                mZoom.setLayoutParams(params);
            }

        } else if (id == R.id.tv_back) {
            // With no result, or when viewing history, the screen closes. Otherwise it goes back
            // to drawing mode with the existing strokes still on the image.
            if (!hasResult) {
                finish();
            } else {
                if(isHistory){
                    finish();
                }else{
                    // 关闭
                    isEditing = true;
                    hasResult = false;
                    mCrop.setCanDraw(true);
                    mZoom.setOneFingerScrollEnabled(false);
                    mZoom.zoomTo(1, false); // 恢复到初始大小
                    mZoom.setZoomEnabled(true); // 启用放大功能

                    clSecondContent.setVisibility(View.GONE);
                    clFirstContent.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.tv_rest) {
            if(isHistory){
                finish();
            }else{
                // 重绘
                isEditing = true;
                // Unlike tv_back, this also clears the strokes with mCrop.clear, so the user
                // starts marking again from nothing.
                hasResult = false;
                mCrop.setCanDraw(true);
                mCrop.clear();
                mZoom.setOneFingerScrollEnabled(false);
                mZoom.zoomTo(1, false); // 恢复到初始大小
                mZoom.setZoomEnabled(true); // 启用放大功能

                clSecondContent.setVisibility(View.GONE);
                clFirstContent.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_save1) {
        } else if (id == R.id.iv_save2) {
        } else if (id == R.id.iv_cc) {
            // Opens language selection. onActivityResult handles request code 1 as the target
            // language.
            selectLanguage(1, false);
        } else if (id == R.id.iv_cc_cd) {
            llTeacher2.setVisibility(View.GONE);

        }

    }

    /**
     * Sends the marked crop with the current language pair. Success fills the list, saves the
     * original and pasted images plus a database record, then switches to result mode. On a
     * session retry the method calls itself again.
     */
    public final void upload() {
        // At least one brush stroke is required. Otherwise nothing is cropped or uploaded.
        if(mCrop.paths.size()==0){
            showToast("请先涂抹");
            return;
        }
        loadingDialog.show();
        Bitmap bitmap = mCrop.getCroppedBitmap();
        Log.i("yyytt779", bitmap.getWidth()+ ":"+bitmap.getHeight());
        // The crop is written under the cache directory with a millisecond timestamp name, then
        // read back as a File for the multipart body.
        String path = getCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmap(this.mCrop.getCroppedBitmap(), path);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        MediaType mediaType = MediaType.parse("*/*; charset=utf-8");
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(mediaType, file);
        // The form field name "multipartFile" is what the request carries. part(0) below picks out
        // this single file part.
        builder.addFormDataPart("multipartFile", file.getName(), requestBody);
        RetrofitClient.Holder.INSTANCE.create(ApiService.class)
                .translatePicture(builder.build().part(0), "" + SPUtil.getToken(MyApplication.appContext), "FANYIRUANJIAN", languageFormType, languageToType, "" + AppInfo.getVersionCode(MyApplication.appContext), 2)
                .enqueue(new ApiCallback<XResult>() {
                    @Override
                    public void onError(String message) {
                        Log.i("yyytt7712", message+"");
                        Log.i("asd", "onLoadError: "+message);
                        new FailureDialog(mContext).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Call<XResult> call, XResult baseBean) {
                        // baseBean.result holds a JSON string, which is parsed again into
                        // PicTransBean.
                        picTransBean = gson.fromJson(baseBean.result, PicTransBean.class);
                        // Both names use separate currentTimeMillis calls. The _ori and _out
                        // suffixes keep them apart even when the two times are equal.
                        String oriPic = getFilesDir() + "/" + System.currentTimeMillis() + "_ori.jpg";
                        String outPic = getFilesDir() + "/" + System.currentTimeMillis() + "_out.jpg";
                        // Saves the full image shown in mCrop, not the crop, as the original for
                        // the history record.
                        BitmapUtils.saveBitmap(mCrop.getImageBitmap(), oriPic);
                        picTransBean.setOriPic(oriPic);
                        picTransBean.setOutPic(outPic);
                        // The content string parsed here is also the one stored in LocalPicBean,
                        // so history launches can parse it the same way.
                        mMultipleItemList= gson.fromJson(picTransBean.getContent(), new TypeToken<List<PicTransContentBean>>(){}.getType());

                        adapter.setList(mMultipleItemList);

                        for(int i = 0;i<mMultipleItemList.size();i++){
                            Log.i("yyytt881",mMultipleItemList.get(i).getRect());
                            Log.i("yyytt882",gson.toJson(mMultipleItemList.get(i).getPoints()));
                        }

                        hasResult = true;
                        // If writing the pasted image fails, the stack trace is printed and the
                        // flow goes on. outPic is still recorded as the output path.
                        try {
                            FileTypeUtils.writeFile(picTransBean.getPasteImg(), outPic);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog.dismiss();
                        String path = getCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
                        BitmapUtils.saveBitmap(mCrop.getImageBitmap(), path);

                        LocalPicBean localPicBean =null;
                        try {
                            localPicBean = new LocalPicBean(languageFormType, languageToType,picTransBean.getContent() , "", oriPic, outPic,"2",SPUtil.getString(CutEditActivity.this,"tran_form_pic","自动检测"),SPUtil.getString(CutEditActivity.this,"tran_to_pic","中文简体"),String.valueOf(System.currentTimeMillis()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the first two values are used; they become cutX and cutY on both
                        // the database record and picTransBean.
                        int[] wh = mCrop.getWh();
                        for (int res : wh) {
                            System.out.println(res);
                        }
                        localPicBean.setCutX(String.valueOf(wh[0]));
                        localPicBean.setCutY(String.valueOf(wh[1]));

                        picTransBean.setCutX(String.valueOf(wh[0]));
                        picTransBean.setCutY(String.valueOf(wh[1]));
                        Log.i("yyytt8899",localPicBean.getCutX()+":"+localPicBean.getCutY());

                        // Stores the result so it can be opened later through start with isHistory
                        // true.
                        PicImpl.insertFile(CutEditActivity.this, localPicBean);
                        isEditing = false;
                        mCrop.setCanDraw(false);
                        mZoom.setOneFingerScrollEnabled(true);
                        mZoom.zoomTo(1, false); // 缩小到初始大小
                        mZoom.setZoomEnabled(false);
                        clSecondContent.setVisibility(View.VISIBLE);
                        clFirstContent.setVisibility(View.GONE);

                        Log.i("yyytt771",mMultipleItemList.size() + ":"+picTransBean.toString());
                    }

                    @Override
                    public void onRetry() {
                        // 重新获取凭证后再次上传
                        SessionHelper.renew(new StatusCallback() {
                            @Override
                            public void onStatus(Integer code, String message) {
                                // Code 1 means the session was renewed, so upload runs again and
                                // shows the already visible loading dialog once more. Any other
                                // code just hides the dialog.
                                if (code == 1) {
                                    upload();
                                } else {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }


                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 sets the source language and request 1 the target, and each rejects a code
        // equal to the other side. Only a target change starts a new upload.
        if (data != null) {
            if (requestCode == 0) {
                if (data.getStringExtra("language_code").equals(languageToType)) {
                    showToast("源语言与目标语言不能相同~");
                    return;
                }
                // Code and label are saved under the same preference keys that initView reads, so
                // the choice survives a restart.
                mLanguageForm.setText(data.getStringExtra("language"));
                languageFormType = data.getStringExtra("language_code");
                SPUtil.putString(this,"tran_form_type_pic", languageFormType);
                SPUtil.putString(this,"tran_form_pic", data.getStringExtra("language"));
                Log.i(TAG, "languageFormType---" + languageFormType);
            } else if (requestCode == 1) {
                if (data.getStringExtra("language_code").equals(languageFormType)) {
                    showToast("源语言与目标语言不能相同~");
                    return;
                }
                languageToType = data.getStringExtra("language_code");
                SPUtil.putString(this,"tran_to_type_pic", languageToType);
                SPUtil.putString(this,"tran_to_pic", data.getStringExtra("language"));

                mLanguageTo.setText(data.getStringExtra("language"));
                // A successful upload still needs strokes in mCrop. Without them this only shows
                // the "please brush first" toast.
                upload();
            }

        }

        // Checked separately from the data branch, so a RESULT_OK for request 110 closes the
        // screen even when no data intent comes back.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            finish();
        }
    }

}
