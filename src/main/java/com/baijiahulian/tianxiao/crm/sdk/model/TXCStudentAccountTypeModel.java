/*
 * Account history type option for a drop-down filter: parses a name and an integer code from JSON
 * and exposes them through the filter-menu accessors. Equality and hashing are keyed on the code
 * together with whatever the parent class compares.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentAccountTypeModel extends TXFilterDataModel {

    public String typeName;
    public int typeValue;  //账户流水类型

    public TXCStudentAccountTypeModel() {
    }


    public static TXCStudentAccountTypeModel modelWithJson(JsonElement json) {
        TXCStudentAccountTypeModel model = new TXCStudentAccountTypeModel();

        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                // Defaults to -1 when the key is absent, so a missing code is told apart from a
                // real 0.
                model.typeValue = JsonUtils.getInt(jsonObject, "typeValue", -1);
                model.typeName = JsonUtils.getString(jsonObject, "typeName", "");
            }
        }
        return model;
    }

    @Override
    public String getTabTitle() {
        return typeName;
    }

    @Override
    public String getTitle() {
        return typeName;
    }

    /**
     * The int code is widened to long, so it serves as the filter id; getType below is fixed at 0
     * for every instance.
     */
    @Override
    public long getId() {
        return typeValue;
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXCStudentAccountTypeModel.class != o.getClass()) return false;
        // Both the parent's equality and the same typeValue are required, so two entries with the
        // same code can still differ through parent state.
        if (!super.equals(o)) return false;

        TXCStudentAccountTypeModel that = (TXCStudentAccountTypeModel) o;

        return typeValue == that.typeValue;

    }


    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For typeValue 5, 5 >>> 31 is 0, so 5 is added. For -1, -1 >>> 31 is 1 and -1 ^ 1 is -2,
        // so the result is 31 * super.hashCode() + (-2).
        result = 31 * result + (typeValue ^ (typeValue >>> 31));
        return result;
    }


}
