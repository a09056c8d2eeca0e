/*
 * Parses one entry of a comment record list. Each entry holds a record id, the comment it carries,
 * its class and lesson, score and reply counters, and the sending and receiving users. The nested
 * comment and users are handed to their own modelWithJson parsers, and isFromStudent answers from
 * the sender's role.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECommentRecordModel extends TXDataModel {

    public long id;

    public TXECommentModelV2 comment;
    public long classId;
    public String className;
    public long lessonId;
    public int lessonIndex;

    public int scoreFlag;  // 1:未评分 2:已评分
    public int score;  // 1-5分
    public int replyCount;  // 回复数量
    public int replyFlag;  // 阅读回复标记，1：未读
    public TXECommentUserModel fromUser;
    public TXECommentUserModel toUser;

    /**
     * When isValidJson rejects the element, the record comes back with all defaults and with null
     * comment and users. Otherwise every numeric key falls back to 0 and className falls back to
     * an empty string.
     */
    public static TXECommentRecordModel modelWithJson(JsonElement jsonElement) {
        TXECommentRecordModel commentRecordModel = new TXECommentRecordModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            commentRecordModel.id = JsonUtils.getLong(jsonObject, "id", 0);
            // The comment parser returns a model even when the comment key is missing, so after a
            // valid parse comment is non-null.
            commentRecordModel.comment = TXECommentModelV2.modelWithJson(JsonUtils.getJsonObject(jsonObject, "comment"));
            commentRecordModel.classId = JsonUtils.getLong(jsonObject, "classId", 0);
            commentRecordModel.className = JsonUtils.getString(jsonObject, "className", "");
            commentRecordModel.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0);
            commentRecordModel.lessonIndex = JsonUtils.getInt(jsonObject, "lessonIndex", 0);
            commentRecordModel.scoreFlag = JsonUtils.getInt(jsonObject, "scoreFlag", 0);
            commentRecordModel.score = JsonUtils.getInt(jsonObject, "score", 0);
            commentRecordModel.replyCount = JsonUtils.getInt(jsonObject, "replyCount", 0);
            commentRecordModel.replyFlag = JsonUtils.getInt(jsonObject, "replyFlag", 0);
            commentRecordModel.fromUser = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "fromUser"));
            commentRecordModel.toUser = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "toUser"));
        }
        return commentRecordModel;
    }

    /**
     * Checks the sender rather than the comment's own role. It returns false when fromUser is
     * null, which is the case after an invalid record element.
     */
    public boolean isFromStudent() {
        return fromUser != null && fromUser.role == 2;
    }
}
