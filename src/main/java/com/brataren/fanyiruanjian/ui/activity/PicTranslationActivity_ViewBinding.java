/*
 * Binds the picture-translation screen's views into a PicTranslationActivity and sends their
 * clicks to its onViewClicked. The constructor finds each view in source by id and casts the views
 * that back activity fields. For every view that gets a click listener, it keeps the view in one
 * of the view fields below. unbind() undoes this: it nulls the activity's view fields, removes
 * every stored listener and drops the view references. It can run only once, because it clears
 * target first and a second call throws IllegalStateException.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.brataren.fanyiruanjian.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PicTranslationActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bound fields and clicks. unbind() sets it to null, and that
     * null is how a repeated unbind() is detected.
     */
    public PicTranslationActivity target;

    /**
     * Each of these view fields exists only so unbind() can remove that view's click listener.
     * viewLanguageFrom is the view bound to mLanguageForm.
     */
    public View viewLanguageFrom;

    public View viewLanguageTo;

    public View viewChange;

    public View viewShow;

    public View viewTvCopy;

    public View viewLotteAnim;

    public View viewIvBack;

    public PicTranslationActivity_ViewBinding(final PicTranslationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if source has no view with this id. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.language_form, "field 'mLanguageForm' and method 'onViewClicked'");
        // castView fails with the field description if the view found is not a TextView.
        target.mLanguageForm = Utils.castView(view, R.id.language_form, "field 'mLanguageForm'", TextView.class);
        viewLanguageFrom = view;
        // DebouncingOnClickListener lets only the first of several clicks that arrive in quick
        // succession through to doClick, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven clickable views share onViewClicked, so it must tell them apart by v's
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.language_to, "field 'mLanguageTo' and method 'onViewClicked'");
        target.mLanguageTo = Utils.castView(view, R.id.language_to, "field 'mLanguageTo'", TextView.class);
        viewLanguageTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'mChange' and method 'onViewClicked'");
        target.mChange = Utils.castView(view, R.id.iv_change, "field 'mChange'", ImageView.class);
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onViewClicked'");
        target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
        viewShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These fields get no click handler here, so no view reference is kept. unbind() only nulls
        // their target fields.
        target.lottieAnim = Utils.castView(Utils.findRequiredView(source, R.id.lotte_anim, "field 'lottieAnim'"), R.id.lotte_anim, "field 'lottieAnim'", LottieAnimationView.class);
        target.clGuideOn = Utils.castView(Utils.findRequiredView(source, R.id.cl_guide_on, "field 'clGuideOn'"), R.id.cl_guide_on, "field 'clGuideOn'", ConstraintLayout.class);
        target.iv_pz = Utils.castView(Utils.findRequiredView(source, R.id.iv_pz, "field 'iv_pz'"), R.id.iv_pz, "field 'iv_pz'", ImageView.class);
        // tv_copy, lotte_anim (lottieAnim's view) and iv_back have a click handler. The view reference
        // kept here is the only handle unbind() has on them.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // lotte_anim is looked up again, this time for its click. It is the same view already cast
        // into lottieAnim, so both references point to one object.
        view = Utils.findRequiredView(source, R.id.lotte_anim, "method 'onViewClicked'");
        viewLotteAnim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else, so a
        // second call fails at the null check and does not touch stale views.
        PicTranslationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLanguageForm = null;
        target.mLanguageTo = null;
        target.mChange = null;
        target.ivShow = null;
        target.lottieAnim = null;
        target.clGuideOn = null;
        target.iv_pz = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        viewLanguageFrom.setOnClickListener(null);
        viewLanguageFrom = null;
        viewLanguageTo.setOnClickListener(null);
        viewLanguageTo = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewShow.setOnClickListener(null);
        viewShow = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
        viewLotteAnim.setOnClickListener(null);
        viewLotteAnim = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
