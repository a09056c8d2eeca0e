/*
 * Describes one audience member of a live room, parsed field by field from JSON. Helpers read its
 * type code, speaking status and mobile number: type 3 makes isStudent true, type 2 makes isClue
 * true, and status 1 makes isStopSpeak true.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLAudienceModel extends TXDataModel {

    @SerializedName("id")
    public long id; //观众id

    @SerializedName("name")
    public String name; //观众名称

    @SerializedName("icon")
    public String avatarUrl; //观众头像

    @SerializedName("type")
    public int type = 2; //观众类型: 2线索/3学生

    @SerializedName("openId")
    public String openId; //观众的 openid

    @SerializedName("mobile")
    public String mobile; //观众的手机号

    @SerializedName("status")
    public int status; //状态  0-可发言，1-禁止发言

    public static TXWLAudienceModel modelWithJson(JsonElement json) {
        TXWLAudienceModel model = new TXWLAudienceModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatarUrl = JsonUtils.getString(jsonObject, "icon", "");
            // A missing "type" key yields 1, not the field initializer 2, so such an entry answers
            // false to both isStudent and isClue. The initializer 2 only survives when the JSON is
            // invalid.
            model.type = JsonUtils.getInt(jsonObject, "type", 1);
            model.openId = JsonUtils.getString(jsonObject, "openId", "");
            // Strings default to empty rather than null, so hasMobile is false when "mobile" is
            // absent.
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.status = JsonUtils.getInt(jsonObject, "status", 0);
        }
        return model;
    }

    public int getType() {
        return type;
    }

    public boolean isStudent() {
        return type == 3;
    }

    public boolean isClue() {
        return type == 2;
    }

    public boolean isStopSpeak() {
        return status == 1;
    }

    public boolean hasMobile() {
        return !StringUtils.isEmpty(mobile);
    }

    /**
     * Changes the speaking status on the local model; 1 makes isStopSpeak true, and any other
     * value makes it false.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
