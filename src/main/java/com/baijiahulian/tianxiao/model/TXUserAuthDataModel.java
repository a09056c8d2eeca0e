/*
 * Plain field holder for an authorization result: status step and message, user ids, tokens and
 * organization display details, with no logic of its own.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 授权账号
 */

public class TXUserAuthDataModel extends TXDataModel {
    public int step;                // 状态
    public String msg;              // 消息
    public String url;
    public String im_token;
    public long user_id;
    public long user_number;
    public String auth_token;
    public String short_name;
    public String name;             // 机构名称
    public String avatar;
    public String hotline;
    public String home_page;
}
