/*
 * Holds the server constants. The base address is read from a string resource through the
 * application context, and the endpoint paths are relative to it. It also holds device fields, a
 * device id derived from brand and model, and the two envelope passwords taken from ApiHelper.
 * getChannel looks up the build channel. ApiService's annotations use the paths, and
 * ApiHelper.baseParams uses the device fields, the id and the channel.
 */
package com.brataren.fanyiruanjian.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;

import java.nio.charset.StandardCharsets;

/**
 * The app server: its address (string resource server_url), paths, device fields and the
 * envelope passwords used by the user page.
 */
public class Api {

    public static final String BRAND = Build.BRAND;
    public static final String DEVICE_MODEL = Build.MODEL;
    /** Device id: stable for a brand and model, 32 upper-case hex digits. */
    public static final String UUID = java.util.UUID.nameUUIDFromBytes((BRAND + DEVICE_MODEL)
            .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();

    /**
     * Same values as ApiHelper's two constants under other names, so changing those changes these.
     */
    public static final String headerPwd = ApiHelper.HEADER_KEY;
    public static final String bodyPwd = ApiHelper.BODY_KEY;

    /**
     * The paths have no leading slash, so Retrofit resolves them against getBaseUrl, which must
     * end with "/" for its last segment to be kept.
     */
    public static final String SEND_CODE = "login/sendCode";
    public static final String LOGIN = "login/login";
    public static final String LOGIN_OUT = "login/logout";
    public static final String USER_INFO = "user/info";
    public static final String NEW_ACCOUNT = "user/newAccountId";
    public static final String FEED_BACK = "user/feedback";
    public static final String CANCEL_APPLY_INFO = "user/cancelInfo";
    public static final String CANCEL_APPLY = "user/cancelApply";
    public static final String INDEX = "index/personal";
    public static final String BAIDU_KEY = "config/baiduKey";
    public static final String CONSUME_INIT = "consume/init";
    public static final String DOCCOUNT_RESULT = "doc/result";
    public static final String DOCCOUNT = "baidu/doc/count";
    public static final String DOCCOUNT_TRAN = "baidu/doc/translate";
    public static final String TEXT_OCR = "baidu/text/ocr";
    public static final String TEXT_TRAN = "baidu/text/translate";

    /**
     * Uses MyApplication.appContext, which is assigned in MyApplication.onCreate; calling this
     * earlier throws NullPointerException.
     */
    public static String getBaseUrl() {
        return MyApplication.appContext.getString(R.string.server_url);
    }

    /**
     * The channel from the manifest meta-data "CHANNEL", else "ANDROID".
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key or a null value falls through to the default. For example, meta-data
            // CHANNEL="store1" returns "store1", and no meta-data returns "ANDROID".
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "ANDROID";
    }
}
