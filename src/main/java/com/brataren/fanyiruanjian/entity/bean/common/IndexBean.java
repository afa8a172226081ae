/*
 * Maps the user page index answer: a success flag and, under result, the list of extra services,
 * each with title, icon and three strings, jumpType, jumpUrl and loginFlag, kept exactly as sent.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * The user page's index: the extra services the server offers.
 */
public class IndexBean {
    private boolean success;
    private ResultBean result;

    /**
     * The result and its list stay null when the answer lacks them, so a reader checks isSuccess
     * and each getter for null before walking the list.
     */
    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PersonalServiceVosBean> personalServiceVos;

        public List<PersonalServiceVosBean> getPersonalServiceVos() {
            return personalServiceVos;
        }

        public static class PersonalServiceVosBean {
            private String title;
            private String icon;
            private String jumpType;
            private String jumpUrl;
            private String loginFlag;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getLoginFlag() {
                return loginFlag;
            }
        }
    }
}
