/*
 * Shows two fragment pages in a ViewPager tied to a two-tab TabLayout, and fetches payment
 * products and sorts them into card and VIP lists for a registered PriceListener. launch passes a
 * boolean "flag" extra, and initData reads it to choose the first tab. doProduct sends its results
 * through the listener field, so setListener has to be called before a channel result comes back.
 * The back icon in the toolbar ends the activity.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.ChannelListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment1;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment2;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tl_vip)
    TabLayout mTlVip;
    @BindView(R.id.vp_vip)
    ViewPager mVpVip;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    /**
     * Products whose names match the VIP keywords, filled by doProduct and passed to onVip.
     */
    private List<ProductBean.Result> vipList = new ArrayList<>();
    private List<ProductBean.Result> cardList = new ArrayList<>();

    /**
     * Receives the sorted lists; doProduct calls it with no null check, so it must be set before a
     * result arrives.
     */
    private PriceListener listener;

    /**
     * Both page fragments are created once with the activity, and the pager adapter hands back
     * these same instances.
     */
    private Fragment[] fl = new Fragment[]{new VipFragment1(), new VipFragment2()};

    /**
     * Opens this screen; flag true shows the VIP tab and false the card tab, as initData reads it.
     */
    public static void launch(Context context, boolean flag) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        mTlVip.addTab(mTlVip.newTab());
        mTlVip.addTab(mTlVip.newTab());
    }

    /**
     * Callback for pages that want the product lists; details and count are passed on unchanged
     * from the channel result.
     */
    public interface PriceListener {
        void onVip(String details, int count, List<ProductBean.Result> result);

        void onCard(String details, int count, List<ProductBean.Result> result);
    }

    public void doProduct() {
        PayManager.getInstance(this).getPayChannel(new ChannelListener() {
            @Override
            public void onSuccess(String details, int count, List<ProductBean.Result> result) {
                // Emptied first so the card list holds only this response's items.
                cardList.clear();
                for (ProductBean.Result res : result) {
                    // The card keyword is tested first, so a name holding both a card and a VIP
                    // keyword goes only to cardList, and names matching neither are dropped; e.g.
                    // "翻译卡10张", "月会员", "abc" give one card entry and one VIP entry.
                    if (res.getProductName().contains("翻译卡")) {
                        cardList.add(res);
                    } else if (res.getProductName().contains("永久") || res.getProductName().contains("月会员")) {
                        vipList.add(res);
                    }
                }

                // Card results are delivered before VIP results.
                listener.onCard(details, count, cardList);
                listener.onVip(details, count, vipList);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: --->" + error);
            }

        });
    }

    @Override
    protected void initToolbar() {
        statusBar(false);
        paddingTop(this, rlToolbar);

        mBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the other page stays at most STARTED.
        mVpVip.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fl[position];
            }

            @Override
            public int getCount() {
                return fl.length;
            }
        });
        mTlVip.setupWithViewPager(mVpVip);

        // Texts are set here because the adapter supplies no page titles, so the tabs built from
        // it are blank.
        mTlVip.getTabAt(0).setText("vip会员");
        mTlVip.getTabAt(1).setText("翻译卡");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to true and selects tab 0; only an explicit false selects
            // tab 1.
            mTlVip.getTabAt(!intent.getBooleanExtra("flag", true) ? 1 : 0).select();
        }
    }

    @Override
    protected void finishModule() {

    }

    private void animate(View view, float size) {
        view.animate().scaleX(size).scaleY(size).setDuration(200).start();
    }


    public void setListener(PriceListener listener) {
        this.listener = listener;
    }
}
