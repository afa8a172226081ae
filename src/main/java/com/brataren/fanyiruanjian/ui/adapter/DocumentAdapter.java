/*
 * Lists documents, marks the row at pos as checked, and for any document whose name matches a
 * stored LocalFileBean shows either a language pair or a translated label. The stored records are
 * read when the adapter is built and read again only by updateLocal. getFileBean uses the same
 * name match to return the record for the selected row.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;

import java.util.List;

public class DocumentAdapter extends BaseQuickAdapter<DocumentBean, BaseViewHolder> {
    /**
     * Index of the checked row; -1 means none is checked.
     */
    private int pos = -1;
    private List<LocalFileBean> localFileBeans;
    private LocalFileBean fileBean = null;

    public DocumentAdapter(List<DocumentBean> data, Context context) {
        super(R.layout.item_document, data);
        this.localFileBeans = FileImpl.queryAll(context);
    }

    /**
     * Needs a valid pos: at the default of -1 the list lookup throws. When names repeat, the last
     * matching record is returned.
     */
    public LocalFileBean getFileBean() {
        DocumentBean data = getData().get(pos);
        LocalFileBean newBean = null;
        for (LocalFileBean localFileBean : localFileBeans) {
            if (TextUtils.equals(localFileBean.getMFileName(), data.getFileName())) {
                newBean = localFileBean;
            }
        }
        return newBean;
    }

    /**
     * Reads the records again and redraws every row so the labels match newly stored translations.
     */
    public void updateLocal() {
        localFileBeans = FileImpl.queryAll(getContext());
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so the old checked row is cleared and the new one is marked.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentBean item) {
        helper.setText(R.id.tv_file_title, item.getFileName());
        ImageView iv_file_check = helper.findView(R.id.iv_file_check);
        TextView form_to = helper.findView(R.id.form_to);
        // The check state is set on every bind, so recycled rows never keep a stale mark.
        iv_file_check.setSelected(pos == helper.getLayoutPosition());
        LocalFileBean localFileBean = null;
        // Matching is by file name only, and the first match wins.
        for (LocalFileBean argLocalFileBean : localFileBeans) {
            if (TextUtils.equals(argLocalFileBean.getMFileName(), item.getFileName())) {
                localFileBean = argLocalFileBean;
                break;
            }
        }
        if (localFileBean != null) {
            form_to.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(localFileBean.getMLanguageForm())){
                form_to.setText("已翻译");
            }else {
                // Uses the first character of each language, e.g. "English" and "Chinese" give "E
                // -> C".
                form_to.setText(localFileBean.getMLanguageForm().substring(0,1)+" -> "+localFileBean.getMLanguageTo().substring(0,1));
            }
        } else {
            // The label is hidden and cleared so a recycled row drops its earlier pair.
            form_to.setVisibility(View.GONE);
            form_to.setText("");
        }

        // In a Java switch the position of default does not matter, so "xls" and "xlsx" below
        // still match; other types only log.
        switch (item.getFileType()) {
            case "docx":
            case "doc":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_word);
                break;
            case "pdf":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_pdf);
                break;
            case "pptx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_ppt);
                break;
            default:
                Log.e("DocumentAdapter", "DocumentAdapter_default");
                break;
            case "xls":
            case "xlsx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_xls);
                break;
        }
    }
}
