/*
 * Builds a file result by copying id and url from a TXExchangeStorageIdResultModel; the
 * constructor leaves coverUrl null until a caller assigns it.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 文件信息
 */
public class TXFileResultModel extends TXDataModel {

    public long id;             //文件id
    public String url;          //url
    public String coverUrl;     //封面url

    public TXFileResultModel(TXExchangeStorageIdResultModel model) {
        id = model.id;
        url = model.url;
    }
}
