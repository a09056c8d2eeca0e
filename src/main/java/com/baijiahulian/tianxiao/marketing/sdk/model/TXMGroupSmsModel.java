/*
 * Plain container for a bulk SMS. It holds the record id, the content, the selected and unselected
 * student and class lists, a receiver list, the totals, the select-all flags and the id strings.
 * Nothing here parses JSON; the public fields are assigned directly.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import java.util.List;

/**
 * 群发结果model <br/>
 */
public class TXMGroupSmsModel extends TXMDataModel {
    public long recordId;
    public String content;

    public List<TXMGroupSmsReceiverModel> selectedStudentList;
    public List<TXMGroupSmsReceiverModel> noSelectedStudentList;
    public List<TXMGroupSmsReceiverModel> selectedClassList;
    public List<TXMGroupSmsReceiverModel> noSelectedClassList;
    public List<TXMGroupSmsReceiverModel> receiverList;

    public int totalClassCount;
    public boolean isSelectClassAll;
    public int totalStudentCount;
    public boolean isSelectStudentAll;
    public String classIds;
    public String studentIds;

}
