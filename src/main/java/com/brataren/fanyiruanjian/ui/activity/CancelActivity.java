/*
 * Shows the account-cancel application for the logged-in mobile and lets the user submit one.
 * initData calls showState, which reads values stored through SPUtil and picks either the
 * under-review layout or the not-applied layout. Tapping tv_cancel_apply posts CANCEL_APPLY. On
 * success, loadApplication fetches CANCEL_APPLY_INFO and writes only an AUDITING result back under
 * the same keys, then runs showState again, which hides the button. Both requests are composed
 * with RxSchedulers.io_main before subscribe, and the Disposable returned by subscribe is not
 * kept.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

/**
 * 注销账号：显示注销申请及其状态（HelpActivity 存下的值），未申请时可提交申请
 */
public class CancelActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.tv_cancel_mobile)
    TextView mMobile;
    @BindView(R.id.tv_cancel_apply_time)
    TextView mApplyTime;
    @BindView(R.id.tv_cancel_time)
    TextView mCancelTime;
    @BindView(R.id.tv_cancel_status)
    TextView mStatus;
    @BindView(R.id.tv_cancel_apply)
    TextView mApply;

    /**
     * Starts the screen from any Context with no extras; everything it shows comes from SPUtil
     * values.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CancelActivity.class));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        title.setText("注销账号");
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        // The back arrow only finishes the screen and leaves every stored value unchanged.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        showState();
    }

    /**
     * An application stored for the logged-in mobile is shown as under review; otherwise the
     * account has none and the apply button shows.
     */
    private void showState() {
        String mobile = SPUtil.getString(this, "mobile", "");
        String applyTime = SPUtil.getString(this, "canceltime", "");
        // Both conditions are needed. For example, if mobile is A and canceltime is set but
        // cancelMobel is B, applied is false, so a record saved for another account shows as not
        // applied.
        boolean applied = !applyTime.isEmpty() && mobile.equals(SPUtil.getString(this, "cancelMobel", ""));
        mMobile.setText(mobile);
        mApplyTime.setText(applied ? applyTime : "--");
        // cancelmabey holds the value from getCanncelTime; if it is stored empty while applied is
        // true, the view shows blank rather than "--".
        mCancelTime.setText(applied ? SPUtil.getString(this, "cancelmabey", "") : "--");
        mStatus.setText(applied ? "审核中" : "未申请");
        // Hiding the button once applied keeps a second application from being sent from this
        // screen.
        mApply.setVisibility(applied ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel_apply)
    public void onViewClicked(View view) {
        apply();
    }

    private void apply() {
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.user.class)
                .CANCEL_APPLY(new InfoParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // A successful submit does not mark the screen as applied by itself; the state
                    // only changes once loadApplication reports AUDITING.
                    if (response.getSuccess()) {
                        showToast("注销申请已提交");
                        loadApplication();
                    } else {
                        // A failure writes nothing, so the button stays visible and the user can
                        // try again.
                        showToast("申请注销失败");
                    }
                }, e -> showToast("服务器开小差了，请稍后重试～"));
    }

    /**
     * Reads the application back from the server and stores it under the keys HelpActivity uses
     * for one under review.
     */
    private void loadApplication() {
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.user.class)
                .CANCEL_APPLY_INFO(new InfoParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // Any other status, or an unsuccessful response, writes nothing and shows no
                    // toast, so the screen stays as it was.
                    if (response.getSuccess() && "AUDITING".equals(response.getResult().getStatus())) {
                        SPUtil.putString(this, "canceltime", response.getResult().getApplyTime());
                        SPUtil.putString(this, "cancelMobel", response.getResult().getMobile());
                        SPUtil.putString(this, "cancelmabey", response.getResult().getCanncelTime());
                        // applied becomes true here only if the returned mobile equals the stored
                        // "mobile"; otherwise the screen still reads as not applied.
                        showState();
                    }
                }, e -> showToast("服务器开小差了，请稍后重试～"));
    }

    @Override
    protected void finishModule() {
    }
}
