/*
 * Wraps the marketing activity endpoints of the server API. Each method packs its arguments into a
 * Hashtable of string parameters and passes it, with the caller's tag and listener, to sendRequest
 * from BaseApiClient, then returns the RequestHandle that call produces. Numbers are sent as
 * decimal strings from String.valueOf, and booleans are sent as "1" or "0". The class keeps no
 * state of its own beyond what the base client holds for the CampusContext, so the calls are
 * independent and can be made in any order. Because Hashtable rejects null values with a
 * NullPointerException, every String argument put into a map must be non-null.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.Hashtable;

public class ActivityApi extends BaseApiClient {

    /**
     * The campus context goes straight to the base client, which uses it for every request this
     * class sends.
     */
    public ActivityApi(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * A null parameter map is passed, so this request carries no parameters from this method.
     */
    public RequestHandle getConsultSave(Object tag, ApiResultListener callback) {
        return sendRequest(tag, "/marketing/activityMerge/saveConsultBaiJin.json", null, callback);
    }

    /**
     * 发布活动
     *
     * @param templateId      模板id
     * @param templateTypeId  模板类型
     * @param name            活动名称
     * @param startTime       开始时间戳
     * @param endTime         结束时间戳
     * @param enrollDeadline  报名截止时间戳
     * @param addressModel        活动地址信息
     * @param content         活动详情
     * @param customConf      活动字段设置
     * @param countLimit      活动人数
     */
    public RequestHandle addActivity(Object tag, long templateId, int templateTypeId, String name, long startTime, long endTime, long enrollDeadline, TXMapAddressModel addressModel, String content, String customConf, int countLimit, ApiResultListener callback) {
        // name, content and customConf are put without a null check, so a null for any of them
        // throws NullPointerException here, before any request is sent.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("templateId", String.valueOf(templateId));
        params.put("templateTypeId", String.valueOf(templateTypeId));
        params.put("name", name);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("enrollDeadline", String.valueOf(enrollDeadline));
        // The address is sent only when the model exists and has a positive id, serialized to
        // JSON. For example, an address with id 0 leaves the addressDetail key out of the request
        // entirely.
        if (addressModel != null && addressModel.id > 0) {
            params.put("addressDetail", JsonUtils.toJson(addressModel));
        }
        params.put("content", content);
        params.put("customConf", customConf);
        params.put("countLimit", String.valueOf(countLimit));
        return sendRequest(tag, "/activity/marketing/addActivity.json", params, callback);
    }

    /**
     * 删除活动
     */
    public RequestHandle deleteActivity(Object tag, long id, ApiResultListener callback) {
        // The id goes out under the key activityId, while getActivityDetail and modifyActivity
        // send theirs under id.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("activityId", String.valueOf(id));
        return sendRequest(tag, "/activity/marketing/deleteActivity.json", params, callback);
    }

    /**
     * 导出活动报名数据到邮箱
     *
     * @param id      活动id
     * @param toEmail 接收邮箱
     */
    public RequestHandle exportActivities(Object tag, long id, String toEmail, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // toEmail must be non-null because Hashtable refuses null values.
        params.put("id", String.valueOf(id));
        params.put("email", toEmail);
        return sendRequest(tag, "/activity/marketing/exportActivities.json", params, callback);
    }

    public RequestHandle getOrgActivityAmountInfo(Object tag, ApiResultListener callback) {
        // No parameters are passed for this endpoint.
        return sendRequest(tag, "/marketing/activityMerge/getOrgActivityAmountInfo.json", null, callback);
    }

    /**
     * 活动详情
     *
     * @param id       活动id
     */
    public RequestHandle getActivityDetail(Object tag, long id, ApiResultListener callback) {
        // getActivityDetailById builds the same single id parameter for the same endpoint, so both
        // methods send identical requests.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(id));
        return sendRequest(tag, "/activity/marketing/activityDetail.json", params, callback);
    }

    public RequestHandle getActivityDetailById(Object tag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(activityId));
        return sendRequest(tag, "/activity/marketing/activityDetail.json", params, callback);
    }


    /**
     * 活动报名列表
     *
     * @param activityId 活动id
     * @param enrollId   报名id
     */
    public RequestHandle getEnrollList(Object tag, long activityId, long enrollId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Both ids are always sent, even when they are zero.
        params.put("activityId", String.valueOf(activityId));
        params.put("enrollId", String.valueOf(enrollId));
        return sendRequest(tag, "/activity/marketing/enrollList.json", params, callback);
    }

    /**
     * 获取活动列表
     *
     * @param templateType      模版类型，大于0时才传
     * @param isSortedByPopular 是否按热度排序，0,1
     * @param isSortedByUpdate  是否按更新时间排序，0,1
     * @param status            活动状态，小于0时不传
     * @param pageNumber        页数
     * @param pageSize          每页大小
     */
    public RequestHandle getActivityList(Object tag, int templateType, boolean isSortedByPopular, boolean isSortedByUpdate, int status, int pageNumber, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // A templateType of zero or below is treated as no filter, so the key is omitted.
        if (templateType > 0) {
            params.put("templateType", String.valueOf(templateType));
        }
        // Only negative statuses are omitted. For example, status -1 sends no status key, while
        // status 0 sends "0".
        if (status > -1) {
            params.put("status", String.valueOf(status));
        }
        // Each sort flag is always sent, as "1" when true and "0" when false.
        params.put("isSortedByPopular", isSortedByPopular ? "1" : "0");
        params.put("isSortedByUpdate", isSortedByUpdate ? "1" : "0");
        // The page number goes out under the key pageNum, not pageNumber.
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        return sendRequest(tag, "/marketing/activityMerge/activityList.json", params, callback);
    }

    /**
     * 活动分享数据
     *
     * @param id       活动id
     */
    public RequestHandle getActivityShare(Object tag, long id, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The activity id is sent under the key id.
        params.put("id", String.valueOf(id));
        return sendRequest(tag, "/activity/marketing/activityShare.json", params, callback);
    }

    /**
     * 访问统计
     *
     * @param activityId 活动id
     */
    public RequestHandle getAccessStatistics(Object tag, long activityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // This endpoint takes the id under activityId.
        params.put("activityId", String.valueOf(activityId));
        return sendRequest(tag, "/activity/marketing/accessStatistics.json", params, callback);
    }

    /**
     * 自定义模版列表
     *
     * @param templateType      模版类型，大于0时才传
     * @param isSortedByPopular 是否按热度排序，0,1
     * @param isSortedByUpdate  是否按更新时间排序，0,1
     * @param pageNumber        页数
     * @param pageSize          每页大小
     */
    public RequestHandle getTemplateList(Object tag, int templateType, boolean isSortedByPopular, boolean isSortedByUpdate, int pageNumber, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The same template filter as getActivityList applies, but this list has no status filter.
        if (templateType > 0) {
            params.put("templateType", String.valueOf(templateType));
        }
        params.put("isSortedByPopular", isSortedByPopular ? "1" : "0");
        params.put("isSortedByUpdate", isSortedByUpdate ? "1" : "0");
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        return sendRequest(tag, "/marketing/activityMerge/templateList.json", params, callback);
    }

    /**
     * 修改活动
     *
     * @param id              活动id
     * @param templateId      模板id
     * @param templateTypeId  模板类型
     * @param name            活动名称
     * @param startTime       开始时间戳
     * @param endTime         结束时间戳
     * @param enrollDeadline  报名截止时间戳
     * @param addressModel    活动地址信息
     * @param content         活动详情
     * @param customConf      活动字段设置
     * @param countLimit      活动人数
     */
    public RequestHandle modifyActivity(Object tag, long id, long templateId, int templateTypeId, String name, long startTime, long endTime, long enrollDeadline, TXMapAddressModel addressModel, String content, String customConf, int countLimit, ApiResultListener callback) {
        // The parameter set matches addActivity plus the activity id, and it is posted to
        // modActivity.json instead.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(id));
        params.put("templateId", String.valueOf(templateId));
        params.put("templateTypeId", String.valueOf(templateTypeId));
        params.put("name", name);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("enrollDeadline", String.valueOf(enrollDeadline));
        // The same address rule as addActivity applies, so when the model is null or its id is
        // zero or below, no addressDetail key is sent.
        if (addressModel != null && addressModel.id > 0) {
            params.put("addressDetail", JsonUtils.toJson(addressModel));
        }
        params.put("content", content);
        params.put("customConf", customConf);
        params.put("countLimit", String.valueOf(countLimit));
        return sendRequest(tag, "/activity/marketing/modActivity.json", params, callback);
    }

    /**
     * 修改活动状态
     *
     * @param activityId 活动id
     * @param status     活动状态
     */
    public RequestHandle updateActivityStatus(Object tag, long activityId, int status, ApiResultListener callback) {
        // The same modActivity.json endpoint is used as modifyActivity, but only id and status are
        // sent.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(activityId));
        params.put("status", String.valueOf(status));
        return sendRequest(tag, "/activity/marketing/modActivity.json", params, callback);
    }

}
