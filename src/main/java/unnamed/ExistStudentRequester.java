/*
 * Wraps StudentRequestApi calls and turns each raw ApiResult into a callback result through the
 * inherited helpers. requestModel parses the result into a model class, and requestData passes
 * data on as is. Both forward callbackTag unchanged.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIsExistStuModel;

public class ExistStudentRequester extends ServiceDataRequester {
    public StudentRequestApi api;

    public ExistStudentRequester(CampusContext campusContext) {
        super(campusContext);
        // Each requester owns its own StudentRequestApi, built on the same CampusContext as the
        // superclass.
        api = new StudentRequestApi(campusContext);
    }

    public RequestHandle requestExistStudent(Object tag,
                                             final long studentId,
                                             final ModelCallback<TXIsExistStuModel> callback,
                                             final Object callbackTag) {
        // Passes 0L as the second id argument of checkStudentExists. The response is parsed into a
        // TXIsExistStuModel.
        return api.checkStudentExists(tag, studentId, 0L, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIsExistStuModel.class, callback, callbackTag);
            }
        });
    }

    public RequestHandle requestExistStudentRange(Object tag,
                                                  long start,
                                                  long end,
                                                  final DataCallback callback,
                                                  final Object callbackTag) {
        // start and end go to transferConsult unchanged, with no ordering check, and the result is
        // handed over without model parsing.
        return api.transferConsult(tag, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, callbackTag);
            }
        });
    }
}
