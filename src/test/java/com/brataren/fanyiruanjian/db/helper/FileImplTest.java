/*
 * Robolectric tests of FileImpl over LocalFileBean rows. The first stores two downloaded
 * documents, checks the field mapping and the null starting status, then updates the paths and
 * status and re-reads them after clearing the DAO's cache. The second removes rows both by single
 * id and by id list.
 */
package com.brataren.fanyiruanjian.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileImplTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** As DocumentActivity stores a downloaded result: name, result path, original path, ... */
    private LocalFileBean downloaded(String name) {
        // The true argument is the downloaded flag that the first test later reads back with
        // getMDownloaded.
        return new LocalFileBean(name, "/cache/result_" + name, "/sdcard/" + name, "docx", "http://x/" + name, true, "中文", "英语");
    }

    @Test
    public void downloadedDocumentIsStoredAndStatusUpdatesPersist() {
        assertTrue(FileImpl.queryAll(context).isEmpty());
        FileImpl.insertFile(context, downloaded("a.docx"));
        FileImpl.insertFile(context, downloaded("b.docx"));

        List<LocalFileBean> all = FileImpl.queryAll(context);
        assertEquals(2, all.size());
        // queryAll returns the later insert first, so index 0 is b.docx.
        LocalFileBean b = all.get(0);
        assertEquals("b.docx", b.getMFileName());
        assertEquals("/cache/result_b.docx", b.getMLocalPath());
        assertEquals("/sdcard/b.docx", b.getMOriginPath());
        assertEquals("中文", b.getMLanguageForm());
        assertEquals("英语", b.getMLanguageTo());
        // A new record has no change status. DocTransHelper.queryStatus treats any status other
        // than "0", null included, as settled unless the local file is missing.
        assertNull(b.getChangeStatus());

        // as HistoryDocumentFragment after a finished download
        b.setMLocalPath("/files/doc/b.docx");
        b.setMNetPath("http://y/b.docx");
        b.setChangeStatus("1");
        FileImpl.updateBean(context, b);

        // detachAll clears the DAO's identity cache, so the next query builds new objects from the
        // rows. This shows that updateBean reached the database and did not just change the cached
        // b.
        DbManager.getInstance().getDaoSession().getLocalFileBeanDao().detachAll();
        LocalFileBean read = FileImpl.queryAll(context).get(0);
        assertEquals("1", read.getChangeStatus());
        assertEquals("/files/doc/b.docx", read.getMLocalPath());
        assertEquals("http://y/b.docx", read.getMNetPath());
        assertTrue(read.getMDownloaded());
    }

    @Test
    public void deleteByIdDeleteFileAndDeleteTable() {
        FileImpl.insertFile(context, downloaded("a.docx"));
        FileImpl.insertFile(context, downloaded("b.docx"));
        FileImpl.insertFile(context, downloaded("c.docx"));
        List<LocalFileBean> all = FileImpl.queryAll(context);

        // In latest-first order, all is c, b, a: deleting index 0 removes c and index 2 removes a,
        // leaving b.
        FileImpl.deleteByid(context, all.get(0).getId());
        // deleteFile returns the rows left after the listed ids are removed.
        List<LocalFileBean> left = FileImpl.deleteFile(context, Collections.singletonList(all.get(2).getId()));
        assertEquals(1, left.size());
        assertEquals("b.docx", left.get(0).getMFileName());

        FileImpl.deleteTable(context);
        assertTrue(FileImpl.queryAll(context).isEmpty());
    }
}
