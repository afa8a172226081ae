package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.velmetia.cityselect.view.LanguageSelectView;

import butterknife.internal.Utils;

public class LanguagePicActivity_ViewBinding implements Unbinder {
    public LanguagePicActivity activity;

    public LanguagePicActivity_ViewBinding(LanguagePicActivity activity, View source) {
        this.activity = activity;

        activity.mToolbar = Utils.castView(Utils.findRequiredView(source, 2131231691, "field 'mToolbar'"), 2131231691, "field 'mToolbar'", Toolbar.class);
        activity.mTitle = Utils.castView(Utils.findRequiredView(source, 2131231693, "field 'mTitle'"), 2131231693, "field 'mTitle'", TextView.class);
        activity.mLanguageList = Utils.castView(Utils.findRequiredView(source, 2131231501, "field 'mLanguageList'"), 2131231501, "field 'mLanguageList'", RecyclerView.class);
        activity.languageSearch = Utils.castView(Utils.findRequiredView(source, 2131231006, "field 'languageSearch'"), 2131231006, "field 'languageSearch'", EditText.class);
        activity.languageSelectView = Utils.castView(Utils.findRequiredView(source, 2131231211, "field 'languageSelectView'"), 2131231211, "field 'languageSelectView'", LanguageSelectView.class);
    }

    @Override
    public void unbind() {
        LanguagePicActivity target = this.activity;
        // Calling unbind a second time throws, because the first call clears the activity
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mLanguageList = null;
        target.languageSearch = null;
        target.languageSelectView = null;
    }
}
