package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * 裂变活动Api
 */

public class ReferralApi extends BaseApiClient {
    /**
     * Builds form parameters for the referral activity endpoints and sends them through the base
     * request helper.
     */
    public ReferralApi(CampusContext host) {
        super(host);
    }

    /**
     * 添加裂变活动
     *
     * @param tag          请求池标识
     * @param templateId   模板Id
     * @param title        活动主标题
     * @param subTitle     活动子标题
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param gifts        奖品数组的json数据
     * @param topPicUrl    顶部图片url
     * @param contact      联系方式
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle addActivity(Object tag, long templateId, String title, String subTitle,
                                             long startTime, long endTime, String contact, String gifts, String topPicUrl, ApiResultListener resultCallback) {
        // Hashtable rejects null values, so callers must pass non-null strings for every field put
        // without a check.
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("templateId", String.valueOf(templateId));
        hashtable.put("title", title);
        hashtable.put("subTitle", subTitle);
        hashtable.put("startTime", String.valueOf(startTime));
        hashtable.put("endTime", String.valueOf(endTime));
        hashtable.put("gifts", gifts);
        // The picture URL is sent only when non-empty; otherwise the key is left out.
        if (!TextUtils.isEmpty(topPicUrl)) {
            hashtable.put("topPicUrl", topPicUrl);
        }
        hashtable.put("contact", contact);
        // Parameter order does not affect the form sent, since Hashtable keeps no order.
        return request(tag, "/marketing/referral/addActivity.json", hashtable, resultCallback);
    }

    /**
     * 编辑裂变活动
     *
     * @param tag          请求池标识
     * @param id           活动Id
     * @param templateId   模板Id
     * @param title        活动主标题
     * @param subTitle     活动子标题
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param gifts        奖品数组的json数据
     * @param topPicUrl    顶部图片url
     * @param contact      联系方式
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle modifyActivity(Object tag, long id, long templateId, String title, String subTitle,
                                                long startTime, long endTime, String contact, String gifts, String topPicUrl, ApiResultListener resultCallback) {
        // Same fields as addActivity, plus activityId naming the activity to change.
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("activityId", String.valueOf(id));
        hashtable.put("templateId", String.valueOf(templateId));
        hashtable.put("title", title);
        hashtable.put("subTitle", subTitle);
        hashtable.put("startTime", String.valueOf(startTime));
        hashtable.put("endTime", String.valueOf(endTime));
        hashtable.put("gifts", gifts);
        // Leaving the picture out when empty means the request carries no topPicUrl key at all.
        if (!TextUtils.isEmpty(topPicUrl)) {
            hashtable.put("topPicUrl", topPicUrl);
        }
        hashtable.put("contact", contact);
        return request(tag, "/marketing/referral/modifyActivity.json", hashtable, resultCallback);
    }

    /**
     * 修改裂变活动状态
     *
     * @param tag          请求池标识
     * @param id           活动Id
     * @param status       状态
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle modifyStatus(Object tag, long id, int status, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("activityId", String.valueOf(id));
        // The status is sent as its decimal string; the shown code puts no range on it.
        hashtable.put("status", String.valueOf(status));
        return request(tag, "/marketing/referral/modifyStatus.json", hashtable, resultCallback);
    }

    /**
     * 删除裂变活动
     *
     * @param tag            请求池标识
     * @param id             活动Id
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle deleteActivity(Object tag, long id, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // Only the id is sent; the result comes back through the callback.
        hashtable.put("activityId", String.valueOf(id));
        return request(tag, "/marketing/referral/deleteActivity.json", hashtable, resultCallback);
    }

    /**
     * 结算
     *
     * @param tag            请求池标识
     * @param activityId     活动id
     * @param brokerPhone    经纪人手机号
     * @param month          结算月份
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle settleCommission(Object tag, long activityId, String brokerPhone, String month, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("activityId", String.valueOf(activityId));
        // brokerPhone and month go into the Hashtable unchecked, so neither may be null.
        hashtable.put("brokerPhone", brokerPhone);
        hashtable.put("month", month);
        return request(tag, "/marketing/referral/commisionSettle.json", hashtable, resultCallback);
    }

    /**
     * 查看结算详情
     *
     * @param tag            请求池标识
     * @param actuibityId    活动id
     * @param month          结算月份
     * @param brokerPhone    经纪人手机号
     * @param lastId         上次分页id
     * @param status         状态
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getCommissionDetail(Object tag, long actuibityId, String month, String brokerPhone, long lastId, int status, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // The parameter spelled actuibityId is sent under the key activityId.
        hashtable.put("activityId", String.valueOf(actuibityId));
        hashtable.put("month", month);
        hashtable.put("status", String.valueOf(status));
        hashtable.put("brokerPhone", brokerPhone);
        // lastId is sent as given, for paging from the last row received.
        hashtable.put("lastId", String.valueOf(lastId));
        return request(tag, "/marketing/referral/commisionDetail.json", hashtable, resultCallback);
    }

    /**
     * 提成状态
     *
     * @param tag            请求池标识
     * @param activityId     活动id
     * @param month          月份
     * @param pageNum        分页参数
     * @param status         状态
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getCommissionList(Object tag, long activityId, int status, String month, long pageNum, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(activityId));
      // Unlike the other list calls, this one pages by page number, not by last id.
      hashtable.put("pageNum", String.valueOf(pageNum));
      // month is put unchecked and must not be null.
      hashtable.put("month", month);
      hashtable.put("status", String.valueOf(status));
      return request(tag, "/marketing/referral/commisionList.json", hashtable, resultCallback);
    }

    /**
     * 获取活动分享数据
     *
     * @param tag            请求池标识
     * @param id             活动Id
      * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getActivityShare(Object tag, long id, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      // Sends only the activity id.
      hashtable.put("activityId", String.valueOf(id));
      return request(tag, "/marketing/referral/activityShare.json", hashtable, resultCallback);
    }

    /**
     * 获取活动访问量
     *
     * @param tag            请求池标识
     * @param id             活动Id
      * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getAccessUserCount(Object tag, long id, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      // Sends only the activity id.
      hashtable.put("activityId", String.valueOf(id));
      return request(tag, "/marketing/referral/accessUserCount.json", hashtable, resultCallback);
    }

    /**
     * 经纪人拉赦列表
     *
     * @param tag            请求池标识
     * @param id             活动Id
     * @param lastId         列表lastId
      * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getBrokerList(Object tag, long id, long lastId, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(id));
      // Pages by the last id received.
      hashtable.put("lastId", String.valueOf(lastId));
      return request(tag, "/marketing/referral/brokerList.json", hashtable, resultCallback);
    }

    /**
     * 带看客户列表
     *
     * @param tag            请求池标识
     * @param id             活动Id
     * @param lastId         列表lastId
      * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getCustomerList(Object tag, long id, long lastId, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(id));
      // Pages by the last id received, like the broker list.
      hashtable.put("lastId", String.valueOf(lastId));
      return request(tag, "/marketing/referral/customers.json", hashtable, resultCallback);
    }

    /**
     * 裂变营销活动详情
     *
     * @param tag            请求池标识
     * @param id             活动Id
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle getActivityDetail(Object tag, long id, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // Sends only the activity id.
        hashtable.put("activityId", String.valueOf(id));
        return request(tag, "/marketing/referral/activityDetail.json", hashtable, resultCallback);
    }

    /**
     * Marks a gift on one record, sending both ids as decimal strings.
     */
    public RequestHandle markGift(Object tag, long recordId, long giftId, ApiResultListener resultCallback) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("recordId", String.valueOf(recordId));
        hashtable.put("giftId", String.valueOf(giftId));
        return request(tag, "/marketing/referral/markGift.json", hashtable, resultCallback);
    }

    /**
     * 导出经纪人领取记录
     *
     * @param tag            请求池标识
     * @param activityId     活动Id
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle exportBroker(Object tag, long activityId, String email, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(activityId));
      // email must not be null, since Hashtable rejects null values.
      hashtable.put("email", email);
      return request(tag, "/marketing/referral/exportBroker.json", hashtable, resultCallback);
    }

    /**
     * 导出用户领取记录
     *
     * @param tag            请求池标识
     * @param activityId     活动Id
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle exportCustomer(Object tag, long activityId, String email, ApiResultListener resultCallback) {
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(activityId));
      // email must not be null, since Hashtable rejects null values.
      hashtable.put("email", email);
      return request(tag, "/marketing/referral/exportCustomer.json", hashtable, resultCallback);
    }

    /**
     * 导出提成结算记录
     *
     * @param tag            请求池标识
     * @param activityId     活动Id
     * @param resultCallback 结果回调
     * @return 发送请求的请求句柄
     */
    public RequestHandle exportCommissionSettlement(Object tag, long activityId, String email, String needSettleMentedMonth, String settleMentedMonth, ApiResultListener resultCallback) {
      // Sends both month strings under their own keys; neither may be null.
      Hashtable<String, String> hashtable = new Hashtable<String, String>();
      hashtable.put("activityId", String.valueOf(activityId));
      hashtable.put("email", email);
      hashtable.put("settleMentedMonth", settleMentedMonth);
      hashtable.put("needSettleMentedMonth", needSettleMentedMonth);
      return request(tag, "/marketing/referral/exportCommisionSettlement.json", hashtable, resultCallback);
    }

}
