/*
 * Groups the network calls for transferring a student between classes or courses and for
 * withdrawing an enrolment. Each method starts a request through one of two API objects and
 * returns its RequestHandle, which the caller can keep in order to cancel the request. The
 * anonymous listener then forwards the raw ApiResult, together with the expected type and the
 * caller's callback, to requestModel, requestList or requestData from the parent class. Every
 * method passes null as the last argument of those calls and ignores the ResponseInfo.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCheckModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferOrderAndLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferParamModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferSignUpModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * 转班转课
 */
public class TransferRequestManager extends ServiceDataRequester {

    /**
     * Used for the check, detail, order-and-lesson, record and refund calls.
     */
    public TransferClassApi transferApi;
    /**
     * Used only by signUpTransfer.
     */
    public TransferCourseApi signUpApi;

    public TransferRequestManager(CampusContext campusContext) {
        super(campusContext);
        transferApi = new TransferClassApi(campusContext);
        signUpApi = new TransferCourseApi(campusContext);
    }

    /**
     * 获取转班/转课 检测
     */
    public RequestHandle checkTransfer(Object tag, final long studentId, final long enrollId, final ModelCallback<TXETransferCheckModel> callback) {
        return transferApi.checkTransferClass(tag, studentId, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                // The listener runs when the API call finishes; the callback then receives the
                // result as a single TXETransferCheckModel.
                requestModel(rt, TXETransferCheckModel.class, callback, null);
            }
        });
    }

    /**
     * 获取转班/转课 明细
     */
    public RequestHandle getTransferDetail(Object tag, long studentId, long enrollId, long orderId, final ModelCallback<TXETransferDetailModel> callback) {
        // orderId is forwarded only by this method; the other transfer calls identify the
        // enrolment by student and enroll ids alone.
        return transferApi.getTransferClassDetail(tag, studentId, enrollId, orderId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                requestModel(rt, TXETransferDetailModel.class, callback, null);
            }
        });
    }

    /**
     * 转课--签到列表和订单信息
     */
    public RequestHandle getOrderAndLessonList(Object tag, long studentId, long enrollId, final ModelCallback<TXETransferOrderAndLessonListModel> callback) {
        return transferApi.getTransferOrderAndLessons(tag, studentId, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                // The signed-in lessons and the order details come back together as one combined
                // model, not as two separate results.
                requestModel(rt, TXETransferOrderAndLessonListModel.class, callback, null);
            }
        });
    }

    /**
     * 获取学生转班转课记录
     */
    public RequestHandle getTransferRecords(Object tag, long studentId, long enrollId, final ListCallback<TXETransferRecordModel> callback) {
        return transferApi.getTransferClassList(tag, studentId, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                // This is the only call that uses requestList, so its callback receives a list of
                // records rather than a single model.
                requestList(rt, TXETransferRecordModel.class, callback, null);
            }
        });
    }

    /**
     * 退班
     */
    public RequestHandle refundEnroll(Object tag, long studentId, TXErpModelConst.EnrollRefundType type, final DataCallback callback) {
        // The refund type is passed to the API as an enum value instead of an enroll id.
        return transferApi.refundTransferClass(tag, studentId, type, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                // A refund returns no model class, so requestData gets only the result and a
                // DataCallback.
                requestData(rt, callback, null);
            }
        });
    }

    /**
     * 转班/转课（buy）
     */
    public RequestHandle signUpTransfer(Object tag,
                                        long studentId,
                                        TXETransferParamModel transferParams,
                                        TXETransferRollOutCourseModel rollOutCourse,
                                        List<TXCustomFieldsModel.SendField> fields,
                                        TXESignUpRemarkModel remarks,
                                        final ModelCallback<TXETransferSignUpModel> callback) {
        // All six inputs are forwarded unchanged and in the same order to transferOrder on
        // signUpApi.
        return signUpApi.transferOrder(tag, studentId, transferParams, rollOutCourse, fields, remarks, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo responseInfo) {
                requestModel(rt, TXETransferSignUpModel.class, callback, null);
            }
        });
    }
}
