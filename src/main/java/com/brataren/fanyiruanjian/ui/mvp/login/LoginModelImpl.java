/*
 * Builds the login service, wraps the request map with ApiHelper.body, and returns the send-code
 * or login call as an Observable. LoginPresenterImpl subscribes to it.
 */
package com.brataren.fanyiruanjian.ui.mvp.login;

import com.brataren.fanyiruanjian.api.ApiHelper;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Sends the code and login requests in the app server's envelope.
 */
public class LoginModelImpl implements LoginContract.LoginModel {

    @Override
    public Observable<CodeBean> requestCode(Map<String, Object> data) {
        // A new service is made for each call, and nothing is sent until the returned Observable
        // is subscribed.
        return RetrofitUtils.getInstance(false).netCreate(ApiService.login.class)
                .SEND_CODE(ApiHelper.body(data))
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<LoginBean> requestLogin(Map<String, Object> data) {
        // Same path as requestCode, but through the LOGIN endpoint with its own bean type.
        return RetrofitUtils.getInstance(false).netCreate(ApiService.login.class)
                .LOGIN(ApiHelper.body(data))
                .compose(RxSchedulers.io_main());
    }
}
