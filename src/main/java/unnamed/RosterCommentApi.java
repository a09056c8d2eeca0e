/*
 * Builds request parameters for adding, deleting and editing roster comments and sends them
 * through WebBaseApi.request to fixed endpoint paths. The returned RequestHandle belongs to the
 * base class, and results reach the given listener.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;

import java.util.HashMap;
import java.util.Hashtable;

public class RosterCommentApi extends WebBaseApi {
	
	public RosterCommentApi(CampusContext context) {
		super(context);
		
	}
	
	public RequestHandle addComment(Object tag, TXCrmModelConst.StudentType userType, Long studentId,
			String content, ApiResultListener callback) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// studentId must be non-null because toString is called on it. The numeric value of
		// userType is sent as "type".
		params.put("studentId", studentId.toString());
		params.put("type", String.valueOf(userType.getValue()));
		// Empty content is left out, so the request carries no "comments" key.
		if (!TextUtils.isEmpty(content))
			params.put("comments", content);
		return request(tag, "/roster/commentAdd.json", params, callback);
	}
	
	public RequestHandle deleteComment(Object tag, Long commentId,
			ApiResultListener callback) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// A null commentId sends no request: the callback, if there is one, gets notifyError and
		// the method returns null.
		if (commentId == null) {
			if (callback != null)
				notifyError(callback);
			return null;
		}
		params.put("commentId", commentId.toString());
		return request(tag, "/roster/commentDel.json", params, callback);
	}
	
	public RequestHandle editComment(Object tag, Long studentId, TXCCommentModel comment, ApiResultListener callback) {
		HashMap<String, String> params = new HashMap<>();
		// studentId and comment must be non-null. Optional fields are sent only when they are
		// present.
		params.put("studentId", studentId.toString());
		params.put("commentId", String.valueOf(comment.commentId));
		params.put("seconds", String.valueOf(comment.seconds));
		params.put("soundId", String.valueOf(comment.soundId));
		params.put("storageIds", comment.storageIds);
		params.put("content", comment.content);
		if (comment.commentType != null)
			params.put("commentType", String.valueOf(comment.commentType.getValue()));
		// notifyParents and growthComments are concatenated with an empty string, so they are sent
		// as their text form.
		params.put("notifyParents", comment.notifyParents + "");
		if (!TextUtils.isEmpty(comment.notifyColleague))
			params.put("notifyColleague", comment.notifyColleague);
		params.put("growthComments", comment.growthComments + "");
		if (!TextUtils.isEmpty(comment.videoTxStorageIds))
			params.put("videoTxStorageIds", comment.videoTxStorageIds);
		return request(tag, "/roster/commentEdit.json", params, callback);
	}
}
