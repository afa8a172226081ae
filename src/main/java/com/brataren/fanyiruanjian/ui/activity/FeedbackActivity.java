/*
 * A feedback form for one problem category. The category's label arrives in the "title" extra, is
 * shown as the form heading, and is then replaced by the server's type code. The submit button
 * checks the typed text. If it passes, the text is sent with device and account fields as a single
 * request, and the screen closes only when the server reports success. LoadData depends on
 * initView having already read the extra into title.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;

/**
 * 反馈
 */

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.help_content)
    EditText helpContent;
    @BindView(R.id.help_commit)
    TextView helpCommit;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the category label from the intent until LoadData turns it into the server type code
     * that is sent as "type".
     */
    private String title;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void finishModule() {

    }

    /**
     * Type is the label shown as the heading and used to pick the type code, for example "功能问题",
     * which is sent as "FUNCTION".
     */
    public static void launch(Context context, String Type) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("title", Type);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {

    }

    protected void LoadData() {
        statusBar(true);
        // Only these five labels are mapped. Any other label is logged and sent as "type"
        // unchanged.
        switch (title) {
            case "产品建议":
                title = "PROD_SUGGEST";
                break;
            case "内容问题":
                title = "CONTENT";
                break;
            case "功能问题":
                title = "FUNCTION";
                break;
            case "界面问题":
                title = "UI";
                break;
            case "其他问题":
                title = "OTHER";
                break;
            default:
                Log.e(TAG, "feedback_default");
                break;
        }
        helpCommit.setOnClickListener(view -> {
            // Accepted lengths run from 5 to 400 characters. For example, 401 characters gets the
            // over-limit toast, 0 gets the empty toast, and 3 gets the too-short toast.
            if (!(helpContent.getText().toString().length() > 4 && helpContent.getText().toString().length() <= 400)) {
                if (helpContent.getText().toString().length() > 400) {
                    showToast("超出反馈文字限制～");
                } else if (helpContent.getText().toString().isEmpty()) {
                    showToast("不能为空～");
                } else {
                    showToast("填写内容不可小于4个字符");
                }
            } else {
                // Length alone does not rule out blank text. Ten spaces pass the length check,
                // trim to nothing and get the empty toast.
                if (helpContent.getText().toString().trim().isEmpty()) {
                    showToast("不能为空～");
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("appName", "FANYIRUANJIAN");
                    hashMap.put("brand", Api.BRAND);
                    hashMap.put("channel", "ANDROID");
                    hashMap.put("deviceModel", Api.DEVICE_MODEL);
                    hashMap.put("deviceType", "ANDROID");
                    hashMap.put("uuid", Api.UUID);
                    hashMap.put("version", MyUtils.getAppVersionName(this));
                    hashMap.put("accountId", SPUtil.getAssId(this));
                    hashMap.put("content", helpContent.getText().toString());
                    // This is the code chosen in LoadData, not the heading text.
                    hashMap.put("type", title);
                    feedBack(hashMap);
                }

            }
        });
    }

    private void feedBack(HashMap<String, Object> hashMap) {
        // GsonUtils turns the map into the request body for the FEED_BACK call. The result is
        // handled by the two callbacks below.
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.user.class)
                .FEED_BACK(GsonUtils.toRequestBody(hashMap))
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // The screen closes only on success. A non-success response is told as an error
                    // is and keeps the typed text.
                    if (response.isSuccess()) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast("服务器开小差了，请稍后重试～");
                    }
                }, e -> {
                    // A failed request shows the same toast as a failed answer and leaves the form
                    // and its text open.
                    showToast("服务器开小差了，请稍后重试～");
                });

    }

    @Override
    protected void initView() {

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        paddingTop(this, toolbar);
        toolbarTitle.setText("帮助与反馈");
        title = getIntent().getStringExtra("title");
        // The heading uses the label before LoadData swaps it for the type code.
        helpTitle.setText(title + ":");
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        LoadData();
    }


}
