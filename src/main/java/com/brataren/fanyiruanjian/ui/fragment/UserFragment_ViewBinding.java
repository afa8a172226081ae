/*
 * Binds UserFragment's annotated fields to views found in the inflated layout, and later undoes
 * that binding. The constructor looks up each id in source and assigns the view to the fragment's
 * package-private field; the lookup fails when a required view is missing or has the wrong type.
 * The not-logged-in layout also gets a click listener that forwards to onViewClicked. unbind
 * clears every field and that listener, and may run only once.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks this binding as cleared.
   */
  private UserFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View viewUnLogined;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.normalFunc = Utils.findRequiredViewAsType(source, R.id.rv_normal_func, "field 'normalFunc'", RecyclerView.class);
    target.mLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'mLogined'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ll_un_logined, "field 'mUnLogined' and method 'onViewClicked'");
    target.mUnLogined = Utils.castView(view, R.id.ll_un_logined, "field 'mUnLogined'", LinearLayout.class);
    viewUnLogined = view;
    // The debouncing listener drops rapid repeated clicks before forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.haedView = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'haedView'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nickName'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'vipTime'", TextView.class);
    target.mainVip = Utils.findRequiredViewAsType(source, R.id.main_vip, "field 'mainVip'", RelativeLayout.class);
    target.vipOpen = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'vipOpen'", TextView.class);
    target.kuang = Utils.findRequiredViewAsType(source, R.id.img_user_vip, "field 'kuang'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLayout'", LinearLayout.class);
    target.moreList = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'moreList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalFunc = null;
    target.mLogined = null;
    target.mUnLogined = null;
    target.haedView = null;
    target.nickName = null;
    target.vipTime = null;
    target.mainVip = null;
    target.vipOpen = null;
    target.kuang = null;
    target.moreLayout = null;
    target.moreList = null;

    viewUnLogined.setOnClickListener(null);
    viewUnLogined = null;
  }
}
