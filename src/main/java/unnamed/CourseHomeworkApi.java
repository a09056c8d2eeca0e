/*
 * Builds homework requests for the course service. The base address gets "/course" appended, and
 * removal sends the homework id as parameter "id" in a GET to "/classHomework/remove".
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;

public class CourseHomeworkApi extends ApiRequestBase {

    public CourseHomeworkApi(CampusContext context) {
        super(context);
    }


    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        return super.getBaseUrl(type) + "/course";
    }

    public RequestHandle removeHomework(Object tag, long homeworkId, ApiResultListener callback) {
        HashMap<String, Object> p = new HashMap<>();

        p.put("id", homeworkId);

        return get(tag, "/classHomework/remove", p, callback);
    }
}
