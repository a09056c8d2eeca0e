/*
 * Adds insert and update/delete execution to SqliteProgram.
 */
package unnamed;

public interface WriteStatement extends SqliteProgram {

    long executeInsert();

    int executeUpdateDelete();
}
