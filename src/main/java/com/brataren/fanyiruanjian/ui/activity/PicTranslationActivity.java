/*
 * Shows a translated picture and lets the user compare it with the original, change the target
 * language and save the result to the gallery. It is started through start with a PicTransBean,
 * the original image path and a history flag. setupViews reads these and takes the language codes
 * either from stored preferences or, for history entries, from the bean. Picking a new target
 * stores it and calls upload, which sends the original image to translatePicture and passes the
 * reply to TranslateCallback. That callback replaces picTransBean and the shown image.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ResultCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import dialog.LoadingDialog;

import gallery.GallerySaver;
import gallery.SaveCallback;

import info.AppInfo;

import listeners.GuideAnimListener;
import listeners.GuideClickListener;

import net.ApiService;
import net.RetrofitClient;

import util.ActionGuard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PicTranslationActivity extends BaseActivity {
    @BindView(R.id.iv_show)
    public ImageView ivShow;

    @BindView(R.id.lotte_anim)
    public LottieAnimationView lottieAnim;

    /**
     * Replaced by TranslateCallback after each successful upload, so later image toggles and saves
     * use the newest output.
     */
    public PicTransBean picTransBean;

    public LoadingDialog loadingDialog;

    @BindView(R.id.iv_pz)
    public ImageView iv_pz;

    @BindView(R.id.cl_guide_on)
    public ConstraintLayout clGuideOn;

    @BindView(R.id.language_form)
    public TextView mLanguageForm;
    @BindView(R.id.language_to)
    public TextView mLanguageTo;

    // 根据 语言标识 进行接口调用
    public String fromCode = "auto" , toCode = "zh";

    public static final int requestCode = 0;

    @BindView(R.id.iv_change)
    public ImageView mChange;

    /**
     * Path of the untranslated image; upload resends it, and the image toggle shows it.
     */
    public String oriPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_translation;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        statusBar(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        // all_show stays true until the first visit, so the tap guide and its animation appear
        // once; the flag is written false right after being shown.
        boolean first_in = SPUtil.getBoolean(this, "all_show", Boolean.TRUE);
        if (first_in) {
            // 动画文件夹位置
            lottieAnim.setImageAssetsFolder("images/");
            // 动画json文件名
            lottieAnim.setAnimation("dianji.json");
            lottieAnim.loop(false);
            lottieAnim.playAnimation();
            //监听
            lottieAnim.addAnimatorListener(new GuideAnimListener(this));
            clGuideOn.setVisibility(View.VISIBLE);
            clGuideOn.setOnClickListener(new GuideClickListener(this));
            SPUtil.putBoolean(this, "all_show", Boolean.FALSE);
        }

        // picTransBean is used immediately below, so every launch must carry it; start always puts
        // it into the intent.
        picTransBean = (PicTransBean) getIntent().getSerializableExtra("picTransBean");
        isHistory = getIntent().getBooleanExtra("isHistory", false);

        GlideUtils.load(mContext, picTransBean.getOutPic(), ivShow);

        oriPath = getIntent().getStringExtra("oriPath");

        // 构建不可取消的加载弹窗
        // The loading dialog ignores back presses and outside touches. Only TranslateCallback
        // hides it, on success or on error.
        LoadingDialog loading = new LoadingDialog(null);
        loading.context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null, false);
        TextView tipView = view.findViewById(R.id.tv_tip);
        loading.dialog = new Dialog(loading.context, R.style.LoadingDialog);
        loading.dialog.setContentView(view);
        loading.dialog.setCancelable(false);
        loading.dialog.setCanceledOnTouchOutside(false);
        loadingDialog = loading;

        // Fresh results take both codes and labels from the same preference keys that
        // LanguagePicActivity and onActivityResult use. History entries keep the languages saved
        // with them, so an entry made from en to jp still shows that pair.
        if (!isHistory) {
            iv_pz.setImageResource(R.mipmap.ic_take_photo);
            iv_pz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            fromCode = SPUtil.getString(this, "tran_form_type_pic", "auto");
            toCode = SPUtil.getString(this, "tran_to_type_pic", "zh");
            mLanguageForm.setText(SPUtil.getString(this, "tran_form_pic", "自动检测"));
            mLanguageTo.setText(SPUtil.getString(this, "tran_to_pic", "中文简体"));
        } else {
            fromCode = picTransBean.getFrom();
            toCode = picTransBean.getTo();
            mLanguageForm.setText(picTransBean.getFromText());
            mLanguageTo.setText(picTransBean.getToText());
        }
    }

    /**
     * Each call shows the loading dialog and sends one multipart request with the file at path
     * under the form field multipartFile. fromCode and toCode are read at call time, so
     * onActivityResult must set toCode before calling this.
     */
    public final void upload(String path) {
        loadingDialog.show();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        MediaType mediaType = MediaType.parse("*/*; charset=utf-8");
        File file = new File(path);
        RequestBody body = RequestBody.create(mediaType, file);
        requestBody.addFormDataPart("multipartFile", file.getName(), body);

        // The token and version code are sent as strings. The reply, a retry request and an error
        // all go to TranslateCallback, which keeps path so a retry can resend the same file.
        RetrofitClient.Holder.INSTANCE.create(ApiService.class).translatePicture(requestBody.build().part(0),
                "" + SPUtil.getToken(MyApplication.appContext),
                "FANYIRUANJIAN",
                fromCode,
                toCode,
                "" + AppInfo.getVersionCode(MyApplication.appContext),
                1
        ).enqueue(new TranslateCallback(this, path));
    }

    @OnClick({R.id.iv_back, R.id.lotte_anim, R.id.iv_change, R.id.language_form, R.id.language_to, R.id.iv_show, R.id.tv_copy})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // 从这里回退
                finish();
                break;
            case R.id.lotte_anim:
                Intent intent = new Intent(mContext, TextDzActivity.class);
                intent.putExtra("picTransBean", picTransBean);
                mContext.startActivity(intent);
                break;
            case R.id.language_to:
                // 跳转到语言选择页面
                selectLanguage(1, false);
                break;
            case R.id.iv_change:
                break;
            case R.id.iv_show:
                // 切换图片
                if (showingOutput) {
                    // 显示为原图
                    showingOutput = false;
                    GlideUtils.load(mContext, oriPath, ivShow);
                } else {
                    // 显示结果图
                    showingOutput = true;
                    GlideUtils.load(mContext, picTransBean.getOutPic(), ivShow);
                }
                break;
            case R.id.tv_copy:
                // 保存结果图到相册
                ActionGuard.run(this, new ResultCallback() {
                    @Override
                    public void onResult(Integer result, String msg) {
                        String outPic = picTransBean.getOutPic();
                        FileInputStream is = null;
                        try {
                            is = new FileInputStream(outPic);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            showToast("保存失败");
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        GallerySaver.save(PicTranslationActivity.this, bitmap, new SaveCallback() {
                            @Override
                            public void onFailure() {
                                showToast("保存失败");
                            }

                            @Override
                            public void onError(Exception exception) {
                                showToast("保存失败");
                            }

                            @Override
                            public void onSuccess(String s) {
                                showToast("保存成功");
                            }
                        });

                    }
                });
                break;
        }
    }

    // 跳转语言选择界面进行选择语言效果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the picker opened for the target side. data is null when the picker
        // closes without setting a result.
        if (data != null && requestCode == 1) {
            Log.i("yyytt44", data.getStringExtra("language_code") + ":" + fromCode);
            // 刷新界面，存储数据
            if (data.getStringExtra("language_code").equals(fromCode)) {
                showToast("源语言与目标语言不能相同~");
            }else if (data.getStringExtra("language_code").contains("auto")){
                showToast("目标语言不能为自动检测！");
            } else {
                // The assignment updates toCode before the value is stored, so the upload below
                // already sends the new target.
                SPUtil.putString(this, "tran_to_type_pic", (toCode = data.getStringExtra("language_code")));
                SPUtil.putString(this, "tran_to_pic", (data.getStringExtra("language")));
                mLanguageTo.setText(data.getStringExtra("language"));

                // Without an original path there is nothing to resend, so only the label changes.
                if (!TextUtils.isEmpty(oriPath))
                // 刷新完后，进行网络请求
                upload(oriPath);
            }
        }
        // Request code 110 returning RESULT_OK closes this screen as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            finish();
        }
    }

    public boolean showingOutput = true;

    public boolean isHistory = false;

    /**
     * Passing true for isHistory makes setupViews use the languages stored in picTransBean instead
     * of the saved preferences. The camera button then keeps its layout image and gets no click
     * listener.
     */
    public static void start(Context context, PicTransBean picTransBean, String oriPath, Boolean isHistory) {
        Intent intent = new Intent(context, PicTranslationActivity.class);
        intent.putExtra("picTransBean", picTransBean);
        intent.putExtra("oriPath", oriPath);
        intent.putExtra("isHistory", isHistory);
        context.startActivity(intent);
    }
}
