/*
 * Signs a user in by phone number and one-time code. Tapping the send-code view checks the number
 * and asks the presenter for a code, and a successful resultCode starts a 60-second countdown that
 * keeps that view disabled. Tapping login needs the agreement box ticked, a network and a
 * digits-only code, then sends a map of account and device values through the presenter.
 * resultLogin stores the mobile, token and account id and closes the screen, or re-enables the
 * button on failure. The downTimer field is shared by these paths and is cancelled by the toolbar
 * arrow, finishModule and a successful login.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.core.mvp.BaseMvpActivity;
import com.brataren.fanyiruanjian.core.mvp.BasePresenter;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.ui.mvp.login.LoginContract;
import com.brataren.fanyiruanjian.ui.mvp.login.LoginModelImpl;
import com.brataren.fanyiruanjian.ui.mvp.login.LoginPresenterImpl;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginModelImpl, LoginPresenterImpl> implements LoginContract.LoginView {

    @BindView(R.id.login_toolbar)
    Toolbar loginToolbar;
    @BindView(R.id.ed_phone)
    EditText editPhone;
    @BindView(R.id.ed_pwd)
    EditText editPwd;
    @BindView(R.id.login_start)
    Button loginButton;

    @BindView(R.id.login_treaty_text)
    TextView agreementText;
    @BindView(R.id.send_code)
    TextView sendCodeText;
    @BindView(R.id.login_check)
    CheckBox loginCheck;

    /**
     * Holds the running code countdown, or null before any code has been sent; a new one is
     * created on each successful resultCode.
     */
    private CountDownTimer downTimer;
    private String TAG = "LoginActivity";

    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        statusBar(true);
        // Top padding equal to the status bar height keeps the toolbar content from sitting under
        // the bar.
        loginToolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        requestPermission();

        // Cancels the countdown before leaving so its onTick and onFinish stop touching this
        // screen's views.
        loginToolbar.setNavigationOnClickListener(v -> {
            if (downTimer != null) {
                downTimer.cancel();
            }
            finish();
        });
    }

    @Override
    protected void LoadData() {
        SpannableString spannableString = new SpannableString(getString(R.string.xieyi));
        // Spans use end-exclusive offsets, so characters 8–11 and 13–16 of R.string.xieyi become
        // clickable; editing that string means moving these offsets, and an end past its length
        // makes setSpan throw.
        spannableString.setSpan(MyUtils.getClickSpan(this, 0), 8, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(MyUtils.getClickSpan(this, 1), 13, 17, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Without LinkMovementMethod the spans would render but never receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @OnClick({R.id.login_start, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                if (isNetWork()) {

                    // The request goes out only when MyUtils.isFastClick() returns true; otherwise
                    // the tap is ignored with no message.
                    if (MyUtils.isFastClick()) {
                        String s = editPhone.getText().toString();
                        // Accepts exactly 11 digits: a leading 1, a second digit of 3, 5, 6, 7 or
                        // 8, a third digit limited by that second digit, then 8 more. For example,
                        // 13812345678 passes, while 15412345678 fails because 4 is not allowed
                        // after 5, and 17512345678 fails because 5 is not allowed after 7.
                        String match = "^1{1}(3{1}\\d{1}|5{1}[012356789]{1}|8{1}[0123456789]{1}|7{1}[0123678]{1}|6{1}[0123456789]{1})\\d{8}$";
                        boolean matches = s.matches(match);
                        if (matches) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("mobile", s);
                            data.put("appName", "FANYIRUANJIAN");
                            presenter.requestCode(data);

                            // Disabled at once so a second request can't be sent; resultCode
                            // re-enables it on failure, and the countdown's onFinish re-enables it
                            // on success.
                            sendCodeText.setEnabled(false);
                        } else {
                            showToast("手机号码为空或不合法");
                        }
                    }
                } else {
                    showToast("无网络连接");
                }
                break;
            case R.id.login_start:
                if (loginCheck.isChecked()) {
                    if (isNetWork()) {
                        if (MyUtils.isFastClick()) {
                            String s = editPwd.getText().toString();
                            // Requires one or more digits, so an empty code is rejected; the
                            // length is not checked.
                            String match = "^\\d+$";
                            boolean matches = s.matches(match);
                            if (matches) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("mobile", editPhone.getText().toString());
                                data.put("verifyCode", s);
                                // accountId, headImg and uuid are fixed strings sent the same on
                                // every login, while brand and deviceModel come from Api constants
                                // and version from the installed app's version name.
                                data.put("accountId", "t9xIkF2dqjlREJyhpGCK+fOlFUCD8npFNz5A7Xoiz/E=");
                                data.put("appName", "FANYIRUANJIAN");
                                data.put("brand", Api.BRAND);
                                data.put("channel", "ANDROID");
                                data.put("deviceModel", Api.DEVICE_MODEL);
                                data.put("headImg", "http://assets.example/common/head/1578303552334.png");
                                data.put("deviceType", "ANDROID");
                                data.put("uuid", "BDAF6B4D5DC04AEFBCF86C7EFC94DE97");
                                data.put("version", MyUtils.getAppVersionName(this));
                                presenter.requestLogin(data);

                                // The button stays disabled until resultLogin arrives; only its
                                // failure branch enables it again.
                                loginButton.setText("登录中...");
                                loginButton.setEnabled(false);
                            } else {
                                showToast("验证码为空或不合法");
                            }
                        }
                    } else {
                        showToast("无网络连接");
                    }
                } else {
                    showToast("请先勾选隐私协议与用户协议");
                }
                break;
            default:
                Log.e(TAG, "login_default");
        }
    }

    /**
     * 倒计时1分钟
     */
    private CountDownTimer timeDown() {
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, rounded down: 45500 ms shows as "45s".
                long res = millisUntilFinished / 1000;
                sendCodeText.setText(res + "s");
            }

            @Override
            public void onFinish() {
                sendCodeText.setEnabled(true);
                sendCodeText.setText("获取验证码");
                // If the screen is not in the foreground when the minute ends, it closes itself
                // instead of waiting for the user.
                if (!MyUtils.isForeground(LoginActivity.this)) {
                    finish();
                    Log.e("loginActivity", "   finish");
                }
            }
        };
    }

    /**
     * 权限请求
     */
    protected void requestPermission() {
        // Asks for the storage group only when it isn't already held; the callbacks only show
        // toasts, so nothing on this screen waits on the result.
        if (!XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            XXPermissions.with(this)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                Toast.makeText(LoginActivity.this, "权限获取成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // The hint appears only when the callback reports quick; any other
                            // denial stays silent.
                            if (quick) {
                                Toast.makeText(LoginActivity.this, "权限被拒绝，请手动授予权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    @Override
    public void resultCode(CodeBean bean) {
        if (bean.isSuccess()) {
            // Each successful send creates a fresh timer; the send view stays disabled from the
            // click until onFinish, so only one timer runs at a time.
            downTimer = timeDown();
            downTimer.start();
            showToast("验证码已发送");
        } else {
            Toast.makeText(this, "发送验证码失败", Toast.LENGTH_LONG).show();
            Log.e(TAG, "resultCode: " + bean.getReturnCode());
            // Lets the user retry at once, since no countdown was started.
            sendCodeText.setEnabled(true);
        }
    }

    @Override
    public void resultLogin(LoginBean bean) {
        if (bean.isSuccess()) {
            showToast("登录成功");
            loginButton.setText("注册/登录");
            // Saves the number typed in the field, not one returned by the server, together with
            // the token and account id from the result.
            SPUtil.putString(this, "mobile", editPhone.getText().toString());
            SPUtil.putToken(this, bean.getResult().getToken());
            SPUtil.putAssId(this, bean.getResult().getAccountId());
            if (downTimer != null) {
                downTimer.cancel();
            }
            // finish() only schedules closing, so getInfo still runs afterwards on this instance.
            finish();
            getInfo(null);
        } else {
            showToast(bean.getErrorMsg());
            // Re-enabling here is the only way out of the disabled state set at the click.
            loginButton.setText("重新登录");
            loginButton.setEnabled(true);
        }
    }
}
