/*
 * Callbacks raised when an enrolled course is clicked, deleted, or has one of its extra fees
 * changed.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModel;

public interface EnrollCourseListener {

    void onCourseClick(TXEEnrollCourseModel courseModel);

    void onCourseDelete(TXEEnrollCourseModel courseModel);

    void onExtraFeeChanged(TXEEnrollCourseModel courseModel, TXEEnrollExtraFeeModel extraFeeModel);
}
