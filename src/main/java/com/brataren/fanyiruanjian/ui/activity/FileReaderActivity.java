/*
 * Shows one of two document files, path1 or path2, in a TbsReaderView that fills mFrame. The
 * SwitchButtonView chooses which file: status 1 means path2 and any other status means path1.
 * Every switch, and every restart after onStop, builds a new reader through addTbsReaderView. If
 * the reader will not open the file's type, the ll_cuowu layout is shown instead. The share action
 * always sends path1.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.FileUtils;
import com.brataren.fanyiruanjian.utils.ShareUtil;
import com.brataren.fanyiruanjian.widget.SwitchButtonView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FileReaderActivity extends BaseActivity {


    private  boolean flag=false;
    @BindView(R.id.fl_reader)
    FrameLayout mFrame;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.change_file)
    SwitchButtonView mChange;
    @BindView(R.id.ll_cuowu)
    LinearLayout llCuowu;
    /**
     * This is the reader currently in mFrame. It is null until the first addTbsReaderView call and
     * is replaced on every call after that.
     */
    private TbsReaderView mTbsReaderView;
    private File mFile;
    private String path1,path2;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_file_reader;
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        mTitle.setText("翻译结果");
        mTitleRight.setText("分享");
        mTitleRight.setOnClickListener(view -> {
            // This shares path1 whatever the switch shows.
            ShareUtil.shareDoc(this,path1);
        });

    }

    @Override
    protected void initData() {

        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reader was stopped in onStop, so a new one is built for the file the switch
        // currently selects, using the same rule as the switch listener.
        if (mChange.getmStatus()!= 1) {
            addTbsReaderView(path1);
        }else{
            addTbsReaderView(path2);
        }
    }

    @Override
    protected void onStop() {


        // The null check covers a stop that happens before any reader was made.
        if (mTbsReaderView!=null){
            mTbsReaderView.onStop();
            Log.e(TAG, "onDestroy: stop");
        }
        super.onStop();
    }

    @Override
    protected void initView() {
        path1 = getIntent().getStringExtra("path1");
        path2 = getIntent().getStringExtra("path2");

        // path1 is shown first, matching a switch that has not been set to status 1.
        addTbsReaderView(path1);

        mChange.setOnStatusChangedListener(newStatus -> {

            if (mTbsReaderView!=null){
                // The old reader is stopped before addTbsReaderView removes it from mFrame and
                // replaces it.
                mTbsReaderView.onStop();

            }
            if (newStatus!=1) {
                addTbsReaderView(path1);
            }else{
                addTbsReaderView(path2);
            }
        });
    }

   //放文档的
    private void addTbsReaderView(String path) {
        // Each call takes the previous reader out of mFrame, creates a new full-size TbsReaderView,
        // adds it to mFrame and replaces mTbsReaderView and mFile.
        Log.e(TAG, "addTbsReaderView: ---->"+path );
        if (mTbsReaderView!=null){
            mFrame.removeView(mTbsReaderView);
        }

        mFile = new File(path);

        mTbsReaderView = new TbsReaderView(this, readerCallback);
        mFrame.addView(mTbsReaderView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // setForceDarkAllowed exists only from Android 10. Turning it off keeps the system from
        // darkening the document.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mTbsReaderView.setForceDarkAllowed(false);
        }
        // This cache path is passed as "tempPath" in the bundle for the reader's working files.
        String bsReaderTemp =FileUtils.createCachePath(this);
        String filePath =mFile.getPath();
        String fileType = FileUtils.getFileType(filePath);


        Bundle bundle = new Bundle();

        bundle.putString("filePath", mFile.getPath());

        //加载插件保存的路径
        bundle.putString("tempPath", bsReaderTemp);
        // preOpen checks the type taken from the file path. If it returns false, openFile is not
        // called, and the empty reader stays behind the visible error layout.
        boolean b = mTbsReaderView.preOpen(fileType, false);
        Log.e(TAG, "addTbsReaderView: "+b );
        if (b) {
            mTbsReaderView.openFile(bundle);

            llCuowu.setVisibility(View.GONE);
        } else {
            llCuowu.setVisibility(View.VISIBLE);

        }

    }



    /**
     * Every reader action is received here and ignored.
     */
    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
        }
    };



    /**
     * path1 is shown at first and path2 when the switch is at status 1.
     */
    public static void launch(Context context, String path1, String path2) {
        Intent intent = new Intent(context, FileReaderActivity.class);
        intent.putExtra("path1", path1);
        intent.putExtra("path2", path2);

        context.startActivity(intent);
    }


    public void init() {
    }

}
