/*
 * Describes a campus as a drop-down filter entry, parsed from JSON id and name. The name serves as
 * both title and tab title, and the type is fixed at 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * A filter data model describing the campus infos.
 */

public class TXECampusModel extends TXFilterDataModel {
    public long id;
    public String name;

    /**
     * Invalid JSON returns an instance with id 0 and name null; valid JSON with missing keys gives
     * id 0 and name "".
     */
    public static TXECampusModel modelWithJson(JsonElement je) {
        TXECampusModel info = new TXECampusModel();
        if (!TXBaseDataModel.isValidJson(je)) {
            return info;
        }
        JsonObject jo = je.getAsJsonObject();

        info.id = JsonUtils.getLong(jo, "id", 0);
        info.name = JsonUtils.getString(jo, "name", "");

        return info;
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

    /**
     * Every campus reports type 0.
     */
    @Override
    public int getType() {
        return 0;
    }
}
