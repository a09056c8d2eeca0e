/*
 * Holds one class's enrollment data read from a Gson JSON object, with long-valued prices and
 * separate lists for teachers, tutors, rooms and fee items. Field initializers give NULL enums and
 * empty lists, so modelWithJson can return early on invalid input and still hand back a usable
 * model. Equality combines id with type and item, so one class can appear as several distinct
 * entries that differ by type and attached item.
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

public class TXEEnrollCourseModelV2 extends TXDataModel {
    
    public static final int TYPE_CUSTOM_FIELDS = 1;
    public static final int TYPE_REMARK = 2;
    
    public TXErpModelConst.OrgCourseType courseType = TXErpModelConst.OrgCourseType.NULL;   // 班级类型
    public TXModelConst.ChargeType chargeType = TXModelConst.ChargeType.NULL;               // 收费方式
    public TXModelConst.ChargeUnit chargeUnit = TXModelConst.ChargeUnit.NULL;               // 收费模式
    public String address;                  // 地点
    public String coverUrl;                 // 班级头像
    public long id;                         // 班级id
    public String name;                     // 班级名
    /**
     * Prices are read as whole numbers; fractional input is handled by JsonUtils.getLong.
     */
    public long originalPrice;              // 原价
    public long price;                      // 现价
    public String startTimeStr;             // 开课日期
    public long courseNumber;               // 班级号
    public int freq;                        // 周期
    public int maxStudentNum;               // 最大容纳人数
    public int signupedStudentNum;          // 当前报名人数
    @SerializedName("fullStatus")
    public int fullStatus;                  // 此班级是否已满班
    @SerializedName("fullEnrollRule")
    public int fullEnrollRule;              // 此班级是否开启”满班不招“报名功能
    /**
     * Unlike the first course model, modelWithJson sets neither temp field, so both stay 0 until
     * the front end assigns them.
     */
    public int tempCount;                   // 购买的次数，前台借赋值
    public long tempPayPrice;               // 实付，前台借赋值
    public List<TXEEnrollExtraFeeModelV2> feeItems = new ArrayList<>();
    public List<TXTeacherModel> teachers = new ArrayList<>();
    public List<TXTeacherModel> tutors = new ArrayList<>();
    public List<TXClassroomModel> roomInfos = new ArrayList<>();
    
    /**
     * Not read from JSON. It takes part in equals and hashCode together with item.
     */
    public int type;
    public Object item;
    
    /**
     * Checks only the element, not the object, before getAsJsonObject. Each key falls back to a
     * default, and arrays that are missing or empty leave the pre-built lists empty.
     */
    public static TXEEnrollCourseModelV2 modelWithJson(JsonElement json) {
        TXEEnrollCourseModelV2 model = new TXEEnrollCourseModelV2();
        if (!isValidJson(json))
            return model;
        JsonObject object = json.getAsJsonObject();
        // An absent charge key passes -2 to valueOf, and an absent courseType passes 0, leaving
        // the mapping to each enum.
        model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(object, "chargeType", -2));
        model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(object, "chargeUnit", -2));
        model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(object, "courseType", 0));
        
        model.id = JsonUtils.getLong(object, "id", 0L);
        model.name = JsonUtils.getString(object, "name", "");
        // Both prices are read as longs, unlike the double price of the first course model.
        model.originalPrice = JsonUtils.getLong(object, "originalPrice", 0L);
        model.price = JsonUtils.getLong(object, "price", 0L);
        model.address = JsonUtils.getString(object, "address", "");
        model.coverUrl = JsonUtils.getString(object, "coverUrl", "");
        model.startTimeStr = JsonUtils.getString(object, "startTimeStr", "");
        model.courseNumber = JsonUtils.getLong(object, "courseNumber", 0L);
        model.freq = JsonUtils.getInt(object, "freq", 1);
        // Clamps the period to at least 1, so 0 or a negative value becomes 1.
        if (model.freq <= 0)
            model.freq = 1;
        
        // A -1 fallback keeps isFull and isFullEnrollEnable false when these keys are missing.
        model.fullStatus = JsonUtils.getInt(object, "fullStatus", -1);
        model.fullEnrollRule = JsonUtils.getInt(object, "fullEnrollRule", -1);
        model.maxStudentNum = JsonUtils.getInt(object, "maxStudentNum", 0);
        model.signupedStudentNum = JsonUtils.getInt(object, "signupedStudentNum", 0);
        
        JsonArray teacherArray = JsonUtils.getJsonArray(object, "teachers");
        if (null != teacherArray && teacherArray.size() > 0) {
            for (JsonElement teacherJson : teacherArray) {
                model.teachers.add(TXTeacherModel.modelWithJson(teacherJson));
            }
        }
        
        // Tutors are parsed with the same teacher model as teachers but kept in their own list.
        JsonArray tutorArray = JsonUtils.getJsonArray(object, "tutors");
        if (null != tutorArray && tutorArray.size() > 0) {
            for (JsonElement tutorJson : tutorArray) {
                model.tutors.add(TXTeacherModel.modelWithJson(tutorJson));
            }
        }
        
        JsonArray roomInfosArray = JsonUtils.getJsonArray(object, "roomInfos");
        if (null != roomInfosArray && roomInfosArray.size() > 0) {
            for (JsonElement roomJson : roomInfosArray) {
                model.roomInfos.add(TXClassroomModel.modelWithJson(roomJson));
            }
        }
        
        JsonArray feeItems = JsonUtils.getJsonArray(object, "feeItems");
        if (null != feeItems && feeItems.size() > 0) {
            for (JsonElement feeItemJson : feeItems) {
                model.feeItems.add(TXEEnrollExtraFeeModelV2.modelWithJson(feeItemJson));
            }
        }
        return model;
    }
    
    /********************************************** 重写 *********************************************/
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXEEnrollCourseModelV2.class != o.getClass())
            return false;
        
        TXEEnrollCourseModelV2 that = (TXEEnrollCourseModelV2) o;
        // Two entries match only when id, type and item all match. item is compared by reference
        // first, so two null items count as equal.
        return id == that.id && type == that.type && (item == that.item || (item != null && item.equals(that.item)));
    }
    
    @Override
    public int hashCode() {
        // Mixes id, type and item's own hash, or 0 for a null item. Equal objects share all three,
        // so their hashes agree.
        int result = (int) (id ^ (id >>> 32));
        result = type ^ (result + type);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }
    
    /**
     * True only when fullStatus is exactly 1.
     */
    public boolean isFull() {
        return fullStatus == 1;
    }
    
    public boolean isFullEnrollEnable() {
        return fullEnrollRule == 1;
    }
    
}
