package com.brataren.fanyiruanjian.utils.docu;

import com.brataren.fanyiruanjian.entity.params.DocuParams;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Signature of the document service's requests: the lower-case hex MD5 of appid + timestamp +
 * from + to + type + (the translate request's fileId, or the MD5 of the uploaded file for the
 * count request) + the app key.
 */
public class DocSigner {

    public static String sign(DocuParams params, boolean translate) {
        Map<String, String> map = params.toMap(translate);
        String subject = translate ? map.get("fileId") : fileMd5(params);
        return md5((map.get("appid") + map.get("timestamp") + map.get("from") + map.get("to")
                + map.get("type") + subject + params.getAppKey()).getBytes(StandardCharsets.UTF_8));
    }

    private static String fileMd5(DocuParams params) {
        try (InputStream in = new FileInputStream(params.getFile("file"))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
