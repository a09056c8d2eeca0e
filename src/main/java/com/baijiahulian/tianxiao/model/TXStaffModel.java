/*
 * A staff account parsed from JSON, with a flag that decides whether a campus switch is offered.
 */
package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXStaffModel extends TXDataModel {
    public long id;
    public String name;
    public String avatar;
    public int accountType;
    public String initial;
    public String mobile;
    public long staffCampusId;

    public int status;
    public TXModelConst.BoolType switchCampusFlag;

    /**
     * Every key has a default, so a missing key gives 0 or an empty string. switchCampusFlag goes
     * through BoolType.valueOf, which receives 0 when the key is absent.
     */
    public static TXStaffModel modelWithJson(JsonElement json) {
        TXStaffModel model = new TXStaffModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            model.id = JsonUtils.getLong(data, "id", 0);
            model.name = JsonUtils.getString(data, "name", "");
            model.avatar = JsonUtils.getString(data, "avatar", "");
            model.accountType = JsonUtils.getInt(data, "accountType", 0);
            model.initial = JsonUtils.getString(data, "initial", "");
            model.mobile = JsonUtils.getString(data, "mobile", "");
            model.staffCampusId = JsonUtils.getLong(data, "staffCampusId", 0);
            model.status = JsonUtils.getInt(data, "status", 0);
            model.switchCampusFlag = TXModelConst.BoolType.valueOf(JsonUtils.getInt(data, "switchCampusFlag", 0));
        }
        return model;
    }

    /**
     * True only when the flag is TRUE; if the json was invalid the flag stays null and this
     * returns false.
     */
    public boolean showCampusSwitch() {
        return switchCampusFlag == TXModelConst.BoolType.TRUE;
    }
}
