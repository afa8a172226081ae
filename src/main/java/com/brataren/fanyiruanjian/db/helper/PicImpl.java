/*
 * Static helpers that send every read and write of picture translation rows through the
 * LocalPicBeanDao of DbManager's session; they keep no state of their own. Bulk operations reuse
 * the single-row ones: deleteFile calls deleteByid per id, and deleteTable passes every row's id
 * to deleteFile. Methods that return a list end with queryAll, so the caller sees the table after
 * the change.
 */
package com.brataren.fanyiruanjian.db.helper;

import android.content.Context;
import android.widget.Toast;

import com.brataren.fanyiruanjian.db.LocalPicBeanDao;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.manager.DbManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PicImpl {

    /**
     * 添加记录至数据库
     */
    public static void insertFile(Context context, LocalPicBean localFileBean) {
        DbManager.getInstance().getDaoSession().getLocalPicBeanDao().insert(localFileBean);
    }

    /**
     * 删除数据库指定记录
     *
     * @param id
     */
    public static void deleteByid(Context context, Long id) {
        DbManager.getInstance().getDaoSession().getLocalPicBeanDao().deleteByKey(id);
    }
    /**
     * 更新数据库记录
     */
    public static void updateBean(Context context, LocalPicBean localFileBean) {
        DbManager.getInstance().getDaoSession().getLocalPicBeanDao().update(localFileBean);
    }
    /**
     * 按id查询数据库记录
     */
       public static LocalPicBean QueryById(Context context, Long id) {
        QueryBuilder<LocalPicBean> queryBuilder = DbManager.getInstance().getDaoSession().getLocalPicBeanDao().queryBuilder();
        queryBuilder.where(LocalPicBeanDao.Properties.Id.eq(id));
           List<LocalPicBean> list = queryBuilder.list();
         if (list.size() == 0) {
             return null;
         }
           return list.get(0);
   }
    /**
     * 查询数据库所有翻译记录
     */
    public static List<LocalPicBean> queryAll(Context context) {
        QueryBuilder<LocalPicBean> queryBuilder = DbManager.getInstance().getDaoSession().getLocalPicBeanDao().queryBuilder();
        // Sorted by id, highest first.
        queryBuilder.orderDesc(LocalPicBeanDao.Properties.Id);
        return queryBuilder.list();
    }

    /**
     * 重新保存指定记录，newName 未被使用
     *
     * @param id
     * @param newName
     */
    public static List<LocalPicBean> updateFileName(Context context, Long id, String newName) {
        // Writes the row back unchanged; an unknown id only shows a short toast. Either way the
        // full list is returned.
        LocalPicBean fileBean = QueryById(context,id);
        if (fileBean != null) {
            updateBean(context,fileBean);
        } else {
            Toast.makeText(context, "\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
        return queryAll(context);
    }

    public static List<LocalPicBean> deleteFile(Context context, List<Long> fileIds) {
        for(Long id : fileIds){
            deleteByid(context,id);
        }
        return queryAll(context);
    }

    /**
     * Deletes row by row, and the list that deleteFile returns is discarded.
     */
    public static void deleteTable(Context context) {
        List<LocalPicBean> list = queryAll(context);
        List<Long> ids = new ArrayList<>();
        for(LocalPicBean bean : list){
            ids.add(bean.getId());
        }
        deleteFile(context,ids);
    }
}
