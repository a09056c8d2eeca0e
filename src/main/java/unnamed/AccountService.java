/*
 * Turns calls from the course and category screens into CourseApi requests and parses each reply.
 * Lists go through requestPage, single objects through requestModel and plain results through
 * requestData, each getting the caller's ext. Deleting, status changes, category saves, sorting
 * and course assignment all return plain results. Single-course deletes and status changes reuse
 * the batch endpoints with a one-element list. Every method returns the handle CourseApi gives for
 * its request.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseSaveModel;

import java.util.Collections;
import java.util.List;

/**
 * A campus's course settings for the ERP course screens: the course list and one course, its
 * shown status, and the course categories (list, add, rename, sort, delete, add courses).
 */
public class AccountService extends ServiceDataRequester {

    /**
     * The category manager shows and sorts every category at once; this page holds them all.
     */
    public static final int ALL_CATEGORIES_PAGE_SIZE = 1000;

    /**
     * Built once from the campus context and shared by every call.
     */
    public CourseApi courseApi;

    public AccountService(CampusContext campusContext) {
        super(campusContext);
        courseApi = new CourseApi(campusContext);
    }

    /**
     * One page (20) of courses: keyword, shown status and course type (negative or 0: any), the
     * categories to include and to leave out, and the teachers (null or empty: no filter).
     */
    public RequestHandle getCourseList(Object tag, String keyword, int siteShowStatus, int courseType,
                                       List<Long> categoryIds, List<Long> excludeCategoryIds, List<Long> teacherIds,
                                       int page, final PageCallback<TXCourseListModel> callback, final Object ext) {
        // Every filter and the page number are forwarded to getCoursePage unchanged.
        return courseApi.getCoursePage(tag, keyword, siteShowStatus, courseType, categoryIds, excludeCategoryIds,
                teacherIds, page, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        // The reply is parsed as one page of TXCourseListModel entries.
                        requestPage(result, TXCourseListModel.class, callback, ext);
                    }
                });
    }

    /**
     * Loads one course by id and parses it as TXECourseDetailModel.
     */
    public RequestHandle loadCourseDetail(Object tag, long courseId, final ModelCallback<TXECourseDetailModel> callback,
                                          final Object ext) {
        return courseApi.getCourse(tag, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXECourseDetailModel.class, callback, ext);
            }
        });
    }

    /**
     * A course with an id is changed, one without is added.
     */
    public RequestHandle saveCourse(Object tag, TXECourseDetailModel course, final ModelCallback<TXECourseSaveModel> callback,
                                    final Object ext) {
        // One listener serves both branches, so adding and changing a course report the same
        // TXECourseSaveModel.
        ApiResultListener handler = new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXECourseSaveModel.class, callback, ext);
            }
        };
        // An id of 0 or below counts as new: id 0 goes to saveCourse, and id 12 goes to
        // updateCourse.
        if (course.id > 0) {
            return courseApi.updateCourse(tag, course, handler);
        }
        return courseApi.saveCourse(tag, course, handler);
    }

    public RequestHandle deleteCourse(Object tag, long courseId, final DataCallback callback, final Object ext) {
        // singletonList makes an immutable list of exactly this id for the batch call.
        return courseApi.batchDeleteCourses(tag, Collections.singletonList(courseId), new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The reply carries no model, so it goes through requestData.
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Shows (1) or hides (0) the course on the campus site.
     */
    public RequestHandle updateCourseStatus(Object tag, long courseId, int status, final DataCallback callback,
                                           final Object ext) {
        // As with deleteCourse, the batch call gets a one-element list along with the given
        // status.
        return courseApi.batchUpdateCourseStatus(tag, Collections.singletonList(courseId), status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Same request as updateCourseStatus under a second name.
     */
    public RequestHandle updateCourseShown(Object tag, long courseId, int status, DataCallback callback, Object ext) {
        return updateCourseStatus(tag, courseId, status, callback, ext);
    }

    /**
     * One page of categories, with their course counts, whose name contains keyword.
     */
    public RequestHandle getCategoryList(Object tag, int page, int pageSize, String keyword,
                                         final PageCallback<TXECourseCategoryModel> callback, final Object ext) {
        return courseApi.getCourseCategoryPage(tag, page, pageSize, keyword, 1, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Replies are parsed as pages of TXECourseCategoryModel.
                requestPage(result, TXECourseCategoryModel.class, callback, ext);
            }
        });
    }

    public RequestHandle loadCategories(Object tag, PageCallback<TXECourseCategoryModel> callback, Object ext) {
        // Page 1 of ALL_CATEGORIES_PAGE_SIZE with no keyword, so up to 1000 categories arrive in
        // one reply; any beyond that are not loaded.
        return getCategoryList(tag, 1, ALL_CATEGORIES_PAGE_SIZE, null, callback, ext);
    }

    /**
     * Adds a category (id 0 or less) or renames one.
     */
    public RequestHandle saveCategory(Object tag, long categoryId, String name, final DataCallback callback,
                                      final Object ext) {
        // categoryId and name are forwarded unchanged, and the reply goes through requestData.
        return courseApi.saveOrUpdateCategory(tag, categoryId, name, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Stores the categories' order as given.
     */
    public RequestHandle saveCategories(Object tag, List<Long> categoryIds, final DataCallback callback,
                                        final Object ext) {
        return courseApi.sortCategories(tag, categoryIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    public RequestHandle deleteCategory(Object tag, long categoryId, final DataCallback callback, final Object ext) {
        return courseApi.removeCourseFromCategory(tag, categoryId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    public RequestHandle addCoursesToCategory(Object tag, long categoryId, List<Long> courseIds,
                                              final DataCallback callback, final Object ext) {
        // All given course ids go to this category in one request.
        return courseApi.addCourseToCategory(tag, categoryId, courseIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }
}
