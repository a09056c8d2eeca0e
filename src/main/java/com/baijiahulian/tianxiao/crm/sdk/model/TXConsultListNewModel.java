/*
 * Parses a consult list response into ConsultNewModel entries, one for each element of the "list"
 * array. Each entry reads its own fields with fixed defaults and maps the numeric consulterType
 * through ClueType.valueOf. Entries are TXGroupDataModel subclasses that return their stored
 * initial from getInitial. They compare equal by id alone, so two entries for the same id match in
 * collections whatever their name or mobile.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXConsultListNewModel extends TXListDataModel {

    public List<ConsultNewModel> list;

    public static TXConsultListNewModel modelWithJson(JsonElement json) {
        TXConsultListNewModel model = new TXConsultListNewModel();
        // Assigned before the validity check so the list is never null; an invalid json yields an
        // empty list.
        model.list = new ArrayList<>();

        if (TXDataModel.isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            JsonArray temp = JsonUtils.getJsonArray(data, "list");
            if (temp != null && temp.size() > 0) {
                // ConsultNewModel.modelWithJson always returns a new object, so the list ends with
                // exactly temp.size() entries. An invalid element becomes an entry with id 0 and
                // empty strings.
                for (int i = 0; i < temp.size(); i++) {
                    ConsultNewModel listModel = ConsultNewModel.modelWithJson(JsonUtils.getJsonObjectAt(temp, i));
                    model.list.add(listModel);
                }
            }
        }

        return model;
    }

    public static class ConsultNewModel extends TXGroupDataModel {
        public int id;                          //学生/线索id
        public TXCrmModelConst.ClueType consulterType;//学员或线索
        public int timeRemaining;//剩余时间
        public int allowToPull;//是否允许回收
        public String name;                     //姓名
        public String initial;                  //姓名首字母
        public String portrait;                 //头像
        public String mobile;                   //手机号
        public boolean forceSelectForDraft;//正在编辑草稿的线索

        public static ConsultNewModel modelWithJson(JsonElement json) {
            ConsultNewModel model = new ConsultNewModel();
            if (TXBaseDataModel.isValidJson(json)) {
                JsonObject jObject = json.getAsJsonObject();
                model.id = JsonUtils.getInt(jObject, "id", 0);
                // The integer code, with 0 passed as its default, is turned into a ClueType enum
                // value.
                model.consulterType = TXCrmModelConst.ClueType.valueOf(JsonUtils.getInt(jObject, "consulterType", 0));
                model.timeRemaining = JsonUtils.getInt(jObject, "timeRemaining", 0);
                model.allowToPull = JsonUtils.getInt(jObject, "allowToPull", 0);
                model.name = JsonUtils.getString(jObject, "name", "");
                model.initial = JsonUtils.getString(jObject, "initial", "");
                model.portrait = JsonUtils.getString(jObject, "portrait", "");
                model.mobile = JsonUtils.getString(jObject, "mobile", "");
                model.forceSelectForDraft = JsonUtils.getBoolean(jObject, "forceSelectForDraft", false);
            }
            return model;
        }

        @Override
        public String getInitial() {
            return initial;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class match, so a subclass instance never compares equal to a ConsultNewModel.
            if (o == null || o.getClass() != ConsultNewModel.class) {
                return false;
            }
            // Equal when the ids match. For example, two entries with id 42 but names "Li" and
            // "Wang" are equal.
            return !(((ConsultNewModel) o).id != id);
        }

        @Override
        public int hashCode() {
            return id ^ id >>> 32;
        }
    }

}
