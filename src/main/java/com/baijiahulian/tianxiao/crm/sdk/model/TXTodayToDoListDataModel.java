/*
 * Describes one group of today's to-do items: a group type and an array of entries, each with an
 * end time, a remind type, content, two int flags and an optional related student. The classes are
 * plain field holders with no parsing here, so every field keeps its Java default until assigned.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;

public class TXTodayToDoListDataModel extends TXListDataModel {
    public TXCrmModelConst.ToDoGroupType groupType;
    public Data[] list;

    /**************** Sub Class **********************/
    public static class Data extends TXDataModel {
        public long backlogId;
        public long endTime;
        public TXCrmModelConst.ToDoRemindTimeType remindType;
        public String content;
        public int isSys;
        public int finish;
        public Student relatedStudent;
    }

    /**
     * The student summary attached to a to-do entry, giving its id, display name, avatar and
     * student type.
     */
    public static class Student extends TXDataModel {
        public long studentId;
        public String name;
        public String avatar;
        public TXCrmModelConst.StudentType type;
    }
}
