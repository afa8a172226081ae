/*
 * Builds the per-database set of DAOs. For each of the four entity DAO types it clones the shared
 * config from the map and gives the clone an identity scope of the requested type. It then
 * constructs the DAO with this session and registers it under its entity class. Callers reach a
 * DAO through its getter or through the session's generic entity methods.
 */
package com.brataren.fanyiruanjian.db;

import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, all on the same database and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is created once in the constructor and kept for the session's lifetime, so every
     * caller of a getter shares the same DAO and identity scope.
     */
    private final LocalPicBeanDao localPicBeanDao;
    private final LocalFileBeanDao localFileBeanDao;
    private final LocalTextBeanDao localTextBeanDao;
    private final DialogBeanDao dialogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO class must have an entry in the map; otherwise get returns null and clone
        // throws NullPointerException.
        localPicBeanDao = new LocalPicBeanDao(config(daoConfigMap, LocalPicBeanDao.class, type), this);
        localFileBeanDao = new LocalFileBeanDao(config(daoConfigMap, LocalFileBeanDao.class, type), this);
        localTextBeanDao = new LocalTextBeanDao(config(daoConfigMap, LocalTextBeanDao.class, type), this);
        dialogBeanDao = new DialogBeanDao(config(daoConfigMap, DialogBeanDao.class, type), this);

        // Registering by entity class lets the base session's generic methods, such as insert on
        // any bean, find the matching DAO.
        registerDao(LocalPicBean.class, localPicBeanDao);
        registerDao(LocalFileBean.class, localFileBeanDao);
        registerDao(LocalTextBean.class, localTextBeanDao);
        registerDao(DialogBean.class, dialogBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the shared config untouched, so this session gets its own identity scope
        // instead of sharing cached entities with another session.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public LocalPicBeanDao getLocalPicBeanDao() {
        return localPicBeanDao;
    }

    public LocalFileBeanDao getLocalFileBeanDao() {
        return localFileBeanDao;
    }

    public LocalTextBeanDao getLocalTextBeanDao() {
        return localTextBeanDao;
    }

    public DialogBeanDao getDialogBeanDao() {
        return dialogBeanDao;
    }
}
