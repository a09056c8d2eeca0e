/*
 * Reads a student id and a campus name out of a JSON object into a TXDataModel. When json fails
 * either isValidJson check, the fields keep their Java defaults: 0 for studentId and null for
 * campusName, not the empty string passed as the parse default.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXConsultConvertModel extends TXDataModel {
   public long studentId;
   public String campusName;

   public static TXConsultConvertModel modelWithJson(JsonElement json) {
      TXConsultConvertModel model = new TXConsultConvertModel();

      if (TXDataModel.isValidJson(json)) {
         JsonObject data = json.getAsJsonObject();
         if (TXDataModel.isValidJson(data)) {
            model.studentId = JsonUtils.getLong(data, "studentId", 0L);
            model.campusName = JsonUtils.getString(data, "campusName", "");
         }
      }

      return model;
   }

}
