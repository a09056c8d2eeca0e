/*
 * Static helpers for SQL on a WCDB database. They quote string literals, class Java values into
 * column type codes, class a statement by its first three letters, and run a query that yields one
 * long.
 */
package unnamed;

import com.tencent.wcdb.database.SQLiteDatabase;

public final class SqlUtils {

    private static final int TYPE_NULL    = 0;
    private static final int TYPE_INTEGER = 1;
    private static final int TYPE_FLOAT   = 2;
    private static final int TYPE_TEXT    = 3;
    private static final int TYPE_BLOB    = 4;

    private static final int TYPE_UNKNOWN = 99;


    private static final int STRIP_CHAR = 'A' - 'a';

    /**
     * x must not be null. Each single quote is doubled inside the outer quotes, so O'Brien becomes
     * 'O''Brien'; strings without quotes are copied in one append.
     */
    public static void appendQuoted(StringBuilder s, String x) {
        s.append('\'');
        if (x.indexOf('\'') != -1) {
            int n = x.length();
            for (int i = 0; i < n; ++i) {
                char c = x.charAt(i);
                if (c == '\'') {
                    s.append('\'');
                }
                s.append(c);
            }
        } else {
            s.append(x);
        }
        s.append('\'');
    }

    public static int computeLimit(int base, int group)
    {
        // Uses integer division and is floored at zero. Base 10 and group 8 give 10 - 2 = 8, while
        // base 1 and group 9 give 0.
        return Math.max(base - group / 3, 0);
    }

    /**
     * 把前三个字符（小写转大写）按字节打包成一个整数，遇到非ASCII字符返回0
     */
    public static int packPrefix(String name) {
        // name must hold at least three characters. Each lowercase letter becomes uppercase by
        // adding STRIP_CHAR (-32), and each character lands in its own byte with the first one
        // lowest: "sel" gives 83 + 69*256 + 76*65536 = 4998483.
        int result = 0;
        for (int i = 0; i < 3; i++) {
            int chVal = name.charAt(i);
            if (chVal >= 'a' && chVal <= 'z') {
                chVal += STRIP_CHAR;
            } else if (chVal >= 128) {
                return 0;
            }
            result |= (chVal & 0x7f) << (8 * i);
        }
        return result;
    }


    /**
     * 按前三个字母识别SQL语句的类型
     */
    public static int typeCodeOf(String x) {
        // The string is trimmed first, and the length check keeps packPrefix from reading past the
        // end. A non-ASCII prefix packs to 0, which matches no case and gives TYPE_UNKNOWN.
        x = x.trim();
        if (x.length() < 3) {
            return TYPE_UNKNOWN;
        }

        switch (packPrefix(x)) {

            case 4279873: // "ANA"
            case 5522756: // "DET"
                return 9;

            case 4280912: // "PRA"
                return 7;

            case 4476485: // "END"
            case 5066563: // "COM"
                return 5;

            case 4477013: // "UPD"
            case 4998468: // "DEL"
            case 5260626: // "REP"
            case 5459529: // "INS"
                return 2;

            case 4543043: // "CRE"
            case 5198404: // "DRO"
            case 5524545: // "ALT"
                return 8;

            case 4670786: // "BEG"
                return 4;

            case 4998483: // "SEL"
                return 1;

            case 5001042: // "ROL"
                return 6;

            case 5526593: // "ATT"
                return 3;

            default:
                return TYPE_UNKNOWN;
        }
    }



    public static int sqlTypeOf(Object value) {
        // The checks run in order; anything not matched, such as a String or a Boolean, is classed
        // as text.
        if (value == null) {
            return TYPE_NULL;
        } else if (value instanceof byte[]) {
            return TYPE_BLOB;
        } else if (value instanceof Float || value instanceof Double) {
            return TYPE_FLOAT;
        } else if (value instanceof Long || value instanceof Integer
                || value instanceof Short || value instanceof Byte) {
            return TYPE_INTEGER;
        } else {
            return TYPE_TEXT;
        }
    }

    public static long queryForLong(SQLiteDatabase db, String query, String[] bindArgs) {
        kp1 program = db.v(query);
        // The program is closed in finally, so it is closed even when executeCountQuery throws.
        try {
            return executeCountQuery(program, bindArgs);
        } finally {
            program.close();
        }
    }

    public static long executeCountQuery(kp1 program, String[] bindArgs) {
        program.t(bindArgs);
        long count = program.F();
        return count;
    }

    public static boolean equalsNullable(Object a, Object b) {
        // True for two nulls or for the same reference; a null a never calls equals.
        return (a == b) || (a != null && a.equals(b));
    }

    public static String quote(String str) {
        StringBuilder result = new StringBuilder();
        appendQuoted(result, str);
        return result.toString();
    }

    public static int indexOfId(String[] columnNames) {
        // Returns the index of the first exact, case-sensitive match of "_id", or -1 when there is
        // none.
        for (int i = 0, n = columnNames.length; i < n; i++) {
            if (columnNames[i].equals("_id")) {
                return i;
            }
        }
        return -1;
    }
}
