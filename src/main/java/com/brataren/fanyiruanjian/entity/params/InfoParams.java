/*
 * Builds the request envelope from the app name and the stored account id and token; params is
 * protected so a subclass can add its own fields before toBody turns the map into a RequestBody.
 */
package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.brataren.fanyiruanjian.api.ApiHelper;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The signed-in user's account id and token, sent in the request envelope.
 */
public class InfoParams {
    protected final Map<String, Object> params = new HashMap<>();

    /**
     * The id and token are read once here, so an object made before a new sign-in still sends the
     * old ones.
     */
    public InfoParams(Context context) {
        params.put("appName", ApiHelper.APP_NAME);
        params.put("accountId", SPUtil.getAssId(context));
        params.put("token", SPUtil.getToken(context));
    }

    public RequestBody toBody() {
        return ApiHelper.body(params);
    }
}
