/*
 * Static helpers that send every dialogue-record operation through the DbManager singleton's
 * session to DialogBeanDao.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;

import com.brataren.fanyiruanjian.db.DialogBeanDao;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import java.util.List;

/**
 * Static wrappers around DialogBeanDao from the shared DbManager session, in the manner of
 * PicImpl.
 */
public class DialogImpl {

    /**
     * 添加对话记录至数据库
     */
    public static void insertFile(Context context, DialogBean dialogBean) {
        // Insert writes the assigned id back into dialogBean. A bean that already carries an id in
        // use fails on the primary key.
        DbManager.getInstance().getDaoSession().getDialogBeanDao().insert(dialogBean);
    }

    /**
     * 删除数据库指定记录
     */
    public static void deleteByid(Context context, Long id) {
        DbManager.getInstance().getDaoSession().getDialogBeanDao().deleteByKey(id);
    }

    /**
     * 查询数据库所有对话记录，新的在前
     */
    public static List<DialogBean> queryAll(Context context) {
        // Ids grow with each insert, so descending id order lists the most recently added records
        // first.
        return DbManager.getInstance().getDaoSession().getDialogBeanDao().queryBuilder()
                .orderDesc(DialogBeanDao.Properties.Id).list();
    }

    /**
     * 清空对话记录
     */
    public static void deleteTable(Context context) {
        // Deletes every row but keeps the AUTOINCREMENT counter, so later ids continue from the
        // old maximum.
        DbManager.getInstance().getDaoSession().getDialogBeanDao().deleteAll();
    }
}
