/*
 * Plain holder for a file's size, duration, width, height and cover url, set by callers; it has no
 * parser, and every field starts at 0 or null.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 文件信息
 */
public class TXFilePropertyModel extends TXDataModel {

    public long size;           //文件大小
    public long duration;       //时长
    public int width;            //视频宽度
    public int height;           //视频高度
    public String coverUrl;

    public TXFilePropertyModel() {
    }
}
