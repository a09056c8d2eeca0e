/*
 * Pairs a label with a preformatted value string, read from the "name" and "sumStr" keys, and lets
 * the pair cross Android component boundaries as a Parcelable. writeToParcel writes name and then
 * valueStr, and the Parcel constructor reads them back in that same order. TXEFundsModel uses
 * CREATOR to rebuild its receipt and refund lists.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEFundsItemModel extends TXDataModel implements Parcelable {
    public String name;
    public String valueStr;

    public TXEFundsItemModel() {
    }

    public static TXEFundsItemModel modelWithJson(JsonElement jsonElement) {
        TXEFundsItemModel model = new TXEFundsItemModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        // Only the element is validated here; the object itself gets no second isValidJson check,
        // and getAsJsonObject is called on whatever element passed the first test.
        JsonObject object = jsonElement.getAsJsonObject();
        model.name = JsonUtils.getString(object, "name", "");
        model.valueStr = JsonUtils.getString(object, "sumStr", "");

        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.valueStr);
    }

    /**
     * The read order must match writeToParcel exactly, name first, because a Parcel holds values
     * by position, not by name.
     */
    public TXEFundsItemModel(Parcel in) {
        this.name = in.readString();
        this.valueStr = in.readString();
    }

    public static final Creator<TXEFundsItemModel> CREATOR = new Creator<TXEFundsItemModel>() {
        @Override
        public TXEFundsItemModel createFromParcel(Parcel source) {
            return new TXEFundsItemModel(source);
        }

        @Override
        public TXEFundsItemModel[] newArray(int size) {
            return new TXEFundsItemModel[size];
        }
    };
}
