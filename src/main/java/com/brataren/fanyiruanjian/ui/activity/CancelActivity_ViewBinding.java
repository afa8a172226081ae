/*
 * Sets CancelActivity's view fields from its layout and routes taps on the apply button to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so the layout must already be set. Each lookup is required: a missing id or a wrong view
 * type makes the constructor throw, and the message names the field.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds the cancel application views and sends taps on tv_cancel_apply to onViewClicked.
 */
public class CancelActivity_ViewBinding implements Unbinder {
  private CancelActivity target;

  /**
   * Kept only so unbind can remove the listener after mApply on the activity has been nulled.
   */
  private View tvCancelApplyView;

  public CancelActivity_ViewBinding(CancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelActivity_ViewBinding(CancelActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_cancel_mobile, "field 'mMobile'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_apply_time, "field 'mApplyTime'", TextView.class);
    target.mCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'mCancelTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_cancel_status, "field 'mStatus'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_cancel_apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.tv_cancel_apply, "field 'mApply'", TextView.class);
    tvCancelApplyView = view;
    // The debouncing listener ignores a tap that comes while the previous one is still pending, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.mMobile = null;
    target.mApplyTime = null;
    target.mCancelTime = null;
    target.mStatus = null;
    target.mApply = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvCancelApplyView.setOnClickListener(null);
    tvCancelApplyView = null;
  }
}
