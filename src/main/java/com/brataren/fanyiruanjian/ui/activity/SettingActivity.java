/*
 * Lists settings entries that open the agreement pages, the profile, rating and auto-start
 * settings, shows and clears the cache size, and logs out. Login state decides visibility:
 * initView shows the profile row and initData the logout text only when isLogin() is true. The
 * cache size is read through CacheUtil into mCache when the toolbar is set up and after each
 * clear. Logout calls the server first, and clears the stored account id, token, in-memory user
 * fields and the local vip and times values only once a response arrives.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.params.LoginOutParams;
import com.brataren.fanyiruanjian.utils.CacheUtil;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

/**
 * 设置模块
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.ll_proxy)
    LinearLayout mProxy;
    @BindView(R.id.ll_private)
    LinearLayout mPrivate;
    @BindView(R.id.ll_info)
    LinearLayout mInfo;
    @BindView(R.id.tv_cache)
    TextView mCache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mClearCache;
    @BindView(R.id.tv_logout)
    TextView mLogout;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.ll_welcome)
    LinearLayout mWelcome;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        mTitle.setText("设置");
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mVersionName.setText("版本号:" + MyUtils.getAppVersionName(this));
        // Fills in the cache size once here; the clear handler refreshes it later.
        setSize();
    }

    @Override
    protected void initView() {
        // GONE removes the row from the layout entirely for logged-out users.
        mInfo.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // INVISIBLE rather than GONE, so the logout text keeps its space in the layout when
        // hidden.
        mLogout.setVisibility(isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void finishModule() {

    }

    @OnClick({R.id.ll_proxy, R.id.ll_private, R.id.ll_info, R.id.ll_clear_cache, R.id.ll_launch_setting, R.id.tv_logout, R.id.ll_welcome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                //退出登录
                loginOut();
                break;
            case R.id.ll_info: //个人资料
                if (isLogin()) {
                    // Logged-out users are sent to login instead of the profile screen.
                    launch(UserInfoActivity.class);
                } else {
                    goToLogin();
                }
                break;
            // The integer passed to NetworkActivity.launch picks its page: 0 for the agreement, 1
            // for the privacy policy; any other value makes that screen close at once.
            case R.id.ll_proxy:
                //用户协议
                NetworkActivity.launch(this, 0);
                break;
            case R.id.ll_private:
                //隐私
                NetworkActivity.launch(this, 1);
                break;
            case R.id.ll_clear_cache:
                //缓存 清理
                try {
                    String s = CacheUtil.getTotalCacheSize(this);
                    // The size is compared as text: only exactly "0K" counts as empty, and any
                    // other string triggers a clear.
                    if (s.equals("0K")) {
                        setSize();
                        Toast.makeText(SettingActivity.this, "已经是最棒的状态了", Toast.LENGTH_SHORT).show();
                    } else {
                        CacheUtil.clearAllCache(this);
                        Toast.makeText(SettingActivity.this, "已清理应用垃圾缓存", Toast.LENGTH_LONG).show();
                        setSize();
                    }
                } catch (Exception e) {
                    // A failure in reading or clearing is only logged, with no toast and no
                    // refresh of the shown size.
                    e.printStackTrace();
                }
                break;
            case R.id.ll_welcome:
                //好评
                MyUtils.praiseWelcome(this);
                break;
            case R.id.ll_launch_setting:   //跳转到自启动页
                MyUtils.toSelfSetting(this);
                break;
            default:
                Log.e(TAG, "setting_click_default");
        }
    }

    /**
     * 获取缓存大小
     */
    private void setSize() {
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(this);
            mCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            // Shows "0K" when the size can't be read.
            mCache.setText("0K");
        }
    }

    private void loginOut() {
        // On a network or server error nothing is cleared and the user stays logged in, seeing
        // only a toast.
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.login.class)
                .LOGIN_OUT(new LoginOutParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(data -> {

                            // Any emitted response, whatever its content, clears the local
                            // session; the login screen is opened before the values are removed.
                            goToLogin();
                            SPUtil.removeAssId(this);
                            SPUtil.removeToken(this);
                            MyApplication.mApp.mobile = "";
                            MyApplication.mApp.nickName = "";
                            MyApplication.mApp.userHead = "";
                            MyApplication.mApp.vipTime = "";
                            // Resets the stored vip_type to NORMAL and times to 0, the values used
                            // here for a logged-out user.
                            SPUtil.putString(this, "vip_type", "NORMAL");
                            SPUtil.putInt(this, "times", 0);
                            finish();
                        }, e -> showToast("服务器开小差了，请稍后重试～")
                );
    }
}
