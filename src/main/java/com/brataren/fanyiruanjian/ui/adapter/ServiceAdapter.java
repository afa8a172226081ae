/*
 * Fills each service row with the item's title and loads its icon through GlideUtils into the
 * row's image view.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The server's extra services on the user page: icon and title.
 */
public class ServiceAdapter extends BaseQuickAdapter<IndexBean.ResultBean.PersonalServiceVosBean, BaseViewHolder> {

    /**
     * Every row uses item_service; the passed list is the adapter's data.
     */
    public ServiceAdapter(List<IndexBean.ResultBean.PersonalServiceVosBean> data) {
        super(R.layout.item_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ResultBean.PersonalServiceVosBean item) {
        helper.setText(R.id.tv, item.getTitle());
        // The icon is loaded anew each time a row is bound, including on reuse.
        GlideUtils.load(getContext(), item.getIcon(), helper.getView(R.id.img));
    }
}
