/*
 * Builds requests for the campus messaging endpoints on top of TXAbsBaseApi. getBaseUrl picks the
 * host from the deploy environment. Each request method packs its arguments into a Hashtable of
 * string parameters. It then passes the caller's tag object, a path under that host, the
 * parameters and the result listener to the inherited get and returns its RequestHandle. Every
 * endpoint goes through get, including those that send or change data, and no method here keeps
 * state between calls.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Hashtable;

public class MessageApi extends TXAbsBaseApi {

    public MessageApi(CampusContext mContext) {
        super(mContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        // Beta and online environments get their own hosts; any other environment type falls back
        // to the test host.
        switch (type) {
            case TYPE_BETA:
                return "https://beta-xy.txiao100.com";
            case TYPE_ONLINE:
                return "https://xy.txiao100.com";
            default:
                return "http://test-xy.txiao100.com";
        }
    }

    /**
     * 校园 获取消息状态
     */
    public RequestHandle getMsgSwitch(Object object, ApiResultListener callback) {
        // No table is built here; null is passed instead, as in getContactList,
        // getStaffConsultList and getCampusList.
        return get(object, "/message/getMsgSwitch.json", null, callback);
    }

    /**
     * 校园 设置消息列表状态
     */
    public RequestHandle setMsgSwitch(Object object, int status, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The int status is sent as its decimal string, so 1 becomes "1".
        params.put("status", String.valueOf(status));
        return get(object, "/message/setMsgSwitch.json", params, callback);
    }

    /**
     * 校园 同步消息列表
     */
    public RequestHandle getMsgList(Object object, long lastMsgId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // lastMsgId is always sent, even when 0, unlike getDialogList, which leaves out ids that
        // are not positive.
        params.put("lastMsgId", String.valueOf(lastMsgId));
        return get(object, "/message/getMsgList.json", params, callback);
    }


    /**
     * 校园 发送消息
     *
     * @param msgType      消息类型
     * @param senderId     发送者ID
     * @param senderRole   发送者role
     * @param receiverId   接收者ID
     * @param receiverRole 接收者role
     * @param msgJson      消息内容
     */
    public RequestHandle sendMsg(Object object, int msgType, long senderId, int senderRole, long receiverId, int receiverRole, String msgJson, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("msgType", String.valueOf(msgType));
        params.put("senderId", String.valueOf(senderId));
        params.put("senderRole", String.valueOf(senderRole));
        params.put("receiverId", String.valueOf(receiverId));
        params.put("receiverRole", String.valueOf(receiverRole));
        // Hashtable rejects null values, so a null msgJson throws NullPointerException here before
        // any request is made.
        params.put("content", msgJson);
        return get(object, "/message/sendMsg.json", params, callback);

    }


    /**
     * 校园 会话列表
     *
     * @param lastMsgId    消息ID,第一页不用传，按最后一页消息ID翻页
     * @param senderId     发送者ID
     * @param senderRole   发送者role
     * @param receiverId   接收者ID
     * @param receiverRole 接收者role
     */
    public RequestHandle getDialogList(Object object, long lastMsgId, long senderId, int senderRole, long receiverId, int receiverRole, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The id is added only when positive, so a first-page call with 0 sends no lastMsgId,
        // while 4321 sends "4321".
        if (lastMsgId > 0) {
            params.put("lastMsgId", String.valueOf(lastMsgId));
        }
        // Here the ids go under the keys sender and receiver, whereas sendMsg uses senderId and
        // receiverId.
        params.put("sender", String.valueOf(senderId));
        params.put("senderRole", String.valueOf(senderRole));
        params.put("receiver", String.valueOf(receiverId));
        params.put("receiverRole", String.valueOf(receiverRole));
        return get(object, "/message/dialogList.json", params, callback);
    }


    /**
     * 用户信息
     */
    public RequestHandle getUserInfo(Object object, long userId, int userRole, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("userId", String.valueOf(userId));
        params.put("userRole", String.valueOf(userRole));
        return get(object, "/message/getUserInfo.json", params, callback);
    }

    /**
     * 获取推送Token
     */
    public RequestHandle getPushToken(Object object, ApiResultListener callback) {
        // An empty table is passed, unlike the null passed by the other calls that take no
        // parameters.
        Hashtable<String, String> params = new Hashtable<>();
        return get(object, "/push/getToken.json", params, callback);
    }

    /**
     * 员工通讯录 (staff the user can message)
     */
    public RequestHandle getContactList(Object object, ApiResultListener callback) {
        return get(object, "/message/contactList.json", null, callback);
    }

    /**
     * 搜索员工 by name or phone
     */
    public RequestHandle searchStaff(Object object, String keyword, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // A null keyword is skipped because Hashtable cannot store null values; an empty string is
        // still sent.
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        return get(object, "/message/searchStaff.json", params, callback);
    }

    /**
     * 员工咨询会话列表 (supervisor view)
     */
    public RequestHandle getStaffConsultList(Object object, ApiResultListener callback) {
        return get(object, "/message/staffConsultList.json", null, callback);
    }

    /**
     * 单个员工的咨询会话列表 (supervisor view), filtered by time and category, one page at a time
     */
    public RequestHandle getOneStaffConsultList(Object object, int timeType, int categoryId, long staffId, int userRole,
                                                int sourceType, int pageIndex, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("timeType", String.valueOf(timeType));
        params.put("categoryId", String.valueOf(categoryId));
        params.put("staffId", String.valueOf(staffId));
        params.put("userRole", String.valueOf(userRole));
        params.put("sourceType", String.valueOf(sourceType));
        // pageIndex goes out under the key pageNum; every filter value is always included, none
        // are dropped.
        params.put("pageNum", String.valueOf(pageIndex));
        return get(object, "/message/oneStaffConsultList.json", params, callback);
    }

    /**
     * 通话记录详情 of a phone call message
     */
    public RequestHandle getCallInfo(Object object, long callId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("callId", String.valueOf(callId));
        return get(object, "/message/callInfo.json", params, callback);
    }

    /**
     * 可选校区 for the campus filter
     */
    public RequestHandle getCampusList(Object object, ApiResultListener callback) {
        return get(object, "/message/campusList.json", null, callback);
    }
}
