package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The full-text result laid over the cropped photo: a scrolling text that the user taps to switch
 * between original and translation.
 */
public class TranShowLayout extends ScrollView {

    private final TextView textView;

    public TranShowLayout(Context context) {
        super(context);
        setBackgroundColor(0xE6FFFFFF);
        textView = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(15);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void textOnClick(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }
}
