package adapters;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Recognised blocks of a picture: type 0 lists the translations (under the picture), type 1
 * each original above its translation (the text comparison page).
 */
public class PicContentAdapter extends BaseQuickAdapter<PicTransContentBean, BaseViewHolder> {

    public final int type;

    public PicContentAdapter(List<PicTransContentBean> data, int type) {
        super(R.layout.item_pic_content, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicTransContentBean item) {
        helper.setText(R.id.tv_src, item.getSrc());
        helper.setGone(R.id.tv_src, type != 1);
        helper.setText(R.id.tv_dst, item.getDst());
    }
}
