/*
 * Describes one media file, either uploaded or local: image, audio or video, as the type field
 * comment sets out. Three factories read the upload service's JSON, one per kind, and each sets
 * type itself; getUploadJson builds the reverse payload. The object also moves between Android
 * components as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order. Helpers format the size in megabytes and the duration as minutes and seconds.
 */
package com.baijiahulian.tianxiao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import unnamed.JsonUtils;
import unnamed.MoneyFormatter;

public class TXMediaModel extends TXDataModel implements Parcelable {
    public static final String TAG = "TXMediaModel";
    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<TXMediaModel> CREATOR = new Parcelable.Creator<TXMediaModel>() {
        public TXMediaModel createFromParcel(Parcel source) {
            return new TXMediaModel(source);
        }

        public TXMediaModel[] newArray(int size) {
            return new TXMediaModel[size];
        }
    };
    /**
     * 文件存储服务id
     */
    public long id;
    /**
     * 文件在文件存储服务中的链接
     */
    public String url;
    /**
     * 文件类型：0代表图片，1代表音频，2代表视频
     */
    public int type;
    /**
     * 音频独有字段
     */
    public int length;
    /**
     * 预览
     */
    public String coverUrl;
    public String coverPath;
    /**
     * Counted in bytes: getFileSizeStr divides by 1024 * 1024 to show megabytes.
     */
    public long fileSize;
    /**
     * Counted in milliseconds: modelWithJsonForVideo fills it from "mills", and getDurationStr
     * divides by 1000.
     */
    public int duration;

    /**
     * Holds one of the UPLOAD_ constants below and is 0 until set. It is not written to the
     * parcel, so a copy rebuilt from one comes back with 0.
     */
    public int uploadStatus;
    public int height;
    public int width;
    public String filePath;

    public TXMediaModel() {
    }

    public TXMediaModel(long id, String url) {
        // Delegates with type 0, the image kind.
        this(id, url, 0);
    }

    public TXMediaModel(long id, String url, int type) {
        this.id = id;
        this.url = url;
        this.type = type;
    }

    public TXMediaModel(long id, String url, int type, int length) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.length = length;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later read.
     */
    public TXMediaModel(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.type = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.filePath = in.readString();
        this.length = in.readInt();
        this.coverUrl = in.readString();
        this.coverPath = in.readString();
        this.fileSize = in.readLong();
        this.duration = in.readInt();
    }

    /**
     * Reads "storageId", "url" and "length" and fixes type to 1 (audio). Invalid input leaves a
     * blank model with type 0.
     */
    public static TXMediaModel modelWithJsonForAudio(JsonElement json) {
        TXMediaModel tmp = new TXMediaModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.setId(JsonUtils.getLong(jsonObject, "storageId", 0));
            tmp.setUrl(JsonUtils.getString(jsonObject, "url", ""));
            tmp.setLength(JsonUtils.getInt(jsonObject, "length", 0));
            tmp.setType(1);
        }
        return tmp;
    }

    /**
     * Works like the audio factory but without length, and fixes type to 0.
     */
    public static TXMediaModel modelWithJsonForImage(JsonElement json) {
        TXMediaModel tmp = new TXMediaModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.setId(JsonUtils.getLong(jsonObject, "storageId", 0));
            tmp.setUrl(JsonUtils.getString(jsonObject, "url", ""));
            tmp.setType(0);
        }
        return tmp;
    }

    /**
     * Video uses other keys: the id comes from "txStorageId" and the duration in milliseconds from
     * "mills". Size, width, height and cover link are also read, and type is fixed to 2.
     */
    public static TXMediaModel modelWithJsonForVideo(JsonElement json) {
        TXMediaModel tmp = new TXMediaModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.setId(JsonUtils.getLong(jsonObject, "txStorageId", 0));
            tmp.setDuration(JsonUtils.getInt(jsonObject, "mills", 0));
            tmp.setCoverUrl(JsonUtils.getString(jsonObject, "coverUrl", ""));
            tmp.setUrl(JsonUtils.getString(jsonObject, "url", ""));
            tmp.setFileSize(JsonUtils.getLong(jsonObject, "size", 0));
            tmp.setWidth(JsonUtils.getInt(jsonObject, "width", 0));
            tmp.setHeight(JsonUtils.getInt(jsonObject, "height", 0));
            tmp.setType(2);
        }
        return tmp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * The UPLOAD_STATUS annotation has source retention and lists no values, so nothing here
     * rejects a number outside the constants below.
     */
    public void setUploadStatus(@UPLOAD_STATUS int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Equal when id, type and url all match, with url null matching null; hashCode mixes the same
     * three fields. Paths, sizes, dimensions and upload status play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXMediaModel.class != o.getClass()) return false;

        TXMediaModel model = (TXMediaModel) o;

        if (id != model.id) return false;
        if (type != model.type) return false;
        return url != null ? url.equals(model.url) : model.url == null;

    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.filePath);
        dest.writeInt(this.length);
        dest.writeString(this.coverUrl);
        dest.writeString(this.coverPath);
        dest.writeLong(fileSize);
        dest.writeInt(duration);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileSizeStr() {
        // For 1,572,864 bytes the quotient is 1.5, which is formatted with one decimal requested
        // and followed by "M".
        return MoneyFormatter.format(((double) getFileSize()) / (1024 * 1024), 1) + "M";
    }

    public String getDurationStr() {
        // The milliseconds become whole seconds before the split: 125000 ms gives 125 s, so min is
        // 2, sec is 5 and the result is "02:05". Minutes are not capped at 59.
        int duration = (int) MoneyFormatter.format(getDuration() / 1000f, 0);
        int sec = duration % 60;
        int min = duration / 60;
        return String.format(Locale.getDefault(), "%1$02d:%2$02d", min, sec);
    }

    /**
     * Builds the reverse of the JSON factories for an upload request, with the keys "storageId"
     * and "url". A video's size, duration and dimensions are not included.
     */
    public JsonObject getUploadJson() {

        JsonObject jsonObject = new JsonObject();
        JsonUtils.addLongProperty(jsonObject, "storageId", id);
        JsonUtils.addStringProperty(jsonObject, "url", url);
        // 音频需上传时长
        if (type == 1) {
            JsonUtils.addIntProperty(jsonObject, "length", length);
        }
        return jsonObject;

    }

    /**
     * Marks setUploadStatus's parameter. It has source retention and names no allowed values, so
     * the constants below are the only guide.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UPLOAD_STATUS {
    }

    /**
     * 上传中
     */
    public static final int UPLOAD_ING = 1;

    /**
     * 上传完成
     */
    public static final int UPLOAD_COMPLETED = 2;

    /**
     * 上传失败
     */
    public static final int UPLOAD_FAILURE = 3;
}
