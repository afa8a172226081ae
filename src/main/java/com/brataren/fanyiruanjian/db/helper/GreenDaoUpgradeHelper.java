package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brataren.fanyiruanjian.db.DaoMaster;
import com.brataren.fanyiruanjian.db.DialogBeanDao;
import com.brataren.fanyiruanjian.db.LocalFileBeanDao;
import com.brataren.fanyiruanjian.db.LocalTextBeanDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.e_2;

/**
 * On a schema upgrade, copies each listed table into a temporary table, rebuilds every table, then
 * copies back the columns that exist in both the old and new schema. Only the three DAOs in clazz
 * get a copy. Any other table DaoMaster recreates comes back empty.
 */
public class GreenDaoUpgradeHelper extends DaoMaster.OpenHelper {

    public GreenDaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        t4.a_2.a_3 listener = new t4.a_2.a_3() {
            @Override
            public void onCreateAllTables(org.greenrobot.greendao.database.a_2 database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, true);
            }

            @Override
            public void onDropAllTables(org.greenrobot.greendao.database.a_2 database, boolean ifExists) {
                DaoMaster.dropAllTables(database, true);
            }
        };
        // The two loops below are bounded by the literal 3 and index this array directly. Adding a
        // DAO here means raising both bounds.
        Class[] clazz = new Class[]{LocalFileBeanDao.class,LocalTextBeanDao.class,DialogBeanDao.class};
        t4.a_2.a = new WeakReference<>(listener);
        db.getVersion();
        e_2 database = new e_2(db);
        // 将已有表的数据复制到临时表
        for (int i = 0; i < 3; i++) {
            // Starts null, so if the failure happens before the name is assigned, the log line
            // shows "null".
            String tempTableName = null;
            cd.a_2 daoConfig = new cd.a_2(database, clazz[i]);
            String tableName = daoConfig.b;
            if (t4.a_2.b(database, false, tableName)) {
                try {
                    tempTableName = daoConfig.b.concat("_TEMP");
                    // Clears any leftover table with this name so the CREATE below does not fail
                    // on a name already in use.
                    database.d("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // A temporary table lasts only for this connection. CREATE ... AS SELECT
                    // copies rows and column names but not keys or constraints.
                    database.d("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
                    StringBuilder columns = new StringBuilder();
                    int j = 0;
                    while (true) {
                        String[] allColumns = daoConfig.d;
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
        t4.a_2.a_3 callback = t4.a_2.a.get();
        // The listener passes true for both flags. The drop therefore tolerates missing tables,
        // and the create tolerates tables that already exist.
        if (callback != null) {
            callback.onDropAllTables(database, true);
            callback.onCreateAllTables(database, false);
        } else {
            t4.a_2.c(database, "dropTable", true, clazz);
            t4.a_2.c(database, "createTable", false, clazz);
        }
        // 从临时表恢复仍存在的列的数据
        for (int i = 0; i < 3; i++) {
            cd.a_2 daoConfig = new cd.a_2(database, clazz[i]);
            String tableName = daoConfig.b;
            // This name must be built exactly as in the first loop: the table name plus "_TEMP".
            String tempTableName = tableName.concat("_TEMP");
            if (t4.a_2.b(database, true, tempTableName)) {
                try {
                    List<String> tempColumns = t4.a_2.a(database, tempTableName);
                    ArrayList<String> properties = new ArrayList<>(tempColumns.size());
                    int j = 0;
                    while (true) {
                        zc.e_2[] columns = daoConfig.c;
                        if (j >= columns.length) {
                            break;
                        }
                        String columnName = columns[j].e;
                        // Only columns present in both schemas are copied. For example, if the
                        // temp copy has A,B,C and the new schema has A,C,D, the insert copies A
                        // and C. D keeps its default and B is discarded.
                        if (tempColumns.contains(columnName)) {
                            properties.add(columnName);
                        }
                        j++;
                    }
                    // With no shared columns, nothing is inserted, but the temp table is still
                    // dropped.
                    if (properties.size() > 0) {
                        String columnSql = TextUtils.join(",", properties);
                        database.d("INSERT INTO " + tableName + " (" + columnSql + ") SELECT " + columnSql + " FROM " + tempTableName + ";");
                    }
                    // Runs only if the insert succeeded. After an exception the temp table remains
                    // until the connection closes.
                    database.d("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                }
            }
        }
    }

}
