/*
 * Parses the statistics block of the comment home screen. It reads score, student and teacher
 * comment counts and ratios, and a comparison value, each held as a TXIntegerModel built from its
 * own nested JSON object, plus an integer flag for showing the comparison.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXIntegerModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXECommentHomeStaticsModel extends TXECommentHomeBaseModel {
    public TXIntegerModel score;
    public TXIntegerModel studentCommentCount;
    public TXIntegerModel studentCommentRatio;
    public TXIntegerModel teacherCommentRatio;
    public TXIntegerModel teacherCommentCount;
    @SerializedName("showComparisonFlag")
    public int isShowComparison;
    public TXIntegerModel comparison;
    public static TXECommentHomeStaticsModel modelWithJson(JsonElement jsonElement) {
        TXECommentHomeStaticsModel model = new TXECommentHomeStaticsModel();
        // Five of the six TXIntegerModel fields are pre-filled, so an early return still gives
        // non-null values for them; comparison is not pre-filled and stays null when the input is
        // invalid.
        model.score = new TXIntegerModel();
        model.studentCommentCount = new TXIntegerModel();
        model.studentCommentRatio = new TXIntegerModel();
        model.teacherCommentRatio = new TXIntegerModel();
        model.teacherCommentCount = new TXIntegerModel();
        if (!TXDataModel.isValidJson(jsonElement))
            return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!TXDataModel.isValidJson(jsonObject))
            return model;

        // Once the input passes both checks, each pre-filled value is replaced by whatever
        // TXIntegerModel.modelWithJson returns for the nested object under that key.
        model.score = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "score"));
        model.studentCommentCount = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "studentCommentCount"));
        model.studentCommentRatio = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "studentCommentRatio"));
        model.teacherCommentCount = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "teacherCommentCount"));
        model.teacherCommentRatio = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "teacherCommentRatio"));
        // The fallback of -1, unlike the 0 used elsewhere, lets callers tell a missing flag apart
        // from an explicit 0; an invalid input returns earlier and leaves the field at 0.
        model.isShowComparison = JsonUtils.getInt(jsonObject, "showComparisonFlag", -1);
        model.comparison = TXIntegerModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "comparison"));
        return model;
    }
}
