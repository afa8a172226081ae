/*
 * Maps DialogBean objects to rows of the DIALOG_BEAN table for greenDAO. It defines the six
 * columns, creates and drops the table, binds an entity's fields into insert and update
 * statements, and rebuilds entities from cursor rows. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes (ordinal plus one) and the cursor offsets all describe the same
 * order. All four must change together.
 */
package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.DialogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIALOG_BEAN".
*/
public class DialogBeanDao extends AbstractDao<DialogBean, Long> {

    public static final String TABLENAME = "DIALOG_BEAN";

    /**
     * Properties of entity DialogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a cursor offset: toVoice has ordinal 5, so it is read at offset + 5 and
         * bound at index 6. The fourth argument marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemType = new Property(1, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property FormText = new Property(2, String.class, "formText", false, "FORM_TEXT");
        public final static Property ToText = new Property(3, String.class, "toText", false, "TO_TEXT");
        public final static Property FormVoice = new Property(4, String.class, "formVoice", false, "FORM_VOICE");
        public final static Property ToVoice = new Property(5, String.class, "toVoice", false, "TO_VOICE");
    }


    public DialogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DialogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false, execSQL fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks an id greater than any
        // ever used in this table. ITEM_TYPE is NOT NULL because itemType is a primitive int that
        // is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DIALOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_TYPE\" INTEGER NOT NULL," + // 1: itemType
                "\"FORM_TEXT\" TEXT," + // 2: formText
                "\"TO_TEXT\" TEXT," + // 3: toText
                "\"FORM_VOICE\" TEXT," + // 4: formVoice
                "\"TO_VOICE\" TEXT);"); // 5: toVoice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIALOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DialogBean entity) {
        // The statement is reused across entities, and a null field is simply not bound. Clearing
        // first makes such a parameter SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which makes SQLite assign the next id;
        // updateKeyAfterInsert then copies that id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());
 
        String formText = entity.getFormText();
        if (formText != null) {
            stmt.bindString(3, formText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(4, toText);
        }
 
        String formVoice = entity.getFormVoice();
        if (formVoice != null) {
            stmt.bindString(5, formVoice);
        }
 
        String toVoice = entity.getToVoice();
        if (toVoice != null) {
            stmt.bindString(6, toVoice);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DialogBean entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());
 
        String formText = entity.getFormText();
        if (formText != null) {
            stmt.bindString(3, formText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(4, toText);
        }
 
        String formVoice = entity.getFormVoice();
        if (formVoice != null) {
            stmt.bindString(5, formVoice);
        }
 
        String toVoice = entity.getToVoice();
        if (toVoice != null) {
            stmt.bindString(6, toVoice);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DialogBean readEntity(Cursor cursor, int offset) {
        // itemType has no isNull check because its column is NOT NULL, so getInt always reads a
        // stored value.
        DialogBean entity = new DialogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // itemType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // formText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // formVoice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // toVoice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DialogBean entity, int offset) {
        // Overwrites every persisted field of an existing instance, so a refreshed entity matches
        // the row exactly, including fields that are now null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemType(cursor.getInt(offset + 1));
        entity.setFormText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormVoice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToVoice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(DialogBean entity, long rowId) {
        // Example: inserting a bean with id null into a table whose highest id so far is 7 stores
        // row 8 and sets the bean's id to 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DialogBean entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument and throws
        // on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DialogBean entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets update() write changes back by id.
        return true;
    }
    
}
