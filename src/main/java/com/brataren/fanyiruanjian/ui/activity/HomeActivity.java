/*
 * Builds a three-page ViewPager with tabs from fixed fragment and title arrays, and creates one
 * MyRecognizer in initData. The recognizer's callbacks are relayed to whichever VoiceListener was
 * last passed to setListener, and events that arrive while none is set are dropped. start and
 * getmRecognizer use the recognizer, so they need initData to have run first; finishModule
 * releases it.
 */
package com.brataren.fanyiruanjian.ui.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.ui.fragment.HomeFragment;
import com.brataren.fanyiruanjian.ui.fragment.UserFragment;
import com.brataren.fanyiruanjian.ui.fragment.VoiceFragment;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.google.android.material.tabs.TabLayout;

/**
 * The start screen: the home, voice and user tabs. It owns the speech recognizer that the voice
 * tab drives, and hands the recognizer's events to the listener the voice tab sets.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Both arrays are indexed by the same page position, so they must stay the same length and in
     * matching order.
     */
    private final Fragment[] fragments = {new HomeFragment(), new VoiceFragment(), new UserFragment()};
    private final String[] titles = {"首页", "对话", "我的"};

    private MyRecognizer mRecognizer;
    private VoiceListener listener;

    /**
     * Implemented by the voice tab, and implemented anonymously in initData as the relay.
     */
    public interface VoiceListener {
        void onAsrAudio(byte[] data, int offset, int length);

        void onAsrFinalResult(String[] results, RecogResult recogResult);

        void onAsrVolume(int volumePercent, int volume);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        statusBar(true);
        ViewPager viewPager = findViewById(R.id.home_pager);
        TabLayout tabLayout = findViewById(R.id.home_tabs);
        // With a limit of 3 and three pages, every page's fragment is kept once it is created, so
        // switching tabs does not destroy any of them.
        viewPager.setOffscreenPageLimit(fragments.length);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the
        // resumed state; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The relay reads listener on every event, so setListener can switch or clear the receiver
        // at any time without recreating the recognizer.
        mRecognizer = new MyRecognizer(this, new VoiceListener() {
            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                if (listener != null) {
                    listener.onAsrAudio(data, offset, length);
                }
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                if (listener != null) {
                    listener.onAsrFinalResult(results, recogResult);
                }
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                if (listener != null) {
                    listener.onAsrVolume(volumePercent, volume);
                }
            }
        });
    }

    public MyRecognizer getmRecognizer() {
        return mRecognizer;
    }

    /**
     * Passing null stops the forwarding; later events are dropped.
     */
    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening for Chinese (isZh) or English.
     */
    public void start(boolean isZh) {
        // start(true) asks for "zh-CN" and start(false) asks for "en-US".
        mRecognizer.start(isZh ? "zh-CN" : "en-US");
    }

    @Override
    protected void finishModule() {
        // The null check covers finishing before initData has created the recognizer.
        if (mRecognizer != null) {
            mRecognizer.release();
        }
    }
}
