/*
 * Sends a course schedule to a list of users. sendSchedule builds the query parameters and issues
 * a GET through KeApi. The raw result goes to requestModel from ServiceDataRequester, which turns
 * it into a TXSendScheduleResultModel for the callback, with extra handed along. The returned
 * RequestHandle is the one api.get gives.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.model.TXSendScheduleResultModel;

import java.util.HashMap;
import java.util.List;

/**
 * Sends a course's schedule to its teachers or students as a message; the answer lists the ids it
 * reached.
 */
public class MessageService extends ServiceDataRequester {

    public KeApi api;

    public MessageService(CampusContext campusContext) {
        super(campusContext);
        api = new KeApi(campusContext);
    }

    /**
     * @param roleType TXErpModelConst.UserRoleType value of the receivers (teacher or student)
     * @param userIds  ids of the receivers
     * @param extra    handed back to the callback
     */
    public RequestHandle sendSchedule(Object tag, long courseId, int roleType, List<Long> userIds,
                                      final ModelCallback<TXSendScheduleResultModel> callback, final Object extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("roleType", String.valueOf(roleType));
        // Ids are sent as one comma-separated value, so [3, 7] becomes "3,7"; an empty list gives
        // an empty string.
        params.put("userIds", TextUtils.join(",", userIds));
        return api.get(tag, "/courseSchedule/send.json", params, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Runs when the request completes; parsing and dispatch to the callback are left
                // to requestModel.
                requestModel(result, TXSendScheduleResultModel.class, callback, extra);
            }
        });
    }
}
