package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the greenDAO upgrade helper library (not served by the Maven registry): only the
 * members GreenDaoUpgradeHelper calls, written from that caller.
 */
public final class MigrationHelper {

    /** Rebuilds every table during an upgrade; held weakly, as the caller sets it. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    public static WeakReference<ReCreateAllTableListener> weakListener;

    private MigrationHelper() {
    }

    /** Whether a table (a temporary one when isTemp) of that name exists. */
    public static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Column names of a table; empty when it cannot be read. */
    public static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Calls the static DAO method methodName(Database, boolean), e.g. createTable or dropTable, on each class. */
    @SafeVarargs
    public static void reflectMethod(Database db, String methodName, boolean isExists,
                                     Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, isExists);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(methodName + " failed on " + daoClass.getSimpleName(), e);
            }
        }
    }
}
