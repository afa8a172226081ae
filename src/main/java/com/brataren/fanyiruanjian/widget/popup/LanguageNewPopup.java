/*
 * Bottom popup that lists translation languages sorted by their pinyin and grouped under its first
 * letter, with two languages pinned in a separate hot list. s() highlights whichever side (source
 * or target) is being chosen, then loads the language JSON. The saved preference is used first,
 * and the bundled asset only when the preference is empty. Each name is converted to pinyin and
 * the rows are sorted, after which a header row is placed first and the view's adapter is
 * refreshed. Picking a row reports the language and code through the matching Callback method,
 * then calls k().
 */
package com.brataren.fanyiruanjian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import assetutil.AssetFiles;

import com.velmetia.cityselect.model.CityInfoModel;
import com.velmetia.cityselect.model.LanguageBean;
import com.velmetia.cityselect.view.CitySelectView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonConverter;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import popupsupport.LanguageListToken;
import prefs.PreferenceStore;
import sorting.CityComparator;

/**
 * <p>Pick language popup</p>
 */
public class LanguageNewPopup extends BottomPopupView {

    /**
     * Receives the picked language for the side the popup was opened for.
     */
    public interface Callback {
        /**
         * Called instead of onToLanguageSelected when fromSide is true.
         */
        void onFromLanguageSelected(String language, String code);

        void onToLanguageSelected(String language, String code);
    }

    public CitySelectView citySelectView;
    public String leftLabel;
    public String rightLabel;
    /**
     * True when the source language is being picked. It decides which label and icon are
     * highlighted and which Callback method receives the choice.
     */
    public boolean fromSide;
    public Callback callback;
    public JsonConverter jsonParser = new JsonConverter();

    public LanguageNewPopup(Context context,
                            String fromLabel,
                            String toLabel,
                            boolean fromSide,
                            Callback callback) {
        super(context);
        this.leftLabel = fromLabel;
        this.rightLabel = toLabel;
        this.fromSide = fromSide;
        this.callback = callback;
    }

    @Override
    public void s() {
        citySelectView = findViewById(2131230906);
        TextView labelLeft = findViewById(2131231891);
        TextView labelRight = findViewById(2131231799);
        ImageView iconLeft = findViewById(2131231203);
        ImageView iconRight = findViewById(2131231202);
        // Data and UI config
        labelLeft.setText(leftLabel);
        labelRight.setText(rightLabel);
        // The icons and colors swap with fromSide, so the side being picked gets 0xFF368AFC and
        // the other side 0xFF333333.
        iconLeft.setImageResource(fromSide ? 2131165416 : 2131165414);
        iconRight.setImageResource(fromSide ? 2131165414 : 2131165416);
        labelLeft.setTextColor(fromSide ? 0xFF368AFC : 0xFF333333);
        labelRight.setTextColor(fromSide ? 0xFF333333 : 0xFF368AFC);
        // A non-empty JSON string saved under LANGUAGE_JSON wins. A missing or empty value falls
        // back to the bundled new_language.json.
        String jsonString = PreferenceStore.getString("LANGUAGE_JSON", "");
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = AssetFiles.readText("new_language.json");
        }
        // The result is cast unchecked to a list, using the type taken from a LanguageListToken
        // built with this popup.
        List<LanguageBean> dataList = (List<LanguageBean>) jsonParser.fromJson(
                jsonString, new LanguageListToken(this).getType());
        List<LanguageBean> hot = new ArrayList<>();
        hot.add(new LanguageBean("中文", "zh"));
        hot.add(new LanguageBean("英文", "en"));
        // If parsing gives null, the list is left unchanged and no header or hot list is added,
        // but the select listener is still set.
        if (dataList != null) {
            // Index every language by its pinyin so the list can be sorted and grouped by letter
            for (LanguageBean bean : dataList) {
                try {
                    // Names become toneless pinyin with syllables separated by spaces, and the
                    // first character of that pinyin becomes the row's group letter. A name whose
                    // conversion throws PinyinException is skipped and the loop continues.
                    String pinyin = PinyinHelper.convertToPinyinString(bean.getLanguage(), " ", PinyinFormat.WITHOUT_TONE);
                    Log.e("asd", "bindData: " + bean.getLanguage() + ":" + pinyin);
                    citySelectView.allCityList.add(new CityInfoModel(0, bean.getLanguage(),
                            pinyin.substring(0, 1), pinyin, bean.getCode()));
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }
            // Sorting happens before the header row is inserted, so the header is not reordered
            // and stays at index 0.
            Collections.sort(citySelectView.allCityList, new CityComparator(citySelectView));
            ArrayList<CityInfoModel> hotModels = new ArrayList<>();
            for (LanguageBean bean : hot) {
                // Hot rows carry empty letter and pinyin fields and go only to the adapter's
                // hotCityList, not into allCityList.
                hotModels.add(new CityInfoModel(0, bean.getLanguage(), "", "", bean.getCode()));
            }
            citySelectView.cityAdapter.hotCityList = hotModels;
            // The type 2 row with letter "#" is inserted at the top, above the sorted languages.
            citySelectView.allCityList.add(0, new CityInfoModel(2, "", "#", "热门城市", "hot"));
            // cityList is refilled from allCityList, and notifyDataSetChanged then redraws the
            // list from it.
            citySelectView.cityList.clear();
            citySelectView.cityList.addAll(citySelectView.allCityList);
            citySelectView.cityAdapter.notifyDataSetChanged();
        }
        citySelectView.setOnCitySelectListener(model -> {
            if (fromSide) {
                callback.onFromLanguageSelected(model.getLanguage(), model.getCode());
            } else {
                callback.onToLanguageSelected(model.getLanguage(), model.getCode());
            }
            k();
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131427627;
    }
}
