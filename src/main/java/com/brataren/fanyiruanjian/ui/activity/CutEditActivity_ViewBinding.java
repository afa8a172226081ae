/*
 * Assigns CutEditActivity's view fields from a given root view and attaches a debounced click
 * listener to each of nine views, all forwarding to onViewClicked. Only the two-argument
 * constructor exists, so the caller must supply the root to search. Seven of the click targets
 * have no field in the activity and are held only in this object's private fields; iv_cc_cd and
 * tv_back are both fields and click targets. unbind nulls the twenty-one activity fields, then
 * removes and forgets the nine listeners.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.widget.CircleImageView;
import com.brataren.fanyiruanjian.widget.EraseImageView;
import com.otaliastudios.zoom.ZoomLayout;

/**
 * Binds the views of CutEditActivity and sends the nine clicks of its @OnClick to onViewClicked.
 */
public class CutEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private CutEditActivity target;
  /**
   * These nine fields hold the click targets so unbind can detach exactly the listeners attached
   * here.
   */
  private View viewIvCcCd;
  private View viewTvBack;
  private View viewBottomClear;
  private View viewBtnCrop;
  private View viewIsEditing;
  private View viewTvRest;
  private View viewIvSave1;
  private View viewIvSave2;
  private View viewIvCc;

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public CutEditActivity_ViewBinding(final CutEditActivity target, View source) {
    this.target = target;

    View view;
    // The view must be an EraseImageView; any other type makes the lookup throw, with "field
    // 'mCrop'" in the message.
    target.mCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mCrop'", EraseImageView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mChange'", ImageView.class);
    target.mLanguageForm = Utils.findRequiredViewAsType(source, R.id.language_form, "field 'mLanguageForm'", TextView.class);
    target.mLanguageTo = Utils.findRequiredViewAsType(source, R.id.language_to, "field 'mLanguageTo'", TextView.class);
    target.sbCdSize = Utils.findRequiredViewAsType(source, R.id.sb_cd_size, "field 'sbCdSize'", SeekBar.class);
    target.clShowContent = Utils.findRequiredViewAsType(source, R.id.cl_show_content, "field 'clShowContent'", ConstraintLayout.class);
    target.lottieAnim1 = Utils.findRequiredViewAsType(source, R.id.lottie_anim1, "field 'lottieAnim1'", LottieAnimationView.class);
    target.lottieAnim2 = Utils.findRequiredViewAsType(source, R.id.lottie_anim2, "field 'lottieAnim2'", LottieAnimationView.class);
    target.lottieAnim3 = Utils.findRequiredViewAsType(source, R.id.lottie_anim3, "field 'lottieAnim3'", LottieAnimationView.class);
    target.clTeacher1 = Utils.findRequiredViewAsType(source, R.id.cl_teacher1, "field 'clTeacher1'", ConstraintLayout.class);
    target.clFirstContent = Utils.findRequiredViewAsType(source, R.id.cl_first_content, "field 'clFirstContent'", ConstraintLayout.class);
    target.clSecondContent = Utils.findRequiredViewAsType(source, R.id.cl_second_content, "field 'clSecondContent'", ConstraintLayout.class);
    target.clHuaBi = Utils.findRequiredViewAsType(source, R.id.cl_hua_bi, "field 'clHuaBi'", ConstraintLayout.class);
    target.icOcr = Utils.findRequiredViewAsType(source, R.id.ic_ocr, "field 'icOcr'", ImageView.class);
    target.textList = Utils.findRequiredViewAsType(source, R.id.textList, "field 'textList'", RecyclerView.class);
    target.mZoom = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'mZoom'", ZoomLayout.class);
    target.ivHbBack = Utils.findRequiredViewAsType(source, R.id.iv_hb_back, "field 'ivHbBack'", ImageView.class);
    target.ivHbNext = Utils.findRequiredViewAsType(source, R.id.iv_hb_next, "field 'ivHbNext'", ImageView.class);
    target.llTeacher2 = Utils.findRequiredViewAsType(source, R.id.ll_teacher2, "field 'llTeacher2'", LinearLayout.class);
    // Field and listener share one lookup, and the description names both, so an error message
    // points to either use.
    view = Utils.findRequiredView(source, R.id.iv_cc_cd, "field 'ivCcCd' and method 'onViewClicked'");
    // castView checks that the view found is a CircleImageView before assigning it.
    target.ivCcCd = Utils.castView(view, R.id.iv_cc_cd, "field 'ivCcCd'", CircleImageView.class);
    viewIvCcCd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are found only for their click: the id must exist, but the activity keeps no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.bottom_clear, "method 'onViewClicked'");
    viewBottomClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crop, "method 'onViewClicked'");
    viewBtnCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isEditing, "method 'onViewClicked'");
    viewIsEditing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest, "method 'onViewClicked'");
    viewTvRest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_save1 and iv_save2 reach the same onViewClicked; the handler gets the tapped view p0, so
    // it can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_save1, "method 'onViewClicked'");
    viewIvSave1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save2, "method 'onViewClicked'");
    viewIvSave2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cc, "method 'onViewClicked'");
    viewIvCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CutEditActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so activity code that runs after
    // unbind must not rely on them.
    target.mCrop = null;
    target.mChange = null;
    target.mLanguageForm = null;
    target.mLanguageTo = null;
    target.sbCdSize = null;
    target.clShowContent = null;
    target.lottieAnim1 = null;
    target.lottieAnim2 = null;
    target.lottieAnim3 = null;
    target.clTeacher1 = null;
    target.clFirstContent = null;
    target.clSecondContent = null;
    target.clHuaBi = null;
    target.icOcr = null;
    target.textList = null;
    target.mZoom = null;
    target.ivHbBack = null;
    target.ivHbNext = null;
    target.llTeacher2 = null;
    target.ivCcCd = null;
    target.tv_back = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // anonymous listener, and through it the activity.
    viewIvCcCd.setOnClickListener(null);
    viewIvCcCd = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBottomClear.setOnClickListener(null);
    viewBottomClear = null;
    viewBtnCrop.setOnClickListener(null);
    viewBtnCrop = null;
    viewIsEditing.setOnClickListener(null);
    viewIsEditing = null;
    viewTvRest.setOnClickListener(null);
    viewTvRest = null;
    viewIvSave1.setOnClickListener(null);
    viewIvSave1 = null;
    viewIvSave2.setOnClickListener(null);
    viewIvSave2 = null;
    viewIvCc.setOnClickListener(null);
    viewIvCc = null;
  }
}
