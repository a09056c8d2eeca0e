/*
 * Parses a named avoid-date range with start and end wrapped in DateFormatter. Equality and
 * hashing use only the id, so it can be deduplicated or looked up in hash collections by id.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEAvoidDateModel extends TXDataModel {
    public long id;
    public String name;
    public DateFormatter startAvoidDate;
    public DateFormatter endAvoidDate;

    /**
     * Both dates start as a DateFormatter built from 0, so they are non-null even when parsing
     * returns early.
     */
    public TXEAvoidDateModel() {
        this.startAvoidDate = new DateFormatter(0L);
        this.endAvoidDate = new DateFormatter(0L);
    }

    public static TXEAvoidDateModel modelWithJson(JsonElement je) {
        TXEAvoidDateModel model = new TXEAvoidDateModel();
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jsonObject = je.getAsJsonObject();
        model.id = JsonUtils.getLong(jsonObject, "id", 0);
        model.name = JsonUtils.getString(jsonObject, "name", "");
        // Missing date keys pass 0 to DateFormatter, matching the constructor defaults.
        model.startAvoidDate = new DateFormatter(JsonUtils.getLong(jsonObject, "startAvoidDate", 0L));
        model.endAvoidDate = new DateFormatter(JsonUtils.getLong(jsonObject, "endAvoidDate", 0L));
        return model;
    }

    /**
     * Only id is compared; name and dates are ignored, so two ranges with the same id are equal
     * even if their dates differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TXEAvoidDateModel that = (TXEAvoidDateModel) o;

        return id == that.id;

    }

    /**
     * Folds the long id into an int by XOR of its halves, consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
