/*
 * Plain holder for an image's id, url, width, height and file path.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 图片实体
 */
public class TXPImageModel extends TXDataModel {
    public long id;
    public String url;
    public int width;
    public int height;
    public String filePath;
}
