/*
 * Robolectric test against the stub server. It sends a verification code for a fixed mobile
 * number, logs in with the code the server produced, and fetches user info with the returned
 * account id and token, expecting the same number back. It then checks that a body encrypted under
 * another AES key is refused, and that the index call succeeds only with ApiHelper.header's
 * encrypted header.
 */
package com.brataren.fanyiruanjian.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.utils.EncryptionUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.uuid.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import stubs.server.StubServerProcess;

/**
 * The AES envelope between the client and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    private static final String MOBILE = "13912340001";

    @Before
    public void setUp() {
        // Runs before the test so the server is up before any request.
        StubServerProcess.ensureStarted();
    }

    @Test
    public void envelopeRoundTrip() {
        ApiService.login login = RetrofitUtils.getInstance(false).netCreate(ApiService.login.class);
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", MOBILE);
        // blockingFirst waits for the Observable's first emission, which makes each call
        // synchronous inside the test.
        assertTrue(login.SEND_CODE(ApiHelper.body(data)).blockingFirst().isSuccess());
        // The client never sees the code in the SEND_CODE reply, so the test reads it from
        // StubServerProcess.printedCode for this number.
        data.put("verifyCode", StubServerProcess.printedCode(MOBILE));
        LoginBean bean = login.LOGIN(ApiHelper.body(data)).blockingFirst();
        assertTrue(bean.isSuccess());

        ApiService.user user = RetrofitUtils.getInstance(false).netCreate(ApiService.user.class);
        Map<String, Object> info = new HashMap<>();
        info.put("accountId", bean.getResult().getAccountId());
        info.put("token", bean.getResult().getToken());
        UserInfoBean userInfo = user.GET_USER_INFO(ApiHelper.body(info)).blockingFirst();
        assertTrue(userInfo.getSuccess());
        assertEquals(MOBILE, userInfo.getResult().getMobile());

        // the same fields under another key cannot be opened
        RequestBody wrongKey = RequestBody.create(ApiHelper.JSON,
                "{\"vs\":\"" + AESUtil.encrypt("{\"accountId\":\"" + bean.getResult().getAccountId() + "\"}", "0123456789abcdef") + "\"}");
        // The body is built by hand with AESUtil and a key ApiHelper does not use, so the server
        // cannot open it and the call must come back unsuccessful.
        assertFalse(user.GET_USER_INFO(wrongKey).blockingFirst().getSuccess());

        // the index needs the encrypted base params as header
        Map<String, Object> body = new HashMap<>();
        // The body is encrypted with EncryptionUtils under Api.bodyPwd and uses a fixed timestamp,
        // so the request is the same on every run.
        body.put("vs", EncryptionUtils.encrypt("{\"timestamp\":\"2026-01-01 00:00:00\"}", Api.bodyPwd));
        RequestBody indexBody = RequestBody.create(ApiHelper.JSON, new com.google.gson.Gson().toJson(body));
        IndexBean index = user.GET_INDEX("FANYIRUANJIAN",
                ApiHelper.header(RuntimeEnvironment.getApplication()), indexBody).blockingFirst();
        assertTrue(index.isSuccess());
        assertNotNull(index.getResult().getPersonalServiceVos());
        // The same body with a plain-text header must fail, showing that the server checks the
        // header's encryption and not only the body.
        assertFalse(user.GET_INDEX("FANYIRUANJIAN", "not encrypted", indexBody).blockingFirst().isSuccess());
    }
}
