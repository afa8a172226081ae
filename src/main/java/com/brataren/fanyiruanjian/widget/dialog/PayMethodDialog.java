/*
 * Title-less dialog pinned to the bottom at full width. It shows a product's name and discounted
 * price and keeps exactly one of the two payment icons selected, because choose sets both icons'
 * flags together. The open button and the icons are public fields for the owning page.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

/**
 * Shows the chosen product and lets the user pick Alipay or WeChat Pay. The page that owns it
 * listens on mLlOpen and reads the pick from imgAlipay's selected state.
 */
public class PayMethodDialog extends Dialog {

    /**
     * No click handler is set on this view here; the owning page attaches its own.
     */
    public LinearLayout mLlOpen;
    public ImageView imgAlipay;
    public ImageView imgWechat;
    private TextView tvName;
    private TextView tvPrice;

    public PayMethodDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_method);
        mLlOpen = findViewById(R.id.ll_open);
        imgAlipay = findViewById(R.id.img_alipay);
        imgWechat = findViewById(R.id.img_wechat);
        tvName = findViewById(R.id.tv_pay_name);
        tvPrice = findViewById(R.id.tv_pay_price);
        findViewById(R.id.ll_alipay).setOnClickListener(v -> choose(true));
        findViewById(R.id.ll_wechat).setOnClickListener(v -> choose(false));
        // Alipay is selected by default whenever the dialog is constructed.
        choose(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity and layout are applied in onCreate, once the content is set and the window can
        // be sized.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void choose(boolean alipay) {
        imgAlipay.setSelected(alipay);
        imgWechat.setSelected(!alipay);
    }

    public void setPbean(ProductBean.Result bean) {
        tvName.setText(bean.getProductName());
        // Puts a yuan sign in front of whatever getDiscountPrice returns.
        tvPrice.setText("¥" + bean.getDiscountPrice());
    }
}
