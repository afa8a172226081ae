package com.velmetia.cityselect.model;

/**
 * One row of the picker: type 0 an entry, 2 the common-entries row; sortId is the index letter,
 * sortName the pinyin it sorts by, code the value handed back.
 */
public class CityInfoModel {
    private final int type;
    private final String cityName;
    private final String sortId;
    private final String sortName;
    private final String code;

    public CityInfoModel(int type, String cityName, String sortId, String sortName, String code) {
        this.type = type;
        this.cityName = cityName;
        this.sortId = sortId;
        this.sortName = sortName;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public String getCode() {
        return code;
    }
}
