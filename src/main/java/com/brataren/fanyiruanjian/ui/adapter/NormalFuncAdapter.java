/*
 * Binds LocBean rows to a text and an icon. The row at layout position 2 also gets a card
 * background and shows t1 and t2, with t2 holding the stored "times" count.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LocBean;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.List;

public class NormalFuncAdapter extends BaseQuickAdapter<LocBean, BaseViewHolder> {
    public NormalFuncAdapter(int layoutResId, List<LocBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocBean item) {
        helper
            .setText(R.id.tv, item.getMessage())
            .setImageResource(R.id.img, item.getIcon());
        // Layout position 2 is the third row.
        if(helper.getLayoutPosition() == 2){
            RelativeLayout cardView = helper.getView(R.id.card_layout);
            cardView.setBackground(getContext().getDrawable(R.mipmap.ic_user_item_bg));
            // E.g. a stored times of 3 shows "3张", and a missing value shows "0张".
            helper.setVisible(R.id.t1, true)
                .setVisible(R.id.t2, true)
                .setText(R.id.t2, SPUtil.getInt(getContext(), "times", 0) + "张");
        } else {
            // A recycled row may have been row 2: back to item_more2's own look.
            helper.getView(R.id.card_layout).setBackground(null);
            helper.setVisible(R.id.t1, false)
                .setVisible(R.id.t2, false);
        }
    }
}
