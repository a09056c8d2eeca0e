/*
 * A plain holder for course fields, with no parsing or logic of its own. Every field starts at its
 * Java default, so the enum fields stay null until assigned, unlike the parsed models that preset
 * NULL constants.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

public class TXCourseInfoModel extends TXDataModel {

    public long courseId;       //课程id
    public String courseName;       //课程名
    public TXErpModelConst.OrgCourseType courseType;       //课程类型
    public double coursePrice;       //课时费用
    public int maxStudent;       //最大可报名人数
    public int freq;       //上课次数
    /**
     * Raw long times here, whereas TXCourseDataInfoModel wraps them in DateFormatter.
     */
    public long startTime;       //开课时间
    public long endTime;       //结课时间
    /**
     * group and teacherIds are single strings, not the lists that TXCourseDataInfoModel parses.
     */
    public String group;       //所属的班级
    public String teacherIds;       //老师ID
    public long courseSystemId; //courseSystemId 目录
    /**
     * The cover is held as an id here, not as the coverUrl string.
     */
    public long coverStorageId;       //封面
    public String introduction;       //课程介绍
    public TXErpModelConst.CourseUpDownStatus status;       //上架或下架状态
    public String address;       //课程地址
    public TXMapAddressModel addressDetail;      //课程所在地点
    public TXErpModelConst.CourseDeleteStatus isDel;       //删除或未删除状态
    public TXErpModelConst.CourseConsumeRule consumeRule;       //消耗规则
    public TXErpModelConst.ChargeType chargeType;       //收费模式
    public TXErpModelConst.ChargeUnit chargeUnit;       //计费单位

}
