/*
 * Checks SettingActivity logged out and signed in. It covers the cache size text and clearing,
 * logout through the server, the profile page, and the web pages, market link and app-settings
 * intent behind the other rows. Signed-in tests call TestAccount.signIn before building the
 * screen, so it finds the stored token when created. Robolectric only records started activities,
 * so each target screen is built by hand from the captured intent.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.server.StubServerProcess;

/**
 * Settings: cache size and clear, logout, and the pages it opens (profile, agreement, privacy,
 * market, self-start).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Idling after the click runs any work the click posted before the test asserts.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // Writes 3 × 1024 bytes into a subfolder of the cache dir, so the size reads exactly
        // "3.00K". Clearing must also remove nested files, which cached.exists() checks.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/p1.tmp");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_cache);
        assertEquals("3.00K", size.getText().toString());
        // logged out: no profile row, the logout text keeps its place
        assertEquals(View.GONE, activity.findViewById(R.id.ll_info).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());

        click(activity, R.id.ll_clear_cache);
        assertEquals("已清理应用垃圾缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());

        // A second clear with nothing left gives a different toast, so the handler tells an empty
        // cache from a cleared one.
        click(activity, R.id.ll_clear_cache);
        assertEquals("已经是最棒的状态了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOut() throws Exception {
        String mobile = "13712340011";
        TestAccount.signIn(RuntimeEnvironment.getApplication(), mobile);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());

        // Logout goes through the server, so the test waits until the screen finishes. After that
        // the stored account id reads accountId_null, VIP is off, and LoginActivity has been
        // started.
        click(activity, R.id.tv_logout);
        waitFor(activity::isFinishing);
        assertFalse(activity.isLogin());
        assertEquals("accountId_null", SPUtil.getAssId(activity));
        assertFalse(activity.isVip());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the server dropped the token too
        assertTrue(StubServerProcess.admin("admin/account?mobile=" + mobile, null).contains("\"token\":null"));
    }

    @Test
    public void opensTheProfile() throws Exception {
        String mobile = "13712340012";
        TestAccount.signIn(RuntimeEnvironment.getApplication(), mobile);
        // The profile is changed on the server before settings open. UserInfoActivity fetches it
        // asynchronously and shows only the date part of vipExpireTime.
        StubServerProcess.admin("admin/account?mobile=" + mobile, "{\"vipType\":\"VIP\",\"vipExpireTime\":\"2099-01-02 03:04:05\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_info);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView vip = profile.findViewById(R.id.tv_info_vip);
        waitFor(() -> vip.getText().toString().equals("有效期至2099-01-02"));
        // The nickname the server returns ends with the mobile's last four digits, 0012 here.
        assertEquals("用户0012", ((TextView) profile.findViewById(R.id.tv_info_nickname)).getText().toString());
        assertEquals(mobile, ((TextView) profile.findViewById(R.id.tv_info_mobile)).getText().toString());
    }

    @Test
    public void opensItsPages() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"network.html", "yinsi_fy.html"};
        int[] rows = {R.id.ll_proxy, R.id.ll_private};
        // Both rows open NetworkActivity and differ only by the int extra i: 0 for the agreement,
        // 1 for privacy. That value picks the title and the asset page.
        for (int i = 0; i < 2; i++) {
            click(settings, rows[i]);
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(i, intent.getIntExtra("i", -1));
            NetworkActivity page = Robolectric.buildActivity(NetworkActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            android.webkit.WebView web = page.findViewById(R.id.load_network);
            String loaded = shadowOf(web).getLastLoadedUrl();
            // Only the agreement page's URL carries a query string.
            assertEquals(i == 0 ? "file:///android_asset/network.html?aaaaa=123" : "file:///android_asset/yinsi_fy.html", loaded);
            // once the page has loaded, the agreement's setCompanyName() is run
            shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
            assertEquals(i == 0 ? "javascript:setCompanyName()" : loaded, shadowOf(web).getLastLoadedUrl());
            // Reads the asset file itself to confirm it contains the title, and that only the
            // agreement defines setCompanyName, matching the javascript call checked above.
            try (InputStream in = page.getAssets().open(pages[i])) {
                // With the \A delimiter, Scanner returns the whole stream as one token.
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(html.contains(titles[i]));
                assertEquals(i == 0, html.contains("function setCompanyName()"));
            }
        }
        click(settings, R.id.ll_welcome);
        // The rate row opens the market page for this app's own package name, read from the
        // application's shadow.
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(settings.getApplication()).getNextStartedActivity().getDataString());
        click(settings, R.id.ll_launch_setting);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(settings.getApplication()).getNextStartedActivity().getAction());
    }
}
