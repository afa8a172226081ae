/*
 * Assigns VoiceFragment's six annotated view fields from a root view and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which names the
 * field in its error when a view is missing or has the wrong type. unbind nulls the same six
 * fields and works only once, because a second call throws IllegalStateException.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VoiceFragment_ViewBinding implements Unbinder {
    private VoiceFragment target;

    @UiThread
    public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
        this.target = target;

        target.rightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'rightImg'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.dialogList = Utils.findRequiredViewAsType(source, R.id.rv_dialogue, "field 'dialogList'", RecyclerView.class);
        target.china = Utils.findRequiredViewAsType(source, R.id.tv_speak_china, "field 'china'", Button.class);
        target.english = Utils.findRequiredViewAsType(source, R.id.tv_speak_english, "field 'english'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later call to unbind finds null
        // and throws.
        this.target = null;

        target.rightImg = null;
        target.mToolbar = null;
        target.mTitle = null;
        target.dialogList = null;
        target.china = null;
        target.english = null;
    }
}
