/*
 * Video body of a chat message, built from the "videoDto" object that
 * TXWLMessageModel.modelWithJson passes in. modelWithJson and getBodyString use the same seven
 * keys, so a string from getBodyString can be read back by modelWithJson. The Parcelable methods
 * carry those seven values in a fixed order; coverPath is in neither the JSON string nor the
 * parcel.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLVideoMessageBodyModel extends TXWLVideoModel implements TXWLMessageBodyModel, Parcelable {


    public TXWLVideoMessageBodyModel() {
    }

    public static TXWLVideoMessageBodyModel modelWithJson(JsonElement json) {

        TXWLVideoMessageBodyModel obj = new TXWLVideoMessageBodyModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            // id and url are inherited from TXWLMediaModel; numbers default to 0 and strings to ""
            // when keys are missing. duration comes from "mills", so it is in milliseconds.
            obj.id = JsonUtils.getLong(json2, "txStorageId", 0);
            obj.url = JsonUtils.getString(json2, "url", "");
            obj.duration = JsonUtils.getInt(json2, "mills", 0);
            obj.fileSize = JsonUtils.getLong(json2, "size", 0);
            obj.width = JsonUtils.getInt(json2, "width", 0);
            obj.height = JsonUtils.getInt(json2, "height", 0);
            obj.coverUrl = JsonUtils.getString(json2, "coverUrl", "");
        }
        return obj;
    }

    @Override
    public String getBodyString() {
        // Builds a fresh JSON object on each call, with key names matching those read in
        // modelWithJson, so duration goes back under "mills".
        JsonObject json = new JsonObject();
        json.addProperty("txStorageId", id);
        json.addProperty("mills", duration);
        json.addProperty("coverUrl", coverUrl);
        json.addProperty("url", url);
        json.addProperty("size", fileSize);
        json.addProperty("width", width);
        json.addProperty("height", height);
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (id, url, duration, fileSize, width, height, coverUrl) must match the Parcel
     * constructor exactly, since parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.coverUrl);
    }

    public TXWLVideoMessageBodyModel(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.duration = in.readInt();
        this.fileSize = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.coverUrl = in.readString();
    }

    /**
     * Required by Parcelable; readParcelable in TXWLMessageModel's Parcel constructor reaches this
     * CREATOR to rebuild the body.
     */
    public static final Creator<TXWLVideoMessageBodyModel> CREATOR = new Creator<TXWLVideoMessageBodyModel>() {
        @Override
        public TXWLVideoMessageBodyModel createFromParcel(Parcel source) {
            return new TXWLVideoMessageBodyModel(source);
        }

        @Override
        public TXWLVideoMessageBodyModel[] newArray(int size) {
            return new TXWLVideoMessageBodyModel[size];
        }
    };
}
