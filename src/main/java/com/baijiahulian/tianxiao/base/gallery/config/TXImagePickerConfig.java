/*
 * Holds the picker settings as public fields with chaining setters and travels between screens as
 * a Parcelable. writeToParcel and CREATOR write and read the same fields in the same order,
 * including a nested cropper config.
 */
package com.baijiahulian.tianxiao.base.gallery.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one run of the image picker may do: how many images it returns, whether several can be
 * chosen, whether it goes straight to the camera, whether a picked image is cropped (a cropper
 * config) and whether the preview pages through the whole album or shows only the selection.
 */
public class TXImagePickerConfig implements Parcelable {

    /**
     * Defaults are one image, single select, no camera mode, a paginated preview and no cropping.
     */
    public int maxCount = 1;
    public boolean multiSelect;
    public boolean cameraMode;
    public boolean paginated = true;
    public TXImagePickerCropperConfig cropperConfig;

    public TXImagePickerConfig() {
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the same value as getMaxCount.
     */
    public int getMaxSelectCount() {
        return maxCount;
    }

    /**
     * Setters return this for chaining, e.g. new
     * TXImagePickerConfig().setMaxCount(9).setMultiSelect(true).
     */
    public TXImagePickerConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public TXImagePickerConfig setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public boolean isCameraMode() {
        return cameraMode;
    }

    public TXImagePickerConfig setCameraMode(boolean cameraMode) {
        this.cameraMode = cameraMode;
        return this;
    }

    public boolean isPaginated() {
        return paginated;
    }

    public TXImagePickerConfig setPaginated(boolean paginated) {
        this.paginated = paginated;
        return this;
    }

    public TXImagePickerCropperConfig getCropperConfig() {
        return cropperConfig;
    }

    public TXImagePickerConfig setCropperConfig(TXImagePickerCropperConfig cropperConfig) {
        this.cropperConfig = cropperConfig;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in createFromParcel exactly, or every later field
        // reads the wrong bytes.
        dest.writeInt(maxCount);
        // Each boolean is one byte, 1 or 0; createFromParcel reads any non-zero byte as true.
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeByte((byte) (cameraMode ? 1 : 0));
        dest.writeByte((byte) (paginated ? 1 : 0));
        // A null cropperConfig is written as null and read back as null.
        dest.writeParcelable(cropperConfig, flags);
    }

    public static final Creator<TXImagePickerConfig> CREATOR = new Creator<TXImagePickerConfig>() {
        @Override
        public TXImagePickerConfig createFromParcel(Parcel in) {
            TXImagePickerConfig config = new TXImagePickerConfig();
            config.maxCount = in.readInt();
            config.multiSelect = in.readByte() != 0;
            config.cameraMode = in.readByte() != 0;
            config.paginated = in.readByte() != 0;
            // The cropper class's loader is passed so the nested object can be rebuilt when the
            // parcel is read.
            config.cropperConfig = in.readParcelable(TXImagePickerCropperConfig.class.getClassLoader());
            return config;
        }

        @Override
        public TXImagePickerConfig[] newArray(int size) {
            return new TXImagePickerConfig[size];
        }
    };
}
