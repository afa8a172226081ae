/*
 * Checks the app's entry screen: that the launcher intent resolves to HomeActivity, its tab
 * titles, the home tab's photo and document buttons, and the user tab's sign-in state and service
 * list. Tabs are reached by setting the ViewPager's current item, and index 2 is the user tab.
 * TestAccount applies the sign-in, which only shows after a pause/resume cycle; the user name then
 * arrives from the server, so the tests wait for it.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServerProcess;

/**
 * The start: the manifest's launcher opens HomeActivity with its three tabs; the home tab opens
 * the photo modes and documents, the user tab logs in and opens its more services.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensTheTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the test follows whichever activity the
        // manifest declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();

        TabLayout tabs = activity.findViewById(R.id.home_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("对话", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());

        // Permissions are granted first, so the photo button goes straight to the camera instead
        // of asking for them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.home_photo_tran).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The photo-translate button passes funId 1; the default of -1 would show that the extra
        // is missing.
        assertEquals(1, camera.getIntExtra("funId", -1));
        activity.findViewById(R.id.home_document).performClick();
        assertEquals(DocumentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userTabLogsIn() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_un_logined).getVisibility());

        activity.findViewById(R.id.ll_un_logined).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestAccount.signIn(activity, "13712340031");
        // pause and resume make the tab read the stored sign-in again.
        controller.pause().resume();
        TextView name = activity.findViewById(R.id.tv_user_name);
        // For 13712340031 the expected name is 用户 plus the last four digits, 0031.
        waitFor(() -> "用户0031".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_logined).getVisibility());
        // The signed-out block becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_un_logined).getVisibility());
    }

    /** The user tab's more services open their pages; a service flagged for login asks for it first. */
    @Test
    public void userTabServicesOpenWebPages() throws Exception {
        StubServerProcess.ensureStarted();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(2);
        RecyclerView more = activity.findViewById(R.id.rv_more);
        // The service list loads from the server after setup; two entries are expected.
        waitFor(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_more).getVisibility());

        LanguagePicActivityTest.row(more, 0).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("翻译技巧", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/static/service\\.html"));

        LanguagePicActivityTest.row(more, 1).itemView.performClick();
        // Row 1 is flagged for login, so while signed out it opens the login page instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestAccount.signIn(activity, "13712340032");
        controller.pause().resume();
        LanguagePicActivityTest.row(more, 1).itemView.performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("福利中心", page.getStringExtra("title"));
        // Once signed in, the same row's URL carries appName and the stored aid as query
        // parameters.
        assertTrue(page.getStringExtra("url").endsWith("/static/service.html?appName=FANYIRUANJIAN&aid=" + SPUtil.getAssId(activity)));
    }
}
