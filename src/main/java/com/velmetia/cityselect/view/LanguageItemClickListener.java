/*
 * Forwards a tapped picker entry from the list adapter to the select listener held by the
 * LanguageSelectView, reading that field anew on each tap.
 */
package com.velmetia.cityselect.view;

import com.velmetia.cityselect.adapter.CityListAdapter;
import com.velmetia.cityselect.model.CityInfoModel;

/**
 * Hands a tapped entry to the view's select listener.
 */
public class LanguageItemClickListener implements CityListAdapter.OnItemClickListener {
    private final LanguageSelectView view;

    public LanguageItemClickListener(LanguageSelectView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(CityInfoModel model) {
        // The select listener may be unset; the tap is then dropped.
        if (view.citySelectListener != null) {
            view.citySelectListener.onCitySelect(model);
        }
    }
}
