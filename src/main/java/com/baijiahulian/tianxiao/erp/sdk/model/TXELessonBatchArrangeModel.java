package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.HashSet;
import java.util.Set;

import unnamed.DateFormatter;

/**
 * Fields use the server's numeric codes given in the comments. Both sets start empty, not null.
 */
public class TXELessonBatchArrangeModel extends TXDataModel {

    public int confirm;//是否检测教师可用  1 检测  0 不检测
    public long classId;// 班级id
    public Set<Long> avoidDateIds = new HashSet<>();// 选中节课的id ，跟具这些id 来计算 周
    public int repeatUnit; // <!-- 1周 2双周 3月 -->
    public int repeatCount; // 重复次数 默认1
    public int giveLesson;//是否是排补课 1补  0 否  （传完这个 onlyCreateLesson  开始 结束时间传 repeat）
    public int opType; //排课类型   1:手动排课
    public Set<Long> studentIds = new HashSet<>(); // 学生 ids
    public int arrangementType; // 排课方式   1/Uniform:一样  2/Separate:不一样
    public DateFormatter startDay; //开始时间
    public DateFormatter endDay; //结束时间


    /********* separate 方式 参数 **********/
    public class Plan{
        public String startTime; //开始时间  xx:xx
        public String endTime; //结束时间 xx:xx
        public String lessonName; // 课节名称
        public String weekDays; //1,2,3,4,5,6,7
        public int repeatRange; // 0 单次 ，1 开始时间到结束时间，2 每周
        public long roomId;
        public long teacherId;

    }
}
