/*
 * Connects CameraActivity's fields to the views of its layout and sends taps on nine views to
 * target.onViewClicked. The constructor finds each view by id under source and, through
 * ButterKnife's Utils, throws at once when an id is missing or a view has the wrong type, naming
 * the field in the message. The clickable views are also kept here so unbind can detach the shared
 * listener, then clear all sixteen target fields and its own references; unbind works once only.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.widget.CropImageView;
import com.brataren.fanyiruanjian.widget.PointTextView;
import com.brataren.fanyiruanjian.widget.TransparentView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the camera screen's views and sends taps on its buttons and tabs to onViewClicked.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; unbind's check relies on this to refuse a second call.
   */
  private CameraActivity target;
  /**
   * These nine fields exist only so unbind can remove the click listener from the same views.
   */
  private View ivFlashView;
  private View tvLanguageFromView;
  private View tvLanguageToView;
  private View ivLanguageChangeView;
  private View tvTextOcrView;
  private View tvTextTranView;
  private View tvTextWordView;
  private View ivCloseView;
  private View ivTakeView;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole activity window.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
    // Clickable views are found first and cast after, so the raw View can also be kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mFlash' and method 'onViewClicked'");
    target.mFlash = Utils.castView(view, R.id.iv_flash, "field 'mFlash'", ImageView.class);
    ivFlashView = view;
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.iv_take, "field 'mTakePhoto'", ImageView.class);
    ivTakeView = view;
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mCropView'", CropImageView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.ll_language_layout, "field 'mTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_language_from, "field 'mLanguageForm' and method 'onViewClicked'");
    target.mLanguageForm = Utils.castView(view, R.id.tv_language_from, "field 'mLanguageForm'", TextView.class);
    tvLanguageFromView = view;
    view = Utils.findRequiredView(source, R.id.iv_language_change, "field 'mChange' and method 'onViewClicked'");
    target.mChange = Utils.castView(view, R.id.iv_language_change, "field 'mChange'", ImageView.class);
    ivLanguageChangeView = view;
    view = Utils.findRequiredView(source, R.id.tv_language_to, "field 'mLanguageTo' and method 'onViewClicked'");
    target.mLanguageTo = Utils.castView(view, R.id.tv_language_to, "field 'mLanguageTo'", TextView.class);
    tvLanguageToView = view;
    view = Utils.findRequiredView(source, R.id.tv_text_ocr, "field 'mTextOcr' and method 'onViewClicked'");
    target.mTextOcr = Utils.castView(view, R.id.tv_text_ocr, "field 'mTextOcr'", PointTextView.class);
    tvTextOcrView = view;
    view = Utils.findRequiredView(source, R.id.tv_text_tran, "field 'mTextTran' and method 'onViewClicked'");
    target.mTextTran = Utils.castView(view, R.id.tv_text_tran, "field 'mTextTran'", PointTextView.class);
    tvTextTranView = view;
    view = Utils.findRequiredView(source, R.id.tv_text_word, "field 'mTextWord' and method 'onViewClicked'");
    target.mTextWord = Utils.castView(view, R.id.tv_text_word, "field 'mTextWord'", PointTextView.class);
    tvTextWordView = view;
    target.corpShow = Utils.findRequiredViewAsType(source, R.id.corp_show, "field 'corpShow'", ImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'mImage'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.tranView = Utils.findRequiredViewAsType(source, R.id.tran_view, "field 'tranView'", TransparentView.class);
    // iv_close only takes clicks and has no field in the activity, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // A single listener serves all nine views, so onViewClicked must tell them apart by the id of
    // the view it gets; the debouncing base class drops rapid repeat clicks.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Listeners are attached only after every field is set, so a tap can never reach onViewClicked
    // while a bound field is still null.
    ivFlashView.setOnClickListener(click);
    tvLanguageFromView.setOnClickListener(click);
    tvLanguageToView.setOnClickListener(click);
    ivLanguageChangeView.setOnClickListener(click);
    tvTextOcrView.setOnClickListener(click);
    tvTextTranView.setOnClickListener(click);
    tvTextWordView.setOnClickListener(click);
    ivCloseView.setOnClickListener(click);
    ivTakeView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // The target is copied out and the field cleared first; a second unbind then finds null and
    // throws.
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from keeping the views alive after its layout is gone.
    target.mCameraView = null;
    target.mPhoto = null;
    target.mFlash = null;
    target.mTakePhoto = null;
    target.mCropView = null;
    target.mTop = null;
    target.mLanguageForm = null;
    target.mChange = null;
    target.mLanguageTo = null;
    target.mTextOcr = null;
    target.mTextTran = null;
    target.mTextWord = null;
    target.corpShow = null;
    target.mImage = null;
    target.rootLayout = null;
    target.tranView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the activity.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    tvLanguageFromView.setOnClickListener(null);
    tvLanguageFromView = null;
    tvLanguageToView.setOnClickListener(null);
    tvLanguageToView = null;
    ivLanguageChangeView.setOnClickListener(null);
    ivLanguageChangeView = null;
    tvTextOcrView.setOnClickListener(null);
    tvTextOcrView = null;
    tvTextTranView.setOnClickListener(null);
    tvTextTranView = null;
    tvTextWordView.setOnClickListener(null);
    tvTextWordView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivTakeView.setOnClickListener(null);
    ivTakeView = null;
  }
}
