/*
 * Models one live-room chat message, built from server JSON by modelWithJson, passed between
 * Android components as a Parcelable, and driven during audio playback through the
 * PlaybackProgressListener callbacks. Parsing reads the shared header fields and then picks a body
 * class by msgType, storing it in messageBody. The client-only flags travel through the parcel,
 * but the links to neighbouring messages, the view cell and the click listener live only in
 * memory. Equality depends on msgKey and createTime alone.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.AppContextHolder;
import unnamed.AudioMessageCell;
import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.PlaybackProgressListener;
import unnamed.VoiceClickListener;

public class TXWLMessageModel extends TXDataModel implements PlaybackProgressListener, Parcelable {

    /**
     * Server-side numeric id, read from the "id" key; distinct from the string field named id
     * below.
     */
    @SerializedName("id")
    public long index;

    @SerializedName("uniqueId")
    public String id; // 唯一编号

    @SerializedName("msgType")
    public int type;

    /**
     * Read from "areaType" in modelWithJson; with no Gson name annotation, Gson maps it by its
     * field name, which matches that key.
     */
    public int areaType;

    @SerializedName("nickname")
    public String senderName;
    @SerializedName("avatar")
    public String senderAvatarUrl;

    @SerializedName("createTime")
    public DateFormatter createTime;

    @SerializedName("status")
    public int status;

    public TXWLMessageBodyModel messageBody;

    @SerializedName("openId")
    public String openId;   //发送人openId

    @SerializedName("studentStatus")
    public int studentStatus;    //1-被禁言，0-未被禁言

    /**
     * Set to the same uniqueId value as id during parsing; equals and hashCode use this field, not
     * id.
     */
    public String msgKey;

    public long lessonId;

    //client only
    public boolean showTime = true;
    /**
     * Playback state; onStatusChanged stores only 0, 1 or 5 here.
     */
    public int playStatus;
    public boolean isOnWall;
    //client only

    public TXWLMessageModel preMessage;
    /**
     * View that shows this message; onStatusChanged forwards each status to it when it is
     * non-null.
     */
    public AudioMessageCell cell;
    public VoiceClickListener playClickListener;
    /**
     * Next audio message, started automatically when this one reports status 5 in onStatusChanged.
     */
    public TXWLMessageModel nextAudioMessage;


    public TXWLMessageModel() {
    }

    /**
     * Always returns a new model, never null. When json fails isValidJson, only createTime (the
     * current time) is set and every other field keeps its default, including a null messageBody.
     */
    public static TXWLMessageModel modelWithJson(JsonElement json) {

        TXWLMessageModel obj = new TXWLMessageModel();
        obj.createTime = new DateFormatter(new Date());

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            obj.index = JsonUtils.getLong(json2, "id", 0);
            // Both id and msgKey get the uniqueId string, or "" when it is missing.
            obj.msgKey = obj.id = JsonUtils.getString(json2, "uniqueId", "");

            obj.lessonId = JsonUtils.getLong(json2, "lessonId", 0);
            obj.type = JsonUtils.getInt(json2, "msgType", 0);
            obj.areaType = JsonUtils.getInt(json2, "areaType", 0);
            obj.senderName = JsonUtils.getString(json2, "nickname", "");
            obj.senderAvatarUrl = JsonUtils.getString(json2, "avatar", "");
            // Replaces the current-time default set above; a missing createTime becomes 0.
            obj.createTime = new DateFormatter(JsonUtils.getLong(json2, "createTime", 0));
            obj.openId = JsonUtils.getString(json2, "openId", "");
            obj.studentStatus = JsonUtils.getInt(json2, "studentStatus", 0);
            // Every parsed message gets status 2, whatever the server sent.
            obj.status = 2;

            // 0 text, 1 image, 2 audio, 5 video
            switch (obj.getType()) {
                // Text bodies parse from the whole message object, while image and audio read the
                // nested "file" object and video reads "videoDto". Any other msgType leaves
                // messageBody null.
                case 0:
                    obj.messageBody = TXWLTextMessageBodyModel.modelWithJson(json2);
                    break;
                case 1:
                    obj.messageBody = TXWLImageMessageBodyModel.modelWithJson(JsonUtils.getJsonObject(json2, "file"));
                    break;
                case 2:
                    obj.messageBody = TXWLAudioMessageBodyModel.modelWithJson(JsonUtils.getJsonObject(json2, "file"));
                    break;
                case 5:
                    obj.messageBody = TXWLVideoMessageBodyModel.modelWithJson(JsonUtils.getJsonObject(json2, "videoDto"));
                    break;
            }
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a TXWLMessageModel.
        if (o == null || TXWLMessageModel.class != o.getClass()) {
            return false;
        }
        TXWLMessageModel that = (TXWLMessageModel) o;
        // Two messages are equal when msgKey and createTime both match, with null matching null;
        // index, type and body are not compared.
        if (msgKey != null ? !msgKey.equals(that.msgKey) : that.msgKey != null) {
            return false;
        }
        return createTime != null ? createTime.equals(that.createTime) : that.createTime == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal messages share a hash.
        int result = msgKey != null ? msgKey.hashCode() : 0;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        return result;
    }

    public boolean isStopSpeak() {
        return studentStatus == 1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    /**
     * A message counts as from a student when openId is non-empty; null and "" both give false.
     */
    public boolean isStudent() {
        return !TextUtils.isEmpty(openId);
    }


    /**
     * Only valid for text messages: any other body type throws ClassCastException, and a null body
     * throws NullPointerException when content is read.
     */
    public String getTextContent() {
        return ((TXWLTextMessageBodyModel) messageBody).content;
    }


    public static final Creator<TXWLMessageModel> CREATOR = new Creator<TXWLMessageModel>() {
        @Override
        public TXWLMessageModel createFromParcel(Parcel source) {
            return new TXWLMessageModel(source);
        }

        @Override
        public TXWLMessageModel[] newArray(int size) {
            return new TXWLMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in TXWLMessageModel(Parcel) field for
        // field; adding or moving a field on one side only shifts every later value.
        dest.writeLong(this.index);
        dest.writeString(this.id);
        dest.writeString(this.msgKey);
        dest.writeInt(this.type);
        dest.writeString(this.senderName);
        dest.writeString(this.senderAvatarUrl);
        dest.writeInt(this.status);
        dest.writeString(this.openId);
        dest.writeInt(this.studentStatus);
        dest.writeInt(this.areaType);
        dest.writeLong(this.lessonId);
        dest.writeByte(this.showTime ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playStatus);
        dest.writeByte(this.isOnWall ? (byte) 1 : (byte) 0);

        // messageBody must implement Parcelable or be null, or the cast throws.
        dest.writeParcelable((Parcelable) messageBody, flags);
        // createTime must be non-null here; modelWithJson always sets it, the no-argument
        // constructor does not.
        dest.writeLong(this.createTime.getTime());
    }

    public TXWLMessageModel(Parcel in) {
        this.index = in.readLong();
        this.id = in.readString();
        this.msgKey = in.readString();
        this.type = in.readInt();
        this.senderName = in.readString();
        this.senderAvatarUrl = in.readString();
        // Passed through transStatus and transPlayStatus, which return their input unchanged.
        this.status = transStatus(in.readInt());
        this.openId = in.readString();
        this.studentStatus = in.readInt();
        this.areaType = in.readInt();
        this.lessonId = in.readLong();
        this.showTime = in.readByte() != 0;
        this.playStatus = transPlayStatus(in.readInt());
        this.isOnWall = in.readByte() != 0;

        // Uses the body interface's class loader to find the concrete body class that
        // writeParcelable recorded.
        messageBody = in.readParcelable(TXWLMessageBodyModel.class.getClassLoader());

        // preMessage, cell, playClickListener and nextAudioMessage are not in the parcel, so a
        // read copy has them null.
        createTime = new DateFormatter(in.readLong());

    }

    private int transStatus(int status) {
        return status;
    }

    private int transPlayStatus(int playStatus) {
        return playStatus;
    }

    @Override
    public void onStatusChanged(int status) {
        // Statuses 0 and 1 go to playStatus; 2, 3 and 4 become message status 4, 5 and 6; 5 sets
        // playStatus to 5 and starts the next audio message. For example status 3 leaves
        // playStatus alone, sets status to 5, then reaches cell.setPlayState(3).
        if (status == 1) {
            playStatus = 1;
        } else if (status == 0) {
            playStatus = 0;
        } else if (status == 2) {
            setStatus(4);
        } else if (status == 3) {
            setStatus(5);
        } else if (status == 4) {
            setStatus(6);
        } else if (status == 5) {
            playStatus = 5;
            //播放自动之后的一条
            if (nextAudioMessage != null) {
                // The next message's body must be an audio body, or this cast throws. The new
                // listener gets the next message both as its model and as its progress listener,
                // so callbacks continue down the chain.
                TXWLAudioMessageBodyModel nextBodyModel = (TXWLAudioMessageBodyModel) nextAudioMessage.messageBody;
                nextAudioMessage.playClickListener = new VoiceClickListener(AppContextHolder.getInstance().getContext(), nextAudioMessage, nextBodyModel.url, nextBodyModel.filePath, nextAudioMessage);
                nextAudioMessage.playClickListener.playOrDownload();
            }
        }
        // Runs for every status, including values that change nothing above, and passes the raw
        // playback status rather than the mapped one.
        if (cell != null) {
            cell.setPlayState(status);
        }
    }

    /**
     * Progress and time ticks are ignored by this model.
     */
    @Override
    public void onProgress(int progress, int duration) {
    }

    @Override
    public void onShowTime(int seconds) {
    }
}
