/*
 * Builds a list of TXCConsultClassItemModel entries from a JSON response whose object holds a
 * "list" array. modelWithJson creates the model with an empty list first. It then appends one
 * parsed entry for each array element, in array order.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXConsultClassListModel extends TXListDataModel {
   public List<TXCConsultClassItemModel> list;

   public static TXConsultClassListModel modelWithJson(JsonElement json) {
      TXConsultClassListModel model = new TXConsultClassListModel();
      // The list is set before any check, so callers get an empty list rather than null when json
      // fails either isValidJson gate or when "list" is missing or empty.
      model.list = new ArrayList<>();

      if (TXDataModel.isValidJson(json)) {
         JsonObject data = json.getAsJsonObject();
         if (TXDataModel.isValidJson(data)) {
            JsonArray temp = JsonUtils.getJsonArray(data, "list");
            if (temp != null && temp.size() > 0) {
               for (int i = 0; i < temp.size(); i++) {
                  TXCConsultClassItemModel item = TXCConsultClassItemModel.modelWithJson(JsonUtils.getJsonObjectAt(temp, i));
                  model.list.add(item);
               }
            }
         }
      }

      return model;
   }

}
