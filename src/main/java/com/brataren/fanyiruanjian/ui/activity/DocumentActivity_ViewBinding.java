/*
 * Fills DocumentActivity's ten view fields and makes four of them tap targets for onViewClicked.
 * The four are gathered into clickViews right after lookup, so one loop attaches the listeners and
 * one loop in unbind removes them. The one-argument constructor searches the window's decor view;
 * the two-argument one searches any root.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds the document screen's views and sends taps on back, swap and the two language labels to
 * onViewClicked.
 */
public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  /**
   * Holds mBack, mChange, mLanguageForm and mLanguageTo in that order. It must be built after
   * those fields are set, or it would hold nulls and the loop would throw.
   */
  private View[] clickViews;

  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
    this.target = target;

    // The type-checked lookup also supplies the click target, so no separate findRequiredView call
    // is needed for these four.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'", ImageView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.iv_language_change, "field 'mChange' and method 'onViewClicked'", ImageView.class);
    target.mLanguageForm = Utils.findRequiredViewAsType(source, R.id.tv_language_from, "field 'mLanguageForm' and method 'onViewClicked'", TextView.class);
    target.mLanguageTo = Utils.findRequiredViewAsType(source, R.id.tv_language_to, "field 'mLanguageTo' and method 'onViewClicked'", TextView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTop'", RelativeLayout.class);
    // mHistory is bound from iv_scan, and it gets no listener here.
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mHistory'", ImageView.class);
    target.documentSearch = Utils.findRequiredViewAsType(source, R.id.et_document_search, "field 'documentSearch'", EditText.class);
    target.documentList = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'documentList'", RecyclerView.class);
    target.startTran = Utils.findRequiredViewAsType(source, R.id.btn_start_tran, "field 'startTran'", Button.class);
    target.textShow = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'textShow'", TextView.class);
    clickViews = new View[]{target.mBack, target.mChange, target.mLanguageForm, target.mLanguageTo};
    for (View view : clickViews) {
      // Each view gets its own listener instance, and each one calls the same onViewClicked with
      // the tapped view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mChange = null;
    target.mLanguageForm = null;
    target.mLanguageTo = null;
    target.mTop = null;
    target.mHistory = null;
    target.documentSearch = null;
    target.documentList = null;
    target.startTran = null;
    target.textShow = null;

    // The loop uses the saved array, not the activity fields, because those were nulled just
    // above.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
