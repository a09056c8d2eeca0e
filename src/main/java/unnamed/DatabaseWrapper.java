package unnamed;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * Database access behind an interface. Being Closeable, it works with try-with-resources.
 */
public interface DatabaseWrapper extends Closeable {
    /**
     * Compiles a SQL statement.
     *
     * @param query The query.
     */
    WriteStatement compileStatement(String query);

    /**
     * Starts a transaction on the database.
     */
    void beginTransaction();

    /**
     * Returns true if the database is in a transaction.
     */
    boolean inTransaction();

    /**
     * Sets transaction to success.
     */
    void setTransactionSuccessful();

    /**
     * Ends the transaction.
     */
    void endTransaction();

    /**
     * @return True if the database is open.
     */
    boolean isOpen();

    /**
     * Executes raw SQL.
     *
     * @param query The query.
     */
    void execSQL(String query);

    /**
     * Returns a {@link android.database.Cursor} from raw sql.
     *
     * @param query The query.
     */
    Cursor rawQuery(String query);

    /**
     * Returns a {@link android.database.Cursor} for the given query.
     */
    Cursor query(ResultCallback resultCallback);

    /**
     * @return A list of attached databases.
     */
    List<Pair<String, String>> getAttachedDbs();

    /**
     * @return The path for the DB.
     */
    String getPath();
}
