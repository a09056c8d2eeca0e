/*
 * Wraps two course APIs and turns each raw API result into a typed model or list through the
 * inherited requestModel and requestList helpers. Each method passes the first tag with the API
 * request. When the API's result listener fires, it hands the result, the target class, the
 * caller's callback and the second tag to the parent class. The caller's callback is therefore
 * reached through the result listener, never called directly here.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseDataInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSaveModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCommonRuleModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;

/**
 * 课程设置管理 api
 */
@Deprecated
public class CourseRequestManager extends ServiceDataRequester {

    /**
     * Serves course detail reads and course saving.
     */
    public CourseInfoApi courseApi;
    /**
     * Serves the common course rule and the course system attribute list.
     */
    public CourseApi settingsApi;

    public CourseRequestManager(CampusContext campusContext) {
        super(campusContext);
        courseApi = new CourseInfoApi(campusContext);
        settingsApi = new CourseApi(campusContext);
    }

    /**
     * tag goes with the request; tag2 is passed back untouched so the callback can tell which call
     * produced the parsed rule.
     */
    public RequestHandle fetchCourseCommonRule(Object tag, final ModelCallback<TXECourseCommonRuleModel> callback, final Object tag2) {
        return settingsApi.getCommonRule(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXECourseCommonRuleModel.class, callback, tag2);
            }
        });
    }

    public RequestHandle fetchCourseDataInfo(Object tag, long courseId, final ModelCallback<TXCourseDataInfoModel> callback, final Object tag2) {
        return courseApi.getCourseInfo(tag, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCourseDataInfoModel.class, callback, tag2);
            }
        });
    }

    /**
     * Uses requestList rather than requestModel because the course system response is parsed as a
     * list of TXAttrModel items.
     */
    public RequestHandle fetchAttr(Object tag, final ListCallback<TXAttrModel> callback, final Object tag2) {
        return settingsApi.getCourseSystemList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXAttrModel.class, callback, tag2);
            }
        });
    }

    /**
     * requestTag travels with the save call; callbackTag comes back with the parsed
     * TXCourseSaveModel.
     */
    public RequestHandle saveCourse(Object requestTag, TXCourseInfoModel courseInfo, final ModelCallback<TXCourseSaveModel> callback, final Object callbackTag) {
        return courseApi.saveCourse(requestTag, courseInfo, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCourseSaveModel.class, callback, callbackTag);
            }
        });
    }
}
