/*
 * Holds an account usage summary: two wordage Strings, an overdue date, and a page of records
 * nested two levels deep (outer bean, then page, then record list). The nested types are inner,
 * non-static classes. Creating one with new needs an enclosing instance, as in outer.new
 * AccountBenefitDetailVosBean(), and a RecordBean needs a page instance in turn.
 */
package com.brataren.fanyiruanjian.entity.bean;

import java.util.ArrayList;

public class ConsumptionRecordBean {

    private String wordage;
    private String overdueWordage;
    /**
     * overdueDate and accountBenefitDetailVos are public, so they can be changed directly as well
     * as through their setters; the other two fields go through accessors only.
     */
    public String overdueDate;
    public AccountBenefitDetailVosBean accountBenefitDetailVos;

    /**
     * Wordage values are Strings, so any arithmetic on them needs the caller to parse them first.
     */
    public String getWordage() {
        return wordage;
    }

    public void setWordage(String wordage) {
        this.wordage = wordage;
    }

    public String getOverdueWordage() {
        return overdueWordage;
    }

    public void setOverdueWordage(String overdueWordage) {
        this.overdueWordage = overdueWordage;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }
    public AccountBenefitDetailVosBean getAccountBenefitDetailVos() {
        return accountBenefitDetailVos;
    }

    public void setAccountBenefitDetailVos(AccountBenefitDetailVosBean accountBenefitDetailVos) {
        this.accountBenefitDetailVos = accountBenefitDetailVos;
    }

    public class AccountBenefitDetailVosBean {

        /**
         * These ints stay 0 until set. Nothing checks that curPage is within totalPage.
         */
        public int totalPage;
        public int curPage;
        /**
         * Null until set. getObject returns this same list, so changes a caller makes show up
         * here.
         */
        public ArrayList<RecordBean> object;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public ArrayList<RecordBean> getObject() {
            return object;
        }

        public void setObject(ArrayList<RecordBean> object) {
            this.object = object;
        }

        /**
         * Every value, num included, is kept as a String; nothing here parses or checks them.
         */
        public class RecordBean {

            private String title;
            private String num;
            private String successDate;
            private String status;
            private String statusContent;
            private String incomeType;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getSuccessDate() {
                return successDate;
            }

            public void setSuccessDate(String successDate) {
                this.successDate = successDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusContent() {
                return statusContent;
            }

            public void setStatusContent(String statusContent) {
                this.statusContent = statusContent;
            }

            public String getIncomeType() {
                return incomeType;
            }

            public void setIncomeType(String incomeType) {
                this.incomeType = incomeType;
            }
        }
    }
}
