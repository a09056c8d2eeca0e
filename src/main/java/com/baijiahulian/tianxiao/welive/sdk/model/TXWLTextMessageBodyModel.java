/*
 * Text body of a chat message: modelWithJson reads "content", getBodyString hands that text back
 * unchanged, and the Parcelable methods write and read the one string so the body can travel
 * inside TXWLMessageModel's parcel.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLTextMessageBodyModel extends TXDataModel implements TXWLMessageBodyModel, Parcelable {

    @SerializedName("content")
    public String content;


    public TXWLTextMessageBodyModel() {
    }

    /**
     * Receives the whole message object from TXWLMessageModel.modelWithJson, not a nested one; a
     * missing content becomes "", while invalid json leaves it null.
     */
    public static TXWLTextMessageBodyModel modelWithJson(JsonElement json) {

        TXWLTextMessageBodyModel obj = new TXWLTextMessageBodyModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            obj.content = JsonUtils.getString(json2, "content", "");
        }
        return obj;
    }


    /**
     * Returns content as-is, so a body built by the no-argument constructor yields null.
     */
    @Override
    public String getBodyString() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; content is the only value, so any added field
     * has to be written and read in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    public TXWLTextMessageBodyModel(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<TXWLTextMessageBodyModel> CREATOR = new Creator<TXWLTextMessageBodyModel>() {
        @Override
        public TXWLTextMessageBodyModel createFromParcel(Parcel source) {
            return new TXWLTextMessageBodyModel(source);
        }

        @Override
        public TXWLTextMessageBodyModel[] newArray(int size) {
            return new TXWLTextMessageBodyModel[size];
        }
    };
}
