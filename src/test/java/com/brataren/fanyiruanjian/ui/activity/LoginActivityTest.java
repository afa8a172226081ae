/*
 * Exercises LoginActivity against the server started by StubServerProcess. One test does a full
 * sign-in with the SMS code the server printed for the mobile, then refreshes the profile and logs
 * out through RetrofitUtils. The other checks the screen's checks on phone, agreement box and
 * code. Network answers arrive asynchronously, so each step after a click polls with waitFor. The
 * server's admin endpoint is used both to read an account, including its token, and to change its
 * profile.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.entity.params.LoginOutParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StubServerProcess;

/**
 * Login with the SMS code the stand-in server prints, and the rules the screen checks first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        // Built after the server is running, fresh for each test, so the screen's state never
        // carries over between tests.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Polls up to 150 rounds: idle the main looper, check, then sleep 100 ms. A condition
     * therefore gets about 15 seconds before AssertionError. Idling before each check lets
     * callbacks posted to the main thread run first.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Every click goes through here so that consecutive clicks in a test are never swallowed. A
     * swallowed click would leave the following assertion reading an older toast.
     */
    private void click(int id) throws InterruptedException {
        Thread.sleep(1100); // MyUtils.isFastClick lets one click a second through
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithPrintedCode() throws Exception {
        String mobile = "13812345671";
        type(R.id.ed_phone, mobile);
        click(R.id.send_code);
        TextView sendCode = activity.findViewById(R.id.send_code);
        // The send button is disabled as soon as the request goes out, before the toast confirms
        // the send.
        assertFalse(sendCode.isEnabled());
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // printedCode returns the code the server generated for this mobile, so the login uses a
        // valid code.
        type(R.id.ed_pwd, StubServerProcess.printedCode(mobile));
        ((CheckBox) activity.findViewById(R.id.login_check)).setChecked(true);
        click(R.id.login_start);
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isLogin());
        // Passing null as the body reads the account; its stored token must equal the one the app
        // saved.
        String account = StubServerProcess.admin("admin/account?mobile=" + mobile, null);
        assertTrue(account.contains("\"token\":\"" + SPUtil.getToken(activity) + "\""));
        // the login's own profile request has answered before the profile changes
        waitFor(() -> "NORMAL".equals(SPUtil.getString(activity, "vip_type", null)));

        // the stored VIP state and cards follow the server's profile
        StubServerProcess.admin("admin/account?mobile=" + mobile, "{\"vipType\":\"VIP\",\"times\":5}");
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        // getInfo refreshes the profile asynchronously and reports through the listener. The
        // reference lets the test wait for onUpdate, after which isVip and getTimes reflect the
        // profile set above (VIP, 5).
        activity.getInfo(new com.brataren.fanyiruanjian.core.base.BaseActivity.InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean userInfo) {
                info.set(userInfo);
            }

            @Override
            public void onFiled(String msg) {
            }
        });
        waitFor(() -> info.get() != null);
        assertTrue(activity.isVip());
        assertEquals(5, activity.getTimes());

        // after logout the server no longer answers the old token
        assertTrue(RetrofitUtils.getInstance(false).netCreate(ApiService.login.class)
                .LOGIN_OUT(new LoginOutParams(activity).toBody()).blockingFirst().isSuccess());
        // Called directly with blockingFirst after LOGIN_OUT, the profile request fails, which
        // shows the server dropped the token.
        assertFalse(RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .GET_USER_INFO(new InfoParams(activity).toBody()).blockingFirst().getSuccess());
    }

    @Test
    public void rejectsBadPhoneCodeAndUncheckedAgreement() throws Exception {
        type(R.id.ed_phone, "15412345678"); // 4 may not follow 5
        // A rejected number shows the toast and leaves send_code enabled, unlike the valid number
        // in the other test.
        click(R.id.send_code);
        assertEquals("手机号码为空或不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.send_code).isEnabled());

        type(R.id.ed_phone, "13812345672");
        type(R.id.ed_pwd, "12a4");
        // The agreement check runs before the code format check: with the box unchecked, the
        // malformed "12a4" is not what gets reported.
        click(R.id.login_start);
        assertEquals("请先勾选隐私协议与用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.login_check)).setChecked(true);
        click(R.id.login_start);
        assertEquals("验证码为空或不合法", ShadowToast.getTextOfLatestToast());

        // a well-formed but wrong code: the server refuses, the button comes back
        type(R.id.ed_pwd, "000000");
        // This code passes the local checks, so the request reaches the server. login_start is
        // enabled again once the refusal arrives, which is what waitFor watches.
        click(R.id.login_start);
        waitFor(() -> activity.findViewById(R.id.login_start).isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLogin());
    }
}
