/*
 * Connects HistoryActivity's eight @BindView fields to views in its layout: the toolbar, its title
 * and right-hand text, the tab layout, the pager, the edit bar and its two delete buttons. The
 * constructor finds each view by id under the source view and assigns it to the matching field.
 * unbind sets all eight back to null and may be called only once per binding. The page fragments
 * and listeners are set up by the activity, not here.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // With no source view given, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under the source or the
    // view is not of the requested type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRightTitle = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mRightTitle'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tl_history, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_history, "field 'mViewPager'", ViewPager.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.deleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'deleteAll'", TextView.class);
    target.deleteSet = Utils.findRequiredViewAsType(source, R.id.tv_delete_set, "field 'deleteSet'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer refers to the activity.
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRightTitle = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.editLayout = null;
    target.deleteAll = null;
    target.deleteSet = null;
  }
}
