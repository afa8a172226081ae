package com.velmetia.cityselect.view;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls the language list to the first entry under the touched index letter and shows the
 * letter in the middle of the view for a moment.
 */
public class LanguageFastIndexListener implements LanguageFastIndexView.OnIndexTouchListener {
    private final LanguageSelectView view;

    public LanguageFastIndexListener(LanguageSelectView view) {
        this.view = view;
    }

    @Override
    public void onIndexTouched(String index) {
        for (int i = 0; i < view.displayList.size(); i++) {
            if (view.displayList.get(i).getSortId().toUpperCase().equals(index)) {
                view.layoutManager.scrollToPositionWithOffset(i, 0);
                view.fastIndexView.setTouchIndex(index);
                break;
            }
        }
        view.tvIndex.setText(index);
        view.tvIndex.setVisibility(View.VISIBLE);
        if (view.timer != null) {
            view.timer.cancel();
        }
        view.timer = new Timer();
        view.timerTask = new TimerTask() {
            @Override
            public void run() {
                view.tvIndex.post(() -> view.tvIndex.setVisibility(View.GONE));
            }
        };
        view.timer.schedule(view.timerTask, 800);
    }
}
