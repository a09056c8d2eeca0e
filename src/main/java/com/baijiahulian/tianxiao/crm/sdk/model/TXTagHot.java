/*
 * Parses a JSON object holding a "list" array of tags into a TXTagHot whose list holds one Tag per
 * array element, in array order. The nested Tag type converts each element and can also be built
 * directly from text alone.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXTagHot extends TXDataModel {

    public List<Tag> list;

    public static TXTagHot modelWithJson(JsonElement json) {
        TXTagHot mode = new TXTagHot();
        // The list is created before validation, so it is empty rather than null when the input is
        // invalid or has no "list" array.
        mode.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray listArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (listArray != null && listArray.size() > 0) {
                for (int i = 0; i < listArray.size(); i++) {
                    // An element that fails Tag's own validity check still adds a Tag, with tagId
                    // 0 and content null, so list size always equals the array size.
                    Tag model = Tag.modelWithJson(JsonUtils.getJsonObjectAt(listArray, i));
                    mode.list.add(model);
                }
            }
        }
        return mode;
    }

    public static class Tag {
        public long tagId;
        public String content;

        public Tag() {
        }

        /**
         * Sets only content; tagId stays 0, which marks a tag that has no server id.
         */
        public Tag(String content) {
            this.content = content;
        }

        /**
         * The tagId fallback is 0 and the content fallback is the empty string when keys are
         * absent from a valid object.
         */
        public static Tag modelWithJson(JsonElement json) {
            Tag mode = new Tag();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                mode.tagId = JsonUtils.getLong(jsonObject, "tagId", 0);
                mode.content = JsonUtils.getString(jsonObject, "content", "");
            }
            return mode;
        }
    }
}
