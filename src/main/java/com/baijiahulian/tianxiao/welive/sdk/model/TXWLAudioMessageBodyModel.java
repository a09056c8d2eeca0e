/*
 * Body of a voice message: it reads storage id, url and duration from JSON, writes the same three
 * back as a JSON string through getBodyString, and moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order (duration,
 * id, url), because a Parcel is read back by position.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLAudioMessageBodyModel extends TXWLMediaModel implements TXWLMessageBodyModel, Parcelable {

    @SerializedName("duration")
    public int duration; //语音时长

    public static TXWLAudioMessageBodyModel modelWithJson(JsonElement json) {
        TXWLAudioMessageBodyModel model = new TXWLAudioMessageBodyModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // The inherited id is filled from the "storageId" key, which is the key getBodyString
            // writes, so a body parsed from its own output keeps all three fields.
            model.id = JsonUtils.getLong(jsonObject, "storageId", 0L);
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.duration = JsonUtils.getInt(jsonObject, "duration", 0);
        }
        return model;
    }

    @Override
    public String getBodyString() {
        JsonObject object = new JsonObject();
        object.addProperty("duration", duration);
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
        out.writeInt(duration);
        out.writeLong(id);
        out.writeString(url);
    }

    public static final Parcelable.Creator<TXWLAudioMessageBodyModel> CREATOR
            = new Parcelable.Creator<TXWLAudioMessageBodyModel>() {

        @Override
        public TXWLAudioMessageBodyModel createFromParcel(Parcel parcel) {
            return new TXWLAudioMessageBodyModel(parcel);
        }

        @Override
        public TXWLAudioMessageBodyModel[] newArray(int i) {
            return new TXWLAudioMessageBodyModel[i];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; reordering one side alone would put the
     * duration into the id slot. filePath is not parcelled and comes back null.
     */
    public TXWLAudioMessageBodyModel(Parcel in) {
        duration = in.readInt();
        id = in.readLong();
        url = in.readString();
    }

    public TXWLAudioMessageBodyModel() {
    }
}
