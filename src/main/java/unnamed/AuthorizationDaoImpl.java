/*
 * Stores and reads authorization records in the `authorizations` table through Room.
 * saveAuthorization binds an Authorization's app id, its auth response serialized to JSON by the
 * shared converter, and its refresh time into an insert-or-replace statement, all inside a
 * transaction. getAuthorizations returns LiveData that queries every row ordered by id and turns
 * each stored auth JSON back into an AuthResponse with the same converter. The LiveData runs its
 * query again whenever the invalidation tracker reports a change to the table, so a save reaches
 * its observers.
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

import com.ellevex.skyeye.model.AuthResponse;
import com.ellevex.skyeye.model.Authorization;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AuthorizationDaoImpl implements AuthorizationDao {
    public final RoomDatabase database;

    /**
     * Insert-or-replace adapter: a row whose id already exists is replaced, so saving the same app
     * id twice leaves one row holding the newer auth and refresh time.
     */
    public final EntityInsertionAdapter<Authorization> insertionAdapter;

    /**
     * Converts AuthResponse to and from the JSON text kept in the auth column; both the insert
     * binding and the query mapping use it, so the two directions must stay in step.
     */
    public final ModelJsonConverter converter = new ModelJsonConverter();


    public AuthorizationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Authorization>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `authorizations`(`id`,`auth`,`refreshTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Authorization value) {
                // Placeholders are 1-based and follow the column order of the insert: 1 is id, 2
                // is auth, 3 is refreshTime.
                if (value.getAppId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAppId());
                }
                // A null JSON result is bound as SQL NULL rather than as a string.
                final String _tmp = converter.authResponseToJson(value.getAuth());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // refreshTime is read through a primitive long getter, so it is bound directly
                // with no null branch.
                stmt.bindLong(3, value.getRefreshTime());
            }
        };
        new EntityDeletionOrUpdateAdapter<Authorization>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `authorizations` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Authorization value) {
                if (value.getAppId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAppId());
                }
            }
        };
    }

    @Override
    public void saveAuthorization(Authorization authorization) {
        // The insert is committed only if setTransactionSuccessful runs; if insert throws,
        // endTransaction in the finally block ends the transaction without marking it successful.
        database.beginTransaction();
        try {
            insertionAdapter.insert(authorization);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Authorization>> getAuthorizations() {
        // The query has no arguments, hence zero bind slots; the acquired query object is given
        // back in finalize.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM authorizations ORDER BY id", 0);
        return new ComputableLiveData<List<Authorization>>() {
            public InvalidationTracker.Observer _observer;

            @Override
            public List<Authorization> compute() {
                // The observer is created and registered on the first compute only, so one
                // LiveData adds one observer however often it recomputes.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("authorizations") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the computed list stale, so compute runs again and the
                            // LiveData emits a fresh list.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addObserver(_observer);
                }
                final Cursor _cursor = database.query(_sql);
                try {
                    // Column indexes are looked up once per query, not per row; a missing column
                    // throws here, and the finally block still closes the cursor.
                    final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAuth = _cursor.getColumnIndexOrThrow("auth");
                    final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
                    // Pre-sized to the row count; an empty table yields an empty list, not null.
                    final List<Authorization> _result = new ArrayList<Authorization>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpAppId;
                        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        final AuthResponse _tmpAuth;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfAuth);
                        _tmpAuth = converter.jsonToAuthResponse(_tmp);
                        final long _tmpRefreshTime;
                        _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
                        final Authorization _item;
                        _item = new Authorization(_tmpAppId, _tmpAuth, _tmpRefreshTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the query object back to Room's shared pool when this LiveData is
                // collected.
                _sql.release();
            }
        }.getLiveData();
    }
}
