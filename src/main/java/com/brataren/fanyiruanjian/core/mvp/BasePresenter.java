package com.brataren.fanyiruanjian.core.mvp;

/**
 * Presenter of an MVP screen: holds its model and, while attached, its view.
 */
public abstract class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
