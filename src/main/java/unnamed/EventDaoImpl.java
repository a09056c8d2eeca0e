/*
 * Stores, deletes and observes Event rows in the events table through Room. The two adapters,
 * built once in the constructor, turn an Event into statement bindings. Terminal and UserProfile
 * values pass through the shared converter as JSON text in both directions. Each write runs in its
 * own transaction. Reads come back as LiveData that re-queries whenever the tracker reports a
 * change to events.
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
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ellevex.skyeye.model.Event;
import com.ellevex.skyeye.model.Terminal;
import com.ellevex.skyeye.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EventDaoImpl implements EventDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Event> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Event> deleteAdapter;
    /**
     * A single converter instance serves both the insert binding and the row mapping in
     * getAllEvents.
     */
    public final ModelJsonConverter converter = new ModelJsonConverter();

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Event>(database) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL rather than 0. OR ABORT makes a constraint
                // conflict fail the statement with an exception instead of replacing the existing
                // row.
                return "INSERT OR ABORT INTO `events`(`id`,`eventKey`,`eventAttribute`,`eventTime`,`eventTerminal`,`userProfile`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                stmt.bindLong(1, value.getId());

                if (value.getEventKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEventKey());
                }

                if (value.getEventAttribute() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventAttribute());
                }

                stmt.bindLong(4, value.getEventTime());

                // A null JSON result from the converter is bound as SQL NULL, and the same holds
                // for the profile column below.
                String _tmp = converter.terminalToJson(value.getEventTerminal());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }

                _tmp = converter.userProfileToJson(value.getUserProfile());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

            }
        };

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Event>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the other fields of the passed Event play no part in
                // which row is removed.
                return "DELETE FROM `events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                stmt.bindLong(1, value.getId());

            }
        };
    }

    @Override
    public void deleteAll(List<Event> events) {
        // setTransactionSuccessful must run before endTransaction. If an exception skips it,
        // endTransaction rolls the work back.
        database.beginTransaction();
        try {
            // The events are deleted one by one by id inside this single transaction, so either
            // the whole list is committed or none of it is.
            deleteAdapter.handleMultiple(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(Event event) {
        database.beginTransaction();
        try {
            insertAdapter.insert(event);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Event>> getAllEvents() {
        final String _sql = "SELECT * FROM events ORDER BY id";
        // The query takes no arguments. The pooled query object is handed back in finalize rather
        // than after each run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);

        return new ComputableLiveData<List<Event>>() {
            // Keeping a strong reference here matters because the tracker holds the observer only
            // weakly. The observer stays registered for as long as this LiveData object lives.
            public InvalidationTracker.Observer observer;

            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Event> compute() {
                // The observer is registered on the first compute only, so later recomputations do
                // not add duplicate observers.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change reported for the events table marks the data stale and
                            // triggers a fresh compute.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }

                Cursor cursor = database.query(query);
                try {
                    // Column positions are looked up by name once per query. A missing column
                    // throws before any row is read.
                    final int _cursor_id = cursor.getColumnIndexOrThrow("id");
                    final int _cursor_eventKey = cursor.getColumnIndexOrThrow("eventKey");
                    final int _cursor_eventAttribute = cursor.getColumnIndexOrThrow("eventAttribute");
                    final int _cursor_eventTime = cursor.getColumnIndexOrThrow("eventTime");
                    final int _cursor_eventTerminal = cursor.getColumnIndexOrThrow("eventTerminal");
                    final int _cursor_userProfile = cursor.getColumnIndexOrThrow("userProfile");
                    final int count = cursor.getCount();

                    // The list is sized from the row count. An empty table yields an empty list,
                    // not null.
                    final List<Event> _res = new ArrayList<>(count);
                    while (cursor.moveToNext()) {
                        final Event _result;
                        final String _tmpEventKey;
                        _tmpEventKey = cursor.getString(_cursor_eventKey);
                        final String _tmpEventAttribute;
                        _tmpEventAttribute = cursor.getString(_cursor_eventAttribute);
                        final long _tmpEventTime;
                        _tmpEventTime = cursor.getLong(_cursor_eventTime);
                        final String _tmpEventTerminal;
                        _tmpEventTerminal = cursor.getString(_cursor_eventTerminal);
                        final Terminal _tmpTerminal = converter.jsonToTerminal(_tmpEventTerminal);

                        final String _tmpUserProfile;
                        _tmpUserProfile = cursor.getString(_cursor_userProfile);
                        final UserProfile _tmpProfile = converter.jsonToUserProfile(_tmpUserProfile);

                        // The Event constructor takes no id, so the id is set afterwards from its
                        // own column.
                        _result = new Event(_tmpEventKey,_tmpEventAttribute,_tmpEventTime,_tmpTerminal,_tmpProfile);
                        final long _tmpid;
                        _tmpid = cursor.getLong(_cursor_id);
                        _result.setId(_tmpid);
                        _res.add(_result);
                    }
                    return _res;
                } finally {
                    // The cursor is closed even when a column lookup or the row mapping throws.
                    cursor.close();
                }
            }
        }.getLiveData();
    }

}
