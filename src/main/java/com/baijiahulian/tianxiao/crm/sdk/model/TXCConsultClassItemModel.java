/*
 * Represents one clue category as a dropdown filter option, parsed from the "name", "type" and
 * "count" keys. The category enum supplies both getType and getId, and the title shows the count
 * next to the name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCConsultClassItemModel extends TXFilterDataModel {
    public String name; //名称
    public TXCrmModelConst.ClueType type; //分类类型
    public int count; //此分类的用户数量

    public static TXCConsultClassItemModel modelWithJson(JsonElement json){
        TXCConsultClassItemModel  model = new TXCConsultClassItemModel();
        // type is set to ClueType.NULL before validation, so getType and getId have an enum to
        // read even for invalid input.
        model.type = TXCrmModelConst.ClueType.NULL;
        if (!TXBaseDataModel.isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!TXBaseDataModel.isValidJson(object)) {
            return model;
        }
        model.name = JsonUtils.getString(object,"name","");
        model.type = TXCrmModelConst.ClueType.valueOf(JsonUtils.getInt(object,"type",-1));
        model.count = JsonUtils.getInt(object,"count",0);
        return model;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public long getId() {
        return type.getValue();
    }

    @Override
    public String getTitle() {
        // For example, name "Trial" and count 3 give "Trial(3)"; for invalid input name stays null
        // and the title is "null(0)".
        return String.format("%s(%d)",name,count);
    }

    @Override
    public String getTabTitle() {
        return name;
    }
}
