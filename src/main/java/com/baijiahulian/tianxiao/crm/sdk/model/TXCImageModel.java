/*
 * Tracks one image being uploaded: its id, upload state, remote url and local file path.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXCImageModel extends TXDataModel {

    /**
     * SOURCE retention means this annotation is discarded at compile time and never seen at
     * runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface UPLOAD_STATUS {
    }

    /**
     * The upload states are 1 to 3. A fresh model's uploadStatus of 0 matches none of them.
     */
    public static final int UPLOAD_ING = 1;//上传中
    public static final int UPLOAD_COMPLETED = 2;//上传成功
    public static final int UPLOAD_FAILURE = 3;//上传失败

    public long id;
    public int uploadStatus;
    public String url;
    public String filePath;

    /**
     * Prints all four fields, quoting url and filePath.
     */
    @Override
    public String toString() {
        return "TXCImageModel{" +
                "uploadStatus=" + uploadStatus +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
