/*
 * Parses one student of the notice list into the inherited TXStudentModel fields (id, name,
 * avatarUrl), plus a notice status and a selectability flag. isFirst, isGroupTitle, groupTitle and
 * isShowHelp are never read from JSON here and stay false or null unless assigned elsewhere.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * Class Zoom 中通知学员列表中的模型, 新增勾选模式
 */
public class TXEClassZoomNoticeStudentModel extends TXStudentModel {
    public boolean                  isFirst;
    public String                   noticeStatus;
    public boolean                  isGroupTitle;
    public String                   groupTitle;
    public boolean                  isShowHelp;
    public TXModelConst.BoolType    canSelect;       // 是否禁用

    public static TXEClassZoomNoticeStudentModel modelWithJson(JsonElement data) {
        TXEClassZoomNoticeStudentModel model = new TXEClassZoomNoticeStudentModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            model.id = JsonUtils.getInt(json, "id", 0);
            model.name = JsonUtils.getString(json, "name", "");
            model.avatarUrl = JsonUtils.getString(json, "avatar", "");
            model.noticeStatus = JsonUtils.getString(json, "noticeStatus", "");
            // The integer, with 0 passed for a missing key, is mapped through
            // TXModelConst.BoolType.valueOf; canSelect stays null if data is invalid.
            model.canSelect = TXModelConst.BoolType.valueOf(JsonUtils.getInt(json, "canSelect", 0));
        }
        return model;
    }
}
