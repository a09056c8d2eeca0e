/*
 * Parses one enrolled-course order row for quitting a class from JSON. The row holds charge
 * settings, remaining and finished lesson counts, remaining and paid money, signup time, and
 * course, purchase and student ids. The enums and signupTime are preset to NULL or
 * DateFormatter(0L) before the validity check. Invalid input returns those presets, with
 * courseName null and numbers zero.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollQuitClassOrderModel extends TXDataModel {
    public TXModelConst.ChargeType chargeType;//	收费类型
    public TXModelConst.ChargeMode chargeMode;//	收费方式
    public int count;//	剩余课次/有效期
    public String courseName;//	课程名称
    public int leftLessonCount;//	剩余课次
    public double leftLessonMoney;//	剩余课时费
    public double signupMoney;//	缴费金额
    public DateFormatter signupTime;//	报名时间
    public long signupPurchaseId;//	报名id
    public TXErpModelConst.OrgCourseType courseType;//	课程类型：1线下课，2内容课，3直播课，4指标考试,
    public long courseId;//	课程id
    public int finishLessonCount;//	完成课数
    public long userId;//	学生id
    
    public static TXEEnrollQuitClassOrderModel modelWithJson(JsonElement json) {
        TXEEnrollQuitClassOrderModel model = new TXEEnrollQuitClassOrderModel();
        model.chargeType = TXModelConst.ChargeType.NULL;
        model.chargeMode = TXModelConst.ChargeMode.NULL;
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.signupTime = new DateFormatter(0L);

        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(jo, "chargeType", -2));
            model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(jo, "chargeMode", -2));
            model.count = JsonUtils.getInt(jo, "count", 0);
            model.courseName = JsonUtils.getString(jo, "courseName", "");
            model.leftLessonCount = JsonUtils.getInt(jo, "leftLessonCount", 0);
            model.leftLessonMoney = JsonUtils.getDouble(jo, "leftLessonMoney", 0);
            model.signupMoney = JsonUtils.getDouble(jo, "signupMoney", 0);
            // A new DateFormatter is built from the long, with 0 when the key is absent, the same
            // value as the preset.
            model.signupTime = new DateFormatter(JsonUtils.getLong(jo, "signupTime", 0L));
            model.signupPurchaseId = JsonUtils.getLong(jo, "signupPurchaseId", 0);
            // courseType falls back to 0 through valueOf, while chargeType and chargeMode use -2.
            // The same differences apply as in the order course model.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jo, "courseType", 0));
            model.finishLessonCount = JsonUtils.getInt(jo, "finishLessonCount", 0);
            model.courseId = JsonUtils.getLong(jo, "courseId", 0);
            model.userId = JsonUtils.getLong(jo, "userId", 0);

        }
        return model;
    }
}
