package com.brataren.fanyiruanjian.ui.mvp.login;

import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Login by SMS code: the model asks the server, the presenter reports to the view.
 */
public interface LoginContract {

    interface LoginView {
        void resultCode(CodeBean bean);

        void resultLogin(LoginBean bean);
    }

    interface LoginModel {
        Observable<CodeBean> requestCode(Map<String, Object> data);

        Observable<LoginBean> requestLogin(Map<String, Object> data);
    }

    interface LoginPresenter {
        void requestCode(Map<String, Object> data);

        void requestLogin(Map<String, Object> data);
    }
}
