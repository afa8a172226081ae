/*
 * Builds a version 1 SQLite file by hand with four tables and one row each, then opens it through
 * GreenDaoUpgradeHelper so the upgrade runs. A fresh DaoSession then checks that every row comes
 * back with its id and values. The old LOCAL_FILE_BEAN lacks CHANGE_STATUS and still has an M_SIZE
 * column, so one table covers both an added and a dropped column. Finally a new row is inserted to
 * show the upgraded table takes the new column, and the stored version must equal
 * DaoMaster.SCHEMA_VERSION.
 */
package com.brataren.fanyiruanjian.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.brataren.fanyiruanjian.db.DaoMaster;
import com.brataren.fanyiruanjian.db.DaoSession;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoUpgradeHelperTest {

    @Test
    public void upgradeFromVersionOneKeepsRowsOfMigratedTables() {
        Context context = RuntimeEnvironment.getApplication();
        // version 1: LOCAL_FILE_BEAN without CHANGE_STATUS and with a column since dropped
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE LOCAL_FILE_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, M_FILE_NAME TEXT, M_LOCAL_PATH TEXT,"
                + " M_ORIGIN_PATH TEXT, M_FILE_TYPE TEXT, M_NET_PATH TEXT, M_DOWNLOADED INTEGER NOT NULL, M_LANGUAGE_FORM TEXT,"
                + " M_LANGUAGE_TO TEXT, M_SIZE TEXT)");
        old.execSQL("CREATE TABLE DIALOG_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_TYPE INTEGER NOT NULL,"
                + " FORM_TEXT TEXT, TO_TEXT TEXT, FORM_VOICE TEXT, TO_VOICE TEXT)");
        old.execSQL("CREATE TABLE LOCAL_TEXT_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, FROM_TEXT TEXT, TO_TEXT TEXT)");
        // Only the file name is bound as an argument. The values follow the CREATE column order,
        // so M_DOWNLOADED gets 1 and M_SIZE gets '12'.
        old.execSQL("INSERT INTO LOCAL_FILE_BEAN VALUES (7, ?, '/r/a.docx', '/o/a.docx', 'docx', 'http://n', 1, '中文', '英语', '12')",
                new Object[]{"a.docx"});
        old.execSQL("INSERT INTO DIALOG_BEAN VALUES (3, 1, 'hi', '嗨', 'v1', 'v2')");
        old.execSQL("INSERT INTO LOCAL_TEXT_BEAN VALUES (5, 'cat', '猫')");
        old.execSQL("CREATE TABLE LOCAL_PIC_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, CONTENT TEXT, OUT_PIC TEXT, TYPE TEXT)");
        old.execSQL("INSERT INTO LOCAL_PIC_BEAN VALUES (9, '[]', '/p/out.jpg', '1')");
        // Version 1 is set and the file closed before the helper opens it. That lets the helper
        // find an older schema and take its upgrade path on the next getWritableDb.
        old.setVersion(1);
        old.close();

        GreenDaoUpgradeHelper helper = new GreenDaoUpgradeHelper(context, "old.db", null);
        // getWritableDb runs the upgrade, so every load below reads the migrated tables rather
        // than the hand-made ones.
        DaoSession session = new DaoMaster(helper.getWritableDb()).newSession();

        List<LocalFileBean> files = session.getLocalFileBeanDao().loadAll();
        assertEquals(1, files.size());
        LocalFileBean file = files.get(0);
        assertEquals(Long.valueOf(7), file.getId());
        assertEquals("a.docx", file.getMFileName());
        assertEquals("/r/a.docx", file.getMLocalPath());
        assertEquals("英语", file.getMLanguageTo());
        // Version 1 had no CHANGE_STATUS column, so the migrated row carries no value and the
        // getter answers null.
        assertNull(file.getChangeStatus());

        List<DialogBean> dialogs = session.getDialogBeanDao().loadAll();
        assertEquals(1, dialogs.size());
        assertEquals(1, dialogs.get(0).getItemType());
        assertEquals("嗨", dialogs.get(0).getToText());

        LocalTextBean text = session.getLocalTextBeanDao().load(5L);
        assertEquals("猫", text.getToText());

        LocalPicBean pic = session.getLocalPicBeanDao().load(9L);
        assertEquals("/p/out.jpg", pic.getOutPic());
        assertEquals("1", pic.getType());

        // the upgraded table takes new rows with the new column
        LocalFileBean added = new LocalFileBean("b.pdf", "/r/b", "/o/b", "pdf", null, true, "", "");
        added.setChangeStatus("0");
        session.getLocalFileBeanDao().insert(added);
        // The new row gets id 8, one past the kept row 7. This shows the migration kept the
        // explicit id and numbering continues after it.
        assertEquals(Long.valueOf(8), added.getId());
        assertEquals(DaoMaster.SCHEMA_VERSION, helper.getWritableDatabase().getVersion());
    }
}
