/*
 * Plain holder for a roster student's profile, parent, contact, tag and comment fields, with no
 * parsing method of its own. CACHE_KEY is the class's simple name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.ArrayList;
import java.util.List;

public class TXRosterInfoDataModel extends TXDataModel{
	public static final String CACHE_KEY = TXRosterInfoDataModel.class.getSimpleName();

	public long storageId;
	public long studentId;
	public String name;
	public String avatarUrl;
	public int sexId;
	public String sexValue;
	/**
	 * birthday is a boxed Long, so unlike the other numeric fields it may be null when unset.
	 */
	public Long birthday;
	public int relationshipId;
	public String relationshipValue;
	public String parentMobile;
	public String parentName;
	public String qq;
	public String weixin;
	public String mail;
	public String school;
	public String degreeClass;
	public String address;
	public String mobile;
	public ArrayList<String> tags;  // 读取时直接返回字符串列表
	public List<TXCCommentModel> commentsResp; // 读取时直接返回备注列表
	public long nextRemindTime; // 读取时直接返回下次联系时间
	public TXCrmModelConst.ConsultChat chat;
    public long consultUserId;

}
