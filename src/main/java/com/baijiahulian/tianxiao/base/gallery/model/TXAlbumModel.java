/*
 * Plain data holder for one gallery folder, filled by callers; nothing here sets or checks a
 * field.
 */
package com.baijiahulian.tianxiao.base.gallery.model;

/**
 * One folder (media-store bucket) of the gallery: its id, name, how many images it holds and
 * the image shown for it.
 */
public class TXAlbumModel {
    public String bucketId;
    public String bucketName;
    public int count;
    public TXImageModel cover;
}
