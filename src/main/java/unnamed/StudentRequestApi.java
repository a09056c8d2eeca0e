/*
 * Builds request parameters for student consult endpoints. Each method sends them through the
 * inherited request method with the caller's tag and callback and returns the resulting handle.
 */
package unnamed;

import java.util.Hashtable;

public class StudentRequestApi extends MessageApi{

    public StudentRequestApi(CampusContext context) {
        super(context);
    }

    @Override
    public RequestHandle getMsgList(Object tag,long lastMsgId,ApiResultListener callback){
        Hashtable<String,String> paramsTab = new Hashtable<>();
        // Sends only the last message id, as text, to the pull endpoint.
        paramsTab.put("lastMsgId",String.valueOf(lastMsgId));
        return request(tag,"/consult/pullMsg.json",paramsTab,callback);
    }


    public RequestHandle checkStudentExists(Object cb, long userId, long cid, ApiResultListener callback) {
        Hashtable<String,String> paramsTab = new Hashtable<>();
        // A zero id is left out of the parameters rather than sent as "0", so either id or both
        // may be omitted.
        if(userId!=0){
            paramsTab.put("consulterId",String.valueOf(userId));
        }

        if(cid!=0){
            paramsTab.put("userNumber", String.valueOf(cid));
        }
        return this.request(cb, "/consult/isExistStu.json", paramsTab, callback);
    }

    public RequestHandle transferConsult(Object tag,long fromUserId,long toUserId,ApiResultListener callback){
        Hashtable<String, String> params = new Hashtable<String, String>();
        // The source user goes as consulterId and the target user as cascadeId.
        params.put("consulterId", String.valueOf(fromUserId));
        params.put("cascadeId", String.valueOf(toUserId));
        return request(tag, "/consulter/passto.json", params, callback);

    }

}
