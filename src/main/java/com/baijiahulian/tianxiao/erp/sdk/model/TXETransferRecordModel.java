/*
 * Reads the result of a class or course transfer: the transfer number, the outgoing and incoming
 * purchase ids, the target class name, the lessons and money added and moved out, and the creation
 * time. chargeUnit and createTime get defaults before the checks. A rejected payload therefore
 * returns an object with those two set, the numbers at 0 and transferInClassName null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 机构端转课转班请求返回
 */
public class TXETransferRecordModel extends TXBaseDataModel {
	public long transferClassNumber;//转学编号
	public long outSignupPurchaseId;//转出学员报名明细编号
	public long inSignupPurchaseId;//转入学员报名明细编号

	public String transferInClassName;//转入班级名称
	public TXModelConst.ChargeUnit chargeUnit;//收费单位

	public int lessonCount;//转入时添加的课时数
	public double lessonMoney;//收取的费用
	public int leftCount;//转出的课时数
	public double leftMoney;//转出的总金额
	public DateFormatter createTime;


	public static TXETransferRecordModel modelWithJson(JsonElement jsonElement){
		TXETransferRecordModel model = new TXETransferRecordModel();

        model.chargeUnit = TXModelConst.ChargeUnit.NULL;
        model.createTime = new DateFormatter(0L);
		if (!TXBaseDataModel.isValidJson(jsonElement))
			return model;
		JsonObject json = jsonElement.getAsJsonObject();
		if (TXBaseDataModel.isValidJson(json)) {
			model.transferClassNumber = JsonUtils.getLong(json,"transferClassNumber",0L);
			model.outSignupPurchaseId = JsonUtils.getLong(json,"outSignupPurchaseId",0L);
			model.inSignupPurchaseId = JsonUtils.getLong(json,"inSignupPurchaseId",0L);
			model.transferInClassName = JsonUtils.getString(json,"transferInClassName","");
			// A missing chargeUnit is read as -1 and mapped through valueOf, replacing the earlier
			// NULL default.
			model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(json,"chargeUnit",-1));
			model.lessonCount = JsonUtils.getInt(json,"lessonCount",0);
			model.lessonMoney = JsonUtils.getDouble(json, "lessonMoney", 0.0);
			model.leftCount = JsonUtils.getInt(json,"leftCount",0);
			model.leftMoney = JsonUtils.getDouble(json, "leftMoney", 0.0);
			model.createTime = new DateFormatter(JsonUtils.getLong(json, "createTime", 0L));
		}
		return model;
	}
}
