/*
 * Parses one teacher's satisfaction score row, together with the teacher's ids, campus, name,
 * avatar, initial letter and mobile number, all from a single flat JSON object.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECommentScoreModel extends TXDataModel {

    public long id;   // 老师id
    public long campusId;
    public int score;   //满意度
    public long userId;  //老师userId
    public String name;  //老师名字
    public String avatar;  //老师头象URL
    public String initial;  //拼音首字符
    public String mobile;  // 老师手机号

    /**
     * When isValidJson rejects the element, the row keeps Java defaults, so name, avatar, mobile
     * and initial stay null. After a valid parse, the strings fall back to empty strings and the
     * numeric fields to 0.
     */
    public static TXECommentScoreModel modelWithJson(JsonElement jsonElement) {
        TXECommentScoreModel commentScoreModel = new TXECommentScoreModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            commentScoreModel.id = JsonUtils.getLong(jsonObject, "id", 0);
            commentScoreModel.campusId = JsonUtils.getLong(jsonObject, "campusId", 0);
            commentScoreModel.score = JsonUtils.getInt(jsonObject, "score", 0);
            commentScoreModel.userId = JsonUtils.getLong(jsonObject, "userId", 0);
            commentScoreModel.name = JsonUtils.getString(jsonObject, "name", "");
            commentScoreModel.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            commentScoreModel.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            commentScoreModel.initial = JsonUtils.getString(jsonObject, "initial", "");
        }
        return commentScoreModel;
    }
}
