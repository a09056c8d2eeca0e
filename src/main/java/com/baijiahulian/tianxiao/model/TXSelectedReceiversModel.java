/*
 * Holds the receivers picked for a message in five lists, plus a receiverType that decides which
 * lists count. getSelectedReceiverList gathers the active lists in a fixed order, and
 * getReceiverStr joins their names for display. equals and hashCode cover receiverType and all
 * five lists, whether selected or not.
 */
package com.baijiahulian.tianxiao.model;

import java.util.ArrayList;
import java.util.List;

public class TXSelectedReceiversModel extends TXDataModel {
    public List<TXReceiverModel> studentList = new ArrayList<>();
    public List<TXReceiverModel> studentGroupList = new ArrayList<>();
    public List<TXReceiverModel> classList = new ArrayList<>();
    public List<TXReceiverModel> fanList = new ArrayList<>();
    public List<TXReceiverModel> fanGroupList = new ArrayList<>();

    /**
     * -1 means nothing has been chosen yet: getSelectedReceiverList then returns an empty list and
     * getReceiverStr returns null.
     */
    public int receiverType = -1;

    /**
     * 获取收件人的显示字符串，没有收件人时返回null
     */
    public String getReceiverStr() {
        // Names are joined with the ideographic comma "、", with none before the first, e.g.
        // receivers named A and B give "A、B".
        List<TXReceiverModel> list = getSelectedReceiverList();
        if (list.isEmpty())
            return null;
        else {
            StringBuilder receiverStrBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0)
                    receiverStrBuilder.append("、");
                receiverStrBuilder.append(list.get(i).name);
            }
            return receiverStrBuilder.toString();
        }
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the fields. Type
     * 1 puts student groups before single students and type 2 puts fan groups before single fans.
     * Type 3 takes only classes, and any other value gives an empty list. The null checks skip any
     * list field set to null.
     */
    public List<TXReceiverModel> getSelectedReceiverList() {
        List<TXReceiverModel> list = new ArrayList<>();
        // receiver type 1 = students, 3 = classes, 2 = fans
        if (receiverType == 1) {
            if (studentGroupList != null && studentGroupList.size() > 0) {
                list.addAll(studentGroupList);
            }
            if (studentList != null && studentList.size() > 0) {
                list.addAll(studentList);
            }
        } else if (receiverType == 3) {
            if (classList != null && classList.size() > 0) {
                list.addAll(classList);
            }
        } else if (receiverType == 2) {
            if (fanGroupList != null && fanGroupList.size() > 0) {
                list.addAll(fanGroupList);
            }
            if (fanList != null && fanList.size() > 0) {
                list.addAll(fanList);
            }
        }

        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXSelectedReceiversModel.class != o.getClass()) return false;

        TXSelectedReceiversModel that = (TXSelectedReceiversModel) o;

        if (receiverType != that.receiverType) return false;
        // List equality depends on order, so the same receivers picked in a different order are
        // not equal.
        if (studentList != null ? !studentList.equals(that.studentList) : that.studentList != null)
            return false;
        if (studentGroupList != null ? !studentGroupList.equals(that.studentGroupList) : that.studentGroupList != null)
            return false;
        if (classList != null ? !classList.equals(that.classList) : that.classList != null)
            return false;
        if (fanList != null ? !fanList.equals(that.fanList) : that.fanList != null)
            return false;
          return fanGroupList != null ? fanGroupList.equals(that.fanGroupList) : that.fanGroupList == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six values as equals, so equal objects hash alike.
        int result = receiverType;
        result = 31 * result + (studentList != null ? studentList.hashCode() : 0);
        result = 31 * result + (studentGroupList != null ? studentGroupList.hashCode() : 0);
        result = 31 * result + (classList != null ? classList.hashCode() : 0);
        result = 31 * result + (fanList != null ? fanList.hashCode() : 0);
        result = 31 * result + (fanGroupList != null ? fanGroupList.hashCode() : 0);
        return result;
    }
}
