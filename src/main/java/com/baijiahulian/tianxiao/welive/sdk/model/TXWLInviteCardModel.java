/*
 * Invitation card state parsed from JSON. The cardStatus code decides whether the nested cardInfo
 * fields are read at all, and isNobody and isShow derive display decisions from the status and
 * count.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLInviteCardModel extends TXDataModel {

    public int status = 2;  //0代表有集卡，1代表没有集卡
    public String url;  //邀请卡的邀请页面地址
    public String name;  //邀请者名字
    public int count;  //邀请人数

    public static TXWLInviteCardModel modelWithJson(JsonElement json) {
        TXWLInviteCardModel model = new TXWLInviteCardModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject root = json.getAsJsonObject();
            // Defaults to 2 when the key is missing, a value that is neither 0 nor 1. With status
            // 2, both isShow and isNobody are true.
            model.status = JsonUtils.getInt(root, "cardStatus", 2);
            if (model.status == 0) {
                JsonObject object = JsonUtils.getJsonObject(root, "cardInfo");
                model.url = JsonUtils.getString(object, "cardPageUrl", "");
                model.name = JsonUtils.getString(object, "inviterName", "");
                model.count = JsonUtils.getInt(object, "inviteNum", 0);
            }
        }
        return model;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True unless status is 0 and count is non-zero. For example, status 0 with count 3 gives
     * false.
     */
    public boolean isNobody() {
        return status != 0 || count == 0;
    }

    public boolean isShow() {
        return status != 1;
    }
}
