/*
 * Collects a rolled-out balance (orders and lessons) plus a target course, shows them as list
 * rows, and submits the transfer. showCourseList converts the rolled-out count into the target
 * course's unit and stores tempCount and tempPayPrice on the course. submitTransfer reads those
 * values together with the remark and custom fields. loadCustomFields fills the custom fields,
 * checkTransfer validates and routes to a confirmation, and handleTransferResult acts on the
 * returned status. destroy drops the tag, cancels requests and nulls the view, which the fields
 * callback checks before touching it.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignupLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferParamModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferSignUpModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for moving paid course balance from one enrollment into another course.
 * setTransferDetail must run first; it creates the request tag, remark and transfer course models
 * that the other methods read.
 */
public class TransferPresenter implements ITransferPresenter {

    /**
     * Sent with the transfer request and put in the success event.
     */
    public long sourceId;
    public long classId;
    /**
     * Sent as totalTransferMoney.
     */
    public int totalMoney;
    /**
     * Rolled-out quantity in chargeMode units; showCourseList converts it into the target course's
     * unit.
     */
    public int chargeCount;
    public List<TXETransferRollOutOrderModel> rollOutOrders;
    public List<TXETransferRollOutLessonModel> rollOutLessons;
    public boolean quitClass;
    /**
     * Its value is each lesson row's chargeUnit, and it decides how each rolled-out lesson is
     * counted.
     */
    public TXModelConst.ChargeMode chargeMode;

    public TXEEnrollCourseModelV2 course;
    /**
     * Price in cents from setCoursePrice; validateTransfer rejects values above 100000000.
     */
    public int priceCents;

    /**
     * Transfer card row; loadCustomFields and checkTransfer redraw or remove it.
     */
    public TXEEnrollCourseModelV2 transferCourse;
    public TXEEnrollCourseModelV2 remarkCourse;

    public List<TXEEnrollCourseModelV2> courseList;

    /**
     * Remark text and pictures behind the remark card; setRemark replaces it.
     */
    public TXEEnrollBakUpModel remarkBackup;

    public TXETransferSignUpModel signUpResult;

    public TransferRequestManager signUpService;
    public EnrollApi courseService;
    /**
     * Passed with every request; replaced in setTransferDetail and cleared in destroy.
     */
    public Object requestTag;
    public RequestHandle pendingRequest;
    /**
     * Handle of the latest submission, cancelled before a resubmit and in destroy.
     */
    public RequestHandle submitRequest;
    public TransferView view;

    /**
     * 2 for a full charge and 1 otherwise; passed to showPrice.
     */
    public int viewMode;
    /**
     * Set when the last field load failed, cleared on success.
     */
    public boolean fieldsLoadFailed;
    /**
     * Fields from the last successful load, or the edited copy taken from the view in
     * checkTransfer.
     */
    public List<TXCustomFieldsModel.Field> customFields;

    /**
     * Registers itself with the view, then gets both services from CampusComponents for the view's
     * context, so the view must already supply a context.
     */
    public TransferPresenter(TransferView transferView) {
        this.view = transferView;
        view.setPresenter(this);
        this.courseService = CampusComponents.getInstance(view.getTxContext()).getStudentService();
        this.signUpService = CampusComponents.getInstance(view.getTxContext()).getReportService();
    }

    @Override
    public void init() {
    }

    /**
     * Calling this again resets the remark to empty and replaces courseList, dropping any remark
     * loaded before. transCourse may be null, in which case submitTransfer does nothing until
     * setCoursePrice supplies a course.
     */
    @Override
    public void setTransferDetail(long sourceId, long classId, int totalMoney, int chargeCount, List<TXETransferRollOutOrderModel> rollOutOrders,
                                   List<TXETransferRollOutLessonModel> rollOutLessons, boolean quitClass, TXModelConst.ChargeMode chargeMode, TXEEnrollCourseModelV2 transCourse) {
        requestTag = new Object();

        remarkCourse = new TXEEnrollCourseModelV2();

        remarkBackup = new TXEEnrollBakUpModel();
        // An empty remark with no picture list makes isRemarkEmpty return true.
        remarkBackup.remark = "";

        // Type 2 marks the remark card and type 1 the transfer card; getItemViewType maps
        // these same values to view types.
        remarkCourse.type = 2;
        remarkCourse.item = remarkBackup;

        courseList = new ArrayList<>();

        transferCourse = new TXEEnrollCourseModelV2();
        transferCourse.type = 1;

        this.sourceId = sourceId;
        this.classId = classId;
        this.totalMoney = totalMoney;
        this.chargeCount = chargeCount;
        this.rollOutOrders = rollOutOrders;
        this.rollOutLessons = rollOutLessons;
        this.quitClass = quitClass;
        this.chargeMode = chargeMode;
        this.course = transCourse;
    }

