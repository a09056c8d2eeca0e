/*
 * Each method fills a new Hashtable of string parameters and hands it, with a .json path and the
 * caller's tag and listener, to the inherited request method, returning its RequestHandle. Numbers
 * go through String.valueOf. Optional strings are left out when empty and some ids when zero, and
 * methods with nothing to send pass null instead of a map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * The consult (lead) requests CrmConsultApi sends: consult lists and types, hot tags, colleagues,
 * the student check, handing a lead to the public pool or to a colleague, registering a WeChat fan
 * as a consulter, and the third-party dial with its call-id query.
 */
public class ConsultService extends WebBaseApi {

    public ConsultService(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * Every int is sent even when zero; only keyword is optional. For example, offset 0, limit 20
     * and lastDays 7 are sent as "0", "20" and "7".
     */
    public RequestHandle getConsultListNew(Object tag, int clueType, int offset, int hasBlank, String keyword,
                                           int limit, int lastDays, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("clueType", String.valueOf(clueType));
        params.put("offset", String.valueOf(offset));
        params.put("hasBlank", String.valueOf(hasBlank));
        // Besides dropping an empty keyword, this check keeps a null one out of the Hashtable,
        // whose put throws NullPointerException on a null value.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("limit", String.valueOf(limit));
        params.put("lastDays", String.valueOf(lastDays));
        return request(tag, "/consult/list.json", params, callback);
    }

    /**
     * Takes no parameters, so null goes where the map would be.
     */
    public RequestHandle getConsultClassList(Object tag, ApiResultListener callback) {
        return request(tag, "/consult/classList.json", null, callback);
    }

    public RequestHandle getTagHot(Object tag, ApiResultListener callback) {
        return request(tag, "/consult/tagHot.json", null, callback);
    }

    /**
     * limit is a long and offset an int; both are sent as decimal strings.
     */
    public RequestHandle getWorkmateList(Object tag, int offset, long limit, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        return request(tag, "/consult/workmateList.json", params, callback);
    }

    /**
     * Same check as the IM side's: a zero id is left out of the request.
     */
    public RequestHandle isExistStu(Object tag, long consulterId, long userNumber, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // With both ids zero, the request goes out with no parameters.
        if (consulterId != 0) {
            params.put("consulterId", String.valueOf(consulterId));
        }
        if (userNumber != 0) {
            params.put("userNumber", String.valueOf(userNumber));
        }
        return request(tag, "/consult/isExistStu.json", params, callback);
    }

    /**
     * Hands the lead to a colleague.
     */
    public RequestHandle queryBetween(Object tag, long clueId, long staffId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("clueId", String.valueOf(clueId));
        // The staff id is sent under the key cascadeId, not staffId.
        params.put("cascadeId", String.valueOf(staffId));
        return request(tag, "/consult/passto.json", params, callback);
    }

    /**
     * Puts the lead back into the public pool.
     */
    public RequestHandle queryById(Object tag, long clueId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("clueId", String.valueOf(clueId));
        return request(tag, "/consult/push.json", params, callback);
    }

    public RequestHandle registerConsulter(Object tag, String weixin, String name, long clueId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Each value is sent only if present, so a fan with no lead (clueId 0) is registered
        // without clueId.
        if (!TextUtils.isEmpty(weixin)) {
            params.put("weixin", weixin);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (clueId != 0) {
            params.put("clueId", String.valueOf(clueId));
        }
        return request(tag, "/consult/registerConsulter.json", params, callback);
    }

    public RequestHandle callConsult(Object tag, long clueId, long userId, String calledNo, int callType, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Unlike the optional ids elsewhere, clueId and userId are always sent, zero included.
        params.put("clueId", String.valueOf(clueId));
        params.put("userId", String.valueOf(userId));
        if (!TextUtils.isEmpty(calledNo)) {
            params.put("calledNo", calledNo);
        }
        params.put("callType", String.valueOf(callType));
        return request(tag, "/consult/call.json", params, callback);
    }

    public RequestHandle queryByCallId(Object tag, String callId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // callId must not be null: it is put without a check, and Hashtable rejects null values.
        params.put("callId", callId);
        return request(tag, "/consult/callStatus.json", params, callback);
    }
}
