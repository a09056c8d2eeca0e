/*
 * Builds requests for the live-lesson service, covering categories, rooms, lessons, audiences,
 * messages, blackboards and invites. Each request method packs its arguments into a string map,
 * converting numbers with String.valueOf. It then hands the tag, path, map and callback to the
 * inherited get and returns its RequestHandle. Every request goes through get, including those
 * that create, update or delete. getBaseUrl maps the deployment environment to a host. Several
 * update methods share one path and choose what to change with a field code plus a value
 * parameter.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Hashtable;

public class LiveLessonApi extends TXAbsBaseApi {

    public LiveLessonApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType deploy) {
        // TYPE_ONLINE and TYPE_BETA each have their own host, and every other environment falls to
        // the test host. A null deploy throws NullPointerException at the switch.
        switch (deploy) {
            case TYPE_ONLINE:
                return "https://live.lesson-host.example";
            case TYPE_BETA:
                return "https://beta-live.lesson-host.example";
            default:
                return "https://test-live.lesson-host.example";
        }
    }

    public RequestHandle listCategories(Object tag, String categoryName, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty name leaves the categoryName key out entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(categoryName)) {
            params.put("categoryName", categoryName);
        }
        return get(tag, "/category/categoryList.json", params, callback);
    }

    public RequestHandle addCategory(Object tag, String categoryName, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike listCategories, the name is always put here, even when it is empty.
        params.put("categoryName", categoryName);
        return get(tag, "/category/addCategory.json", params, callback);
    }

    public RequestHandle modifyCategory(Object tag, long categoryId, String categoryName, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // Ids are sent as decimal strings, so 42 becomes "42".
        params.put("categoryId", String.valueOf(categoryId));
        params.put("categoryName", categoryName);
        return get(tag, "/category/modifyCategory.json", params, callback);
    }

    public RequestHandle deleteCategory(Object tag, long categoryId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(categoryId));
        return get(tag, "/category/delCategory.json", params, callback);
    }

    /**
     * The caller joins the ids itself, for example "3,1,2", and the string is sent unchanged as
     * categoryIds.
     */
    public RequestHandle sortCategories(Object tag, String categoryIdsSeparatedByComma, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryIds", categoryIdsSeparatedByComma);
        return get(tag, "/category/sortCategory.json", params, callback);
    }

    public RequestHandle reportEvent(Object tag, int eventType, long lessonId, ApiResultListener callback) {
        // From here on the maps are Hashtables. Hashtable.put throws NullPointerException on a
        // null value, so any null string that is put unconditionally fails before a request is
        // made.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("eventType", String.valueOf(eventType));
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/event/report.json", params, callback);
    }

    public RequestHandle createRoom(Object tag, ApiResultListener callback) {
        // Passes null instead of a parameter map. getRoomDetail does the same.
        return get(tag, "/room/create.json", null, callback);
    }

    public RequestHandle updateRoom(Object tag, String title, String password, String phone, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Only the first non-empty value among title, password and phone is sent, with field code
        // 1, 2 or 4. For example, an empty title and password "abc" send field=2 and value=abc. If
        // all three are empty, the map stays empty.
        if (!StringUtils.isEmpty(title)) {
            params.put("field", "1");
            params.put("value", title);
        } else if (!StringUtils.isEmpty(password)) {
            params.put("field", "2");
            params.put("value", password);
        } else if (!StringUtils.isEmpty(phone)) {
            params.put("field", "4");
            params.put("value", phone);
        }
        return get(tag, "/room/update.json", params, callback);
    }

    public RequestHandle createLesson(Object tag, long roomId, String name, String description, String teacherInfo, long teacherId, long startTime, long categoryId, String password, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("name", name);
        params.put("description", description);
        // The keys do not follow the parameter names: teacherInfo is sent as url and teacherId as
        // storageId. name and description must not be null here.
        params.put("url", teacherInfo);
        params.put("storageId", String.valueOf(teacherId));
        params.put("startTime", String.valueOf(startTime));
        params.put("categoryId", String.valueOf(categoryId));
        // Without a password the key is omitted.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }

        return get(tag, "/lesson/create.json", params, callback);
    }

    public RequestHandle getCCUrl(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/message/getCCUrl.json", params, callback);
    }

    public RequestHandle getLessonDetail(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        return get(tag, "/lesson/detail.json", params, callback);
    }

    public RequestHandle listLessons(Object tag, long roomId, int lessonListType, String name, String categoryIds, long lastId, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("lessonListType", String.valueOf(lessonListType));
        if (!TextUtils.isEmpty(name)) {
            // The name filter goes under the key "key".
            params.put("key", name);
        }
        if (!TextUtils.isEmpty(categoryIds)) {
            params.put("categoryIds", categoryIds);
        }
        // A negative lastId such as -1 omits lastId. Zero and above are sent as given.
        if (lastId >= 0) {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("pageSize", String.valueOf(pageSize));

        return get(tag, "/lesson/listLessons.json", params, callback);
    }

    public RequestHandle getRoomDetail(Object tag, ApiResultListener callback) {
        return get(tag, "/room/detail.json", null, callback);
    }

    // Only the first non-empty value is sent, together with its field code
    public RequestHandle updateLesson(Object tag, long lessonId, String url, long storageId, String name, String description, long startTime, long categoryId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        // For example, an empty url and name with description "x" send field=4 and value=x.
        // storageId goes out as ext only together with url. startTime and categoryId count only
        // when positive, and their codes are 8 and 6 in that order. If nothing qualifies, only id
        // is sent.
        if (!StringUtils.isEmpty(url)) {
            params.put("field", "1");
            params.put("value", url);
            params.put("ext", String.valueOf(storageId));
        } else if (!StringUtils.isEmpty(name)) {
            params.put("field", "2");
            params.put("value", name);
        } else if (!StringUtils.isEmpty(description)) {
            params.put("field", "4");
            params.put("value", description);
        } else if (startTime > 0) {
            params.put("field", "8");
            params.put("value", String.valueOf(startTime));
        } else if (categoryId > 0) {
            params.put("field", "6");
            params.put("value", String.valueOf(categoryId));
        }
        return get(tag, "/lesson/update.json", params, callback);
    }

    public RequestHandle updateLessonSetting(Object tag, long lessonId, int openOffline, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        // Uses the same update path with the fixed field code 3, with openOffline sent as the
        // value.
        params.put("field", "3");
        params.put("value", String.valueOf(openOffline));
        return get(tag, "/lesson/update.json", params, callback);
    }

    public RequestHandle getLessonShareInfo(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        return get(tag, "/lesson/share.json", params, callback);
    }

    public RequestHandle updateLessonPassword(Object tag, long lessonId, int passwordType, String password, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        params.put("field", "5");
        // passwordType 0 sends an empty value and ignores password. Any other type sends password,
        // which must then be non-null.
        if (passwordType == 0) {
            params.put("value", "");
        } else {
            params.put("value", password);
        }
        return get(tag, "/lesson/update.json", params, callback);
    }

    public RequestHandle getLessonAudienceCount(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/audience/getAudienceCount.json", params, callback);
    }

    public RequestHandle getLessonAudienceList(Object tag, long lessonId, int audienceType, long lastId, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("type", String.valueOf(audienceType));

        // lastId and pageSize are always sent here, negative lastId included, unlike listLessons.
        params.put("lastId", String.valueOf(lastId));

        params.put("pageSize", String.valueOf(pageSize));
        return get(tag, "/audience/getAudienceByLessonId.json", params, callback);
    }

    public String getAudienceExportUrl() {
        // Only resolves the export path into a URL. No request is sent and no parameters are
        // added.
        return resolveUrl("/audience/exportAudienceByLessonId.json");
    }

    public RequestHandle updateStudentStatus(Object tag, long lessonId, String openId, int statusValue, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        // openId is optional, but status is always sent.
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }
        params.put("status", String.valueOf(statusValue));
        return get(tag, "/audience/updateStudentStatus.json", params, callback);
    }

    public RequestHandle getLatestMessages(Object tag, long lessonId, int count, int areaType, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("count", String.valueOf(count));
        params.put("areaType", String.valueOf(areaType));
        return get(tag, "/message/latest.json", params, callback);
    }

    public RequestHandle getRecallIndexList(Object tag, long lessonId, int areaType, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("areaType", String.valueOf(areaType));
        return get(tag, "/message/getRecallIndexList.json", params, callback);
    }

    public RequestHandle getMessage(Object tag, long lessonId, long messageId, int areaType, int direction, int size, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("id", String.valueOf(messageId));
        params.put("areaType", String.valueOf(areaType));
        // direction is sent as order and size as count. The parameters are the same as in
        // getMessageHistory, and only the path differs.
        params.put("order", String.valueOf(direction));
        params.put("count", String.valueOf(size));
        return get(tag, "/message/get.json", params, callback);
    }

    public RequestHandle getMessageHistory(Object tag, long lessonId, long messageId, int areaType, int direction, int size, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("id", String.valueOf(messageId));
        params.put("areaType", String.valueOf(areaType));
        params.put("order", String.valueOf(direction));
        params.put("count", String.valueOf(size));
        return get(tag, "/message/history.json", params, callback);
    }

    public RequestHandle sendMessage(Object tag, long lessonId, int msgType, int areaType, String text_or_videoJson_or_fileName, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("areaType", String.valueOf(areaType));
        params.put("msgType", String.valueOf(msgType));
        // msgType picks the key for the payload: 0 gives content, 5 gives videoDto, and any other
        // type gives file. For example, msgType 2 sends the string under file.
        if (msgType == 0) {
            params.put("content", text_or_videoJson_or_fileName);
        } else if (5 == msgType) {
            params.put("videoDto", text_or_videoJson_or_fileName);
        } else {
            params.put("file", text_or_videoJson_or_fileName);
        }
        return get(tag, "/message/send.json", params, callback);
    }

    public RequestHandle saveBlackboard(Object tag, long lessonId, String jsonString, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        // A null or empty JSON string omits blackboardDtos, so only lessonId goes out.
        if (!TextUtils.isEmpty(jsonString)) {
            params.put("blackboardDtos", jsonString);
        }
        return get(tag, "/blackboard/save.json", params, callback);
    }

    public RequestHandle saveBlackboardVideos(Object tag, long lessonId, String jsonString, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        // A null or empty JSON string omits videoTxStorageIds.
        if (!TextUtils.isEmpty(jsonString)) {
            params.put("videoTxStorageIds", jsonString);
        }
        return get(tag, "/blackboard/saveVideos.json", params, callback);
    }

    public RequestHandle getBlackboardList(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/blackboard/list.json", params, callback);
    }

    public RequestHandle getBlackboardVideos(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/blackboard/getVideos.json", params, callback);
    }

    public RequestHandle recallMessage(Object tag, long lessonId, int areaType, long msgId, String msgUniqueId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        params.put("areaType", String.valueOf(areaType));
        params.put("id", String.valueOf(msgId));
        // id is always sent, while uniqueId is added only when non-empty.
        if (!TextUtils.isEmpty(msgUniqueId)) {
            params.put("uniqueId", msgUniqueId);
        }
        return get(tag, "/message/recall.json", params, callback);
    }

    public RequestHandle getInviteInfo(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lessonId", String.valueOf(lessonId));
        return get(tag, "/invite/inviteInfo.json", params, callback);
    }

    public RequestHandle deleteLesson(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        return get(tag, "/lesson/delete.json", params, callback);
    }

    public RequestHandle endLesson(Object tag, long lessonId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(lessonId));
        return get(tag, "/lesson/end.json", params, callback);
    }

    public RequestHandle transferAudienceToClue(Object tag, String openId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // openId is put unconditionally, so a null value throws.
        params.put("openId", openId);
        return get(tag, "/audience/transToClue.json", params, callback);
    }

    public RequestHandle transferAudienceToStudent(Object tag, String openIds, int flag, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // The joined openIds string is sent under the singular key openId, and flag is sent as
        // type.
        params.put("openId", openIds);
        params.put("type", String.valueOf(flag));
        return get(tag, "/audience/transToStudent.json", params, callback);
    }
}
