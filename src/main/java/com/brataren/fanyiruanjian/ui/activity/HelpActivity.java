/*
 * The help menu: a list of six entries. The first five open FeedbackActivity with their label. The
 * last, account cancellation, asks the server for the account's cancellation status. Depending on
 * the status, it opens the confirmation dialog, stores the pending request's details and opens
 * CancelActivity, or reports that cancellation is done.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;

/**
 * 帮助与反馈
 */

public class HelpActivity extends BaseActivity {
    @BindView(R.id.help_list)
    ListView helpList;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initToolbar() {


    }

    @Override
    protected void initData() {
        statusBar(true);
        // The first five labels are the ones FeedbackActivity maps to type codes. "注销账号" must stay
        // at index 5 because the click listener checks that position.
        String[] texts = new String[]{"界面问题", "功能问题", "内容问题", "其他问题", "产品建议","注销账号"};
        helpList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public Object getItem(int position) {
                return texts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View converView, ViewGroup parent) {
                // A new row is inflated on each call, and the passed-in view is not used.
                View view = View.inflate(HelpActivity.this, R.layout.layout_item_help, null);

                TextView textView = view.findViewById(R.id.help_text);
                textView.setText(texts[position]);
                return view;
            }
        });

        helpList.setOnItemClickListener((parent, view, position, id) -> {
            // Index 5 is "注销账号" in texts. Any other index passes its label to the feedback form.
            if (position == 5) {
                //注销账号
                startCancel();
            } else {
                FeedbackActivity.launch(this, texts[position]);
            }

        });
    }

    @Override
    protected void initView() {
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        title.setText("帮助与反馈");

    }

    private void startCancel() {
        //申请注销
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.user.class)
                .CANCEL_APPLY_INFO(new InfoParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response.getSuccess()) {

                        // Only these four statuses are handled. Any other status ends without a
                        // toast or a new screen.
                        switch (response.getResult().getStatus()) {
                            case "INIT":
                            case "CANCEL_APPLY":
                                //初始状态
                                showCancelDialog();
                                break;

                            case "AUDITING":
                                //审核中
                                SPUtil.putString(HelpActivity.this, "canceltime", response.getResult().getApplyTime());
                                SPUtil.putString(HelpActivity.this, "cancelMobel", response.getResult().getMobile());
                                SPUtil.putString(HelpActivity.this, "cancelmabey", response.getResult().getCanncelTime());

                                CancelActivity.launch(HelpActivity.this);

                                break;

                            case "CANCEL":
                                //已注销
                                showToast("注销完成！");

                                break;
                        }
                    } else {
                        showToast("获取申请注销信息失败");
                    }
                }, throwable -> {
                    // A failed request is told as a failed answer is.
                    Log.e(TAG, "startCancel: " + throwable.getMessage());
                    showToast("获取申请注销信息失败");
                });
    }

    private void showCancelDialog() {
        //初始状态
        CustomDialog.show(HelpActivity.this, R.layout.layout_dialog_cancel, (dialog, v) -> {
            Button next = v.findViewById(R.id.cancel_next);
            Button cancel = v.findViewById(R.id.cancel);
            TextView t = v.findViewById(R.id.t_v_2);
            // The span covers characters 12 to 48 of app_warm, so that string must be at least 49
            // characters long or setSpan throws.
            SpannableString spannableString = new SpannableString(getString(R.string.app_warm));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span only restyles the text, red with no underline. Its onClick does
                    // nothing.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.RED);
                }

                @Override
                public void onClick(View widget) {

                }
            },12,49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(spannableString);
            // Without LinkMovementMethod, the TextView would not pass touches to the clickable
            // span.
            t.setMovementMethod(LinkMovementMethod.getInstance());
            next.setOnClickListener(v1 -> {
                // Moving on opens CancelActivity, then closes the dialog.
                CancelActivity.launch(HelpActivity.this);
                dialog.doDismiss();
            });
            cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
        }).setCancelable(true);
    }
}
