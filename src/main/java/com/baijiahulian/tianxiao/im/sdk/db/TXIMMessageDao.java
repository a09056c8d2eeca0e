/*
 * Maps TXIMMessage entities to the TXIMMESSAGE table on top of greenDAO's AbstractDao, keyed by
 * the _id row id. Writes go through bindValues and reads through the two readEntity methods. All
 * three use the column order given by the Properties ordinals, so those ordinals must stay in step
 * with createTable. Content is stored as JSON and rebuilt from the message type plus that JSON.
 * The conversation list queries keep only FLAG 0 rows and sort on MSG_ID, a text column, so the
 * ordering is lexical. upgradeTable rebuilds the table through a temporary copy and then fills
 * SEARCH_TEXT.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import unnamed.AvatarUrlHelper;
import unnamed.DateFormatter;
import unnamed.LogUtils;
import unnamed.MessageContent;
import unnamed.MessageDaoSession;

/** 
 * DAO for table "TXIMMESSAGE".
*/
public class TXIMMessageDao extends AbstractDao<TXIMMessage, Long> {

    /**
     * The raw SQL in this class spells the table name out literally, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "TXIMMESSAGE";

    /**
     * Properties of entity TXIMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a position: bindValues binds slot ordinal+1, and readEntity reads column
         * offset+ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property SenderId = new Property(2, long.class, "senderId", false, "SENDER_ID");
        public final static Property SenderType = new Property(3, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property ReceiverId = new Property(4, long.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverType = new Property(5, int.class, "receiverType", false, "RECEIVER_TYPE");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Timestamp = new Property(8, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Played = new Property(10, Integer.class, "played", false, "PLAYED");
        public final static Property Read = new Property(11, Integer.class, "read", false, "READ");
        public final static Property Ext = new Property(12, String.class, "ext", false, "EXT");
        public final static Property Sign = new Property(13, String.class, "sign", false, "SIGN");
        /**
         * Declared as Integer, and the list queries below compare it with 0.
         */
        public final static Property FLAG = new Property(14, Integer.class, "flag", false, "FLAG");
        public final static Property ConversationId = new Property(15, long.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * This is the column that searchMessages matches with LIKE and that upgradeTable fills
         * after copying rows.
         */
        public final static Property SearchText = new Property(16, String.class, "searchText", false, "SEARCH_TEXT");
    }

    /**
     * Kept so that attachEntity can hand the session to each entity this DAO loads.
     */
    public MessageDaoSession daoSession;

    /**
     * Built once, lazily, by listByConversationDesc under this object's lock, then reused with new
     * parameter values on each call.
     */
    public Query<TXIMMessage> cachedConversationQuery;

