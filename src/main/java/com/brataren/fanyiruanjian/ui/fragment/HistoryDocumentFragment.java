/*
 * Lists locally stored document-translation records in a tab of HistoryActivity and keeps their
 * status in step with DocTransHelper. loadFiles reloads fileList from FileImpl and can pass it to
 * DocTransHelper.queryStatus with downloadCallback. A SUCCESS status downloads the result into
 * files/doc and stores changeStatus "1", and FAILURE stores "-1". Both outcomes post to handler,
 * which refreshes the adapter. Row child clicks delete, transform, open, re-query or check a file.
 * HistoryActivity drives edit mode and bulk deletes through a HistoryListener, and the fragment
 * acts on these only while active is true.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.DocTransRecordBean;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.ui.activity.FileReaderActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.utils.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import actions.DeleteCheckedAction;
import adapters.DocFileAdapter;
import cleanup.ClearHistoryAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kongzue.dialog.v3.CustomDialog;
import dialogs.DeleteFileDialog;
import helpers.DocTransHelper;

public class HistoryDocumentFragment extends BaseFragment {

    @BindView(R.id.textList)
    public RecyclerView textList;
    public DocFileAdapter adapter;

    /**
     * Handler() without a Looper uses the looper of the thread that builds the fragment. Every
     * message, whatever its what, only refreshes the list.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    //下载监听器
    public DocTransHelper.OnStatusListener downloadCallback = new DocTransHelper.OnStatusListener() {
        @Override
        public void onStatus(final DocTransRecordBean docTransRecordBean, final LocalFileBean localFile) {
            // requireNonNull throws NullPointerException for a record without a status, before
            // either branch runs. Statuses other than SUCCESS and FAILURE change nothing.
            String status = docTransRecordBean.getStatus();
            Objects.requireNonNull(status);
            if ("SUCCESS".equals(status)) {//下载
                // Downloads go into a doc folder under the app's private files directory, and
                // mkdirs creates it on first use.
                File file = new File(MyApplication.appContext.getFilesDir(), "doc");
                if (!file.exists()) {
                    file.mkdirs();
                }

                final File target = new File(file, localFile.getMFileName());
                FileDownloader.getInstance().download(docTransRecordBean.getFileSrcUrl(), target.getPath(), new FileDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        // Paths and changeStatus "1" are saved only after a successful download,
                        // so a later tap on the row opens the file instead of re-querying.
                        localFile.setMLocalPath(target.getPath());
                        localFile.setMNetPath(docTransRecordBean.getFileSrcUrl());
                        localFile.setChangeStatus("1");
                        FileImpl.updateBean(MyApplication.appContext, localFile);
                        // Refreshing through handler rather than touching the adapter here keeps
                        // the update on the handler's thread, whatever thread the downloader calls
                        // back on.
                        handler.sendEmptyMessage(defaultCode);
                    }


                    @Override
                    public void onDownloadFailed(String str) {
                        Log.i("asd", "onDownloadFailed: " + str);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            } else if ("FAILURE".equals(status)) {
                // FAILURE marks the record "-1" and refreshes. A null localFile is skipped.
                if (null != localFile) {
                    localFile.setChangeStatus("-1");
                    FileImpl.updateBean(MyApplication.appContext, localFile);
                    handler.sendEmptyMessage(defaultCode);
                }
            }
        }
    };
    /**
     * The what value of handler messages, which handleMessage does not read.
     */
    public static final int defaultCode = 0;
    public ArrayList<LocalFileBean> fileList = new ArrayList<>();
    /**
     * While true, tapping a row's content toggles its check mark instead of opening it.
     */
    public boolean selectMode;
    /**
     * Only initActivityListener sets this to true. onPause clears it when another tab is current,
     * and the HistoryListener callbacks act only while it is true.
     */
    public boolean active;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_docu;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        textList.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View empty = inflater.inflate(R.layout.layout_empty_history, null, false);

        adapter = new DocFileAdapter(fileList);
        adapter.setEmptyView(empty);

        textList.setAdapter(adapter);
        adapter.setNewData(fileList);

        // Initial load, which also sends every record for a status query.
        loadFiles(true);
    }

    /**
     * Refills fileList in place rather than replacing it, then notifies the adapter. With syncNet
     * set, the whole list goes to DocTransHelper.queryStatus with downloadCallback.
     */
    public final void loadFiles(boolean syncNet) {
        fileList.clear();
        List<LocalFileBean> doc = FileImpl.queryAll(getContext());
        fileList.addAll(doc);

        if (syncNet)
            DocTransHelper.queryStatus(fileList, downloadCallback);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItemClickListener() {
        // A child view's clicks reach the listener below only if its id is registered here.
        adapter.addChildClickViewIds(R.id.delFile, R.id.fileTransform, R.id.file_content, R.id.fileCheck);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull final BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, final int position) {
                switch (view.getId()) {
                    case R.id.delFile:
                        new DeleteFileDialog(getContext(), new DeleteFileDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {//删除数据并且更新界面
                                // The position is captured when the dialog opens. On confirm, the
                                // id of the row at that index is deleted and the list reloads with
                                // a status sync.
                                FileImpl.deleteByid(getContext(), fileList.get(position).getId());
                                loadFiles(true);
                            }
                        }).show();
                        break;
                    case R.id.fileTransform:
                        DocTransHelper.transform(getContext(), fileList.get(position), new DocTransHelper.OnTransformListener() {
                            @Override
                            public void onComplete() {
                                // Removes the row from the adapter only, without reloading from
                                // FileImpl.
                                adapter.removeAt(position);
                            }
                        });
                        break;
                    case R.id.file_content:
                        // In select mode, a tap on the content toggles mCheckout exactly as
                        // fileCheck does, then returns.
                        if (selectMode) {
                            List<LocalFileBean> list = adapter.getData();
                            list.get(position).setmCheckout(!list.get(position).ismCheckout());
                            adapter.setList(list);
                            return;
                        }

                        LocalFileBean bean = fileList.get(position);
                        // An empty status or "1" opens the file, "0" re-queries this record alone,
                        // and "-1" or any other value does nothing. For example, a record with
                        // status "0" is sent to queryStatus in a one-element list.
                        if (TextUtils.isEmpty(bean.getChangeStatus()) || "1".equals(bean.getChangeStatus())) {
                            FileReaderActivity.launch(getContext(), bean.getMLocalPath(), bean.getMOriginPath());
                        } else if ("0".equals(bean.getChangeStatus())) {
                            ArrayList<LocalFileBean> tempList = new ArrayList<>();
                            tempList.add(bean);
                            DocTransHelper.queryStatus(tempList, downloadCallback);
                        }
                        break;

                    case R.id.fileCheck:
                        List<LocalFileBean> list = adapter.getData();
                        list.get(position).setmCheckout(!list.get(position).ismCheckout());
                        adapter.setList(list);
                        break;
                }
            }
        });
    }

    @Override
    public void initActivityListener() {
        active = true;

        ((HistoryActivity) getActivity()).setListener(new HistoryActivity.HistoryListener() {
            @Override
            public void onEditChange(boolean mode) {
                // Check marks are cleared for every file even when inactive, but the new mode is
                // applied only while active.
                for (int i = 0; i < fileList.size(); i++) {
                    fileList.get(i).setmCheckout(false);
                }

                if (active) {
                    selectMode = mode;
                    adapter.editMode = mode;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDeleteAll() {
                // With no rows only a toast appears. With rows, and only while active, a
                // non-cancelable confirmation dialog runs ClearHistoryAction.
                if (adapter.getData().size() == 0) {
                    showToast("没有可删除文件");
                } else {
                    if (active) {
                        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_delete, new ClearHistoryAction(HistoryDocumentFragment.this)).setCancelable(false);
                    }
                }
            }

            @Override
            public void onDeleteSet() {
                if (active) {
                    // Collects the ids of checked rows. For example, three rows with only the
                    // second checked give a list holding that row's id. An empty list shows a
                    // toast instead of the dialog.
                    List<LocalFileBean> data = adapter.getData();
                    ArrayList<Long> arrayList = new ArrayList<>();
                    for (LocalFileBean bean : data) {
                        if (bean.ismCheckout()) {
                            arrayList.add(bean.getId());
                        }
                    }

                    if (arrayList.size() == 0) {
                        showToast("未选择文件");
                    } else {
                        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_delete, new DeleteCheckedAction(HistoryDocumentFragment.this, arrayList)).setCancelable(false);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when HistoryActivity's currentTab is not 1 does pausing deactivate the fragment and
        // leave edit mode.
        if (((HistoryActivity) getActivity()).currentTab != 1) {
            active = false;
            selectMode = false;
            adapter.editMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("yyytt87", "pic");
        
        HistoryActivity activity = (HistoryActivity) getActivity();
        // Edit is enabled only if fileList has rows at resume time, and is disabled for an empty
        // list.
        if (fileList.size() > 0) {
            activity.setEditEnabled(true);
        } else {
            activity.setEditEnabled(false);
        }

    }
}
