package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.utils.uuid.AESUtil;

/**
 * The envelope encryption used by the user page (same cipher as AESUtil).
 */
public class EncryptionUtils {

    public static String encrypt(String content, String pwd) {
        return AESUtil.encrypt(content, pwd);
    }
}
