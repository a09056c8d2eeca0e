/*
 * Body of an image message: it parses storage id, url, width and height from JSON, serialises the
 * same four through getBodyString, and implements Parcelable. The Parcel order is id, url, width,
 * height, and the Parcel constructor must read in that same order because values are positional.
 * The inherited filePath is neither serialised nor parcelled.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLImageMessageBodyModel extends TXWLImageModel implements TXWLMessageBodyModel, Parcelable {

    public static TXWLImageMessageBodyModel modelWithJson(JsonElement json) {
        TXWLImageMessageBodyModel model = new TXWLImageMessageBodyModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "storageId", 0L);
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.width = JsonUtils.getInt(jsonObject, "width", 0);
            model.height = JsonUtils.getInt(jsonObject, "height", 0);
        }
        return model;
    }

    /**
     * Builds a fresh JsonObject and returns its string form. The storageId key matches what
     * modelWithJson reads, so the output parses back into the same four field values.
     */
    @Override
    public String getBodyString() {
        JsonObject object = new JsonObject();
        object.addProperty("width", width);
        object.addProperty("height", height);
        object.addProperty("storageId", id);
        object.addProperty("url", url);
        return object.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(url);
        out.writeInt(width);
        out.writeInt(height);
    }

    public static final Parcelable.Creator<TXWLImageMessageBodyModel> CREATOR
            = new Parcelable.Creator<TXWLImageMessageBodyModel>() {

        @Override
        public TXWLImageMessageBodyModel createFromParcel(Parcel parcel) {
            return new TXWLImageMessageBodyModel(parcel);
        }

        @Override
        public TXWLImageMessageBodyModel[] newArray(int i) {
            return new TXWLImageMessageBodyModel[i];
        }
    };

    public TXWLImageMessageBodyModel(Parcel in) {
        id = in.readLong();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * modelWithJson creates instances through this no-argument constructor; CREATOR uses the
     * Parcel constructor instead.
     */
    public TXWLImageMessageBodyModel() {
    }
}
