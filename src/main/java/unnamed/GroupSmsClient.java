/*
 * Wraps the group SMS endpoints of the marketing API. Each method builds a Hashtable of string
 * parameters and passes it to sendRequest with the endpoint path, the caller's tag and the
 * listener. Hashtable rejects null values, so every nullable string is replaced by an empty one or
 * left out before it is put. Ids and numbers go out as decimal strings, and results reach the
 * ApiResultListener rather than the return value.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Group SMS requests (sent records, record detail and send state, receivers, sending); every
 * method returns the handle of the sent request so the caller can cancel it.
 */
public class GroupSmsClient extends BaseApiClient {

    public GroupSmsClient(CampusContext campusContext) {
        // The campus context goes to the base client, which sends every request.
        super(campusContext);
    }

    /**
     * Sent records after the record lastId (-1 for the first page).
     */
    public RequestHandle fetchItems(Object tag, long lastId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // lastId is sent as text, so the first page's -1 goes out as the string -1.
        params.put("lastId", String.valueOf(lastId));
        return sendRequest(tag, "/marketing/groupSms/recordList.json", params, callback);
    }

    public RequestHandle fetchRecordDetail(Object tag, long taskId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("taskId", String.valueOf(taskId));
        return sendRequest(tag, "/marketing/groupSms/recordDetail.json", params, callback);
    }

    public RequestHandle fetchSmsStatus(Object tag, long id, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("id", String.valueOf(id));
        return sendRequest(tag, "/marketing/groupSms/status.json", params, callback);
    }

    /**
     * The receivers chosen for the task being composed.
     */
    public RequestHandle fetchReceiver(Object tag, long taskId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("taskId", String.valueOf(taskId));
        return sendRequest(tag, "/marketing/groupSms/receiverList.json", params, callback);
    }

    /**
     * Sends the draft's message: GroupSmsManager passes the chosen student ids (content), all
     * students (addTemplate), class ids (title), all classes (addSignature) and the text (signature).
     */
    public RequestHandle sendSms(Object tag, long taskId, String content, int addTemplate, String title, int addSignature, String signature, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // taskId is sent under the name recordId here, while fetchRecordDetail and fetchReceiver
        // send it as taskId.
        params.put("recordId", String.valueOf(taskId));
        // Null strings become empty values, because Hashtable.put throws NullPointerException on
        // null.
        params.put("studentIds", content == null ? "" : content);
        // The all-students and all-classes flags go out as the integers passed, e.g. 1 is sent as
        // the string 1.
        params.put("allStudents", String.valueOf(addTemplate));
        params.put("classIds", title == null ? "" : title);
        params.put("allClasses", String.valueOf(addSignature));
        params.put("content", signature == null ? "" : signature);
        return sendRequest(tag, "/marketing/groupSms/send.json", params, callback);
    }

    /**
     * One page of possible receivers; type 0 is every kind, 1 students, 2 classes. A null keyword
     * lists all.
     */
    public RequestHandle fetchReceiverPage(Object tag, String keyword, int type, int pageNum, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Unlike the empty-string fallback elsewhere, a null keyword leaves the parameter out
        // entirely.
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("type", String.valueOf(type));
        // pageNum and pageSize are passed on without checks, so the caller decides whether pages
        // count from 0 or 1.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return sendRequest(tag, "/marketing/groupSms/receiverPage.json", params, callback);
    }

    /**
     * The receivers a selection stands for: GroupSmsManager passes the chosen student ids
     * (keyword), all students (phone), class ids (studentPhone) and all classes (gpa).
     */
    public RequestHandle fetchReceivers(Object tag, String keyword, int phone, String studentPhone, int gpa, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Uses the same four selection parameter names as sendSms, with the same empty-string
        // fallback for null ids.
        params.put("studentIds", keyword == null ? "" : keyword);
        params.put("allStudents", String.valueOf(phone));
        params.put("classIds", studentPhone == null ? "" : studentPhone);
        params.put("allClasses", String.valueOf(gpa));
        return sendRequest(tag, "/marketing/groupSms/receivers.json", params, callback);
    }
}
