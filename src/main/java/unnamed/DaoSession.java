/*
 * Builds one DAO per table from cloned configs, so each session gets its own identity scope of the
 * requested type without changing the shared config map. clearIdentityScopes empties both caches,
 * so later reads load entities from the database again.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMOrganUserDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUserDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the IM info database ("tx-im-info-db"): the users (TXIMUSER) and the organisation's
 * own users (TXIMORGANUSER).
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig userDaoConfig;
    public final DaoConfig organUserDaoConfig;

    public final TXIMUserDao userDao;
    public final TXIMOrganUserDao organUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a config for both DAO classes; a missing entry throws
        // NullPointerException on clone.
        userDaoConfig = daoConfigMap.get(TXIMUserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        organUserDaoConfig = daoConfigMap.get(TXIMOrganUserDao.class).clone();
        organUserDaoConfig.initIdentityScope(type);

        userDao = new TXIMUserDao(userDaoConfig, this);
        organUserDao = new TXIMOrganUserDao(organUserDaoConfig, this);

        // Entity-level session calls go to the plain users table.
        registerDao(TXIMUser.class, userDao);
    }

    /**
     * Only the in-memory caches are cleared; rows in the database stay as they are.
     */
    public void clearIdentityScopes() {
        userDaoConfig.getIdentityScope().clear();
        organUserDaoConfig.getIdentityScope().clear();
    }

    public TXIMUserDao getUserDao() {
        return userDao;
    }

    public TXIMOrganUserDao getOrganUserDao() {
        return organUserDao;
    }
}
