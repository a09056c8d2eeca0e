/*
 * Builds and starts file exports for sign-in records, teacher class-hour statistics and class
 * schedules. Each builder returns a Hashtable holding the download URL under file.download.key.url
 * and the query map under file.download.key.params; a download method reads both back, makes a
 * file name, and hands them to downloadFile or downloadFileWithParams. Those show a loading
 * dialog, call the upload service with upload(2, ...), dismiss the dialog in the callback, and on
 * code 0 open the saved file through IntentUtils.exportExcel, otherwise show a failure toast.
 * Hosts come from the current deployment environment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXFileModel;
import com.baijiahulian.tianxiao.utils.TXTimeUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 导出文件工具类
 */
public class ExportFileUtils {

    /**
     * Type codes shared by buildSignInFileName and buildSignInExportParams; any other value gives
     * a null file name and a params map without a URL.
     */
    public static final int TYPE_COURSE_SIGN = 1;
    public static final int TYPE_LESSON_SIGN = 2;
    public static final int TYPE_STUDENT_SIGN = 3;

    /**
     * 下载签到
     *
     * @param page
     * @param type
     * @param name
     * @param startTime
     * @param endTime
     */
    public static void downloadSignInByType(CampusContext page, long id, int type, String name, long startTime, long endTime) {
        // Passes 0 for classTimes, which only the TYPE_LESSON_SIGN file name uses.
        downloadSignIn(page, id, type, name, 0, startTime, endTime);
    }

    /**
     * 下载签到
     *
     * @param page
     */
    public static void downloadSignIn(CampusContext page, long id, int type, String name, int classTimes, long startTime, long endTime) {
        String fileName = buildSignInFileName(type, name, classTimes, startTime, endTime);
        Map<String, Object> params = buildSignInExportParams(id, type, startTime, endTime);
        // For an unknown type the URL key is absent, so url is null and downloadFile shows the
        // file-not-found toast instead of starting a request.
        String url = (String) params.get("file.download.key.url");
        Map<String, String> urlParams = (Map<String, String>) params.get("file.download.key.params");
        downloadFile(page, url, urlParams, fileName);
    }

