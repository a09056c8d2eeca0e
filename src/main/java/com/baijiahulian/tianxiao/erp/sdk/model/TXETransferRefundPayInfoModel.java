/*
 * Holds the refund or extra-payment part of a transfer: the transfer type, the refund and payment
 * amounts and times, the refund method, and text labels for both. The enums and both times get
 * defaults before the checks, so the object can still be read when the JSON is rejected.
 * TXETransferDetailModel builds one from null as its placeholder.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 机构端转班转课退/补费信息
 */
public class TXETransferRefundPayInfoModel extends TXBaseDataModel {

	public TXErpModelConst.TransferStatus transferType;//付款/转款状态
	public double refundMoney;//退款总金额
	public TXErpModelConst.EnrollRefundType refundType;//退款方式
	public DateFormatter refundTime;//退款时间
	public double payMoney;//支付总金额
	public DateFormatter payTime;//支付时间

	public String refundTypeStr;//退费类型的文字描述
	public String payTypeStr;//支付类型的文字描述

	public static TXETransferRefundPayInfoModel modelWithJson(JsonElement jsonElement){
		TXETransferRefundPayInfoModel model = new TXETransferRefundPayInfoModel();
		model.transferType = TXErpModelConst.TransferStatus.NULL;
		model.refundType = TXErpModelConst.EnrollRefundType.NULL;
		model.refundTime = new DateFormatter(0L);
		model.payTime = new DateFormatter(0L);
		if (!TXBaseDataModel.isValidJson(jsonElement))
			return model;
		JsonObject json = jsonElement.getAsJsonObject();
		if (TXBaseDataModel.isValidJson(json)) {
			model.transferType = TXErpModelConst.TransferStatus.valueOf(JsonUtils.getInt(json,"transferType",-1));
			model.refundMoney = JsonUtils.getDouble(json,"refundMoney",0.0);
			model.refundType = TXErpModelConst.EnrollRefundType.valueOf(JsonUtils.getInt(json,"refundType",-1));
			// refundTypeStr and payTypeStr get no default, so they stay null on rejected input but
			// become empty when only their key is missing.
			model.refundTypeStr = JsonUtils.getString(json,"refundTypeStr","");
			model.refundTime = new DateFormatter(JsonUtils.getLong(json,"refundTime",0L));
			model.payMoney = JsonUtils.getDouble(json,"payMoney",0.0);
			model.payTypeStr = JsonUtils.getString(json,"payTypeStr","");
			model.payTime = new DateFormatter(JsonUtils.getLong(json,"payTime",0L));

		}
		return model;
	}
}
