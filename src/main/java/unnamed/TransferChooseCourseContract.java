package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.List;

/**
 * View contract for transferring an enrolment to another course.
 */
public interface TransferChooseCourseContract extends PresenterLifecycle {
    void onCourseLoaded(TXEEnrollCourseModelV2 course);
    RequestHandle createRequest(String text, long id, int index, boolean flag);

    int getCurrentPage();
    int getPageCount();


    /**
     * Sends the transfer with the chosen charge mode and the orders and lessons moved out.
     */
    void submitTransfer(long firstId, long secondId, long thirdId, int firstCount, int secondCount, boolean flag, TXModelConst.ChargeMode chargeMode,  List<TXETransferRollOutOrderModel> orders, List<TXETransferRollOutLessonModel> lessons);

    void onCourseSubmitted(TXEEnrollCourseModelV2 course);

}
