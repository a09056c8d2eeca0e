package com.baijiahulian.tianxiao.erp.sdk.model;

/**
 * 机构端转班转课接口的参数Model
 */
public class TXETransferParamModel {
	public long id;
	//转入课程价格
	public long originPrice;//原始价格
	public long payPrice;                    // 应收金额
	public long preferential;            // 实际优惠金额

	//转入课程折扣与数量
	public int discountType;// 优惠方式
	public int discountNum; // 折扣比例或者是优惠金额
	public int count; // 购买数量
	//转入课程时长
	public int lessonCount;
	public int chargeUnit;
}
