/*
 * Full-width popup with a sound button and a copy button; taps are forwarded to the listener and
 * ignored while none is set.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brataren.fanyiruanjian.R;

/**
 * The bar under a full-text result: speak the translation, copy the shown text.
 */
public class TranslationResultPopup extends PopupWindow {

    public interface ResultPopupClickListener {
        void onSoundClick(ImageView imageView);

        void onCopyClick();
    }

    private ResultPopupClickListener listener;

    public TranslationResultPopup(Context context) {
        // Built with the three-argument constructor, which leaves the popup not focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_translation_result, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView sound = getContentView().findViewById(R.id.iv_result_sound);
        sound.setOnClickListener(v -> {
            // Passes the icon itself so the listener can act on that view.
            if (listener != null) listener.onSoundClick(sound);
        });
        getContentView().findViewById(R.id.iv_result_copy).setOnClickListener(v -> {
            if (listener != null) listener.onCopyClick();
        });
    }

    public void setClickListener(ResultPopupClickListener listener) {
        this.listener = listener;
    }

    /** Shows the bar at the bottom of the anchor's window, above the shutter row. */
    public void showUp(View anchor) {
        // The 150 dp lift is converted to pixels with the screen density, e.g. 450 px at density
        // 3.
        showAtLocation(anchor, Gravity.BOTTOM, 0, (int) (150 * anchor.getResources().getDisplayMetrics().density));
    }
}
