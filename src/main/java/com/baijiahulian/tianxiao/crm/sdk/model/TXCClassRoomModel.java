/*
 * Represents a classroom as a dropdown filter option. modelWithJson fills id, name and size from
 * the "roomId", "roomName" and "roomSize" keys, and the TXFilterDataModel overrides expose the id
 * and use the room name as both the option title and the tab title.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCClassRoomModel extends TXFilterDataModel {
    public long id;
    public String name;
    public int roomSize; /// 教室大小 （暂不需要）


    public static TXCClassRoomModel modelWithJson(JsonElement json){
        TXCClassRoomModel model = new TXCClassRoomModel();
        if (!TXBaseDataModel.isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!TXBaseDataModel.isValidJson(object)) {
            return model;
        }
        model.id = JsonUtils.getLong(object,"roomId",0);
        model.name = JsonUtils.getString(object,"roomName","");
        model.roomSize = JsonUtils.getInt(object,"roomSize",0);
        return model;
    }

    /**
     * Returns the constant 0 for every classroom, whatever data was parsed.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getTabTitle() {
        return name;
    }
}
