/*
 * Fragment base that inflates the layout from bindLayoutId and binds views to it with ButterKnife.
 * Setup hooks run once per created view, and data hooks run on every resume, so returning to the
 * fragment reloads. Its helpers cast the hosting activity to BaseActivity and forward to it, so
 * the fragment must live in a BaseActivity. finishModule runs before unbinding.
 */
package com.brataren.fanyiruanjian.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment. The layout comes from bindLayoutId() (or getLayoutId()); once the view
 * exists initPresenter, initView, initToolbar, setItemClickListener run; every time the fragment
 * resumes initData and initActivityListener run. finishModule runs when the view goes.
 * The helpers hand on to the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;
    /**
     * Set at construction from the runtime class, so each subclass gets its own simple name.
     */
    public String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // attachToRoot is false because the fragment manager adds the view itself. The default
        // layout id of 0 cannot be inflated, so subclasses override one of the two layout methods.
        View view = inflater.inflate(bindLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is set up first so the later hooks can use it.
        initPresenter();
        initView();
        initToolbar();
        setItemClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not once, so any loading placed here repeats whenever the fragment
        // comes back.
        initData();
        initActivityListener();
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind so finishModule can still reach bound views.
        finishModule();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    protected int bindLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initToolbar() {
    }

    protected void initData() {
    }

    protected void setItemClickListener() {
    }

    protected void initActivityListener() {
    }

    protected void finishModule() {
    }

    /**
     * Throws ClassCastException when the host is not a BaseActivity, and getActivity is null while
     * detached.
     */
    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    /**
     * Pushes view below the status bar using the fragment's own window.
     */
    public void paddingTop(Fragment fragment, View view) {
        ImmersionBar.setTitleBar(fragment, view);
    }

    public void showToast(String text) {
        host().showToast(text);
    }

    public boolean isLogin() {
        return host().isLogin();
    }

    public boolean isVip() {
        return host().isVip();
    }

    public int getTimes() {
        return host().getTimes();
    }

    public boolean isNetWork() {
        return host().isNetWork();
    }

    public void showVipDialog() {
        host().showVipDialog();
    }

    public void launch(Class<?> cls) {
        host().launch(cls);
    }

    public void launch(Class<?> cls, Bundle bundle) {
        host().launch(cls, bundle);
    }
}
