/*
 * Reads the server's reply to saving a course: the saved id, whether arranging is allowed, and the
 * page to open after saving.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECourseSaveModel extends TXDataModel {

    public long id;
    public TXModelConst.BoolType arrangePermission = TXModelConst.BoolType.FALSE; //字段 编辑权限 1:允许编辑 0:不允许编辑
    public String detailUrl;//保存成功跳转链接

    public static TXECourseSaveModel modelWithJson(JsonElement json) {
        TXECourseSaveModel model = new TXECourseSaveModel();
        // Invalid input leaves id 0, arrangePermission FALSE and detailUrl null. Valid input
        // replaces a missing detailUrl with an empty string.
        if (isValidJson(json)) {
            JsonObject j = json.getAsJsonObject();
            model.id = JsonUtils.getLong(j, "id", 0);
            model.arrangePermission = TXModelConst.BoolType.valueOf(JsonUtils.getInt(j, "arrangePermission", 0));
            model.detailUrl = JsonUtils.getString(j, "detailUrl", "");
        }
        return model;
    }
}
