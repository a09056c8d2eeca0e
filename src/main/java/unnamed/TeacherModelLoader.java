/*
 * Requests a teacher record for a user id through TeacherApiService. The raw result goes to the
 * inherited requestList, which handles it as TXCTeacherModel for the given list callback and
 * source.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCTeacherModel;

public class TeacherModelLoader extends ServiceDataRequester {

    public TeacherApiService client;

    public TeacherModelLoader(CampusContext campusContext) {
        super(campusContext);
        client = new TeacherApiService(campusContext);
    }

    public RequestHandle requestTeacherModel(Object requestContext, String userId, final ListCallback<TXCTeacherModel> listCallback, final Object source) {
        RequestHandle requestHandle = client.requestTeacher(requestContext, userId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo responseInfo) {
                // Runs when the service reports back, so listCallback and source are captured as
                // finals.
                requestList(session, TXCTeacherModel.class, listCallback, source);
            }
        });
        return requestHandle;
    }
}
