/*
 * Tests the card tab's purchase flow. chooseCard opens the VIP screen on the card tab, waits for
 * the two card rows, taps one row and the buy button, and returns the pay dialog for that card.
 * With WeChat Pay, the card count follows after weChatReturns, also on a card page opened
 * afterwards. With Alipay, it follows once the order query answers SUCCESS.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipFragment2Test {

    private VipActivity activity;
    private VipFragment2 page;

    @Before
    public void setUp() {
        freshServer();
    }

    /** Opens the card tab, taps the given row and the buy button: the dialog shows that card. */
    private PayMethodDialog chooseCard(int row, String name) {
        activity = openVip(false);
        page = fragment(activity, VipFragment2.class);
        // The wait counts child views of the list, not adapter items, so both rows exist as views
        // before getChildAt is used.
        idleUntil("card rows", () -> page.shoufeiList.getChildCount() == 2);
        // A fresh account starts at zero cards.
        assertEquals("0张", page.cardCount.getText().toString());
        page.shoufeiList.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.startBtn.performClick();
        PayMethodDialog dialog = (PayMethodDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_pay_name)).getText().toString());
        return dialog;
    }

    /** WeChat Pay: the test marks the order paid, WeChat returns to WXPayEntryActivity, the count follows. */
    @Test
    public void cardsPaidWithWeChatShowWhenThePaymentReturns() {
        String accountId = login("13800000011");
        // Row 1 is the fifty-card product and row 0 the ten-card one, as the names in the dialogs
        // confirm.
        PayMethodDialog dialog = chooseCard(1, "翻译卡50张");
        dialog.findViewById(R.id.ll_wechat).performClick();
        // Choosing WeChat clears Alipay, the default selection.
        assertFalse(dialog.imgAlipay.isSelected());
        dialog.mLlOpen.performClick();
        idleUntil("the WeChat request", () -> !dialog.isShowing());
        markPaid(accountId);
        weChatReturns(activity);
        // The count shows the number of cards bought, here 50.
        idleUntil("the card count", () -> "50张".equals(page.cardCount.getText().toString()));
        // the sticky return reaches a card page opened later as it registers
        VipFragment2 later = fragment(openVip(false), VipFragment2.class);
        idleUntil("the later card count", () -> "50张".equals(later.cardCount.getText().toString()));
    }

    /** Alipay: the test marks the order paid, the query answers SUCCESS and the count follows. */
    @Test
    public void cardsPaidWithAlipayShowAfterTheQuery() {
        String accountId = login("13800000012");
        PayMethodDialog dialog = chooseCard(0, "翻译卡10张");
        dialog.mLlOpen.performClick();
        // markPaid runs right after the order is placed. The Alipay query then answers SUCCESS,
        // and the count rises to 10 along with the success toast.
        markPaid(accountId);
        idleUntil("the card count", () -> "10张".equals(page.cardCount.getText().toString()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
