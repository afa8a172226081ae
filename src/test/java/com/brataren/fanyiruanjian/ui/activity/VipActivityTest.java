/*
 * Robolectric tests of the VIP screen that openVip opens. With flag true it must land on the first
 * tab, the membership tab, and VipFragment1's two labels must show the server's product names. The
 * second tab must list only the card products. With flag false it must land on the card tab. The
 * product data arrives asynchronously, so each read of prices or rows waits in idleUntil first; a
 * check made right away could see empty text or an empty adapter.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.pay.PayTestSupport.fragment;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.freshServer;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.idleUntil;
import static com.brataren.fanyiruanjian.pay.PayTestSupport.openVip;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.ui.adapter.VipAdapter;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment1;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() {
        freshServer();
    }

    /** From the user page's VIP entry: membership tab, products split by name into the two tabs. */
    @Test
    public void membershipEntryShowsServerProductsSplitByName() {
        VipActivity activity = openVip(true);
        assertEquals(0, activity.mTlVip.getSelectedTabPosition());
        assertEquals("vip会员", activity.mTlVip.getTabAt(0).getText().toString());
        assertEquals("翻译卡", activity.mTlVip.getTabAt(1).getText().toString());

        // Going by the assertions, the view with id month_t1 shows the forever membership and
        // week_t1 shows the monthly one.
        TextView forever = fragment(activity, VipFragment1.class).getView().findViewById(R.id.month_t1);
        TextView month = fragment(activity, VipFragment1.class).getView().findViewById(R.id.week_t1);
        idleUntil("membership prices", () -> forever.getText().length() > 0);
        assertEquals("永久会员", forever.getText().toString());
        assertEquals("月会员", month.getText().toString());

        // The card list is read only after the second tab is selected, and then from
        // VipFragment2's RecyclerView.
        activity.mTlVip.getTabAt(1).select();
        RecyclerView cards = fragment(activity, VipFragment2.class).getView().findViewById(R.id.rv_fanyika);
        idleUntil("card rows", () -> cards.getAdapter().getItemCount() > 0);
        VipAdapter adapter = (VipAdapter) cards.getAdapter();
        // Exactly two rows are expected. The loop checks that every row's product name contains
        // the card keyword, so a membership product in this tab fails the test.
        assertEquals(2, adapter.getItemCount());
        for (ProductBean.Result card : adapter.getData()) {
            assertEquals(true, card.getProductName().contains("翻译卡"));
        }
    }

    /** From the user page's card entry (flag false): the card tab is picked. */
    @Test
    public void cardEntryPicksCardTab() {
        VipActivity activity = openVip(false);
        // Index 1 is the card tab, and a fresh account's card count reads zero.
        assertEquals(1, activity.mTlVip.getSelectedTabPosition());
        TextView count = fragment(activity, VipFragment2.class).getView().findViewById(R.id.tv_card_count);
        assertEquals("0张", count.getText().toString());
    }
}
