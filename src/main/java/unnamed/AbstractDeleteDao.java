package unnamed;

import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AbstractDeleteDao<T> extends RoomBaseDao {

    /**
     * __db is passed straight to RoomBaseDao, which provides acquire and release.
     */
    public AbstractDeleteDao(RoomDatabase __db) {
        super(__db);
    }

    /**
     * binds a single entity to the statement
     */
    public abstract void bindDeleteStatement(WriteStatement stmt, T entity);


    /**
     * @param entity Entity to delete
     * @return number of changed rows records
     */
    public final int deleteEntity(T entity) {
        // One statement is acquired, used and always released in finally, even when binding or the
        // delete throws.
        int total = 0;
        WriteStatement stmt = acquire();
        try {
            bindDeleteStatement(stmt, entity);
            total += stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
        return total;
    }

    /**
     * @param entities one or more entities to delete
     * @return number of changed rows records
     */
    public final int deleteEntities(Iterable<T> entities) {
        // One statement is reused for every entity and rebound each time; the counts add up, so
        // two entities deleting one row each return 2. An empty iterable returns 0, and an
        // exception midway leaves earlier deletes done.
        int total = 0;
        WriteStatement stmt = acquire();
        try {
            for (T entity : entities) {
                bindDeleteStatement(stmt, entity);
                total += stmt.executeUpdateDelete();
            }
        } finally {
            release(stmt);
        }
        return total;
    }

}
