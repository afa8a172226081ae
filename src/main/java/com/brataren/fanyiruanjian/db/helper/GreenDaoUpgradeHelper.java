/*
 * Runs when the database is opened with a newer schema version and keeps rows across the change;
 * oldVersion and newVersion are never read. onUpgrade works in three fixed phases over the same
 * four DAO classes: snapshot, drop and create, restore. The phases must stay in this order,
 * because rebuilding before the snapshot would lose every row. The rebuild is reached through the
 * static MigrationHelper.weakListener field, so this method also replaces any listener stored
 * there before.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brataren.fanyiruanjian.db.DaoMaster;
import com.brataren.fanyiruanjian.db.DialogBeanDao;
import com.brataren.fanyiruanjian.db.LocalFileBeanDao;
import com.brataren.fanyiruanjian.db.LocalPicBeanDao;
import com.brataren.fanyiruanjian.db.LocalTextBeanDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * On a schema upgrade, copies each listed table into a temporary table, rebuilds every table, then
 * copies back the columns that exist in both the old and new schema. Each DAO in clazz gets a
 * copy.
 */
public class GreenDaoUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Passes the name and cursor factory straight to the generated open helper, which decides when
     * onUpgrade runs.
     */
    public GreenDaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both callbacks pass true to DaoMaster whatever flag they receive. So the create call
        // below, made with false, still runs with true.
        MigrationHelper.ReCreateAllTableListener listener = new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, true);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, true);
            }
        };
        // A DAO left out of this array gets no snapshot, so its rows are lost when DaoMaster drops
        // all tables.
        Class[] clazz = new Class[]{LocalFileBeanDao.class,LocalTextBeanDao.class,DialogBeanDao.class,LocalPicBeanDao.class};
        // Published through the library's static field, which the rebuild step reads back below.
        MigrationHelper.weakListener = new WeakReference<>(listener);
        db.getVersion();
        // All SQL here runs on this one connection. That matters because a TEMPORARY table is
        // visible only to the connection that created it.
        StandardDatabase database = new StandardDatabase(db);
        // 将已有表的数据复制到临时表
        for (int i = 0; i < clazz.length; i++) {
            String tempTableName = null;
            DaoConfig daoConfig = new DaoConfig(database, clazz[i]);
            String tableName = daoConfig.tablename;
            // The false flag looks for a regular table. A table missing from the old schema gets
            // no copy, so nothing is restored for it.
            if (MigrationHelper.isTableExists(database, false, tableName)) {
                try {
                    tempTableName = daoConfig.tablename.concat("_TEMP");
                    // Clears a copy left over in this connection; CREATE TABLE on a name that
                    // already exists would fail.
                    database.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // CREATE ... AS SELECT copies the rows and column names but not keys or
                    // constraints. That is enough, because the copy is only read back.
                    database.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
                    StringBuilder columns = new StringBuilder();
                    int j = 0;
                    while (true) {
                        String[] allColumns = daoConfig.allColumns;
                        if (j >= allColumns.length) {
                            break;
                        }
                        columns.append(allColumns[j]);
                        columns.append(",");
                        j++;
                    }
                    if (columns.length() > 0) {
                        columns.deleteCharAt(columns.length() - 1);
                    }
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                }
            }
        }
        // 重建所有表
        MigrationHelper.ReCreateAllTableListener callback = MigrationHelper.weakListener.get();
        // With the listener, DaoMaster drops and creates every table. Otherwise the library calls
        // dropTable and createTable on each listed DAO class by reflection, which touches only
        // those tables.
        if (callback != null) {
            callback.onDropAllTables(database, true);
            callback.onCreateAllTables(database, false);
        } else {
            MigrationHelper.reflectMethod(database, "dropTable", true, clazz);
            MigrationHelper.reflectMethod(database, "createTable", false, clazz);
        }
        // 从临时表恢复仍存在的列的数据
        for (int i = 0; i < clazz.length; i++) {
            DaoConfig daoConfig = new DaoConfig(database, clazz[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName.concat("_TEMP");
            // true looks for the temporary copy; a table without one starts empty.
            if (MigrationHelper.isTableExists(database, true, tempTableName)) {
                try {
                    // Copies only columns present in both the new properties and the copy. For
                    // example, old columns A,B,C and new properties A,C,D give A,C: D is left out
                    // of the INSERT and B's values are discarded.
                    List<String> tempColumns = MigrationHelper.getColumns(database, tempTableName);
                    ArrayList<String> properties = new ArrayList<>(tempColumns.size());
                    int j = 0;
                    while (true) {
                        Property[] columns = daoConfig.properties;
                        if (j >= columns.length) {
                            break;
                        }
                        String columnName = columns[j].columnName;
                        if (tempColumns.contains(columnName)) {
                            properties.add(columnName);
                        }
                        j++;
                    }
                    // When no column is shared, the INSERT is skipped but the copy is still
                    // dropped.
                    if (properties.size() > 0) {
                        String columnSql = TextUtils.join(",", properties);
                        database.execSQL("INSERT INTO " + tableName + " (" + columnSql + ") SELECT " + columnSql + " FROM " + tempTableName + ";");
                    }
                    database.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                }
            }
        }
    }

}
