package com.brataren.fanyiruanjian.pay.entity;

/**
 * Answer of placing or querying an order. payInfo is what the chosen pay SDK takes; status is the
 * order's state on the server: NOTPAY, PAID or CLOSED.
 */
public class OrderBean {

    private boolean success;
    private String errorMsg;
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String orderNo;
        private String payInfo;
        private String status;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getStatus() {
            return status;
        }
    }
}
