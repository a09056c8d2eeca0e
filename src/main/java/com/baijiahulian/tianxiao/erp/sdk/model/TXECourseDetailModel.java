/*
 * Parses the full record of one course for a detail view: pricing and charge settings, counts,
 * time span, address, teachers, tutors, categories, custom fields and the nested common rule.
 * modelWithJson reads scalar keys with fixed defaults. It hands each nested object or array
 * element to that type's own modelWithJson and appends the results to lists that the field
 * initialisers create empty. isLessonLocked combines the parsed financeLock value with the current
 * account's permissions to tell the UI whether scheduling is locked.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECourseDetailModel extends TXDataModel {

    public long id;
    public String name; //课程名称
    /**
     * Object and enum fields start at non-null defaults, so a model built from invalid JSON still
     * has non-null values to read. consumeRuleType below has no initialiser and stays null in that
     * case.
     */
    public TXErpModelConst.OrgCourseType type = TXErpModelConst.OrgCourseType.NULL; //课程的上课类型
    public TXErpModelConst.ChargeType chargeType = TXErpModelConst.ChargeType.NULL; //收费方式
    public TXErpModelConst.ChargeUnit chargeUnit = TXErpModelConst.ChargeUnit.NULL; //收费单位
    public long price; //课程价格
    public int lessonCount; //课时数
    public int enrollCount; //报名人数
    public TXAttrModel courseSystem = new TXAttrModel(); //字段 所属排课系统
    public TXECourseCommonRuleModel commonRule = new TXECourseCommonRuleModel();
    public List<TXAttrModel> courseCategories = new ArrayList<>(); //字段 课程分类
    public DateFormatter startTime = new DateFormatter(0); //课程开始时间
    public DateFormatter endTime = new DateFormatter(0); //课程结束时间
    public TXErpModelConst.CourseConsumeRule consumeRuleType;
    public TXMapAddressModel addressDetail = new TXMapAddressModel(); //地址详情
    public String coverUrl; //字段 封面URL
    public String description; //描述
    public List<TXTeacherModel> teachers = new ArrayList<>(); //字段 主讲老师列表
    public List<TXTeacherModel> tutors = new ArrayList<>(); //字段 辅导老师列表
    public List<TXCustomFieldsModel.Field> customFields = new ArrayList<>();
    public int financeLock; //是否关联排课，1-锁课 0-不锁课
    /**
     * Defaults to 1 both here and when the key is missing during parsing.
     */
    public int auditionFlag = 1;

    public static TXECourseDetailModel modelWithJson(JsonElement json) {
        TXECourseDetailModel model = new TXECourseDetailModel();
        if (isValidJson(json)) {
            JsonObject j = json.getAsJsonObject();
            model.id = JsonUtils.getLong(j, "id", 0);
            model.name = JsonUtils.getString(j, "name", "");
            // Enum keys default to the enum's own NULL number via getValue, so a missing key
            // passes NULL's own number back into valueOf rather than 0.
            model.type = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(j, "type", TXErpModelConst.OrgCourseType.NULL.getValue()));
            model.chargeType = TXErpModelConst.ChargeType.valueOf(JsonUtils.getInt(j, "chargeType", TXErpModelConst.ChargeType.NULL.getValue()));
            model.chargeUnit = TXErpModelConst.ChargeUnit.valueOf(JsonUtils.getInt(j, "chargeUnit", TXErpModelConst.ChargeUnit.NULL.getValue()));
            model.price = JsonUtils.getLong(j, "price", 0);
            model.lessonCount = JsonUtils.getInt(j, "lessonCount", 0);
            model.enrollCount = JsonUtils.getInt(j, "enrollCount", 0);
            model.courseSystem = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(j, "courseSystem"));
            model.commonRule = TXECourseCommonRuleModel.modelWithJson(JsonUtils.getJsonObject(j, "commonRule"));
            model.consumeRuleType = TXErpModelConst.CourseConsumeRule.valueOf(JsonUtils.getInt(j, "consumeRuleType", TXErpModelConst.CourseConsumeRule.NULL.getValue()));
            model.startTime = new DateFormatter(JsonUtils.getLong(j, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(j, "endTime", 0));
            model.addressDetail = TXMapAddressModel.modelWithJson(JsonUtils.getJsonObject(j, "addressDetail"));
            model.coverUrl = JsonUtils.getString(j, "coverUrl", "");
            model.description = JsonUtils.getString(j, "description", "");
            model.financeLock = JsonUtils.getInt(j, "financeLock", 0);
            model.auditionFlag = JsonUtils.getInt(j, "auditionFlag", 1);
            // One variable is reused for all four arrays. Each block skips a null or empty array
            // and otherwise converts every element in order, appending it to a list that starts
            // empty on a fresh model.
            JsonArray ATTR = JsonUtils.getJsonArray(j, "courseCategories");
            if (ATTR != null && ATTR.size() > 0) {
                for (JsonElement jsonElement : ATTR) {
                    model.courseCategories.add(TXAttrModel.modelWithJson(jsonElement));
                }
            }
            ATTR = JsonUtils.getJsonArray(j, "teachers");
            if (ATTR != null && ATTR.size() > 0) {
                for (JsonElement jsonElement : ATTR) {
                    model.teachers.add(TXTeacherModel.modelWithJson(jsonElement));
                }
            }
            ATTR = JsonUtils.getJsonArray(j, "tutors");
            if (ATTR != null && ATTR.size() > 0) {
                for (JsonElement jsonElement : ATTR) {
                    model.tutors.add(TXTeacherModel.modelWithJson(jsonElement));
                }
            }
            ATTR = JsonUtils.getJsonArray(j, "customFields");
            if (ATTR != null && ATTR.size() > 0) {
                for (JsonElement jsonElement : ATTR) {
                    model.customFields.add(TXCustomFieldsModel.Field.modelWithJson(jsonElement));
                }
            }
        }
        return model;
    }

    /**
     * 排课是否已被锁定
     *
     * @return true：已锁定，前端功能受限
     */
    public boolean isLessonLocked() {
        // Locked only when financeLock is positive and the current account lacks permission 276.
        // For example, financeLock 1 with that permission returns false, and financeLock 0 always
        // returns false. The account manager singleton is read at call time, so the answer follows
        // the account's current permissions without reparsing.
        return financeLock > 0 && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
