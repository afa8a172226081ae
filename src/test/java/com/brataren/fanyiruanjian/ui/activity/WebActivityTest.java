/*
 * Drives WebActivity through its intent extras and through the object that the page's script
 * reaches under the name "android". The title extra must appear in the toolbar, and the url extra
 * must be the last url loaded. The bridge is then called directly: startNewActivity opens another
 * WebActivity with a filled-in url, and h5ResCode("9990") from a background thread replaces the
 * stored account id and reloads the page. closeWebView finishes the activity.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServerProcess;

/**
 * The web page: title and url from the extras, and the page's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsThePageAndAnswersItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13712340031";
        TestAccount.signIn(app, mobile);
        String url = "file:///android_asset/network.html";
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", "活动").putExtra("url", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("活动", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        WebActivity.JsInteration bridge = (WebActivity.JsInteration) shadowOf(view).getJavascriptInterface("android");
        String accountId = SPUtil.getAssId(web);
        bridge.startNewActivity("https://h5.test/cash{params}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("提现中心", next.getStringExtra("title"));
        assertEquals("https://h5.test/cash?aid=" + accountId + "&appName=FANYIRUANJIAN", next.getStringExtra("url"));

        // 9990 from the page's script thread: a new account id is fetched and stored, then the
        // page reloads on the UI thread
        Thread script = new Thread(() -> bridge.h5ResCode("9990"));
        script.start();
        script.join();
        // Right after join the reload count is still zero, so the reload does not happen on the
        // script thread. It is counted only after the test waits for the stored id to change.
        assertEquals(0, shadowOf(view).getReloadInvocations());
        waitFor(() -> !accountId.equals(SPUtil.getAssId(web)));
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // The stub server's admin view of the account must hold the same id the app stored.
        assertTrue(StubServerProcess.admin("admin/account?mobile=" + mobile, null)
                .contains("\"accountId\":\"" + SPUtil.getAssId(web) + "\""));

        bridge.closeWebView();
        assertTrue(web.isFinishing());
    }
}
