/*
 * Talks to the app server's pay endpoints: lists products, places an order and asks about that
 * order's state. Every request carries the app name, account id and token from params, and its
 * answer arrives on the main thread. createPayOrder keeps the order number of the last order it
 * placed, and QueryOrder reads it, so an order must be placed before it can be queried.
 */
package com.brataren.fanyiruanjian.pay.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.brataren.fanyiruanjian.api.ApiHelper;
import com.brataren.fanyiruanjian.pay.entity.OrderBean;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.ChannelListener;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Products, orders and order queries on the app server. The order placed last is the one that
 * QueryOrder asks about.
 */
public class PayManager {

    /**
     * Retrofit endpoints; each POSTs the JSON body made by ApiHelper.body and emits the parsed
     * answer once.
     */
    public interface PayService {
        @POST("pay/products")
        Observable<ProductBean> PRODUCTS(@Body RequestBody body);

        @POST("pay/order")
        Observable<OrderBean> CREATE_ORDER(@Body RequestBody body);

        @POST("pay/query")
        Observable<OrderBean> QUERY_ORDER(@Body RequestBody body);
    }

    /**
     * One shared instance; it holds only an application context, which lives as long as the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private static PayManager instance;

    private Context context;
    /**
     * Set only by a successful createPayOrder and read by QueryOrder; a later order replaces it,
     * so queries always concern the newest order.
     */
    private String orderNo;

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        // Rebound on every call, so the stored context is always the application one, whatever
        // screen asked.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * A fresh map on each call, with id and token read from storage at that moment; callers add
     * their own fields to it.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", ApiHelper.APP_NAME);
        map.put("accountId", SPUtil.getAssId(context));
        map.put("token", SPUtil.getToken(context));
        return map;
    }

    private PayService service() {
        return RetrofitUtils.getInstance(false).netCreate(PayService.class);
    }

    @SuppressLint("CheckResult")
    public void getPayChannel(ChannelListener listener) {
        service().PRODUCTS(ApiHelper.body(params()))
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    // Success needs both the flag and a non-null list; otherwise the listener gets
                    // errorMsg, which may itself be null.
                    if (bean.isSuccess() && bean.getResult() != null) {
                        listener.onSuccess(bean.getErrorMsg(), bean.getResult().size(), bean.getResult());
                    } else {
                        listener.onError(bean.getErrorMsg());
                    }
                }, e -> listener.onError(String.valueOf(e.getMessage())));
    }

    /**
     * @param payChannel "ALIPAY" or "WECHAT_PAY"
     */
    @SuppressLint("CheckResult")
    public void createPayOrder(String productId, String payChannel, PayListener listener) {
        HashMap<String, Object> map = params();
        map.put("productId", productId);
        map.put("payChannel", payChannel);
        service().CREATE_ORDER(ApiHelper.body(map))
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getResult() != null) {
                        // Stored before the listener runs, so a query started from onSuccess
                        // already finds this order.
                        orderNo = bean.getResult().getOrderNo();
                        listener.onSuccess(bean.getResult().getPayInfo());
                    } else {
                        listener.onError(bean.getErrorMsg());
                    }
                }, e -> listener.onError(String.valueOf(e.getMessage())));
    }

    /**
     * Asks about the last order: PAID answers SUCCESS, NOTPAY answers RETRY, anything else FAIL.
     */
    @SuppressLint("CheckResult")
    public void QueryOrder(QueryListener listener) {
        // Without an order there is nothing to ask about; the listener hears "no order" and no
        // request is sent.
        if (orderNo == null) {
            listener.onError("no order");
            return;
        }
        HashMap<String, Object> map = params();
        map.put("orderNo", orderNo);
        service().QUERY_ORDER(ApiHelper.body(map))
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    // Example: status "CLOSED" and a missing status both fall through to FAIL;
                    // only an unsuccessful answer or a null result reaches onError.
                    if (!bean.isSuccess() || bean.getResult() == null) {
                        listener.onError(bean.getErrorMsg());
                    } else if ("PAID".equals(bean.getResult().getStatus())) {
                        // The listener is handed back so the caller can call QueryOrder with it
                        // again after RETRY.
                        listener.onSuccess("SUCCESS", listener);
                    } else if ("NOTPAY".equals(bean.getResult().getStatus())) {
                        listener.onSuccess("RETRY", listener);
                    } else {
                        listener.onSuccess("FAIL", listener);
                    }
                }, e -> listener.onError(String.valueOf(e.getMessage())));
    }
}
