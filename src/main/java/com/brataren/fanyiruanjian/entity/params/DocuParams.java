package com.brataren.fanyiruanjian.entity.params;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of the document service's count (file upload) and translate (fileId) requests. The
 * app key only signs them (DocSigner) and is never sent.
 */
public class DocuParams {

    private final String appId;
    private final String appKey;
    private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    private final Map<String, File> files = new LinkedHashMap<>();
    private String from;
    private String to;
    private String type;
    private String fileId;
    private String sign;

    public DocuParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void lang(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A file the count request uploads; its content is part of the signature.
     */
    public void put(String name, File file, String contentType) {
        files.put(name, file);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The sent fields: appid, from, to, timestamp, type, and for the translate request (true)
     * the fileId of the count.
     */
    public HashMap<String, String> toMap(boolean translate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("from", from);
        map.put("to", to);
        map.put("timestamp", timestamp);
        map.put("type", type);
        if (translate) {
            map.put("fileId", fileId);
        }
        return map;
    }

    public String getAppKey() {
        return appKey;
    }

    public File getFile(String name) {
        return files.get(name);
    }
}
