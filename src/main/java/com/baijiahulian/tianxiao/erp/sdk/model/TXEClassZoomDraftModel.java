/*
 * Extends the homework detail with the id of the class it belongs to. equals and hashCode key the
 * draft on the pair of classId and homeworkId.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

/**
 * 微校家庭作业草稿的数据类
 */
public class TXEClassZoomDraftModel extends TXEClassZoomHomeworkDetailModel {

    public long classId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXEClassZoomDraftModel.class != o.getClass()) return false;

        TXEClassZoomDraftModel that = (TXEClassZoomDraftModel) o;

        // Two drafts are equal only when both classId and homeworkId match, and only when both are
        // exactly this class.
        return classId == that.classId && homeworkId == that.homeworkId;

    }

    @Override
    public int hashCode() {
        // Adds the two folded 64-bit ids. For example, homeworkId 3 and classId 7 give 10;
        // swapping them also gives 10, but equals still tells those two drafts apart.
        return (int) (homeworkId ^ (homeworkId >>> 32)) + (int) (classId ^ (classId >>> 32));
    }

}
