/*
 * Holds the fields of a server reply: a numeric code, a message, extra and detail strings, and
 * paging counters. toString prints only the tag, code and msg.
 */
package unnamed;

public class ApiResult {

    public static final String TAG = "m9";

    public long code;
    public String msg;
    public String extra;
    public Counters stats;
    public String detail;

    @Override
    public String toString() {

        // The buffer starts with TAG, so the output reads like "m9 [code:0, msg:ok]".
        StringBuffer sb = new StringBuffer(TAG);
        sb.append(" [code:").append(code)
                .append(", msg:").append(msg).append("]");

        return sb.toString();
    }

    public static class Counters {
        public int currentPage;
        public int currentPageCount;
        public int pageSize;
        public int totalCount;
    }
}
