/*
 * A ConstraintLayout that shows a vertical list of languages sorted by their pinyin spelling and
 * marks the current choice. The constructor sets up the RecyclerView and its adapter once, and
 * bindData later replaces the list contents in place and refreshes the adapter. Row selection is
 * handed to a LanguageSelectListener that holds a reference to this view.
 */
package com.velmetia.cityselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmetia.cityselect.R;
import com.velmetia.cityselect.adapter.CityListAdapter2;
import com.velmetia.cityselect.listener.OnCitySelectListener;
import com.velmetia.cityselect.model.CityInfoModel;
import com.velmetia.cityselect.model.LanguageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class LanguageVoiceSelectView extends ConstraintLayout {
    public Context context;
    public RecyclerView recyclerView;
    public CityListAdapter2 adapter;
    /**
     * Rows passed to the adapter, refilled from languageList on each bind.
     */
    public List<CityInfoModel> displayList;
    /**
     * Every language that converted to pinyin, kept in sorted order.
     */
    public List<CityInfoModel> languageList;
    public OnCitySelectListener citySelectListener;


    public LanguageVoiceSelectView(Context context) {
        this(context, null);
    }

    public LanguageVoiceSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageVoiceSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout must be inflated into this view before findViewById can locate the
        // RecyclerView.
        View.inflate(context, R.layout.layout_language_voice_select_view, this);
        recyclerView = findViewById(R.id.recyclerview);
        displayList = new ArrayList<>();
        languageList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // displayList is only cleared and refilled, never reassigned, so later binds change the
        // same list object the adapter was given.
        adapter = new CityListAdapter2(this.context, displayList);
        adapter.selectListener = new LanguageSelectListener(this);
        recyclerView.setAdapter(adapter);
    }


    public void bindData(List<LanguageBean> dateList, String selectData) {
        // A null list returns early and leaves the rows from the previous bind on screen.
        if (null == dateList) {
            return;
        }

        languageList.clear();
        for (LanguageBean languageBean : dateList) {
            try {
                // Syllables are joined by spaces without tone marks, so "中文" becomes "zhong wen"
                // and its first letter "z" is stored as the initial.
                String pinyin = PinyinHelper.convertToPinyinString(languageBean.getLanguage(), " ", PinyinFormat.WITHOUT_TONE);
                Log.e("asd", "bindData: " + languageBean.getLanguage() + ":" + pinyin);
                languageList.add(new CityInfoModel(0, languageBean.getLanguage(), pinyin.substring(0, 1), pinyin, languageBean.getCode()));
            } catch (PinyinException e) {
                // A name that fails conversion is skipped, so the list can come out shorter than
                // dateList.
                e.printStackTrace();
            }
        }
        //排序
        Collections.sort(languageList, (o1, o2) -> o1.getSortName().compareTo(o2.getSortName()));
        displayList.clear();
        displayList.addAll(languageList);
        // mark the entry whose name matches the current selection
        for (int i = 0; i < adapter.dataList.size(); i++) {
            // If several names match, the last one is selected; if none match, selectedPosition
            // keeps its earlier value.
            if (selectData.equals(adapter.dataList.get(i).getCityName())) {
                adapter.selectedPosition = i;
            }
        }
        Log.e("yyytt897", adapter.selectedPosition + ":" + selectData);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();


    }

    public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
        // The listener is only stored here.
        this.citySelectListener = citySelectListener;
    }


}
