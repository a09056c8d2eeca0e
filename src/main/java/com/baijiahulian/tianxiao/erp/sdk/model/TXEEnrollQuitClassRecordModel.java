/*
 * Parses one refund or transfer record from JSON via modelWithJson. It covers the purchase ids on
 * both sides, money amounts, refund type and destination, the handler, remarks, and the item name
 * and count for extra-fee refunds. Unlike its siblings, it sets refundTime, originalPurchaseIdList
 * and chargeUnit at declaration. Those stay non-null even when isValidJson rejects the input.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollQuitClassRecordModel extends TXDataModel {
    public long id;//	退转班记录
    public DateFormatter refundTime = new DateFormatter(0L);//	退转班时间
    public long signupPurchaseId;//	报名信息的id
    public String studentName;//	学生名字
    public String mobile;//	学生手机号
    public long originalPurchaseId;//	报名信息的id（转出）
    /**
     * Appended to rather than replaced during parsing. It starts empty and stays empty when the
     * key is missing or the array has no elements.
     */
    public List<Long> originalPurchaseIdList = new ArrayList<>();
    public String className;//	主班名称
    public String originalClassName;//	旧班名称（转出）
    /**
     * The money fields in this model are read with getLong as longs, unlike the double amounts in
     * the other models.
     */
    public long originalMoney;//	原班退费后剩余应缴费用（转出）
    public long refundMoney;//	退费总额
    public int refundTo;//	退费流向
    public String refundToStr;//	退费方式
    public long transferMoney;//	转班应收（转入）
    public int refundType;//	退费类型 0:自然退费; 1：自主退费; 10:自然转班; 11：自主转班
    public String refundTypeStr;//	退转班类型
    public String personName;//	经手人员
    public String remark;//	备注文本
    public String remarkPicUrls;//	备注的图片地址
    public long refundPurchaseId;//	退转班交易记录id
    public TXModelConst.ChargeUnit chargeUnit = TXModelConst.ChargeUnit.NULL;//	收费单位
    public int refundLessonCount;//	退费课次（课时类型）
    public String feeItemName;//	退费项目名称（额外费用项）
    public int refundFeeCount;//	退费数量（额外费用项）
    public String unitStr;//	单位

    public static TXEEnrollQuitClassRecordModel modelWithJson(JsonElement json) {
        TXEEnrollQuitClassRecordModel model = new TXEEnrollQuitClassRecordModel();
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.id = JsonUtils.getLong(jo, "id", 0);
            // refundTime is replaced with a new DateFormatter whenever the object is valid, using
            // 0 when the key is absent.
            model.refundTime = new DateFormatter(JsonUtils.getLong(jo, "refundTime", 0L));
            model.signupPurchaseId = JsonUtils.getLong(jo, "signupPurchaseId", 0);
            model.studentName = JsonUtils.getString(jo, "studentName", "");
            model.mobile = JsonUtils.getString(jo, "mobile", "");
            model.originalPurchaseId = JsonUtils.getLong(jo, "originalPurchaseId", 0);
            JsonArray jsonArray = JsonUtils.getJsonArray(jo, "originalPurchaseIdList");
            // The size check only skips the loop. Each element is read with Gson's getAsLong, so
            // the array must hold numbers, and their order is kept.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement je : jsonArray) {
                    model.originalPurchaseIdList.add(je.getAsLong());
                }
            }
            model.className = JsonUtils.getString(jo, "className", "");
            model.originalClassName = JsonUtils.getString(jo, "originalClassName", "");
            model.originalMoney = JsonUtils.getLong(jo, "originalMoney", 0);
            model.refundMoney = JsonUtils.getLong(jo, "refundMoney", 0);
            model.refundTo = JsonUtils.getInt(jo, "refundTo", 0);
            model.refundToStr = JsonUtils.getString(jo, "refundToStr", "");
            model.transferMoney = JsonUtils.getLong(jo, "transferMoney", 0);
            model.refundType = JsonUtils.getInt(jo, "refundType", 0);
            model.refundTypeStr = JsonUtils.getString(jo, "refundTypeStr", "");
            model.personName = JsonUtils.getString(jo, "personName", "");
            model.remark = JsonUtils.getString(jo, "remark", "");
            model.remarkPicUrls = JsonUtils.getString(jo, "remarkPicUrls", "");
            model.refundPurchaseId = JsonUtils.getLong(jo, "refundPurchaseId", 0);
            // chargeUnit falls back to 0 here, where the other models pass -1, so a missing key
            // can map to a different constant than its declared NULL preset.
            model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jo, "chargeUnit", 0));
            model.refundLessonCount = JsonUtils.getInt(jo, "refundLessonCount", 0);
            model.feeItemName = JsonUtils.getString(jo, "feeItemName", "");
            model.refundFeeCount = JsonUtils.getInt(jo, "refundFeeCount", 0);
            model.unitStr = JsonUtils.getString(jo, "unitStr", "");
        }
        return model;
    }
}
