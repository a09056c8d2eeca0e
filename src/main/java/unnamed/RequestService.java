/*
 * Builds the query parameter maps for student lookups, field lists, paged searches and saves. Each
 * request goes through the inherited get, with paths relative to the base URL plus "/user".
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestService extends ApiRequestBase {

    public RequestService(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // For example, "/student/page" resolves to the environment base followed by
        // "/user/student/page".
        return super.getBaseUrl(environmentType) + "/user";
    }

    /**
     * 检查用户是否存在
     *
     * @param tag      set tag
     * @param mobile   mobile
     * @param name     name
     * @param callback callback
     * @return handle
     */
    public RequestHandle checkStudentMobileName(final Object tag, final String mobile, final String name,
                                                               final ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // HashMap accepts null values, so a null mobile or name is still stored under its key.
        params.put("mobile", mobile);
        params.put("name", name);
        return get(tag, "/student/saveOrUpdateCheck", params, callback);
    }

    /**
     * 列出用户/创建用户 自定义字段
     *
     * @param tag      set tag
     * @param id       student id
     * @param callback callback
     * @return handle
     */
    public RequestHandle listStudentFields(final Object tag, final long id, final ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return get(tag, "/student/listStudentFields", params, callback);
    }

    /**
     * 学员 -- 学员列表 -- 检索选项
     *
     * @param tag      set tag
     * @param callback callback
     * @return handle
     */
    public RequestHandle listSearchOptions(final Object tag, final ApiResultListener callback) {
        // Passes null instead of a parameter map.
        return get(tag, "/student/listSearchOptionForApp", null, callback);
    }

    public RequestHandle queryStudentPage(final Object tag, final int lessonStatus, final int searchByDataModel, final long courseId,
                                                         final Map<String, Object> preParams, final Map<String, Object> customFields,
                                                         final String keyword, final String keywordFieldModel, final int page,
                                                         final int pageSize, final ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Paging keys are added first, so preParams put in later can replace them, as it can
        // lessonStatus, disableDataScopeFlag and courseId.
        putPageParams(params, page, pageSize);
        params.put("lessonStatus", lessonStatus);
        params.put("disableDataScopeFlag", searchByDataModel);
        // A courseId of 0 or below leaves the key out entirely.
        if (courseId > 0)
            params.put("courseId", courseId);
        if (!(preParams == null || preParams.isEmpty()))
            params.putAll(preParams);
        if (!(customFields == null || customFields.isEmpty()))
            params.put("customs", customFields);
        // The keyword is sent only when both strings are non-empty; if either is empty, neither
        // key is added.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keywordFieldModel)) {
            params.put("keyword", keyword);
            params.put("keywordField", keywordFieldModel);
        }
        return get(tag, "/student/page", params, callback);
    }

    /**
     * 保存 或者 更新 对象
     *
     * @param tag        set tag
     * @param id         student id
     * @param sendFields save object
     * @param callback   callback
     * @return handle
     */
    public RequestHandle saveStudent(final Object tag, final long id, final List<TXCustomFieldsModel.SendField>
            sendFields, final ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fields", sendFields);
        // A positive id selects update and adds studentId, for example 42 gives "/student/update".
        // An id of 0 or below goes to "/student/save" without studentId. Both routes use get.
        if (id > 0) {
            params.put("studentId", id);
            return get(tag, "/student/update", params, callback);
        } else {
            return get(tag, "/student/save", params, callback);
        }
    }

}
