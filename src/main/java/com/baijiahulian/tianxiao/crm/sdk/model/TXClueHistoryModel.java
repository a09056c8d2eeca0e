/*
 * Parses a customer's transfer history. It holds a fixed header (name, portrait, mobile, source)
 * and a list of ClueHistory entries. Each entry gives the staff owner's name, when the customer
 * was received and transferred, and the transfer type with its text. The outer modelWithJson reads
 * the header and passes each array element to ClueHistory.modelWithJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 获取客户流转记录
 *
 */
public class TXClueHistoryModel extends TXListDataModel {
    /**
     * 固定信息
     */
    public String name;
    public String portrait;
    public String mobile;
    /**
     * 来源
     */
    public TXCrmModelConst.Origin consultSource;
    /**
     * 列表
     */
    public ArrayList<ClueHistory> list;

    public static TXClueHistoryModel modelWithJson(JsonElement obj) {
        TXClueHistoryModel model = new TXClueHistoryModel();
        // list has no initializer and is created only when a list array is present. It is
        // therefore null both for rejected input and for a response without that key.
        if (!TXDataModel.isValidJson(obj))
            return model;
        JsonObject rootObj = obj.getAsJsonObject();

        model.name = JsonUtils.getString(rootObj, "name", "");
        model.portrait = JsonUtils.getString(rootObj, "portrait", "");
        // mobile is read from the "mobile" key.
        model.mobile = JsonUtils.getString(rootObj, "mobile", "");
        model.consultSource = TXCrmModelConst.Origin.getOrigin(JsonUtils.getInt(rootObj, "consultSource", 0));

        JsonArray array = JsonUtils.getJsonArray(rootObj, "list");
        if (array != null) {
            model.list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                // Elements are taken straight from array.get(i), without going through
                // getJsonObjectAt, and each one adds exactly one entry.
                model.list.add(ClueHistory.modelWithJson(array.get(i)));
            }
        }
        return model;
    }

    /**
     * 子结构
     */
    public static class ClueHistory {

        /**
         * 客服名字
         */
        public String ownerName;
        /**
         * 接收客户时间
         */
        public DateFormatter pulltime;
        /**
         * 流转时间
         */
        public DateFormatter backtime;
        /**
         * 流转类型
         */
        public int bakcType;
        /**
         * 流转说明
         */
        public String backTypeStr;

        public static ClueHistory modelWithJson(JsonElement obj) {
            ClueHistory model = new ClueHistory();
            // A rejected element yields a ClueHistory whose two DateFormatter fields are null,
            // while a parsed element always has both built.
            if (!TXDataModel.isValidJson(obj))
                return model;

            JsonObject rootObj = obj.getAsJsonObject();
            model.ownerName = JsonUtils.getString(rootObj, "ownerName", "");
            model.pulltime = new DateFormatter(JsonUtils.getLong(rootObj, "pulltime", 0L));
            model.backtime = new DateFormatter(JsonUtils.getLong(rootObj, "backtime", 0L));
            // The transfer type is kept as a raw integer code, with its text description stored
            // next to it in backTypeStr.
            model.bakcType = JsonUtils.getInt(rootObj, "bakcType", 0);
            model.backTypeStr = JsonUtils.getString(rootObj, "backTypeStr", "");

            return model;
        }

    }
}
