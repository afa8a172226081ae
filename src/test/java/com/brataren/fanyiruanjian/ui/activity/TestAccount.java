/*
 * Gives tests a logged-in account without LoginActivity. signIn requests a code for the mobile,
 * reads back the code the server printed, logs in synchronously with blockingFirst, and writes the
 * mobile, token and account id through SPUtil. waitFor polls a condition while idling the main
 * looper, so Rx answers posted there get delivered.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brataren.fanyiruanjian.api.ApiHelper;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServerProcess;

/**
 * Test support for the account screens: signs a mobile in on the stand-in server and stores the
 * login as LoginActivity does; waits for the app's Rx answers on the main looper.
 */
final class TestAccount {

    static void signIn(Context context, String mobile) {
        StubServerProcess.ensureStarted();
        ApiService.login login = RetrofitUtils.getInstance(false).netCreate(ApiService.login.class);
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        // Each call asserts success, so a failed send or login fails the test here rather than in
        // a later screen.
        assertTrue(login.SEND_CODE(ApiHelper.body(data)).blockingFirst().isSuccess());
        // The code can only be read after SEND_CODE has succeeded, since that is what makes the
        // server print one for this mobile.
        data.put("verifyCode", StubServerProcess.printedCode(mobile));
        LoginBean bean = login.LOGIN(ApiHelper.body(data)).blockingFirst();
        assertTrue(bean.isSuccess());
        SPUtil.putString(context, "mobile", mobile);
        SPUtil.putToken(context, bean.getResult().getToken());
        SPUtil.putAssId(context, bean.getResult().getAccountId());
    }

    /**
     * At most 150 rounds of idle, check and a 100 ms sleep, about 15 seconds. The last sleep is
     * followed by the timeout, not another check.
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
}
