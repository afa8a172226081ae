/*
 * Exercises PicImpl's static record store against the Robolectric application's database, using
 * records built by one local helper. Two tests begin by asserting an empty table before inserting.
 * The checks cover the newest-first order of the full list and lookup by id, including an id that
 * was never stored. They also cover a rename of a missing id, which shows a toast and still
 * answers the list, and deleting either chosen ids or the whole table.
 */
package com.brataren.fanyiruanjian.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.brataren.fanyiruanjian.db.bean.LocalPicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicImplTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** A record as the photo screens store it (from/to are SQL keywords as column names). */
    private LocalPicBean record(String fromText, String type) {
        // Only the text and the type vary between records; languages and picture paths are shared.
        // The tests therefore tell records apart by getFromText and getType.
        return new LocalPicBean("zh", "en", fromText, "ok", "/ori.jpg", "/out.jpg", type, fromText, "to " + fromText, "2024-01-01");
    }

    @Test
    public void insertedRecordsComeBackNewestFirstAndById() {
        assertTrue(PicImpl.queryAll(context).isEmpty());
        PicImpl.insertFile(context, record("first", "1"));
        PicImpl.insertFile(context, record("second", "2"));

        List<LocalPicBean> all = PicImpl.queryAll(context);
        assertEquals(2, all.size());
        // The record inserted last is listed first, so queryAll answers newest first.
        assertEquals("second", all.get(0).getFromText());
        assertEquals("first", all.get(1).getFromText());

        // The id is read from the listed record rather than assumed, since the database assigns
        // it.
        LocalPicBean first = PicImpl.QueryById(context, all.get(1).getId());
        assertEquals("zh", first.getFrom());
        assertEquals("en", first.getTo());
        assertEquals("/ori.jpg", first.getOriPic());
        assertEquals("/out.jpg", first.getOutPic());
        assertEquals("1", first.getType());
        // An id that was never inserted answers null instead of throwing.
        assertNull(PicImpl.QueryById(context, 999L));
    }

    @Test
    public void updateFileNameOfMissingIdToastsAndKeepsList() {
        assertTrue(PicImpl.queryAll(context).isEmpty());
        PicImpl.insertFile(context, record("kept", "2"));

        // No row has id 999, so the rename fails, yet the method still answers the current list,
        // here the single kept record.
        List<LocalPicBean> list = PicImpl.updateFileName(context, 999L, "new");

        assertEquals("\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.size());
        assertEquals("kept", list.get(0).getFromText());
    }

    @Test
    public void deleteFileRemovesCheckedAndDeleteTableEmpties() {
        PicImpl.insertFile(context, record("a", "1"));
        PicImpl.insertFile(context, record("b", "1"));
        PicImpl.insertFile(context, record("c", "2"));
        List<LocalPicBean> all = PicImpl.queryAll(context);

        // With the list newest first, index 0 is "c" and index 2 is "a". Deleting those two ids
        // leaves only "b" in the answered list.
        List<LocalPicBean> left = PicImpl.deleteFile(context, Arrays.asList(all.get(0).getId(), all.get(2).getId()));
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getFromText());

        PicImpl.deleteTable(context);
        assertTrue(PicImpl.queryAll(context).isEmpty());
    }
}