    public TXIMMessageDao(DaoConfig config, MessageDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets STATUS to 3 on every row whose STATUS is 1, in one statement; rows with a null or any
     * other status are left alone. Entities already cached in the identity scope keep their old
     * status until refresh is called.
     */
    public void markPendingAsFailed() {
        final SQLiteDatabase db = getDatabase();
        db.execSQL(("UPDATE TXIMMESSAGE SET " + Properties.Status.columnName + "=3") + " where " + Properties.Status.columnName + "=1");
    }

    /**
     * Drops the messages held in memory, so the next reads load them (and their users) again
     * from the table.
     */
    public void refresh() {
        // Only cleared when the DAO was configured with an identity scope.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adding IF NOT EXISTS turns the call into a no-op on a database that already has the
        // table, instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because upgradeTable copies
        // rows by position with INSERT ... SELECT.
        db.execSQL("CREATE TABLE " + constraint + "\"TXIMMESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT NOT NULL ," + // 1: msgId
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 2: senderId
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 3: senderType
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + // 4: receiverId
                "\"RECEIVER_TYPE\" INTEGER NOT NULL ," + // 5: receiverType
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 6: msgType
                "\"CONTENT\" TEXT NOT NULL ," + // 7: content
                "\"TIMESTAMP\" INTEGER," + // 8: timestamp
                "\"STATUS\" INTEGER," + // 9: status
                "\"PLAYED\" INTEGER," + // 10: played
                "\"READ\" INTEGER," + // 11: read
                "\"EXT\" TEXT," + // 12: ext
                "\"SIGN\" TEXT," + // 13: sign
                "\"FLAG\" TEXT," + // 14: flag
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 15: conversationId
                "\"SEARCH_TEXT\" TEXT);"); // 16: searchText
    }

    @Override
    public void bindValues(SQLiteStatement stmt, TXIMMessage entity) {
        // The compiled statement is reused, so without clearing, a null field would keep the
        // previous entity's value in its slot; cleared slots bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the INTEGER PRIMARY KEY on insert and
        // updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMsgId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getSenderType());
        stmt.bindLong(5, entity.getReceiverId());
        stmt.bindLong(6, entity.getReceiverType());
        stmt.bindLong(7, entity.getMsgType());
        // Content is serialized to JSON and passed through AvatarUrlHelper's resolveUrl before it
        // is stored; getContent must not return null here, which matches the NOT NULL column.
        stmt.bindString(8, AvatarUrlHelper.getInstance().resolveUrl(entity.getContent().toJson()));

        DateFormatter timestampValue = entity.getTimestamp();
        // The DateFormatter is unwrapped to a Date and stored as epoch milliseconds; readEntity
        // wraps the long back into a DateFormatter.
        java.util.Date timestamp = timestampValue != null ? timestampValue.toDate() : null;
        if (timestamp != null) {
            stmt.bindLong(9, timestamp.getTime());
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Integer played = entity.getPlayed();
        if (played != null) {
            stmt.bindLong(11, played);
        }
 
        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(12, read);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(13, ext);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(14, sign);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(15, flag);
        }
        // Always bound, since the column is NOT NULL and the getter returns a primitive.
        stmt.bindLong(16, entity.getConversationId());
 
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(17, searchText);
        }
    }

