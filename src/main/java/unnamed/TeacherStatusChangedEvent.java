/*
 * A plain holder of two public fields; status stays null and teacherId 0 until set.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

/**
 * Posted after a teacher's status changed.
 */
public class TeacherStatusChangedEvent {
    public long teacherId;
    public TXErpModelConst.TeacherStatus status;
}
