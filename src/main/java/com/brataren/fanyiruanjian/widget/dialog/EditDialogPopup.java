/*
 * Focusable popup sized to its content; its copy and delete buttons forward to the listener, and
 * showUp places it just above the anchor.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brataren.fanyiruanjian.R;

/**
 * Copy/delete popup over a dialogue line, shown above the tapped view.
 */
public class EditDialogPopup extends PopupWindow {

    public interface ResultPopupClickListener {
        void onDeleteClick();

        void onCopyClick();
    }

    private ResultPopupClickListener clickListener;

    public EditDialogPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_edit_dialog, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // Both handlers call the listener directly, so it has to be set before the popup is shown.
        getContentView().findViewById(R.id.tv_copy).setOnClickListener(v -> clickListener.onCopyClick());
        getContentView().findViewById(R.id.tv_delete).setOnClickListener(v -> clickListener.onDeleteClick());
    }

    public void setClickListener(ResultPopupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showUp(View anchor) {
        View content = getContentView();
        // Measured by hand because the content is not laid out yet; the y offset moves the
        // drop-down from below the anchor to above it, e.g. a 40 px anchor and a 60 px popup give
        // -100.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
