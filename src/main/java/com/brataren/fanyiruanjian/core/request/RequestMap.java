package com.brataren.fanyiruanjian.core.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Text recognition and text translation through the app server. Every listener is called on the
 * main thread.
 */
public class RequestMap {

    private final Context context;

    public RequestMap(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface OCRListener {
        void onOcr(TextRecognitionBean result);

        void onFail(String e);
    }

    public interface TranslationListener {
        void onTran(TextTranslateBean bean);

        void onFail(String code);
    }

    /**
     * Recognises the text in bitmap; ocrLanguageType is the picker's OCR code ("auto_detect",
     * "CHN_ENG", "ENG", ...).
     */
    public void textOcr(Bitmap bitmap, String ocrLanguageType, OCRListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Map<String, String> params = new HashMap<>();
        params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        params.put("language_type", ocrLanguageType);
        RetrofitUtils.getInstance2(false)
                .netCreate(ApiService.baidu.class)
                .TEXT_OCR(params)
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    if (bean.getWords_result() != null) {
                        listener.onOcr(bean);
                    } else {
                        listener.onFail(bean.getError_msg());
                    }
                }, e -> listener.onFail(String.valueOf(e.getMessage())));
    }

    /**
     * Translates text line by line from one language code to another ("auto" detects the
     * source); dict asks for dictionary lines when the text is a single word.
     */
    public void startTranslation(String text, String from, String to, TranslationListener listener, boolean dict) {
        Map<String, String> params = new HashMap<>();
        params.put("q", text == null ? "" : text);
        params.put("from", from);
        params.put("to", to);
        params.put("dict", dict ? "1" : "0");
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.baidu.class)
                .TEXT_TRAN(params)
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    if (bean.getTrans_result() != null && !bean.getTrans_result().isEmpty()) {
                        listener.onTran(bean);
                    } else {
                        listener.onFail(bean.getError_msg());
                    }
                }, e -> listener.onFail(String.valueOf(e.getMessage())));
    }
}
