/*
 * Describes one side of a class or course transfer, the course moved out of or into, with prices,
 * discount, lesson counts, charge settings, status and refund figures. modelWithJson first seeds
 * every enum and the transfer time with defaults, so a rejected payload still returns a complete
 * object. It then reads each field with a zero, empty or negative fallback. equals and hashCode
 * both use orgCourseId alone, so two entries for the same course compare equal whatever their
 * other values.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**************************************
 * 机构端转班转课转入课程和转出课程的Model
 **************************************/
public class TXETransferCourseInfoModel extends TXDataModel {
	public long orgCourseId;
	public long classId;
	public long orgCourseNumber;

	public double originPrice;//原始价格
	public double coursePrice;//课时单价/总价
	public double payPrice;//优惠后价格
	public double preferential;//优惠金额
	public int discount;//优惠百分比
	public int count;//购买课程个数

	public int freq;//频次
	public int lessonCount;//课时

	public String orgCourseName;//排课课程的名称
	public String teacherNameStr;//老师的名称数组的字符串

	public TXErpModelConst.OrgCourseType courseType;//课程类别：排课、基础课
	public TXModelConst.ChargeType chargeType;//计费方式
	public TXModelConst.ChargeMode chargeMode;//收费方式
	public TXModelConst.ChargeUnit chargeUnit;//收费单位

	public TXErpModelConst.EnrollSignupCourseStatus status;//状态

	public double studentPayPrice;//学生的实际支付价格
	public double totalPrice;//总价
	public double totalRefundMoney;//已退金额
	public TXErpModelConst.EnrollTransferClassStatus transferClass;//是否是转班
	public int transferLessonCount;//已上课时
	public double transferClassMoney;//已上课时的金额
	public int classLeftCount;//转出课时数
	public double classLeftMoney;//转出课程的余额
	public DateFormatter transferTime;

	public double couponDeductionAmount;//抵扣卡券的金额
	public String[] teacherNames;//老师名称列表

	public static TXETransferCourseInfoModel modelWithJson(JsonElement jsonElement) {
		TXETransferCourseInfoModel model = new TXETransferCourseInfoModel();
		// These defaults survive only when the JSON is rejected; once parsing starts, each enum is
		// replaced by valueOf of the code it reads.
		model.courseType = TXErpModelConst.OrgCourseType.NULL;
		model.chargeType = TXModelConst.ChargeType.NULL;
		model.chargeMode = TXModelConst.ChargeMode.NULL;
		model.chargeUnit = TXModelConst.ChargeUnit.NULL;
		// status starts at INIT, but a valid object without a status key is mapped from -1
		// instead, so INIT is kept only for rejected input.
		model.status = TXErpModelConst.EnrollSignupCourseStatus.INIT;
		model.transferClass = TXErpModelConst.EnrollTransferClassStatus.NULL;
		model.transferTime = new DateFormatter(0L);
		if (!TXDataModel.isValidJson(jsonElement))
			return model;
		JsonObject json = jsonElement.getAsJsonObject();
		if (TXDataModel.isValidJson(json)) {
			model.orgCourseId = JsonUtils.getLong(json, "orgCourseId", 0L);
			model.classId = JsonUtils.getLong(json, "classId", 0L);
			model.orgCourseNumber = JsonUtils.getLong(json, "orgCourseNumber", 0L);

			model.coursePrice = JsonUtils.getDouble(json, "coursePrice", 0.0);
			model.originPrice = JsonUtils.getDouble(json, "originPrice", 0.0);
			model.payPrice = JsonUtils.getDouble(json, "payPrice", 0.0);
			model.preferential = JsonUtils.getDouble(json, "preferential", 0.0);
			model.studentPayPrice = JsonUtils.getDouble(json, "studentPayPrice", 0.0);
			model.discount = JsonUtils.getInt(json, "discount", 0);
			model.count = JsonUtils.getInt(json, "count", 0);
			model.freq = JsonUtils.getInt(json, "freq", 0);
			model.lessonCount = JsonUtils.getInt(json, "lessonCount", 0);
			model.orgCourseName = JsonUtils.getString(json, "orgCourseName", "");
			model.teacherNameStr = JsonUtils.getString(json, "teacherNameStr", "");
			model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(json, "courseType", -1));
			// chargeType and chargeMode fall back to code -2, while the other enum codes fall back
			// to -1.
			model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(json, "chargeType", -2));
			model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(json, "chargeMode", -2));
			model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(json, "chargeUnit", -1));
			model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(json, "status", -1));
			model.transferClass = TXErpModelConst.EnrollTransferClassStatus.valueOf(JsonUtils.getInt(json, "transferClass", -1));
			model.totalPrice = JsonUtils.getDouble(json, "totalPrice", 0.0);
			model.totalRefundMoney = JsonUtils.getDouble(json, "totalRefundMoney", 0.0);
			model.transferLessonCount = JsonUtils.getInt(json, "transferLessonCount", 0);
			model.transferClassMoney = JsonUtils.getDouble(json, "transferClassMoney", 0.0);
			model.classLeftCount = JsonUtils.getInt(json, "classLeftCount", 0);
			model.classLeftMoney = JsonUtils.getDouble(json, "classLeftMoney", 0.0);
			model.transferTime = new DateFormatter(JsonUtils.getLong(json, "transferTime", 0L));
			model.couponDeductionAmount = JsonUtils.getDouble(json,"couponDeductionAmount",0.0);

			// teacherNames stays null when the key is absent. Otherwise it is sized to the array,
			// and each slot gets the string at that index or the empty-string default passed to
			// getStringAt.
			JsonArray jsonArray = JsonUtils.getJsonArray(json,"teacherNames");
			if (jsonArray!=null){
				model.teacherNames = new String[jsonArray.size()];
				for (int i = 0; i < jsonArray.size(); i++) {
					model.teacherNames[i] = JsonUtils.getStringAt(jsonArray,i,"");
				}
			}

		}
		return model;
	}

	/**
	 * 两个Model对象orgCourseId值相同时返回true，不同返回false
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (other == null) return false;
		// The exact-class check means a subclass instance never equals this type, which keeps
		// equals symmetric.
		if (other.getClass() != TXETransferCourseInfoModel.class) return false;
		TXETransferCourseInfoModel model = (TXETransferCourseInfoModel) other;
		return model.orgCourseId == this.orgCourseId;
	}

	@Override
	public int hashCode() {
		// XOR of the high and low halves: an orgCourseId of (1L<<32)|7 gives (1L<<32|7) ^ 1, whose
		// low 32 bits are 6.
		return (int) (orgCourseId ^ (orgCourseId >>> 32));
	}

}
