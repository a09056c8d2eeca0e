/*
 * Parses a WeChat custom menu button and its sub-buttons from JSON. The top-level model and the
 * nested SubMenu read the same name, url, mediaId, content, note and mediaType keys, and only the
 * top level also reads a "subButton" array, converting each element with SubMenu.modelWithJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWeixinMenuModel extends TXDataModel {

    /**
     * A sub-button carries the same properties as a top-level button but has no children of its
     * own.
     */
    public static class SubMenu extends TXDataModel {
        public String name;
        public String url;
        public String mediaId;
        public String content;
        public String note;
        public TXCrmModelConst.MediaType mediaType;

        /**
         * mediaType is mapped from an int with a 0 fallback; it stays null if the input is
         * invalid.
         */
        public static SubMenu modelWithJson(JsonElement json) {
            SubMenu mode = new SubMenu();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                mode.name = JsonUtils.getString(jsonObject, "name", "");
                mode.url = JsonUtils.getString(jsonObject, "url", "");
                mode.mediaId = JsonUtils.getString(jsonObject, "mediaId", "");
                mode.content = JsonUtils.getString(jsonObject, "content", "");
                mode.note = JsonUtils.getString(jsonObject, "note", "");
                mode.mediaType = TXCrmModelConst.MediaType.valueOf(JsonUtils.getInt(jsonObject, "mediaType", 0));
            }
            return mode;
        }
    }

    public String name;
    public String url;
    public String mediaId;
    public String content;
    public String note;
    public TXCrmModelConst.MediaType mediaType;

    public SubMenu[] subButton;

    /**
     * Returns a model whose scalars keep their defaults on invalid input; subButton is filled only
     * from a non-empty array.
     */
    public static TXWeixinMenuModel modelWithJson(JsonElement json) {
        TXWeixinMenuModel mode = new TXWeixinMenuModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.name = JsonUtils.getString(jsonObject, "name", "");
            mode.url = JsonUtils.getString(jsonObject, "url", "");
            mode.mediaId = JsonUtils.getString(jsonObject, "mediaId", "");
            mode.content = JsonUtils.getString(jsonObject, "content", "");
            mode.note = JsonUtils.getString(jsonObject, "note", "");
            mode.mediaType = TXCrmModelConst.MediaType.valueOf(JsonUtils.getInt(jsonObject, "mediaType", 0));
            JsonArray subButoonArray = JsonUtils.getJsonArray(jsonObject, "subButton");
            if (subButoonArray != null && subButoonArray.size() > 0) {
                // subButton stays null, not a zero-length array, when the key is missing or the
                // array is empty, so readers must check for null.
                mode.subButton = new SubMenu[subButoonArray.size()];
                for (int i = 0; i < subButoonArray.size(); i++) {
                    // Each slot is filled at the same index as its JSON element, so an invalid
                    // element still yields a default SubMenu and leaves no null gap.
                    SubMenu model = SubMenu.modelWithJson(JsonUtils.getJsonObjectAt(subButoonArray, i));
                    mode.subButton[i] = model;
                }
            }
        }
        return mode;
    }
}
