/*
 * Holds the session's DAO. It is built from DaoMaster's config map with its own copy of the
 * config, so the identity scope set here belongs to this session alone.
 */
package com.lanmevo.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final CityCodeBeanDao cityCodeBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope separate from those of other sessions
        // built from the same map.
        DaoConfig cityCodeBeanDaoConfig = daoConfigMap.get(CityCodeBeanDao.class).clone();
        // The type comes from DaoMaster.newSession, which passes IdentityScopeType.Session when
        // none is given.
        cityCodeBeanDaoConfig.initIdentityScope(type);
        cityCodeBeanDao = new CityCodeBeanDao(cityCodeBeanDaoConfig, this);
        registerDao(CityCodeBean.class, cityCodeBeanDao);
    }

    /**
     * Returns the DAO that CityCodeHelper reads the region cache through, via
     * MyApplication.daoSession.
     */
    public CityCodeBeanDao getCityCodeBeanDao() {
        return cityCodeBeanDao;
    }
}
