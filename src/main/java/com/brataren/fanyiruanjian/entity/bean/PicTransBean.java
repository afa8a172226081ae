/*
 * Holds one picture translation result with the same text, language, image and crop fields as
 * LocalPicBean, minus id, saveTime and the checkout flag. It is Serializable, and since every
 * field is a String, Java serialization needs no further setup. Getters and setters only store and
 * return values.
 */
package com.brataren.fanyiruanjian.entity.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * members changes it, and copies serialized before the change then fail to read.
 */
public class PicTransBean implements Serializable {

    /**
     * returnCode : 0
     * content : demo
     * returnMsg : 成功
     * pasteImg : /9j/4AAQSkZJRgABA
     * from :
     * to :
     * base64Ori :
     * base64Out : /9j/4AAQSkZJRgABAQEAYABgAAD/4RDERXhpZgAATU0AKgAAA
     * type : 1
     */

    private String returnCode;
    private String content;
    private String returnMsg;
    private String pasteImg;
    private String from;
    private String fromText;
    private String to;
    private String toText;

    /**
     * The path pair and the Base64 pair are separate fields; setting one pair does not fill the
     * other.
     */
    private String oriPic;
    private String outPic;

    private String base64Ori;
    private String base64Out;
    private String type;
    private String cutX;
    private String cutY;

    public String getOriPic() {
        return oriPic;
    }

    public String getOutPic() {
        return outPic;
    }

    public void setOriPic(String oriPic) {
        this.oriPic = oriPic;
    }

    public void setOutPic(String outPic) {
        this.outPic = outPic;
    }

    public String getFromText() {
        return fromText;
    }

    public String getToText() {
        return toText;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }

    public String getCutX() {
        return cutX;
    }

    public String getCutY() {
        return cutY;
    }

    public void setCutX(String cutX) {
        this.cutX = cutX;
    }

    public void setCutY(String cutY) {
        this.cutY = cutY;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getContent() {
        return content;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getPasteImg() {
        return pasteImg;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getBase64Ori() {
        return base64Ori;
    }

    public String getBase64Out() {
        return base64Out;
    }

    public String getType() {
        return type;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setPasteImg(String pasteImg) {
        this.pasteImg = pasteImg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setBase64Ori(String base64Ori) {
        this.base64Ori = base64Ori;
    }

    public void setBase64Out(String base64Out) {
        this.base64Out = base64Out;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints seven fields, with outPic before oriPic. It leaves out pasteImg, both Base64 strings,
     * fromText, toText, type, cutX and cutY. A null field prints as null inside quotes, so a bean
     * with only content set to demo prints PicTransBean{returnCode='null', content='demo', ...}.
     */
    @Override
    public String toString() {
        return "PicTransBean{" +
                "returnCode='" + returnCode + '\'' +
                ", content='" + content + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", outPic='" + outPic + '\'' +
                ", oriPic='" + oriPic + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}';
    }
}
