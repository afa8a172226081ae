/*
 * Connects FileReaderActivity's @BindView fields to views in its layout. The constructor finds
 * each view by its id under the source view and stores it in the matching field. unbind sets every
 * one of those fields back to null and can run only once.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.widget.SwitchButtonView;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  public FileReaderActivity_ViewBinding(FileReaderActivity target) {
    // With no source view given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FileReaderActivity_ViewBinding(FileReaderActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under the source
    // or the view has another type.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.fl_reader, "field 'mFrame'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.change_file, "field 'mChange'", SwitchButtonView.class);
    target.llCuowu = Utils.findRequiredViewAsType(source, R.id.ll_cuowu, "field 'llCuowu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileReaderActivity target = this.target;
    // The target is cleared on the first unbind, so a second call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mChange = null;
    target.llCuowu = null;
  }
}
