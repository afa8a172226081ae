/*
 * Binds each search result row to a language item, showing only its name in item_language's text
 * view.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBeanNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The language picker's search results: one language name a row.
 */
public class LanguageAdapter extends BaseQuickAdapter<LanguageBeanNew.LanguageItem, BaseViewHolder> {

    /**
     * The list passed in is the adapter's data, so changes to it show after a notify call.
     */
    public LanguageAdapter(List<LanguageBeanNew.LanguageItem> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBeanNew.LanguageItem item) {
        helper.setText(R.id.tv_language, item.getName());
    }
}
