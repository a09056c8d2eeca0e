/*
 * Holds the detail of one consult record, which may be a lead or a student, as plain public fields
 * with no parsing code. The first group of fields is shared by both kinds, and the second is
 * marked in its own comment as belonging to students. saveStudent carries whether the record can
 * be converted into a student.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.ArrayList;

public class TXConsultInfoModel extends TXDataModel {
    //线索共有属性
    public int cascadeId;//线索或学员Id
    public TXCrmModelConst.ClueType consulterType;//线索或学生
    public TXCrmModelConst.GetClue allowToPull;//是否允许从列表中领取
    public int remainingDayNum;//回收规则剩余天数
    public String avatarUrl;
    public String studentName;
    public String consultStatusValue;
    public int consultStatusId;
    public long nextRemindTime;//下次提醒时间
    public String intensionLevelValue;
    public int intensionLevelId;
    public String consultSourceValue;
    public long consultSourceId;
    public String degreeClass;
    public ArrayList<String> tags;//标签
    public String mobile;//手机
    public String qq;//qq
    public String mail;//邮箱
    public String weixinOpenId;//微信
    public TXCrmModelConst.ConsultChat chat;
    public String cascadeValue;

    //学员独有的属性
    public Long birthday;//生日
    public int sexId;//性别
    public String sexValue;//性别
    public String parentName;//家长名
    public String relationshipValue;//关系
    public int relationshipId;//关系
    public String address;//地址
    public String parentMobile;//家长手机号
    public String school;
    public Long consulterId;

    //是否可以转换成学员
    public TXCrmModelConst.SaveStudent saveStudent;
}
