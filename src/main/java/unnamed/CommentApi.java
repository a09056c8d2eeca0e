/*
 * Builds request parameters for creating, listing and updating lesson comments. Each method sends
 * them through the inherited get call to a fixed path and returns its RequestHandle. Each method
 * fills a Hashtable with the required ids and score. Optional text, images, audio and video are
 * added only when present, so empty values are never sent.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.google.gson.JsonArray;

import java.util.Hashtable;
import java.util.List;

public class CommentApi extends KeApi {


    public CommentApi(CampusContext content) {
        super(content);
    }

    /**
     * 添加点评
     *
     * @param lessonId  课程Id
     * @param studentId 学生Id
     * @param score     评分
     * @param content   内容
     * @param audio     语音
     * @param imgs      图片
     */
    public RequestHandle createComment(Object tag, long lessonId, long studentId, int score,
                                               String content, List<TXMediaModel> imgs,
                                               TXMediaModel audio, List<TXMediaModel> videos,
                                               ApiResultListener callback) {
        // A Hashtable rejects null values, which is why every optional value is checked before it
        // is put.
        Hashtable<String, String> map = new Hashtable<String, String>();
        map.put("lessonId", String.valueOf(lessonId));
        map.put("studentId", String.valueOf(studentId));
        map.put("score", String.valueOf(score));
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        // Images are sent as one JSON array string built from each model's upload JSON.
        if (imgs != null && imgs.size() > 0) {
            JsonArray array = new JsonArray();
            for (TXMediaModel mediaModel : imgs) {
                // getUploadJson is called on each element, so the list must not hold nulls.
                array.add(mediaModel.getUploadJson());
            }
            map.put("images", array.toString());
        }
        // Audio is sent only when its id is positive; an id of 0 leaves it out.
        if (audio != null && audio.getId() > 0) {
            map.put("audio", audio.getUploadJson().toString());
        }

        if (videos != null && videos.size() > 0) {
            // Each id gets a leading comma and substring(1) drops the first one, so ids 7 and 9
            // become ",7,9" and then "7,9".
            StringBuilder builder = new StringBuilder();
            for (TXMediaModel mediaModel : videos) {
                builder.append(",").append(mediaModel.getId());
            }
            map.put("videoTxStorageIds", builder.substring(1));
        }
        return get(tag, "/comment/create.json", map, callback);
    }


    /**
     * 获取点评评论列表
     * @param lessonId  课程Id
     * @param studentId 学生Id  非必填
     * @param callback  回调
     */
    @Deprecated
    public RequestHandle getLessonComments(Object tag, long lessonId, long studentId, ApiResultListener callback) {
        Hashtable<String, String> map = new Hashtable<String, String>();

        // Non-positive ids are left out of the request, which is how the optional studentId is
        // skipped.
        if (lessonId > 0) {
            map.put("lessonId", String.valueOf(lessonId));
        }
        if (studentId > 0) {
            map.put("studentId", String.valueOf(studentId));
        }

        return get(tag, "/comment/lessonCommentList.json", map, callback);
    }

    /**
     * 修改点评
     *
     * @param commentId 点评Id
     * @param score     评分
     * @param content   内容
     * @param imgs      图片
     * @param audio     语音
     */
    public RequestHandle updateComment(Object tag, long commentId, int score,
                                               String content, List<TXMediaModel> imgs, TXMediaModel audio, List<TXMediaModel> videoIds,
                                               ApiResultListener callback) {
        Hashtable<String, String> map = new Hashtable<String, String>();
        // An update names the comment by commentId alone; no lesson or student id is sent.
        map.put("commentId", String.valueOf(commentId));
        map.put("score", String.valueOf(score));
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (imgs != null && imgs.size() > 0) {
            JsonArray array = new JsonArray();
            for (TXMediaModel mediaModel : imgs) {
                array.add(mediaModel.getUploadJson());
            }
            map.put("images", array.toString());
        }
        if (audio != null && audio.getId() > 0) {
            map.put("audio", audio.getUploadJson().toString());
        }

        // Video models are joined by id the same way as in createComment.
        if (videoIds != null && videoIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (TXMediaModel mediaModel : videoIds) {
                builder.append(",").append(mediaModel.getId());
            }
            map.put("videoTxStorageIds", builder.substring(1));

        }

        return get(tag, "/comment/update.json", map, callback);
    }
}
