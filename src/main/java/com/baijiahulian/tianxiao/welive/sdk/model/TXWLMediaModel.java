/*
 * Common base for stored media: a server storage id and access url, plus a local file path that
 * the parsers shown here never fill.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.annotations.SerializedName;

public class TXWLMediaModel extends TXDataModel {

    @SerializedName("storageId")
    public long id; //存储ID

    @SerializedName("url")
    public String url; //文件的访问地址

    public String filePath; //媒体文件本地完整路径

}
