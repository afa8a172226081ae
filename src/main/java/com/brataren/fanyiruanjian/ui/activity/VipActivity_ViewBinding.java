/*
 * Looks up four views in the activity's layout by id and stores them in the activity's bound
 * fields, then sets those fields back to null on unbind. It must be built after the layout is in
 * place, or the lookups fail.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brataren.fanyiruanjian.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTlVip = Utils.findRequiredViewAsType(source, R.id.tl_vip, "field 'mTlVip'", TabLayout.class);
    target.mVpVip = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'mVpVip'", ViewPager.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws rather than quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTlVip = null;
    target.mVpVip = null;
    target.rlToolbar = null;
  }
}
