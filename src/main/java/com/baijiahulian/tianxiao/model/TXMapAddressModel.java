/*
 * Holds a map location: id, place name, detailed unit, description, coordinates, and the province,
 * city and district names. modelWithJson reads these field by field from JSON with zero or
 * empty-string defaults. Equality and hashing depend on id alone, and getAddressStr joins name and
 * unit for display.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.common.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMapAddressModel extends TXDataModel {

    public long id;
    public String name;
    public String unit; //具体地址
    public String description;
    public double latitude; //纬度
    public double longitude; //经度
    /**
     * 以下省级行政地域
     */
    //省
    public String province;
    //市
    public String city;
    //区
    public String district;


    public static TXMapAddressModel modelWithJson(JsonElement json) {
        TXMapAddressModel tmp = new TXMapAddressModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                tmp.id = JsonUtils.getLong(jsonObject, "id", 0);
                tmp.name = JsonUtils.getString(jsonObject, "name", "");
                tmp.unit = JsonUtils.getString(jsonObject, "unit", "");
                tmp.description = JsonUtils.getString(jsonObject, "description", "");
                tmp.latitude = JsonUtils.getDouble(jsonObject, "latitude", 0);
                tmp.longitude = JsonUtils.getDouble(jsonObject, "longitude", 0);
                tmp.province = JsonUtils.getString(jsonObject, "province", "");
                tmp.city = JsonUtils.getString(jsonObject, "city", "");
                tmp.district = JsonUtils.getString(jsonObject, "district", "");
            }
        }
        return tmp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the id is compared, so two addresses with equal ids match even if their names or
        // coordinates differ. The exact class check keeps subclasses from matching.
        return o != null && o.getClass() == TXMapAddressModel.class && id == ((TXMapAddressModel) o).id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same way Long
        // hashes, so equal ids hash alike.
        return (int) (id ^ (id >>> 32));
    }

    public String getAddressStr() {
        // With name "Park" and unit "Gate 2" the result is "Park Gate 2". If either is empty, only
        // the name is returned, or "" when name is null.
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(unit)) {
            return String.format("%s %s", name, unit);
        } else {
            return name == null ? "" : name;
        }
    }
}
