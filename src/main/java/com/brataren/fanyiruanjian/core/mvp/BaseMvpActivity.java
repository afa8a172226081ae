/*
 * Activity base that creates its presenter and attaches itself as the view before
 * BaseActivity.onCreate runs the hooks, so every hook can use the presenter. On destroy the base
 * teardown runs first, then the presenter is detached.
 */
package com.brataren.fanyiruanjian.core.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brataren.fanyiruanjian.core.base.BaseActivity;

/**
 * A BaseActivity whose presenter is created and attached before the hooks run.
 */
public abstract class BaseMvpActivity<M, P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    public abstract BasePresenter initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Unchecked cast: initPresenter must return a P, or a ClassCastException surfaces where
        // presenter is used as P.
        presenter = (P) initPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy, so finishModule still sees an attached presenter.
        presenter.detachView();
    }
}
