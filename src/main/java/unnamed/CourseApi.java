/*
 * Builds the course-side requests of the API. Each method that returns a RequestHandle picks a
 * path, fills a fresh HashMap of parameters, and passes the tag, path, map and listener to the
 * inherited get, then returns the handle it yields. Several optional inputs are left out of the
 * map instead of being sent with their sentinel values, so zero, a negative number, an empty
 * string or an empty list there means the key is absent. saveCourse and updateCourse share
 * buildCourseParams and differ only in their path. getBaseUrl adds the "/course" segment to
 * whatever root the base class gives for the chosen environment.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseDetailModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseApi extends ApiRequestBase {

    public CourseApi(CampusContext campusContext) {
        super(campusContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType envType) {
        return super.getBaseUrl(envType) + "/course";
    }

    /**
     * 课程分类添加课程
     *
     * @param tag           请求标识
     * @param categoryId    课程分类id
     * @param courseIdList  课程id列表
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle addCourseToCategory(Object tag, long categoryId, List<Long> courseIdList, ApiResultListener resultHandler) {
        // The category id and the list of course ids travel in one request. The list goes into the
        // map as a List object, so how it is encoded is left to get.
        String uri = "/courseCategory/addCourse";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", categoryId);
        params.put("courseIds", courseIdList);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 删除课程分类
     *
     * @param tag           请求标识
     * @param categoryId    课程分类id
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle removeCourseFromCategory(Object tag, long categoryId, ApiResultListener resultHandler) {
        String uri = "/courseCategory/remove";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", categoryId);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 批量删除课程
     *
     * @param tag           请求标识
     * @param idList        课程id列表
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle batchDeleteCourses(Object tag, List<Long> idList, ApiResultListener resultHandler) {
        String uri = "/course/setting/batchDeleteCourse";
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", idList);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 获取课程详情
     *
     * @param tag           请求标识
     * @param id            课程id{@link TXECourseDetailModel#id}，大于0时才传
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle getCourse(Object tag, long id, ApiResultListener resultHandler) {
        String uri = "/course/getForApp";
        HashMap<String, Object> params = new HashMap<>();
        // An id of zero or below leaves the map empty, so getCourse(tag, 0, listener) sends the
        // request with no id at all.
        if (id > 0) params.put("id", id);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 分页获取课程分类
     *
     * @param tag           请求标识
     * @param page          页数
     * @param pageSize      每页条数
     * @param keyword       关键词搜索
     * @param hasCount      是否返回课程数量
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle getCourseCategoryPage(Object tag, int page, int pageSize, String keyword, int hasCount, ApiResultListener resultHandler) {
        String uri = "/courseCategory/list";
        HashMap<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either drops the keyword; a string of
        // spaces is still sent.
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        // hasCount is always sent, even when it is zero.
        params.put("hasCount", hasCount);
        // page and pageSize are added by the inherited putPageParams, so their key names come from
        // the base class.
        putPageParams(params, page, pageSize);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 获取通用规则
     *
     * @param tag           请求标识
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle getCommonRule(Object tag, ApiResultListener resultHandler) {
        String uri = "/commonRule/get";
        return get(tag, uri, null, resultHandler);
    }

    /**
     * 分页获取课程，每页20条
     *
     * @param tag                    请求标识
     * @param keyword                关键字
     * @param siteShowStatus         展示状态，小于0时不传
     * @param courseType             课程类型，大于0时才传
     * @param courseCategoryIdList   包含的课程分类id
     * @param exCourseCategoryIdList 排除的课程分类id
     * @param teacherIdList          授课老师用户id
     * @param page                   页数
     * @param resultHandler          请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle getCoursePage(Object tag, String keyword, int siteShowStatus, int courseType, List<Long> courseCategoryIdList, List<Long> exCourseCategoryIdList, List<Long> teacherIdList, int page, ApiResultListener resultHandler) {
        String uri = "/course/setting/page";
        HashMap<String, Object> params = new HashMap<>();
        // The search keyword goes under the key "className", not "keyword" as in
        // getCourseCategoryPage.
        if (!TextUtils.isEmpty(keyword)) params.put("className", keyword);
        // Zero is a real status and is sent; only negative values, for example -1, leave the key
        // out.
        if (siteShowStatus >= 0) params.put("mSiteShowStatus", siteShowStatus);
        // Unlike siteShowStatus, zero here is also left out: only values above zero are sent.
        if (courseType > 0) params.put("courseType", courseType);
        // Each id list is sent only when it is non-null and holds at least one id, so null and an
        // empty list both leave the key out.
        if (courseCategoryIdList != null && !courseCategoryIdList.isEmpty()) params.put("courseCategoryIds", courseCategoryIdList);
        if (exCourseCategoryIdList != null && !exCourseCategoryIdList.isEmpty()) params.put("exCourseCategoryIds", exCourseCategoryIdList);
        if (teacherIdList != null && !teacherIdList.isEmpty()) params.put("teacherUserIds", teacherIdList);
        // The page size is fixed at 20; callers only choose the page number.
        putPageParams(params, page, 20);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 查询全部课程体系
     *
     * @param tag           请求标识
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle getCourseSystemList(Object tag, ApiResultListener resultHandler) {
        String uri = "/courseSystem/list";
        return get(tag, uri, null, resultHandler);
    }

    /**
     * Turns a course model into the parameter map used for both saving and updating. The model and
     * its type, chargeType, chargeUnit, consumeRuleType, startTime and endTime are dereferenced
     * without checks, so they must be non-null. The id is put only when positive, which lets one
     * builder serve a new course with id 0 as well as an existing one.
     */
    public final HashMap<String, Object> buildCourseParams(TXECourseDetailModel model) {
        HashMap<String, Object> params = new HashMap<>();
        if (model.id > 0) params.put("id", model.id);
        params.put("name", model.name);
        params.put("courseType", model.type.getValue());
        params.put("chargeType", model.chargeType.getValue());
        params.put("chargeUnit", model.chargeUnit.getValue());
        params.put("price", model.price);
        params.put("enrollCount", model.enrollCount);
        params.put("lessonCount", model.lessonCount);

        // The course system is sent only when it exists and has a positive id.
        if (model.courseSystem != null && model.courseSystem.id > 0) params.put("courseSystemId", model.courseSystem.id);
        // Unlike the filters in getCoursePage, the three id lists are always put, and stay empty
        // when the model holds none. For example, a course with no categories sends
        // courseCategoryIds as an empty list.
        ArrayList<Long> courseCategoryIds = new ArrayList<>();

        if (model.courseCategories != null && !model.courseCategories.isEmpty()) {
            for (TXAttrModel category : model.courseCategories)
                courseCategoryIds.add(category.id);
        }

        params.put("courseCategoryIds", courseCategoryIds);
        params.put("consumeRuleType", model.consumeRuleType.getValue());

        // A calendar at zero milliseconds counts as unset. endTime and startTime are each left out
        // when they hold that value, and are otherwise sent as epoch milliseconds.
        if (model.endTime.getTimeInMillis() != 0)
            params.put("endTime", model.endTime.getTimeInMillis());

        if (model.startTime.getTimeInMillis() != 0)
            params.put("startTime", model.startTime.getTimeInMillis());

        // The whole addressDetail object is put, not just its id, and only when its id is
        // positive.
        if (model.addressDetail != null && model.addressDetail.id > 0)
            params.put("addressDetail", model.addressDetail);
        ArrayList<Long> teacherUserIds = new ArrayList<>();

        if (model.teachers != null && !model.teachers.isEmpty()) {
            for (TXTeacherModel teacher : model.teachers)
                teacherUserIds.add(teacher.id);
        }

        params.put("teacherUserIds", teacherUserIds);
        ArrayList<Long> tutorUserIds = new ArrayList<>();

        if (model.tutors != null && !model.tutors.isEmpty()) {
            for (TXTeacherModel tutor : model.tutors)
                tutorUserIds.add(tutor.id);
        }

        params.put("tutorUserIds", tutorUserIds);
        params.put("coverUrl", model.coverUrl);
        params.put("description", model.description);
        // customFields is converted by TXCustomFieldsModel.getSendFields before sending, rather
        // than put as stored on the model.
        params.put("customFields", TXCustomFieldsModel.getSendFields(model.customFields));
        // auditionFlag is included only when the course type value is 1; for every other type the
        // key is absent.
        if (model.type.getValue() == 1) params.put("auditionFlag", model.auditionFlag);
        return params;
    }

    /**
     * 保存课程
     *
     * @param tag           请求标识
     * @param model         TXECourseDetailModel
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle saveCourse(Object tag, TXECourseDetailModel model, ApiResultListener resultHandler) {
        String uri = "/course/saveForApp";
        // Builds the same map as updateCourse; only the path differs.
        HashMap<String, Object> params = buildCourseParams(model);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 新增修改课程分类
     *
     * @param tag           请求标识
     * @param categoryId    课程分类id，大于0时才传
     * @param categoryName  分类名称
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle saveOrUpdateCategory(Object tag, long categoryId, String categoryName, ApiResultListener resultHandler) {
        String uri = "/courseCategory/saveOrUpdate";
        HashMap<String, Object> params = new HashMap<>();
        // A category id of zero or below is left out, so the request then carries only the name.
        if (categoryId > 0) params.put("id", categoryId);
        params.put("name", categoryName);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 课程分类排序
     *
     * @param tag           请求标识
     * @param categoryIds   id列表，按顺序
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle sortCategories(Object tag, List<Long> categoryIds, ApiResultListener resultHandler) {
        String uri = "/courseCategory/sort";
        HashMap<String, Object> params = new HashMap<>();
        // The list order is the order the categories should take, so callers must pass the ids
        // already arranged.
        params.put("ids", categoryIds);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 修改课程
     *
     * @param tag           请求标识
     * @param model         TXECourseDetailModel
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle updateCourse(Object tag, TXECourseDetailModel model, ApiResultListener resultHandler) {
        String uri = "/course/updateForApp";
        HashMap<String, Object> params = buildCourseParams(model);
        return get(tag, uri, params, resultHandler);
    }

    /**
     * 批量修改课程展示状态
     *
     * @param tag           请求标识
     * @param idList        课程id
     * @param status        展示状态
     * @param resultHandler 请求结果回调接口
     * @return 请求句柄
     */
    public RequestHandle batchUpdateCourseStatus(Object tag, List<Long> idList, int status, ApiResultListener resultHandler) {
        String uri = "/course/batchUpdateCourse";
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", idList);
        // The status goes under "mSiteShowStatus", the same key getCoursePage uses to filter by
        // it.
        params.put("mSiteShowStatus", status);
        return get(tag, uri, params, resultHandler);
    }
}
