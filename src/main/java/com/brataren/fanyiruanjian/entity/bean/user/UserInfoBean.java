/*
 * Maps the profile answer: a success flag, an error message for failures and, under result, the
 * account's fields as strings plus the int times. A reader checks getSuccess and a null result
 * first, since any nested object left out of the answer stays null.
 */
package com.brataren.fanyiruanjian.entity.bean.user;

/**
 * The signed-in user's profile: nickname, head image, mobile, VIP type and expiry, cards.
 */
public class UserInfoBean {
    private boolean success;
    private String errorMsg;
    private ResultBean result;

    public boolean getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String accountId;
        private String mobile;
        private String nickname;
        private String headImg;
        private String vipType;
        private String vipExpireTime;
        /**
         * times is an int, so a value the answer leaves out reads as 0 rather than null; vipType
         * and vipExpireTime stay as the server's strings, unparsed.
         */
        private int times;

        public String getAccountId() {
            return accountId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVipType() {
            return vipType;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public int getTimes() {
            return times;
        }
    }
}
