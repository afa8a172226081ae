/*
 * Fills each history row from a LocalFileBean with the file name and a status line. It then shows
 * either the check mark (edit mode) or the export and delete views (normal mode).
 */
package adapters;

import android.text.TextUtils;
import android.view.View;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Rows of the document history: name and state; in edit mode a check mark instead of the export
 * and delete actions.
 */
public class DocFileAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {

    /**
     * Read on every bind, so toggling it shows nothing until the rows are rebound.
     */
    public boolean editMode;

    public DocFileAdapter(List<LocalFileBean> data) {
        super(R.layout.item_doc_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFileBean item) {
        String status = item.getChangeStatus();
        helper.setText(R.id.fileName, item.getMFileName());
        // Status "0" shows 翻译中 and "-1" shows 翻译失败. Any other status shows 已翻译 when no source
        // language is stored, else "source -> target", for example "en -> zh".
        helper.setText(R.id.fileStatus, "0".equals(status) ? "翻译中" : "-1".equals(status) ? "翻译失败"
                : TextUtils.isEmpty(item.getMLanguageForm()) ? "已翻译" : item.getMLanguageForm() + " -> " + item.getMLanguageTo());
        helper.setGone(R.id.fileCheck, !editMode);
        helper.setGone(R.id.fileTransform, editMode);
        helper.setGone(R.id.delFile, editMode);
        // The check view's selected state mirrors the bean's checked flag and is set even while
        // the view is gone.
        helper.getView(R.id.fileCheck).setSelected(item.ismCheckout());
    }
}
