package com.brataren.fanyiruanjian.ui.adapter;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Voice dialogue lines: type 0 spoken Chinese, type 1 spoken English; each shows the spoken text
 * and its translation with their play buttons (ids named by the language they speak) and the
 * copy/delete button.
 */
public class DialogAdapter extends BaseMultiItemQuickAdapter<DialogBean, BaseViewHolder> {

    public DialogAdapter(List<DialogBean> data) {
        super(data);
        addItemType(0, R.layout.item_dialog_zh);
        addItemType(1, R.layout.item_dialog_en);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogBean item) {
        helper.setText(R.id.tv_form, item.getFormText());
        helper.setText(R.id.tv_to, item.getToText());
    }
}
