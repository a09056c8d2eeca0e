/*
 * Fetches one page of student trace records. fetchTraces passes the cursor, type and page size to
 * StudentTraceApi. On the result it calls the inherited requestPage with TXCTraceModel.class, the
 * callback and the tag.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;

public class StudentTraceLoader extends ServiceDataRequester {

    public StudentTraceApi api;

    public StudentTraceLoader(CampusContext campusContext) {
        super(campusContext);
        api = new StudentTraceApi(campusContext);
    }

    public RequestHandle fetchTraces(Object requestTag, long lastId, TXCrmModelConst.StudentType type, int pageSize, final ServiceDataRequester.PageCallback<TXCTraceModel> callback, final Object tag) {
        // The type enum is sent as its getValue() result; lastId is the paging cursor.
        return api.requestTraces(requestTag, lastId, type.getValue(), pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult request, ResponseInfo responseInfo) {
                requestPage(request, TXCTraceModel.class, callback, tag);
            }
        });
    }
}
