/*
 * Finds LanguageActivity's toolbar, title text, language RecyclerView and search EditText by id
 * and assigns them to its fields, then clears them again when unbind is called. Passing only the
 * activity makes the lookup start from its decor view, so the layout must be inflated first. A
 * missing id or a mismatched view type makes the constructor throw.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mLanguageList = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mLanguageList'", RecyclerView.class);
    target.languageSearch = Utils.findRequiredViewAsType(source, R.id.et_language_search, "field 'languageSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mLanguageList = null;
    target.languageSearch = null;
  }
}
