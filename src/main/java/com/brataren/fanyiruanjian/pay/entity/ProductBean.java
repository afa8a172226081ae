/*
 * Maps the product list answer: a success flag, an error message and a list of products, each with
 * id, name, price, discountPrice and remarks, all kept as strings.
 */
package com.brataren.fanyiruanjian.pay.entity;

import java.util.List;

/**
 * Answer of the product list: every product the app sells, memberships and translation cards alike.
 */
public class ProductBean {

    private boolean success;
    private String errorMsg;
    private List<Result> result;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * getPayChannel hands these entries to its listener unchanged; since both prices are strings,
     * any arithmetic or comparison on them must parse them first.
     */
    public static class Result {
        private String productId;
        private String productName;
        private String price;
        private String discountPrice;
        private String remarks;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