    @Override
    public void attachEntity(TXIMMessage entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, so the entity ends up holding the
        // session that loaded it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TXIMMessage entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public TXIMMessage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+ordinal. The message type at offset+6 is read twice: once as
        // msgType, and once to choose how MessageContent.create parses the JSON in column 7. A
        // null status or flag comes back as 0, while a null played or read stays null.
        TXIMMessage entity = new TXIMMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // msgId
            cursor.getLong(offset + 2), // senderId
            checkUserType(cursor.getInt(offset + 3)), // senderType
            cursor.getLong(offset + 4), // receiverId
            checkUserType(cursor.getInt(offset + 5)), // receiverType
            checkMsgType(cursor.getInt(offset + 6)), // msgType
            MessageContent.create(cursor.getInt(offset + 6), cursor.getString(offset + 7)), // content
            cursor.isNull(offset + 8) ? null : new DateFormatter(cursor.getLong(offset + 8)), // timestamp
            cursor.isNull(offset + 9) ? 0 : checkStatus(cursor.getInt(offset + 9)), // status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // played
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // read
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ext
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sign
            cursor.isNull(offset + 14) ? 0 : checkFlag(cursor.getInt(offset + 14)), // flag
            cursor.getLong(offset + 15), // conversationId
            cursor.getString(offset + 16) // searchText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TXIMMessage entity, int offset) {
        // Applies the same mapping as the constructor form above to an existing instance, so the
        // two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getString(offset + 1));
        entity.setSenderId(cursor.getLong(offset + 2));
        entity.setSenderType(checkUserType(cursor.getInt(offset + 3)));
        entity.setReceiverId(cursor.getLong(offset + 4));
        entity.setReceiverType(checkUserType(cursor.getInt(offset + 5)));
        entity.setMsgType(checkMsgType(cursor.getInt(offset + 6)));
        entity.setContent(MessageContent.create(cursor.getInt(offset + 6), cursor.getString(offset + 7)));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : new DateFormatter(cursor.getLong(offset + 8)));
        entity.setStatus(cursor.isNull(offset + 9) ? 0 : checkStatus(cursor.getInt(offset + 9)));
        entity.setPlayed(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRead(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setExt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSign(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFlag(cursor.isNull(offset + 14) ? 0 : checkFlag(cursor.getInt(offset + 14)));
        entity.setConversationId(cursor.getLong(offset + 15));
        entity.setSearchText(cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(TXIMMessage entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and the identity
        // scope use it.
        entity.setId(rowId);
        return rowId;
    }

    // The check methods pass the value through unchanged.
    public final int checkUserType(int userType) {
        return userType;
    }

    public final int checkMsgType(int type) {
        return type;
    }

    public final int checkStatus(int status) {
        return status;
    }

    public final int checkFlag(int flag) {
        return flag;
    }

    /**
     * Returns rows of the conversation with MSG_TYPE 0 and FLAG 0 whose SEARCH_TEXT contains
     * keyword, highest MSG_ID first. The keyword is wrapped in % and bound as a LIKE argument, so
     * % or _ inside it act as wildcards: "a_b" also matches "axb". A null keyword becomes
     * "%null%".
     */
    public List<TXIMMessage> searchMessages(long conversationId, String keyword) {
        QueryBuilder<TXIMMessage> queryBuilder = queryBuilder();
        return queryBuilder
                .where(Properties.ConversationId.eq(conversationId), Properties.FLAG.eq(0), Properties.MsgType.eq(0), Properties.SearchText.like("%" + keyword + "%"))
                .orderDesc(Properties.MsgId)
                .build()
                .list();
    }

    /**
     * Renames the table to the temporary table "_TMP_TXIMMESSAGE".
     */
    public static void renameToTempTable (SQLiteDatabase db) {
        String sql = "ALTER TABLE \"TXIMMESSAGE\" RENAME TO \"_TMP_TXIMMESSAGE\"";
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    }

    public static void dropTempTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps a missing temporary table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"_TMP_TXIMMESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Migrates in a fixed order: rename the table to the temporary name, create the current
     * schema, copy every row with SEARCH_TEXT set to null, drop the temporary table, then scan
     * each row to fill SEARCH_TEXT. The copy needs both tables to exist, and the fill reads the
     * new table.
     */
    public static void upgradeTable(SQLiteDatabase db, boolean ifExists) {
        String sql;
        TXIMMessageDao.renameToTempTable(db);
        // After the rename the name is free, so this creates an empty table with the current
        // schema.
        TXIMMessageDao.createTable(db, !ifExists);
        // insert old table data to new
        sql = "INSERT INTO \"TXIMMESSAGE\" SELECT _id, MSG_ID, " +
                "SENDER_ID, SENDER_TYPE, RECEIVER_ID, RECEIVER_TYPE, " +
                "MSG_TYPE, CONTENT, TIMESTAMP, STATUS, PLAYED, READ, EXT, SIGN, " +
                "FLAG, CONVERSATION_ID, null FROM _TMP_TXIMMESSAGE";
        // The SELECT lists 17 values in the new table's column order; if the old table lacks any
        // of the listed columns, this statement fails.
        db.execSQL(sql);
        TXIMMessageDao.dropTempTable(db, ifExists);

        // Re-reads each migrated row's type and content JSON in order to derive its search text.
        Cursor cursor = db.rawQuery("SELECT _id, MSG_TYPE, CONTENT FROM TXIMMESSAGE", null);

        if (cursor != null && cursor.moveToFirst()) {
            Long msgId;
            do {
                msgId = cursor.isNull(0) ? null : cursor.getLong(0);
                MessageContent content = MessageContent.create(cursor.getInt(1), cursor.getString(2));
                // Rows with a null id, or whose content cannot be built because create returned
                // null, keep SEARCH_TEXT as null.
                if (msgId != null && content != null) {
                    LogUtils.e("greenDAO", "msg id = " + msgId + " searchText =" + content.getType());
                    // Stores content.getType() as a bound argument, so the value needs no
                    // escaping.
                    db.execSQL("update TXIMMESSAGE SET SEARCH_TEXT = ? WHERE _id = ?", new Object[]{content.getType(), msgId});
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * The query is built once with null placeholder parameters and cached; the synchronized block
     * keeps two threads from both building it. forCurrentThread gives each thread its own copy, so
     * setting parameters does not disturb other callers. Parameter 0 is the conversation id, and
     * parameter 1 is the flag, fixed at 0.
     */
    public List<TXIMMessage> listByConversationDesc(long convId) {
        synchronized (this) {
            if (cachedConversationQuery == null) {
                QueryBuilder<TXIMMessage> queryBuilder = queryBuilder();
                queryBuilder.where(
                        Properties.ConversationId.eq(null)
                        , Properties.FLAG.eq(null)
                );
                // T is the alias greenDAO gives the main table in the SQL it generates.
                queryBuilder.orderRaw("T.'MSG_ID' DESC");
                cachedConversationQuery = queryBuilder.build();
            }
        }
        Query<TXIMMessage> query = cachedConversationQuery.forCurrentThread();
        query.setParameter(0, convId);
        query.setParameter(1, 0);
        return query.list();
    }

    /**
     * Returns the conversation's FLAG 0 messages from msgId onward, inclusive, oldest first. The
     * comparison is on text, so "9" counts as after "10"; only ids of equal length compare the way
     * numbers would.
     */
    public List<TXIMMessage> listMessagesFrom(long convId, @NonNull String msgId) {
        return queryBuilder().where(
                Properties.ConversationId.eq(convId),
                Properties.FLAG.eq(0),
                Properties.MsgId.ge(msgId))
                .orderAsc(Properties.MsgId)
                .build()
                .list();
    }

    /**
     * Returns the highest MSG_ID across all conversations and flags, by text ordering; an empty
     * table yields the string "0".
     */
    public String getLastMsgId() {
        List<TXIMMessage> messages = queryBuilder().orderDesc(Properties.MsgId).limit(1).build().list();
        if (messages.size() == 0) {
            return "0";
        } else {
            return messages.get(0).getMsgId();
        }
    }

    /**
     * When several rows share msgId they tie on the sort key, so which one comes first is up to
     * SQLite; no match gives null.
     */
    public TXIMMessage findByMsgId(String msgId) {
        List<TXIMMessage> messages = queryBuilder().where(Properties.MsgId.eq(msgId)).orderAsc(Properties.MsgId).build().list();
        if (messages.size() == 0) {
            return null;
        } else {
            return messages.get(0);
        }
    }

    /**
     * Pages backwards. It takes up to limit rows before msgId, or the newest rows when msgId is
     * null or empty, and queries newest first so that the limit keeps the closest rows. The list
     * is then reversed so callers get it oldest first. For example, with ids "1" to "9", msgId "7"
     * and limit 3, it selects 6, 5, 4 and returns 4, 5, 6.
     */
    public List<TXIMMessage> listPreviousMessages(long convId, String msgId, int limit) {
        List<TXIMMessage> list;
        if (TextUtils.isEmpty(msgId)) {
            list = queryBuilder().where(
                    Properties.ConversationId.eq(convId),
                    Properties.FLAG.eq(0))
                    .orderDesc(Properties.MsgId)
                    .limit(limit)
                    .build()
                    .list();
        } else {
            list = queryBuilder().where(
                    Properties.ConversationId.eq(convId),
                    Properties.FLAG.eq(0),
                    Properties.MsgId.lt(msgId))
                    .orderDesc(Properties.MsgId)
                    .limit(limit)
                    .build()
                    .list();
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns every FLAG 0 message of the conversation, lowest MSG_ID first, with no limit.
     */
    public List<TXIMMessage> listByConversationAsc(long convId) {
        return queryBuilder().where(
                Properties.ConversationId.eq(convId)
                , Properties.FLAG.eq(0)
        ).orderAsc(Properties.MsgId).build().list();
    }
}
