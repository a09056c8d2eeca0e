/*
 * An image on the blackboard: it parses storage id, url and size from JSON, and getJsonObject
 * builds the matching object with the same keys. isSend, code and uploadStatus are local-only
 * fields that never appear in the JSON. Identity for equals and hashCode rests only on the storage
 * id.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLBlackboardImageModel extends TXWLImageModel {

    public boolean isSend;
    public long code;
    public int uploadStatus;

    public static TXWLBlackboardImageModel modelWithJson(JsonElement json) {
        TXWLBlackboardImageModel model = new TXWLBlackboardImageModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "storageId", 0L);
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.width = JsonUtils.getInt(jsonObject, "width", 0);
            model.height = JsonUtils.getInt(jsonObject, "height", 0);
        }
        return model;
    }

    /**
     * Returns a JsonObject rather than a string, so the caller can embed it in a larger payload.
     * Its keys match those that modelWithJson reads.
     */
    public JsonObject getJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("width", width);
        object.addProperty("height", height);
        object.addProperty("storageId", id);
        object.addProperty("url", url);
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXWLBlackboardImageModel.class != o.getClass()) return false;

        TXWLBlackboardImageModel that = (TXWLBlackboardImageModel) o;

        // Two images with the same storage id are equal even if their url or local path differ.
        // Because parsing defaults id to 0, any two images parsed without a storageId compare
        // equal.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves. For example, id (1L<<32)|5
        // hashes to 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "TXWLBlackboardImageModel{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", isSend=" + isSend +
                ", code=" + code +
                ", uploadStatus=" + uploadStatus +
                '}';
    }
}
