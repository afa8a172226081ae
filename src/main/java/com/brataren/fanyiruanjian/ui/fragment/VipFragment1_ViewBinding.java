/*
 * Connects the views of VipFragment1's layout to its fields and its click handler. The constructor
 * finds each view by id in source, casts it, and stores it in the fragment's package-private
 * fields. f1, f2 and btn_start_pay also get a DebouncingOnClickListener that forwards to
 * onViewClicked. Those three views are kept so that unbind can remove their listeners before every
 * reference is set to null.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment1_ViewBinding implements Unbinder {
  private VipFragment1 target;

  private View f1ClickView;
  private View f2ClickView;
  private View btnStartPayClickView;

  public VipFragment1_ViewBinding(final VipFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // without f1, f2 or btn_start_pay fails while binding.
    view = Utils.findRequiredView(source, R.id.f1, "field 'mLayout1' and method 'onViewClicked'");
    target.mLayout1 = Utils.castView(view, R.id.f1, "field 'mLayout1'", RelativeLayout.class);
    f1ClickView = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f2, "field 'mLayout2' and method 'onViewClicked'");
    target.mLayout2 = Utils.castView(view, R.id.f2, "field 'mLayout2'", RelativeLayout.class);
    f2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step; a missing id or a wrong type
    // throws.
    target.monthT1 = Utils.findRequiredViewAsType(source, R.id.month_t1, "field 'monthT1'", TextView.class);
    target.monthT2 = Utils.findRequiredViewAsType(source, R.id.month_t2, "field 'monthT2'", TextView.class);
    target.monthT3 = Utils.findRequiredViewAsType(source, R.id.month_t3, "field 'monthT3'", TextView.class);
    target.monthT4 = Utils.findRequiredViewAsType(source, R.id.month_t4, "field 'monthT4'", TextView.class);
    target.monthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'monthLayout'", RelativeLayout.class);
    target.weekT1 = Utils.findRequiredViewAsType(source, R.id.week_t1, "field 'weekT1'", TextView.class);
    target.weekT2 = Utils.findRequiredViewAsType(source, R.id.week_t2, "field 'weekT2'", TextView.class);
    target.weekT3 = Utils.findRequiredViewAsType(source, R.id.week_t3, "field 'weekT3'", TextView.class);
    target.weekT4 = Utils.findRequiredViewAsType(source, R.id.week_t4, "field 'weekT4'", TextView.class);
    target.weekLayout = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'weekLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_pay, "field 'btnStartPay' and method 'onViewClicked'");
    target.btnStartPay = Utils.castView(view, R.id.btn_start_pay, "field 'btnStartPay'", Button.class);
    btnStartPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipFragment1 target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout1 = null;
    target.mLayout2 = null;
    target.monthT1 = null;
    target.monthT2 = null;
    target.monthT3 = null;
    target.monthT4 = null;
    target.monthLayout = null;
    target.weekT1 = null;
    target.weekT2 = null;
    target.weekT3 = null;
    target.weekT4 = null;
    target.weekLayout = null;
    target.btnStartPay = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after unbind.
    f1ClickView.setOnClickListener(null);
    f1ClickView = null;
    f2ClickView.setOnClickListener(null);
    f2ClickView = null;
    btnStartPayClickView.setOnClickListener(null);
    btnStartPayClickView = null;
  }
}
