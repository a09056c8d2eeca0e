/*
 * Parses one entry of a score change history: the score before and after the change, when the
 * change happened, and the teacher who made it.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECommentScoreRecordModel extends TXDataModel {

    public int newScore;   //修改后
    public int oldScore;   // 修改前
    public DateFormatter updateTime;   // 修改时间
    public TXECommentUserModel teacher;  //老师

    /**
     * Only a valid element fills the fields. In that case teacher is always a parsed user model,
     * and updateTime is always a DateFormatter that falls back to 0 when the key is missing.
     */
    public static TXECommentScoreRecordModel modelWithJson(JsonElement jsonElement) {
        TXECommentScoreRecordModel commentScoreModel = new TXECommentScoreRecordModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            commentScoreModel.newScore = JsonUtils.getInt(jsonObject, "newScore", 0);
            commentScoreModel.oldScore = JsonUtils.getInt(jsonObject, "oldScore", 0);
            commentScoreModel.teacher = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "teacher"));
            commentScoreModel.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0));
        }
        return commentScoreModel;
    }
}
