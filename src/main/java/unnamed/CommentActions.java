/*
 * Static entry points that hold no state. Each one converts the CampusContext into campus info
 * with CampusUtils.toCampusInfo and passes it, with its other arguments, to one method on a
 * service from ServiceLocator. Most calls go to service 3; clearComments uses service 6 and
 * setCommentLiked uses service 4. Results come back only where a ResultCallback is passed in, and
 * none of these methods returns a value.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.model.TXCommentModel;

public class CommentActions {

    /**
     * Hands targetExt and id to fetchLessonStatus; the outcome arrives through callback rather
     * than as a return value.
     */
    public static void requestComments(CampusContext context, long targetExt, long id,
                                       ErpBusInterface.ResultCallback callback) {
        ServiceLocator.getService3().fetchLessonStatus(CampusUtils.toCampusInfo(context),
                targetExt, id, callback);
    }

    /**
     * Only the campus info and the callback go to fetchCommentList, so no filter or paging values
     * are sent.
     */
    public static void registerCallback(CampusContext context, ErpBusInterface.ResultCallback callback) {
        ServiceLocator.getService3().fetchCommentList(CampusUtils.toCampusInfo(context), callback);
    }

    /**
     * commentId is passed to openCourseTable on service 3 and nothing comes back.
     */
    public static void deleteComment(CampusContext context, long commentId) {
        ServiceLocator.getService3().openCourseTable(CampusUtils.toCampusInfo(context), commentId);
    }

    /**
     * Calls onComplete on service 6 with the campus info alone.
     */
    public static void clearComments(CampusContext context) {
        ServiceLocator.getService6().onComplete(CampusUtils.toCampusInfo(context));
    }

    /**
     * All five values go unchanged to setCommentLiked on service 4.
     */
    public static void setCommentLiked(CampusContext context, long targetExtId, int type, int source, boolean isLiked) {
        ServiceLocator.getService4().setCommentLiked(CampusUtils.toCampusInfo(context),
                targetExtId, type, source, isLiked);
    }

    /**
     * The fragment, the ids and the content go to openCommentDetailWithFragment in the order they
     * are received.
     */
    public static void replyComment(Fragment fragment, CampusContext context,
                                    long commentId, long parentId, long toUserExt,
                                    long targetExtId, String content, int source) {
        ServiceLocator.getService3().openCommentDetailWithFragment(fragment, CampusUtils.toCampusInfo(context),
                commentId, parentId, toUserExt, targetExtId, content, source);
    }

    /**
     * The model is serialized with JsonUtils.toJson, so the service receives a JSON string rather
     * than the object itself.
     */
    public static void shareComment(Fragment fragment, CampusContext context,
                                    long commentId, long parentId, TXCommentModel model, int source) {
        ServiceLocator.getService3().openCommentAddEdit(fragment, CampusUtils.toCampusInfo(context),
                commentId, parentId, JsonUtils.toJson(model), source);
    }

    public static void openCommentDetail(Activity activity, CampusContext context,
                                         long commentId, long parentId, int source) {
        ServiceLocator.getService3().openCourseStudentDetail(activity, CampusUtils.toCampusInfo(context),
                commentId, parentId, source);
    }

    public static void shareToPlatform(Activity activity, CampusContext context,
                                       String title, String content, long targetExtId) {
        ServiceLocator.getService3().openStudentEnrollChooseCourse(activity, CampusUtils.toCampusInfo(context),
                title, content, targetExtId);
    }

    /**
     * attachments is already a string and is forwarded as is to openStudentRechargeSetting.
     */
    public static void sendComment(Activity activity, CampusContext context, long targetExtId,
                                   String title, String content, String attachments, int source) {
        ServiceLocator.getService3().openStudentRechargeSetting(activity, CampusUtils.toCampusInfo(context),
                targetExtId, title, content, attachments, source);
    }
}
