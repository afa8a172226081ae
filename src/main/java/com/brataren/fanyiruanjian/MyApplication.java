package com.brataren.fanyiruanjian;

import android.app.Application;
import android.content.Context;

import com.brataren.fanyiruanjian.db.manager.DbManager;

/**
 * The application: holds the signed-in user's profile that getInfo fills.
 */
public class MyApplication extends Application {

    public static MyApplication mApp;
    public static Context appContext;

    public String mobile = "";
    public String nickName = "";
    public String userHead = "";
    public String vipTime = "";
    // Set once the personal-service popup has been shown in this run.
    public boolean isShowActivity = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        appContext = getApplicationContext();
        DbManager.init(this);
    }
}
