/*
 * Maps rows of the TXIMCONVERSATION table to TXIMConversation objects for greenDAO and adds
 * hand-written queries over it. Writes go through bindValues, whose statement indexes are the
 * Properties ordinals plus one, and reads go through readEntity at a cursor offset, so the column
 * order in createTable, Properties, bindValues and readEntity must stay aligned. The custom
 * queries join the TXIMMESSAGE table and read both entities from one cursor row, using the column
 * counts from getAllColumns to find where each entity's columns start. Rows whose status is not 0
 * or whose type is 100 are left out of the unread count, the conversation list and the search.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.LogUtils;
import unnamed.MessageDaoSession;

/**
 * 会话表
 */
public class TXIMConversationDao extends AbstractDao<TXIMConversation, Long> {

    public static final String TABLENAME = "TXIMCONVERSATION";
    /**
     * Session stored on every conversation in attachEntity and used to reach the message DAO when
     * a joined row also carries message columns.
     */
    public MessageDaoSession daoSession;

    public TXIMConversationDao(DaoConfig config, MessageDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TXIMCONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 1: ownerId
                "\"OWNER_TYPE\" INTEGER NOT NULL ," + // 2: ownerType
                "\"TO_ID\" INTEGER NOT NULL ," + // 3: toId
                "\"TO_TYPE\" INTEGER NOT NULL ," + // 4: toType
                "\"LAST_MSG_ID\" TEXT," + // 5: lastMsgId
                "\"UNREAD_NUM\" INTEGER," + // 6: unreadNum
                "\"STATUS\" INTEGER," + // 7: status
                "\"TIMESTAMP\" INTEGER," + // 8: timestamp
                "\"TYPE\" INTEGER," + // 9: type
                "\"FIRST_MSG_ID\" TEXT," + // 10: firstMsgId
                "\"STICK_TIME\" LONG);"); // 11: stickTime
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    }

    public static void renameToTmpTable(SQLiteDatabase db) {
        // Moves the current table aside under the _TMP_ prefix so a new table with the original
        // name can be created; migrate needs this to run before createTable.
        db.execSQL("ALTER TABLE \"TXIMCONVERSATION\" RENAME TO \"_TMP_" + "TXIMCONVERSATION" + "\"");
    }

    public static void dropTmpTable(SQLiteDatabase db, boolean ifExists) {
        String constraint = ifExists ? "IF EXISTS " : "";
        db.execSQL("DROP TABLE " + constraint + "\"_TMP_TXIMCONVERSATION\"");
    }

    public static void migrate(SQLiteDatabase db, boolean ifNotExists) {
        // Rebuilds the table in a fixed order: rename the old table, create the current schema,
        // copy the rows across, then drop the renamed copy.
        renameToTmpTable(db);
        createTable(db, !ifNotExists);
        // With no column list, the INSERT fills the new table in its column order: the eleven
        // older columns are copied by name and null goes into the twelfth, STICK_TIME, so every
        // migrated row starts without a stick time.
        db.execSQL("INSERT INTO \"TXIMCONVERSATION\" SELECT _id, OWNER_ID, OWNER_TYPE, TO_ID, TO_TYPE, LAST_MSG_ID, UNREAD_NUM, STATUS, TIMESTAMP, TYPE, FIRST_MSG_ID, null FROM " + "_TMP_TXIMCONVERSATION");
        dropTmpTable(db, ifNotExists);
    }

    @Override
    public void attachEntity(TXIMConversation entity) {
        super.attachEntity(entity);
        // Stores the session on the entity after the base class has attached it;
        // readConversationWithLastMessage and readConversationSearch call this for each entity
        // they build.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, TXIMConversation entity) {
        // Unbound parameters are NULL in SQLite, so clearing first keeps a reused statement from
        // carrying the previous entity's value into a null field of this one.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite assign the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These four NOT NULL columns are primitives on the entity and are always bound.
        stmt.bindLong(2, entity.getOwnerId());
        stmt.bindLong(3, entity.getOwnerType());
        stmt.bindLong(4, entity.getToId());
        stmt.bindLong(5, entity.getToType());

        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(6, lastMsgId);
        }

        Integer unreadNum = entity.getUnreadNum();
        if (unreadNum != null) {
            stmt.bindLong(7, unreadNum);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        DateFormatter timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // The timestamp is stored as the long from getTime(); readEntity rebuilds it with new
            // DateFormatter(long).
            stmt.bindLong(9, timestamp.getTime());
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }

        String firstMsgId = entity.getFirstMsgId();
        if (firstMsgId != null) {
            stmt.bindString(11, firstMsgId);
        }

        Long stickTime = entity.getStickTime();
        if (stickTime != null) {
            stmt.bindLong(12, stickTime);
        }
    }

    @Override
    public Long getKey(TXIMConversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public TXIMConversation readEntity(Cursor cursor, int offset) {
        // The cursor index is offset plus the Properties ordinal, so with offset 0 the id is
        // column 0 and stickTime column 11. The join readers pass a larger offset when the
        // conversation columns follow another table's. A NULL status or type is read as 0 rather
        // than null, unlike the other nullable columns.
        TXIMConversation entity = new TXIMConversation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // ownerId
                validateChatType(cursor.getInt(offset + 2)), // ownerType
                cursor.getLong(offset + 3), // toId
                validateChatType(cursor.getInt(offset + 4)), // toType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastMsgId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // unreadNum
                cursor.isNull(offset + 7) ? 0 : validateStatus(cursor.getInt(offset + 7)), // status
                cursor.isNull(offset + 8) ? null : new DateFormatter(cursor.getLong(offset + 8)), // timestamp
                cursor.isNull(offset + 9) ? 0 : validateType(cursor.getInt(offset + 9)), // type
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // firstMsgId
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // stickTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TXIMConversation entity, int offset) {
        // Uses the same column mapping and NULL handling as the constructor-based readEntity, but
        // fills an existing entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.getLong(offset + 1));
        entity.setOwnerType(validateChatType(cursor.getInt(offset + 2)));
        entity.setToId(cursor.getLong(offset + 3));
        entity.setToType(validateChatType(cursor.getInt(offset + 4)));
        entity.setLastMsgId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnreadNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? 0 : validateStatus(cursor.getInt(offset + 7)));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : new DateFormatter(cursor.getLong(offset + 8)));
        entity.setType(cursor.isNull(offset + 9) ? 0 : validateType(cursor.getInt(offset + 9)));
        entity.setFirstMsgId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStickTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    @Override
    public Long updateKeyAfterInsert(TXIMConversation entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is the SQLite rowid and the row id returned
        // by the insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public int countUnread(long ownerId) {
        // Sums UNREAD_NUM over this owner's rows that have status 0 and a type other than 100. The
        // long ownerId is concatenated into the SQL, and rows with a NULL UNREAD_NUM add nothing
        // to the SQL sum.
        String sql = " select sum(" + Properties.UnreadNum.columnName + ") from " + TABLENAME
                + " where " + Properties.OwnerId.columnName + " = " + ownerId
                + " and " + Properties.Status.columnName + " = 0" + " and " + Properties.Type.columnName + " <> " + 100;

        LogUtils.logDebug("SQLite", "sql = " + sql);

        Cursor c = getDatabase().rawQuery(sql, new String[] {});
        try {
            // If no row can be read the count is 0; the finally block closes the cursor on both
            // paths.
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            }
            return 0;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Expects the conversation's columns first and the message's columns after them, the order
     * SELECT * gives for the conversation-then-message join in loadConversations. With 12
     * conversation columns, the message is read starting at cursor column 12.
     */
    public final TXIMConversation readConversationWithLastMessage(Cursor cursor) {
        TXIMConversation conversation = readEntity(cursor, 0);
        conversation.lastMessage = daoSession.getMessageDao().readEntity(cursor, getAllColumns().length);
        attachEntity(conversation);
        return conversation;
    }

    public List<TXIMConversation> loadConversations(long ownerId) {
        // LEFT OUTER JOIN keeps conversations whose LAST_MSG_ID matches no message; their message
        // columns come back NULL. Rows are sorted by TIMESTAMP descending, then by LAST_MSG_ID
        // descending under Android's LOCALIZED collation.
        String sql = " SELECT * FROM " + TABLENAME + " C "
                + " LEFT OUTER JOIN TXIMMESSAGE M "
                + " ON C." + Properties.LastMsgId.columnName + " = M." + TXIMMessageDao.Properties.MsgId.columnName
                + " WHERE C." + Properties.Type.columnName + " <> " + 100 + " AND C." + Properties.OwnerId.columnName + " = " + ownerId + " AND C." + Properties.Status.columnName + " = 0"
                + " ORDER BY " + Properties.Timestamp.columnName
                + " DESC," + Properties.LastMsgId.columnName + " COLLATE LOCALIZED DESC";

        LogUtils.logDebug("SQLite", "sql = " + sql);

        Cursor cursor = getDatabase().rawQuery(sql, new String[] {});
        try {
            if (cursor != null) {
                final int count = cursor.getCount();
                // An empty result returns a new empty list without touching the identity scope.
                if (count == 0) {
                    return new ArrayList<>();
                }
                List<TXIMConversation> list = new ArrayList<>(count);

                if (cursor.moveToFirst()) {
                    // The identity scope stays locked while every row is read, and reserveRoom
                    // sizes it for count entries; the finally block unlocks it even if reading a
                    // row throws.
                    if (identityScope != null) {
                        identityScope.lock();
                        identityScope.reserveRoom(count);
                    }
                    try {
                        do {
                            list.add(readConversationWithLastMessage(cursor));
                        } while (cursor.moveToNext());
                    } finally {
                        if (identityScope != null) {
                            identityScope.unlock();
                        }
                    }
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public TXIMConversation findConversation(long toId, int toType, long ownerId) {
        // Matches on toId, toType and ownerId together. If several rows match, the first one the
        // query returns is used; no match gives null.
        QueryBuilder<TXIMConversation> qb = queryBuilder().where(Properties.ToId.eq(toId), Properties.ToType.eq(toType), Properties.OwnerId.eq(ownerId));
        Query<TXIMConversation> q = qb.build();
        List<TXIMConversation> list = q.list();
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Expects the column order of searchConversations: message columns first, then the 12
     * conversation columns, then the COUNT column. With N message columns, the conversation starts
     * at column N and the count is at N + 12.
     */
    public final TXIMConversationSearch readConversationSearch(Cursor cursor) {
        TXIMConversationSearch conversation = new TXIMConversationSearch(readEntity(cursor, daoSession.getMessageDao().getAllColumns().length));
        conversation.lastMessage = daoSession.getMessageDao().readEntity(cursor, 0);
        conversation.searchMsgNum = cursor.getInt(daoSession.getMessageDao().getAllColumns().length + getAllColumns().length);
        attachEntity(conversation);
        return conversation;
    }

    public List<TXIMConversationSearch> searchConversations(long ownerId, String keyword, int num) {
        // Joins each message to its conversation and keeps only messages with MsgType 0 whose
        // search text contains the keyword. Grouping by conversation id gives one row per
        // conversation, and COUNT gives how many of its messages matched. The ON clause filters
        // conversations by owner, status 0 and type other than 100. Results are ordered by message
        // timestamp descending and capped at num rows.
        String sql = " SELECT *, COUNT(M." + TXIMMessageDao.Properties.MsgId.columnName + ") FROM TXIMMESSAGE M "
                + " INNER JOIN " + TABLENAME + " C "
                + " ON C." + Properties.Id.columnName + " = M." + TXIMMessageDao.Properties.ConversationId.columnName + " AND C." + Properties.OwnerId.columnName + " = " + ownerId + " AND C." + Properties.Status.columnName + " = 0"
                + " AND C." + Properties.Type.columnName + " <> " + 100
                + " WHERE M." + TXIMMessageDao.Properties.MsgType.columnName + " = 0" + " AND M." + TXIMMessageDao.Properties.SearchText.columnName + " LIKE ? "
                + " GROUP BY C." + Properties.Id.columnName
                + " ORDER BY M." + TXIMMessageDao.Properties.Timestamp.columnName
                + " DESC "
                + " LIMIT " + num;

        LogUtils.logDebug("SQLite", "sql = " + sql);

        // The keyword is bound as a parameter and wrapped in %, so it matches anywhere in the
        // search text.
        Cursor cursor = getDatabase().rawQuery(sql, new String[] {"%" + keyword + "%"});
        try {
            if (cursor != null) {
                final int count = cursor.getCount();
                if (count == 0) {
                    return new ArrayList<>();
                }
                List<TXIMConversationSearch> list = new ArrayList<>(count);

                if (cursor.moveToFirst()) {
                    // Uses the same locking as loadConversations: the identity scope is held for
                    // the whole read and released in finally.
                    if (identityScope != null) {
                        identityScope.lock();
                        identityScope.reserveRoom(count);
                    }
                    try {
                        do {
                            list.add(readConversationSearch(cursor));
                        } while (cursor.moveToNext());
                    } finally {
                        if (identityScope != null) {
                            identityScope.unlock();
                        }
                    }
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    // The stored value is passed through unchanged.
    public final int validateChatType(int chatType) {
        return chatType;
    }

    // The stored value is passed through unchanged.
    public final int validateStatus(int status) {
        return status;
    }

    // The stored value is passed through unchanged.
    public final int validateType(int type) {
        return type;
    }


    /**
     * Properties of entity TXIMConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor index used in
         * readEntity and is one less than the statement index used in bindValues. The last
         * argument is the column name spliced into the raw SQL above.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, long.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerType = new Property(2, int.class, "ownerType", false, "OWNER_TYPE");
        public final static Property ToId = new Property(3, long.class, "toId", false, "TO_ID");
        public final static Property ToType = new Property(4, int.class, "toType", false, "TO_TYPE");
        public final static Property LastMsgId = new Property(5, String.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property UnreadNum = new Property(6, Integer.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(8, Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property FirstMsgId = new Property(10, String.class, "firstMsgId", false, "FIRST_MSG_ID");
        public final static Property SitckTime = new Property(11, Long.class, "stickTime", false, "STICK_TIME");
    }

}
