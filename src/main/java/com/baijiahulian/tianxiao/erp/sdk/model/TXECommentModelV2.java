/*
 * Holds one comment from a lesson comment thread and converts it between three forms: the server
 * JSON read by modelWithJson, the app-wide TXCommentModel, and back again. modelWithJson fills the
 * scalar fields, the student and teacher user models and the reply list. The instance convert
 * expands the rich-text JSON string in content into text, audio, image and video parts. The static
 * convert packs those parts back into a rich-text JSON string. Both equals and hashCode rest on id
 * alone, so two instances with the same id count as the same comment whatever their other fields
 * hold.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECommentModelV2 extends TXDataModel {

    public long id;
    /**
     * isFromStudent treats only the value 2 as a student, and the instance convert passes role
     * through unchanged as sourceType.
     */
    public int role = 0; // 1:机构老师 2:学生
    public int editFlag = 0; // 0:没有修改标记 1:有修改标记
    public DateFormatter createTime;
    public DateFormatter updateTime;
    public TXECommentUserModel student;
    public TXECommentUserModel teacher;
    /**
     * Holds a rich-text JSON string rather than plain text: the instance convert parses it with
     * TXCommentContentModel.parseJson, and the static convert rebuilds it with getRichTextJson.
     */
    public String content;
    public String sharePosterUrl; // 分享海报
    public String shareQrUrl;  // 分享二维码

    //额外字段
    public int score;// 1-5分
    public int scoreFlag;// 1:未评分 2:评分
    public int cellType;  // 显示状态，1-展示Item 2-展示全部Item
    public TXECommentReplyModel replyItem; // 列表右侧展示回复快捷回复item,如果不为空，cellType就为1
    /**
     * isFirstComment tests for exactly 1, so any other value, including an absent key parsed as 0,
     * is treated as a follow-up comment.
     */
    public int firstCommentFlag = 0; //首评标记：0-追评 1-首评
    public int bgType;
    //内部字段
    public List<TXECommentReplyModel> commentReplyList = new ArrayList<>();

    /**
     * When isValidJson rejects the element, the fresh instance comes back with only its field
     * initialisers: role 0, an empty reply list, and null users and times. Otherwise each key is
     * read with a fallback of 0 for numbers and an empty string for text.
     */
    public static TXECommentModelV2 modelWithJson(JsonElement jsonElement) {
        TXECommentModelV2 commentModel = new TXECommentModelV2();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            commentModel.id = JsonUtils.getLong(jsonObject, "id", 0);
            commentModel.role = JsonUtils.getInt(jsonObject, "role", 0);
            commentModel.editFlag = JsonUtils.getInt(jsonObject, "editFlag", 0);
            commentModel.firstCommentFlag = JsonUtils.getInt(jsonObject, "firstCommentFlag", 0);
            // The nested user parser returns a model even when the key is absent, so after a valid
            // parse student and teacher are non-null.
            commentModel.student = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "student"));
            commentModel.teacher = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "teacher"));
            commentModel.content = JsonUtils.getString(jsonObject, "content", "");
            commentModel.sharePosterUrl = JsonUtils.getString(jsonObject, "sharePosterUrl", "");
            commentModel.shareQrUrl = JsonUtils.getString(jsonObject, "shareQrUrl", "");
            // Timestamps fall back to 0 but are always wrapped in a DateFormatter, so both time
            // fields are non-null after a valid parse.
            commentModel.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0));
            commentModel.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            commentModel.score = JsonUtils.getInt(jsonObject, "score", 0);
            commentModel.scoreFlag = JsonUtils.getInt(jsonObject, "scoreFlag", 0);
            // Every array element goes through TXECommentReplyModel.modelWithJson, which returns
            // an empty reply for an invalid element, so the list size matches the array size.
            JsonArray jArr = JsonUtils.getJsonArray(jsonObject, "commentReplyList");
            if (jArr != null && jArr.size() > 0) {
                for (JsonElement item : jArr) {
                    commentModel.commentReplyList.add(TXECommentReplyModel.modelWithJson(item));
                }
            }
        }
        return commentModel;
    }

    /**
     * classId, lessonId and score come from the caller, so this model's own score field is not
     * used here. student and teacher are dereferenced directly and must be non-null, which a valid
     * modelWithJson or the static convert provides.
     */
    public TXCommentModel convert(long classId, long lessonId, int score, boolean isDraft) {
        TXCommentModel commentModel = new TXCommentModel();
        commentModel.id = id;
        commentModel.sourceType = role;
        // The flag is inverted between the two models: firstCommentFlag 1 becomes type 0, and any
        // other value becomes type 1.
        commentModel.type = this.isFirstComment() ? 0 : 1;
        commentModel.isDraft = isDraft;
        commentModel.score = score;
        commentModel.updateTime = updateTime;
        commentModel.createTime = createTime;
        commentModel.sharePosterUrl = sharePosterUrl;
        commentModel.shareQrUrl = shareQrUrl;
        commentModel.classModel.id = classId;
        commentModel.lesson.id = lessonId;
        commentModel.student.id = student.id;
        commentModel.student.userId = student.userId;
        commentModel.student.name = student.name;
        commentModel.student.avatarUrl = student.avatar;
        commentModel.teacher.id = teacher.id;
        commentModel.teacher.name = teacher.name;
        commentModel.teacher.avatarUrl = teacher.avatar;

        // Text and voice are optional in the parsed content, so a missing part leaves content or
        // audio null. Images and videos are copied one by one in their stored order.
        TXCommentContentModel contentModel = TXCommentContentModel.parseJson(content);
        commentModel.content = contentModel.text == null ? null : contentModel.text.value;
        commentModel.audio = contentModel.voice == null ? null : contentModel.voice.getMediaModel();
        for (TXRichTextLocalModel image : contentModel.images) {
            commentModel.images.add(image.getMediaModel());
        }
        for (TXRichTextLocalModel video : contentModel.videos) {
            commentModel.videos.add(video.getMediaModel());
        }

        return commentModel;
    }

    /**
     * Only id is compared, so any two models parsed without an id (both 0) are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXECommentModelV2.class != o.getClass()) return false;

        TXECommentModelV2 model = (TXECommentModelV2) o;

        return id == model.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits: id 5 gives 5, while id 4294967297 (2^32 + 1) gives
        // (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isFirstComment() {
        return firstCommentFlag == 1;
    }

    public boolean isFromStudent() {
        return role == 2;
    }

    /**
     * Reverse of the instance convert. Only id, role, the first-comment flag, the users, the
     * content, the share URLs and the times are copied; score, scoreFlag, editFlag, cellType and
     * the reply list keep their defaults.
     */
    public static TXECommentModelV2 convert(TXCommentModel commentModel) {
        TXECommentModelV2 commentModelV2 = new TXECommentModelV2();
        commentModelV2.id = commentModel.id;
        commentModelV2.role = commentModel.sourceType;
        // Mirrors the type mapping in the instance convert, turning a first comment back into
        // firstCommentFlag 1.
        commentModelV2.firstCommentFlag = commentModel.isFirstComment() ? 1 : 0;
        commentModelV2.student = new TXECommentUserModel();
        commentModelV2.student.id = commentModel.student.id;
        commentModelV2.student.userId = commentModel.student.userId;
        commentModelV2.student.name = commentModel.student.name;
        commentModelV2.student.avatar = commentModel.student.avatarUrl;
        commentModelV2.teacher = new TXECommentUserModel();
        commentModelV2.teacher.id = commentModel.teacher.id;
        commentModelV2.teacher.name = commentModel.teacher.name;
        commentModelV2.teacher.avatar = commentModel.teacher.avatarUrl;
        TXCommentContentModel contentModel = new TXCommentContentModel();
        // Null or empty text is left out, so the rich-text JSON then carries no text part.
        if (!TextUtils.isEmpty(commentModel.content)) {
            contentModel.text = new TXRichTextLocalModel(commentModel.content);
        }
        // Audio is kept only when it has a remote URL or a local file path; an audio object with
        // both empty is dropped.
        if (commentModel.audio != null &&
                (!TextUtils.isEmpty(commentModel.audio.getUrl())
                        || !TextUtils.isEmpty(commentModel.audio.getFilePath()))) {
            contentModel.voice = new TXRichTextLocalModel(commentModel.audio);
        }
        // A null image or video list is skipped rather than iterated.
        if (commentModel.images != null) {
            for (TXMediaModel model : commentModel.images) {
                contentModel.images.add(new TXRichTextLocalModel(model));
            }
        }
        if (commentModel.videos != null) {
            for (TXMediaModel model : commentModel.videos) {
                contentModel.videos.add(new TXRichTextLocalModel(model));
            }
        }
        // The assembled parts are serialised into the same rich-text JSON form that the instance
        // convert parses.
        commentModelV2.content = contentModel.getRichTextJson();
        commentModelV2.sharePosterUrl = commentModel.sharePosterUrl;
        commentModelV2.shareQrUrl = commentModel.shareQrUrl;
        commentModelV2.updateTime = commentModel.updateTime;
        commentModelV2.createTime = commentModel.createTime;
        return commentModelV2;
    }



}
