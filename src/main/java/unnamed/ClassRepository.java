/*
 * Issues two paged list requests through its own ApiClient and passes each raw ApiResult to the
 * inherited requestList, along with the model class, the caller's callback and responseTag. Class
 * lists go through requestWechatBindList and course categories through requestGroupSearch. Both
 * return the RequestHandle that ApiClient gives back. The two static dispatch helpers forward to
 * requestList in the same way, so the two paths differ only in the endpoint called and the model
 * class passed.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCourseCategoryModel;

public class ClassRepository extends ServiceDataRequester {

    public ApiClient apiClient;

    public ClassRepository(CampusContext context) {
        super(context);
        // Built from the same context that is passed to the superclass, so the requester and the
        // client share one CampusContext.
        this.apiClient = new ApiClient(context);
    }

    public RequestHandle requestClassList(Object tag, String className, String courseId, String teacherId,
                                   String category, int pageIndex, int count,
                                   final ListCallback<TXCClassModel> callback,
                                   final Object responseTag) {
        // The anonymous listener captures callback and responseTag and passes them through
        // untouched; responseInfo is not read.
        return apiClient.requestWechatBindList(tag, className, courseId, teacherId, category, pageIndex, count, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                dispatchClass(ClassRepository.this, result, TXCClassModel.class, callback, responseTag);
            }
        });
    }

    public RequestHandle requestCourseCategories(Object tag, String type, int pageIndex, int count,
                                          final ListCallback<TXCCourseCategoryModel> callback,
                                          final Object responseTag) {
        return apiClient.requestGroupSearch(tag, type, pageIndex, count, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                dispatchCourseCategory(ClassRepository.this, result, TXCCourseCategoryModel.class, callback, responseTag);
            }
        });
    }

    public static void dispatchCourseCategory(ClassRepository repository, ApiResult result, Class modelClass,
                                               ListCallback callback, Object responseTag) {
        repository.requestList(result, modelClass, callback, responseTag);
    }

    public static void dispatchClass(ClassRepository repository, ApiResult result, Class modelClass,
                                      ListCallback callback, Object responseTag) {
        repository.requestList(result, modelClass, callback, responseTag);
    }
}
