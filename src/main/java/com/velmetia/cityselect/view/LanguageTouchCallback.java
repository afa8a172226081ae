package com.velmetia.cityselect.view;

import com.velmetia.cityselect.listener.CityItemTouchListener;

/**
 * Highlights the index letter of the list's top row while the user moves the list.
 */
public class LanguageTouchCallback implements CityItemTouchListener.TouchCallback {
    private final LanguageSelectView view;

    public LanguageTouchCallback(LanguageSelectView view) {
        this.view = view;
    }

    @Override
    public void onListTouched() {
        int position = view.layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < view.displayList.size()) {
            view.setIndexSideView(position);
        }
    }
}
