/*
 * Holds a message receiver, a person or a group, with its member and WeChat-binding counts; two
 * receivers are equal when their ids match.
 */
package com.baijiahulian.tianxiao.model;

public class TXReceiverModel extends TXDataModel {

    public int type; // 类型
    public long id; // id
    public String name; // 名字（人或分组的名字）
    public String openId;
    public String avatarUrl;
    public int totalCount; //该分组总共多少个人
    public int bindWechatCount; //该分组 绑定微信 的人数
    public int bindWechatStatus;// 自己是否绑定了微信

    /**
     * 根据id确定相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because getClass is compared, a subclass instance never equals a plain TXReceiverModel,
        // even when the ids match.
        if (obj == null || getClass() != obj.getClass()) return false;
        TXReceiverModel that = (TXReceiverModel) obj;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    // set,get方法
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
