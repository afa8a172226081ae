/*
 * Shows a language picker and returns the chosen language's display name and code to the caller as
 * a RESULT_OK intent with the extras language and language_code. Languages come from the asset
 * file languageNew.json. With an empty search box, a grouped selector view with a short hot list
 * is shown; typing switches to a RecyclerView filtered by name. The isOcr intent flag, read in
 * initView, decides which stored choice is highlighted and whether the hot list offers automatic
 * detection. setupViews must create the adapter before initData uses it.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBeanNew;
import com.brataren.fanyiruanjian.ui.adapter.LanguageAdapter;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.listener.SimpleTextWatcher;
import com.velmetia.cityselect.model.LanguageBean;
import com.velmetia.cityselect.view.LanguageSelectView;

import common.FinishClickListener;

import java.util.ArrayList;
import java.util.List;

public class LanguagePicActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mTitle;
    @BindView(R.id.rv_language)
    public RecyclerView mLanguageList;
    @BindView(R.id.et_language_search)
    public EditText languageSearch;
    @BindView(R.id.language_select_view)
    public LanguageSelectView languageSelectView;

    public String[] languageNames = {"中文(简体)", "英语", "日语", "法语", "俄语", "德语"};

    // 新建列表控件的适配器
    public LanguageAdapter languageAdapter;

    // 是否是ocr
    public boolean isOcr = false;

    //选择的语言
    public String selectedLanguage;

    public static final int defaultFlag = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_language_pic;
    }

    @Override
    public void initView() {
        statusBar(true);
        paddingTop(this, mToolbar);
        // 设置导航图标
        mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
        // 设置返回按钮点击效果
        mToolbar.setNavigationOnClickListener(new FinishClickListener(this));
        mTitle.setText("选择语言");

        //判断是图片翻译以及ocr
        isOcr = getIntent().getBooleanExtra("isOcr", false);
        // OCR mode highlights the stored source-language label, and other modes highlight the
        // stored target label. The defaults apply when nothing has been saved, so a first run in
        // OCR mode highlights 自动检测.
        if (isOcr) {
            Log.i("yyytt441", SPUtil.getString(this, "tran_form_type_pic", "auto"));
            selectedLanguage = SPUtil.getString(this, "tran_form_pic", "自动检测");
        } else {
            SPUtil.getString(this, "tran_to_type_pic", "zh");
            selectedLanguage = SPUtil.getString(this, "tran_to_pic", "中文简体");
        }

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        // languageItems is parsed once per activity instance. A repeated initData skips re-parsing
        // and rebinding the selector, but it still reattaches the adapter listener and list.
        if (languageItems == null) {
            // 读取并解析本地语言配置
            languageItems = GsonUtils.formJson(GsonUtils.getJsonFile(this, "languageNew.json"), LanguageBeanNew.class).getLanguage();

            ArrayList<LanguageBean> languageList = new ArrayList<>();
            for (int i = 0; i < languageItems.size(); i++) {
                // Entries whose code is index stay in languageItems for search but are left out of
                // the selector view's list.
                if (!languageItems.get(i).getCode().equals("index")) {
                    languageList.add(new LanguageBean(languageItems.get(i).getName(), languageItems.get(i).getCode()));
                }
            }
            ArrayList<LanguageBean> hotList = new ArrayList<>();
            // Automatic detection is offered only in OCR mode, as the first hot entry.
            // PicTranslationActivity refuses any returned target code that contains auto.
            if (isOcr) {
                hotList.add(new LanguageBean("自动检测", "auto"));
            }
            hotList.add(new LanguageBean("中文简体", "zh"));
            hotList.add(new LanguageBean("英语", "en"));
            hotList.add(new LanguageBean("日语", "jp"));
            // 设置语言列表和当前选择的语言
            languageSelectView.bindData(languageList,hotList, selectedLanguage);

            languageSelectView.setOnCitySelectListener(model -> back(model.getCityName(), model.getCode()));
        }

        // The adapter may be showing either the full list or filteredItems, so the clicked entry
        // is read from its current data rather than from languageItems.
        languageAdapter.setOnItemClickListener((adapter, view, position) ->
                back(languageAdapter.getData().get(position).getName(), languageAdapter.getData().get(position).getCode()));

        languageAdapter.setList(languageItems);

        languageSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box hides the results list and shows the selector again,
                // leaving the last filtered list in the adapter.
                if (TextUtils.isEmpty(s)) {
                    languageSelectView.setVisibility(View.VISIBLE);
                    mLanguageList.setVisibility(View.GONE);
                } else {
                    // 更新语言列表数据
                    languageSelectView.setVisibility(View.GONE);
                    mLanguageList.setVisibility(View.VISIBLE);

                    // The same filtered list is reused across keystrokes: it is cleared and
                    // refilled each time. Typing 英 and then 英语 therefore leaves only names
                    // containing 英语.
                    if (filteredItems == null) {
                        filteredItems = new ArrayList<>();
                    } else {
                        filteredItems.clear();
                    }

                    // 执行过滤操作，更新语言列表数据
                    for (LanguageBeanNew.LanguageItem language : languageItems) {
                        // Matching is a plain substring test on the display name, so language
                        // codes are never searched.
                        if (language.getName().contains(s)) {
                            filteredItems.add(language);
                        }
                    }
                    // 更新语言列表视图
                    languageAdapter.setList(filteredItems);
                }
            }
        });
    }

    // 新建LanguageItem列表，用于存储过滤后的语言数据
    public List<LanguageBeanNew.LanguageItem> filteredItems;

    public List<LanguageBeanNew.LanguageItem> languageItems;

    @Override
    public void setupViews() {
        // 设置RecyclerView的布局管理器vertical
        mLanguageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 初始化适配器
        languageAdapter = new LanguageAdapter(null);
        mLanguageList.setAdapter(languageAdapter);
    }

    /**
     * Hands the picked language back to the screen that opened the picker.
     */
    private void back(String language, String code) {
        // PicTranslationActivity reads these extras in onActivityResult and compares language_code
        // with its source code before storing it.
        setResult(RESULT_OK, new Intent().putExtra("language", language).putExtra("language_code", code));
        finish();
    }
}
