/*
 * Measures time spent on named pages and stores it in shared preferences. startPage records a
 * start timestamp and endPage turns it into a PageRecord with the elapsed milliseconds.
 * saveRecords appends those records to a semicolon-separated string under "activities", and
 * readRecords parses that string back. The start-time map and the record list are each locked on
 * their own object while they are used.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageDurationTracker {
    public final Map<String, Long> pageStartTimes = new HashMap<>();
    public final ArrayList<PageRecord> pageRecords = new ArrayList<>();

    public static List<u.aly.bg> readRecords(SharedPreferences spr) {
        String data = spr.getString("activities", "");
        // An empty string, meaning nothing has been stored, yields null rather than an empty list.
        if ("".equals(data)) {
            return null;
        }

        ArrayList<u.aly.bg> pages = new ArrayList<u.aly.bg>();
        try {
            // Empty segments are skipped. A parse failure stops the loop but keeps the entries
            // already parsed.
            String[] items = data.split(";");
            for (int i = 0; i < items.length; ++i) {
                if (TextUtils.isEmpty(items[i])) {
                    continue;
                }
                JsonPairParser stat = new JsonPairParser(items[i]);
                pages.add(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pages.size() > 0) {
            return pages;
        } else {
            return null;
        }
    }

    public void endLongestPage() {
        String pageName = null;
        long max = 0;
        synchronized (pageStartTimes) {
            // This picks the largest start timestamp, which is the most recently started page
            // still open.
            for (Map.Entry<String, Long> entry : pageStartTimes.entrySet()) {
                if (entry.getValue() > max) {
                    max = entry.getValue();
                    pageName = entry.getKey();
                }
            }
        }
        if (pageName != null) {
            endPage(pageName);
        }
    }

    public void saveRecords(Context c) {
        SharedPreferences sp = SharedPrefsUtil.getGeneralPrefs(c);
        SharedPreferences.Editor edit = sp.edit();
        if (pageRecords.size() > 0) {
            String s = sp.getString("activities", "");
            StringBuilder sb = new StringBuilder();
            // Existing data is kept and the new records are appended. For example, "[\"a\",5]"
            // plus a record p lasting 120 ms becomes "[\"a\",5];[\"p\",120]" once the trailing
            // separator is dropped.
            if (!TextUtils.isEmpty(s)) {
                sb.append(s);
                sb.append(";");
            }
            synchronized (pageRecords) {
                for (PageRecord record : pageRecords) {
                    sb.append(String.format("[\"%s\",%d]", record.name, record.duration))
                            .append(";");
                }
                // Records are cleared under the same lock, so each is written only once.
                pageRecords.clear();
            }
            sb.deleteCharAt(sb.length() - 1);
            edit.remove("activities");
            edit.putString("activities", sb.toString());
        }
        // commit runs even when nothing was added, and it writes synchronously.
        edit.commit();
    }

    public void startPage(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            synchronized (pageStartTimes) {
                // Starting a page again before ending it overwrites its start time.
                pageStartTimes.put(pageName, System.currentTimeMillis());
            }
        }
    }

    public void endPage(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            Long startTime;
            synchronized (pageStartTimes) {
                startTime = pageStartTimes.remove(pageName);
            }
            // Ending a page that was never started logs a warning and records nothing.
            if (startTime == null) {
                AnalyticsLog.logWarning("MobclickAgent",
                        String.format("please call 'onPageStart(%s)' before onPageEnd", pageName));
                return;
            }
            long duration = System.currentTimeMillis() - startTime;
            synchronized (pageRecords) {
                pageRecords.add(new PageRecord(pageName, duration));
            }
        }
    }

}
