/*
 * Loads a course transfer detail and fans it out to the view. On success, the detail request
 * starts a custom-field request and, for a positive signup purchase id, a backup request. It then
 * shows the student, course, and refund-or-payment sections. The detail and backup handles are
 * kept so that a repeat call cancels the earlier one and destroy cancels both. Every callback
 * returns early once the view is cleared or inactive.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferDetailModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

public class TransferDetailPresenter implements TransferDetailContract {

    /**
     * Both repositories come from the components singleton for the view's context.
     */
    public TransferRequestManager transferRepository;
    public EnrollApi erpRepository;
    public Object requestTag;

    public TransferDetailView view;
    public RequestHandle loadTask, backupTask;
    /**
     * Holds the last detail that loaded successfully and was non-null.
     */
    public TXETransferDetailModel transferDetail;

    public TransferDetailPresenter(TransferDetailView view) {
        requestTag = new Object();
        this.view = view;
        view.setPresenter(this);
        transferRepository = CampusComponents.getInstance(view.getTxContext()).getReportService();
        erpRepository = CampusComponents.getInstance(view.getTxContext()).getStudentService();
    }


    //根据orderId获取自定义字段
    public final void loadCustomFields(final long orderId, final boolean financeLock, final long financeLockDate) {
        // Fields are shown only when the code is 0 and the list is non-empty; failures and empty
        // lists are dropped without notice. The finance-lock values pass through unchanged so the
        // view can apply them to the fields.
        erpRepository.requestCustomField(requestTag, orderId, TXErpModelConst.FieldSubModuleId.TRANSFER,
                new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXCustomFieldsModel.Field> fields, Object tag) {
                        if (view == null || !view.isActive()) return;
                        if (response.code == 0L && fields != null && !fields.isEmpty()) {
                            view.showCustomFields(orderId, fields, financeLock, financeLockDate);
                        }

                    }
                }, null);
    }

    /**
     * 获取该转课的备份
     */
    public void loadEnrollBackup(final long orderId) {
        // Cancelling the earlier request keeps a slower, older backup response from reaching the
        // view after a newer one.
        if (backupTask != null) backupTask.cancel();
        backupTask = erpRepository.requestBackUpList(requestTag, orderId,
                new ServiceDataRequester.ModelCallback<TXEEnrollBakUpModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXEEnrollBakUpModel backup, Object tag) {
                        if (view == null || !view.isActive()) return;
                        if (0L == response.code) {
                            // A successful but null backup shows nothing.
                            if (backup == null) return;
                            view.showEnrollBackup(backup);
                        } else {
                            response.handleError();
                        }
                    }
                }, null);
    }


    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        if (backupTask != null) {
            backupTask.cancel();
            backupTask = null;
        }
        // Clearing the view makes every callback return early after destroy; loadTransferDetail must
        // not be called after this, because it uses view directly.
        requestTag = null;
        view = null;
    }

    @Override
    public void loadTransferDetail(long transferNumber, long outPurchaseId, long inPurchaseId) {
        view.showLoading();
        // Only the latest detail request stays live.
        if (loadTask != null) loadTask.cancel();
        loadTask = transferRepository.getTransferDetail(requestTag, transferNumber, outPurchaseId, inPurchaseId,
                new ServiceDataRequester.ModelCallback<TXETransferDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXETransferDetailModel model, Object tag) {
                        // hideLoading runs before the code check, so the indicator clears on both
                        // success and failure, though not when the view is gone.
                        if (view == null || !view.isActive()) return;
                        view.hideLoading();
                        if (0L == response.code) {
                            if (model == null) return;
                            // Custom fields are requested for the signup purchase id even when it
                            // is not positive, unlike the backup request below.
                            loadCustomFields(model.signupPurchaseId, model.isFinanceLock(), model.financeLockDate);
                            transferDetail = model;

                            // An id of 0 or less skips both the backup request and
                            // setSignupPurchaseId.
                            if (model.signupPurchaseId > 0) {
                                loadEnrollBackup(model.signupPurchaseId);
                                view.setSignupPurchaseId(model.signupPurchaseId);//获取支付信息
                            }
                            view.showStudentInfo(model.studentName, model.studentMobile);//学生信息
                            // Course sections are shown only when present; absent ones are not
                            // hidden here.
                            if (model.transferOutCourseInfo != null) {
                                view.showTransferOutCourse(model.transferOutCourseInfo);//转出课程信息
                            }
                            if (model.transferInCourseInfo != null) {
                                view.showTransferInCourse(model.transferInCourseInfo);//转入课程信息
                            }

                            //退款方式
                            if (model.refundPayInfo != null) {
                                // REFUND shows refund info and hides payment info, CHARGE does the
                                // reverse, and any other type hides both. A null refundPayInfo
                                // leaves both sections untouched.
                                if (model.refundPayInfo.transferType == TXErpModelConst.TransferStatus.REFUND) {
                                    view.hidePayInfo();
                                    view.showRefundInfo(model.refundPayInfo.refundMoney, model.refundPayInfo.refundTypeStr,
                                            model.refundPayInfo.refundTime);
                                } else if (model.refundPayInfo.transferType == TXErpModelConst.TransferStatus.CHARGE) {
                                    view.hideRefundInfo();
                                    view.showPayInfo(model.refundPayInfo.payMoney, model.refundPayInfo.payTypeStr,
                                            model.refundPayInfo.payTime);
                                } else {
                                    view.hideRefundInfo();
                                    view.hidePayInfo();
                                }
                            }
                        } else {
                            // Errors on the detail request are handed to the response's own
                            // handler; the custom-field callback ignores errors.
                            response.handleError();
                        }
                    }
                });
    }
}
