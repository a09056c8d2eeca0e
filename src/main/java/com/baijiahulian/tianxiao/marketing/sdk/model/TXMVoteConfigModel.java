/*
 * Holds one voting candidate or position: name, introduction, picture URL and an int id.
 * modelWithJson fills it from JSON, equals and hashCode compare all four fields, and clone makes a
 * field-by-field copy for editing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMVoteConfigModel extends TXMDataModel implements Cloneable{
    public String name;//候选人或候选位置名称
    public String introduction;// 候选人或候选位置简介
    public String picUrl;// 候选人或候选位置照片
    public int id;


    public static TXMVoteConfigModel modelWithJson(JsonElement json) {

        TXMVoteConfigModel model = new TXMVoteConfigModel();
        // When the element fails isValidJson, every string stays null and id stays 0.
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            model.name = JsonUtils.getString(jObj, "name", "");
            model.introduction = JsonUtils.getString(jObj, "introduction", "");
            model.picUrl = JsonUtils.getString(jObj, "picUrl", "");
            model.id = JsonUtils.getInt(jObj, "id", 0);
        }
        return model;

    }

    /**
     * name is dereferenced without a null check, both here and in hashCode, so both methods need a
     * non-null name on this object. picUrl and introduction are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TXMVoteConfigModel model = (TXMVoteConfigModel) o;
        if (id != model.id) {
            return false;
        }
        if (!name.equals(model.name)) {
            return false;
        }
        if (picUrl != null ? !picUrl.equals(model.picUrl) : model.picUrl != null) {
            return false;
        }
        return introduction != null ? introduction.equals(model.introduction) : model
                .introduction == null;

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + id;
        return result;
    }

    /**
     * super.clone copies each field, so the strings are shared with the source. If
     * CloneNotSupportedException is thrown, the trace is printed and null is returned.
     */
    @Override
    public TXMVoteConfigModel clone() {
        TXMVoteConfigModel model = null;
        try {
            model = (TXMVoteConfigModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }
}
