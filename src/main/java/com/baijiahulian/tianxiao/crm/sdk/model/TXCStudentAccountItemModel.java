/*
 * Builds one entry of a student's account history from a JSON object, copying operation type,
 * description, time, amount, note, campus and flow direction into public fields. Missing keys fall
 * back to 0 or an empty string, and the two enum fields are produced by passing the integer code
 * to each enum's own valueOf(int).
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCStudentAccountItemModel extends TXDataModel {

    public TXCrmModelConst.StudentFinanceOptType opType; //账户操作类型
    public String opTypeDesc; //账户操作类型描述
    public DateFormatter opTime; //操作时间
    public double opMoney; //流水金额
    public String opInfo; //账户流水描述
    public String campusName;
    public TXCrmModelConst.AccountOptDirection opTo; //账户流入流出方向

    public TXCStudentAccountItemModel() { }

    public static TXCStudentAccountItemModel modelWithJson(JsonElement json) {
        TXCStudentAccountItemModel model = new TXCStudentAccountItemModel();
        // Set before any validity check, so opTime is never null, even when the JSON is rejected
        // and no other field is filled.
        model.opTime = new DateFormatter(0L);
        if (TXCStudentAccountItemModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXCStudentAccountItemModel.isValidJson(jsonObject)) {
                // The integer code (0 when the key is absent) goes to the enum's custom
                // valueOf(int), not the name-based Enum.valueOf. What an unknown code maps to
                // depends on that method.
                model.opType = TXCrmModelConst.StudentFinanceOptType.valueOf(JsonUtils.getInt(jsonObject, "opType", 0));
                model.opTypeDesc = JsonUtils.getString(jsonObject, "opTypeDesc", "");
                model.opTime = new DateFormatter(JsonUtils.getLong(jsonObject, "opTime", 0L));
                model.opMoney = JsonUtils.getDouble(jsonObject, "opMoney", 0.0);
                model.opInfo = JsonUtils.getString(jsonObject, "opInfo", "");
                model.campusName = JsonUtils.getString(jsonObject, "campusName", "");
                model.opTo = TXCrmModelConst.AccountOptDirection.valueOf(JsonUtils.getInt(jsonObject, "opTo", 0));
            }
        }
        return model;
    }
}
