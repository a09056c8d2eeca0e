/*
 * Parses the fee check for a class or course transfer: a purchase id, a transfer size and a list
 * of course entries. checkInfoList is created before any check, so callers get an empty list
 * rather than null when the JSON is rejected or the array is absent.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 机构端转班转课收费校验 Model
 */
public class TXETransferCheckModel extends TXDataModel {
	public long signupPurchaseId;
	public int transferSize;

	public List<TXEEnrollCourseInfoModel> checkInfoList;

	public static TXETransferCheckModel modelWithJson(JsonElement jsonElement){
		TXETransferCheckModel model = new TXETransferCheckModel();
		model.checkInfoList = new ArrayList<>();
		if(!TXDataModel.isValidJson(jsonElement))
			return model;
		JsonObject json = jsonElement.getAsJsonObject();
		if(TXDataModel.isValidJson(json)) {
			model.transferSize = JsonUtils.getInt(json, "transferSize", 0);
			model.signupPurchaseId = JsonUtils.getLong(json, "signupPurchaseId",0L);
			JsonArray checkInfoArr = JsonUtils.getJsonArray(json,"checkInfoList");
			if(checkInfoArr != null && checkInfoArr.size() > 0){
				// Every array element is handed to TXEEnrollCourseInfoModel.modelWithJson without
				// filtering, keeping the server's order.
				for (JsonElement item : checkInfoArr)
					model.checkInfoList.add(TXEEnrollCourseInfoModel.modelWithJson(item));
			}
		}
		return model;
	}

}
