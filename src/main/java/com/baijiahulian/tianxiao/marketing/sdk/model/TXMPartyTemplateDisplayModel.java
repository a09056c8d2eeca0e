/*
 * Holds display data for one party template: title, description, usage count, URL, id, type, type
 * name, and two flags for free version and permission. It only declares public fields and has no
 * parsing logic of its own.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;

/**
 * 展示用的活动模板
 */
public class TXMPartyTemplateDisplayModel extends TXMDataModel {

    /**
     * TAG is the class's simple name written out as a constant string.
     */
    public static final String TAG = "TXMPartyTemplateDisplayModel";

    /**
     * 模板名字
     */
    public String templateTitle;
    /**
     * 模板的描述
     */
    public String templateDescription;
    /**
     * 是否是免费版
     */
    public boolean isFreeVersion;

    /**
     * 模板的使用量
     */
    public int templateUsedCount;
    /**
     * 模板的地址
     */
    public String templateUrl;
    /**
     * 是否有权限
     */
    public boolean hasPermission;
    /**
     * 模板id
     */
    public long templateId;

    /**
     * 模版的类型
     */
    public TXMConstant.TXMPartyTemplateType templateType;
    /**
     * 模版类型的名称
     */
    public String templateTypeName;
}
