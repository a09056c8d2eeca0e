/*
 * Builds GET requests for campus statistics and ranking endpoints on top of KeApi's get. Each
 * method puts a start/end time pair into a string-keyed Hashtable, adds a scope for some rankings,
 * and passes it to get with the caller's tag and listener. It returns the handle that get
 * produces. The three campusRanking calls fetch campus-wide figures for a time range. The six
 * ranking calls fetch ranking lists, and only the income, student-count and class-volume rankings
 * take a scope.
 */
package unnamed;

import java.util.Hashtable;

public class CampusRankingApi extends KeApi {
    public CampusRankingApi(CampusContext context) {
        super(context);
    }

    /**
     * The tag and callback are passed to get unchanged, and get's handle is returned directly.
     * Nothing here sends the request or waits for the result.
     */
    public RequestHandle getCampusStudentCount(Object tag, long start, long end, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        // Hashtable rejects null values, but String.valueOf of a primitive long never returns
        // null. The times are sent as plain decimal strings with no check that start precedes end
        // or that either is positive.
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        return get(tag, "/campusRanking/studentCount.json", param, callback);
    }

    /**
     * Takes the same startTime/endTime pair as getCampusStudentCount, sent to the studentTimes
     * endpoint.
     */
    public RequestHandle getCampusStudentTimes(Object tag, long start, long end, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        return get(tag, "/campusRanking/studentTimes.json", param, callback);
    }

    /**
     * Takes the same startTime/endTime pair, sent to the income endpoint; no scope parameter is
     * sent.
     */
    public RequestHandle getCampusIncome(Object tag, long start, long end, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        return get(tag, "/campusRanking/income.json", param, callback);
    }

    // 营业额排行榜
    public RequestHandle getIncomeRanking(Object tag, long start, long end, int scope, ApiResultListener callback) {
        // The scope int is sent as its decimal text without any range check, so any value reaches
        // the server as given.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        param.put("scope", String.valueOf(scope));
        return get(tag, "/ranking/income.json", param, callback);
    }

    // 成本排行榜
    public RequestHandle getCostRanking(Object tag, long start, long end, ApiResultListener callback) {
        // Cost and profit rankings send only the time range; they have no scope parameter.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        return get(tag, "/ranking/cost.json", param, callback);
    }

    // 毛利排行榜
    public RequestHandle getProfitRanking(Object tag, long start, long end, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        return get(tag, "/ranking/profit.json", param, callback);
    }

    // 学员数排行榜
    public RequestHandle getStudentCountRanking(Object tag, long start, long end, int scope, ApiResultListener callback) {
        // The keys startTime, endTime and scope must match what the server expects for this
        // endpoint, since nothing here maps or validates them.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        param.put("scope", String.valueOf(scope));
        return get(tag, "/ranking/studentCount.json", param, callback);
    }

    // 上课量排行榜
    public RequestHandle getStudentTimesRanking(Object tag, long start, long end, int scope, ApiResultListener callback) {
        // Uses the same three parameters as getStudentCountRanking, so the two calls differ only
        // in the endpoint path.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("startTime", String.valueOf(start));
        param.put("endTime", String.valueOf(end));
        param.put("scope", String.valueOf(scope));
        return get(tag, "/ranking/studentTimes.json", param, callback);
    }
}
