/*
 * Receives the picture-translation reply for PicTranslationActivity.upload and updates that
 * activity. On success it stores the output image, shows it and records the job in the local
 * database. On error it shows a failure dialog. On a retry request it renews the session so
 * RetryListener can upload filePath again. Both success and error hide the loading dialog.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.util.Log;

import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.entity.newBean.XResult;
import com.brataren.fanyiruanjian.utils.FileTypeUtils;
import com.brataren.fanyiruanjian.utils.GlideUtils;

import dialog.FailureDialog;

import net.ApiCallback;
import net.SessionHelper;

import retrofit2.Call;

public class TranslateCallback extends ApiCallback<XResult> {

    public final PicTranslationActivity owner;

    public final String filePath;

    public TranslateCallback(PicTranslationActivity owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onRetry() {
        SessionHelper.renew(new RetryListener(this));
    }

    @Override
    public void onError(String message) {
        Log.i("yyytt7712", "" + message);
        Log.i("asd", "onLoadError: " + message);
        // 展示弹窗
        FailureDialog dialog = new FailureDialog(owner.mContext);
        dialog.show();
        owner.loadingDialog.hide();
    }

    @Override
    public void onSuccess(Call<XResult> call, XResult response) {
        // The result string is parsed into a new bean that replaces the activity's, so later image
        // toggles and saves use this reply.
        owner.picTransBean = owner.gson.fromJson(response.result, PicTransBean.class);
        // 设置成功
        String toImagePath = owner.getCacheDir() + "/" + System.currentTimeMillis() + "_" + "out.jpg";
        owner.picTransBean.setOriPic(filePath);
        owner.picTransBean.setOutPic(toImagePath);
        // A failed write is only logged; the path is still stored, loaded and recorded.
        try {
            FileTypeUtils.writeFile(owner.picTransBean.getPasteImg(), toImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideUtils.load(owner.mContext, toImagePath, owner.ivShow);
        owner.loadingDialog.hide();

        Log.i("yyytt771", "" + response.result);
        // 添加到数据库
        LocalPicBean localPicBean = null;
        try {
            // Language codes and labels are the ones the activity shows.
            localPicBean = new LocalPicBean(owner.fromCode,
                    owner.toCode,
                    owner.picTransBean.getContent(),
                    owner.picTransBean.getReturnMsg(),
                    filePath,
                    toImagePath,
                    "1",
                    owner.mLanguageForm.getText().toString(),
                    owner.mLanguageTo.getText().toString(),
                    String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PicImpl.insertFile(owner, localPicBean);
    }
}
