/*
 * Full-width popup card with one translation line and a list of dictionary lines, filled through
 * setTo and addText; clearText empties both before the card is reused. Sound and launch taps go to
 * the listener and are skipped when none is set. showUp places it 150 dp above the bottom of the
 * anchor's window.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

/**
 * The word mode's card: the translation, the dictionary lines under it, speak, and a jump to text
 * translation.
 */
public class WordPopup extends PopupWindow {

    public interface WordPopupClickListener {
        void onSound(ImageView imageView);

        void onLaunch();
    }

    private final TextView to;
    private final LinearLayout lines;
    private WordPopupClickListener listener;

    public WordPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_word, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        to = getContentView().findViewById(R.id.tv_word_to);
        lines = getContentView().findViewById(R.id.ll_word_dict);
        ImageView sound = getContentView().findViewById(R.id.iv_word_sound);
        sound.setOnClickListener(v -> {
            if (listener != null) listener.onSound(sound);
        });
        getContentView().findViewById(R.id.tv_word_launch).setOnClickListener(v -> {
            if (listener != null) listener.onLaunch();
        });
    }

    public void setClickListener(WordPopupClickListener listener) {
        this.listener = listener;
    }

    public void showUp(View anchor) {
        // Converts 150 dp to pixels with the screen density, so the lift looks the same on every
        // screen.
        showAtLocation(anchor, Gravity.BOTTOM, 0, (int) (150 * anchor.getResources().getDisplayMetrics().density));
    }

    public void setTo(String text) {
        // Trims surrounding whitespace before showing the text.
        to.setText(text.trim());
    }

    /** Adds one dictionary line. */
    public void addText(String text) {
        // Each call appends a new TextView at the end, so lines pile up until clearText removes
        // them.
        TextView line = new TextView(lines.getContext());
        line.setText(text);
        line.setTextColor(0xFF666666);
        lines.addView(line);
    }

    public void clearText() {
        to.setText("");
        // Clears both parts so a reused card shows nothing from an earlier word.
        lines.removeAllViews();
    }
}
