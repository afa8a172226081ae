/*
 * Holds the fields of one stored picture translation entry as Strings, plus a Long id and a
 * boolean flag, with no logic beyond four constructors and a getter and setter per field. Each
 * constructor fills a different subset, and every field it skips stays null (false for mCheckout).
 * Most arguments are Strings, so two swapped arguments still compile. Callers must therefore
 * follow each constructor's own parameter order.
 */
package com.brataren.fanyiruanjian.db.bean;

public class LocalPicBean {
    /**
     * Null until the full constructor or setId supplies it; the other three constructors leave it
     * null.
     */
    private Long id;
    private String returnCode;
    private String content;
    private String returnMsg;
    private String pasteImg;
    private String from;
    private String fromText;
    private String to;
    private String toText;
    private String oriPic;
    private String outPic;
    private String base64Ori;
    private String base64Out;
    /**
     * No constructor sets this flag, and the 17-argument constructor has no slot for it. It starts
     * false and only setmCheckout changes it.
     */
    private boolean mCheckout;
    private String type;
    private String saveTime;
    private String cutX;
    private String cutY;

    /**
     * Five-field form: fills content, returnMsg, both Base64 strings and type. The id, language
     * fields, picture paths, saveTime and crop values stay null.
     */
    public LocalPicBean(String content, String returnMsg, String base64Ori, String base64Out, String type) {
        this.content = content;
        this.returnMsg = returnMsg;
        this.base64Ori = base64Ori;
        this.base64Out = base64Out;
        this.type = type;
    }

    /**
     * Sets every field except mCheckout. The argument order differs from the field order: outPic
     * comes before oriPic, and from, to come before fromText, toText. Passing oriPic first would
     * store the two paths swapped.
     */
    public LocalPicBean(Long id, String returnCode, String content,
                        String returnMsg, String pasteImg, String outPic, String oriPic,
                        String from, String to, String fromText, String toText, String base64Ori,
                        String base64Out, String type, String saveTime, String cutX, String cutY) {
        this.id = id;
        this.returnCode = returnCode;
        this.content = content;
        this.returnMsg = returnMsg;
        this.pasteImg = pasteImg;
        this.outPic = outPic;
        this.oriPic = oriPic;
        this.from = from;
        this.to = to;
        this.fromText = fromText;
        this.toText = toText;
        this.base64Ori = base64Ori;
        this.base64Out = base64Out;
        this.type = type;
        this.saveTime = saveTime;
        this.cutX = cutX;
        this.cutY = cutY;
    }

    /**
     * Nine-field form: has returnCode, pasteImg and the language codes, but no display names,
     * paths, id, saveTime or crop values.
     */
    public LocalPicBean(String returnCode, String content, String returnMsg, String pasteImg, String from, String to, String base64Ori, String base64Out, String type) {
        this.returnCode = returnCode;
        this.content = content;
        this.returnMsg = returnMsg;
        this.pasteImg = pasteImg;
        this.from = from;
        this.to = to;
        this.base64Ori = base64Ori;
        this.base64Out = base64Out;
        this.type = type;
    }

    /**
     * Ten-field form that starts with from and to, unlike the others. It fills the paths, display
     * names and saveTime, but leaves both Base64 strings, returnCode, pasteImg, id and the crop
     * values null.
     */
    public LocalPicBean(String from, String to, String content, String returnMsg, String oriPic, String outPic, String type, String fromText, String toText, String saveTime) {
        this.content = content;
        this.returnMsg = returnMsg;
        this.fromText = fromText;
        this.toText = toText;
        this.oriPic = oriPic;
        this.outPic = outPic;
        this.type = type;
        this.saveTime = saveTime;
        this.from = from;
        this.to = to;
    }

    /**
     * Leaves every field null and the flag false, so callers fill fields through the setters.
     */
    public LocalPicBean() {
    }
    public String getBase64Ori() {
        return this.base64Ori;
    }
    public void setBase64Ori(String base64Ori) {
        this.base64Ori = base64Ori;
    }
    public String getBase64Out() {
        return this.base64Out;
    }
    public void setBase64Out(String base64Out) {
        this.base64Out = base64Out;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * cutX and cutY are kept as Strings; nothing here checks that they hold numbers.
     */
    public String getCutX() {
        return this.cutX;
    }
    public void setCutX(String cutX) {
        this.cutX = cutX;
    }
    public String getCutY() {
        return this.cutY;
    }
    public void setCutY(String cutY) {
        this.cutY = cutY;
    }
    public String getFrom() {
        return this.from;
    }
    public void setFrom(String from) {
        this.from = from;
    }
    public String getFromText() {
        return this.fromText;
    }
    public void setFromText(String fromText) {
        this.fromText = fromText;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getOriPic() {
        return this.oriPic;
    }
    public void setOriPic(String oriPic) {
        this.oriPic = oriPic;
    }
    public String getOutPic() {
        return this.outPic;
    }
    public void setOutPic(String outPic) {
        this.outPic = outPic;
    }
    public String getPasteImg() {
        return this.pasteImg;
    }
    public void setPasteImg(String pasteImg) {
        this.pasteImg = pasteImg;
    }
    public String getReturnCode() {
        return this.returnCode;
    }
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
    public String getReturnMsg() {
        return this.returnMsg;
    }
    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
    public String getSaveTime() {
        return this.saveTime;
    }
    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
    public String getTo() {
        return this.to;
    }
    public void setTo(String to) {
        this.to = to;
    }
    public String getToText() {
        return this.toText;
    }
    public void setToText(String toText) {
        this.toText = toText;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setmCheckout(boolean mCheckout) {
        this.mCheckout = mCheckout;
    }
    public boolean ismCheckout() {
        return this.mCheckout;
    }
}
