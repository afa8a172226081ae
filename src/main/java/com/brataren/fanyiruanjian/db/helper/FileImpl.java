/*
 * Static helpers that send each document-record operation through the DbManager session to
 * LocalFileBeanDao.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;

import com.brataren.fanyiruanjian.db.LocalFileBeanDao;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import java.util.List;

/**
 * Static wrappers around LocalFileBeanDao from the shared DbManager session, in the manner of
 * PicImpl.
 */
public class FileImpl {

    /**
     * 添加记录至数据库
     */
    public static void insertFile(Context context, LocalFileBean localFileBean) {
        DbManager.getInstance().getDaoSession().getLocalFileBeanDao().insert(localFileBean);
    }

    /**
     * 删除数据库指定记录
     */
    public static void deleteByid(Context context, Long id) {
        // An id with no matching row deletes nothing.
        DbManager.getInstance().getDaoSession().getLocalFileBeanDao().deleteByKey(id);
    }

    /**
     * 更新数据库记录
     */
    public static void updateBean(Context context, LocalFileBean localFileBean) {
        // The row is matched by the bean's id, so the bean must come from an earlier insert or
        // query.
        DbManager.getInstance().getDaoSession().getLocalFileBeanDao().update(localFileBean);
    }

    /**
     * 查询数据库所有文档记录，新的在前
     */
    public static List<LocalFileBean> queryAll(Context context) {
        return DbManager.getInstance().getDaoSession().getLocalFileBeanDao().queryBuilder()
                .orderDesc(LocalFileBeanDao.Properties.Id).list();
    }

    /**
     * Deletes the ids one at a time, then re-reads the table so the caller gets the remaining rows
     * in descending id order. An empty list only re-reads.
     */
    public static List<LocalFileBean> deleteFile(Context context, List<Long> fileIds) {
        for (Long id : fileIds) {
            deleteByid(context, id);
        }
        return queryAll(context);
    }

    public static void deleteTable(Context context) {
        // Removes every row but keeps the AUTOINCREMENT counter.
        DbManager.getInstance().getDaoSession().getLocalFileBeanDao().deleteAll();
    }
}
