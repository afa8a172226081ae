/*
 * Finds the RecyclerView for HistoryTextFragment under its view and stores it in textList. unbind
 * clears the field again.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

/**
 * Binds textList for HistoryTextFragment.
 */
public class HistoryTextFragment_ViewBinding implements Unbinder {
  private HistoryTextFragment target;

  public HistoryTextFragment_ViewBinding(HistoryTextFragment target, View source) {
    this.target = target;

    // A missing id or a view that is not a RecyclerView fails here with the field named.
    target.textList = Utils.findRequiredViewAsType(source, R.id.textList, "field 'textList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryTextFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textList = null;
  }
}
