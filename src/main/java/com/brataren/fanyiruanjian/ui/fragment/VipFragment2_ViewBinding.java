/*
 * Finds the list, pay button and card count views of VipFragment2 under its root view and stores
 * them in its fields. unbind sets them back to null.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment2_ViewBinding implements Unbinder {
  private VipFragment2 target;

  public VipFragment2_ViewBinding(VipFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three ids.
    target.shoufeiList = Utils.findRequiredViewAsType(source, R.id.rv_fanyika, "field 'shoufeiList'", RecyclerView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_pay, "field 'startBtn'", Button.class);
    target.cardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'cardCount'", TextView.class);
  }

  @Override
  public void unbind() {
    VipFragment2 target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoufeiList = null;
    target.startBtn = null;
    target.cardCount = null;
  }
}