    /**
     * Builds three parts: the rolled-out side, the target course parameters and an optional
     * remark. It sends them with the custom fields and dispatches on the response code.
     */
    @Override
    public void submitTransfer() {
        // Nothing is submitted until a target course has been set, either here or by
        // setCoursePrice.
        if (this.course == null) {
            return;
        }

        TXETransferRollOutCourseModel courseModel = new TXETransferRollOutCourseModel();
        courseModel.classId = classId;
        courseModel.needQuitClass = quitClass ? 1 : 0;
        courseModel.totalTransferMoney = totalMoney;

        List<TXESignupLessonModel> txeSignupLessonList = new ArrayList<>();
        // Each non-null order becomes one row with its purchase id, count and amount; lessonId -1
        // marks it as an order row.
        if (rollOutOrders != null && rollOutOrders.size() > 0) {
            for (TXETransferRollOutOrderModel txeSignupOrderModel : rollOutOrders) {
                if (txeSignupOrderModel == null) {
                    continue;
                }
                TXESignupLessonModel txeSignupLessonModel = new TXESignupLessonModel();
                txeSignupLessonModel.signupPurchaseId = txeSignupOrderModel.purchaseId;
                txeSignupLessonModel.chargeUnit = chargeMode.getValue();
                txeSignupLessonModel.lessonId = -1L;
                txeSignupLessonModel.count = txeSignupOrderModel.rollOutCount;
                txeSignupLessonModel.amount = txeSignupOrderModel.rollOutAmount;

                txeSignupLessonList.add(txeSignupLessonModel);
            }
        }
        // Each non-null lesson becomes a row with purchase id 0. It counts 1 in COUNT mode and its
        // duration in DURATION mode; any other mode leaves count at its default.
        if (rollOutLessons != null && rollOutLessons.size() > 0) {
            for (TXETransferRollOutLessonModel txeSignupLesson : rollOutLessons) {
                if (txeSignupLesson == null) {
                    continue;
                }
                TXESignupLessonModel txeSignupLessonModel = new TXESignupLessonModel();
                txeSignupLessonModel.signupPurchaseId = 0;
                txeSignupLessonModel.chargeUnit = chargeMode.getValue();
                txeSignupLessonModel.lessonId = txeSignupLesson.lessonId;

                if (chargeMode == TXModelConst.ChargeMode.COUNT) {
                    txeSignupLessonModel.count = 1;
                } else if (chargeMode == TXModelConst.ChargeMode.DURATION) {
                    txeSignupLessonModel.count = txeSignupLesson.duration;
                }
                txeSignupLessonModel.amount = txeSignupLesson.amount;

                txeSignupLessonList.add(txeSignupLessonModel);
            }
        }
        courseModel.transferLessonList = txeSignupLessonList;

        TXETransferParamModel param = new TXETransferParamModel();

        // Term courses count 1. Other courses use tempCount, so showCourseList must have run on
        // this course first.
        param.id = course.id;
        if (TXModelConst.ChargeType.TERM == course.chargeType) {
            param.count = 1;
        } else {
            param.count = course.tempCount;
        }
        if (course.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            param.chargeUnit = TXModelConst.ChargeUnit.FREQUENCY.getValue();
        } else if (course.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
            param.chargeUnit = TXModelConst.ChargeUnit.MINUTE.getValue();
        } else {
            param.chargeUnit = TXModelConst.ChargeUnit.NULL.getValue();
        }
        param.lessonCount = course.tempCount;
        param.payPrice = course.tempPayPrice;
        param.originPrice = course.price;
        param.discountNum = 100;
        param.discountType = 0;
        param.preferential = 0l;

        // Stays null when no fields were loaded.
        List<TXCustomFieldsModel.SendField> fields = null;
        if (customFields != null && !customFields.isEmpty()) {
            fields = TXCustomFieldsModel.getSendFields(customFields);
        }

        // A null remark means neither text nor pictures; otherwise each picture is copied as
        // storageId and url.
        TXESignUpRemarkModel recordRemark = null;
        if (!isRemarkEmpty()) {
            recordRemark = new TXESignUpRemarkModel();
            recordRemark.remark = remarkBackup.remark;
            if (remarkBackup.list != null && !remarkBackup.list.isEmpty()) {
                if (recordRemark.imageList == null) {
                    recordRemark.imageList = new ArrayList<>();
                }
                for (TXEEnrollBakupPicModel pic : remarkBackup.list) {
                    TXESignUpRemarkModel.Image image = new TXESignUpRemarkModel.Image();
                    image.storageId = pic.storageId;
                    image.url = pic.url;
                    recordRemark.imageList.add(image);
                }
            }
        }
        // Cancelling the earlier submission leaves at most one submission in flight.
        if (submitRequest != null) {
            submitRequest.cancel();
        }

        view.showLoading();

        // Code 0 stores the result, then acts on its status. The five listed codes go to
        // showCheckFailed with the code, and anything else goes to showError.
        this.submitRequest = signUpService.signUpTransfer(requestTag, sourceId, param, courseModel, fields, recordRemark, new ServiceDataRequester.ModelCallback<TXETransferSignUpModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXETransferSignUpModel result, Object requestTag) {
                view.hideLoading();
                if (apiResponse.code == 0) {
                    setSignUpResult(result);
                    handleTransferResult();
                } else if (apiResponse.code == 202072 || apiResponse.code == 202065 || apiResponse.code == 202066|| apiResponse.code == 202064 || apiResponse.code == 202067) {
                    getView().showCheckFailed(apiResponse.code);
                } else {
                    getView().showError(apiResponse);
                }
            }
        });
    }

    /**
     * Stops on failed validation. After a failed field load, it asks to reload instead of
     * confirming. With no fields, it confirms at once; otherwise it first takes the edited fields
     * from the view.
     */
    @Override
    public void checkTransfer() {
        if (!validateTransfer()) {
            return;
        }

        if (fieldsLoadFailed) {
            view.askReloadFields();
        } else if (customFields == null || customFields.isEmpty()) {
            confirmTransfer();
        } else {
            List<TXCustomFieldsModel.Field> editedFields = view.getCustomFields();
            // A null from the view drops the transfer card row instead of moving on.
            if (editedFields == null) {
                view.deleteCourseRow(transferCourse);
            } else {
                customFields = editedFields;
                confirmTransfer();
            }
        }
    }

    /**
     * When reloading, the transfer card is removed and shown again in state 1 with no fields
     * before the request. The callback then shows state 2 on failure, 3 with new fields, or 4 when
     * the list is empty.
     */
    @Override
    public void loadCustomFields(boolean reload) {
        if(reload) {
            view.deleteCourseRow(transferCourse);
            view.showCourseFields(transferCourse, null, 1);
        }

        this.courseService.requestCustomField(requestTag, 0, TXErpModelConst.FieldSubModuleId.TRANSFER, new ServiceDataRequester.ListCallback<TXCustomFieldsModel.Field>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXCustomFieldsModel.Field> result, Object requestTag) {
                // Drops the result once destroy has nulled the view or the view is inactive.
                if (getView() == null || !view.isActive()) {
                    return;
                }

                if (apiResponse.code == 0) {
                    fieldsLoadFailed = false;
                    if (result == null || result.isEmpty()) {
                        // An empty result keeps any fields already held.
                        view.showCourseFields(transferCourse, customFields, 4);
                    } else {
                        customFields = result;
                        view.showCourseFields(transferCourse, customFields, 3);
                    }
                } else {
                    // This flag makes checkTransfer ask to reload the fields until a later load
                    // succeeds.
                    fieldsLoadFailed = true;
                    view.showFieldsLoadError();
                    view.showCourseFields(transferCourse, customFields, 2);
                }
            }
        }, null);
    }

    /**
     * Empty input is ignored. Otherwise the JSON is parsed into a new backup and the remark card
     * is refreshed, which needs remarkCourse from setTransferDetail.
     */
    @Override
    public void setRemark(String remarkStr) {
        if(TextUtils.isEmpty(remarkStr)) {
            return;
        }

        remarkBackup = JsonUtils.fromJson(remarkStr, TXEEnrollBakUpModel.class);
        remarkCourse.item = remarkBackup;
        view.showCourseDetail(remarkCourse);
    }

    /**
     * Replaces the target course. The shown price is MoneyFormatter.divide of priceCents by 100 at
     * two places, with viewMode choosing the display.
     */
    @Override
    public void setCoursePrice(TXEEnrollCourseModelV2 course, int priceCents, boolean isFullCharge) {
        this.course = course;
        this.priceCents = priceCents;
        this.viewMode = (isFullCharge ? 2 : 1);

        this.view.showPrice(MoneyFormatter.divide(this.priceCents, 100.0d, 2), viewMode);
    }

    /**
     * The course, the transfer card and the remark card are appended in that order. The first two
     * are always appended even with no course.
     */
    @Override
    public void showCourseList() {
        if(courseList == null) {
            courseList = new ArrayList<>();
        }
        if(course != null) {
            // In COUNT mode, an hour-priced course gets minutes, so 3 lessons become 180; other
            // units keep chargeCount.
            int newRollOutCount = chargeCount;

            if(chargeMode == TXModelConst.ChargeMode.COUNT) {
                if(course.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
                    newRollOutCount = chargeCount * 60;
                }
            }
            else if(chargeMode == TXModelConst.ChargeMode.DURATION) {
                // In DURATION mode, chargeCount is divided by 60 with integer division. Anything
                // under 2 becomes 1: 90 gives 1 and 150 gives 2. An hour-priced course then takes
                // chargeCount unchanged.
                newRollOutCount = chargeCount / 60;
                // 小于2小时转出成一节课
                if(newRollOutCount < 2) {
                    newRollOutCount = 1;
                }
                else {
                    newRollOutCount = chargeCount / 60;
                }
                if(course.chargeUnit == TXModelConst.ChargeUnit.HOUR) {
                    newRollOutCount = chargeCount;
                }
            }

            // Term courses spread price over freq, for example price 3000, count 2 and freq 10
            // give 600. Hour courses divide by 60 because the count is in minutes, so price 6000
            // and count 90 give 9000. Others pay price times count.
            long payPrice = 0;
            if(TXModelConst.ChargeType.TERM == course.chargeType) {
                payPrice = (long)MoneyFormatter.divide(course.price * newRollOutCount, course.freq, 0);
            }
            else {
                if(TXModelConst.ChargeUnit.HOUR == course.chargeUnit) {
                    payPrice = (long)MoneyFormatter.divide(course.price * newRollOutCount, 60.0d, 0);
                }
                else {
                    payPrice = course.price * newRollOutCount;
                }
            }
            // 临时记录剩余明细
            course.tempCount = newRollOutCount;
            course.tempPayPrice = payPrice;

            courseList.add(course);
        }
        courseList.add(transferCourse);
        courseList.add(remarkCourse);
        view.showCourses(courseList);
    }

    /**
     * Rolled-out lessons lead to the delete-from-lesson confirmation; otherwise an order is
     * created.
     */
    @Override
    public void confirmTransfer() {
        if (rollOutLessons != null && rollOutLessons.size() > 0) {
            view.showConfirmDeleteFromLesson();
        } else {
            view.showConfirmCreateOrder();
        }
    }

    @Override
    public void destroy() {
        requestTag = null;
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (submitRequest != null) {
            submitRequest.cancel();
            submitRequest = null;
        }
        view = null;
    }

    // 判断是否允许提交转出, 检查金额是否越界
    public boolean validateTransfer() {
        boolean enable = true;
        if (this.course == null) {
            enable = false;
        } else if (course.price < 0) {
            enable = false;
            view.showLowestPriceTip();
        } else if (priceCents > 100000000)  {
            enable = false;
            view.showMaxChargeAmountTip();
        }
        return enable;
    }

    /**
     * Remark text, or at least one picture, makes the remark non-empty.
     */
    public final boolean isRemarkEmpty() {
        if (remarkBackup == null) {
            return true;
        }
        if (!TextUtils.isEmpty(remarkBackup.remark)) {
            return false;
        }
        if(remarkBackup.list == null || remarkBackup.list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads signUpResult, so it runs only after a successful response stores it. Statuses other
     * than the three below do nothing.
     */
    public void handleTransferResult() {
        if(signUpResult.status == TXErpModelConst.TransferStatus.CHARGE) {
            // 缴费
            view.openCharge(signUpResult.signupPurchaseId, quitClass);
        }
        else if(signUpResult.status == TXErpModelConst.TransferStatus.REFUND) {
            // 退费
            view.openRefund(signUpResult.signupPurchaseId, quitClass);
        }
        else if(signUpResult.status == TXErpModelConst.TransferStatus.SUCCESS) {
            // 成功后发送事件
            StudentClassChangedEvent event = new StudentClassChangedEvent();
            // Carries the source id and whether the class was quit.
            event.sourceId = sourceId;
            event.quitClass = quitClass;

            EventUtils.postEvent(event);
            // the course chooser closes too, as after a charge or a refund
            EventUtils.postEvent(new FinishEvent());
            view.openTransferSuccess(signUpResult.signupPurchaseId);
        }
    }

    /**
     * Null input and the remark card (type 2) map to 2, the transfer card (type 1) maps to 3, and
     * any other row, such as the target course, maps to 1.
     */
    @Override
    public int getItemViewType(TXEEnrollCourseModelV2 enrollCourse) {
        if(enrollCourse == null) {
            return 2;
        }
        if(enrollCourse.type == 2) {
            return 2;
        }
        if(enrollCourse.type == 1) {
            return 3;
        }
        return 1;
    }

    private TransferView getView() {
        return view;
    }
    /**
     * Returns the stored value; the caller ignores it.
     */
    private TXETransferSignUpModel setSignUpResult(TXETransferSignUpModel signUpResult) {
        this.signUpResult = signUpResult;
        return this.signUpResult;
    }
}
