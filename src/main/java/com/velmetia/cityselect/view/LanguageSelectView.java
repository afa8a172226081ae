/*
 * Fills a language picker that reuses the city adapter and models. bindData converts each language
 * name to toneless pinyin, builds a model keyed by the first pinyin letter, sorts the models and
 * puts a header for the common-languages section in front. It then copies the result into
 * displayList, records where the current language sits in the hot list and in the main list, and
 * highlights the matching letter in the LanguageFastIndexView. The constructor must run first,
 * because it creates the lists and the adapter that bindData fills.
 */
package com.velmetia.cityselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmetia.cityselect.R;
import com.velmetia.cityselect.adapter.CityListAdapter;
import com.velmetia.cityselect.listener.CityItemTouchListener;
import com.velmetia.cityselect.listener.OnCitySelectListener;
import com.velmetia.cityselect.model.CityInfoModel;
import com.velmetia.cityselect.model.LanguageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class LanguageSelectView extends ConstraintLayout {

    public Context context;
    public RecyclerView recyclerView;
    public LanguageFastIndexView fastIndexView;
    public TextView tvIndex;

    public LinearLayoutManager layoutManager;
    public CityListAdapter adapter;
    public List<CityInfoModel> sourceList;
    public List<CityInfoModel> displayList;
    public OnCitySelectListener citySelectListener;

    public Timer timer;
    public TimerTask timerTask;


    public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    public LanguageSelectView(Context context) {
        this(context, null);
    }


    /**
     * language must not be null, because both position scans call equals on it.
     */
    public void bindData(List<LanguageBean> languageList, List<LanguageBean> LanguageHotList, String language) {
        for (LanguageBean bean : languageList) {
            try {
                // Syllables are joined with spaces; a name whose conversion throws PinyinException
                // is printed and left out.
                String pingyin = PinyinHelper.convertToPinyinString(bean.getLanguage(), " ", PinyinFormat.WITHOUT_TONE);
                Log.e("asd", "bindData: " + bean.getLanguage() + ":" + pingyin);
                CityInfoModel model = new CityInfoModel(0, bean.getLanguage(), pingyin.substring(0, 1), pingyin, bean.getCode());
                sourceList.add(model);

            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        // The sort runs before the header is inserted, so the header stays at position 0 whatever
        // its sort name.
        Collections.sort(sourceList, new Comparator<CityInfoModel>() {
            @Override
            public int compare(CityInfoModel o1, CityInfoModel o2) {
                return o1.getSortName().compareTo(o2.getSortName());
            }
        });

        List<CityInfoModel> hotCityList = new ArrayList<>();
        for (LanguageBean bean : LanguageHotList) {
            CityInfoModel hotCityModel = new CityInfoModel(0, bean.getLanguage(), "", "", bean.getCode());
            hotCityList.add(hotCityModel);
        }

        adapter.hotList = hotCityList;
        adapter.selectedName = language;
        // If several hot entries share the name, the last one wins; with no match,
        // hotSelectedPosition keeps the adapter's prior value.
        for (int i = 0; i < hotCityList.size(); i++) {
            if (adapter.selectedName.equals(hotCityList.get(i).getCityName())) {
                adapter.hotSelectedPosition = i;
            }
        }
        // header entry for the common-languages section
        CityInfoModel cityInfoModel = new CityInfoModel(2, "", "常", "常用语言", "hot");
        // Inserting at 0 shifts every sorted entry down by one, so the positions found below
        // already count the header.
        sourceList.add(0, cityInfoModel);
        displayList.clear();
        // displayList is emptied and refilled in place rather than reassigned, so the list object
        // passed to the adapter in the constructor now holds the data.
        displayList.addAll(sourceList);

        adapter.selectedName = language;
        // Scans adapter.dataList for the row whose name equals the current language; the last
        // match wins.
        for (int i = 0; i < adapter.dataList.size(); i++) {

            if (language.equals(adapter.dataList.get(i).getCityName())) {
                adapter.selectedPosition = i;

            }
        }
        adapter.notifyDataSetChanged();
        // A hot-list match highlights the header's cell, since position 0 is the header; otherwise
        // the letter of the selected row is highlighted.
        if (adapter.hotSelectedPosition != -1) {
            setIndexSideView(0);
        } else {
            setIndexSideView(adapter.selectedPosition);
        }
    }

    public void setIndexSideView(int pos) {
        // pos must be a valid index into displayList; the sort id is upper-cased to match the
        // strip's letters.
        CityInfoModel cityInfoModel = displayList.get(pos);

        fastIndexView.setTouchIndex(cityInfoModel.getSortId().toUpperCase());
    }

    public LanguageSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        View.inflate(context, R.layout.layout_language_select_view, this);

        recyclerView = findViewById(R.id.recyclerview);
        fastIndexView = findViewById(R.id.fastIndexView);
        tvIndex = findViewById(R.id.tv_index);

        displayList = new ArrayList<>();
        sourceList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this.context);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new CityItemTouchListener(this.context, new LanguageTouchCallback(this)));
        adapter = new CityListAdapter(this.context, displayList);
        adapter.onItemClickListener = new LanguageItemClickListener(this);

        recyclerView.setAdapter(adapter);


        fastIndexView.setListener(new LanguageFastIndexListener(this));
    }

}
