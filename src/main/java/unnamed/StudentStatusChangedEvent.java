/*
 * An event carrying the affected lesson ids and the student model. The constructor stores both
 * references as given, so the array is shared with whoever posted the event.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

/**
 * Posted after a student's sign status or remark was edited for some lessons.
 */
public class StudentStatusChangedEvent {
    public long[] lessonIds;
    public TXESignStudentModel student;

    public StudentStatusChangedEvent(long[] lessonIds, TXESignStudentModel student) {
        this.lessonIds = lessonIds;
        this.student = student;
    }
}
