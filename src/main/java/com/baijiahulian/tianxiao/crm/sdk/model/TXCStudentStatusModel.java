/*
 * Describes one student-status option for a drop-down filter menu, built from a JSON object by
 * modelWithJson. The status code serves as both the item's id and its type. The title appends the
 * count in parentheses and, for status 4 only, also the description.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentStatusModel extends TXFilterDataModel {

    public int status;
    public String name;
    public int number;
    public String desc;

    @Override
    public long getId() {
        return this.status;
    }

    @Override
    public String getTitle() {
        // Only status 4 shows desc. For example, name "A", desc "B" and number 3 give "A：B(3)",
        // while any other status gives "A(3)". The full-width colon is part of the format string.
        if (status == 4) {
            return String.format("%s：%s(%d)", this.name, this.desc, this.number);
        } else {
            return String.format("%s(%d)", this.name, this.number);
        }
    }

    @Override
    public String getTabTitle() {
        return this.name;
    }

    @Override
    public int getType() {
        return this.status;
    }

    public static TXCStudentStatusModel modelWithJson(JsonElement json) {
        TXCStudentStatusModel model = new TXCStudentStatusModel();
        // Both checks must pass before any field is read. Otherwise the model comes back with Java
        // defaults: status 0, number 0 and null strings.
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                // -1 is passed as the default here, so a parsed object lacking status differs from
                // an unparsed model, whose status stays 0.
                model.status = JsonUtils.getInt(jsonObject, "status", -1);
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.number = JsonUtils.getInt(jsonObject, "number", 0);
                model.desc = JsonUtils.getString(jsonObject, "desc", "");
            }
        }
        return model;
    }
}
