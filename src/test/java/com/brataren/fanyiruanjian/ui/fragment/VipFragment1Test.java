/*
 * Tests the membership tab's purchase flow. open() waits for the prices. chooseAndOpenDialog taps
 * one of the two membership boxes (f1 forever, f2 monthly), then the pay button, and returns the
 * PayMethodDialog that shows that product. Placing the order needs a login and a network. With
 * Alipay, the order is queried until the stub server reports failure or success; with WeChat Pay,
 * the account is reloaded when the return from WeChat is simulated. One test reverses the server's
 * product list through private fields, to prove that a choice is bound to the product and not to
 * its position.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import static com.brataren.fanyiruanjian.pay.PayTestSupport.fragment;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.freshServer;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.idleUntil;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.login;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.markPaid;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.openVip;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.weChatReturns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipFragment1Test {

    /**
     * Set by open(). Tests that need an account call login before open().
     */
    private VipActivity activity;
    private VipFragment1 page;

    @Before
    public void setUp() {
        freshServer();
    }

    private void open() {
        activity = openVip(true);
        page = fragment(activity, VipFragment1.class);
        // open() returns only once the first price label has text, so the taps that follow act on
        // loaded products.
        idleUntil("membership prices", () -> page.monthT1.getText().length() > 0);
    }

    /** Taps a membership, then the pay button: the pay method dialog shows that product. */
    private PayMethodDialog chooseAndOpenDialog(int layoutId, String name) {
        page.getView().findViewById(layoutId).performClick();
        // Idling after each click lets posted UI work, such as showing the dialog, run before the
        // latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        page.btnStartPay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayMethodDialog dialog = (PayMethodDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_pay_name)).getText().toString());
        return dialog;
    }

    @Test
    public void orderNeedsLogin() {
        open();
        PayMethodDialog dialog = chooseAndOpenDialog(R.id.f1, "永久会员");
        dialog.mLlOpen.performClick();
        // Without a login, the open control starts LoginActivity instead of placing an order.
        assertEquals("com.brataren.fanyiruanjian.ui.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderNeedsNetwork() {
        login("13800000001");
        open();
        PayMethodDialog dialog = chooseAndOpenDialog(R.id.f1, "永久会员");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network after the dialog is up makes the open control fail its
        // connectivity check: a toast appears, no activity starts and the dialog stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.mLlOpen.performClick();
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    /** Alipay answers without paying: the order is queried (RETRY) until the server closes it (FAIL). */
    @Test
    public void unpaidOrderIsRetriedUntilItFails() {
        login("13800000002");
        open();
        PayMethodDialog dialog = chooseAndOpenDialog(R.id.f2, "月会员");
        // Alipay is selected by default, so tapping the open control without choosing pays by
        // Alipay.
        assertTrue(dialog.imgAlipay.isSelected());
        dialog.mLlOpen.performClick();
        // Without markPaid the stub never reports payment. The flow ends with the failure toast, a
        // closed dialog and the button text reset, and no membership is granted.
        idleUntil("the failed payment", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("立即开通", page.btnStartPay.getText().toString());
        assertFalse(activity.isVip());
    }

    /** The test itself marks the order paid: the query answers SUCCESS and the user is a member. */
    @Test
    public void paidOrderMakesTheUserAMember() {
        String accountId = login("13800000003");
        open();
        PayMethodDialog dialog = chooseAndOpenDialog(R.id.f1, "永久会员");
        dialog.mLlOpen.performClick();
        // markPaid runs after the order is placed, so the order's status query sees the order as
        // paid and answers SUCCESS.
        markPaid(accountId);
        idleUntil("the membership", () -> activity.isVip());
        assertEquals("您已开通会员权益", page.btnStartPay.getText().toString());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** The server lists the monthly product first: each choice still shows its own product. */
    @Test
    @SuppressWarnings("unchecked")
    public void choiceFollowsTheProductNotItsPlace() throws Exception {
        open();
        // listener and mList are private, so reflection is used to reach the activity's price
        // listener and the products the fragment shows.
        Field listener = VipActivity.class.getDeclaredField("listener");
        Field shown = VipFragment1.class.getDeclaredField("mList");
        listener.setAccessible(true);
        shown.setAccessible(true);
        List<ProductBean.Result> list = new ArrayList<>((List<ProductBean.Result>) shown.get(page));
        Collections.reverse(list);
        ((VipActivity.PriceListener) listener.get(activity)).onVip("", 0, list);
        // The first dialog is dismissed so that the second call fetches a new latest dialog.
        chooseAndOpenDialog(R.id.f1, "永久会员").dismiss();
        chooseAndOpenDialog(R.id.f2, "月会员");
    }

    /** WeChat Pay with the card tab never shown: WeChat's return reloads the account all the same. */
    @Test
    public void weChatMembershipShowsWhenThePaymentReturns() {
        String accountId = login("13800000004");
        open();
        PayMethodDialog dialog = chooseAndOpenDialog(R.id.f1, "永久会员");
        dialog.findViewById(R.id.ll_wechat).performClick();
        dialog.mLlOpen.performClick();
        // The order is marked paid and the WeChat return is simulated only after the dialog
        // closes. The card tab is never opened, so this membership does not depend on that tab's
        // page.
        idleUntil("the WeChat request", () -> !dialog.isShowing());
        markPaid(accountId);
        weChatReturns(activity);
        idleUntil("the membership", () -> activity.isVip());
    }
}
