/*
 * Assigns SettingActivity's ten view fields and gives seven rows a debounced listener that calls
 * onViewClicked with the tapped view. Six of the clickable rows are also activity fields;
 * ll_launch_setting is bound only for its click, while tv_cache and version_name are fields with
 * no listener. The private View fields mirror the click targets so unbind can detach each listener
 * after the activity's fields are nulled.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds the settings rows and sends taps on the seven clickable rows to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept apart from mProxy because unbind nulls mProxy before it detaches this listener; the same
   * holds for the other row views below.
   */
  private View llProxyView;

  private View llPrivateView;

  private View llInfoView;

  private View llClearCacheView;

  private View tvLogoutView;

  private View llWelcomeView;

  private View llLaunchSettingView;

  /**
   * Searches the decor view, so the layout must already be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // The description names both the field and the method, so a missing ll_proxy is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_proxy, "field 'mProxy' and method 'onViewClicked'");
    // castView fails unless ll_proxy is a LinearLayout.
    target.mProxy = Utils.castView(view, R.id.ll_proxy, "field 'mProxy'", LinearLayout.class);
    llProxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'mPrivate' and method 'onViewClicked'");
    target.mPrivate = Utils.castView(view, R.id.ll_private, "field 'mPrivate'", LinearLayout.class);
    llPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'mInfo' and method 'onViewClicked'");
    target.mInfo = Utils.castView(view, R.id.ll_info, "field 'mInfo'", LinearLayout.class);
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cache only displays text and gets no listener.
    target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mClearCache' and method 'onViewClicked'");
    target.mClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mClearCache'", LinearLayout.class);
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_logout is the only TextView among the click targets; the handler still receives it as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogout' and method 'onViewClicked'");
    target.mLogout = Utils.castView(view, R.id.tv_logout, "field 'mLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_welcome, "field 'mWelcome' and method 'onViewClicked'");
    target.mWelcome = Utils.castView(view, R.id.ll_welcome, "field 'mWelcome'", LinearLayout.class);
    llWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_launch_setting has no activity field; llLaunchSettingView is its only reference.
    view = Utils.findRequiredView(source, R.id.ll_launch_setting, "method 'onViewClicked'");
    llLaunchSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mProxy = null;
    target.mPrivate = null;
    target.mInfo = null;
    target.mCache = null;
    target.mClearCache = null;
    target.mLogout = null;
    target.mVersionName = null;
    target.mWelcome = null;

    // Listeners are removed through the saved views because the activity fields above are already
    // null.
    llProxyView.setOnClickListener(null);
    llProxyView = null;
    llPrivateView.setOnClickListener(null);
    llPrivateView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llWelcomeView.setOnClickListener(null);
    llWelcomeView = null;
    llLaunchSettingView.setOnClickListener(null);
    llLaunchSettingView = null;
  }
}
