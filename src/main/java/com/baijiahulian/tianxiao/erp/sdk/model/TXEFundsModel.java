/*
 * Describes one funds entry, such as a day's totals or a single order, parsed from JSON by
 * modelWithJson and passed between Android components as a Parcelable. JSON keys differ from field
 * names: "profit", "timestamp", "income", "refund", "orderName", "type" and "value" fill
 * increaseMoney, startTime, receiptMoney, refundMoney, name, orderType and orderValue. The
 * "incomeSums" and "refundSums" arrays each become a list of TXEFundsItemModel. Money is kept as a
 * long a hundred times the shown amount, and the getFormat methods turn it into grouped
 * two-decimal text. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXEFundsModel extends TXDataModel implements Parcelable {
    public long id;
    public long increaseMoney;
    public DateFormatter startTime;
    public int type;
    public long receiptMoney;
    public long refundMoney;
    public List<TXEFundsItemModel> receiptList;
    public List<TXEFundsItemModel> refundList;
    public String name;
    public String studentName;
    public String studentMobile;
    public int orderType;
    public long orderValue;
    public String orderTypeShortStr;

    /**
     * The lists are created here because modelWithJson adds to them directly; without this, the
     * first receipt or refund would throw a NullPointerException.
     */
    public TXEFundsModel() {
        this.startTime = new DateFormatter(0);
        this.receiptList = new ArrayList<>();
        this.refundList = new ArrayList<>();
    }

    public static TXEFundsModel modelWithJson(JsonElement jsonElement) {
        TXEFundsModel model = new TXEFundsModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }

        JsonObject object = jsonElement.getAsJsonObject();
        model.increaseMoney = JsonUtils.getLong(object, "profit", 0);
        model.startTime = new DateFormatter(JsonUtils.getLong(object, "timestamp", 0));
        model.receiptMoney = JsonUtils.getLong(object, "income", 0);
        model.refundMoney = JsonUtils.getLong(object, "refund", 0);

        JsonArray receipts = JsonUtils.getJsonArray(object, "incomeSums");
        // A missing array key is skipped, so the matching list stays empty instead of null.
        if (receipts != null && receipts.isJsonArray()) {
            for (int j = 0; j < receipts.size(); j++) {
                JsonElement item = receipts.get(j);
                // Each array element goes through TXEFundsItemModel.modelWithJson, which gives an
                // item with null fields for an invalid element rather than skipping it, so list
                // size always equals array size.
                TXEFundsItemModel receiptModel = TXEFundsItemModel.modelWithJson(item);
                model.receiptList.add(receiptModel);
            }
        }

        JsonArray refunds = JsonUtils.getJsonArray(object, "refundSums");
        if (refunds != null && refunds.isJsonArray()) {
            for (int j = 0; j < refunds.size(); j++) {
                JsonElement item = refunds.get(j);
                TXEFundsItemModel refundModel = TXEFundsItemModel.modelWithJson(item);
                model.refundList.add(refundModel);
            }
        }

        model.id = JsonUtils.getLong(object, "id", 0);
        model.name = JsonUtils.getString(object, "orderName", "");
        model.studentName = JsonUtils.getString(object, "studentName", "");
        model.studentMobile = JsonUtils.getString(object, "studentMobile", "");
        // The JSON "type" key fills orderType with -1 when absent. The separate type field is
        // never set from JSON and stays 0.
        model.orderType = JsonUtils.getInt(object, "type", -1);
        model.orderTypeShortStr = JsonUtils.getString(object, "typeShortStr", "");
        model.orderValue = JsonUtils.getLong(object, "value", 0);

        return model;
    }


    /**
     * Drops the sign, divides by 100 to two decimal places, and groups thousands; for example,
     * increaseMoney -123456 gives 1234.56 and then "1,234.56". The three getFormat methods below
     * work the same way on their own fields.
     */
    public String getFormatIncreaseMoney() {
        DecimalFormat df = new DecimalFormat(",##0.00");
        return df.format(MoneyFormatter.divide(Math.abs(increaseMoney), 100, 2));
    }

    public String getFormatReceiptMoney() {
        DecimalFormat df = new DecimalFormat(",##0.00");
        return df.format(MoneyFormatter.divide(Math.abs(receiptMoney), 100, 2));
    }

    public String getFormatRefundMoney() {
        DecimalFormat df = new DecimalFormat(",##0.00");
        return df.format(MoneyFormatter.divide(Math.abs(refundMoney), 100, 2));
    }

    public String getFormatOrderMoney() {
        DecimalFormat df = new DecimalFormat(",##0.00");
        return df.format(MoneyFormatter.divide(Math.abs(orderValue), 100, 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // orderTypeShortStr is not part of the parcel, so a copy rebuilt from a parcel has it
        // null.
        dest.writeLong(this.id);
        dest.writeLong(this.increaseMoney);
        // startTime travels as a Serializable and is cast back to DateFormatter on the reading
        // side.
        dest.writeSerializable(this.startTime);
        dest.writeInt(this.type);
        dest.writeLong(this.receiptMoney);
        dest.writeLong(this.refundMoney);
        // writeTypedList writes each item through TXEFundsItemModel.writeToParcel; the reading
        // side must use the same item CREATOR.
        dest.writeTypedList(this.receiptList);
        dest.writeTypedList(this.refundList);
        dest.writeString(this.name);
        dest.writeString(this.studentName);
        dest.writeString(this.studentMobile);
        dest.writeInt(this.orderType);
        dest.writeLong(this.orderValue);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or moving a field in one
     * place without the other shifts every later value.
     */
    public TXEFundsModel(Parcel in) {
        this.id = in.readLong();
        this.increaseMoney = in.readLong();
        this.startTime = (DateFormatter) in.readSerializable();
        this.type = in.readInt();
        this.receiptMoney = in.readLong();
        this.refundMoney = in.readLong();
        this.receiptList = in.createTypedArrayList(TXEFundsItemModel.CREATOR);
        this.refundList = in.createTypedArrayList(TXEFundsItemModel.CREATOR);
        this.name = in.readString();
        this.studentName = in.readString();
        this.studentMobile = in.readString();
        this.orderType = in.readInt();
        this.orderValue = in.readLong();
    }

    public static final Creator<TXEFundsModel> CREATOR = new Creator<TXEFundsModel>() {
        @Override
        public TXEFundsModel createFromParcel(Parcel source) {
            return new TXEFundsModel(source);
        }

        @Override
        public TXEFundsModel[] newArray(int size) {
            return new TXEFundsModel[size];
        }
    };
}
