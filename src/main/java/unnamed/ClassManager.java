/*
 * Turns MessageApi's raw IM requests for one campus into typed results for the caller. Each method
 * gives MessageApi an anonymous ApiResultListener that hands the ApiResult, with the expected
 * model class, the caller's callback and ext, to the inherited requestModel or requestList, and
 * returns MessageApi's RequestHandle unchanged. The ResponseInfo the listener receives is never
 * used. MessageApi is created once from the same CampusContext given to the superclass, so every
 * request here runs for that campus.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMCampusInfoModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMCallInfoModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMessageContactListModel;

/**
 * A campus's IM staff data: the contact list and staff search, the supervisor's list of staff
 * consults, the details of a phone call message, and the campuses to filter by.
 */
public class ClassManager extends ServiceDataRequester {

    /**
     * Built in the constructor and used by every request method; replacing it redirects all of
     * them.
     */
    public MessageApi messageApi;

    public ClassManager(CampusContext campusContext) {
        super(campusContext);
        messageApi = new MessageApi(campusContext);
    }

    /**
     * The listener runs once MessageApi has the response; ext is captured here and travels back to
     * the callback untouched.
     */
    public RequestHandle getContactList(Object tag, final ModelCallback<TXIMessageContactListModel> callback,
                                        final Object ext) {
        return messageApi.getContactList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIMessageContactListModel.class, callback, ext);
            }
        });
    }

    /**
     * There is no ext parameter, so the list callback always gets null as its extra.
     */
    public RequestHandle searchContacts(Object tag, String keyword, final ListCallback<TXIMStaffContactModel> callback) {
        return messageApi.searchStaff(tag, keyword, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXIMStaffContactModel.class, callback, null);
            }
        });
    }

    /**
     * Same request, handle and callback as searchContacts; it only forwards.
     */
    public RequestHandle search(Object tag, String keyword, ListCallback<TXIMStaffContactModel> callback) {
        return searchContacts(tag, keyword, callback);
    }

    public RequestHandle requestConsults(Object tag, final ModelCallback<TXIMStaffMsgListModel> callback, final Object ext) {
        return messageApi.getStaffConsultList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIMStaffMsgListModel.class, callback, ext);
            }
        });
    }

    /**
     * All filter and paging arguments go to MessageApi unchanged; this class checks none of their
     * ranges.
     */
    public RequestHandle getOneStaffMsgList(Object tag, int timeType, int categoryId, long staffId, int userRole, int sourceType,
                                            int pageIndex, final ModelCallback<TXIMOneStaffMsgListModel> callback, final Object ext) {
        return messageApi.getOneStaffConsultList(tag, timeType, categoryId, staffId, userRole, sourceType, pageIndex, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIMOneStaffMsgListModel.class, callback, ext);
            }
        });
    }

    /**
     * callId picks the call message whose details are wanted.
     */
    public RequestHandle getCallInfo(Object tag, long callId, final ModelCallback<TXIMCallInfoModel> callback,
                                     final Object ext) {
        return messageApi.getCallInfo(tag, callId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIMCallInfoModel.class, callback, ext);
            }
        });
    }

    /**
     * As in searchContacts, the extra handed to the callback is null.
     */
    public RequestHandle fetchCampusList(Object tag, final ListCallback<TXIMCampusInfoModel> callback) {
        return messageApi.getCampusList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXIMCampusInfoModel.class, callback, null);
            }
        });
    }
}
