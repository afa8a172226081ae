/*
 * Holds a text translation response whose result list arrives as a JSON string. getTrans_result
 * turns that string into typed entries on demand; the other accessors just store and return
 * fields.
 */
package com.brataren.fanyiruanjian.entity.bean;

import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BaiduTxtTranBean {

    /**
     * from :
     * to :
     * transResult : [{"src":"一程","dst":"Level of the road"},{"src":"一改","dst":"Once again"},{"src":"一斤","dst":"A kg"}]
     */

    private String from;
    private String to;
    private String returnCode;
    private String logId;
    private String returnMsg;
    /**
     * Kept as raw JSON text, so setTransResult accepts any String; errors only appear when it is
     * parsed.
     */
    private String transResult;


    /**
     * Parses on every call with a new Gson and returns a new ArrayList each time. A null
     * transResult gives null, and malformed text makes Gson throw.
     */
    public List<TextTranslateBean.TransResultDTO> getTrans_result(){
        return new Gson().fromJson(transResult, new TypeToken<ArrayList<TextTranslateBean.TransResultDTO>>() {}.getType());
    }
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
