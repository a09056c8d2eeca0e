package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.List;

/**
 * What the transfer course picker (TXETransferChooseCourseActivity) asks of
 * TransferChooseCoursePresenter: the pages of courses, the chosen course's info, and the roll-out
 * details to pass on.
 */
public interface TransferChooseCourseContract extends PresenterLifecycle {
    void onCourseLoaded(TXEEnrollCourseModelV2 course);
    RequestHandle createRequest(String text, long id, int index, boolean flag);

    int getCurrentPage();
    int getPageCount();


    /**
     * Keeps the roll-out details (charge mode, orders and lessons moved out) for
     * onCourseSubmitted.
     */
    void submitTransfer(long firstId, long secondId, long thirdId, int firstCount, int secondCount, boolean flag, TXModelConst.ChargeMode chargeMode,  List<TXETransferRollOutOrderModel> orders, List<TXETransferRollOutLessonModel> lessons);

    void onCourseSubmitted(TXEEnrollCourseModelV2 course);

}
