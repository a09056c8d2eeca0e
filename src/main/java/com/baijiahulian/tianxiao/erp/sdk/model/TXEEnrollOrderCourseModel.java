/*
 * Parses one course line of an enrollment order from a JSON element into public fields through the
 * static factory modelWithJson. The enum fields are first set to NULL or INIT constants, so an
 * input rejected by isValidJson still comes back as a model with non-null enums. Numbers fall back
 * to zero and strings to empty when their keys are absent. equals and hashCode both depend only on
 * orgCourseId, so hash-based sets and maps treat lines of the same course as one entry.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollOrderCourseModel extends TXDataModel {

    /**
     * Zero when the key is absent, and the only value equals and hashCode look at.
     */
    public long orgCourseId;//课程序列号，非classId时使用
    public long classId;//	报名班级id
    public long orgCourseNumber;//	课程编号
    public double coursePrice;//	课程标准价
    public double originPrice;//	原价
    public double payPrice;//	实际支付
    public double preferential;//	优惠方案减免的差额
    public double studentPayPrice;//	实际缴费
    public int discount;//	优惠额度
    public int count;//	数量
    public int freq;//	次数（有效期/课次）
    public int lessonCount;//	课次
    public String orgCourseName;//	课程名称
    public String teacherNameStr;//	授课教师
    public TXErpModelConst.OrgCourseType courseType;//	课程类型
    public TXModelConst.ChargeType chargeType;//	收费类型
    public TXModelConst.ChargeMode chargeMode;
    public TXModelConst.ChargeUnit chargeUnit;//	收费单位
    public TXErpModelConst.EnrollSignupCourseStatus status;//	缴费状态
    public TXErpModelConst.EnrollTransferClassStatus transferClass;//	退转班状态
    public double totalPrice;//	缴费总额（折后金额）
    public double totalRefundMoney;//	退费金额
    public boolean hasQuitClassRecord;//	是否存在退班记录
    public double couponDeductionAmount;//	优惠券折扣金额
    public double activityDiscount;//	活动优惠金额
    /**
     * Stays null unless the JSON carries a teacherNames array. teacherNameStr is read from its own
     * key and is not built from this array.
     */
    public String[] teacherNames;

    public static TXEEnrollOrderCourseModel modelWithJson(JsonElement json) {
        TXEEnrollOrderCourseModel model = new TXEEnrollOrderCourseModel();
        // These presets come before the validity check so that the early return below still hands
        // back non-null enum fields.
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.chargeType = TXModelConst.ChargeType.NULL;
        model.chargeMode = TXModelConst.ChargeMode.NULL;
        model.chargeUnit = TXModelConst.ChargeUnit.NULL;
        model.status = TXErpModelConst.EnrollSignupCourseStatus.INIT;
        model.transferClass = TXErpModelConst.EnrollTransferClassStatus.NULL;
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.orgCourseId = JsonUtils.getLong(jo, "orgCourseId", 0L);
            model.classId = JsonUtils.getLong(jo, "classId", 0L);
            model.orgCourseNumber = JsonUtils.getLong(jo, "orgCourseNumber", 0L);
            model.coursePrice = JsonUtils.getDouble(jo, "coursePrice", 0);
            model.originPrice = JsonUtils.getDouble(jo, "originPrice", 0);
            model.payPrice = JsonUtils.getDouble(jo, "payPrice", 0);
            model.preferential = JsonUtils.getDouble(jo, "preferential", 0);
            model.studentPayPrice = JsonUtils.getDouble(jo, "studentPayPrice", 0);
            model.discount = JsonUtils.getInt(jo, "discount", 0);
            model.count = JsonUtils.getInt(jo, "count", 0);
            model.freq = JsonUtils.getInt(jo, "freq", 0);
            model.lessonCount = JsonUtils.getInt(jo, "lessonCount", 0);
            model.orgCourseName = JsonUtils.getString(jo, "orgCourseName", "");
            model.teacherNameStr = JsonUtils.getString(jo, "teacherNameStr", "");
            // Each enum is looked up from an int with its own fallback (0, -2, -2, -1, 0, -1 in
            // order). A missing key therefore resolves to whatever constant valueOf maps that
            // number to, and this overwrites the presets above.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jo, "courseType", 0));
            model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(jo, "chargeType", -2));
            model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(jo, "chargeMode", -2));
            model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jo, "chargeUnit", -1));
            model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(jo, "status", 0));
            model.transferClass = TXErpModelConst.EnrollTransferClassStatus.valueOf(JsonUtils.getInt(jo, "transferClass", -1));
            model.totalPrice = JsonUtils.getDouble(jo, "totalPrice", 0);
            model.totalRefundMoney = JsonUtils.getDouble(jo, "totalRefundMoney", 0);
            model.hasQuitClassRecord = JsonUtils.getBoolean(jo, "hasQuitClassRecord", false);
            model.couponDeductionAmount = JsonUtils.getDouble(jo, "couponDeductionAmount", 0);
            model.activityDiscount = JsonUtils.getDouble(jo, "activityDiscount", 0);

            // The array is sized to the JSON array, and each entry is read with a "" fallback. The
            // result keeps one slot per source element in the same order.
            JsonArray names = JsonUtils.getJsonArray(jo, "teacherNames");
            if (names != null) {
                model.teacherNames = new String[names.size()];
                for (int i = 0; i < names.size(); i++) {
                    model.teacherNames[i] = JsonUtils.getStringAt(names, i, "");
                }
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (obj.getClass() != TXEEnrollOrderCourseModel.class) return false;
        TXEEnrollOrderCourseModel o = (TXEEnrollOrderCourseModel) obj;
        // Only orgCourseId is compared, so two lines for different classId values under the same
        // course are equal.
        return o.orgCourseId == orgCourseId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, which keeps it
        // consistent with equals. For orgCourseId 0x100000002, the halves 1 and 2 give 3.
        return (int) (orgCourseId ^ (orgCourseId >>> 32));
    }
}
