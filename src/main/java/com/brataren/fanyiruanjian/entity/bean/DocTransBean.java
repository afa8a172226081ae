/*
 * Holds a consume id and a request id as plain Strings, both null until set.
 */
package com.brataren.fanyiruanjian.entity.bean;

public class DocTransBean {

    /**
     * consumeId : 72e7a7dffe48411cb14c6aa552464b81
     * requestId : bfdec7f9b9364347871e475d85b45d19
     */

    private String consumeId;
    /**
     * Neither setter checks the format or presence of the value it stores.
     */
    private String requestId;

    public String getConsumeId() {
        return consumeId;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
