package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * The account's cancel application: status (INIT, CANCEL_APPLY, AUDITING, CANCEL), apply time,
 * mobile and the time the account will be cancelled.
 */
public class CancelInfoBean {
    private boolean success;
    private ResultBean result;

    public boolean getSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String status;
        private String applyTime;
        private String mobile;
        private String canncelTime;

        public String getStatus() {
            return status;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCanncelTime() {
            return canncelTime;
        }
    }
}
