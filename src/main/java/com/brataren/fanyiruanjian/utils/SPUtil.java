/*
 * Reads and writes typed values in one private preferences file named by NAME, and keeps the
 * sign-in token and the account id there under fixed keys.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and sign-in state.
 */
public class SPUtil {

    private static final String NAME = "fanyiruanjian";
    private static final String TOKEN = "token";
    private static final String ACCOUNT_ID = "accountId";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after it sees the new value from
        // memory.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getToken(Context context) {
        // Returns the text token_null when no token is stored; ThreeTimesEveryDay treats that
        // value as not signed in.
        return getString(context, TOKEN, "token_null");
    }

    public static void putToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static void removeToken(Context context) {
        // Removing the key makes getToken return token_null again.
        sp(context).edit().remove(TOKEN).apply();
    }

    public static String getAssId(Context context) {
        // Returns accountId_null when no id is stored.
        return getString(context, ACCOUNT_ID, "accountId_null");
    }

    public static void putAssId(Context context, String accountId) {
        putString(context, ACCOUNT_ID, accountId);
    }

    public static void removeAssId(Context context) {
        // As with the token, removal brings back the accountId_null default.
        sp(context).edit().remove(ACCOUNT_ID).apply();
    }
}
