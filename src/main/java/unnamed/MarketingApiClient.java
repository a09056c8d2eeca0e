/*
 * Builds the query of each lucky draw request and sends it with the inherited get, returning its
 * RequestHandle; the listener gets the raw reply. Numbers are turned into strings with
 * String.valueOf and flags into digit strings. Every request except the WeChat bind lookup starts
 * from idParams, so the draw's id always travels under the key activityId. Create and update share
 * luckDrawParams and differ only in adding templateId or activityId.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Requests of the lucky draw feature; every value goes out as a string.
 */
public class MarketingApiClient extends BaseApiClient {
    public MarketingApiClient(CampusContext context) {
        super(context);
    }

    /**
     * Returns a new Hashtable on each call, so callers may add keys freely. Hashtable refuses null
     * values, so every value put here and in the other builders must be non-null, or put throws
     * NullPointerException.
     */
    public Hashtable<String, String> idParams(long luckDrawId) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(luckDrawId));
        return params;
    }

    /** Deletes the lucky draw (the detail screen's delete). */
    public RequestHandle fetchPrizeStatus(Object tag, long luckDrawId, ApiResultListener callback) {
        return get(tag, "/marketing/luckDraw/deleteActivity.json", idParams(luckDrawId), callback);
    }

    /**
     * candidateIds is one string passed through as given; a null one makes Hashtable.put throw
     * before any request is sent.
     */
    public RequestHandle sendSmsNotice(Object tag, long luckDrawId, String candidateIds, ApiResultListener callback) {
        Hashtable<String, String> params = idParams(luckDrawId);
        params.put("candidateIds", candidateIds);
        return get(tag, "/marketing/luckDraw/sendSms.json", params, callback);
    }

    /** Mails the winner list to an address (the winner list's export). */
    public RequestHandle sendPrizeNotice(Object tag, long luckDrawId, String email, ApiResultListener callback) {
        Hashtable<String, String> params = idParams(luckDrawId);
        params.put("email", email);
        return get(tag, "/marketing/luckDraw/exportWinners.json", params, callback);
    }

    public RequestHandle fetchLuckDrawDetail(Object tag, long luckDrawId, ApiResultListener callback) {
        return get(tag, "/marketing/luckDraw/activityDetail.json", idParams(luckDrawId), callback);
    }

    /**
     * Example: templateId 3 adds "templateId" = "3" to the shared fields; no activityId is sent.
     */
    public RequestHandle createLuckDraw(Object tag, long templateId, String name, long startTime, long endTime,
                                        int countLimit, String description, String detail, boolean isFold,
                                        String prizes, boolean adStatus, String slogan, String adUrl,
                                        int infoFillStatus, ApiResultListener callback) {
        Hashtable<String, String> params = luckDrawParams(name, startTime, endTime, countLimit, description, detail,
                isFold, prizes, adStatus, slogan, adUrl, infoFillStatus);
        params.put("templateId", String.valueOf(templateId));
        return get(tag, "/marketing/luckDraw/addActivity.json", params, callback);
    }

    /**
     * Same fields as createLuckDraw, but keyed by activityId instead of templateId, and sent to
     * modifyActivity.
     */
    public RequestHandle updateLuckDraw(Object tag, long luckDrawId, String name, long startTime, long endTime,
                                        int countLimit, String description, String detail, boolean isFold,
                                        String prizes, boolean adStatus, String slogan, String adUrl,
                                        int infoFillStatus, ApiResultListener callback) {
        Hashtable<String, String> params = luckDrawParams(name, startTime, endTime, countLimit, description, detail,
                isFold, prizes, adStatus, slogan, adUrl, infoFillStatus);
        params.put("activityId", String.valueOf(luckDrawId));
        return get(tag, "/marketing/luckDraw/modifyActivity.json", params, callback);
    }

    /**
     * Required fields (name, times, countLimit, prizes, infoFillStatus and the two flags) are
     * always put, so name and prizes must not be null. Description, detail, slogan and adUrl are
     * put only when non-empty, so an empty or null one is left out rather than sent blank.
     */
    public Hashtable<String, String> luckDrawParams(String name, long startTime, long endTime, int countLimit,
                                                    String description, String detail, boolean isFold, String prizes,
                                                    boolean adStatus, String slogan, String adUrl, int infoFillStatus) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("name", name);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("countLimit", String.valueOf(countLimit));
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        if (!TextUtils.isEmpty(detail)) {
            params.put("detail", detail);
        }
        // isFold maps true to "1" and false to "0".
        params.put("isFold", isFold ? "1" : "0");
        params.put("prizes", prizes);
        // adStatus uses a different pair: true gives "1" but false gives "2", not "0".
        params.put("adStatus", adStatus ? "1" : "2");
        if (!TextUtils.isEmpty(slogan)) {
            params.put("slogan", slogan);
        }
        if (!TextUtils.isEmpty(adUrl)) {
            params.put("adUrl", adUrl);
        }
        params.put("infoFillStatus", String.valueOf(infoFillStatus));
        return params;
    }

    /**
     * activityUserCount here and accessUserCount in fetchVisitorStats are two distinct endpoints
     * that take only the draw's id.
     */
    public RequestHandle fetchVisitorCount(Object tag, long luckDrawId, ApiResultListener callback) {
        return get(tag, "/marketing/luckDraw/activityUserCount.json", idParams(luckDrawId), callback);
    }

    public RequestHandle fetchVisitorStats(Object tag, long luckDrawId, ApiResultListener callback) {
        return get(tag, "/marketing/luckDraw/accessUserCount.json", idParams(luckDrawId), callback);
    }

    /** One page of winners after the winner lastId (0: the first page). */
    public RequestHandle fetchWinners(Object tag, long luckDrawId, long lastId, ApiResultListener callback) {
        Hashtable<String, String> params = idParams(luckDrawId);
        params.put("lastId", String.valueOf(lastId));
        return get(tag, "/marketing/luckDraw/winnerList.json", params, callback);
    }

    /**
     * The only request without idParams: an empty table, since it reads the campus's WeChat
     * binding rather than a draw.
     */
    public RequestHandle fetchWeixinBind(Object tag, ApiResultListener callback) {
        return get(tag, "/marketing/wechat/bindInfo.json", new Hashtable<String, String>(), callback);
    }

    /**
     * Sends status to the modifyStatus endpoint as a decimal string, e.g. 2 gives "2".
     */
    public RequestHandle fetchLuckDrawStatus(Object tag, long luckDrawId, int status, ApiResultListener callback) {
        Hashtable<String, String> params = idParams(luckDrawId);
        params.put("status", String.valueOf(status));
        return get(tag, "/marketing/luckDraw/modifyStatus.json", params, callback);
    }

    public RequestHandle fetchShareInfo(Object tag, long luckDrawId, ApiResultListener callback) {
        return get(tag, "/marketing/luckDraw/activityShare.json", idParams(luckDrawId), callback);
    }
}
