/*
 * Gathers the steps the VIP payment tests share. These are resetting the server reached through
 * StubServerProcess, signing a user in with its admin calls, and opening VipActivity through its
 * own launch intent. They also replay a successful WeChat payment reply into WXPayEntryActivity.
 * Only freshServer calls ensureStarted, so tests call it before login. markPaid and idleUntil poll
 * for at most 20 seconds in 20 ms steps and fail the test when time runs out; idleUntil also
 * advances Robolectric's main looper between checks so queued UI work runs.
 */
package com.brataren.fanyiruanjian.pay;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServerProcess;

/** Shared steps of the VIP tests: a fresh stand-in server, a signed-in user, the VIP page. */
public final class PayTestSupport {

    public static void freshServer() {
        StubServerProcess.ensureStarted();
        // The reset follows ensureStarted, so each test starts from the server's reset state even
        // when an earlier test already used the same server.
        StubServerProcess.admin("admin/reset", "{}");
    }

    /** Signs a new user in on the server with the code it printed; answers the account id. */
    public static String login(String mobile) {
        StubServerProcess.admin("login/sendCode", "{\"mobile\":\"" + mobile + "\"}");
        // login/login needs the code that sendCode produced, so it is read back from what the
        // server printed for the same mobile.
        String code = StubServerProcess.printedCode(mobile);
        // The mobile and code are pasted into the JSON text without escaping, so they must not
        // contain quote characters.
        JsonObject r = JsonParser.parseString(StubServerProcess.admin("login/login",
                "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + code + "\"}")).getAsJsonObject().getAsJsonObject("result");
        Context c = RuntimeEnvironment.getApplication();
        // The session is saved in the app's preferences through SPUtil before the account id is
        // answered.
        SPUtil.putToken(c, r.get("token").getAsString());
        SPUtil.putAssId(c, r.get("accountId").getAsString());
        return r.get("accountId").getAsString();
    }

    /** The test's own call: marks the account's last order paid, waiting until the order exists. */
    public static void markPaid(String accountId) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The reply contains "PAID" only once an order exists for the account and has been
            // marked. Until then the call is repeated until the deadline.
            if (StubServerProcess.admin("admin/pay/markPaid", "{\"accountId\":\"" + accountId + "\"}").contains("\"PAID\"")) {
                return;
            }
            sleep();
        }
        fail("no order to mark paid");
    }

    /** WeChat returns a successful payment to WXPayEntryActivity, which closes. */
    public static void weChatReturns(Activity activity) {
        // errCode 0 is the SDK's success code for a response.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wxstub";
        int sdkVersion = 638058496;
        // The intent carries the PayResp fields plus the message extras the SDK reads on an
        // incoming reply. The last extra is built from the same content, version and package given
        // in the extras above it, so all of them must change together.
        Intent fromWeChat = new Intent(activity, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The test expects the entry activity to be finishing right after setup, once it has taken
        // the reply.
        assertTrue(entry.isFinishing());
    }

    /** Opens the VIP page as the user page does (VipActivity.launch with the tab flag). */
    public static VipActivity openVip(boolean flag) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent from the plain host activity. The recorded intent then
        // builds VipActivity, so its extras match a real launch.
        VipActivity.launch(page, flag);
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(VipActivity.class, intent).setup().get();
    }

    /**
     * Answers the first attached fragment that is an instance of the class. If none matches, it
     * fails the test with an AssertionError naming the class.
     */
    public static <T extends Fragment> T fragment(VipActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Runs the main looper (frames included) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the main looper's clock on by 20 ms, running posted and delayed UI
            // work. It then checks the condition and sleeps 20 ms of real time so background
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so the polling helpers keep signatures without a
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
