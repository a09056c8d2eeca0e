/*
 * Checked exception carrying the cause of a failed SQL statement.
 */
package com.valravia.plugins.database.exception;

/**
 * A database statement failed.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
