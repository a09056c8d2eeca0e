/*
 * Wraps a single file path string supplied at construction, with no parsing.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 文件信息
 */
public class TXFileModel extends TXDataModel {

    public String filePath;     //文件路径

    public TXFileModel(String filePath) {
        this.filePath = filePath;
    }
}
