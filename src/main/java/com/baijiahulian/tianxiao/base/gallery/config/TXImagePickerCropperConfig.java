/*
 * Holds the two numbers of a crop frame and passes them between screens as a Parcelable.
 * writeToParcel writes aspectX and then aspectY as floats, and CREATOR reads them back in that
 * order into a new instance.
 */
package com.baijiahulian.tianxiao.base.gallery.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a picked image is cropped: the width to height ratio of the frame (0 by 0 for a free
 * frame).
 */
public class TXImagePickerCropperConfig implements Parcelable {

    public float aspectX;
    public float aspectY;

    public TXImagePickerCropperConfig(float aspectX, float aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public float getAspectX() {
        return aspectX;
    }

    public float getAspectY() {
        return aspectY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(aspectX);
        dest.writeFloat(aspectY);
    }

    public static final Creator<TXImagePickerCropperConfig> CREATOR = new Creator<TXImagePickerCropperConfig>() {
        @Override
        public TXImagePickerCropperConfig createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readFloat fills aspectX,
            // matching the write order; swapping the two writes would swap the ratio.
            return new TXImagePickerCropperConfig(in.readFloat(), in.readFloat());
        }

        @Override
        public TXImagePickerCropperConfig[] newArray(int size) {
            return new TXImagePickerCropperConfig[size];
        }
    };
}
