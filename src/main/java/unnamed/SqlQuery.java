/*
 * Carries one SQL string and its optional positional arguments. When onResult receives a
 * statement, every argument is bound onto it, and getTag returns the SQL text as the identifier.
 * The static helpers map each Java argument type to an SQLite bind call.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * SQLite 执行指令信息.
 */
public final class SqlQuery implements SqlResultCallback {

    public final String sql;
    @Nullable public final Object[] bindArgs;

    public SqlQuery(String sql) {
        this(sql, null);
    }

    public SqlQuery(String sql, @Nullable Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override public void onResult(SqlStatement statement) {
        bindAllArguments(statement, bindArgs);
    }

    @Override public String getTag() {
        return sql;
    }

    /**
     * Bind an argument to a statement program.
     * Float and Double are bound as double; Long, Integer, Short and Byte as long;
     * Boolean as 1 or 0.
     *
     * @param statement Query statement.
     * @param position Position of the argument, starting at 1.
     * @param arg typed argument.
     */
    public static void bindArgument(SqlStatement statement, int position, Object arg) {
        // Checks run in a fixed order, with null first, so a null argument becomes SQL NULL
        // instead of falling through to the exception.
        if (arg == null) {
            statement.bindNull(position);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(position, (byte[]) arg);
        } else if (arg instanceof Float) {
            // The Float is unboxed and widened to double, so 1.5f binds as 1.5.
            statement.bindDouble(position, (Float) arg);
        } else if (arg instanceof Double) {
            statement.bindDouble(position, (Double) arg);
        } else if (arg instanceof Long) {
            statement.bindLong(position, (Long) arg);
        } else if (arg instanceof Integer) {
            statement.bindLong(position, (Integer) arg);
        } else if (arg instanceof Short) {
            statement.bindLong(position, (Short) arg);
        } else if (arg instanceof Byte) {
            statement.bindLong(position, (Byte) arg);
        } else if (arg instanceof String) {
            statement.bindString(position, (String) arg);
        } else if (arg instanceof Boolean) {
            Boolean bool = (Boolean) arg;
            // True binds as 1 and false as 0.
            statement.bindLong(position, Boolean.TRUE.equals(bool) ? 1 : 0);
        } else {
            // An unsupported type, such as a Character, throws at this position. Earlier positions
            // stay bound.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + position
                    + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    public static void bindAllArguments(SqlStatement statement, Object[] bindArgs) {
        // Null binds nothing, and an empty array binds nothing too, since the loop never runs.
        if (bindArgs == null) {
            return;
        }
        int count = bindArgs.length;
        // Bind positions start at 1, but array indexes start at 0. For {"a", 5}, "a" binds at 1
        // and 5 binds as a long at 2.
        for (int i = 1; i <= count; i++) {
            Object arg = bindArgs[i - 1];
            bindArgument(statement, i, arg);
        }
    }
}
