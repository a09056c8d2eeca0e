/*
 * Holds one course's enrollment data read from a Gson JSON object, plus front-end working values
 * for purchase count and paid amount. modelWithJson first sets the enums to NULL and the lists to
 * empty lists, so invalid input still returns a usable model. It then reads each key with a
 * fallback and builds teacher, room and fee-item children through their own modelWithJson. convert
 * and its list form turn courses into TXEEnrollCourseExtraModel entries tagged with type 0.
 * TXEEnrollExtraFeeModel produces type 1 entries of that same class, and equality and hashing here
 * use orgCourseId alone.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXClassroomModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEEnrollCourseModel extends TXDataModel {
    
    public TXModelConst.ChargeType chargeType;               //收费方式
    public TXModelConst.ChargeMode chargeMode;               //收费模式
    public String courseName;               // 课程名称
    public String courseNamePinYin;         // 课程名称拼音
    public TXErpModelConst.OrgCourseType courseType;            //课程类型 @TXErpModelConst.OrgCourseType
    public String coverUrl;                 // 课程头像
    public int freq;                        // 课程周期
    @SerializedName("fullEnrollRule")
    public int fullEnrollRule;                 // 此班级是否开启”满班不招“报名功能 1:开启
    @SerializedName("fullStatus")
    public int fullStatus;                     // 此班级是否已满班 1:已满班
    public int maxStudent;                  // 最大容纳人数
    public long orgCourseId;                // 课程 id
    public long orgCourseNumber;            // 课程编号
    public double price;                    // 课程价格
    public int signupCount;                 // 报名人数
    public int signuped;                    // 已报名
    public String teacherNames;             // 老师信息集合
    public String teacherNameStr;           // 老师名字集合
    public List<TXTeacherModel> teachers;   //老师
    /**
     * Stays 1 unless modelWithJson finds a TERM charge type, in which case it is set to freq.
     */
    public int tempCount = 1;               //该课程购买的次数，前台暂存数据，不需要赋值
    public double tempPayPrice = 0;         //实付，前台赋值
    public double tempDiscount = 100;       //折扣
    public double tempPreferential = 0;     //优惠
    public boolean tempDiscountType = true;     //折扣类型
    //=================额外费用以及班级信息===========================================
    public String classNumber;              //班级编号
    public String roomNames;                //教室名称
    public String startTimeStr;             //开班日期
    public List<TXClassroomModel> rooms;
    public TXEEnrollExtraFeeModel extraFeeModel = new TXEEnrollExtraFeeModel();     //额外金额
    public List<TXEEnrollExtraFeeModel> feeItems = new ArrayList<>();      //额外费用项目
    
    /**
     * Never returns null. Each key falls back to a default when absent, and child lists stay empty
     * when their arrays are missing or empty.
     */
    public static TXEEnrollCourseModel modelWithJson(JsonElement json) {
        TXEEnrollCourseModel model = new TXEEnrollCourseModel();
        // These defaults are set before the validity checks, so an early return still leaves
        // non-null enums and lists for callers to read.
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.chargeType = TXModelConst.ChargeType.NULL;
        model.chargeMode = TXModelConst.ChargeMode.NULL;
        model.teachers = new ArrayList<>();
        model.rooms = new ArrayList<>();
        model.feeItems = new ArrayList<>();
        if (!isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        // A second check, on the object itself, before any key is read.
        if (!isValidJson(jsonObject))
            return model;
        // When the key is absent, -2 is passed to valueOf, and the enum decides what that maps to.
        model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(jsonObject, "chargeType", -2));
        model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(jsonObject, "chargeMode", -2));
        model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
        model.courseNamePinYin = JsonUtils.getString(jsonObject, "courseNamePinYin", "");
        model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", 0));
        model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
        model.freq = JsonUtils.getInt(jsonObject, "freq", 1);
        // Keeps the period at least 1, so a missing, zero or negative freq becomes 1 and tempCount
        // can never be set to 0 or below by the TERM branch.
        if (model.freq <= 0)
            model.freq = 1;
        model.maxStudent = JsonUtils.getInt(jsonObject, "maxStudent", 0);
        model.orgCourseId = JsonUtils.getLong(jsonObject, "orgCourseId", 0L);
        model.orgCourseNumber = JsonUtils.getLong(jsonObject, "orgCourseNumber", 0L);
        model.price = JsonUtils.getDouble(jsonObject, "price", 0.0);
        // For TERM charging the purchase count starts at the course period, e.g. freq 12 gives
        // tempCount 12. Any other charge type keeps the field default of 1.
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            model.tempCount = model.freq;
        }
        // The paid amount starts equal to the list price, before any discount is applied on the
        // front end.
        model.tempPayPrice = model.price;
        model.signupCount = JsonUtils.getInt(jsonObject, "signupCount", 0);
        model.signuped = JsonUtils.getInt(jsonObject, "signuped", 0);
        model.teacherNames = JsonUtils.getString(jsonObject, "teacherNames", "");
        model.teacherNameStr = JsonUtils.getString(jsonObject, "teacherNameStr", "");

        // The -1 fallbacks differ from 1, so isFull and isFullEnrollEnable report false when the
        // server omits these keys.
        model.fullStatus = JsonUtils.getInt(jsonObject, "fullStatus", -1);
        model.fullEnrollRule = JsonUtils.getInt(jsonObject, "fullEnrollRule", -1);

        model.classNumber = JsonUtils.getString(jsonObject, "classNumber", "");
        model.roomNames = JsonUtils.getString(jsonObject, "roomNames", "");
        model.startTimeStr = JsonUtils.getString(jsonObject, "startTimeStr", "");

        // A null or empty array adds nothing. Each element is parsed by the child model's own
        // factory, in array order.
        JsonArray teachersJsonArray = JsonUtils.getJsonArray(jsonObject, "teachers");
        if (null != teachersJsonArray && teachersJsonArray.size() > 0) {
            for (JsonElement jsonElement : teachersJsonArray) {
                model.teachers.add(TXTeacherModel.modelWithJson(jsonElement));
            }
        }

        JsonArray roomsJsonArray = JsonUtils.getJsonArray(jsonObject, "rooms");
        if (null != roomsJsonArray && roomsJsonArray.size() > 0) {
            for (JsonElement jsonElement : roomsJsonArray) {
                model.rooms.add(TXClassroomModel.modelWithJson(jsonElement));
            }
        }

        JsonArray feeItemsJsonArray = JsonUtils.getJsonArray(jsonObject, "feeItems");
        if (null != feeItemsJsonArray && feeItemsJsonArray.size() > 0) {
            for (JsonElement jsonElement : feeItemsJsonArray) {
                model.feeItems.add(TXEEnrollExtraFeeModel.modelWithJson(jsonElement));
            }
        }
        return model;
    }
    
    /**
     * Keeps only id and name. Type 0 marks the entry as coming from a course, not from an extra
     * fee.
     */
    public TXEEnrollCourseExtraModel convert() {
        TXEEnrollCourseExtraModel cf = new TXEEnrollCourseExtraModel();
        cf.id = orgCourseId;
        cf.name = courseName;
        cf.type = 0;
        return cf;
    }
    
    /******************************************* 重写 ********************************************/
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXEEnrollCourseModel.class != o.getClass())
            return false;
        
        TXEEnrollCourseModel that = (TXEEnrollCourseModel) o;
        // Only the course id counts, so two models with the same orgCourseId are equal whatever
        // their other fields or temp values.
        return orgCourseId == that.orgCourseId;
    }
    
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, consistent with equals
        // using orgCourseId alone.
        return (int) (orgCourseId ^ (orgCourseId >>> 32));
    }
    
    /**
     * Keeps the source order. A null list throws NullPointerException from the loop, and an empty
     * list gives an empty result.
     */
    public static List<TXEEnrollCourseExtraModel> convert(List<TXEEnrollCourseModel> src) {
        List<TXEEnrollCourseExtraModel> dest = new ArrayList<>();
        for (TXEEnrollCourseModel c : src) {
            dest.add(c.convert());
        }
        return dest;
    }
    
    /**
     * True only for the exact value 1. The -1 default and any other value count as not full.
     */
    public boolean isFull() {
        return fullStatus == 1;
    }
    
    public boolean isFullEnrollEnable() {
        return fullEnrollRule == 1;
    }
}
