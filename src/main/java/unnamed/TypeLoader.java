/*
 * Fetches pages of courses, activities and teachers through a WxApi built from the campus context,
 * with one method per list. Each method starts the request and returns its RequestHandle. When the
 * result arrives, the listener hands it to requestModel with the model class to build, the
 * caller's callback and the caller's state.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMTypePartyModel;

import com.baijiahulian.tianxiao.model.TXTypeActivityModel;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;
import com.baijiahulian.tianxiao.model.TXTypeTeacherModel;

/**
 * Pages of the online school's courses, activities and teachers (WxApi) for the link pickers; state
 * comes back unchanged in the callback.
 */
public class TypeLoader extends Callbacks {
    public final WxApi api;

    public TypeLoader(CampusContext campusContext) {
        super(campusContext);
        // There is one WxApi per loader, bound to the same campus as the Callbacks parent.
        api = new WxApi(campusContext);
    }

    public RequestHandle loadCourses(Object tag, int page, int pageSize, final ItemCallback<TXTypeCourseModel> callback, final Object state) {
        return api.fetchCourseList(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The ResponseInfo is not used; only the result goes on to be turned into a
                // TXTypeCourseModel.
                requestModel(result, TXTypeCourseModel.class, callback, state);
            }
        });
    }

    public RequestHandle loadActivities(Object tag, int page, int pageSize, final ItemCallback<TXTypeActivityModel> callback, final Object state) {
        return api.fetchActivityList(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXTypeActivityModel.class, callback, state);
            }
        });
    }

    /** The same activity list, read as the chat's party cards. */
    public RequestHandle loadParties(Object tag, int page, int pageSize, final ItemCallback<TXIMTypePartyModel> callback, final Object state) {
        // This is the same request as loadActivities; only the model class handed to requestModel
        // differs, so the response is read as TXIMTypePartyModel.
        return api.fetchActivityList(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXIMTypePartyModel.class, callback, state);
            }
        });
    }

    public RequestHandle loadTeachers(Object tag, int page, int pageSize, final ItemCallback<TXTypeTeacherModel> callback, final Object state) {
        return api.fetchTeacherList(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXTypeTeacherModel.class, callback, state);
            }
        });
    }
}
