package com.velmetia.cityselect.listener;

import com.velmetia.cityselect.model.CityInfoModel;

/**
 * Told which entry the user picked.
 */
public interface OnCitySelectListener {
    void onCitySelect(CityInfoModel model);
}
