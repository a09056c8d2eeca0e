/*
 * Campus details (id, logo url, micro-site url, name and unique number) read from JSON. Unlike
 * most models here, equality and hashing cover every field, so a campus whose logo or name changed
 * no longer equals its older copy. Missing id or number default to -1 instead of 0.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.common.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCampusInfoModel extends TXDataModel {

    public long id;
    public String logo;//校区logo图片url
    public String mSiteUrl;//校区微站url
    public String name;

    /**
     * Unique code for the campus; comparisons use it together with id.
     */
    public long number;//唯一码

    public static TXCampusInfoModel modelWithJson(JsonElement json) {
        TXCampusInfoModel model = new TXCampusInfoModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            // A -1 id or number here marks a value absent from the JSON; a model built from
            // invalid input keeps 0 instead.
            model.id = JsonUtils.getLong(jobj, "id", -1);
            model.logo = JsonUtils.getString(jobj, "logo", "");
            model.mSiteUrl = JsonUtils.getString(jobj, "mSiteUrl", "");
            model.name = JsonUtils.getString(jobj, "name", "");
            model.number = JsonUtils.getLong(jobj, "number", -1);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TXCampusInfoModel other = (TXCampusInfoModel) obj;

        // The id is checked first as a cheap early exit; only then are the name, number, logo and
        // site url compared.
        if (this.id != other.id) {
            return false;
        } else {
            if (!StringUtils.isEquals(name, other.name)) {
                return false;
            }

            if (this.number != other.number) {
                return false;
            }
            if (!StringUtils.isEquals(logo, other.logo)) {
                return false;
            }
            if (!StringUtils.isEquals(mSiteUrl, other.mSiteUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, with null strings counted as 0, so
        // equal campuses hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (number ^ (number >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logo != null ? logo.hashCode() : 0);
        result = 31 * result + (mSiteUrl != null ? mSiteUrl.hashCode() : 0);
        return result;
    }
}
