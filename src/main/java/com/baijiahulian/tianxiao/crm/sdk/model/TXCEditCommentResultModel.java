/*
 * Reads two share URLs, sharePosterUrl and shareQrUrl, from a JSON result object, defaulting each
 * missing key to an empty string.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCEditCommentResultModel extends TXDataModel {
    public String sharePosterUrl;
    public String shareQrUrl;

    public static TXCEditCommentResultModel modelWithJson(JsonElement json) {
        TXCEditCommentResultModel dataModel = new TXCEditCommentResultModel();
        if (!isValidJson(json)) {
            return dataModel;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        // The cast object is validated again. Rejected input leaves both URLs null rather than
        // empty.
        if (isValidJson(jsonObject)) {
            dataModel.sharePosterUrl = JsonUtils.getString(jsonObject, "sharePosterUrl", "");
            dataModel.shareQrUrl = JsonUtils.getString(jsonObject, "shareQrUrl", "");
        }
        return dataModel;
    }

}
