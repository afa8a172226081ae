/*
 * Lists the locally saved picture translations and reopens one on tap. It also serves
 * HistoryActivity's edit bar. picList is one list object shared with RecordAdapter, so loadRecords
 * refills it in place and notifies. Edit mode is a flag on the adapter, and the per-record check
 * marks live on the beans. The delete calls collect checked ids, confirm, delete through PicImpl,
 * and then reload, which also updates whether editing is possible.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;
import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.PicTranslationActivity;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Text history (tab 0 of HistoryActivity): the picture translation records, newest first. A tap
 * opens type "1" in PicTranslationActivity and type "2" in CutEditActivity; in edit mode it checks
 * the record for deleting.
 */
public class HistoryTextFragment extends BaseFragment implements HistoryActivity.HistoryListener {

    /**
     * Filled by HistoryTextFragment_ViewBinding before initView.
     */
    @BindView(R.id.textList)
    public RecyclerView textList;
    public RecordAdapter adapter;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled, never reassigned.
     */
    public List<LocalPicBean> picList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_text;
    }

    @Override
    protected void initView() {
        textList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter(picList);
        // Shown by the adapter whenever picList is empty.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null, false));
        textList.setAdapter(adapter);
    }

    @Override
    protected void setItemClickListener() {
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // position indexes picList directly because the adapter's data is this list.
            LocalPicBean bean = picList.get(position);
            // In edit mode a tap only flips the check mark and redraws that single row.
            if (adapter.editMode) {
                bean.setmCheckout(!bean.ismCheckout());
                adapter.notifyItemChanged(position);
                return;
            }
            // Copies the stored record into the bean both result screens take; a type other than
            // "1" or "2" opens nothing.
            PicTransBean picTransBean = new PicTransBean();
            picTransBean.setContent(bean.getContent());
            picTransBean.setReturnMsg(bean.getReturnMsg());
            picTransBean.setFrom(bean.getFrom());
            picTransBean.setTo(bean.getTo());
            picTransBean.setFromText(bean.getFromText());
            picTransBean.setToText(bean.getToText());
            picTransBean.setOriPic(bean.getOriPic());
            picTransBean.setOutPic(bean.getOutPic());
            picTransBean.setType(bean.getType());
            picTransBean.setCutX(bean.getCutX());
            picTransBean.setCutY(bean.getCutY());
            if ("1".equals(bean.getType())) {
                PicTranslationActivity.start(getContext(), picTransBean, bean.getOriPic(), true);
            } else if ("2".equals(bean.getType())) {
                CutEditActivity.start(getContext(), picTransBean, bean.getOriPic(), true);
            }
        });
    }

    /**
     * Runs on every resume, that is while this is the current tab: it takes the activity's edit
     * buttons and reloads the records (a reopened record may have added one).
     */
    @Override
    protected void initActivityListener() {
        ((HistoryActivity) getActivity()).setListener(this);
        loadRecords();
    }

    public final void loadRecords() {
        picList.clear();
        // Replaces all rows with the current stored records, in the order queryAll returns them.
        picList.addAll(PicImpl.queryAll(getContext()));
        adapter.notifyDataSetChanged();
        ((HistoryActivity) getActivity()).setEditEnabled(picList.size() > 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the tab (not the screen) ends edit mode here, as the activity's bar does.
        if (((HistoryActivity) getActivity()).currentTab != 0) {
            onEditChange(false);
        }
    }

    @Override
    public void onEditChange(boolean editing) {
        // Checks are cleared both when entering and leaving edit mode, so no selection carries
        // over.
        for (LocalPicBean bean : picList) {
            bean.setmCheckout(false);
        }
        adapter.editMode = editing;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSet() {
        // Only checked records are deleted; with none checked a toast is shown and nothing
        // happens.
        List<Long> ids = new ArrayList<>();
        for (LocalPicBean bean : picList) {
            if (bean.ismCheckout()) {
                ids.add(bean.getId());
            }
        }
        if (ids.size() == 0) {
            showToast("未选择记录");
            return;
        }
        // The delete runs only if the user confirms; cancelling leaves records and checks as they
        // are.
        confirm("确定删除选中的" + ids.size() + "条记录吗？", () -> PicImpl.deleteFile(getContext(), ids));
    }

    @Override
    public void onDeleteAll() {
        // Uses the loaded list, so an empty tab skips the dialog.
        if (picList.size() == 0) {
            showToast("没有可删除记录");
            return;
        }
        confirm("确定删除全部记录吗？", () -> PicImpl.deleteTable(getContext()));
    }

    public final void confirm(String message, Runnable delete) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // Reloading after the delete refreshes the rows and disables editing when
                    // nothing is left.
                    delete.run();
                    loadRecords();
                })
                .show();
    }

    /**
     * One record: its picture, first recognised line, languages and time; a check mark in edit
     * mode.
     */
    public static class RecordAdapter extends BaseQuickAdapter<LocalPicBean, BaseViewHolder> {
        /**
         * Read by convert for every row, so a change needs notifyDataSetChanged to take effect.
         */
        public boolean editMode;

        public RecordAdapter(List<LocalPicBean> data) {
            super(R.layout.item_history_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalPicBean item) {
            // The content JSON is parsed again on each bind; null or empty content gives an empty
            // first line.
            List<PicTransContentBean> blocks = new Gson().fromJson(item.getContent(), new TypeToken<List<PicTransContentBean>>() {
            }.getType());
            helper.setText(R.id.tv_content, blocks == null || blocks.isEmpty() ? "" : blocks.get(0).getSrc());
            helper.setText(R.id.tv_language, item.getFromText() + " → " + item.getToText());
            // saveTime must hold a numeric timestamp string, or parseLong throws while the row
            // binds.
            helper.setText(R.id.tv_time, MyUtils.timeStampDate(Long.parseLong(item.getSaveTime()), "yyyy-MM-dd HH:mm"));
            // The check box is hidden outside edit mode but still reflects the bean's flag.
            helper.setGone(R.id.cb_check, !editMode);
            ((CheckBox) helper.getView(R.id.cb_check)).setChecked(item.ismCheckout());
            GlideUtils.load(getContext(), item.getOutPic(), helper.getView(R.id.iv_pic));
        }
    }
}
