/*
 * Lets the user pick one of two VIP products and pay for it with Alipay or WeChat Pay. The host
 * VipActivity delivers the product list through the PriceListener set in initData. onVip matches
 * products by name into the month_* and week_* panels and records their places in mList. Clicking
 * a panel sets selectorType and pId, and the pay button opens PayMethodDialog for the selected
 * product. The dialog's open button creates an order through PayManager and hands the returned
 * payload to sendPay. An Alipay result comes back through handler, which then asks PayManager for
 * the order status.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment1 extends BaseFragment {


    /**
     * Panels f1 and f2 are the click targets; onViewClicked maps f1 to the month_* product and f2
     * to the week_* product.
     */
    @BindView(R.id.f1)
    RelativeLayout mLayout1;
    @BindView(R.id.f2)
    RelativeLayout mLayout2;
    @BindView(R.id.month_t1)
    TextView monthT1;
    @BindView(R.id.month_t2)
    TextView monthT2;
    @BindView(R.id.month_t3)
    TextView monthT3;
    @BindView(R.id.month_t4)
    TextView monthT4;
    @BindView(R.id.month_layout)
    RelativeLayout monthLayout;
    @BindView(R.id.week_t1)
    TextView weekT1;
    @BindView(R.id.week_t2)
    TextView weekT2;
    @BindView(R.id.week_t3)
    TextView weekT3;
    @BindView(R.id.week_t4)
    TextView weekT4;
    @BindView(R.id.week_layout)
    RelativeLayout weekLayout;
    @BindView(R.id.btn_start_pay)
    Button btnStartPay;
    // 普通会员/月会员 1
    private int selectorType = 0;

    /**
     * Product id passed to createPayOrder; onVip presets it to the 永久 product, which matches the
     * month panel that initView selects, and each panel click replaces it.
     */
    private String pId = "";

    // 购买会员的弹出框
    private PayMethodDialog payMethodDialog;

    private PayManager manager;

    /**
     * Holds the last list from onVip; it stays null until the activity delivers one, and while
     * null showPayDialog and the panel clicks leave everything as is.
     */
    private List<ProductBean.Result> mList;

    /** Places in mList of the products that month_* ("永久") and week_* ("月会员") show. */
    private int monthIndex = 0;
    /**
     * If no product name matches, these defaults stay, so mList.get picks the product at position
     * 0 or 1.
     */
    private int weekIndex = 1;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip1;

    }

    @Override
    protected void initView() {
        // Built once here because initToolbar attaches the open-button listener to this instance
        // and showPayDialog reuses it for every purchase.
        payMethodDialog = new PayMethodDialog(getContext());
        // 管理类
        manager = PayManager.getInstance(getContext());

        // 月价格之间横线
        monthT4.getPaint().setStrikeThruText(true);
        // T4 holds the list price from getPrice and T2 the discount price, so only the list price
        // is struck through.
        weekT4.getPaint().setStrikeThruText(true);

        // Starts with the month panel selected, which agrees with the initial selectorType of 0.
        monthLayout.setSelected(true);


    }

    @Override
    protected void initToolbar() {
        // Checks the network first, then login. A logged-in user gets startPay and the dialog
        // closes at once, before the order request answers. A user who is not logged in is sent to
        // login only when MyUtils.isFastClick returns true.
        payMethodDialog.mLlOpen.setOnClickListener(v -> {
            if (isNetWork()) {
                if (isLogin()) {
                    startPay();
                    payMethodDialog.dismiss();
                } else {
                    if (MyUtils.isFastClick()) {
                        ((BaseActivity)getActivity()).goToLogin();

                    }
                }
            } else {
                showToast("请检查网络是否连接");

            }
        });

    }

    @Override
    protected void initData() {
        // Only the label changes; the button still opens the dialog for a VIP user.
        btnStartPay.setText(isVip() ? "您已开通会员权益" : "立即开通");
        VipActivity activity = (VipActivity) getActivity();
        // The listener is set before the doProduct call below, so a delivery triggered by that
        // call reaches it.
        activity.setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String type,int pos,List<ProductBean.Result> list) {
                mList = list;

                // Each name containing 月会员 fills the week_* views, and each name containing 永久
                // fills the month_* views. A later match overwrites an earlier one, and a name
                // holding both goes to week_*. Example: [永久会员, 月会员] gives monthIndex 0, weekIndex
                // 1 and the first product's id as pId.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getProductName().contains("月会员")) {
                        weekIndex = i;
                        weekT1.setText(list.get(i).getProductName());
                        weekT2.setText("¥" + list.get(i).getDiscountPrice());
                        weekT4.setText("¥" + list.get(i).getPrice());
                        weekT3.setText(list.get(i).getRemarks());
                    } else if (list.get(i).getProductName().contains("永久")) {
                        monthIndex = i;
                        pId = list.get(i).getProductId();
                        monthT1.setText(list.get(i).getProductName());
                        monthT2.setText("¥" + list.get(i).getDiscountPrice());
                        monthT3.setText(list.get(i).getRemarks());
                        monthT4.setText("¥" + list.get(i).getPrice());
                    }
                }

            }

            @Override
            public void onCard(String type,int index, List<ProductBean.Result> list) {

            }
        });

        // Products are requested only while no list has been received.
        if (mList == null) {
            activity.doProduct();

        }

    }

    private void showPayDialog() {
        if (mList!=null) {
            // selectorType 0 shows the product in month_* and anything else the one in week_*.
            if (selectorType==0){
                payMethodDialog.setPbean(mList.get(monthIndex));
            }else {
                payMethodDialog.setPbean(mList.get(weekIndex));
            }
            payMethodDialog.show();
        }
    }


    @OnClick({R.id.f1, R.id.f2, R.id.btn_start_pay})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.f1:
                check(true);
                // pId changes only once a list exists; before that it keeps its previous value.
                if (mList != null)
                    pId = mList.get(monthIndex).getProductId();
                break;
            case R.id.f2:
                check(false);
                if (mList != null)
                    pId = mList.get(weekIndex).getProductId();
                break;
            case R.id.btn_start_pay:
                showPayDialog();
                break;
            default:
                Log.e(TAG, "vipfragment1_default");
                break;
        }
    }


    private void startPay() {
        // The channel follows the Alipay icon's selected state in the dialog; anything else means
        // WeChat Pay.
        String s = "WECHAT_PAY";
        if (payMethodDialog.imgAlipay.isSelected())
            s = "ALIPAY";
        manager.createPayOrder(pId, s, new PayListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("PayManager", result);

                try {
                    // sendPay reads the same selection again to decide how to read result; a
                    // JSONException from a malformed WeChat payload is caught and printed here.
                    sendPay(result, payMethodDialog.imgAlipay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("PayManager", error);


            }
        });

    }


    private void sendPay(String info, final ImageView alipayImage) throws JSONException {

        if (alipayImage.isSelected()) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask((VipActivity) getContext());
                    Map<String, String> result = alipay.payV2(info, true);
                    // The result map goes out as message 1; handler does not read it and instead
                    // asks the server for the order status.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();


        } else {
            // The payload must be JSON with appid, partnerid, prepayid, noncestr, timestamp,
            // packageValue and sign; a missing key throws JSONException back to startPay.
            JSONObject data = new JSONObject(info);

            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), data.getString("appid"));
            PayReq request = new PayReq();

            request.appId = data.getString("appid");
            request.partnerId = data.getString("partnerid");
            request.prepayId = data.getString("prepayid");
            request.nonceStr = data.getString("noncestr");
            request.timeStamp = data.getString("timestamp");
            request.packageValue = data.getString("packageValue");
            request.sign = data.getString("sign");
            api.sendReq(request);
        }
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; the pay thread posts here to get back onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // SUCCESS reloads user info and relabels the button. RETRY waits 200 ms and
                // queries again with the listener it was handed, repeating until another answer
                // comes. FAIL shows a toast, and any other string is ignored.
                manager.QueryOrder(new QueryListener() {
                    @Override
                    public void onSuccess(String s, QueryListener queryListener) {
                        switch (s) {
                            case "SUCCESS":
                                ((BaseActivity) getActivity()).getInfo(null);
                                btnStartPay.setText("您已开通会员权益");
                                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                            case "RETRY":
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                manager.QueryOrder(queryListener);
                                payMethodDialog.dismiss();
                                break;
                            case "FAIL":
                                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                payMethodDialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onError(String s) {
                        Toast.makeText(getContext(), "订单查询异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Runs for every message, right after the status query is issued.
            payMethodDialog.dismiss();
        }
    };


    /**
     * Only records the choice and highlights one panel; pId is set separately in onViewClicked.
     */
    private void check(boolean b) {
        if (b) {
            selectorType = 0;

        } else {
            selectorType = 1;

        }
        monthLayout.setSelected(b);
        weekLayout.setSelected(!b);

    }


    private void animate(View view, float scale) {
        // Scales the view on both axes to the given factor over 200 ms.
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }


    @Override
    protected void finishModule() {

    }
}
