/*
 * Turns a JSON payload holding a "list" array into a list of ad entries, each an image link plus a
 * target link. modelWithJson always returns an object whose list is non-null. An invalid payload
 * or a missing array yields an empty list. Array items that fail the validity check are skipped
 * rather than stored.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMainWorkAdResultModel extends TXBaseDataModel {

    public static final String KEY_CACHE = "tx.main.work.ad.data.v1";

    @SerializedName("list")
    public List<TXMainWorkAdModel> list;

    public static TXMainWorkAdResultModel modelWithJson(JsonElement json) {
        TXMainWorkAdResultModel tmp = new TXMainWorkAdResultModel();
        // The list is created before validation so callers can iterate the result without a null
        // check, even for null or malformed input.
        tmp.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonArray != null) {
                for (int i = 0, len = jsonArray.size(); i < len; ++i) {
                    JsonElement subJson = jsonArray.get(i);
                    // Skipping means list positions do not follow the JSON array: with three items
                    // where the second is invalid, the list holds two entries.
                    if (isValidJson(subJson)) {
                        TXMainWorkAdModel subTmp = new TXMainWorkAdModel();
                        JsonObject subJsonObject = subJson.getAsJsonObject();
                        String imageUrl = JsonUtils.getString(subJsonObject, "image", "");
                        String url = JsonUtils.getString(subJsonObject, "url", "");
                        subTmp.imageUrl = imageUrl;
                        subTmp.url = url;
                        tmp.list.add(subTmp);
                    }
                }
            }
        }
        return tmp;
    }

    public static class TXMainWorkAdModel {

        @SerializedName("image")
        public String imageUrl;

        @SerializedName("url")
        public String url;

        /**
         * Two ads are equal when both imageUrl and url match, with null matching null. hashCode
         * combines the same two fields, so equal ads hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TXMainWorkAdModel.class != o.getClass()) return false;

            TXMainWorkAdModel that = (TXMainWorkAdModel) o;

            return !(imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) && !(url != null ? !url.equals(that.url) : that.url != null);

        }

        @Override
        public int hashCode() {
            int result = imageUrl != null ? imageUrl.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }
}
