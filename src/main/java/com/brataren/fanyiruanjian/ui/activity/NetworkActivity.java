/*
 * Shows one of two local HTML pages in a WebView: launch passes 0 for the user agreement or 1 for
 * the privacy policy under the extra "i". initView reads that flag into mShowFlag and initData
 * picks the title and page from it, so initData depends on initView running first. The toolbar
 * arrow and the back key step back through page history before closing, and finishModule blanks,
 * clears and destroys the WebView.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;

/**
 * 用户协议与隐私政策
 */
public class NetworkActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.load_network)
    WebView mWeb;

    /**
     * Page choice taken from the intent: 0, 1, or -1 when the extra is absent.
     */
    private int mShowFlag;

    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("i", i);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_network;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        });
        // A missing extra yields -1, which initData treats as an error and closes the screen.
        mShowFlag = getIntent().getIntExtra("i", -1);
    }

    @Override
    protected void initData() {
        WebSettings settings = mWeb.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //执行js方法: the agreement page defines it only once it has loaded
                if (mShowFlag == 0) {
                    view.loadUrl("javascript:setCompanyName()");
                }
            }
        });
        //允许自己开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        switch (mShowFlag) {
            case 0:
                title.setText("用户协议");
               // Loaded from the app's assets folder; the onPageFinished hook above acts only on
               // this page.
               mWeb.loadUrl("file:///android_asset/network.html?aaaaa=123");
                break;
            case 1:
                title.setText("隐私政策");
                mWeb.loadUrl("file:///android_asset/yinsi_fy.html");
                break;
            default:
                // Any flag other than 0 or 1 loads nothing and closes right after the toast.
                showToast("网络异常，请稍后重试");
                finish();
        }

    }

    @Override
    protected void finishModule() {
        if (mWeb != null) {
            //加载一个空的页面
            mWeb.loadDataWithBaseURL(null, "", "text/html", "uft-8", null);
            //避免加载空白页的记录
            mWeb.clearHistory();
            // The field is set to null after destroy, and the null check above makes a second call
            // do nothing.
            mWeb.destroy();
            mWeb = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key mirrors the toolbar arrow: it goes back through web history first,
        // then leaves.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
