/*
 * Maps LocalFileBean objects to the ten columns of LOCAL_FILE_BEAN for greenDAO. The Properties
 * ordinals, CREATE TABLE column order, bind indexes and cursor offsets line up one to one. Nine
 * fields are nullable text columns that are bound only when non-null. mDownloaded is the one NOT
 * NULL column, stored as an integer flag. The bean's mCheckout field has no column here, so it is
 * neither saved nor restored.
 */
package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.LocalFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_FILE_BEAN".
*/
public class LocalFileBeanDao extends AbstractDao<LocalFileBean, Long> {

    /**
     * The same name is repeated inside the quoted SQL strings below, so a rename has to change all
     * of them or the DAO and its table drift apart.
     */
    public static final String TABLENAME = "LOCAL_FILE_BEAN";

    /**
     * Properties of entity LocalFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at offset + n and bound at index n + 1; for example changeStatus,
         * ordinal 9, uses bind index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MFileName = new Property(1, String.class, "mFileName", false, "M_FILE_NAME");
        public final static Property MLocalPath = new Property(2, String.class, "mLocalPath", false, "M_LOCAL_PATH");
        public final static Property MOriginPath = new Property(3, String.class, "mOriginPath", false, "M_ORIGIN_PATH");
        public final static Property MFileType = new Property(4, String.class, "mFileType", false, "M_FILE_TYPE");
        public final static Property MNetPath = new Property(5, String.class, "mNetPath", false, "M_NET_PATH");
        /**
         * Declared as boolean.class but stored in an INTEGER column; bindValues and readEntity
         * convert between the two.
         */
        public final static Property MDownloaded = new Property(6, boolean.class, "mDownloaded", false, "M_DOWNLOADED");
        public final static Property MLanguageForm = new Property(7, String.class, "mLanguageForm", false, "M_LANGUAGE_FORM");
        public final static Property MLanguageTo = new Property(8, String.class, "mLanguageTo", false, "M_LANGUAGE_TO");
        public final static Property ChangeStatus = new Property(9, String.class, "changeStatus", false, "CHANGE_STATUS");
    }


    public LocalFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocalFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must keep the order of Properties, because readEntity reads by position
        // rather than by column name.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_FILE_NAME\" TEXT," + // 1: mFileName
                "\"M_LOCAL_PATH\" TEXT," + // 2: mLocalPath
                "\"M_ORIGIN_PATH\" TEXT," + // 3: mOriginPath
                "\"M_FILE_TYPE\" TEXT," + // 4: mFileType
                "\"M_NET_PATH\" TEXT," + // 5: mNetPath
                "\"M_DOWNLOADED\" INTEGER NOT NULL," + // 6: mDownloaded
                "\"M_LANGUAGE_FORM\" TEXT," + // 7: mLanguageForm
                "\"M_LANGUAGE_TO\" TEXT," + // 8: mLanguageTo
                "\"CHANGE_STATUS\" TEXT);"); // 9: changeStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LocalFileBean entity) {
        // The statement is reused across entities. Clearing it makes every unbound parameter, that
        // is each null string field and a null id, go in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id NULL lets AUTOINCREMENT choose the id, which updateKeyAfterInsert then
        // writes back into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mFileName = entity.getMFileName();
        if (mFileName != null) {
            stmt.bindString(2, mFileName);
        }
 
        String mLocalPath = entity.getMLocalPath();
        if (mLocalPath != null) {
            stmt.bindString(3, mLocalPath);
        }
 
        String mOriginPath = entity.getMOriginPath();
        if (mOriginPath != null) {
            stmt.bindString(4, mOriginPath);
        }
 
        String mFileType = entity.getMFileType();
        if (mFileType != null) {
            stmt.bindString(5, mFileType);
        }
 
        String mNetPath = entity.getMNetPath();
        if (mNetPath != null) {
            stmt.bindString(6, mNetPath);
        }
        // The primitive flag is always bound, as 1 for true and 0 for false, which satisfies the
        // NOT NULL constraint.
        stmt.bindLong(7, entity.getMDownloaded() ? 1L: 0L);
 
        String mLanguageForm = entity.getMLanguageForm();
        if (mLanguageForm != null) {
            stmt.bindString(8, mLanguageForm);
        }
 
        String mLanguageTo = entity.getMLanguageTo();
        if (mLanguageTo != null) {
            stmt.bindString(9, mLanguageTo);
        }
 
        String changeStatus = entity.getChangeStatus();
        if (changeStatus != null) {
            stmt.bindString(10, changeStatus);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LocalFileBean entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type; any column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mFileName = entity.getMFileName();
        if (mFileName != null) {
            stmt.bindString(2, mFileName);
        }
 
        String mLocalPath = entity.getMLocalPath();
        if (mLocalPath != null) {
            stmt.bindString(3, mLocalPath);
        }
 
        String mOriginPath = entity.getMOriginPath();
        if (mOriginPath != null) {
            stmt.bindString(4, mOriginPath);
        }
 
        String mFileType = entity.getMFileType();
        if (mFileType != null) {
            stmt.bindString(5, mFileType);
        }
 
        String mNetPath = entity.getMNetPath();
        if (mNetPath != null) {
            stmt.bindString(6, mNetPath);
        }
        stmt.bindLong(7, entity.getMDownloaded() ? 1L: 0L);
 
        String mLanguageForm = entity.getMLanguageForm();
        if (mLanguageForm != null) {
            stmt.bindString(8, mLanguageForm);
        }
 
        String mLanguageTo = entity.getMLanguageTo();
        if (mLanguageTo != null) {
            stmt.bindString(9, mLanguageTo);
        }
 
        String changeStatus = entity.getChangeStatus();
        if (changeStatus != null) {
            stmt.bindString(10, changeStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key at the given offset, so the base DAO can look up an already
        // loaded bean by id before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalFileBean readEntity(Cursor cursor, int offset) {
        // Each nullable column goes through isNull first. For id this matters, because getLong on
        // NULL could return 0 and the bean would look stored with id 0.
        LocalFileBean entity = new LocalFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mLocalPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mOriginPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mFileType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mNetPath
            cursor.getShort(offset + 6) != 0, // mDownloaded
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mLanguageForm
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mLanguageTo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // changeStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalFileBean entity, int offset) {
        // Refills an existing bean in place; mCheckout is left untouched because it has no column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMOriginPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMFileType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMNetPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true: 1 becomes true and 0 becomes false.
        entity.setMDownloaded(cursor.getShort(offset + 6) != 0);
        entity.setMLanguageForm(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMLanguageTo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChangeStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LocalFileBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; storing it makes the bean usable
        // for update and deleteByKey.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalFileBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalFileBean entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows update() on stored beans, which FileImpl.updateBean relies on.
        return true;
    }
    
}
