/*
 * Maps LocalPicBean objects to rows of the LOCAL_PIC_BEAN SQLite table through greenDAO. It
 * creates and drops the table, copies entity fields into prepared statement parameters, and reads
 * cursor rows back into new or existing entities. Property ordinals, CREATE TABLE column order,
 * cursor offsets and bind indexes all follow one fixed order of seventeen columns. Bind indexes
 * run one higher because SQL parameters start at 1. The id column is the autoincrement key, and
 * the row id from an insert is written back into the entity.
 */
package com.brataren.fanyiruanjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brataren.fanyiruanjian.db.bean.LocalPicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_PIC_BEAN".
*/
public class LocalPicBeanDao extends AbstractDao<LocalPicBean, Long> {

    /**
     * The same name is also written out, quoted, in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "LOCAL_PIC_BEAN";

    /**
     * Properties of entity LocalPicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which is the cursor offset read in
         * readEntity and one less than the bind index in bindValues; Id has ordinal 0, is read at
         * offset+0 and is bound at index 1. The last argument is the column name used in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReturnCode = new Property(1, String.class, "returnCode", false, "RETURN_CODE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ReturnMsg = new Property(3, String.class, "returnMsg", false, "RETURN_MSG");
        public final static Property PasteImg = new Property(4, String.class, "pasteImg", false, "PASTE_IMG");
        public final static Property OutPic = new Property(5, String.class, "outPic", false, "OUT_PIC");
        public final static Property OriPic = new Property(6, String.class, "oriPic", false, "ORI_PIC");
        /**
         * From and To map to columns named FROM and TO, which are SQL keywords; createTable can
         * only use them because it double-quotes every column name.
         */
        public final static Property From = new Property(7, String.class, "from", false, "FROM");
        public final static Property To = new Property(8, String.class, "to", false, "TO");
        public final static Property FromText = new Property(9, String.class, "fromText", false, "FROM_TEXT");
        public final static Property ToText = new Property(10, String.class, "toText", false, "TO_TEXT");
        public final static Property Base64Ori = new Property(11, String.class, "base64Ori", false, "BASE64_ORI");
        public final static Property Base64Out = new Property(12, String.class, "base64Out", false, "BASE64_OUT");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property SaveTime = new Property(14, String.class, "saveTime", false, "SAVE_TIME");
        public final static Property CutX = new Property(15, String.class, "cutX", false, "CUT_X");
        public final static Property CutY = new Property(16, String.class, "cutY", false, "CUT_Y");
    }


    /**
     * The second constructor differs only in also passing a DaoSession to the base class.
     */
    public LocalPicBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LocalPicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without the prefix, creating a table that already exists is an SQL error; with IF NOT
        // EXISTS a repeated call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. _id as INTEGER PRIMARY KEY
        // AUTOINCREMENT lets SQLite assign the key when none is bound, and every other column is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RETURN_CODE\" TEXT," + // 1: returnCode
                "\"CONTENT\" TEXT," + // 2: content
                "\"RETURN_MSG\" TEXT," + // 3: returnMsg
                "\"PASTE_IMG\" TEXT," + // 4: pasteImg
                "\"OUT_PIC\" TEXT," + // 5: outPic
                "\"ORI_PIC\" TEXT," + // 6: oriPic
                "\"FROM\" TEXT," + // 7: from
                "\"TO\" TEXT," + // 8: to
                "\"FROM_TEXT\" TEXT," + // 9: fromText
                "\"TO_TEXT\" TEXT," + // 10: toText
                "\"BASE64_ORI\" TEXT," + // 11: base64Ori
                "\"BASE64_OUT\" TEXT," + // 12: base64Out
                "\"TYPE\" TEXT," + // 13: type
                "\"SAVE_TIME\" TEXT," + // 14: saveTime
                "\"CUT_X\" TEXT," + // 15: cutX
                "\"CUT_Y\" TEXT);"); // 16: cutY
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PIC_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills insert or update parameters through greenDAO's DatabaseStatement wrapper; the
     * SQLiteStatement overload below must stay identical in indexes and null handling.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LocalPicBean entity) {
        // A prepared statement may be reused for many rows, and null fields below are skipped
        // rather than bound. Clearing first makes each skipped parameter SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite's autoincrement chooses the
        // key; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String returnCode = entity.getReturnCode();
        if (returnCode != null) {
            // The bind index is the Property ordinal plus one: returnCode has ordinal 1, so it
            // binds to 2.
            stmt.bindString(2, returnCode);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String returnMsg = entity.getReturnMsg();
        if (returnMsg != null) {
            stmt.bindString(4, returnMsg);
        }
 
        String pasteImg = entity.getPasteImg();
        if (pasteImg != null) {
            stmt.bindString(5, pasteImg);
        }
 
        String outPic = entity.getOutPic();
        if (outPic != null) {
            stmt.bindString(6, outPic);
        }
 
        String oriPic = entity.getOriPic();
        if (oriPic != null) {
            stmt.bindString(7, oriPic);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(8, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(9, to);
        }
 
        String fromText = entity.getFromText();
        if (fromText != null) {
            stmt.bindString(10, fromText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(11, toText);
        }
 
        String base64Ori = entity.getBase64Ori();
        if (base64Ori != null) {
            stmt.bindString(12, base64Ori);
        }
 
        String base64Out = entity.getBase64Out();
        if (base64Out != null) {
            stmt.bindString(13, base64Out);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(15, saveTime);
        }
 
        String cutX = entity.getCutX();
        if (cutX != null) {
            stmt.bindString(16, cutX);
        }
 
        String cutY = entity.getCutY();
        if (cutY != null) {
            // cutY, ordinal 16, is the last of seventeen parameters, at index 17. A new column
            // must be added in the same position to Properties, createTable, both bindValues
            // overloads and both readEntity methods.
            stmt.bindString(17, cutY);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement directly.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LocalPicBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String returnCode = entity.getReturnCode();
        if (returnCode != null) {
            stmt.bindString(2, returnCode);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String returnMsg = entity.getReturnMsg();
        if (returnMsg != null) {
            stmt.bindString(4, returnMsg);
        }
 
        String pasteImg = entity.getPasteImg();
        if (pasteImg != null) {
            stmt.bindString(5, pasteImg);
        }
 
        String outPic = entity.getOutPic();
        if (outPic != null) {
            stmt.bindString(6, outPic);
        }
 
        String oriPic = entity.getOriPic();
        if (oriPic != null) {
            stmt.bindString(7, oriPic);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(8, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(9, to);
        }
 
        String fromText = entity.getFromText();
        if (fromText != null) {
            stmt.bindString(10, fromText);
        }
 
        String toText = entity.getToText();
        if (toText != null) {
            stmt.bindString(11, toText);
        }
 
        String base64Ori = entity.getBase64Ori();
        if (base64Ori != null) {
            stmt.bindString(12, base64Ori);
        }
 
        String base64Out = entity.getBase64Out();
        if (base64Out != null) {
            stmt.bindString(13, base64Out);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(15, saveTime);
        }
 
        String cutX = entity.getCutX();
        if (cutX != null) {
            stmt.bindString(16, cutX);
        }
 
        String cutY = entity.getCutY();
        if (cutY != null) {
            stmt.bindString(17, cutY);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row; it is not zero when other
     * columns come before them. Checking isNull first returns a NULL key column as null instead of
     * relying on getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalPicBean readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so NULL columns become null fields,
        // and the constructor arguments follow column order. With offset 3, for example, id is
        // read from column 3 and cutY from column 19.
        LocalPicBean entity = new LocalPicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // returnCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // returnMsg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pasteImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // outPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // oriPic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // from
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // to
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromText
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toText
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // base64Ori
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // base64Out
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // saveTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cutX
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // cutY
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalPicBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // variant above, instead of creating a new object; a NULL column resets that field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReturnCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReturnMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPasteImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOutPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromText(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBase64Ori(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBase64Out(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSaveTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCutX(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCutY(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(LocalPicBean entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it in the entity, so getKey and
        // hasKey report it from then on; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalPicBean entity) {
        // A null entity gives a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalPicBean entity) {
        // An entity counts as keyed only when its id is non-null, for example after
        // updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells the base class that stored rows of this entity may be updated, not only inserted
        // or deleted.
        return true;
    }
    
}
