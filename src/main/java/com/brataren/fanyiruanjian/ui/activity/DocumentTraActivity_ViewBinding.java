/*
 * Wires DocumentTraActivity to its layout. It looks up six views by numeric id and stores four of
 * them in the activity's fields. Clicks on four views all go to the activity's single
 * onViewClicked, which must tell them apart by the view it receives. The clickable views are also
 * kept here so that unbind can detach their listeners. unbind clears the activity fields and may
 * run only once per binding.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

public class DocumentTraActivity_ViewBinding implements Unbinder {
    public DocumentTraActivity target;

    /**
     * Clickable views are held by the binding itself because two of them have no activity field,
     * and unbind still needs a reference to remove their listeners.
     */
    public View view2131231136;

    public View view2131231817;

    public View view2131231261;

    public View view2131231263;

    public DocumentTraActivity_ViewBinding(final DocumentTraActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2131231136, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, 2131231136, "field 'ivClose'", ImageView.class);
        view2131231136 = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131231817, "field 'tv_pay' and method 'onViewClicked'");
        target.tv_pay = Utils.castView(view, 2131231817, "field 'tv_pay'", ImageView.class);
        view2131231817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_tip_need = Utils.castView(Utils.findRequiredView(source, 2131231861, "field 'tv_tip_need'"), 2131231861, "field 'tv_tip_need'", TextView.class);
        target.tv_second_next = Utils.castView(Utils.findRequiredView(source, 2131231836, "field 'tv_second_next'"), 2131231836, "field 'tv_second_next'", RoundTextView.class);
        // This view gets only a click listener; the activity has no field for it.
        view = Utils.findRequiredView(source, 2131231261, "method 'onViewClicked'");
        view2131231261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131231263, "method 'onViewClicked'");
        view2131231263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DocumentTraActivity target = this.target;
        // A second unbind throws instead of passing silently. The target reference is cleared
        // before the fields so that this check holds on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tv_pay = null;
        target.tv_tip_need = null;
        target.tv_second_next = null;

        view2131231136.setOnClickListener(null);
        view2131231136 = null;
        view2131231817.setOnClickListener(null);
        view2131231817 = null;
        view2131231261.setOnClickListener(null);
        view2131231261 = null;
        view2131231263.setOnClickListener(null);
        view2131231263 = null;
    }
}
