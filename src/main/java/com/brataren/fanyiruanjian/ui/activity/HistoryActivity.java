/*
 * The history screen holds two pages, text records at index 0 and document records at index 1, in
 * a ViewPager joined to a TabLayout. The toolbar's right button turns edit mode on and off and
 * shows a bar with two delete actions. Each change and each delete is sent to the single
 * HistoryListener last given through setListener(HistoryListener). currentTab follows the visible
 * page. Pages call setEditEnabled to hide the edit button when there is nothing to edit, which
 * also ends edit mode.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.ui.fragment.HistoryDocumentFragment;
import com.brataren.fanyiruanjian.ui.fragment.HistoryTextFragment;

/****
 * description:历史记录
 *
 ****/

public class HistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mRightTitle;
    @BindView(R.id.tl_history)
    TabLayout mTablayout;
    @BindView(R.id.vp_history)
    ViewPager mViewPager;
    @BindView(R.id.rl_edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.tv_delete_all)
    TextView deleteAll;
    @BindView(R.id.tv_delete_set)
    TextView deleteSet;
    /**
     * The array order sets the page order and matches the tab labels set in initData.
     */
    private Fragment[] fragments = {new HistoryTextFragment(), new HistoryDocumentFragment()};
    /**
     * True while edit mode is on. It is turned on and off only by the right button and reset when
     * the page changes.
     */
    private boolean isEdit;
    /**
     * The page shown: 0 text history, 1 document history.
     */
    public int currentTab;


    @Override
    protected void initView() {

        mTablayout.addTab(mTablayout.newTab());
        mTablayout.addTab(mTablayout.newTab());

    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back2);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        mTitle.setText("历史记录");
        mRightTitle.setText("编辑");
    }

    @Override
    protected void initData() {
        // With this behaviour only the visible page is resumed, and the others are held back from
        // resuming. That is why a page that is left pauses.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            // Set before the tabs pause or resume, so the tab left sees that it is no longer current.
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                currentTab = position;
                super.setPrimaryItem(container, position, object);
            }
        });
        mTablayout.setupWithViewPager(mViewPager);
        // The tabs at 0 and 1 exist only after setupWithViewPager has built them from the
        // adapter's two pages.
        mTablayout.getTabAt(0).setText("文字记录");
        mTablayout.getTabAt(1).setText("文档记录");
        setListener();
    }

    /**
     * Wires page changes and the three toolbar and edit-bar buttons. It is called once, from
     * initData.
     */
    private void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Changing page leaves edit mode and hides the edit bar. onEditChange is not called
            // here: the tab left ends its own edit mode as it pauses.
            @Override
            public void onPageSelected(int i) {
                currentTab = i;
                mRightTitle.setText("编辑");
                editLayout.setVisibility(View.INVISIBLE);
                isEdit=false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mRightTitle.setOnClickListener(view -> {
            // For example, the first tap sets isEdit to true, shows "保存" and the bar, and sends
            // true. A second tap reverses all of this and sends false.
            isEdit = !isEdit;
            mRightTitle.setText(isEdit ?  "保存":"编辑");
            editLayout.setVisibility(isEdit ? View.VISIBLE:View.INVISIBLE);
            // A listener must have been set before the first tap, because each of these buttons
            // calls it directly.
            listener.onEditChange(isEdit);

        });
        deleteSet.setOnClickListener(view -> {

        listener.onDeleteSet();
        });
        deleteAll.setOnClickListener(view -> {
            listener.onDeleteAll();

        });
    }

    /**
     * There is one listener at a time. A later setListener call replaces the earlier one.
     */
    private HistoryListener listener;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void finishModule() {

    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * The current tab tells whether it has records to edit; without any, edit mode ends.
     */
    public void setEditEnabled(boolean enabled) {
        mRightTitle.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        if (!enabled && isEdit) {
            // performClick runs the toggle, so the label resets, the bar hides and the listener
            // gets onEditChange(false).
            mRightTitle.performClick();
        }
    }


    //我只要点击回调，删除选中， 删除全部，
    public interface HistoryListener {
        void onEditChange(boolean editing);

        void onDeleteSet();

        void onDeleteAll();
    }

}
