/*
 * Parses one student's lesson record from server JSON, including its nested comment, make-up
 * detail and consume orders. The record can then be split into up to three display items, one per
 * section, each wrapping a small inner holder and tagged with a type code. The inner info holder
 * decodes the lesson state: adjustFlag is a bit mask that counts only for lessons whose tempFlag
 * is non-zero. Finance lock depends on both the lesson flag and the current account's permissions.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 学生课程信息
 */
public class TXEStudentLessonModel extends TXDataModel {

    public long id;
    public String name;
    public String className;
    public long classId;
    public int lessonType;//课程类型
    public int number;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public int adjustFlag; //调课标识
    /**
     * The Java name differs from the JSON key; both Gson (through this annotation) and
     * modelWithJson read "auditionFlagStr".
     */
    @SerializedName("auditionFlagStr")
    public String adjustFlagStr = "";
    public int tempFlag;
    public int signInStatus;//签到状态
    public int signinFlag;
    public String signinRemark;
    public int financeLock; //财务锁定
    public long financeLockDate;
    /**
     * Non-null defaults keep a model built by the bare constructor usable; modelWithJson replaces
     * them with whatever the nested parsers return.
     */
    public TXECommentDetailModel comment = new TXECommentDetailModel();
    public long consumeAmount;
    public String consumeAmountTips;
    public List<TXEConsumeOrderModel> orders = new ArrayList<>();
    public TXEMakeupDetailModel adjustLessonDetail = new TXEMakeupDetailModel();

    /**
     * Times start as DateFormatter(0) so they are never null, even when no JSON is parsed.
     */
    public TXEStudentLessonModel() {
        startTime = new DateFormatter(0);
        endTime = new DateFormatter(0);
    }

