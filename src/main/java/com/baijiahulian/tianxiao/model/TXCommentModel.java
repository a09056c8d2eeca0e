/*
 * Maps one comment JSON object onto a comment with score, text, media, timestamps, status codes
 * and linked class, lesson, teacher and student. Class and lesson fields are read from flat keys
 * on the comment object itself, while teacher, student and audio come from nested objects. The
 * status codes are read back through small predicates such as isFirstComment and isEditable.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCommentModel extends TXDataModel {

    public long id;
    /**
     * Stored as an integer 100 times the displayed score; getScore divides it back.
     */
    public int score;//此处传和读取时候都需要强转
    public String content;
    public List<TXMediaModel> images = new ArrayList<>();
    /**
     * The nested objects and timestamps start non-null, so a model from invalid JSON can be read
     * without null checks. Successful parsing replaces each of them.
     */
    public TXMediaModel audio = new TXMediaModel();
    public List<TXMediaModel> videos = new ArrayList<>();
    public String sharePosterUrl;//批语分享海报
    public DateFormatter createTime = new DateFormatter(0L);
    public DateFormatter updateTime = new DateFormatter(0L);
    public int editStatus;//0:无法编辑，1：可以编辑
    public int sourceType;//0:老师点评
    public int type;//0:表示首评
    public boolean isDraft;

    public TXClassModel classModel = new TXClassModel();
    public TXLessonModel lesson = new TXLessonModel();
    public TXTeacherModel teacher = new TXTeacherModel();
    public TXStudentModel student = new TXStudentModel();
    public String shareQrUrl; //分享二维码

    public static TXCommentModel modelWithJson(JsonElement json) {
        TXCommentModel model = new TXCommentModel();
        // Invalid input returns the pre-filled defaults above instead of null.
        if (TXCommentModel.isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            // The id comes from the "commentId" key, not "id".
            model.id = JsonUtils.getLong(jobj, "commentId", 0L);
            model.score = JsonUtils.getInt(jobj, "score", 0);
            model.content = JsonUtils.getString(jobj, "content", "");
            JsonArray imgArray = JsonUtils.getJsonArray(jobj, "images");
            if (imgArray != null) {
                for (int i = 0, len = imgArray.size(); i < len; i++) {
                    // Each array slot is read as an object and turned into an image entry; a slot
                    // is never skipped, so the list length matches the array.
                    TXMediaModel img = TXMediaModel.modelWithJsonForImage(JsonUtils.getJsonObjectAt(imgArray, i));
                    model.images.add(img);
                }
            }
            // Replaces the default audio with whatever the audio parser returns for the nested
            // "audio" object, which may be absent.
            model.audio = TXMediaModel.modelWithJsonForAudio(JsonUtils.getJsonObject(jobj, "audio"));
            // Videos are read from the "videoDtos" key, using the same one-entry-per-slot rule as
            // images.
            JsonArray videoArray = JsonUtils.getJsonArray(jobj, "videoDtos");
            if (videoArray != null) {
                for (int i = 0, len = videoArray.size(); i < len; i++) {
                    TXMediaModel img = TXMediaModel.modelWithJsonForVideo(JsonUtils.getJsonObjectAt(videoArray, i));
                    model.videos.add(img);
                }
            }
            model.sharePosterUrl = JsonUtils.getString(jobj, "sharePosterUrl", "");
            // The whole comment object is passed in, because class and lesson ids and names sit at
            // its top level.
            model.classModel = TXClassModel.modelWithJsonWithClass(json);
            model.lesson = TXLessonModel.modelWithJsonWithLesson(json);
            model.teacher = TXTeacherModel.modelWithJson(JsonUtils.getJsonObject(jobj, "teacher"));
            model.student = TXStudentModel.modelWithJson(JsonUtils.getJsonObject(jobj, "student"));
            model.createTime = new DateFormatter(JsonUtils.getLong(jobj, "createTime", 0L));
            model.updateTime = new DateFormatter(JsonUtils.getLong(jobj, "updateTime", 0L));
            model.editStatus = JsonUtils.getInt(jobj, "editStatus", 0);
            // Missing sourceType defaults to -1, so isFromTeacher is false unless the JSON says 0.
            // A missing type, by contrast, defaults to 0 and reads as a first comment.
            model.sourceType = JsonUtils.getInt(jobj, "sourceType", -1);

            model.type = JsonUtils.getInt(jobj, "type", 0);
            model.shareQrUrl = JsonUtils.getString(jobj, "shareQrUrl", "");
        }

        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXCommentModel other = (TXCommentModel) obj;

        // Comments are equal when their ids match, whatever their content or drafts say.
        if (this.id != other.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }


    public String getScore(){
        // Converts the stored integer to a decimal string. For example, 450 gives "4.5" and 95
        // gives "0.95".
        return String.valueOf((float) score / 100);
    }
    /**
     * 是不是首次批语
     */
    public boolean isFirstComment(){
        // Type 0 marks the first comment, so a comment whose JSON had no type also counts as
        // first.
        return this.type == 0;
    }

    /**
     * 是不是老师点评
     */
    public boolean isFromTeacher(){
        // Only sourceType 0 marks a teacher's comment.
        return this.sourceType == 0;
    }

    /**
     * 是否可以编辑
     */
    public boolean isEditable(){
        // Only editStatus 1 allows editing; 0 and any other value do not.
        return this.editStatus == 1;
    }
}
