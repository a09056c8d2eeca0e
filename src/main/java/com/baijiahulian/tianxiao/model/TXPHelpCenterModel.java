/*
 * Describes one node of the help-center tree, built by modelWithJson or mapped by Gson through the
 * @SerializedName keys. The parser fills the identity, text and link fields and derives hasSub and
 * level. It leaves isSubShown, subList and isLast for display code to manage. Equality and hashing
 * rest on id alone, so a node matches another with the same id whatever its other fields hold.
 */
package com.baijiahulian.tianxiao.model;

import android.support.annotation.IntDef;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 帮助中心model
 */

public class TXPHelpCenterModel extends TXDataModel {

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    /**
     * SOURCE retention means the allowed values are checked only by lint at build time; setLevel
     * and the public field accept any int at run time.
     */
    @IntDef({LEVEL_ONE, LEVEL_TWO, LEVEL_THREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LEVEL {
    }

    public static final int TYPE_PRINCIPAL = 1;
    public static final int TYPE_MARKET = 2;
    public static final int TYPE_TEACHER = 3;
    public static final int TYPE_FINANCE = 4;

    @IntDef({TYPE_PRINCIPAL, TYPE_MARKET, TYPE_TEACHER, TYPE_FINANCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    @SerializedName("id")
    public long id;
    @SerializedName("pId")
    public long pId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("icon")
    public String iconUrl;

    /**
     * The server key innerIndex fills this field, not the JSON type key; that key is used only to
     * derive hasSub.
     */
    @SerializedName("innerIndex")
    public int type;
    public int level;
    @SerializedName("link")
    public String url;
    public boolean hasSub;
    public boolean isSubShown;
    public List<TXPHelpCenterModel> subList;
    public boolean isLast;

    public static TXPHelpCenterModel modelWithJson(JsonElement object) {
        TXPHelpCenterModel headerModel = new TXPHelpCenterModel();
        if (isValidJson(object)) {
            JsonObject jsonObject = object.getAsJsonObject();
            headerModel.id = JsonUtils.getLong(jsonObject, "id", 0L);
            headerModel.pId = JsonUtils.getLong(jsonObject, "pId", 0L);
            headerModel.name = JsonUtils.getString(jsonObject, "name", "");
            headerModel.description = JsonUtils.getString(jsonObject, "description", "");
            headerModel.iconUrl = JsonUtils.getString(jsonObject, "icon", "");
            headerModel.type = JsonUtils.getInt(jsonObject, "innerIndex", 0);
            headerModel.url = JsonUtils.getString(jsonObject, "link", "");
            // A JSON type of 0, which is also the default passed for the key, marks a node with
            // children; any other value gives false.
            headerModel.hasSub = JsonUtils.getInt(jsonObject, "type", 0) == 0;

            // 1 is passed as the default level, the value of LEVEL_ONE.
            int level = JsonUtils.getInt(jsonObject, "level", 1);
            headerModel.level = level;
        }
        return headerModel;
    }

    /**
     * 以id判断相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXPHelpCenterModel.class != obj.getClass()) return false;
        TXPHelpCenterModel model = (TXPHelpCenterModel) obj;
        return this.id == model.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does; for id 4294967297, whose
        // high and low halves are both 1, the result is 0.
        return (int) (id ^ (id >>> 32));
    }

    @LEVEL
    public int getLevel() {
        return level;
    }

    @TYPE
    public int getType() {
        return type;
    }

    public void setLevel(@LEVEL int level) {
        this.level = level;
    }

    public void setType(@TYPE int type) {
        this.type = type;
    }
}
