/*
 * Assigns HelpActivity's list, title and toolbar fields from the window's decor view or a given
 * root, and nulls them in unbind; no listeners are attached, so clearing the fields is all unbind
 * has to undo.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds the help list and the toolbar.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.helpList = Utils.findRequiredViewAsType(source, R.id.help_list, "field 'helpList'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpList = null;
    target.title = null;
    target.toolbar = null;
  }
}
