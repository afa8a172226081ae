package com.brataren.fanyiruanjian.db.manager;

import android.content.Context;

import com.brataren.fanyiruanjian.db.DaoMaster;
import com.brataren.fanyiruanjian.db.DaoSession;
import com.brataren.fanyiruanjian.db.helper.GreenDaoUpgradeHelper;

/**
 * The one database session of the app. The application calls init once at start; the database is
 * opened through GreenDaoUpgradeHelper, so a schema upgrade keeps the migrated tables' rows.
 */
public class DbManager {
    public static final String DB_NAME = "fanyi.db";

    private static DbManager instance;
    private static Context appContext;

    private final DaoSession daoSession;

    private DbManager(Context context) {
        GreenDaoUpgradeHelper helper = new GreenDaoUpgradeHelper(context, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opens the database for this application. Called again with the same application it keeps
     * the open session; a new application instance (a new process or test) opens it afresh.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || appContext != app) {
            appContext = app;
            instance = new DbManager(app);
        }
    }

    public static DbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DbManager.init(Context) was not called by the application");
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
