/*
 * Shows a list of text segments from a picture translation, parsed from the JSON content of the
 * PicTransBean passed in the intent. initData parses the list, sets up the RecyclerView with an
 * empty view, and wires a help bubble: tapping cl_help shows tv_help, scrolling hides it, and
 * tapping it opens HelpDialog. initListener copies a tapped row's getDst text to the clipboard.
 * Because initListener dereferences adapter, it depends on initData having run before it.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import adapters.PicContentAdapter;
import callback.ResultCallback;
import common.FinishClickListener;
import dialogs.HelpDialog;

public class TextDzActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mTitle;
    @BindView(R.id.toolbar_rightTitle)
    public TextView mRightTitle;
    @BindView(R.id.textList)
    public RecyclerView textList;
    @BindView(R.id.toolbar_rightImg)
    public View toolBarRightImg;
    @BindView(R.id.tv_help)
    public TextView tv_help;
    @BindView(R.id.cl_help)
    public ConstraintLayout cl_help;
    /**
     * Set in initData; until then it is null, so initListener cannot run before initData.
     */
    public PicContentAdapter adapter;
    public static final int defaultFlag = 0;
    /**
     * initData replaces this with the parsed list, and item clicks index into it by adapter
     * position.
     */
    public List<PicTransContentBean> contentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_dz;
    }

    @Override
    public void initData() {
        // The launching intent must carry a PicTransBean under "picTransBean". Its content is a
        // JSON array, parsed below into PicTransContentBean rows.
        PicTransBean picTransBean = (PicTransBean) getIntent().getSerializableExtra("picTransBean");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PicTransContentBean objects rather than plain maps.
        Type type = new TypeToken<List<PicTransContentBean>>() {
        }.getType();
        contentList = gson.fromJson(picTransBean.getContent(), type);
        textList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        LayoutInflater inflater = LayoutInflater.from(this);
        // It is inflated with a null parent, so the list's layout params do not apply to it. The
        // adapter shows it when there are no rows.
        View empty = inflater.inflate(R.layout.empty_view, null, false);

        adapter = new PicContentAdapter(contentList, 1);
        adapter.setEmptyView(empty);
        textList.setAdapter(adapter);

        adapter.setNewData(contentList);

        cl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_help.setVisibility(View.VISIBLE);
            }
        });

        // Any scroll hides the help bubble. RecyclerView also calls onScrolled with dx = dy = 0
        // after a layout pass, which hides it as well.
        textList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                tv_help.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_help.setVisibility(View.GONE);
                // Only code 2 acts here. It opens FeedbackActivity with the "title" extra
                // prefilled.
                Dialog dialog = new HelpDialog(mContext, new ResultCallback() {
                    @Override
                    public void onResult(Integer code, String msg) {
                        if (code == 2) {//跳转意见页面
                            Intent intent = new Intent(TextDzActivity.this, FeedbackActivity.class);
                            String text = "图翻译问题";
                            intent.putExtra("title", text);
                            startActivity(intent);
                        }
                    }
                }).dialog;
                // HelpDialog's dialog field is checked, and nothing is shown when it is null.
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The adapter was filled from contentList, so the position of the tapped row also indexes
        // contentList.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // Copies getDst, the translated side of the tapped segment.
                MyUtils.copyText(TextDzActivity.this, contentList.get(position).getDst());
                showToast("内容已复制到粘贴板～");
            }
        });
    }

    @Override
    public void initToolbar() {
        statusBar(true);
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back2);
        mToolbar.setNavigationOnClickListener(new FinishClickListener(this));
        mTitle.setText("文本对照");
    }
}
