/*
 * Binds HistoryDocumentFragment's textList RecyclerView from a view hierarchy by id, and unbind()
 * nulls it again. A second unbind() throws IllegalStateException, because unbind() clears fragment
 * before nulling the field.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class HistoryDocumentFragment_ViewBinding implements Unbinder {
    public HistoryDocumentFragment fragment;

    public HistoryDocumentFragment_ViewBinding(HistoryDocumentFragment fragment, View view) {
        this.fragment = fragment;
        // Fails if the hierarchy has no textList view or if that view is not a RecyclerView.
        fragment.textList = Utils.castView(Utils.findRequiredView(view, R.id.textList, "field 'textList'"), R.id.textList, "field 'textList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryDocumentFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;
        fragment.textList = null;
    }
}
