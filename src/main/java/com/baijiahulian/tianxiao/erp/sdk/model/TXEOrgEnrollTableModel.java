/*
 * Holds one enrollment order record parsed from JSON: ids, student details, amounts, payment type,
 * timestamps, status and transfer or refund codes, the finance-lock flag, and four nested lists.
 * Defaults are set at field declaration. As a result, a model built from invalid JSON still has
 * non-null lists, DateFormatter objects at 0 and fixed enum values. For valid input, modelWithJson
 * overwrites the scalars with explicit fallbacks, maps integer codes through each enum's valueOf,
 * and appends parsed children from each nested array to the matching list. Equality and hashing
 * use signupPurchaseId only, and isFinanceLock combines the parsed flag with the current account's
 * permissions.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEOrgEnrollTableModel extends TXDataModel {
    public static final String cache_key = "txe_org_enroll_table_model";
    public String studentMobile;
    /**
     * String fields like this one are read as-is from their own keys with an empty-string
     * fallback, independently of the matching enum fields.
     */
    public String transferRefundTypeStr;
    /**
     * Field initialisers give the values a model keeps when isValidJson rejects the input; for
     * valid input the parser overwrites every scalar and enum field.
     */
    public TXErpModelConst.EnrollRefundType transferRefundType = TXErpModelConst.EnrollRefundType.NULL;
    public boolean financeLock;
    public long userId;
    public long studentId;
    public double totalActivityDiscount;
    /**
     * Starts as a DateFormatter built from 0; parsing replaces the object rather than updating it.
     */
    public DateFormatter createTime = new DateFormatter(0L);
    public double totalDeductionAmount;
    /**
     * The parser only appends to these declared lists, so they are non-null even for invalid
     * input.
     */
    public List<TXEEnrollBakupPicModel> signupStorageList = new ArrayList();
    public double studentAccountBalance;
    public String payTypeStr;
    /**
     * NORMAL applies only to invalid input. Valid input replaces it with the valueOf result for
     * "quitClass", read with fallback 0.
     */
    public TXErpModelConst.EnrollQuitClassStatus quitClass = TXErpModelConst.EnrollQuitClassStatus.NORMAL;
    public long financeLockDate;
    public TXErpModelConst.EnrollTransferClassStatus transferClass = TXErpModelConst.EnrollTransferClassStatus.NULL;
    public DateFormatter signUpTime = new DateFormatter(0L);
    public DateFormatter purchaseEndTime = new DateFormatter(0L);
    public double transferClassMoney;
    public TXErpModelConst.OrderType transferClassOrder = TXErpModelConst.OrderType.NULL;
    public double studentPayPrice;
    public List<TXEEnrollBalanceTransferModel> balanceTransferList = new ArrayList();
    public String remark;
    public int remarkType;
    public double transferRefundMoney;
    public TXErpModelConst.TransferStatus transferType = TXErpModelConst.TransferStatus.NULL;
    public double preferentialPrice;
    public long tradeNo;
    public long id;
    public String payOrderId;
    /**
     * CASH_CHARGE holds only for invalid input; parsing maps "payType" through valueOf with
     * fallback 0.
     */
    public TXErpModelConst.OrgSignUpChargeType payType = TXErpModelConst.OrgSignUpChargeType.CASH_CHARGE;
    public long signupPurchaseId;
    public TXErpModelConst.OrderType orderType = TXErpModelConst.OrderType.NULL;
    public String balanceStr;
    public String studentName;
    public double totalPrice;
    /**
     * STATUS_ALL is the value for invalid input. Valid input takes the valueOf result for
     * "status", with fallback 0.
     */
    public TXErpModelConst.EnrollRecordStatus status = TXErpModelConst.EnrollRecordStatus.STATUS_ALL;
    /**
     * Raw integer from the same "payType" key that the payType field decodes through the enum.
     */
    public int payTypeV2;
    public List<TXEEnrollOrderCourseModel> courseInfos = new ArrayList();
    public List<TXEEnrollOrderExtraFeeModel> feeItemDtos = new ArrayList();
    public DateFormatter payTime = new DateFormatter(0L);
    public String studentAvatar;
    public String payTypeText;

    public static TXEOrgEnrollTableModel modelWithJson(JsonElement jsonElement) {
        TXEOrgEnrollTableModel tXEOrgEnrollTableModel = new TXEOrgEnrollTableModel();
        if (!TXDataModel.isValidJson(jsonElement)) {
            return tXEOrgEnrollTableModel;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(asJsonObject)) {
            // Ids fall back to 0 when absent. signupPurchaseId is the value that equals and
            // hashCode depend on.
            tXEOrgEnrollTableModel.id = JsonUtils.getLong(asJsonObject, "id", 0L);
            tXEOrgEnrollTableModel.userId = JsonUtils.getLong(asJsonObject, "userId", 0L);
            tXEOrgEnrollTableModel.signupPurchaseId = JsonUtils.getLong(asJsonObject, "signupPurchaseId", 0L);
            tXEOrgEnrollTableModel.tradeNo = JsonUtils.getLong(asJsonObject, "tradeNo", 0L);
            tXEOrgEnrollTableModel.studentId = JsonUtils.getLong(asJsonObject, "studentId", 0L);
            tXEOrgEnrollTableModel.studentMobile = JsonUtils.getString(asJsonObject, "studentMobile", "");
            tXEOrgEnrollTableModel.studentName = JsonUtils.getString(asJsonObject, "studentName", "");
            tXEOrgEnrollTableModel.studentAvatar = JsonUtils.getString(asJsonObject, "studentAvatar", "");
            tXEOrgEnrollTableModel.totalPrice = JsonUtils.getDouble(asJsonObject, "totalPrice", 0.0d);
            tXEOrgEnrollTableModel.preferentialPrice = JsonUtils.getDouble(asJsonObject, "preferentialPrice", 0.0d);
            tXEOrgEnrollTableModel.studentPayPrice = JsonUtils.getDouble(asJsonObject, "studentPayPrice", 0.0d);
            tXEOrgEnrollTableModel.studentAccountBalance = JsonUtils.getDouble(asJsonObject, "studentAccountBalance", 0.0d);
            tXEOrgEnrollTableModel.payType = TXErpModelConst.OrgSignUpChargeType.valueOf(JsonUtils.getInt(asJsonObject, "payType", 0));
            tXEOrgEnrollTableModel.payTypeV2 = JsonUtils.getInt(asJsonObject, "payType", 0);
            tXEOrgEnrollTableModel.payTypeStr = JsonUtils.getString(asJsonObject, "payTypeStr", "");
            tXEOrgEnrollTableModel.payTypeText = JsonUtils.getString(asJsonObject, "payTypeText", "");
            tXEOrgEnrollTableModel.balanceStr = JsonUtils.getString(asJsonObject, "balanceStr", "");
            // Each timestamp becomes a new DateFormatter built from the long value, or from 0 when
            // the key is absent, replacing the instance set at declaration.
            tXEOrgEnrollTableModel.signUpTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "signUpTime", 0L));
            tXEOrgEnrollTableModel.createTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "createTime", 0L));
            tXEOrgEnrollTableModel.payTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "payTime", 0L));
            tXEOrgEnrollTableModel.status = TXErpModelConst.EnrollRecordStatus.valueOf(JsonUtils.getInt(asJsonObject, "status", 0));
            // Here the fallback is OrderType.NULL's own numeric value, whereas transferClassOrder
            // below falls back to -1.
            tXEOrgEnrollTableModel.orderType = TXErpModelConst.OrderType.valueOf(JsonUtils.getInt(asJsonObject, "orderType", TXErpModelConst.OrderType.NULL.getValue()));
            tXEOrgEnrollTableModel.remark = JsonUtils.getString(asJsonObject, "remark", "");
            tXEOrgEnrollTableModel.quitClass = TXErpModelConst.EnrollQuitClassStatus.valueOf(JsonUtils.getInt(asJsonObject, "quitClass", 0));
            tXEOrgEnrollTableModel.purchaseEndTime = new DateFormatter(JsonUtils.getLong(asJsonObject, "purchaseEndTime", 0L));
            // Transfer and refund codes use -1 as the missing-key fallback, unlike the 0 fallback
            // for status and quitClass.
            tXEOrgEnrollTableModel.transferClass = TXErpModelConst.EnrollTransferClassStatus.valueOf(JsonUtils.getInt(asJsonObject, "transferClass", -1));
            tXEOrgEnrollTableModel.transferRefundMoney = JsonUtils.getDouble(asJsonObject, "transferRefundMoney", 0.0d);
            tXEOrgEnrollTableModel.transferClassMoney = JsonUtils.getDouble(asJsonObject, "transferClassMoney", 0.0d);
            tXEOrgEnrollTableModel.transferType = TXErpModelConst.TransferStatus.valueOf(JsonUtils.getInt(asJsonObject, "transferType", -1));
            tXEOrgEnrollTableModel.transferClassOrder = TXErpModelConst.OrderType.valueOf(JsonUtils.getInt(asJsonObject, "transferClassOrder", -1));
            tXEOrgEnrollTableModel.transferRefundType = TXErpModelConst.EnrollRefundType.valueOf(JsonUtils.getInt(asJsonObject, "transferRefundType", -1));
            tXEOrgEnrollTableModel.transferRefundTypeStr = JsonUtils.getString(asJsonObject, "transferRefundTypeStr", "");
            // financeLock is the raw flag, false when absent; isFinanceLock adds the permission
            // check on top of it.
            tXEOrgEnrollTableModel.financeLock = JsonUtils.getBoolean(asJsonObject, "financeLock", false);
            // financeLockDate falls back to -1, while the other timestamps fall back to 0.
            tXEOrgEnrollTableModel.financeLockDate = JsonUtils.getLong(asJsonObject, "financeLockDate", -1L);
            tXEOrgEnrollTableModel.totalDeductionAmount = JsonUtils.getDouble(asJsonObject, "totalDeductionAmount", 0.0d);
            tXEOrgEnrollTableModel.remarkType = JsonUtils.getInt(asJsonObject, "remarkType", 0);
            tXEOrgEnrollTableModel.totalActivityDiscount = JsonUtils.getDouble(asJsonObject, "totalActivityDiscount", 0.0d);
            // All four nested arrays are handled the same way. A null or empty array leaves its
            // list empty; otherwise every element is parsed by its own model class and appended in
            // order.
            JsonArray jsonArray = JsonUtils.getJsonArray(asJsonObject, "courseInfos");
            if (jsonArray != null && jsonArray.size() > 0) {
                Iterator it = jsonArray.iterator();
                while (it.hasNext()) {
                    tXEOrgEnrollTableModel.courseInfos.add(TXEEnrollOrderCourseModel.modelWithJson((JsonElement) it.next()));
                }
            }
            JsonArray jsonArray2 = JsonUtils.getJsonArray(asJsonObject, "balanceTransferList");
            if (jsonArray2 != null && jsonArray2.size() > 0) {
                Iterator it2 = jsonArray2.iterator();
                while (it2.hasNext()) {
                    tXEOrgEnrollTableModel.balanceTransferList.add(TXEEnrollBalanceTransferModel.modelWithJson((JsonElement) it2.next()));
                }
            }
            JsonArray jsonArray3 = JsonUtils.getJsonArray(asJsonObject, "feeItemDtos");
            if (jsonArray3 != null && jsonArray3.size() > 0) {
                Iterator it3 = jsonArray3.iterator();
                while (it3.hasNext()) {
                    tXEOrgEnrollTableModel.feeItemDtos.add(TXEEnrollOrderExtraFeeModel.modelWithJson((JsonElement) it3.next()));
                }
            }
            JsonArray jsonArray4 = JsonUtils.getJsonArray(asJsonObject, "signupStorageList");
            if (jsonArray4 != null && jsonArray4.size() > 0) {
                Iterator it4 = jsonArray4.iterator();
                while (it4.hasNext()) {
                    tXEOrgEnrollTableModel.signupStorageList.add(TXEEnrollBakupPicModel.modelWithJson((JsonElement) it4.next()));
                }
            }
        }
        return tXEOrgEnrollTableModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TXEOrgEnrollTableModel.class != obj.getClass()) {
            return false;
        }
        TXEOrgEnrollTableModel tXEOrgEnrollTableModel = (TXEOrgEnrollTableModel) obj;
        // Records are equal when signupPurchaseId matches, whatever the other fields hold. Two
        // records read without that key both get 0 and compare equal.
        return this.signupPurchaseId == tXEOrgEnrollTableModel.signupPurchaseId;
    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode, so it stays consistent with equals. For
        // signupPurchaseId 7 the high word is 0 and the hash is 7.
        return (int) (this.signupPurchaseId ^ (this.signupPurchaseId >>> 32));
    }

    /**
     * Returns true only when the record carries financeLock and the current account, taken from
     * the TXAccountManager singleton, lacks the permission. When financeLock is false, the &&
     * short-circuits and no permission lookup happens.
     */
    public boolean isFinanceLock() {
        // holders of permission 276 are not bound by the finance lock
        return this.financeLock && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
