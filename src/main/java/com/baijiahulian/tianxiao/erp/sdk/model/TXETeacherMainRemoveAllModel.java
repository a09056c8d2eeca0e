/*
 * Reads how many teachers are pending one-click removal into invalidCount, which stays 0 when the
 * JSON is rejected or the key is missing.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 机构端一键移除没有消课老师Model
 */
public class TXETeacherMainRemoveAllModel extends TXDataModel {
	public int invalidCount;//待移除count

	public static TXETeacherMainRemoveAllModel modelWithJson(JsonElement jsonElement) {
		TXETeacherMainRemoveAllModel model = new TXETeacherMainRemoveAllModel();
		if (TXDataModel.isValidJson(jsonElement)) {
			JsonObject json = jsonElement.getAsJsonObject();
			if (TXDataModel.isValidJson(json)) {
				model.invalidCount = JsonUtils.getInt(json, "invalidCount", 0);
			}
		}
		return model;
	}
}
