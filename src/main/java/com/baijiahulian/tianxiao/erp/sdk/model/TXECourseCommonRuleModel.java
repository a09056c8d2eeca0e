/*
 * Holds the organisation-wide course settings: the default consume rules for new and renewal
 * enrolments, plus on/off switches for the scheduling system, the category requirement and custom
 * consume rules. modelWithJson is how values arrive from the server. It starts from a model whose
 * fields hold NULL or FALSE and overwrites each one from its integer key.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECourseCommonRuleModel extends TXDataModel {

    //      通用配置
    public TXErpModelConst.CourseConsumeRule defaultConsumeRule = TXErpModelConst.CourseConsumeRule.NULL; //字段 消课方式
    public TXErpModelConst.CourseConsumeRule defaultVipConsumeRule = TXErpModelConst.CourseConsumeRule.NULL; //字段 续费消课方式
    public TXModelConst.BoolType courseSystemIsUsed = TXModelConst.BoolType.FALSE; //字段 是否启用排课系统
    public TXModelConst.BoolType isCategoryRequired = TXModelConst.BoolType.FALSE; //字段 课程分类是否必选
    public TXModelConst.BoolType isCourseSystemRequired = TXModelConst.BoolType.FALSE; //是否必选排课系统
    public TXModelConst.BoolType consumeRuleEnabled = TXModelConst.BoolType.FALSE;//是否启用消课规则自定义设置

    public TXECourseCommonRuleModel() {
    }

    public static TXECourseCommonRuleModel modelWithJson(JsonElement json) {
        TXECourseCommonRuleModel model = new TXECourseCommonRuleModel();
        // Input that fails isValidJson returns the all-default model, so callers get a model, not
        // null, for bad input.
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            // Every key is read as an int with 0 as its default. A missing key therefore passes 0
            // to valueOf instead of keeping the field's initial NULL or FALSE.
            model.defaultConsumeRule = TXErpModelConst.CourseConsumeRule.valueOf(JsonUtils.getInt(j, "defaultConsumeRule", 0));
            model.defaultVipConsumeRule = TXErpModelConst.CourseConsumeRule.valueOf(JsonUtils.getInt(j, "defaultVipConsumeRule", 0));
            model.courseSystemIsUsed = TXModelConst.BoolType.valueOf(JsonUtils.getInt(j, "courseSystemIsUsed", 0));
            model.isCategoryRequired = TXModelConst.BoolType.valueOf(JsonUtils.getInt(j, "isCategoryRequired", 0));
            model.isCourseSystemRequired = TXModelConst.BoolType.valueOf(JsonUtils.getInt(j, "isCourseSystemRequired", 0));
            model.consumeRuleEnabled=TXModelConst.BoolType.valueOf(JsonUtils.getInt(j,"consumeRuleEnabled",0));
        }
        return model;
    }
}
