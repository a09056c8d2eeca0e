/*
 * Opens the IM storage as two SQLite databases, tx-im-db holding conversations and messages and
 * tx-im-info-db holding organ users and users, and exposes their DAOs through getters. Opening
 * happens in the constructor and needs AppContextHolder to supply a Context.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessageDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMOrganUserDao;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUserDao;

public class ImDatabase {

    public DaoSession infoDb;
    public MessageDaoSession messageDb;
    /**
     * Starts true and turns false only after both sessions open, so isInitFailed returns true on
     * failure.
     */
    public boolean ready = true;

    public ImDatabase(){
        openSessions();
    }


    public TXIMConversationDao getConversationDao(){
        // Dereferences the session directly; check isInitFailed first, since a failed open may
        // leave it null.
        return messageDb.getConversationDao();
    }

    public TXIMMessageDao getMessageDao(){
        return messageDb.getMessageDao();
    }

    public TXIMOrganUserDao getOrganUserDao(){
        return infoDb.getOrganUserDao();
    }

    public TXIMUserDao getUserDao(){
        return infoDb.getUserDao();
    }

    public void openSessions(){
        Context context = AppContextHolder.getInstance().getContext();
        try {
            // message db
            TxImDaoMaster.DatabaseOpenHelper helper1 = new TxImDaoMaster.DatabaseOpenHelper(context, "tx-im-db", null);
            SQLiteDatabase sqLiteDatabase1 = helper1.getWritableDatabase();
            TxImDaoMaster master1 = new TxImDaoMaster(sqLiteDatabase1);
            messageDb = master1.newSession();

            // info db
            ImDaoMaster.ImOpenHelper helper2 = new ImDaoMaster.ImOpenHelper(context, "tx-im-info-db", null);
            SQLiteDatabase sqLiteDatabase2 = helper2.getWritableDatabase();
            ImDaoMaster master2 = new ImDaoMaster(sqLiteDatabase2);
            infoDb = master2.newSession();
            // Reached only if both databases opened; an exception on the second leaves messageDb
            // set but infoDb null.
            ready = false;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public boolean isInitFailed() {
        return ready;
    }

    public void closeSessions(){
        // Only clears each session's identity scope, with null checks covering a partial open.
        if (messageDb!=null)
            messageDb.clearIdentityScopes();
        if (infoDb!=null)
            infoDb.clearIdentityScopes();
    }
}
