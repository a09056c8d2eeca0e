/*
 * Parses a "list" array of consultants into Data items that also serve as drop-down filter
 * entries. Each Data is read with defaults, with -1 passed as cascadeId's default. Through the
 * TXFilterDataModel overrides it exposes cascadeId as its id and name as its title.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCourseConsultantModel extends TXCDataModel {

    public ArrayList<Data> list;

    public static TXCourseConsultantModel modelWithJson(JsonElement json){
        TXCourseConsultantModel model = new TXCourseConsultantModel();
        // Set first, so the result always has a list, which is empty when json is invalid or has
        // no "list" entries. Otherwise it gets one Data for each element, in array order.
        model.list = new ArrayList<>();
        if (TXBaseDataModel.isValidJson(json)){
            JsonObject data = json.getAsJsonObject();
            JsonArray temp = JsonUtils.getJsonArray(data,"list");

            if (temp != null && temp.size() > 0){
                for (int i = 0 ; i < temp.size() ; i++){
                    Data listModel = Data.modelWithJson(JsonUtils.getJsonObjectAt(temp,i));
                    model.list.add(listModel);
                }
            }
        }
        return model;
    }

    public static class Data extends TXFilterDataModel{

        public String name;//	String		名字
        public long cascadeId;//	Number	是	级联Id，空时为-1
        public String avatarUrl;//	String	否	头像
        public String initial;//首字母
        public String userTypeStr;//成员 or 负责人

        public static Data modelWithJson(JsonElement json){
            Data item = new Data();
            if (TXBaseDataModel.isValidJson(json)){
                JsonObject data = json.getAsJsonObject();

                // The -1 default matches the field's note that an empty cascade id is -1, so a
                // missing value shows up as id -1 from getId.
                item.cascadeId = JsonUtils.getLong(data,"cascadeId",-1L);
                item.avatarUrl = JsonUtils.getString(data, "avatarUrl", "");
                item.name = JsonUtils.getString(data,"name","");
                item.initial = JsonUtils.getString(data,"initial","");
                item.userTypeStr = JsonUtils.getString(data,"userTypeStr","");
            }
            return item;
        }

        @Override
        public long getId() {
            return cascadeId;
        }

        @Override
        public String getTitle() {
            return name;
        }

        /**
         * Constant -1 for every consultant item; Course in the course model returns the same
         * value.
         */
        @Override
        public int getType() {
            return -1;
        }
    }
}
