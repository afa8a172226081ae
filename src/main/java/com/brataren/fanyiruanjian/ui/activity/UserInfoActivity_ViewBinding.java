/*
 * Finds each profile view by id under a root view and stores it in the matching UserInfoActivity
 * field. unbind sets those fields to null again.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds the profile views and the toolbar.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Without an explicit root, the window's decor view is searched, so the layout must already be
   * set.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here with an exception naming the field from the
    // description string.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.img_info_head, "field 'mHead'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_info_nickname, "field 'mNickname'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_info_mobile, "field 'mMobile'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.tv_info_vip, "field 'mVip'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // unbind works once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.toolbar = null;
    target.title = null;
    target.mHead = null;
    target.mNickname = null;
    target.mMobile = null;
    target.mVip = null;
  }
}
