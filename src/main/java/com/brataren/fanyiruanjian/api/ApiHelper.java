package com.brataren.fanyiruanjian.api;

import android.content.Context;

import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.uuid.AESUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The request envelope: the base params encrypted with HEADER_KEY go in the "token" header, the
 * JSON body with a timestamp encrypted with BODY_KEY is sent as {"vs": ...}.
 */
public class ApiHelper {

    public static final String HEADER_KEY = "FyRjHeaderKey016";
    public static final String BODY_KEY = "FyRjBodyKey00016";
    public static final String APP_NAME = "FANYIRUANJIAN";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static JsonObject baseParams(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("appName", APP_NAME);
        object.addProperty("brand", Api.BRAND);
        object.addProperty("channel", Api.getChannel(context));
        object.addProperty("deviceModel", Api.DEVICE_MODEL);
        object.addProperty("deviceType", "ANDROID");
        object.addProperty("uuid", Api.UUID);
        object.addProperty("version", MyUtils.getAppVersionName(context));
        return object;
    }

    /** The encrypted base params, the value of the "token" header. */
    public static String header(Context context) {
        return AESUtil.encrypt(baseParams(context).toString(), HEADER_KEY);
    }

    /** {"vs": encrypted JSON of the fields plus "timestamp"}. */
    public static RequestBody body(Map<String, Object> fields) {
        JsonObject object = new Gson().toJsonTree(fields).getAsJsonObject();
        object.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        JsonObject vs = new JsonObject();
        vs.addProperty("vs", AESUtil.encrypt(object.toString(), BODY_KEY));
        return RequestBody.create(JSON, vs.toString());
    }
}
