/*
 * Sells translation cards. Products arrive from the host VipActivity through onCard and fill a
 * RecyclerView, and tapping a row sets currPos and pId. The start button shows PayMethodDialog for
 * the row at currPos, and the dialog's open button creates an order through PayManager and hands
 * the payload to sendPay. sendPay either starts Alipay on a worker thread or sends a WeChat Pay
 * request. After an Alipay payment, handler queries the order status, and on success, as well as
 * on every QueryOrderEvent, user info is reloaded and the card count redrawn.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.event.QueryOrderEvent;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.adapter.VipAdapter;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment2 extends BaseFragment {


    @BindView(R.id.rv_fanyika)
    RecyclerView shoufeiList;
    @BindView(R.id.btn_start_pay)
    Button startBtn;
    private VipAdapter adapter;

    /**
     * currPos and pId both start at the first product, and a row tap sets both together.
     */
    private int currPos = 0;
    private String pId = "";

    // 购买会员的弹出框
    private PayMethodDialog payMethodDialog;

    private PayManager manager;
    @BindView(R.id.tv_card_count)
    TextView cardCount;
    private VipActivity ac;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip2;

    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; registering also hands any sticky QueryOrderEvent
        // to getOrder straight away.
        EventBus.getDefault().register(this);

        shoufeiList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; onCard fills it, and initData uses the empty state to decide whether to
        // request products.
        adapter = new VipAdapter(null);
        shoufeiList.setAdapter(adapter);

        // The lambda's adapter parameter shadows the field, which is why setPo goes through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            currPos=position;
            pId = ((ProductBean.Result) adapter.getData().get(position)).getProductId();
            this.adapter.setPo(position);
        });

        payMethodDialog = new PayMethodDialog(getContext());
        // 管理类
        manager = PayManager.getInstance(getContext());

    }

    @Override
    protected void initToolbar() {
        startBtn.setOnClickListener(v ->{
            // With no products loaded, the button does nothing.
            if (adapter.getData().size()!=0){
                ProductBean.Result result = (ProductBean.Result) adapter.getData().get(currPos);
                payMethodDialog.setPbean(result);
                showDialog();
            }
        });

        // No network check is made, and the dialog is not closed here: sendPay closes it on the
        // WeChat path and handler closes it on the Alipay path.
        payMethodDialog.mLlOpen.setOnClickListener(v -> {
            if (isLogin()) {
                startPay();

            } else {
                ((BaseActivity)getActivity()).goToLogin();

            }
        });

    }

    private void showDialog(){
        payMethodDialog.show();
    }

    @Override
    protected void initData() {
        int times = getTimes();
        // getTimes is shown only for a logged-in user; otherwise the count reads 0张.
        cardCount.setText(isLogin()?times+"张":"0张");
       ac = (VipActivity) getActivity();
        ac.setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String type,int pos, List<ProductBean.Result> list) {

            }

            @Override
            public void onCard(String type,int index, List<ProductBean.Result> list) {
                adapter.setList(list);
                // list.get(0) needs at least one product; pId is set to the first product, the row
                // currPos points to at the start.
                pId = list.get(0).getProductId();

            }
        });

        // Products are requested only while the list is empty.
        if ( adapter.getData().size()==0){
            ac.doProduct();
        }
    }


    private void startPay() {
        String s = "WECHAT_PAY";
        if (payMethodDialog.imgAlipay.isSelected())
            s = "ALIPAY";
        // The product ordered is chosen by pId, not by currPos.
        manager.createPayOrder(pId, s, new PayListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("PayManager", result);

                try {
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
                    // The result map goes out as message 1; handler does not read it and asks the
                    // server for the status instead.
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
            // packageValue and sign; a missing key throws back to startPay before the dialog is
            // dismissed.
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
            payMethodDialog.dismiss();
        }
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment, which is where the pay thread's message lands.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                manager.QueryOrder(new QueryListener() {
                    @Override
                    public void onSuccess(String s, QueryListener queryListener) {
                        // SUCCESS reloads user info and redraws the card count in the update
                        // callback. RETRY waits 200 ms and queries again with the listener it
                        // received, until another answer comes. FAIL shows a toast, and any other
                        // string is ignored.
                        switch (s) {
                            case "SUCCESS":
                                ((BaseActivity) getActivity()).getInfo(new BaseActivity.InfoUpdateListener() {
                                    @Override
                                    public void onUpdate(UserInfoBean bean) {
                                        int times = getTimes();
                                        cardCount.setText(isLogin()?times+"张":"0张");
                                    }

                                    @Override
                                    public void onFiled(String mag) {

                                    }
                                });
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




    @Override
    protected void finishModule() {

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // After this, neither sticky nor new QueryOrderEvents reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a QueryOrderEvent posted before registration is
     * delivered on register. Each delivery reloads the user info through the host activity, whether
     * or not this tab was shown, and redraws the count.
     */
    @Subscribe(sticky = true)
    public void getOrder(QueryOrderEvent event){
        ((BaseActivity) getActivity()).getInfo(new BaseActivity.InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean bean) {
                int times = getTimes();
                cardCount.setText(isLogin()?times+"张":"0张");
            }

            @Override
            public void onFiled(String mag) {

            }
        });
    }
}
