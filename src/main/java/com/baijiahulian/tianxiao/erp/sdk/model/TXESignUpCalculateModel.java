/*
 * Turns the server's sign-up price calculation JSON into a plain result object. modelWithJson
 * reads the top-level order, activity, coupon and total fields, then builds one CourseActivity per
 * array element through the nested parser. A missing or invalid payload yields a model with
 * default values rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignUpCalculateModel extends TXDataModel {
    /**
     * Sentinel coupon ids of zero and below, kept apart from parsed ids; modelWithJson never reads
     * or writes them.
     */
    public static final long COUPON_ID_AUTO = 0L;
    public static final long COUPON_ID_NO_USE = -1L;
    public static final long COUPON_ID_USABLE_EMPTY = -2L;
    public static final long COUPON_ID_EMPTY = -3L;

    public String orderKey;
    public long requestTime;
    public long activityDiscount;
    public List<CourseActivity> courseActivity = new ArrayList<>();

    public long couponStudentId;
    public long couponDeductionAmount;
    //可用全部优惠后的实收
    public long totalPayPrice;
    //可用全部课时费优惠后的应收
    public long totalCoursePrice;
    //可用全部费用优惠后的应收
    public long totalFeePrice;

    /**
     * Never set by modelWithJson, so a parsed model always starts with false; callers set it
     * themselves.
     */
    public boolean isUserSelectedCoupon = false;

    public static TXESignUpCalculateModel modelWithJson(JsonElement json) {
        TXESignUpCalculateModel model = new TXESignUpCalculateModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.orderKey = JsonUtils.getString(jsonObject, "orderKey", null);
            // Defaults to -1 rather than 0, so a missing request time can be told apart from a
            // zero one.
            model.requestTime = JsonUtils.getLong(jsonObject, "requestTime", -1);
            model.activityDiscount = JsonUtils.getLong(jsonObject, "activityDiscount", 0);

            JsonArray courseActivityArray = JsonUtils.getJsonArray(jsonObject, "courseActivity");
            // A missing or empty array leaves courseActivity as the empty list from its
            // initializer, so callers never see null here.
            if (courseActivityArray != null && courseActivityArray.size() > 0) {
                for (JsonElement item : courseActivityArray) {
                    model.courseActivity.add(CourseActivity.modelWithJson(item));
                }
            }

            model.couponStudentId = JsonUtils.getLong(jsonObject, "couponStudentId", 0);
            model.couponDeductionAmount = JsonUtils.getLong(jsonObject, "couponDeductionAmount", 0);
            model.totalPayPrice = JsonUtils.getLong(jsonObject, "totalPayPrice", 0);

            model.totalCoursePrice = JsonUtils.getLong(jsonObject, "totalCoursePrice", 0);
            model.totalFeePrice = JsonUtils.getLong(jsonObject, "totalFeePrice", 0);
        }
        return model;
    }

    public static class CourseActivity {

        public TXAttrModel activity;
        public List<Long> courseIds = new ArrayList<>();

        /**
         * Returns a non-null object even for invalid JSON; activity then stays null and courseIds
         * stays empty.
         */
        public static CourseActivity modelWithJson(JsonElement json) {
            CourseActivity model = new CourseActivity();
            if (TXDataModel.isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.activity = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "activity"));

                JsonArray courseIdsArray = JsonUtils.getJsonArray(jsonObject, "courseIds");
                if (courseIdsArray != null && courseIdsArray.size() > 0) {
                    for (JsonElement item : courseIdsArray) {
                        // getAsLong throws on a non-numeric element, which aborts the whole parse,
                        // including the outer model.
                        model.courseIds.add(item.getAsLong());
                    }
                }
            }
            return model;
        }
    }

}
