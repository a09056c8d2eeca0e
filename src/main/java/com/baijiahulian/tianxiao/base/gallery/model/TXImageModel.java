/*
 * Describes one image through the picking, editing, compressing and upload steps, and passes it
 * between screens as a Parcelable. Readers go through getFilePath, which prefers editedPath over
 * filePath, and getCompressedPath, which prefers compressedPath over that result, so each later
 * copy shadows the earlier one once set. The alias and one-letter methods only forward to these
 * getters and setters. writeToParcel and the Parcel constructor must keep the same field order for
 * the object to arrive intact.
 */
package com.baijiahulian.tianxiao.base.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * A picked or captured image: its file, size, the edited and compressed copies made from it, the
 * id it got once uploaded, and its place in the picker's selection.
 */
public class TXImageModel implements Parcelable {

    public String filePath;
    public String editedPath;
    public String compressedPath;
    public String id;
    public String key;
    public int width;
    public int height;
    public long fileSize;
    public boolean selected;
    public int selectIndex;

    public TXImageModel() {
    }

    /**
     * Path and length are taken once here, so fileSize is not refreshed if the file changes later,
     * and width and height stay 0 until they are set.
     */
    public TXImageModel(File file) {
        this.filePath = file.getAbsolutePath();
        this.fileSize = file.length();
    }

    /**
     * The file to show and send: the edited copy once there is one, else the original.
     */
    public String getFilePath() {
        // TextUtils.isEmpty treats both null and an empty string as absent, so setting editedPath
        // to either brings back the original.
        return TextUtils.isEmpty(editedPath) ? filePath : editedPath;
    }

    public String getPath() {
        return getFilePath();
    }

    public String getLocalPath() {
        return getFilePath();
    }

    public String getImagePath() {
        return getFilePath();
    }

    public String i() {
        return getFilePath();
    }

    /**
     * The file as a URL for the image loader: a local path gets the file:// scheme, a URL is
     * kept as is.
     */
    public String getImageUrl() {
        String path = getFilePath();
        // A null or empty path is returned as is rather than turned into a bare scheme, and any
        // value that already holds a scheme separator is taken to be a URL already.
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /**
     * Skips editedPath, unlike getFilePath.
     */
    public String getOriginalPath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void D(String filePath) {
        setFilePath(filePath);
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    /**
     * The compressed copy once made, else the file itself.
     */
    public String getCompressedPath() {
        // The lookup order is therefore compressed, then edited, then original: with only
        // editedPath set, the edited file is returned.
        return TextUtils.isEmpty(compressedPath) ? getFilePath() : compressedPath;
    }

    public String getCompressedFilePath() {
        return getCompressedPath();
    }

    public String a() {
        return getCompressedPath();
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void K(int width) {
        setWidth(width);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void F(int height) {
        setHeight(height);
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void G(String id) {
        setId(id);
    }

    public String o() {
        return getId();
    }

    public String getImageId() {
        return getId();
    }

    public void setImageId(String id) {
        setId(id);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 1 for the first picked image.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectedIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(editedPath);
        dest.writeString(compressedPath);
        dest.writeString(id);
        dest.writeString(key);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(fileSize);
        // selected travels as one byte, and the reader takes any non-zero byte as true.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(selectIndex);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field has to be added
     * at the same place in both.
     */
    protected TXImageModel(Parcel in) {
        filePath = in.readString();
        editedPath = in.readString();
        compressedPath = in.readString();
        id = in.readString();
        key = in.readString();
        width = in.readInt();
        height = in.readInt();
        fileSize = in.readLong();
        selected = in.readByte() != 0;
        selectIndex = in.readInt();
    }

    public static final Creator<TXImageModel> CREATOR = new Creator<TXImageModel>() {
        @Override
        public TXImageModel createFromParcel(Parcel in) {
            return new TXImageModel(in);
        }

        @Override
        public TXImageModel[] newArray(int size) {
            return new TXImageModel[size];
        }
    };
}
