/*
 * getPayChannel's callback: details is the answer's errorMsg, count the list's size.
 */
package com.brataren.fanyiruanjian.pay.listener;

import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.List;

public interface ChannelListener {
    void onSuccess(String details, int count, List<ProductBean.Result> result);

    void onError(String error);
}