    /**
     * 下载文件
     *
     * @param page
     * @param url
     * @param params
     */
    public static void downloadFile(CampusContext page, String url, final Map<String, String> params, final String fileName) {
        // Without a page or an Android context it returns with no dialog and no toast.
        if (page == null) {
            return;
        }
        final Context context = page.getAndroidContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortResId(R.string.txe_file_not_find);
            return;
        }
        // The dialog is shown before the request and dismissed at the start of the callback on
        // both success and failure.
        LoadingDialogs.show(context, context.getString(R.string.tx_doing));
        // Unlike downloadFileWithParams, the String params go through unchanged and the fourth
        // argument is true; any nonzero response code counts as failure.
        CampusInfoRepository.getInstance(page).getUploadService().upload(2, url, params, true, fileName, true, new EmptyCallback() {
            @Override
            public void onModelResult(RequestResult response, TXFileModel file, Object tag) {
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    IntentUtils.exportExcel(context, file.filePath);
                } else {
                    ToastUtil.showShortResId(R.string.txe_file_export_failed);
                }
            }
        }, null);
    }

    /**
     * 下载文件WithParams
     *
     * @param page
     * @param url
     * @param params
     */
    public static void downloadFileWithParams(CampusContext page, String url, final Map<String, Object> params, final String fileName) {
        if (page == null) {
            return;
        }
        final Context context = page.getAndroidContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortResId(R.string.txe_file_not_find);
            return;
        }
        LoadingDialogs.show(context, context.getString(R.string.tx_doing));
        // Flattens the Object values to strings, e.g. endDate 1700000000000L becomes
        // "1700000000000", and a null value becomes the text "null".
        Map<String, String> query = new java.util.HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A list (campusIdList) goes as its ids joined by commas, not as its bracketed text.
            Object value = entry.getValue();
            query.put(entry.getKey(), value instanceof List ? TextUtils.join(",", (List<?>) value) : String.valueOf(value));
        }
        CampusInfoRepository.getInstance(page).getUploadService().upload(2, url, query, false, fileName, true, new EmptyCallback() {
            @Override
            public void onModelResult(RequestResult response, TXFileModel file, Object tag) {
                LoadingDialogs.dismiss();
                if (response.code == 0L) {
                    IntentUtils.exportExcel(context, file.filePath);
                } else {
                    ToastUtil.showShortResId(R.string.txe_file_export_failed);
                }
            }
        }, null);
    }

    /**
     * build签到文件名
     *
     * @param courseName
     * @param classTimes
     * @return
     */
    public static String buildSignInFileName(int type, String courseName, int classTimes, long startTime, long endTime) {
        // Slashes in the name become underscores, e.g. "Piano/Guitar" becomes "Piano_Guitar"; a
        // null or empty name is passed through unchanged.
        if (!TextUtils.isEmpty(courseName) && courseName.contains("/")) {
            courseName = courseName.replace("/", "_");
        }
        // Course records format the name with both dates, lesson records the name with classTimes,
        // and student records the name alone.
        if (type == TYPE_COURSE_SIGN) {
            return String.format(AppContextHolder.getInstance().getString(R.string.txe_sign_course_record), courseName, new DateFormatter(startTime).toDateString(), new DateFormatter(endTime).toDateString());
        } else if (type == TYPE_LESSON_SIGN) {
            return String.format(AppContextHolder.getInstance().getString(R.string.txe_sign_lesson_record), courseName, classTimes);
        } else if (type == TYPE_STUDENT_SIGN) {
            return String.format(AppContextHolder.getInstance().getString(R.string.txe_sign_all_course_record), courseName);
        } else {
            return null;
        }
    }

    /**
     * 下载课时统计文件
     *
     * @param page
     * @param teacherUserId
     * @param teacherName
     * @param campusOrgIds
     * @param campusOrgNames
     * @param startTime
     * @param endTime
     */
    public static void downloadClassHours(CampusContext page, long teacherUserId, String teacherName, List<Long> campusOrgIds, String[] campusOrgNames, long startTime, long endTime) {
        // The class-hour params hold Long and List values, so this path goes through
        // downloadFileWithParams, which turns them into strings, rather than downloadFile.
        Map<String, Object> params = buildClassHourParams(teacherUserId, campusOrgIds, startTime, endTime);
        String url = (String) params.get("file.download.key.url");
        Map<String, Object> data = (Map<String, Object>) params.get("file.download.key.params");
        String fileName = buildClassHourStatName(startTime, teacherUserId, teacherName, campusOrgNames);
        downloadFileWithParams(page, url, data, fileName);
    }

    /**
     * 构建课时统计导出文件名
     *
     * @param startTime
     * @param campusOrgNames
     * @return
     */
    public static String buildClassHourStatName(long startTime, long teacherUserId, String teacherUserName, String[] campusOrgNames) {
        String campusOrgName = "";
        // Campus names are joined with "&", e.g. {"East", "West/North"} gives "East&West/North"
        // and then "East&West_North"; a null or empty array means all campuses.
        if (campusOrgNames != null && campusOrgNames.length > 0) {
            campusOrgName = TextUtils.join("&", campusOrgNames);
        } else {
            campusOrgName = "全部校区";
        }
        if (campusOrgName.contains("/")) {
            campusOrgName = campusOrgName.replace("/", "_");
        }
        // A teacherUserId of 0 or below replaces any given name with the all-teachers label;
        // otherwise a null name ends up as "null" in the result.
        if (teacherUserId <= 0) {
            teacherUserName = "全部老师";
        }
        if (teacherUserName != null && teacherUserName.contains("/")) {
            teacherUserName = teacherUserName.replace("/", "_");
        }
        // Because the left side is already a String, '-' is appended as a character, not as its
        // numeric code; the name ends with startTime's year and month in the yyyy年MM月 pattern.
        return teacherUserName + "课时统计" + '-' + campusOrgName + '-' + TXTimeUtils.formatTime("yyyy年MM月", startTime);
    }

    /**
     * 构建班级表参数
     *
     * @param campusOrgId
     * @param teacherId
     * @param startTime
     * @param endTime
     * @param roomId
     * @param courseType
     * @return
     */
    public static Map<String, Object> buildClassDownloadParams(long campusOrgId, long teacherId, long startTime, long endTime, long roomId, int courseType) {
        // Schedule exports use the web host, and every value is sent as a string.
        String baseUrl = getWebBaseUrl(TXDeployManager.getEnvironment());
        String downloadUrl = baseUrl + "/orgTeacher/classDownload.json";
        Map<String, String> params = new HashMap<>();
        // campusOrgId is added for any nonzero value, negatives included, while the other filters
        // need a positive value, so 0 means no filter for each of them.
        if (campusOrgId != 0) {
            params.put("campusOrgId", String.valueOf(campusOrgId));
        }
        if (teacherId > 0) {
            params.put("teacherId", String.valueOf(teacherId));
        }
        if (startTime > 0) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (endTime > 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        if (roomId > 0) {
            params.put("roomId", String.valueOf(roomId));
        }
        if (courseType > 0) {
            params.put("courseType", String.valueOf(courseType));
        }
        Map<String, Object> resultParams = new Hashtable<>();
        // Both entries are non-null here, which a Hashtable requires.
        resultParams.put("file.download.key.url", downloadUrl);
        resultParams.put("file.download.key.params", params);
        return resultParams;
    }

    /**
     * 构建课时列表参数
     *
     * @param teacherUserId
     * @param campusOrgIds
     * @param startTime
     * @param endTime
     * @return
     */
    public static Map<String, Object> buildClassHourParams(long teacherUserId, List<Long> campusOrgIds, long startTime, long endTime) {
        // Class-hour exports use the API host and keep values typed: dates and teacher id as Long,
        // campus ids as the caller's List<Long>.
        String baseUrl = getApiBaseUrl(TXDeployManager.getEnvironment());
        String downloadUrl = baseUrl + "/course/kexiao/teacher/classHourDownload";
        Map<String, Object> params = new HashMap<>();
        // The dates go under startDate and endDate, unlike the startTime and endTime keys of the
        // web exports.
        if (startTime > 0) {
            params.put("startDate", startTime);
        }
        if (endTime > 0) {
            params.put("endDate", endTime);
        }
        if (teacherUserId > 0) {
            params.put("teacherUserId", teacherUserId);
        }
        // A null or empty list is left out; a list such as [3, 7] is later sent as "3,7".
        if (campusOrgIds != null && !campusOrgIds.isEmpty()) {
            params.put("campusIdList", campusOrgIds);
        }
        Map<String, Object> resultParams = new Hashtable<>();
        resultParams.put("file.download.key.url", downloadUrl);
        resultParams.put("file.download.key.params", params);
        return resultParams;
    }

    /**
     * 构建签到导出参数
     *
     * @param id
     * @param type
     * @return
     */
    public static Map<String, Object> buildSignInExportParams(long id, int type, long startTime, long endTime) {
        // Each known type picks its own path and id key; only course sign-ins also send the time
        // range, and an id of 0 or below is left out.
        String baseUrl = null;
        String downloadUrl = null;
        Map<String, String> params = new HashMap<>();
        if (type == TYPE_COURSE_SIGN) {
            baseUrl = getWebBaseUrl(TXDeployManager.getEnvironment());
            downloadUrl = baseUrl + "/signIn/exportCourseSignIn.json";
            if (id > 0) {
                params.put("courseId", String.valueOf(id));
            }
            if (startTime > 0) {
                params.put("startTime", String.valueOf(startTime));
            }
            if (endTime > 0) {
                params.put("endTime", String.valueOf(endTime));
            }
        } else if (type == TYPE_LESSON_SIGN) {
            baseUrl = getWebBaseUrl(TXDeployManager.getEnvironment());
            downloadUrl = baseUrl + "/signIn/exportLessonSignIn.json";
            if (id > 0) {
                params.put("lessonId", String.valueOf(id));
            }
        } else if (type == TYPE_STUDENT_SIGN) {
            baseUrl = getWebBaseUrl(TXDeployManager.getEnvironment());
            downloadUrl = baseUrl + "/signIn/exportStudentSignIn.json";
            if (id > 0) {
                params.put("studentId", String.valueOf(id));
            }
        }

        Map<String, Object> resultParams = new Hashtable<>();
        // Hashtable 不接受 null 值，未知类型时不放入地址
        if (downloadUrl != null) {
            resultParams.put("file.download.key.url", downloadUrl);
        }
        resultParams.put("file.download.key.params", params);
        return resultParams;
    }

    /**
     * 构建班级表默认文件名
     *
     * @param campusOrgId
     * @param campusOrgName
     * @param teacherId
     * @param teacherName
     * @param courseName
     * @param roomId
     * @param roomName
     * @param courseType
     * @param courseTypeName
     * @return
     */
    public static String buildCourseFileName(long campusOrgId, String campusOrgName, long teacherId, String teacherName, String courseName, long roomId, String roomName, int courseType, String courseTypeName) {
        // For example campus id 5 named "East", teacher id 0, course "Piano/Guitar" and no room or
        // type give "East Piano_Guitar课表".
        StringBuffer sb = new StringBuffer();
        // Each part is added only if its id is positive and its name is non-empty, and each is
        // followed by a space. Note that courseName is always appended, with slashes replaced,
        // and a null one as a literal "null".
        if (campusOrgId > 0 && !TextUtils.isEmpty(campusOrgName)) {
            sb.append(campusOrgName.replace("/", "_"));
            sb.append(" ");
        }
        if (teacherId > 0 && !TextUtils.isEmpty(teacherName)) {
            sb.append(teacherName.replace("/", "_"));
            sb.append(" ");
        }
        if (roomId > 0 && !TextUtils.isEmpty(roomName)) {
            sb.append(roomName.replace("/", "_"));
            sb.append(" ");
        }
        if (courseType > 0 && !TextUtils.isEmpty(courseTypeName)) {
            sb.append(courseTypeName.replace("/", "_"));
            sb.append(" ");
        }
        // An empty courseName adds nothing, so with no other parts the name is just "课表".
        sb.append(TextUtils.isEmpty(courseName) ? courseName : courseName.replace("/", "_"));
        sb.append("课表");
        return sb.toString();
    }

    /**
     * 下载班级表
     *
     * @param page
     * @param campusOrgId
     * @param teacherId
     * @param startTime
     * @param endTime
     * @param courseName
     */
    public static void downloadClassSchedule(CampusContext page, long campusOrgId, String campusOrgName, long teacherId, String teacherName, long startTime, long endTime, String courseName, long roomId, String roomName, int courseType, String courseTypeName) {
        // The same ids drive both the file name and the query, so a filter with id 0 appears in
        // neither; the name also needs a non-empty label for each part.
        String fileName = buildCourseFileName(campusOrgId, campusOrgName, teacherId, teacherName, courseName, roomId, roomName, courseType, courseTypeName);
        Map<String, Object> paramsMap = buildClassDownloadParams(campusOrgId, teacherId, startTime, endTime, roomId, courseType);
        String url = (String) paramsMap.get("file.download.key.url");
        Map<String, String> params = (Map<String, String>) paramsMap.get("file.download.key.params");
        downloadFile(page, url, params, fileName);
    }

    /**
     * 获取web url
     *
     * @param environmentType
     * @return
     */
    public static String getWebBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // DEV and any unmatched value map to the test web host; a null environment type throws
        // NullPointerException from the switch.
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-ke.school-app.example";
            case TYPE_ONLINE:
                return "https://ke.school-app.example";
            case TYPE_DEV:
            default:
                return "http://test-ke.school-app.example";
        }
    }

    /**
     * 获取api url
     *
     * @param environmentType
     * @return
     */
    public static String getApiBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Picks the API host from TXDeployManager.getEnvironment(): beta, dev and online each have
        // their own host, and any other value falls to the test host.
        switch (TXDeployManager.getEnvironment()) {
            case TYPE_BETA:
                return "https://beta-api.school-app.example";
            case TYPE_DEV:
                return "http://dev-api.school-app.example";
            case TYPE_ONLINE:
                return "https://api.school-app.example";
            default:
                return "http://test-api.school-app.example";
        }
    }

}
