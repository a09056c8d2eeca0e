/*
 * Persists notice data in four Room tables (message, box, user and campus) and reads it back
 * either as single entities or as rows joined across tables. The constructor builds insert, delete
 * and update adapters around the shared RoomDatabase. Most write methods hand entities to one of
 * those adapters inside a transaction on that database, and insertNotices wraps the superclass's
 * own logic the same way. The one-shot read methods acquire a pooled RoomSQLiteQuery, bind
 * arguments by 1-based position, copy cursor columns into new model objects, and close the cursor
 * and release the query in finally. getNoticeBoxTuples instead returns LiveData that runs its
 * query again whenever the box, message or user table is invalidated.
 */
package unnamed;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBox;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeCampus;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeMessage;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract NoticeDao against a single RoomDatabase. Write methods delegate to the
 * adapter fields built in the constructor. Read methods run their SQL through __db.query and copy
 * each row into model objects field by field.
 */
public class NoticeDaoImpl extends NoticeDao {
  /**
   * Shared by every adapter and method here. Transactions begun on it and queries run through it
   * all act on the same database, and getNoticeBoxTuples registers its invalidation observer on
   * this database's tracker.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapters hold INSERT OR ABORT statements, so a row that breaks a constraint makes the
   * insert throw. The insert methods run inside a transaction that is then never marked
   * successful, so every row already inserted in that call is discarded too.
   */
  public final EntityInsertionAdapter __insertionAdapterOfTXIMNoticeMessage;

  public final EntityInsertionAdapter __insertionAdapterOfTXIMNoticeBox;

  public final EntityInsertionAdapter __insertionAdapterOfTXIMNoticeUser;

  public final EntityInsertionAdapter __insertionAdapterOfTXIMNoticeCampus;

