/*
 * Copies five views from the inflated layout into LanguagePicActivity's fields by resource id,
 * checking each one's type, and nulls them again on unbind. No listeners are attached here.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brataren.fanyiruanjian.R;
import com.velmetia.cityselect.view.LanguageSelectView;

import butterknife.internal.Utils;

public class LanguagePicActivity_ViewBinding implements Unbinder {
    public LanguagePicActivity activity;

    public LanguagePicActivity_ViewBinding(LanguagePicActivity activity, View source) {
        this.activity = activity;

        // findRequiredView fails with an exception that names the field if the layout lacks the
        // id. castView fails the same way if the view has another class, so a mismatched layout is
        // reported at bind time.
        activity.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'"), R.id.toolbar_title, "field 'mTitle'", TextView.class);
        activity.mLanguageList = Utils.castView(Utils.findRequiredView(source, R.id.rv_language, "field 'mLanguageList'"), R.id.rv_language, "field 'mLanguageList'", RecyclerView.class);
        activity.languageSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_language_search, "field 'languageSearch'"), R.id.et_language_search, "field 'languageSearch'", EditText.class);
        activity.languageSelectView = Utils.castView(Utils.findRequiredView(source, R.id.language_select_view, "field 'languageSelectView'"), R.id.language_select_view, "field 'languageSelectView'", LanguageSelectView.class);
    }

    @Override
    public void unbind() {
        LanguagePicActivity target = this.activity;
        // unbind works only once. The reference is cleared before the fields, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mLanguageList = null;
        target.languageSearch = null;
        target.languageSelectView = null;
    }
}
