/*
 * Plain holder for one search result row. The constructor stores the four strings as given, and
 * the fields stay public and mutable.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell;

/**
 * One row of a "more results" search list: a title line, the matched content, the avatar URL and
 * the date text shown under it (each may be empty).
 */
public class TXIMSearchMoreModel {
    public String title;
    public String content;
    public String avatar;
    public String date;

    public TXIMSearchMoreModel(String title, String content, String avatar, String date) {
        this.title = title;
        this.content = content;
        this.avatar = avatar;
        this.date = date;
    }
}
