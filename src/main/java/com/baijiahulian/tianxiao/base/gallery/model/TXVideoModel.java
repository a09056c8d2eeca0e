/*
 * Holds one video's file path, cover image path, watermark text, duration, file size, pixel size
 * and rotation, and passes them between screens as a Parcelable. getFilePath and getPath are
 * aliases of getVideoPath, and getThumbnail is an alias of getCoverPath. Fields are set only
 * through setters or by the Parcel constructor; nothing here checks them or derives one from
 * another.
 */
package com.baijiahulian.tianxiao.base.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked or edited video file with its cover image, length and displayed size.
 */
public class TXVideoModel implements Parcelable {

    public String videoPath;
    public String coverPath;
    public String watermark;
    public int duration;
    /**
     * A long rather than an int, so sizes above about 2 GB are not cut off.
     */
    public long fileSize;
    public int width;
    public int height;
    /**
     * Stored and parcelled but not read back by any getter in this class; width and height are
     * kept as given and are not swapped for rotation.
     */
    public int rotation;

    /**
     * Leaves every string null and every number 0 until the setters run.
     */
    public TXVideoModel() {
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getFilePath() {
        return videoPath;
    }

    public String getPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getThumbnail() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, strings first and then numbers, must match the reads in the Parcel
        // constructor one for one, since a Parcel is read back in sequence.
        dest.writeString(videoPath);
        dest.writeString(coverPath);
        dest.writeString(watermark);
        dest.writeInt(duration);
        dest.writeLong(fileSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
    }

    protected TXVideoModel(Parcel in) {
        videoPath = in.readString();
        coverPath = in.readString();
        watermark = in.readString();
        duration = in.readInt();
        fileSize = in.readLong();
        width = in.readInt();
        height = in.readInt();
        rotation = in.readInt();
    }

    public static final Creator<TXVideoModel> CREATOR = new Creator<TXVideoModel>() {
        @Override
        public TXVideoModel createFromParcel(Parcel in) {
            return new TXVideoModel(in);
        }

        @Override
        public TXVideoModel[] newArray(int size) {
            return new TXVideoModel[size];
        }
    };
}
