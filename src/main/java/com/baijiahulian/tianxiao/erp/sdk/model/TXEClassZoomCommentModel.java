/*
 * Parses one homework comment: its id, a DateFormatter for its time, a nested
 * TXEClassZoomUserModel for its author, the content and an editable flag. The constructor fills
 * time, user and editable with defaults before any JSON is read.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 微校作业评论的数据模型
 */
public class TXEClassZoomCommentModel extends TXDataModel {

    public long id;
    public DateFormatter time;
    public TXEClassZoomUserModel user;
    public String content;
    public TXModelConst.BoolType editable;//是否可操作

    /**
     * The defaults stand in for invalid input, which returns before any field is overwritten.
     */
    public TXEClassZoomCommentModel() {
        time = new DateFormatter(0L);
        user = new TXEClassZoomUserModel();
        editable = TXModelConst.BoolType.FALSE;
    }

    public static TXEClassZoomCommentModel modelWithJson(JsonElement json) {
        TXEClassZoomCommentModel model = new TXEClassZoomCommentModel();
        if (!isValidJson(json))
            return model;

        JsonObject jObj = json.getAsJsonObject();
        // The JSON key is "commentId", although the field is named id.
        model.id = JsonUtils.getLong(jObj, "commentId", 0);

        // The raw number, 0 when the fallback applies, is wrapped in a new DateFormatter that
        // replaces the one set in the constructor.
        long sec = JsonUtils.getLong(jObj, "time", 0);
        model.time = new DateFormatter(sec);

        // The default user is replaced by whatever TXEClassZoomUserModel.modelWithJson returns for
        // this element.
        JsonElement userEle = JsonUtils.getJsonObject(jObj, "user");
        model.user = TXEClassZoomUserModel.modelWithJson(userEle);

        model.content = JsonUtils.getString(jObj, "content", "");
        // Falls back to 0, and the code is mapped through BoolType.valueOf.
        int editable = JsonUtils.getInt(jObj, "editable", 0);
        model.editable = TXModelConst.BoolType.valueOf(editable);

        return model;
    }

}
