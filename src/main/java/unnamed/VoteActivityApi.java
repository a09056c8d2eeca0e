/*
 * Client for the marketing vote endpoints. Each method puts its arguments as strings into a new
 * Hashtable and sends them with BaseApiClient.get to a fixed path. It returns the RequestHandle,
 * and the result goes to the callback. Booleans are sent as "1" or "0", except adStatus, which
 * uses "1" or "2". Optional text fields are left out when they are null or empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class VoteActivityApi extends BaseApiClient {
    public VoteActivityApi(CampusContext host) {
        super(host);
    }

    /**
     * Creates a vote activity from a template id. Hashtable rejects null values, so name, content
     * and voteOptions must not be null, or put throws NullPointerException.
     */
    public RequestHandle addVoteActivity(Object requestTag, long templateId
            , String name, long startTime, long endTime, int countLimit, String content
            , boolean isFold, String voteOptions, boolean adStatus, String slogan
            , String adUrl, String topPic, int colNum, boolean isShowTopPic, boolean isRankSort
            , boolean isVotedByDay, int infoFillStatus, ApiResultListener callback) {

        Hashtable<String, String> params = new Hashtable<>();
        params.put("templateId", String.valueOf(templateId));
        params.put("name", name);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("countLimit", String.valueOf(countLimit));
        params.put("content", content);
        // Folding is sent as "1" when true and "0" when false.
        params.put("isFold", isFold ? "1" : "0");
        params.put("voteOptions", voteOptions);
        // adStatus uses "1" for true and "2" for false, unlike the other flags.
        params.put("adStatus", adStatus ? "1" : "2");
        params.put("infoFillStatus", String.valueOf(infoFillStatus));
        // TextUtils.isEmpty treats null as empty, so these three keys are added only when the text
        // has a value. That also keeps null out of the Hashtable.
        if (!TextUtils.isEmpty(slogan)) {
            params.put("slogan", slogan);
        }
        if (!TextUtils.isEmpty(adUrl)) {
            params.put("adUrl", adUrl);
        }
        if (!TextUtils.isEmpty(topPic)) {
            params.put("topPic", topPic);
        }
        // Layout and ranking fields are always sent, even when their values are zero or false.
        params.put("colNum", String.valueOf(colNum));
        params.put("isShowTopPic", isShowTopPic ? "1" : "0");
        params.put("isRankSort", isRankSort ? "1" : "0");
        params.put("isVotedByDay", isVotedByDay ? "1" : "0");

        return get(requestTag, "/marketing/vote/addVoteActivity.json", params, callback);
    }

    /**
     * Sends only the activity id for deletion.
     */
    public RequestHandle deleteVoteActivity(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/deleteVoteActivity.json", params, callback);
    }

    /**
     * The account is sent under the key "email". It must not be null, because Hashtable would
     * throw.
     */
    public RequestHandle exportVoteStatistics(Object requestTag, long activityId, String account, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("email", account);
        return get(requestTag, "/marketing/vote/exportVoteStatistics.json", params, callback);
    }

    /**
     * Requests the full detail of one activity by id.
     */
    public RequestHandle activityDetail(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/activityDetail.json", params, callback);
    }

    /**
     * The same single-id request shape is used for the user count, share, access count and
     * statistics endpoints below.
     */
    public RequestHandle activityUserCount(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/activityUserCount.json", params, callback);
    }

    public RequestHandle activityShare(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/activityShare.json", params, callback);
    }

    public RequestHandle accessUserCount(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/accessUserCount.json", params, callback);
    }

    public RequestHandle voteStatistics(Object requestTag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        return get(requestTag, "/marketing/vote/voteStatistics.json", params, callback);
    }

    /**
     * Sends an empty parameter map to a wechat path rather than a vote path.
     */
    @Deprecated
    public RequestHandle bindInfo(Object requestTag, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        return get(requestTag, "/marketing/wechat/bindInfo.json", params, callback);
    }

    /**
     * Same parameters and encoding as addVoteActivity, except that activityId replaces templateId
     * to name the activity being changed. The same non-null rule applies to name, content and
     * voteOptions.
     */
    public RequestHandle modifyVoteActivity(Object requestTag, long activityId
            , String name, long startTime, long endTime, int countLimit, String content
            , boolean isFold, String voteOptions, boolean adStatus, String slogan
            , String adUrl, String topPic, int colNum, boolean isShowTopPic, boolean isRankSort
            , boolean isVotedByDay, int infoFillStatus, ApiResultListener callback) {

        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("name", name);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("countLimit", String.valueOf(countLimit));
        params.put("content", content);
        params.put("isFold", isFold ? "1" : "0");
        params.put("voteOptions", voteOptions);
        // adStatus is again encoded as "1" or "2".
        params.put("adStatus", adStatus ? "1" : "2");
        params.put("infoFillStatus", String.valueOf(infoFillStatus));
        // Empty or null optional fields are left out, so the request carries only the keys with
        // values.
        if (!TextUtils.isEmpty(slogan)) {
            params.put("slogan", slogan);
        }
        if (!TextUtils.isEmpty(adUrl)) {
            params.put("adUrl", adUrl);
        }
        if (!TextUtils.isEmpty(topPic)) {
            params.put("topPic", topPic);
        }
        params.put("colNum", String.valueOf(colNum));
        params.put("isShowTopPic", isShowTopPic ? "1" : "0");
        params.put("isRankSort", isRankSort ? "1" : "0");
        params.put("isVotedByDay", isVotedByDay ? "1" : "0");

        return get(requestTag, "/marketing/vote/modifyVoteActivity.json", params, callback);
    }

    /**
     * The status is sent as its decimal string, for example 2 becomes "2".
     */
    public RequestHandle modifyStatus(Object requestTag, long activityId, int status, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(activityId));
        params.put("status", String.valueOf(status));
        return get(requestTag, "/marketing/vote/modifyStatus.json", params, callback);
    }
}
