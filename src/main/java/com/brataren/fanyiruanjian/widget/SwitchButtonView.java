/*
 * Builds two equal-width labels in a row and colours the one at index mStatus as selected. A click
 * anywhere on the view toggles mStatus between 0 and 1, recolours both labels, then notifies the
 * listener if one is set.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-part switch of the document reader: status 0 is the first document ("译文"), status 1 the
 * other one ("原文"). A tap flips the status and tells the listener.
 */
public class SwitchButtonView extends LinearLayout {

    public interface OnStatusChangedListener {
        void onStatusChanged(int newStatus);
    }

    private final TextView[] parts = new TextView[2];
    /**
     * Starts at 0, so the first label shows as selected before any tap.
     */
    private int mStatus;
    private OnStatusChangedListener listener;

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = {"译文", "原文"};
        for (int i = 0; i < 2; i++) {
            parts[i] = new TextView(context);
            parts[i].setText(labels[i]);
            parts[i].setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row evenly between the two labels.
            addView(parts[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setOnClickListener(v -> {
            // 1 - mStatus turns 0 into 1 and 1 into 0; the listener receives the new value after
            // the colours have changed.
            mStatus = 1 - mStatus;
            show();
            if (listener != null) {
                listener.onStatusChanged(mStatus);
            }
        });
        show();
    }

    private void show() {
        for (int i = 0; i < 2; i++) {
            parts[i].setBackgroundColor(i == mStatus ? 0xFF2F6BFF : 0xFFEEEEEE);
            parts[i].setTextColor(i == mStatus ? Color.WHITE : 0xFF222222);
        }
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }
}
