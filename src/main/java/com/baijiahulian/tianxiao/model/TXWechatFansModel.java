/*
 * WeChat fan record whose identity is its id alone: equals and hashCode ignore openId, name and
 * avatarUrl.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 微信粉丝数据模型
 */

public class TXWechatFansModel extends TXDataModel {

    public long id;
    public String openId;
    public String name;
    public String avatarUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals an instance of this class,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        TXWechatFansModel model = (TXWechatFansModel) o;

        return id == model.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
