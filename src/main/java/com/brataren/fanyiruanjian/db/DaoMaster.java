/*
 * greenDAO master for schema version 2, covering four entity tables: pictures, files, texts and
 * dialogs. Static helpers create or drop all four tables. The constructor registers each DAO class
 * so that newSession can build sessions from the shared config map. OpenHelper creates the tables
 * for a new database and leaves upgrades to subclasses.
 */
package com.brataren.fanyiruanjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; raising it makes existing databases go through the subclass's
     * upgrade path.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false, creating a table that
        // exists fails.
        LocalPicBeanDao.createTable(db, ifNotExists);
        LocalFileBeanDao.createTable(db, ifNotExists);
        LocalTextBeanDao.createTable(db, ifNotExists);
        DialogBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        LocalPicBeanDao.dropTable(db, ifExists);
        LocalFileBeanDao.dropTable(db, ifExists);
        LocalTextBeanDao.dropTable(db, ifExists);
        DialogBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A session can only provide DAOs registered here, so this list must match the table
        // helpers above.
        registerDaoClass(LocalPicBeanDao.class);
        registerDaoClass(LocalFileBeanDao.class);
        registerDaoClass(LocalTextBeanDao.class);
        registerDaoClass(DialogBeanDao.class);
    }

    public DaoSession newSession() {
        // A session identity scope caches entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses
     * decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough because a newly created database file holds no tables yet.
            createAllTables(db, false);
        }
    }
}
