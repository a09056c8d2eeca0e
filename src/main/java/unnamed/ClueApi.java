/*
 * Builds request parameter maps for the clue endpoints and passes each one, with the caller's tag
 * and result listener, to the inherited get helper, returning its RequestHandle. Every path is
 * relative to the parent's base URL for the current environment with "/user" appended. The methods
 * share no state: each call builds a fresh HashMap, and list lookups that take no arguments pass
 * null instead of a map. Optional filters are mostly left out of the map when negative, so callers
 * pass a negative value to mean no filter.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClueApi extends ApiRequestBase {
    public ClueApi(CampusContext mContext) {
        super(mContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        // Appending here puts every relative path below, such as /clue/get, under the /user
        // segment of whichever environment's base URL the parent returns.
        return super.getBaseUrl(type) + "/user";
    }

    /**
     * The id picks the endpoint: a positive clueId, say 42, sends clueDTOs plus clueId to
     * /clue/update, while 0 or any negative id sends only clueDTOs to /clue/save. The field list
     * goes into the map as-is, so serializing it is left to the get helper.
     */
    public RequestHandle saveOrUpdateClue(Object tag, long clueId, List<TXCustomFieldsModel.SendField> dtos, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("clueDTOs", dtos);
        if (clueId > 0) { // update
            params.put("clueId", clueId);
            return get(tag, "/clue/update", params, callback);
        } else { // save
            return get(tag, "/clue/save", params, callback);
        }
    }

    /**
     * 更改跟进状态
     */
    public RequestHandle changeFollowStatus(Object tag, long clueId, long statusId, ApiResultListener callback) {
        // Each change endpoint below sends the target clue under the key id, not clueId as the
        // update path does, with the new value beside it.
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        params.put("followStatus", statusId);
        return get(tag, "/clue/changeFollowStatus", params, callback);
    }

    /**
     * 更改意向等级
     */
    public RequestHandle changeIntentionLevel(Object tag, long clueId, long levelId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        params.put("intentionLevel", levelId);
        return get(tag, "/clue/changeIntentionLevel", params, callback);
    }

    /**
     * 更改线索来源
     */
    public RequestHandle changeSource(Object tag, long clueId, long sourceId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        params.put("sourceId", sourceId);
        return get(tag, "/clue/changeSource", params, callback);
    }

    /**
     * 更改线索有效状态
     */
    public RequestHandle changeValidStatus(Object tag, long clueId, int validStatus, String invalidReason, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        params.put("validStatus", validStatus);
        // invalidReason is put even when null; HashMap accepts null values, so the key is present
        // either way.
        params.put("invalidReason", invalidReason);
        return get(tag, "/clue/changeValidStatus", params, callback);
    }

    /**
     * 检查同名同号线索是否存在
     */
    public RequestHandle checkClueSave(Object tag, String mobile, String name, ApiResultListener callback) {
        // Both values go in unchecked, including null or empty strings.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("name", name);
        return get(tag, "/clue/saveCheck", params, callback);
    }

    /**
     * pageNum and pageSize pass through with no range check, and the batch key goes under the key
     * named key.
     */
    public RequestHandle pageByBatchKey(Object tag, String batchKey, int pageNum, int pageSize, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", batchKey);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return get(tag, "/clue/pageByBatchKey", params, callback);
    }

    public RequestHandle getClue(Object tag, long clueId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        return get(tag, "/clue/get", params, callback);
    }

    public RequestHandle listClueFields(Object tag, long clueId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        return get(tag, "/clue/listClueFields", params, callback);
    }

    /**
     * 分页查询线索；过滤参数小于 0 时不传
     */
    public RequestHandle pageClues(Object tag, int pageNum,
                                   int tabId,
                                   long order,
                                   long commonFilter,
                                   long followStatus,
                                   long intentionLevel,
                                   long source,
                                   long advisor,        // 责任销售
                                   long creatorStaffId, // 创建人
                                   // 自定义客户字段过滤
                                   Map customs,
                                   // 搜索
                                   String keyword,
                                   TXCStudentFieldModel keywordField,
                                   ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        // Page size is fixed at 20 here, unlike pageByBatchKey, where the caller picks it.
        putPageParams(params, pageNum, 20);
        // tabId is the only filter that must be strictly positive, so a tabId of 0 is omitted
        // while an order of 0 is sent.
        if (tabId > 0)
            params.put("tabId", tabId);
        if (order >= 0)
            params.put("order", order);
        // The campus id is always added, read from the account manager singleton at call time
        // rather than taken as a parameter.
        params.put("campusId", TXAccountManager.getInstance().getCampusId2());
        // Example: commonFilter -1, followStatus 3 and source 0 send followStatus=3 and source=0
        // and leave commonFilter out of the map.
        if (commonFilter >= 0)
            params.put("commonFilter", commonFilter);
        if (followStatus >= 0)
            params.put("followStatus", followStatus);
        if (intentionLevel >= 0L)
            params.put("intentionLevel", intentionLevel);
        if (source >= 0L)
            params.put("source", source);
        if (advisor >= 0L)
            params.put("advisor", advisor);
        if (creatorStaffId >= 0)
            params.put("creatorStaffId", creatorStaffId);
        // TextUtils.isEmpty treats null and "" alike, so either leaves keyword unset.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (keywordField != null) {
            // Only the field's key is sent, not the whole model.
            params.put("keywordField", keywordField.key);
        }
        // An empty map is treated like null and adds no customs entry.
        if (customs != null && !customs.isEmpty()) {
            params.put("customs", customs);
        }
        return get(tag, "/clue/page", params, callback);
    }

    /**
     * 待拉取/已拉取线索列表
     */
    public RequestHandle listPullOrPush(Object tag, long campusId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        // The campus id is sent under the key id; getSearchOption uses the same key.
        params.put("id", campusId);
        return get(tag, "/clue/listPullOrPush", params, callback);
    }

    /**
     * 可搜索字段列表
     */
    public RequestHandle listSearchField(Object tag, ApiResultListener callback) {
        // No parameters, so null is passed in place of a map.
        return get(tag, "/clue/listSearchField", null, callback);
    }

    /**
     * 可搜字段的搜索选项列表（下拉的内容）
     */
    public RequestHandle getSearchOption(Object tag, long campusId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", campusId);
        return get(tag, "/clue/getSearchOption", params, callback);
    }

    /**
     * 跟进状态列表
     */
    public RequestHandle listFollowStatus(Object tag, ApiResultListener callback) {
        return get(tag, "/clue/listFollowStatus", null, callback);
    }

    /**
     * 意向等级列表
     */
    public RequestHandle listIntentionLevel(Object tag, ApiResultListener callback) {
        return get(tag, "/clue/listIntentionLevel", null, callback);
    }

    /**
     * 列出线索来源
     */
    public RequestHandle listClueSource(Object tag, ApiResultListener callback) {
        return get(tag, "/clueSource/list", null, callback);
    }

    /**
     * 拉取线索
     */
    public RequestHandle pullClue(Object tag, long clueId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        return get(tag, "/clue/pull", params, callback);
    }

    /**
     * 移除线索
     */
    public RequestHandle removeClue(Object tag, long clueId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        return get(tag, "/clue/remove", params, callback);
    }

    /**
     * 更新下次跟进时间
     */
    public RequestHandle updateNextFollowTime(Object tag, long clueId, long timestamp, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clueId);
        // The timestamp is sent unconverted under followTime.
        params.put("followTime", timestamp);
        return get(tag, "/clue/updateNextFollowTime", params, callback);
    }
}
