/*
 * A greenDAO session that holds one DAO for conversations and one for messages. The constructor
 * builds both from the supplied configs and registers each under its entity class, so the base
 * session can route generic entity calls to it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessageDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class MessageDaoSession extends AbstractDaoSession {

    public final DaoConfig conversationDaoConfig;
    public final DaoConfig messageDaoConfig;

    public final TXIMConversationDao conversationDao;
    public final TXIMMessageDao messageDao;

    public MessageDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so the scope is set up on this
        // session's copy rather than on the map's entry. The map must hold entries for both DAO
        // classes.
        conversationDaoConfig = daoConfigMap.get(TXIMConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(TXIMMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        conversationDao = new TXIMConversationDao(conversationDaoConfig, this);
        messageDao = new TXIMMessageDao(messageDaoConfig, this);

        registerDao(TXIMConversation.class, conversationDao);
        registerDao(TXIMMessage.class, messageDao);
    }

    /**
     * Drops cached entities from both identity scopes, so later queries build fresh instances from
     * the database instead of returning cached ones.
     */
    public void clearIdentityScopes() {
        conversationDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
    }

    public TXIMConversationDao getConversationDao() {
        return conversationDao;
    }

    public TXIMMessageDao getMessageDao() {
        return messageDao;
    }
}
