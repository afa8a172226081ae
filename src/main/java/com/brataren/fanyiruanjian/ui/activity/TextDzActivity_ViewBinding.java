/*
 * Binds TextDzActivity's seven view fields from a view hierarchy by id, and unbind() nulls those
 * same fields. Each id is found with findRequiredView and cast to the field's type, except
 * toolBarRightImg, which stays a plain View. No click listeners are set, so unbinding only drops
 * references. A second unbind() throws IllegalStateException.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brataren.fanyiruanjian.R;

import butterknife.internal.Utils;

public class TextDzActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that null marks the bindings as already cleared.
     */
    public TextDzActivity activity;

    public TextDzActivity_ViewBinding(TextDzActivity activity, View view) {
        this.activity = activity;
        // The cast target is android.widget.Toolbar, matching the activity's field. castView fails
        // if the layout's toolbar is of a different class.
        activity.mToolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTitle = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_title, "field 'mTitle'"), R.id.toolbar_title, "field 'mTitle'", TextView.class);
        activity.mRightTitle = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_rightTitle, "field 'mRightTitle'"), R.id.toolbar_rightTitle, "field 'mRightTitle'", TextView.class);
        activity.textList = Utils.castView(Utils.findRequiredView(view, R.id.textList, "field 'textList'"), R.id.textList, "field 'textList'",RecyclerView.class);
        // No cast is needed because the field is declared as a plain View.
        activity.toolBarRightImg = Utils.findRequiredView(view, R.id.toolbar_rightImg, "field 'toolBarRightImg'");
        activity.tv_help = Utils.castView(Utils.findRequiredView(view, R.id.tv_help, "field 'tv_help'"), R.id.tv_help, "field 'tv_help'", TextView.class);
        activity.cl_help = Utils.castView(Utils.findRequiredView(view, R.id.cl_help, "field 'cl_help'"), R.id.cl_help, "field 'cl_help'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TextDzActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a repeated call throws at the null check above.
        this.activity = null;
        activity.mToolbar = null;
        activity.mTitle = null;
        activity.mRightTitle = null;
        activity.textList = null;
        activity.toolBarRightImg = null;
        activity.tv_help = null;
        activity.cl_help = null;
    }
}
