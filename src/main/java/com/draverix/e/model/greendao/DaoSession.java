package com.draverix.e.model.greendao;

import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.bean.LoginUserBean;
import com.draverix.e.model.bean.FestivalBean;
import com.draverix.e.model.bean.HolidaysBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.bean.ShenshaBean;
import com.draverix.e.model.bean.YijiBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * Each DAO gets its own clone of the master's DaoConfig, so the identity scope (entity cache)
 * belongs to this session; clear() empties those caches.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig remindInfoDaoConfig;
    private final DaoConfig yijiBeanDaoConfig;
    private final DaoConfig shenshaBeanDaoConfig;
    private final DaoConfig dreamDaoConfig;
    private final DaoConfig loginUserBeanDaoConfig;
    private final DaoConfig festivalBeanDaoConfig;
    private final DaoConfig holidaysBeanDaoConfig;

    private final RemindInfoDao remindInfoDao;
    private final YijiBeanDao yijiBeanDao;
    private final ShenshaBeanDao shenshaBeanDao;
    private final DreamDao dreamDao;
    private final LoginUserBeanDao loginUserBeanDao;
    private final FestivalBeanDao festivalBeanDao;
    private final HolidaysBeanDao holidaysBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        remindInfoDaoConfig = daoConfigMap.get(RemindInfoDao.class).clone();
        remindInfoDaoConfig.initIdentityScope(type);

        yijiBeanDaoConfig = daoConfigMap.get(YijiBeanDao.class).clone();
        yijiBeanDaoConfig.initIdentityScope(type);

        shenshaBeanDaoConfig = daoConfigMap.get(ShenshaBeanDao.class).clone();
        shenshaBeanDaoConfig.initIdentityScope(type);

        dreamDaoConfig = daoConfigMap.get(DreamDao.class).clone();
        dreamDaoConfig.initIdentityScope(type);

        loginUserBeanDaoConfig = daoConfigMap.get(LoginUserBeanDao.class).clone();
        loginUserBeanDaoConfig.initIdentityScope(type);

        festivalBeanDaoConfig = daoConfigMap.get(FestivalBeanDao.class).clone();
        festivalBeanDaoConfig.initIdentityScope(type);

        holidaysBeanDaoConfig = daoConfigMap.get(HolidaysBeanDao.class).clone();
        holidaysBeanDaoConfig.initIdentityScope(type);

        remindInfoDao = new RemindInfoDao(remindInfoDaoConfig, this);
        yijiBeanDao = new YijiBeanDao(yijiBeanDaoConfig, this);
        shenshaBeanDao = new ShenshaBeanDao(shenshaBeanDaoConfig, this);
        dreamDao = new DreamDao(dreamDaoConfig, this);
        loginUserBeanDao = new LoginUserBeanDao(loginUserBeanDaoConfig, this);
        festivalBeanDao = new FestivalBeanDao(festivalBeanDaoConfig, this);
        holidaysBeanDao = new HolidaysBeanDao(holidaysBeanDaoConfig, this);

        registerDao(RemindInfo.class, remindInfoDao);
        registerDao(YijiBean.class, yijiBeanDao);
        registerDao(ShenshaBean.class, shenshaBeanDao);
        registerDao(Dream.class, dreamDao);
        registerDao(LoginUserBean.class, loginUserBeanDao);
        registerDao(FestivalBean.class, festivalBeanDao);
        registerDao(HolidaysBean.class, holidaysBeanDao);
    }
    
    public void clear() {
        remindInfoDaoConfig.getIdentityScope().clear();
        yijiBeanDaoConfig.getIdentityScope().clear();
        shenshaBeanDaoConfig.getIdentityScope().clear();
        dreamDaoConfig.getIdentityScope().clear();
        loginUserBeanDaoConfig.getIdentityScope().clear();
        festivalBeanDaoConfig.getIdentityScope().clear();
        holidaysBeanDaoConfig.getIdentityScope().clear();
    }

    public RemindInfoDao getRemindInfoDao() {
        return remindInfoDao;
    }

    public YijiBeanDao getYijiBeanDao() {
        return yijiBeanDao;
    }

    public ShenshaBeanDao getShenshaBeanDao() {
        return shenshaBeanDao;
    }

    public DreamDao getDreamDao() {
        return dreamDao;
    }

    public LoginUserBeanDao getLoginUserBeanDao() {
        return loginUserBeanDao;
    }

    public FestivalBeanDao getFestivalBeanDao() {
        return festivalBeanDao;
    }

    public HolidaysBeanDao getHolidaysBeanDao() {
        return holidaysBeanDao;
    }

}
