/*
 * Represents one backup picture. Its id, storageId, url and remark come from JSON, while filePath,
 * code, message, size and uploadStatus are left for callers to set. Equality and hashing depend
 * only on storageId, so two entries with the same storageId count as the same picture in
 * collections.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollBakupPicModel extends TXDataModel {
    /**
     * These three values are the codes meant for uploadStatus. Its default of 0 matches none of
     * them.
     */
    public static final int UPLOADING = 1;
    public static final int UPLOAD_FINISHED = 2;
    public static final int UPLOAD_FAILURE = 3;

    public long storageId;
    public String id;
    public String url;
    public String remark;
    public String filePath;
    public long code;
    public String message;
    public int width;
    public int height;

    // 1: 上传中, 2: 上传完毕, 3: 上传失败
    public int uploadStatus;

    /**
     * Only the four keys read below are filled. Every other field keeps its Java default, which is
     * null or 0.
     */
    public static TXEEnrollBakupPicModel modelWithJson(JsonElement json) {
        TXEEnrollBakupPicModel model = new TXEEnrollBakupPicModel();
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.id = JsonUtils.getString(jo, "id", "");
            model.storageId = JsonUtils.getLong(jo, "storageId", 0);
            model.url = JsonUtils.getString(jo, "url", "");
            model.remark = JsonUtils.getString(jo, "remark", "");
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXEEnrollBakupPicModel.class != o.getClass()) return false;
        TXEEnrollBakupPicModel that = (TXEEnrollBakupPicModel) o;
        // Only storageId is compared. Two entries with different urls or upload states but the
        // same storageId are equal, and two entries parsed without a storageId (both 0) are also
        // equal.
        return storageId == that.storageId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit storageId into an int in the same way as Long.hashCode, which keeps it
        // consistent with equals.
        return (int)(storageId ^ (storageId >>> 32));
    }
}
