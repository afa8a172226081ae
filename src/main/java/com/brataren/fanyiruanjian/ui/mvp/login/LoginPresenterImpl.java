/*
 * Subscribes to each model request and passes the answer to the view, but only if one is attached
 * at that moment. An error becomes an answer too: an empty CodeBean, or a LoginBean carrying a
 * network message, so the view handles both outcomes in one callback.
 */
package com.brataren.fanyiruanjian.ui.mvp.login;

import com.brataren.fanyiruanjian.core.mvp.BasePresenter;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;

import java.util.Map;

/**
 * Hands the answers to the view while it is attached; a failed request counts as a failed answer.
 */
public class LoginPresenterImpl extends BasePresenter<LoginModelImpl, LoginContract.LoginView>
        implements LoginContract.LoginPresenter {

    public LoginPresenterImpl() {
        // The model is fixed at construction; mView comes from BasePresenter.
        mModel = new LoginModelImpl();
    }

    @Override
    public void requestCode(Map<String, Object> data) {
        mModel.requestCode(data).subscribe(bean -> {
            // The view may have detached while the request ran, so each callback checks mView
            // again.
            if (mView != null) {
                mView.resultCode(bean);
            }
        }, e -> {
            if (mView != null) {
                // An error is handed to the view as an empty bean, so the view's own checks treat
                // it as failure.
                mView.resultCode(new CodeBean());
            }
        });
    }

    @Override
    public void requestLogin(Map<String, Object> data) {
        mModel.requestLogin(data).subscribe(bean -> {
            if (mView != null) {
                mView.resultLogin(bean);
            }
        }, e -> {
            if (mView != null) {
                // The login error carries a readable message the view can show.
                mView.resultLogin(new LoginBean("网络异常，请稍后重试"));
            }
        });
    }
}
