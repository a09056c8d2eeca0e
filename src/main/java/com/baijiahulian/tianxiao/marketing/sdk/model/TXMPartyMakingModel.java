/*
 * Holds one party activity and builds it from server JSON. modelWithJson maps server keys onto the
 * public fields, wraps the timestamps in DateFormatter objects and turns the "content" and
 * "customConf" arrays into typed lists. The two string getters turn those lists back into JSON
 * text. equals and hashCode cover the same set of fields, but the address detail takes part only
 * through its id.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * The fields are public and are written directly by modelWithJson, with no setter or check
 * guarding them.
 */
public class TXMPartyMakingModel extends TXMDataModel {

    public String theme;
    public String url;
    public TXMapAddressModel addressDetail;
    public long id;
    public long templateId;
    public int templateTypeId;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public DateFormatter deadlineTime;
    public int personCount;// 人数|活动限制人数
    public String address;
    public List<TXMImageTextModel> detailExplainList; //多个模块
    public List<TXMSignUpFillItemModel> signUpFillList;

    /**
     * Always returns a model, even for invalid JSON; then only addressDetail is set and the other
     * fields keep their Java defaults. The argument must not be null, since isJsonObject is
     * called on it before any check.
     */
    public static TXMDataModel modelWithJson(JsonElement json) {
        TXMPartyMakingModel model = new TXMPartyMakingModel();
        model.addressDetail = new TXMapAddressModel();
        // A non-object element such as an array or JsonNull leaves jObj null, so the whole block
        // is skipped and a near-empty model comes back.
        JsonObject jObj = json.isJsonObject() ? json.getAsJsonObject() : null;
        if (jObj != null && TXBaseDataModel.isValidJson(jObj)) {
            model.id = JsonUtils.getLong(jObj, "id", 0l);
            model.url = JsonUtils.getString(jObj, "url", "");
            model.templateId = JsonUtils.getLong(jObj, "templateId", 0l);
            model.templateTypeId = JsonUtils.getInt(jObj, "templateTypeId", 0);
            // The title arrives under the key "name" and is stored in theme.
            model.theme = JsonUtils.getString(jObj, "name", "");//theme 和  name
            // Each timestamp is read as a long with 0 as the fallback and wrapped in a new
            // DateFormatter, so after valid JSON none of the three time fields is null.
            model.startTime = new DateFormatter(JsonUtils.getLong(jObj, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jObj, "endTime", 0));
            // The sign-up deadline comes from the key "enrollDeadline".
            model.deadlineTime = new DateFormatter(JsonUtils.getLong(jObj, "enrollDeadline", 0l));
            model.address = JsonUtils.getString(jObj, "address", "");
            JsonArray array = JsonUtils.getJsonArray(jObj, "content");
            // When isValidJson rejects the "content" array, the list is set to null rather than to
            // an empty list, so readers must check for null.
            if (!TXBaseDataModel.isValidJson(array)) {
                model.detailExplainList = null;
            } else {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // each array entry becomes a TXMImageTextModel.
                List<TXMImageTextModel> list = JsonUtils.listFromJsonArray(array, new TypeToken<List<TXMImageTextModel>>() {});
                model.detailExplainList = list;
            }
            JsonArray array1 = JsonUtils.getJsonArray(jObj, "customConf");
            if (!TXBaseDataModel.isValidJson(array1)) {
                model.signUpFillList = null;
            } else {
                List<TXMSignUpFillItemModel> list = JsonUtils.listFromJsonArray(array1, new TypeToken<List<TXMSignUpFillItemModel>>() {});
                model.signUpFillList = list;
            }
            // The participant limit is read from "countLimit", with 0 as the fallback.
            model.personCount = JsonUtils.getInt(jObj, "countLimit", 0);
        }
        return model;
    }

    /**
     * Serializes detailExplainList back to JSON text through JsonUtils.toJson, the reverse of the
     * "content" parsing above.
     */
    public String getDetailExplainListString() {
        return JsonUtils.toJson(detailExplainList);
    }

    public String getSignUpFillListString() {
        return JsonUtils.toJson(signUpFillList);
    }

    /**
     * Checks the primitives first, then strings and dates with null-safe equals, then both lists
     * element by element through List.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TXMPartyMakingModel model = (TXMPartyMakingModel) o;
        if (id != model.id) {
            return false;
        }
        if (templateId != model.templateId) {
            return false;
        }
        if (templateTypeId != model.templateTypeId) {
            return false;
        }
        if (personCount != model.personCount) {
            return false;
        }
        if (url != null ? !url.equals(model.url) : model.url != null) {
            return false;
        }
        if (theme != null ? !theme.equals(model.theme) : model.theme != null) {
            return false;
        }
        if (startTime != null ? !startTime.equals(model.startTime) : model.startTime != null) {
            return false;
        }
        if (endTime != null ? !endTime.equals(model.endTime) : model.endTime != null) {
            return false;
        }
        if (deadlineTime != null ? !deadlineTime.equals(model.deadlineTime) : model.deadlineTime
                != null) {
            return false;
        }
        if (address != null ? !address.equals(model.address) : model.address != null) {
            return false;
        }
        // The address detail counts only by its id. Two present details must share an id, and a
        // missing detail matches a present one whose id is not positive. For example, null against
        // an id of 0 is equal, while null against an id of 7 is not.
        if (addressDetail != null && model.addressDetail != null && addressDetail.id != model
                .addressDetail.id) {
            return false;
        }
        if (addressDetail != null && model.addressDetail == null && addressDetail.id > 0l) {
            return false;
        }
        if (addressDetail == null && model.addressDetail != null && model.addressDetail.id > 0l) {
            return false;
        }
        if (detailExplainList != null ? !detailExplainList.equals(model.detailExplainList) :
                model.detailExplainList != null) {
            return false;
        }
        return signUpFillList != null ? signUpFillList.equals(model.signUpFillList) : model
                .signUpFillList == null;

    }

    /**
     * Uses the usual chain that multiplies by 31 over the fields that equals checks. Each long is
     * folded to an int by XORing its high and low 32 bits, and the address detail adds its id cast
     * to int, or 0 when it is absent.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (int) (templateId ^ (templateId >>> 32));
        result = 31 * result + templateTypeId;
        result = 31 * result + (theme != null ? theme.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (deadlineTime != null ? deadlineTime.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (addressDetail != null ? ((int) addressDetail.id) : 0);
        result = 31 * result + (detailExplainList != null ? detailExplainList.hashCode() : 0);
        result = 31 * result + (signUpFillList != null ? signUpFillList.hashCode() : 0);
        result = 31 * result + personCount;
        return result;
    }
}