  /**
   * Deletes a message row by its id only; the other fields of the passed object play no part in
   * which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTXIMNoticeMessage;

  /**
   * Update adapters rewrite every column of the row whose id equals the object's id. The id is
   * bound once for the SET list and once more for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTXIMNoticeBox;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTXIMNoticeMessage;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTXIMNoticeUser;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTXIMNoticeCampus;

  /**
   * Builds the adapters up front so the write methods only have to pass entities to a stored
   * adapter. Apart from handing the database to the adapter constructors, nothing here touches it
   * yet.
   */
  public NoticeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Message inserts cover eleven columns. The placeholder order in createQuery fixes the 1-based
    // indices that bind uses, so a new column must be added to both, in the same position.
    this.__insertionAdapterOfTXIMNoticeMessage = new EntityInsertionAdapter<TXIMNoticeMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only the failing statement and throws. It is the transaction in the
        // calling method that discards the earlier rows of the same batch.
        return "INSERT OR ABORT INTO `message`(`id`,`senderId`,`senderType`,`campusId`,`create_time`,`readFlag`,`templateId`,`data`,`searchText`,`bizType`,`bizKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeMessage value) {
        // Each boxed field is tested for null so that it is stored as SQL NULL; passing a null to
        // bindLong would unbox it and throw NullPointerException.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.senderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.senderId);
        }
        if (value.senderType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.senderType);
        }
        if (value.campusId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.campusId);
        }
        Long _tmp;
        // The time field is not bound directly. ReLongConverter.toLong turns it into the Long
        // stored in create_time, and a null from the converter is stored as NULL.
        _tmp = ReLongConverter.toLong(value.time);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.readFlag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.readFlag);
        }
        if (value.templateId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.templateId);
        }
        // The Java field dataJson is stored in the column named data, and the readers below fill
        // dataJson back from that column.
        if (value.dataJson == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dataJson);
        }
        if (value.searchText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.searchText);
        }
        if (value.bizType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.bizType);
        }
        if (value.bizKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bizKey);
        }
      }
    };
    // Box inserts bind seven columns in the same order as the column list. All of them are
    // numeric, so every field goes through bindLong or bindNull.
    this.__insertionAdapterOfTXIMNoticeBox = new EntityInsertionAdapter<TXIMNoticeBox>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `box`(`id`,`senderId`,`senderType`,`lastMsgId`,`stickTime`,`delFlag`,`unReadNum`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeBox value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.senderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.senderId);
        }
        if (value.senderType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.senderType);
        }
        if (value.lastMsgId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.lastMsgId);
        }
        if (value.stickTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.stickTime);
        }
        if (value.delFlag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.delFlag);
        }
        if (value.unReadNum == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.unReadNum);
        }
      }
    };
    // User rows keep both a local id and the userId and type pair that the join queries match on.
    // The name field is stored in the user_name column.
    this.__insertionAdapterOfTXIMNoticeUser = new EntityInsertionAdapter<TXIMNoticeUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user`(`id`,`userId`,`type`,`user_name`,`avatar`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeUser value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.userId);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
      }
    };
    // Campus rows bind id, then name into campus_name, then logo. The id is what message.campusId
    // joins against in the tuple queries.
    this.__insertionAdapterOfTXIMNoticeCampus = new EntityInsertionAdapter<TXIMNoticeCampus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `campus`(`id`,`campus_name`,`logo`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeCampus value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logo);
        }
      }
    };
    // With a null id the statement tests id = NULL, which is never true in SQL, so no row is
    // deleted.
    this.__deletionAdapterOfTXIMNoticeMessage = new EntityDeletionOrUpdateAdapter<TXIMNoticeMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeMessage value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // The following adapters are built but never kept.
    new EntityDeletionOrUpdateAdapter<TXIMNoticeBox>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `box` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeBox value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TXIMNoticeUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeUser value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TXIMNoticeCampus>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `campus` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeCampus value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // UPDATE OR REPLACE changes only the row whose id matches and never inserts, so a box whose id
    // is not yet stored is left out without any error. The OR REPLACE clause acts only if the new
    // values collide with a unique constraint on another row; SQLite then deletes that other row.
    this.__updateAdapterOfTXIMNoticeBox = new EntityDeletionOrUpdateAdapter<TXIMNoticeBox>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `box` SET `id` = ?,`senderId` = ?,`senderType` = ?,`lastMsgId` = ?,`stickTime` = ?,`delFlag` = ?,`unReadNum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeBox value) {
        // Positions 1 to 7 fill the SET list in column order.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.senderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.senderId);
        }
        if (value.senderType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.senderType);
        }
        if (value.lastMsgId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.lastMsgId);
        }
        if (value.stickTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.stickTime);
        }
        if (value.delFlag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.delFlag);
        }
        if (value.unReadNum == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.unReadNum);
        }
        // Position 8 repeats the id for the WHERE clause, so the row is found by the object's
        // current id. For a box with id 7 the statement sets id = 7 where id = 7. If the id has
        // been changed in memory, a different row or no row is updated.
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.id);
        }
      }
    };
    // Message updates follow the same pattern: eleven SET values, then the id again at position
    // 12. The time field again goes through ReLongConverter.toLong.
    this.__updateAdapterOfTXIMNoticeMessage = new EntityDeletionOrUpdateAdapter<TXIMNoticeMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `message` SET `id` = ?,`senderId` = ?,`senderType` = ?,`campusId` = ?,`create_time` = ?,`readFlag` = ?,`templateId` = ?,`data` = ?,`searchText` = ?,`bizType` = ?,`bizKey` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeMessage value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.senderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.senderId);
        }
        if (value.senderType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.senderType);
        }
        if (value.campusId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.campusId);
        }
        Long _tmp;
        _tmp = ReLongConverter.toLong(value.time);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.readFlag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.readFlag);
        }
        if (value.templateId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.templateId);
        }
        if (value.dataJson == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dataJson);
        }
        if (value.searchText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.searchText);
        }
        if (value.bizType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.bizType);
        }
        if (value.bizKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bizKey);
        }
        // Position 12 is the WHERE id. A null id here matches no row, so nothing is updated.
        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.id);
        }
      }
    };
    // User updates match on the local id column, not on the userId and type pair that getUser
    // searches by. The object must therefore carry the id that was read from the table.
    this.__updateAdapterOfTXIMNoticeUser = new EntityDeletionOrUpdateAdapter<TXIMNoticeUser>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `user` SET `id` = ?,`userId` = ?,`type` = ?,`user_name` = ?,`avatar` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeUser value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.userId);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
        // The sixth placeholder is the WHERE id, bound from the same field as position 1.
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id);
        }
      }
    };
    // Campus updates set id, campus_name and logo, then find the row at position 4 by that same
    // id.
    this.__updateAdapterOfTXIMNoticeCampus = new EntityDeletionOrUpdateAdapter<TXIMNoticeCampus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `campus` SET `id` = ?,`campus_name` = ?,`logo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TXIMNoticeCampus value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logo);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
      }
    };
    // The following statements are built but never kept.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM message WHERE message.senderId == ? AND message.senderType == ? ";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM message";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM box";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM campus";
      }
    };
  }

  @Override
  public void deleteMessage(TXIMNoticeMessage message) {
    // Transaction pattern used by every write below: beginTransaction, setTransactionSuccessful,
    // and endTransaction in the finally block. The work is committed only if
    // setTransactionSuccessful was reached before endTransaction.
    __db.beginTransaction();
    try {
      // handle runs the id-keyed delete once. A message whose id matches no row leaves the table
      // unchanged, and the transaction still commits.
      __deletionAdapterOfTXIMNoticeMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TXIMNoticeMessage> getMessagesByBiz(int bizType, String bizKey) {
    // bizKey is compared with LIKE without added wildcards, so it must match the whole value.
    // However, % and _ inside bizKey still act as wildcards, and SQLite's default LIKE ignores
    // ASCII case: "order_1" also matches "ORDERX1". Rows come back newest id first.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE message.bizType == ? AND message.bizKey LIKE ? ORDER BY message.id DESC ", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, bizType);
    _argIndex = 2;
    // A null bizKey binds NULL. LIKE NULL is never true, so the method then returns an empty list.
    if (bizKey == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, bizKey);
    }
    // The query runs outside any transaction. The cursor has to be closed and the pooled query
    // released, which the finally block does on every path.
    final Cursor _cursor = __db.query(_sql);
    try {
      // Column indices are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, which ends the method before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfBizType = _cursor.getColumnIndexOrThrow("bizType");
      final int _cursorIndexOfBizKey = _cursor.getColumnIndexOrThrow("bizKey");
      // The list is sized from the cursor's row count. An empty result gives an empty list, not
      // null.
      final List<TXIMNoticeMessage> _result = new ArrayList<TXIMNoticeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TXIMNoticeMessage _item;
        _item = new TXIMNoticeMessage();
        // Nullable numeric columns are checked with isNull first, so a NULL becomes a null field
        // instead of whatever getLong yields for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _item.campusId = null;
        } else {
          _item.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        // create_time is read as a Long and passed to ReLongConverter.fromLong, which receives
        // null when the column is NULL.
        _item.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _item.readFlag = null;
        } else {
          _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _item.templateId = null;
        } else {
          _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        // Text columns are read with getString and no isNull check. The data column fills dataJson
        // here as raw, unparsed text.
        _item.dataJson = _cursor.getString(_cursorIndexOfData);
        _item.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfBizType)) {
          _item.bizType = null;
        } else {
          _item.bizType = _cursor.getInt(_cursorIndexOfBizType);
        }
        _item.bizKey = _cursor.getString(_cursorIndexOfBizKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. release returns the RoomSQLiteQuery to
      // a shared pool, so neither it nor its bound arguments may be used afterwards.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void insertBoxes(Collection<TXIMNoticeBox> boxes) {
    // All boxes go in one transaction. If the third of five boxes aborts, the two already written
    // are rolled back and the exception reaches the caller. An empty collection commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTXIMNoticeBox.insert(boxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCampuses(Collection<TXIMNoticeCampus> campuses) {
    // Same all-or-nothing batch insert, for campuses.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTXIMNoticeCampus.insert(campuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(Collection<TXIMNoticeMessage> messages) {
    // Same all-or-nothing batch insert, for messages. The adapter passes each message's time
    // through ReLongConverter.toLong.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTXIMNoticeMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This runs the superclass's multi-step insert in a single transaction. If any step throws,
   * setTransactionSuccessful is never reached and endTransaction ends the transaction without
   * keeping any of its writes.
   */
  @Override
  public TXIMNoticeMessage insertNotices(List<TXIMNoticeTuple> tuples,
      Collection<Long> removeMessageIds) {
    __db.beginTransaction();
    try {
      // Any writes the superclass makes on __db fall inside the transaction opened above. The
      // return inside try still passes through finally, so endTransaction has already run by the
      // time the caller receives the result.
      TXIMNoticeMessage _result = super.insertNotices(tuples,removeMessageIds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUsers(Collection<TXIMNoticeUser> users) {
    // Same all-or-nothing batch insert, for users. A constraint violation on any one user aborts
    // the whole call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTXIMNoticeUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TXIMNoticeTuple> searchNoticeTuples(long senderId, int senderType,
      String keyword) {
    // Joins each message to its sender's user row on userId and type, and to its campus row on id.
    // Messages lacking either row are skipped. The keyword is wrapped as '%' || keyword || '%', so
    // it matches anywhere in searchText: "exam" matches "final exam notice". Rows come back newest
    // id first.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT message.id AS msgId, message.create_time AS time, message.readFlag AS readFlag, message.templateId AS templateId, message.data AS data, message.data AS dataJson, message.searchText as searchText, message.senderId AS senderId, message.senderType AS senderType, message.campusId AS campusId, campus.campus_name AS campusName, campus.logo AS campusLogo, user.id AS senderLocalId, user.user_name AS senderName, user.avatar AS senderAvatar FROM message INNER JOIN user ON user.userId = message.senderId AND user.type = message.senderType INNER JOIN campus ON campus.id = message.campusId WHERE message.senderId == ? AND message.senderType == ? AND message.searchText LIKE '%' || ? || '%' ORDER BY message.id DESC", 3);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, senderId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, senderType);
    _argIndex = 3;
    // A null keyword makes the whole pattern NULL, so no rows match. An empty keyword gives '%%',
    // which matches every row whose searchText is not NULL.
    if (keyword == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = __db.query(_sql);
    try {
      // Columns are looked up by their SELECT aliases. Renaming an alias in the query needs the
      // same change here.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfCampusName = _cursor.getColumnIndexOrThrow("campusName");
      final int _cursorIndexOfCampusLogo = _cursor.getColumnIndexOrThrow("campusLogo");
      final int _cursorIndexOfSenderLocalId = _cursor.getColumnIndexOrThrow("senderLocalId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfSenderAvatar = _cursor.getColumnIndexOrThrow("senderAvatar");
      final List<TXIMNoticeTuple> _result = new ArrayList<TXIMNoticeTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TXIMNoticeTuple _item;
        _item = new TXIMNoticeTuple();
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _item.readFlag = null;
        } else {
          _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _item.templateId = null;
        } else {
          _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        // The data column is selected twice. The data alias is parsed by JsonConverter.fromJson
        // into the data field, and the dataJson alias keeps the raw string.
        _item.data = JsonConverter.fromJson(_cursor.getString(_cursorIndexOfData));
        _item.dataJson = _cursor.getString(_cursorIndexOfDataJson);
        _item.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _item.campusId = null;
        } else {
          _item.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        _item.campusName = _cursor.getString(_cursorIndexOfCampusName);
        _item.campusLogo = _cursor.getString(_cursorIndexOfCampusLogo);
        // senderLocalId is user.id, the user table's local row id. It is distinct from senderId,
        // the message field that matched user.userId.
        if (_cursor.isNull(_cursorIndexOfSenderLocalId)) {
          _item.senderLocalId = null;
        } else {
          _item.senderLocalId = _cursor.getLong(_cursorIndexOfSenderLocalId);
        }
        _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.senderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public TXIMNoticeBox getNoticeBox(long senderId, int senderType) {
    // Looks up a box by sender pair. Only the first row is mapped, and the query has no ORDER BY,
    // so if several boxes share the pair, which one comes back is not fixed.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM box WHERE senderId == ? AND senderType == ?", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, senderId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, senderType);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfLastMsgId = _cursor.getColumnIndexOrThrow("lastMsgId");
      final int _cursorIndexOfStickTime = _cursor.getColumnIndexOrThrow("stickTime");
      final int _cursorIndexOfDelFlag = _cursor.getColumnIndexOrThrow("delFlag");
      final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
      final TXIMNoticeBox _result;
      // moveToFirst returns false on an empty cursor, which is how a missing box yields a null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new TXIMNoticeBox();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfLastMsgId)) {
          _result.lastMsgId = null;
        } else {
          _result.lastMsgId = _cursor.getLong(_cursorIndexOfLastMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfStickTime)) {
          _result.stickTime = null;
        } else {
          _result.stickTime = _cursor.getLong(_cursorIndexOfStickTime);
        }
        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
          _result.delFlag = null;
        } else {
          _result.delFlag = _cursor.getInt(_cursorIndexOfDelFlag);
        }
        if (_cursor.isNull(_cursorIndexOfUnReadNum)) {
          _result.unReadNum = null;
        } else {
          _result.unReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public TXIMNoticeMessage getLatestMessage(long senderId, int senderType) {
    // Takes the row with the highest id for the sender pair, so "latest" here means largest id,
    // not latest create_time. Returns null when the sender has no messages.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE message.senderId == ? AND message.senderType == ? ORDER BY message.id DESC LIMIT 1", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, senderId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, senderType);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfBizType = _cursor.getColumnIndexOrThrow("bizType");
      final int _cursorIndexOfBizKey = _cursor.getColumnIndexOrThrow("bizKey");
      final TXIMNoticeMessage _result;
      if(_cursor.moveToFirst()) {
        _result = new TXIMNoticeMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _result.campusId = null;
        } else {
          _result.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _result.readFlag = null;
        } else {
          _result.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _result.templateId = null;
        } else {
          _result.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        _result.dataJson = _cursor.getString(_cursorIndexOfData);
        _result.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfBizType)) {
          _result.bizType = null;
        } else {
          _result.bizType = _cursor.getInt(_cursorIndexOfBizType);
        }
        _result.bizKey = _cursor.getString(_cursorIndexOfBizKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public List<TXIMNoticeTuple> getNoticeTuples(long senderId, int senderType, long campusId,
      long beforeMsgId, int limit) {
    // campusId and beforeMsgId are each bound twice because each filter reads (? <= 0 OR test), so
    // a value of 0 or less turns that filter off. Example: campusId 0, beforeMsgId 120 and limit
    // 20 return up to 20 of the sender's messages from any campus with id below 120, newest first.
    // Passing the smallest id returned fetches the next page.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT message.id AS msgId, message.create_time AS time, message.readFlag AS readFlag, message.templateId AS templateId, message.data AS data, message.data AS dataJson, message.searchText as searchText, message.senderId AS senderId, message.senderType AS senderType, message.campusId AS campusId, campus.campus_name AS campusName, campus.logo AS campusLogo, user.id AS senderLocalId, user.user_name AS senderName, user.avatar AS senderAvatar FROM message INNER JOIN user ON user.userId = message.senderId AND user.type = message.senderType INNER JOIN campus ON campus.id = message.campusId WHERE message.senderId == ? AND message.senderType == ? AND (? <= 0 OR message.campusId == ?) AND (? <= 0 OR message.id < ?) ORDER BY message.id DESC LIMIT ?", 7);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, senderId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, senderType);
    _argIndex = 3;
    _sql.bindLong(_argIndex, campusId);
    _argIndex = 4;
    _sql.bindLong(_argIndex, campusId);
    _argIndex = 5;
    _sql.bindLong(_argIndex, beforeMsgId);
    _argIndex = 6;
    _sql.bindLong(_argIndex, beforeMsgId);
    _argIndex = 7;
    // A limit of 0 returns no rows. SQLite treats a negative LIMIT as no limit at all.
    _sql.bindLong(_argIndex, limit);
    // The inner joins to user and campus skip messages lacking either row, so such messages are
    // never returned by any page.
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfCampusName = _cursor.getColumnIndexOrThrow("campusName");
      final int _cursorIndexOfCampusLogo = _cursor.getColumnIndexOrThrow("campusLogo");
      final int _cursorIndexOfSenderLocalId = _cursor.getColumnIndexOrThrow("senderLocalId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfSenderAvatar = _cursor.getColumnIndexOrThrow("senderAvatar");
      final List<TXIMNoticeTuple> _result = new ArrayList<TXIMNoticeTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TXIMNoticeTuple _item;
        _item = new TXIMNoticeTuple();
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _item.readFlag = null;
        } else {
          _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _item.templateId = null;
        } else {
          _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        _item.data = JsonConverter.fromJson(_cursor.getString(_cursorIndexOfData));
        _item.dataJson = _cursor.getString(_cursorIndexOfDataJson);
        _item.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _item.campusId = null;
        } else {
          _item.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        _item.campusName = _cursor.getString(_cursorIndexOfCampusName);
        _item.campusLogo = _cursor.getString(_cursorIndexOfCampusLogo);
        if (_cursor.isNull(_cursorIndexOfSenderLocalId)) {
          _item.senderLocalId = null;
        } else {
          _item.senderLocalId = _cursor.getLong(_cursorIndexOfSenderLocalId);
        }
        _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.senderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public List<TXIMNoticeMessage> getMessages(long senderId, int senderType) {
    // readFlag <> 1 keeps rows whose flag holds some value other than 1. A NULL readFlag makes the
    // comparison NULL, so those rows are left out too. Results come newest id first.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE message.senderId == ? AND message.senderType == ? AND message.readFlag <> 1 ORDER BY message.id DESC", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, senderId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, senderType);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfBizType = _cursor.getColumnIndexOrThrow("bizType");
      final int _cursorIndexOfBizKey = _cursor.getColumnIndexOrThrow("bizKey");
      final List<TXIMNoticeMessage> _result = new ArrayList<TXIMNoticeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TXIMNoticeMessage _item;
        _item = new TXIMNoticeMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _item.campusId = null;
        } else {
          _item.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _item.readFlag = null;
        } else {
          _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _item.templateId = null;
        } else {
          _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        _item.dataJson = _cursor.getString(_cursorIndexOfData);
        _item.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfBizType)) {
          _item.bizType = null;
        } else {
          _item.bizType = _cursor.getInt(_cursorIndexOfBizType);
        }
        _item.bizKey = _cursor.getString(_cursorIndexOfBizKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public LiveData<List<TXIMNoticeBoxTuple>> getNoticeBoxTuples() {
    // Lists boxes together with their last message and sender. The inner joins drop a box whose
    // lastMsgId points to no message, or whose sender has no user row. delFlag 1 hides a box; NULL
    // or any other value keeps it. Ordering is stickTime descending with NULL last, since SQLite
    // sorts NULL lowest, then message id descending. Boxes A (stickTime 500), B (NULL, last
    // message 90) and C (NULL, last message 95) come out A, C, B.
    final String _sql = "SELECT box.id AS id, box.stickTime AS stickTime, box.delFlag AS delFlag, box.unReadNum AS unReadNum, box.lastMsgId AS msgId, box.senderId AS senderId, box.senderType AS senderType, message.create_time AS time, message.readFlag AS readFlag, message.templateId AS templateId, message.data AS data, message.data AS dataJson, user.id AS senderLocalId, user.user_name AS senderName, user.avatar AS senderAvatar FROM box INNER JOIN message ON message.id = box.lastMsgId INNER JOIN user ON user.userId = box.senderId AND user.type = box.senderType WHERE box.delFlag IS NULL OR box.delFlag <> 1 ORDER BY box.stickTime DESC, message.id DESC";
    // The statement takes no arguments and is acquired once for the life of the returned LiveData.
    // Every compute reuses it, and only finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TXIMNoticeBoxTuple>>() {
      // Kept in a field because the tracker holds the observer only weakly. This reference keeps
      // the observer alive as long as the ComputableLiveData itself is reachable.
      public InvalidationTracker.Observer _observer;

      @Override
      public List<TXIMNoticeBoxTuple> compute() {
        // Created lazily on the first compute, so the observer is registered once per LiveData
        // rather than once per recomputation.
        if (_observer == null) {
          // Watches the three tables the query reads. campus is not joined here and is not
          // watched.
          _observer = new InvalidationTracker.Observer("box","message","user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes the ComputableLiveData run compute again, so any write to box,
              // message or user produces a fresh list for observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStickTime = _cursor.getColumnIndexOrThrow("stickTime");
          final int _cursorIndexOfDelFlag = _cursor.getColumnIndexOrThrow("delFlag");
          final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
          final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
          final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
          final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
          final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
          final int _cursorIndexOfSenderLocalId = _cursor.getColumnIndexOrThrow("senderLocalId");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
          final int _cursorIndexOfSenderAvatar = _cursor.getColumnIndexOrThrow("senderAvatar");
          final List<TXIMNoticeBoxTuple> _result = new ArrayList<TXIMNoticeBoxTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TXIMNoticeBoxTuple _item;
            _item = new TXIMNoticeBoxTuple();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfStickTime)) {
              _item.stickTime = null;
            } else {
              _item.stickTime = _cursor.getLong(_cursorIndexOfStickTime);
            }
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _item.delFlag = null;
            } else {
              _item.delFlag = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_cursor.isNull(_cursorIndexOfUnReadNum)) {
              _item.unReadNum = null;
            } else {
              _item.unReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
            }
            // msgId comes from box.lastMsgId, which the join has already matched to an existing
            // message.id.
            if (_cursor.isNull(_cursorIndexOfMsgId)) {
              _item.msgId = null;
            } else {
              _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
            }
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _item.senderId = null;
            } else {
              _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
            }
            if (_cursor.isNull(_cursorIndexOfSenderType)) {
              _item.senderType = null;
            } else {
              _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.time = ReLongConverter.fromLong(_tmp);
            if (_cursor.isNull(_cursorIndexOfReadFlag)) {
              _item.readFlag = null;
            } else {
              _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _item.templateId = null;
            } else {
              _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
            }
            _item.data = JsonConverter.fromJson(_cursor.getString(_cursorIndexOfData));
            _item.dataJson = _cursor.getString(_cursorIndexOfDataJson);
            if (_cursor.isNull(_cursorIndexOfSenderLocalId)) {
              _item.senderLocalId = null;
            } else {
              _item.senderLocalId = _cursor.getLong(_cursorIndexOfSenderLocalId);
            }
            _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.senderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. _statement stays acquired for the next recompute.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled statement once the ComputableLiveData is finalized by the garbage
        // collector. Until then it stays out of the pool.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public TXIMNoticeCampus getCampus(long id) {
    // Looks a campus up by id. Only the first row is mapped, and an unknown id returns null.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM campus WHERE id == ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("campus_name");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final TXIMNoticeCampus _result;
      if(_cursor.moveToFirst()) {
        _result = new TXIMNoticeCampus();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.logo = _cursor.getString(_cursorIndexOfLogo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public TXIMNoticeMessage getMessage(long id) {
    // Fetches one message by id with the same column mapping as getMessagesByBiz. Returns null
    // when no row has that id.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE id == ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfCampusId = _cursor.getColumnIndexOrThrow("campusId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfSearchText = _cursor.getColumnIndexOrThrow("searchText");
      final int _cursorIndexOfBizType = _cursor.getColumnIndexOrThrow("bizType");
      final int _cursorIndexOfBizKey = _cursor.getColumnIndexOrThrow("bizKey");
      final TXIMNoticeMessage _result;
      if(_cursor.moveToFirst()) {
        _result = new TXIMNoticeMessage();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.senderId = null;
        } else {
          _result.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _result.senderType = null;
        } else {
          _result.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _result.campusId = null;
        } else {
          _result.campusId = _cursor.getLong(_cursorIndexOfCampusId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _result.readFlag = null;
        } else {
          _result.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _result.templateId = null;
        } else {
          _result.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        _result.dataJson = _cursor.getString(_cursorIndexOfData);
        _result.searchText = _cursor.getString(_cursorIndexOfSearchText);
        if (_cursor.isNull(_cursorIndexOfBizType)) {
          _result.bizType = null;
        } else {
          _result.bizType = _cursor.getInt(_cursorIndexOfBizType);
        }
        _result.bizKey = _cursor.getString(_cursorIndexOfBizKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public TXIMNoticeUser getUser(long userId, int type) {
    // Searches by the userId and type pair rather than by the local id. Only the first matching
    // row is mapped, and null comes back when nothing matches.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE userId == ? AND type == ?", 2);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, userId);
    _argIndex = 2;
    _sql.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final TXIMNoticeUser _result;
      if(_cursor.moveToFirst()) {
        _result = new TXIMNoticeUser();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getInt(_cursorIndexOfType);
        }
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public List<TXIMNoticeBoxSearchTuple> searchBoxes(String keyword, int limit) {
    // For each visible box, counts the messages of its sender pair whose searchText contains the
    // keyword. Messages join box on senderId and senderType, boxes with delFlag 1 are excluded,
    // and messages without a user row drop out. Example: keyword "fee" with three matching
    // messages in one box gives one row whose searchMsgNum is 3; boxes with no match give no row
    // at all.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT COUNT(message.id) AS searchMsgNum, box.id AS id, box.stickTime AS stickTime, box.delFlag AS delFlag, box.unReadNum AS unReadNum, box.senderId AS senderId, box.senderType AS senderType, message.id AS msgId, message.create_time AS time, message.readFlag AS readFlag, message.templateId AS templateId, message.data AS data, message.data AS dataJson, user.id AS senderLocalId, user.user_name AS senderName, user.avatar AS senderAvatar FROM message INNER JOIN box ON box.senderId = message.senderId AND box.senderType = message.senderType AND (box.delFlag IS NULL OR box.delFlag <> 1) INNER JOIN user ON user.userId = message.senderId AND user.type = message.senderType WHERE message.searchText LIKE '%' || ? || '%' GROUP BY box.id ORDER BY message.id DESC LIMIT ?", 2);
    int _argIndex = 1;
    // A null keyword turns the pattern into NULL, so the method returns an empty list.
    if (keyword == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    // The limit caps the number of boxes, not messages, because rows are grouped per box before
    // LIMIT applies.
    _sql.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfSearchMsgNum = _cursor.getColumnIndexOrThrow("searchMsgNum");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStickTime = _cursor.getColumnIndexOrThrow("stickTime");
      final int _cursorIndexOfDelFlag = _cursor.getColumnIndexOrThrow("delFlag");
      final int _cursorIndexOfUnReadNum = _cursor.getColumnIndexOrThrow("unReadNum");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfSenderType = _cursor.getColumnIndexOrThrow("senderType");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfReadFlag = _cursor.getColumnIndexOrThrow("readFlag");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
      final int _cursorIndexOfSenderLocalId = _cursor.getColumnIndexOrThrow("senderLocalId");
      final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
      final int _cursorIndexOfSenderAvatar = _cursor.getColumnIndexOrThrow("senderAvatar");
      final List<TXIMNoticeBoxSearchTuple> _result = new ArrayList<TXIMNoticeBoxSearchTuple>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TXIMNoticeBoxSearchTuple _item;
        _item = new TXIMNoticeBoxSearchTuple();
        // searchMsgNum is COUNT(message.id) over the box's group, that is, how many of its
        // messages matched the keyword.
        if (_cursor.isNull(_cursorIndexOfSearchMsgNum)) {
          _item.searchMsgNum = null;
        } else {
          _item.searchMsgNum = _cursor.getInt(_cursorIndexOfSearchMsgNum);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfStickTime)) {
          _item.stickTime = null;
        } else {
          _item.stickTime = _cursor.getLong(_cursorIndexOfStickTime);
        }
        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
          _item.delFlag = null;
        } else {
          _item.delFlag = _cursor.getInt(_cursorIndexOfDelFlag);
        }
        if (_cursor.isNull(_cursorIndexOfUnReadNum)) {
          _item.unReadNum = null;
        } else {
          _item.unReadNum = _cursor.getInt(_cursorIndexOfUnReadNum);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.senderId = null;
        } else {
          _item.senderId = _cursor.getLong(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfSenderType)) {
          _item.senderType = null;
        } else {
          _item.senderType = _cursor.getInt(_cursorIndexOfSenderType);
        }
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.time = ReLongConverter.fromLong(_tmp);
        if (_cursor.isNull(_cursorIndexOfReadFlag)) {
          _item.readFlag = null;
        } else {
          _item.readFlag = _cursor.getInt(_cursorIndexOfReadFlag);
        }
        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
          _item.templateId = null;
        } else {
          _item.templateId = _cursor.getInt(_cursorIndexOfTemplateId);
        }
        _item.data = JsonConverter.fromJson(_cursor.getString(_cursorIndexOfData));
        _item.dataJson = _cursor.getString(_cursorIndexOfDataJson);
        if (_cursor.isNull(_cursorIndexOfSenderLocalId)) {
          _item.senderLocalId = null;
        } else {
          _item.senderLocalId = _cursor.getLong(_cursorIndexOfSenderLocalId);
        }
        _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.senderAvatar = _cursor.getString(_cursorIndexOfSenderAvatar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void updateBox(TXIMNoticeBox box) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here. A box whose id
      // is not stored changes nothing and raises no error.
      __updateAdapterOfTXIMNoticeBox.handle(box);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(TXIMNoticeMessage message) {
    __db.beginTransaction();
    try {
      // Same single-row update, for a message. Its time goes through ReLongConverter.toLong before
      // binding.
      __updateAdapterOfTXIMNoticeMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBoxes(Collection<TXIMNoticeBox> boxes) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per box within this transaction. An exception on any
      // box rolls back the boxes already updated.
      __updateAdapterOfTXIMNoticeBox.handleMultiple(boxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCampuses(Collection<TXIMNoticeCampus> campuses) {
    __db.beginTransaction();
    try {
      // Same batch update, for campuses. Each campus is matched by its id, and one that matches no
      // row is skipped.
      __updateAdapterOfTXIMNoticeCampus.handleMultiple(campuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessages(Collection<TXIMNoticeMessage> messages) {
    __db.beginTransaction();
    try {
      // Same batch update, for messages. It commits or discards all of them together.
      __updateAdapterOfTXIMNoticeMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(Collection<TXIMNoticeUser> users) {
    __db.beginTransaction();
    try {
      // Same batch update, for users. Each user is matched by its local id, not by its userId and
      // type pair.
      __updateAdapterOfTXIMNoticeUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
