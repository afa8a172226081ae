/*
 * Shows product rows with a name, the price struck through and the discount price, and gives the
 * row at po a different background from the rest. setPo moves that highlight and redraws every
 * row.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ProductBean.Result, BaseViewHolder> {
    /**
     * Highlighted row index; it starts at 0, so the first product is highlighted at first.
     */
    private int po = 0;

    public void setPo(int po) {
        this.po = po;
        notifyDataSetChanged();
    }

    public VipAdapter(List<ProductBean.Result> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.Result item) {
        RelativeLayout vip_layout = helper.getView(R.id.vip_layout);

        TextView tv_price_2 = helper.getView(R.id.tv_price_2);
        // Strike-through is set on every bind, so recycled rows keep it.
        tv_price_2.getPaint().setStrikeThruText(true);

        // Both prices are prefixed with "¥", e.g. a price of 30 shows as "¥30".
        helper.setText(R.id.tv_p_name, item.getProductName())
            .setText(R.id.tv_price_2, "¥" + item.getPrice())
            .setText(R.id.tv_price_1, "¥" + item.getDiscountPrice());

        // Both branches set a background, so a recycled row never keeps a stale highlight.
        if (po == helper.getLayoutPosition()) {
            vip_layout.setBackground(getContext().getDrawable(R.drawable.shape_vip_t));
        } else {
            vip_layout.setBackground(getContext().getDrawable(R.drawable.shape_vip_f));
        }
    }
}
