/*
 * Parses a file token, file name and url from JSON. The url is stored in fileUrl but read from the
 * "url" key, both in Gson's reflective mapping and in the hand-written parser.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXFileTokenModel extends TXDataModel {

    public String fileToken;                    //文件标识
    public String fileName;                     //文件名字
    @SerializedName("url")
    public String fileUrl;                      //文件的完整地址

    /**
     * On invalid input all three fields stay null instead of taking the "" defaults.
     */
    public static TXFileTokenModel modelWithJson(JsonElement json) {

        TXFileTokenModel model = new TXFileTokenModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)) {
                model.fileToken = JsonUtils.getString(obj, "fileToken", "");
                model.fileName = JsonUtils.getString(obj, "fileName", "");
                model.fileUrl = JsonUtils.getString(obj, "url", "");
            }
        }
        return model;
    }
}
