/*
 * Maps LocalTextBean objects to the LOCAL_TEXT_BEAN table for greenDAO: an autoincrement id plus
 * two nullable text columns. It creates and drops the table, binds a bean into insert and update
 * statements, and rebuilds beans from cursor rows. Properties, CREATE TABLE, the bind indexes and
 * the cursor offsets all share one column order.
 */
package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_TEXT_BEAN".
*/
public class LocalTextBeanDao extends AbstractDao<LocalTextBean, Long> {

    public static final String TABLENAME = "LOCAL_TEXT_BEAN";

    /**
     * Properties of entity LocalTextBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n and bind index n + 1, so toText is read at offset + 2 and
         * bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromText = new Property(1, String.class, "fromText", false, "FROM_TEXT");
        public final static Property ToText = new Property(2, String.class, "toText", false, "TO_TEXT");
    }


    public LocalTextBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocalTextBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT means ids only grow and are never
        // reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_TEXT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FROM_TEXT\" TEXT," + // 1: fromText
                "\"TO_TEXT\" TEXT);"); // 2: toText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_TEXT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LocalTextBean entity) {
        // Clearing first turns every parameter left unbound, such as a null id or null text, into
        // SQL NULL instead of the prior bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fromText = entity.getFromText();
        if (fromText != null) {
            stmt.bindString(2, fromText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(3, toText);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LocalTextBean entity) {
        // Same bindings for the Android SQLiteStatement type; the two overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fromText = entity.getFromText();
        if (fromText != null) {
            stmt.bindString(2, fromText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(3, toText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalTextBean readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL id as null; without it getLong could return 0, and the
        // bean would look stored with id 0.
        LocalTextBean entity = new LocalTextBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // toText
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalTextBean entity, int offset) {
        // Refreshes an existing bean in place from the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LocalTextBean entity, long rowId) {
        // Example: the first insert into an empty table gets row id 1, which is set on the bean
        // and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalTextBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalTextBean entity) {
        // Throws on a null bean, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true enables update() by primary key.
        return true;
    }
    
}
