/*
 * Checks the help screen's feedback and account-cancel paths against the stub server. Help list
 * items are clicked by position: 1 opens feedback and 5 the cancel flow. The feedback test pushes
 * refused inputs through one submit button, checking the toast each time, then sends valid text
 * and reads it back from the server's admin store. The cancel test signs in, goes from INIT to
 * AUDITING through CancelActivity, then sets CANCEL on the server and checks that no page opens.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServerProcess;

/**
 * Help and feedback: a feedback label sent as its type code within the length rules, and the
 * account-cancel entry routed on the server's cancel status.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performItemClick with a null view fires the list's item listener for that position; the
     * looper is idled so any posted navigation or dialog has run before the caller checks.
     */
    private static void pick(HelpActivity help, int position) {
        ((ListView) help.findViewById(R.id.help_list)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsFeedbackWithinTheLengthRules() throws Exception {
        // Only the server is started; no one signs in for this test.
        StubServerProcess.ensureStarted();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        pick(help, 1);
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Item 1 is the function-problem label, which the server later stores as type FUNCTION.
        assertEquals("功能问题:", text(feedback, R.id.help_title));

        EditText content = feedback.findViewById(R.id.help_content);
        StringBuilder tooLong = new StringBuilder();
        // 401 characters, which the screen refuses with the over-limit toast.
        for (int i = 0; i < 401; i++) {
            tooLong.append('字');
        }
        // Each input with the toast it must give: empty and whitespace-only text give the empty
        // message, abcd, four characters, is refused as too short, and the 401-character text as
        // too long.
        String[][] refused = {{"", "不能为空～"}, {"abcd", "填写内容不可小于4个字符"},
                {"     ", "不能为空～"}, {tooLong.toString(), "超出反馈文字限制～"}};
        for (String[] c : refused) {
            content.setText(c[0]);
            feedback.findViewById(R.id.help_commit).performClick();
            // The input is the assertion message, so a failure names the failing case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(feedback.isFinishing());

        // nanoTime makes the text unique, so the server-side check matches this run only.
        String sent = "拍照翻译后有错字 " + System.nanoTime();
        content.setText(sent);
        feedback.findViewById(R.id.help_commit).performClick();
        // The screen finishes only after the server answers, so this wait covers the round trip.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = StubServerProcess.admin("admin/feedback", null);
        // The JSON pair is matched literally, so the stored object must put type directly before
        // content.
        assertTrue(stored.contains("\"type\":\"FUNCTION\",\"content\":\"" + sent + "\""));
    }

    @Test
    public void routesOnTheCancelStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13712340021";
        TestAccount.signIn(app, mobile);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        // INIT: the warning dialog, whose next step opens the application page
        pick(help, 5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // cancel_next closes the warning and starts CancelActivity.
        dialog.findViewById(R.id.cancel_next).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), intent.getComponent().getClassName());

        CancelActivity cancel = Robolectric.buildActivity(CancelActivity.class, intent).setup().get();
        assertEquals("未申请", text(cancel, R.id.tv_cancel_status));
        cancel.findViewById(R.id.tv_cancel_apply).performClick();
        // Applying is asynchronous: the status changes to 审核中 once the server answers, and the
        // apply button is then hidden.
        waitFor(() -> "审核中".equals(text(cancel, R.id.tv_cancel_status)));
        assertEquals(View.GONE, cancel.findViewById(R.id.tv_cancel_apply).getVisibility());
        String account = StubServerProcess.admin("admin/account?mobile=" + mobile, null);
        assertTrue(account.contains("\"cancelStatus\":\"AUDITING\""));
        // The apply time shown must equal the server's stored applyTime string exactly.
        assertTrue(account.contains("\"applyTime\":\"" + text(cancel, R.id.tv_cancel_apply_time) + "\""));

        // AUDITING: the stored application is opened directly, from the values the status brings
        SPUtil.putString(app, "canceltime", "");
        pick(help, 5);
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        CancelActivity auditing = Robolectric.buildActivity(CancelActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals("审核中", text(auditing, R.id.tv_cancel_status));
        assertEquals(text(cancel, R.id.tv_cancel_apply_time), text(auditing, R.id.tv_cancel_apply_time));
        assertEquals(text(cancel, R.id.tv_cancel_time), text(auditing, R.id.tv_cancel_time));

        // CANCEL: only a toast
        StubServerProcess.admin("admin/account?mobile=" + mobile, "{\"cancelStatus\":\"CANCEL\"}");
        pick(help, 5);
        waitFor(() -> "注销完成！".equals(ShadowToast.getTextOfLatestToast()));
        // null means no activity was started by this last pick.
        assertNull(shadowOf(help).getNextStartedActivity());
    }
}
