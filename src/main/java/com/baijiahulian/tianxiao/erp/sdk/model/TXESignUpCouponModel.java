/*
 * Parses one coupon entry for a sign-up: whether it may be used, the student coupon id, a note,
 * the coupon's own details and the courses it covers. The outer parser hands the nested "coupon"
 * object and each "courseList" element to the two inner parsers. Those parsers always return a new
 * object, even for invalid input, so coupon and the course entries are never null. Two models
 * count as equal when their couponStudentId matches, so sets and list lookups treat entries with
 * that id as one coupon.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 优惠券列表 对象
 */

public class TXESignUpCouponModel extends TXDataModel {

    /**
     * Integer flag read with a default of 0 when the key is missing.
     */
    public int allowUse;
    public long couponStudentId;
    public String note;

    public List<CouponsCourseModel> courseList = new ArrayList<>();
    /**
     * The initializer is replaced in modelWithJson by whatever CouponsInfoModel.modelWithJson
     * returns; that method never returns null, so coupon stays non-null.
     */
    public CouponsInfoModel coupon = new CouponsInfoModel();

    public static TXESignUpCouponModel modelWithJson(JsonElement json) {
        TXESignUpCouponModel model = new TXESignUpCouponModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.allowUse = JsonUtils.getInt(jsonObject, "allowUse", 0);
            model.couponStudentId = JsonUtils.getLong(jsonObject, "couponStudentId", 0);
            model.note = JsonUtils.getString(jsonObject, "note", "");
            // A missing "coupon" object still produces a CouponsInfoModel, holding zero dates and
            // default values.
            model.coupon = CouponsInfoModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "coupon"));

            JsonArray couponArray = JsonUtils.getJsonArray(jsonObject, "courseList");
            // A missing or empty array leaves courseList empty rather than null.
            if (couponArray != null && couponArray.size() > 0) {
                for (JsonElement item : couponArray) {
                    model.courseList.add(CouponsCourseModel.modelWithJson(item));
                }
            }
        }
        return model;
    }

    public static class CouponsInfoModel extends TXDataModel {
        /**
         * The three dates start at timestamp 0, so an unparsed or invalid coupon still has
         * formatter objects to call.
         */
        public DateFormatter createTime = new DateFormatter(0L);
        public DateFormatter endEffectDate = new DateFormatter(0L);
        public DateFormatter startEffectDate = new DateFormatter(0L);
        // 代金券的id
        public long id;
        public String name;
        public long price;
        public TXErpModelConst.CouponsScopeType scopeType;
        public long useConditionLimit;
        public TXErpModelConst.SingUpSelectUseCouponsType useConditionType;

        public static CouponsInfoModel modelWithJson(JsonElement json) {
            CouponsInfoModel model = new CouponsInfoModel();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
                model.endEffectDate = new DateFormatter(JsonUtils.getLong(jsonObject, "endEffectDate", 0));
                model.startEffectDate = new DateFormatter(JsonUtils.getLong(jsonObject, "startEffectDate", 0));
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.price = JsonUtils.getLong(jsonObject, "price", 0);
                // The enum comes from valueOf(int) on the raw number, using 0 when the key is
                // missing; the mapping lives in TXErpModelConst.
                model.scopeType = TXErpModelConst.CouponsScopeType.valueOf(JsonUtils.getInt(jsonObject, "scopeType", 0));
                model.useConditionLimit = JsonUtils.getLong(jsonObject, "useConditionLimit", 0);
                // Converted the same way as scopeType, with 0 as the default for a missing key.
                model.useConditionType = TXErpModelConst.SingUpSelectUseCouponsType.valueOf(JsonUtils.getInt(jsonObject, "useConditionType", 0));
            }
            return model;
        }
    }

    public static class CouponsCourseModel extends TXDataModel {
        public long id;
        public String name;

        public static CouponsCourseModel modelWithJson(JsonElement json) {
            CouponsCourseModel model = new CouponsCourseModel();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.name = JsonUtils.getString(jsonObject, "name", "");
            }
            return model;
        }
    }

    /**
     * Identity rests on couponStudentId alone; name, price, dates and the course list are ignored,
     * so two parses of the same student coupon compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXESignUpCouponModel.class != o.getClass()) return false;
        TXESignUpCouponModel model = (TXESignUpCouponModel) o;
        return couponStudentId == model.couponStudentId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (couponStudentId ^ (couponStudentId >>> 32));
    }

}
