/*
 * Translates the text the screen was opened with, or whatever the user types, between a source and
 * a target language code. It shows the result line by line and can copy it to the clipboard. The
 * two language codes live in mFromType and mToType, set by the initial text, by the two pickers
 * through onActivityResult, or by the swap button, and every translate() call reads them. initData
 * runs the first translation straight away, and each language pick runs another.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.utils.MyUtils;

import common.FinishClickListener;

/**
 * Text translation: shows the text it was opened with, translates it between the picked
 * languages (source may be auto detection) and copies the translation.
 */
public class TranslationActivity extends BaseActivity {

    private EditText mText;
    private TextView mFrom;
    private TextView mTo;
    private TextView mResult;
    /**
     * Source code; "auto" asks for detection, and while it holds, the swap button refuses because
     * a target cannot be auto.
     */
    private String mFromType = "auto";
    /**
     * Target code, first chosen in initView from the opening text, then changed by the target
     * picker or the swap.
     */
    private String mToType;
    /**
     * Created on the first translate() that has text, then reused for later requests.
     */
    private RequestMap mRequestMap;

    /**
     * The text travels as the "text" extra, which initView reads back.
     */
    public static void launch(Context context, String text) {
        context.startActivity(new Intent(context, TranslationActivity.class).putExtra("text", text));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_translation;
    }

    @Override
    protected void initView() {
        statusBar(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        ((TextView) findViewById(R.id.toolbar_title)).setText("文本翻译");

        mText = findViewById(R.id.et_tran_text);
        mFrom = findViewById(R.id.tv_tran_from);
        mTo = findViewById(R.id.tv_tran_to);
        mResult = findViewById(R.id.tv_tran_result);

        String text = getIntent().getStringExtra("text");
        mText.setText(text == null ? "" : text.trim());
        // a Chinese text goes to English, any other to Chinese
        boolean zh = text != null && text.matches("(?s).*[\\u4e00-\\u9fff].*");
        mToType = zh ? "en" : "zh";
        mFrom.setText("自动检测");
        mTo.setText(zh ? "英语" : "中文简体");
    }

    @Override
    protected void initListener() {
        // Request code 0 sets the source and 1 the target; onActivityResult tells them apart by
        // these numbers.
        mFrom.setOnClickListener(v -> launchForResult(0, true));
        mTo.setOnClickListener(v -> launchForResult(1));
        findViewById(R.id.iv_tran_change).setOnClickListener(v -> {
            if ("auto".equals(mFromType)) {
                showToast("目标语言不能为自动检测！");
                return;
            }
            // Codes and labels are swapped together so the shown names keep matching the codes
            // sent.
            String type = mFromType;
            mFromType = mToType;
            mToType = type;
            CharSequence from = mFrom.getText();
            mFrom.setText(mTo.getText());
            mTo.setText(from);
        });
        findViewById(R.id.tv_tran_start).setOnClickListener(v -> translate());
        findViewById(R.id.tv_tran_copy).setOnClickListener(v -> {
            MyUtils.copyText(this, mResult.getText().toString());
            showToast("内容已复制到粘贴板～");
        });
    }

    @Override
    protected void initData() {
        // A launch without text ends here with the "enter text" toast and no request.
        translate();
    }

    private void translate() {
        String text = mText.getText().toString().trim();
        if (text.isEmpty()) {
            showToast("请输入要翻译的内容");
            return;
        }
        if (mRequestMap == null) mRequestMap = new RequestMap(this);
        showLoading("正在翻译……");
        mRequestMap.startTranslation(text, mFromType, mToType, new RequestMap.TranslationListener() {
            @Override
            public void onTran(TextTranslateBean bean) {
                hideLoading();
                StringBuilder builder = new StringBuilder();
                // Each result segment's dst becomes one line; the final trim drops the last
                // newline.
                for (TextTranslateBean.TransResultDTO line : bean.getTrans_result()) {
                    builder.append(line.getDst()).append("\n");
                }
                mResult.setText(builder.toString().trim());
            }

            @Override
            public void onFail(String code) {
                hideLoading();
                showToast("翻译失败！请稍后重试");
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent leaves both languages unchanged and skips translating.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            mFromType = data.getStringExtra("language_code");
            mFrom.setText(data.getStringExtra("language"));
        } else if (requestCode == 1) {
            mToType = data.getStringExtra("language_code");
            mTo.setText(data.getStringExtra("language"));
        }
        // Any pick that returns data retranslates at once with the new pair.
        translate();
    }
}
