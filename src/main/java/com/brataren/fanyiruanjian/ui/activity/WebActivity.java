/*
 * Shows the page named by the "url" extra under the "title" extra in a WebView with JavaScript on.
 * It gives the page a JsInteration object under the name "android", through which the page can
 * open a nested WebActivity, close this one, or ask for an account id refresh. onResume loads the
 * url on every resume, so it also does the first load. Toolbar navigation and the back key both
 * step back through WebView history before finishing, and finishModule destroys the WebView.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.web_view)
    WebView web;

    private String title = "";
    private String url = "";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        // getStringExtra gives null for a missing key, so null and empty values both become ""
        // here.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        WebSettings webSetting = web.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //可以调用JS方法
        web.addJavascriptInterface(new JsInteration(), "android");

        web.setWebViewClient(new WebViewClient());
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowFileAccess(true);
        // File-scheme pages may not read other files or reach other origins through scripts.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);

        //支持内容重新布局
        webSetting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);
        //支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false); //隐藏缩放控件
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        toolbarTitle.setText(title);
        // Finishes only when the WebView has no history left; otherwise it goes back one page.
        toolbar.setNavigationOnClickListener(v -> {
            if (!web.canGoBack()) {
                finish();
            } else {
                web.goBack();//返回上一个页面
            }
        });

        paddingTop(this, toolbar);
    }

    @Override
    protected void finishModule() {
        // The null check lets this run more than once, since web is cleared after destroy.
        if (web != null) {
            web.destroy();
            web = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the starting url, not the page last visited, so returning from a child screen
        // starts the page over.
        reloadUrl(title,url);
    }

    private void reloadUrl(String title, String url) {
        runOnUiThread(() -> {
            this.title = title;
            toolbarTitle.setText(title);
            web.loadUrl(url);
        });
    }

    private boolean isRefresh;

    /**
     * The page reloads once the request answers: when the id was refreshed, or when reload is set
     * (9991). The answer arrives on the UI thread.
     */
    private void refreshUserId(boolean reload) {
        // Reset before each request so that a success from an earlier call cannot trigger a
        // reload.
        isRefresh = false;

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", SPUtil.getString(this, "mobile", "mobile_null"));
        params.put("timestamp", System.currentTimeMillis());
        params.put("token", SPUtil.getToken(this));

        Map<String, Object> vs = new HashMap<>();
        vs.put("vs", 0);

        // The request body comes from InfoParams, and the answer is handled by the two consumers
        // below.
        RetrofitUtils.getInstance(false)
            .netCreate(ApiService.user.class)
            .GET_NEW_ACCOUNT(new InfoParams(this).toBody())
            .compose(RxSchedulers.io_main())
            .subscribe(new Consumer<NewAccountIdBean>() {
                @Override
                public void accept(NewAccountIdBean response) throws Exception {
                    if (response.isSuccess()) {
                        isRefresh = true;
                        SPUtil.putAssId(WebActivity.this, response.getResult());
                    }
                    // E.g. a code of "9990" reloads only if the id came back, while "9990,9991"
                    // reloads either way.
                    if (isRefresh || reload) {
                        web.reload();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    // On failure the id stays as it was, and the page reloads only if the caller
                    // asked for it.
                    isRefresh = false;
                    if (reload) {
                        web.reload();
                    }
                }
            });
    }

    public class JsInteration {
        @JavascriptInterface
        public void startNewActivity(String str) {

            Bundle bundle = new Bundle();
            bundle.putString("title", "提现中心");

            StringBuffer params = new StringBuffer();
            params.append("?").append("aid=").append(SPUtil.getAssId(WebActivity.this)).append("&");
            params.append("appName=").append("FANYIRUANJIAN");

            // Fills the "{params}" placeholder, e.g. "page{params}" becomes "page?aid=<stored
            // id>&appName=FANYIRUANJIAN".
            String url = str.replace("{params}", params.toString());
            bundle.putString("url", url);

            // The bundle keys "title" and "url" match the extras initView reads in the new screen.
            launch(WebActivity.class, bundle);
        }

        @JavascriptInterface
        public void watchVideoByAd(String str) {

        }

        @JavascriptInterface
        public void closeWebView() {
            finish();
        }

        /**
         * H5 回传的结果码：含 9990 时刷新账户 id，刷新成功或同时含 9991 则重新加载页面
         */
        @JavascriptInterface
        public void h5ResCode(String str) {
            // Null or empty codes are ignored.
            if (TextUtils.isEmpty(str)) return;

            if (str.contains("9990")) {
                refreshUserId(str.contains("9991"));
            }
        }

        @JavascriptInterface
        public void acceptH5TaskParams(String str) {
            Log.e("aaaaaaaaaaaaa",str);
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same history rule as the toolbar.
        if (!web.canGoBack()) {
            super.onBackPressed();
        } else {
            web.goBack();
        }
    }
}