    /**
     * Returns an empty default model when the element fails isValidJson; otherwise each field
     * falls back to 0 or "" when its key is missing.
     */
    public static TXEStudentLessonModel modelWithJson(JsonElement obj) {

        TXEStudentLessonModel model = new TXEStudentLessonModel();
        if (!isValidJson(obj)) return model;
        JsonObject jsonObject = obj.getAsJsonObject();
        model.id = JsonUtils.getLong(jsonObject, "id", 0);
        model.name = JsonUtils.getString(jsonObject, "name", "");
        model.className = JsonUtils.getString(jsonObject, "className", "");
        model.classId = JsonUtils.getLong(jsonObject, "classId", 0);
        model.lessonType = JsonUtils.getInt(jsonObject, "lessonType", 0);
        model.number = JsonUtils.getInt(jsonObject, "number", 0);
        model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
        model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
        model.adjustFlag = JsonUtils.getInt(jsonObject, "adjustFlag", 0);
        model.adjustFlagStr = JsonUtils.getString(jsonObject, "auditionFlagStr", "");
        model.tempFlag = JsonUtils.getInt(jsonObject, "tempFlag", 0);
        model.signInStatus = JsonUtils.getInt(jsonObject, "signInStatus", 0);
        model.signinFlag = JsonUtils.getInt(jsonObject, "signinFlag", 0);
        model.financeLock = JsonUtils.getInt(jsonObject, "financeLock", 0);
        model.financeLockDate = JsonUtils.getLong(jsonObject, "financeLockDate", 0L);
        model.signinRemark = JsonUtils.getString(jsonObject, "signinRemark", "");
        model.comment = TXECommentDetailModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "comment"));
        // The make-up detail is read from the key "adjustLessonDetailVO", not
        // "adjustLessonDetail".
        model.adjustLessonDetail = TXEMakeupDetailModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "adjustLessonDetailVO"));
        model.consumeAmount = JsonUtils.getLong(jsonObject, "consumeAmount", 0L);
        model.consumeAmountTips = JsonUtils.getString(jsonObject, "consumeAmountTips", "");
        JsonArray ary = JsonUtils.getJsonArray(jsonObject, "orders");
        // Orders are appended to the list the constructor created, so a missing or empty array
        // leaves an empty list rather than null.
        if (ary != null && ary.size() > 0) {
            for (JsonElement obj1 : ary) {
                model.orders.add(TXEConsumeOrderModel.modelWithJson(obj1));
            }
        }
        return model;
    }

    /**
     * True only when the lesson's financeLock is 1 and the current account lacks permission 276; a
     * financeLock of 0 never locks.
     */
    public boolean isFinanceLock(){
        return financeLock == 1 && !TXAccountManager.getInstance().hasPermission(276L)? true : false;
    }

    /**
     * Copies the scheduling and sign-in fields into a TXEStudentLessonInfo and tags it
     * TYPE_LESSON_INFO. classId, comment and consume data are not copied. The times and the
     * make-up detail are shared by reference, so changing them through the item also changes this
     * model.
     */
    public TXEStudentLessonItemModel getLessonInfoItem() {
        TXEStudentLessonInfo info = new TXEStudentLessonInfo();
        info.id = id;
        info.name = name;
        info.className = className;
        info.lessonType = lessonType;
        info.number = number;
        info.adjustFlag = adjustFlag;
        info.adjustFlagStr = adjustFlagStr;
        info.tempFlag = tempFlag;
        info.signInStatus = signInStatus;
        info.signinFlag = signinFlag;
        info.signinRemark = signinRemark;
        info.startTime = startTime;
        info.endTime = endTime;
        info.adjustLessonDetail = adjustLessonDetail;
        info.financeLock = financeLock;
        info.financeLockDate = financeLockDate;

        TXEStudentLessonItemModel item = new TXEStudentLessonItemModel();
        item.type = TXEStudentLessonItemModel.TYPE_LESSON_INFO;
        item.item = info;
        return item;
    }

    /**
     * The orders list is handed over by reference, not copied.
     */
    public TXEStudentLessonItemModel getLessonConsumeItem() {
        TXEStudentLessonConsume consume = new TXEStudentLessonConsume();
        consume.consumeAmount = consumeAmount;
        consume.orders = orders;
        consume.consumeAmountTips = consumeAmountTips;

        TXEStudentLessonItemModel item = new TXEStudentLessonItemModel();
        item.type = TXEStudentLessonItemModel.TYPE_CONSUME_INFO;
        item.item = consume;
        return item;
    }

    /**
     * Wraps the same comment object under TYPE_COMMENT_INFO.
     */
    public TXEStudentLessonItemModel getLessonCommentItem() {
        TXEStudentLessonComment comment1 = new TXEStudentLessonComment();
        comment1.comment = comment;
        TXEStudentLessonItemModel item = new TXEStudentLessonItemModel();
        item.type = TXEStudentLessonItemModel.TYPE_COMMENT_INFO;
        item.item = comment1;
        return item;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing lesson model; the
     * getLessonInfoItem method creates it.
     */
    public class TXEStudentLessonInfo {
        public long id;
        public String name;
        public String className;
        public int lessonType;//课程类型
        public int number;
        public DateFormatter startTime;
        public DateFormatter endTime;
        public int adjustFlag; //调课标识
        public String adjustFlagStr = "";
        public int tempFlag;
        public int signInStatus;//签到状态
        public int signinFlag;
        public String signinRemark;
        public TXEMakeupDetailModel adjustLessonDetail;
        public int financeLock;
        public long financeLockDate;

        public boolean isPresent() {
            return lessonType == TXErpModelConst.LessonType.FREE.getValue();
        }

        public boolean isFormal() {
            // Any tempFlag other than 0 counts as non-formal; only then are the adjustFlag bits
            // consulted.
            return tempFlag == 0;
        }

        public boolean isAudition() {
            // Bit 0 of adjustFlag marks an audition. For example, with tempFlag 1 and adjustFlag 6
            // (binary 110), this is false while isMakeup and isAdjust are both true.
            return !isFormal() && (adjustFlag & 1) == 1;
        }

        public boolean isMakeup() {
            // Bit 1 of adjustFlag, checked only for non-formal lessons.
            return !isFormal() && ((adjustFlag >> 1) & 1) == 1;
        }

        public boolean isAdjust() {
            // Bit 2 of adjustFlag, checked only for non-formal lessons.
            return !isFormal() && ((adjustFlag >> 2) & 1) == 1;
        }

        public boolean isFinanceLock(){
            // Same rule as the outer isFinanceLock, applied to the copied flag.
            return financeLock == 1 && !TXAccountManager.getInstance().hasPermission(276L)? true : false;
        }
    }

    public class TXEStudentLessonConsume {
        public long consumeAmount;
        public String consumeAmountTips;
        public List<TXEConsumeOrderModel> orders;
    }

    public class TXEStudentLessonComment {
        public TXECommentDetailModel comment;
    }

    /**
     * type tells the reader which holder item contains: 0 is TXEStudentLessonInfo, 1 is
     * TXEStudentLessonConsume, 2 is TXEStudentLessonComment; item is untyped, so callers cast it
     * by type.
     */
    public class TXEStudentLessonItemModel {
        public static final int TYPE_LESSON_INFO = 0;
        public static final int TYPE_CONSUME_INFO = 1;
        public static final int TYPE_COMMENT_INFO = 2;

        public int type;
        public Object item;
    }

    /**
     * A static nested class, so orders can be parsed without an enclosing lesson model.
     */
    public static class TXEConsumeOrderModel extends TXDataModel {
        public long id;
        public long amount;
        public DateFormatter createTime;
        public long kexiaoAmount;
        public long price;
        public int count;
        public int freq;
        public int chargeType;
        public int chargeUnit;

        public TXEConsumeOrderModel() {
            createTime = new DateFormatter(0);
        }

        public static TXEConsumeOrderModel modelWithJson(JsonElement obj) {

            TXEConsumeOrderModel model = new TXEConsumeOrderModel();
            if (!isValidJson(obj)) return model;
            JsonObject jsonObject = obj.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.amount = JsonUtils.getLong(jsonObject, "amount", 0);
            model.count = JsonUtils.getInt(jsonObject, "count", 0);
            model.freq = JsonUtils.getInt(jsonObject, "freq", 0);
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            model.kexiaoAmount = JsonUtils.getLong(jsonObject, "kexiaoAmount", 0L);
            model.price = JsonUtils.getLong(jsonObject, "price", 0L);
            // chargeType and chargeUnit default to -1 when absent, unlike the other numeric
            // fields, which default to 0.
            model.chargeType = JsonUtils.getInt(jsonObject, "chargeType", -1);
            model.chargeUnit = JsonUtils.getInt(jsonObject, "chargeUnit", -1);
            return model;
        }
    }

}
