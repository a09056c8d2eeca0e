/*
 * A blackboard video: it parses storage id, duration, cover, url, file size and dimensions from
 * JSON, and getJsonObject writes them back under the same keys. Its keys differ from the image
 * models: the id comes from "txStorageId" and the duration from "mills", and getJsonObject must
 * keep those names so a parsed object re-serialises unchanged. isSend and code are local-only, and
 * equals and hashCode depend only on id.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLBlackboardVideoModel extends TXWLVideoModel {

    public boolean isSend;
    public long code;

    public static TXWLBlackboardVideoModel modelWithJson(JsonElement json) {
        TXWLBlackboardVideoModel model = new TXWLBlackboardVideoModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "txStorageId", 0L);
            // The value under "mills" goes into duration unchanged; no unit conversion happens
            // here.
            model.duration = JsonUtils.getInt(jsonObject, "mills", 0);
            model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.fileSize = JsonUtils.getLong(jsonObject, "size", 0L);
            model.width = JsonUtils.getInt(jsonObject, "width", 0);
            model.height = JsonUtils.getInt(jsonObject, "height", 0);
        }
        return model;
    }

    /**
     * coverPath and filePath are not written, so the object carries only server-side values.
     */
    public JsonObject getJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("txStorageId", id);
        object.addProperty("mills", duration);
        object.addProperty("coverUrl", coverUrl);
        object.addProperty("url", url);
        object.addProperty("size", fileSize);
        object.addProperty("width", width);
        object.addProperty("height", height);
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXWLBlackboardVideoModel.class != o.getClass()) return false;

        TXWLBlackboardVideoModel that = (TXWLBlackboardVideoModel) o;

        // Only the id is compared, so two videos both left with id 0 compare equal.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "TXWLBlackboardImageModel{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", coverUrl=" + coverUrl + '\'' +
                ", coverPath=" + coverPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", fileSize=" + fileSize +
                ", isSend=" + isSend +
                ", code=" + code +
                '}';
    }
}
