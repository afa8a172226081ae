package com.brataren.fanyiruanjian.core.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.ui.activity.LanguagePicActivity;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. The layout comes from bindLayoutId() (or getLayoutId()), views are bound,
 * then the hooks run in this order: initBars, initExtra, initView, initToolbar, setupViews,
 * initData, LoadData, initEvents, initListener, loadImage. finishModule runs on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public String TAG;
    public Gson gson = new Gson();
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        setContentView(bindLayoutId());
        unbinder = ButterKnife.bind(this);
        initBars();
        initExtra();
        initView();
        initToolbar();
        setupViews();
        initData();
        LoadData();
        initEvents();
        initListener();
        loadImage();
    }

    protected int bindLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initBars() {
    }

    protected void initExtra() {
    }

    protected void initView() {
    }

    protected void initToolbar() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    protected void LoadData() {
    }

    protected void initEvents() {
    }

    protected void initListener() {
    }

    protected void loadImage() {
    }

    protected void finishModule() {
    }

    @Override
    protected void onDestroy() {
        finishModule();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Transparent status bar; dark icons when dark is true.
     */
    public void statusBar(boolean dark) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(dark).init();
    }

    /**
     * Pushes a top bar below the status bar.
     */
    public void paddingTop(Activity activity, View view) {
        ImmersionBar.setTitleBar(activity, view);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String text) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(text);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public boolean isLogin() {
        return !"token_null".equals(SPUtil.getToken(this));
    }

    /**
     * Membership as stored by getInfo: any type but NORMAL.
     */
    public boolean isVip() {
        return isLogin() && !"NORMAL".equals(SPUtil.getString(this, "vip_type", "NORMAL"));
    }

    /**
     * Translation cards left, as stored by getInfo.
     */
    public int getTimes() {
        return SPUtil.getInt(this, "times", 0);
    }

    public boolean isNetWork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Answer of getInfo: onUpdate with the server's answer (success or not), onFiled when the
     * request itself failed.
     */
    public interface InfoUpdateListener {
        void onUpdate(UserInfoBean userInfo);

        void onFiled(String msg);
    }

    /**
     * Loads the signed-in user's profile: on success it goes into MyApplication and the stored
     * vip_type and times, which isVip and getTimes answer from. The listener may be null.
     */
    public void getInfo(InfoUpdateListener listener) {
        Context context = getApplicationContext();
        RetrofitUtils.getInstance(false)
                .netCreate(ApiService.user.class)
                .GET_USER_INFO(new InfoParams(context).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    if (bean.getSuccess()) {
                        UserInfoBean.ResultBean result = bean.getResult();
                        MyApplication.mApp.mobile = result.getMobile();
                        MyApplication.mApp.nickName = result.getNickname();
                        MyApplication.mApp.userHead = result.getHeadImg();
                        MyApplication.mApp.vipTime = result.getVipExpireTime() == null ? "" : result.getVipExpireTime();
                        SPUtil.putString(context, "vip_type", result.getVipType());
                        SPUtil.putInt(context, "times", result.getTimes());
                    }
                    if (listener != null) {
                        listener.onUpdate(bean);
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onFiled(e.getMessage());
                    }
                });
    }

    public void goToLogin() {
        launch(LoginActivity.class);
    }

    public void showVipDialog() {
        showVipDialog(true);
    }

    /**
     * Offers the VIP page; flag picks its tab (true: membership, false: translation cards).
     */
    public void showVipDialog(boolean flag) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(flag ? "今日免费次数已用完，开通会员无限次使用" : "翻译卡不足，请购买翻译卡")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", (dialog, which) -> VipActivity.launch(this, flag))
                .show();
    }

    public void launch(Class<?> cls) {
        launch(cls, null);
    }

    public void launch(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens the language picker for a result under requestCode; isOcr offers auto detection and
     * marks the stored source language.
     */
    public void launchForResult(int requestCode, boolean isOcr) {
        Intent intent = new Intent(this, LanguagePicActivity.class);
        intent.putExtra("isOcr", isOcr);
        startActivityForResult(intent, requestCode);
    }

    public void launchForResult(int requestCode) {
        launchForResult(requestCode, false);
    }

    /**
     * The document screen's picker: request 0 is the source side.
     */
    public void launchForResult2(int requestCode) {
        launchForResult(requestCode, requestCode == 0);
    }

    public void selectLanguage(int requestCode, boolean isOcr) {
        launchForResult(requestCode, isOcr);
    }
}
