/*
 * Wraps the enrollment, payment, quit-class, refund, coupon and student requests of one campus
 * behind callback-typed methods. Each request method forwards its arguments to one of three
 * service objects. It supplies an ApiResultListener that passes the raw ApiResult to an inherited
 * converter (requestModel, requestList, requestPage or requestData), together with the target
 * model class and the caller's callback. The class also holds two roll-out lists as handoff state
 * between callers. fetchEnrollRecords adds a per-user cache for the first unfiltered page of
 * signup records.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddStudentInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECouponCalculateModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBScanCResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCScanBUrlModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCashAccountModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollConfirmQuitClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollMerchantModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollPurchaseSuccess;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollRemotePayModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCalculateModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCouponModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentSaveCheckTypeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;


/**
 * Inherits requestModel, requestList, requestPage, requestData, defaultResult and getCampusInfo
 * from ServiceDataRequester. Each request method returns the RequestHandle given by its service
 * call, so callers can keep it alongside the tag they passed.
 */
public class EnrollApi extends ServiceDataRequester {
    /**
     * Target of most payment, quit-class, refund and signup-record calls here. Being public,
     * callers can also reach the service directly without these wrappers.
     */
    public SignupPayApi enrollService;
    /**
     * Handles coupons, order calculation and creation, custom fields, attributes, and the V2
     * course and fee pages.
     */
    public ErpSignUpApi signUpService;
    /**
     * Handles adding student info, saving the check type, and the campus-group student list.
     */
    public StudentService studentService;

    /**
     * The same CampusContext goes to the superclass and to all three services, so every request
     * made through this object acts for one campus. Java requires super(info) to run before the
     * fields are assigned.
     */
    public EnrollApi(CampusContext info) {
        super(info);
        this.enrollService = new SignupPayApi(info);
        this.signUpService = new ErpSignUpApi(info);
        this.studentService = new StudentService(info);
    }

    /**
     * No request method here fills these lists; they are only set through setRollOutLists and are
     * null before that and after clearRollOut.
     */
    public List<TXETransferRollOutOrderModel> rollOutOrders;
    public List<TXETransferRollOutLessonModel> rollOutLessons;

    /**
     * 获取正式报名信息
     */
    public RequestHandle requestAction(Object tag, long id, ModelCallback<TXEEnrollSignupModel> callback) {
        // Forwards the record id to quickPay and has the result converted to TXEEnrollSignupModel;
        // null is given as extra, so no caller context rides along.
        return enrollService.quickPay(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollSignupModel.class, callback, null);
            }
        });
    }

    /**
     * 获取正式报名信息
     *
     * @param payId    payId
     * @param coupons  coupons
     * @param payPrice payPrice
     * @param orderId  orderId
     * @param campusId campusId
     */
    public RequestHandle requestSignup(Object tag, long payId, String coupons, String payPrice,
                                       long orderId, long campusId, int amount, ModelCallback<TXEEnrollSignupModel> callback) {
        // All arguments go to recharge in the order received; coupons and payPrice stay strings
        // and amount is passed unchanged.
        return enrollService.recharge(tag, payId, coupons, payPrice, orderId, campusId, amount, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollSignupModel.class, callback, null);
            }
        });
    }

    /**
     * 正式报名，需要课程ID
     *
     * @param type          签约类型
     * @param courseId      课程ID
     * @param channel       签约渠道
     * @param accountId     现金账户ID
     * @param price         签约金额
     * @param payTime       支付时间
     * @param remark        报名备注
     * @param contractInfo  关于合同的信息
     * @param orderId       订单Id
     * @param callback      请求回调
     */
    public RequestHandle requestSignupWithExtra(Object tag, int type, long courseId, String channel, String accountId,
                                                long price, String payTime, String remark, String contractInfo, int orderId, ModelCallback<TXEEnrollSignupModel> callback, Object extra) {
        // extra is never sent to the server; the listener captures it and hands it to requestModel
        // so the callback can tell which call answered. Here orderId is an int, while other
        // methods take it as a long.
        return enrollService.signup(tag, type, courseId, channel, accountId, price, payTime, remark, contractInfo, orderId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollSignupModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取退课申请信息
     *
     * @param recordId  正式报名ID
     * @param tagId     报名标签ID
     * @param courseIds 退课ID
     */
    public RequestHandle requestQuitClassInfo(Object tag, long recordId, long tagId, long courseIds, ModelCallback<TXEEnrollQuitClassInfoModel> callback) {
        // Despite its plural name, courseIds is a single long, forwarded to applyQuitClass as is.
        return enrollService.applyQuitClass(tag, recordId, tagId, courseIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollQuitClassInfoModel.class, callback, null);
            }
        });
    }

    /**
     * 获取退课申请信息
     *
     * @param recordId  正式报名ID
     * @param tagId     报名标签ID
     * @param courseIds 退课ID
     */
    public RequestHandle requestQuitClassInfoAlt(Object tag, long recordId, long tagId, long courseIds, ModelCallback<TXEEnrollQuitClassInfoModel> callback) {
        // Takes the same arguments and yields the same TXEEnrollQuitClassInfoModel as
        // requestQuitClassInfo, but calls applyQuitFee, so one callback type serves both the
        // quit-class and quit-fee flows.
        return enrollService.applyQuitFee(tag, recordId, tagId, courseIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollQuitClassInfoModel.class, callback, null);
            }
        });

    }

    /**
     * B扫C,付款操作
     *
     * @param tagId     报名标签ID(现金账户Id)
     * @param price     签约金额
     * @param payTime   支付时间
     */
    public RequestHandle requestBScanResult(Object tag, long tagId, int price, String payTime, ModelCallback<TXEEnrollBScanCResultModel> callback) {
        // price is an int here, while the signup methods take it as a long; it is forwarded to
        // payByScanCode unchanged.
        return enrollService.payByScanCode(tag, tagId, price, payTime, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollBScanCResultModel.class, callback, null);
            }
        });

    }

    /**
     * C扫B,二维码操作
     *
     * @param productId  商品id(课程Id)
     * @param quantity   商品数量
     */
    public RequestHandle requestCScanUrl(Object tag, long productId, int quantity, ModelCallback<TXEEnrollCScanBUrlModel> callback) {
        // generateScanCode gets the product id and quantity, and the answer is converted to
        // TXEEnrollCScanBUrlModel.
        return enrollService.generateScanCode(tag, productId, quantity, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollCScanBUrlModel.class, callback, null);
            }
        });
    }

    /**
     * 现金支付
     *
     * @param id          正式报名ID
     * @param tagId       报名标签ID
     * @param currentTime 支付时间
     */
    public RequestHandle requestCashPay(Object tag, long id, long tagId, String currentTime, DataCallback callback) {
        // payByCash has no model type, so the result goes through requestData to a plain
        // DataCallback.
        return enrollService.payByCash(tag, id, tagId, currentTime, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * Uses getSmsUrl with the record id; the result is read as TXEEnrollRemotePayModel.
     */
    public RequestHandle requestRemotePay(Object tag, long id, ModelCallback<TXEEnrollRemotePayModel> callback) {
        return enrollService.getSmsUrl(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollRemotePayModel.class, callback, null);
            }
        });
    }

    /**
     * The record id is a String here, unlike the long ids elsewhere; the coupons come back as a
     * list through requestList.
     */
    public RequestHandle requestSignUpCoupon(Object tag, String recordId, ListCallback<TXESignUpCouponModel> callback) {
        return signUpService.getCouponList(tag, recordId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXESignUpCouponModel.class, callback, null);
            }
        });
    }

    /**
     * Calls deleteSignup with the purchase id, and the caller's extra is echoed back through
     * requestData.
     */
    public RequestHandle requestDeleteOrder(Object tag, long signupPurchaseId, DataCallback callback, Object extra) {
        return enrollService.deleteSignup(tag, signupPurchaseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }
        });
    }

    /**
     * Goes to cancelSignup on signUpService, not to enrollService, and returns only a data result.
     */
    public RequestHandle requestNotice(Object tag, long orgEnrollId, DataCallback callback) {
        return signUpService.cancelSignup(tag, orgEnrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * 生成合同
     *
     * @param orgEnrollId    正式学员报名ID
     * @param exFields       报名备注
     * @param selectCourseId 选择的课程ID
     * @param orderId        订单ID
     */
    public RequestHandle requestNoticeStorage(Object tag, long orgEnrollId, String selectCourseId, String exFields, String orderId, DataCallback callback, Object extra) {
        // The signature takes selectCourseId before exFields, and they are passed to
        // addOrgSignupStorage in that same order, so callers must not swap the two strings.
        return enrollService.addOrgSignupStorage(tag, orgEnrollId, selectCourseId, exFields, orderId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }
        });
    }

    /**
     * 计算优惠金额
     */
    public RequestHandle requestSignUpCalculate(Object tag, String courses, long coupon, List<TXESignUpCourseModel> signUpCourses, List<TXESignUpExtraFeeModel> signUpFees,
                                                long payId, boolean isCalc, long orderId, long pricePackId, Long recordId, ModelCallback<TXESignUpCalculateModel> callback, Object extra) {
        // recordId is a boxed Long, so null can be passed and reaches calculateOrder unchanged;
        // isCalc, the course and fee lists, and the ids are all forwarded as given.
        return signUpService.calculateOrder(tag, courses, coupon, signUpCourses, signUpFees, payId, isCalc, orderId, pricePackId, recordId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXESignUpCalculateModel.class, callback, extra);
            }
        });
    }

    /**
     * Unlike requestCustomFieldsSend, the field list is handed to createOrder as is, without going
     * through getSendFields.
     */
    public RequestHandle requestSignUpOrder(Object tag, String courses, List<TXCustomFieldsModel.Field> fields, TXESignUpRemarkModel remark, long orgEnrollId, TXErpModelConst.OrderType orderType, long orderId, ModelCallback<TXESignUpOrderModel> callback, Object extra) {
        return signUpService.createOrder(tag, courses, fields, remark, orgEnrollId, orderType, orderId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXESignUpOrderModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取添加学员基本信息
     */
    public RequestHandle requestAddStudentInfo(Object tag, String orgEnroll, String fromUrl, ModelCallback<TXEAddStudentInfoModel> callback) {
        // Forwards both strings to addStudentInfo and converts the answer to
        // TXEAddStudentInfoModel.
        return studentService.addStudentInfo(tag, orgEnroll, fromUrl, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEAddStudentInfoModel.class, callback, null);
            }
        });
    }

    /**
     * 保存报名学员签到时使用的凭证
     *
     * @param studentId studentId
     * @param checkInfo checkInfo
     */
    public RequestHandle requestSaveCheckType(Object tag, String studentId, String checkInfo, ModelCallback<TXEStudentSaveCheckTypeModel> callback) {
        // Both the student id and the check info are strings, passed to saveCheckType unchanged.
        return studentService.saveCheckType(tag, studentId, checkInfo, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEStudentSaveCheckTypeModel.class, callback, null);
            }
        });
    }

    /**
     * 更新自定义字段
     *
     * @param orgEnrollId 报名ID
     * @param dataList    自定义字段列表
     */
    public RequestHandle requestCustomFieldsSend(Object tag, long orgEnrollId, List<TXCustomFieldsModel.Field> dataList,
                                                 DataCallback callback, Object extra) {
        // getSendFields runs on the caller's thread before the request is issued, so anything it
        // throws reaches the caller, not the callback.
        return signUpService.updateSignupField(tag, orgEnrollId, TXCustomFieldsModel.getSendFields(dataList), new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }

        });
    }

    /**
     * Stores the two references given, without copying; later changes to those lists show through
     * the getters, and any earlier pair is replaced.
     */
    public void setRollOutLists(List<TXETransferRollOutOrderModel> rollOutOrders, List<TXETransferRollOutLessonModel> rollOutLessons) {
        this.rollOutOrders = rollOutOrders;
        this.rollOutLessons = rollOutLessons;
    }

    /**
     * Returns null until setRollOutLists has run, and again after clearRollOut.
     */
    public List<TXETransferRollOutOrderModel> getRollOutOrders() {
        return rollOutOrders;
    }

    /**
     * Follows the same null rules as getRollOutOrders, since both fields are always set and
     * cleared together.
     */
    public List<TXETransferRollOutLessonModel> getRollOutLessons() {
        return rollOutLessons;
    }

    /**
     * Nulls both lists at once so neither getter returns data left over from an earlier transfer.
     */
    public void clearRollOut() {
        rollOutOrders = null;
        rollOutLessons = null;
    }

    /**
     * 发送短信链接
     */
    public RequestHandle requestNoticeO(Object tag, String mobile, long signupPurchaseId, DataCallback callback, Object extra) {
        // Uses the sendSms overload that takes a mobile number and a purchase id; requestSendSms
        // uses another overload taking three ids.
        return enrollService.sendSms(tag, mobile, signupPurchaseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }
        });
    }

    /**
     * 发送报名成功短信
     *
     * @param orgEnrollId   正式学员报名ID
     * @param enrollTableId 报名表id
     */
    public RequestHandle requestSendSms(Object tag, long orgEnrollId, long enrollTableId, long orderId, DataCallback callback) {
        // The order id is sent along with the enroll and table ids; the callback gets only a data
        // result, with no extra.
        return enrollService.sendSms(tag, orgEnrollId, enrollTableId, orderId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * 获取合同图片列表
     *
     * @param enrollId 正式报名ID
     */
    public RequestHandle requestBackUpList(Object tag, long enrollId, ModelCallback<TXEEnrollBakUpModel> callback, Object extra) {
        // Calls getPayPicture and converts the answer to TXEEnrollBakUpModel, the same model that
        // requestBackUp uses for refund pictures.
        return enrollService.getPayPicture(tag, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollBakUpModel.class, callback, extra);
            }
        });
    }

    public RequestHandle requestAttr(Object tag, long enrollId, ListCallback<TXAttrModel> callback, Object extra) {
        // Fetches the attribute list for the enrollment from signUpService and returns it through
        // requestList as TXAttrModel items.
        return signUpService.getAttrList(tag, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXAttrModel.class, callback, extra);
            }
        });
    }

    /**
     * 确认完成退课操作
     *
     * @param confirmId          退课记录ID
     * @param decrementClassHour 退课课时数
     * @param refundPrice        退款金额
     * @param refundTime         退款时间
     * @param accountId          现金账户ID
     */
    public RequestHandle requestConfirmQuit(Object tag, long confirmId, long decrementClassHour, long refundPrice,
                                            double refundTime, int accountId, String refundInfo, String returnPriceInfo, ModelCallback<TXEEnrollConfirmQuitClassModel> callback) {
        // refundTime is a double and accountId an int; refundInfo and returnPriceInfo are strings
        // sent as given to confirmQuitClass.
        return enrollService.confirmQuitClass(tag, confirmId, decrementClassHour, refundPrice, refundTime, accountId, refundInfo, returnPriceInfo, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollConfirmQuitClassModel.class, callback, null);
            }
        });
    }

    /**
     * 确认完成退费操作
     *
     * @param confirmId          退课记录ID
     * @param decrementClassHour 退课课时数
     * @param refundPrice        退款金额
     * @param refundTime         退款时间
     * @param accountId          现金账户ID
     */
    public RequestHandle requestConfirmQuitRemark(Object tag, long confirmId, long decrementClassHour, long refundPrice,
                                                  double refundTime, int accountId, int saveType, String remark, String returnPriceInfo, String storageUrls, ModelCallback<TXEEnrollConfirmQuitClassModel> callback) {
        // Writes remark and storageUrls to the log before the request goes out.
        LogUtils.logInfo("remark = " + remark);
        LogUtils.logInfo("storageUrls = " + storageUrls);
        // confirmQuitFee takes saveType, remark and storageUrls in addition to the quit-class
        // arguments, yet the result is read into the same TXEEnrollConfirmQuitClassModel.
        return enrollService.confirmQuitFee(tag, confirmId, decrementClassHour, refundPrice, refundTime, accountId, saveType, remark, returnPriceInfo, storageUrls, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollConfirmQuitClassModel.class, callback, null);
            }
        });
    }

    /**
     * 获取单个报名表详细
     *
     * @param id 报名表ID
     */
    public RequestHandle requestEnrollTable(Object tag, String id, ModelCallback<TXEOrgEnrollTableModel> callback, Object extra) {
        // Takes a String id, calls getCourseInfo, and reads the answer as TXEOrgEnrollTableModel.
        return enrollService.getCourseInfo(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEOrgEnrollTableModel.class, callback, extra);
            }
        });
    }

    public RequestHandle requestCouponCalc(Object tag, String couponIds, long totalCost, long enrollId, ModelCallback<TXECouponCalculateModel> callback, Object extra) {
        // couponIds is one string and totalCost a long; both go to calculateCouponPrice with the
        // enroll id.
        return signUpService.calculateCouponPrice(tag, couponIds, totalCost, enrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXECouponCalculateModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取课程信息
     *
     * @param orgEnrollId 正式学员报名ID
     */
    public RequestHandle requestCourseInfo(Object tag, long orgEnrollId, String attrId, ListCallback<TXEEnrollCourseInfoModel> callback, Object extra) {
        // attrId is a string forwarded with the enrollment id to checkCourseInfo; the courses come
        // back as a list.
        return enrollService.checkCourseInfo(tag, orgEnrollId, attrId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXEEnrollCourseInfoModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取课程列表
     *
     * @param type        课程类型
     * @param currentPage 页数
     */
    public RequestHandle requestCourse(Object tag, long type, TXModelConst.ChargeType chargeType, double pageSize, int relativeEnrollId,
                                       int currentPage, ListCallback<TXEEnrollCourseModel> callback) {
        // pageSize is a double here; it is passed to addCourseInfo together with the charge type
        // and relativeEnrollId.
        return enrollService.addCourseInfo(tag, type, chargeType, pageSize, relativeEnrollId, currentPage, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXEEnrollCourseModel.class, callback, null);
            }
        });
    }

    /**
     * 获取报名记录列表
     */
    public RequestHandle fetchEnrollRecords(Object tag, int pageSize, String keywords, int pageIndex,
                                            ModelCallback<TXEOrgEnrollRecordModel> callback, Object data) {
        // The key depends only on pageSize, so a page size of 20 gives
        // "txe.cache.enroll.record.list.v3_20", and each page size has its own cache entry.
        String key = "txe.cache.enroll.record.list.v3_" + pageSize;
        // TextUtils.isEmpty is true for null and for "", so either one counts as an unfiltered
        // request.
        if (1 == pageIndex && TextUtils.isEmpty(keywords)) {
            // forUser(getCampusInfo()) scopes the cache to the current campus user, so entries are
            // not shared across users.
            TXEOrgEnrollRecordModel cache = CacheManager.getInstance()
                    .forUser(getCampusInfo()).get(key, TXEOrgEnrollRecordModel.class);
            if (cache != null && callback != null) {
                // A cached model reaches the callback at once with defaultResult(), before the
                // network answer. For the first unfiltered page the callback can therefore run
                // twice, first with cached data and then with fresh data.
                callback.onModelResult(defaultResult(), cache, data);
            }
        }

        // The network request always goes out, whether or not the cache had an entry.
        return enrollService.getSignupList(tag, pageSize, keywords, pageIndex, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // Wraps the caller's callback so the fresh model can be cached before it is passed
                // on; data is given as the extra.
                requestModel(result, TXEOrgEnrollRecordModel.class, new ModelCallback<TXEOrgEnrollRecordModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXEOrgEnrollRecordModel model, Object extra) {
                        // only the unfiltered first page is cached
                        if (0L == rt.code &&
                                1 == pageIndex && TextUtils.isEmpty(keywords) && model != null) {
                            // Writes only when rt.code is 0 and the model is not null. A failed or
                            // empty answer leaves the previous cache entry in place, while a
                            // success overwrites it.
                            CacheManager.getInstance().forUser(getCampusInfo()).put(key, model);
                        }
                        // Runs on success and on failure alike, passing on the extra that
                        // requestModel handed to the wrapper.
                        callback.onModelResult(rt, model, extra);
                    }
                }, data);
            }
        });
    }

    /**
     * 获取退课记录列表
     */
    public RequestHandle requestQuitClassRecord(Object tag, long orgEnrollId, long pageSize, long start, ListCallback<TXEEnrollQuitClassRecordModel> callback) {
        // Calls getQuitFeeList, while requestQuitClassRecordAlt calls getQuitClassList; both
        // return TXEEnrollQuitClassRecordModel lists paged by pageSize and start.
        return enrollService.getQuitFeeList(tag, orgEnrollId, pageSize, start, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXEEnrollQuitClassRecordModel.class, callback, null);
            }
        });
    }

    /**
     * 获取备案照片
     *
     * @param id     正式报名ID
     * @param tag1   标签ID
     * @param type   照片类型
     * @param typeId 报名标签ID
     */
    public RequestHandle requestBackUp(Object tag, long id, long tag1, long type, long typeId, long recordId, ModelCallback<TXEEnrollBakUpModel> callback) {
        // tag1 is a separate id sent to getRefundPicture, not the request tag; all five ids are
        // forwarded in order.
        return enrollService.getRefundPicture(tag, id, tag1, type, typeId, recordId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollBakUpModel.class, callback, null);
            }
        });
    }

    /**
     * 退课已完成
     *
     * @param confirmId 退课记录ID
     * @param decrement 退课课时数
     * @param price     退款金额
     * @param recordId  正式报名ID
     */
    public RequestHandle requestConfirmQuitAlt(Object tag, long confirmId, long decrement, long price, long recordId, ModelCallback<TXEEnrollConfirmQuitClassModel> callback) {
        // getQuitClassDetail gets the confirm id, decrement, price and record id, and its answer
        // is read as TXEEnrollConfirmQuitClassModel.
        return enrollService.getQuitClassDetail(tag, confirmId, decrement, price, recordId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollConfirmQuitClassModel.class, callback, null);
            }
        });
    }

    /**
     * 获取退费记录列表
     */
    public RequestHandle requestQuitClassRecordAlt(Object tag, long orgEnrollId, long pageSize, long start, ListCallback<TXEEnrollQuitClassRecordModel> callback) {
        // Pages with the same pageSize and start pair as requestQuitClassRecord, but against
        // getQuitClassList.
        return enrollService.getQuitClassList(tag, orgEnrollId, pageSize, start, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXEEnrollQuitClassRecordModel.class, callback, null);
            }
        });
    }

    /**
     * 退费已完成
     *
     * @param confirmId 退课记录ID
     * @param decrement 退课课时数
     * @param price     退款金额
     * @param recordId  正式报名ID
     */
    public RequestHandle requestConfirmQuitOther(Object tag, long confirmId, long decrement, long price, long recordId, ModelCallback<TXEEnrollConfirmQuitClassModel> callback) {
        // Mirrors requestConfirmQuitAlt with the same arguments and model, but calls
        // getQuitFeeDetail.
        return enrollService.getQuitFeeDetail(tag, confirmId, decrement, price, recordId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollConfirmQuitClassModel.class, callback, null);
            }
        });
    }

    public RequestHandle requestCampusGroupInfo(Object tag, String orgEnrollId, boolean more, int pageIndex, PageCallback<TXEStudentInfoInCampusGroupModel> callback) {
        // orgEnrollId is a string here; more and pageIndex go to getStudentsInCampusGroup
        // unchanged.
        return studentService.getStudentsInCampusGroup(tag, orgEnrollId, more, pageIndex, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // pageIndex is passed where other methods pass extra, so requestPage receives the
                // page number as its extra argument.
                requestPage(result, TXEStudentInfoInCampusGroupModel.class, callback, pageIndex);
            }
        });
    }

    public RequestHandle requestCustomField(Object tag, long orgId, TXErpModelConst.FieldSubModuleId id, ListCallback<TXCustomFieldsModel.Field> callback, Object extra) {
        // Loads the fields for one sub-module through getSignupField and returns them as
        // TXCustomFieldsModel.Field items, the same type that requestCustomFieldsSend sends back.
        return signUpService.getSignupField(tag, orgId, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXCustomFieldsModel.Field.class, callback, extra);
            }
        });
    }

    // 获取默认商户信息
    public RequestHandle requestMerchant(Object tag, ModelCallback<TXEEnrollMerchantModel> callback) {
        // getMerchant takes nothing beyond the tag; the answer is read as TXEEnrollMerchantModel.
        return enrollService.getMerchant(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollMerchantModel.class, callback, null);
            }
        });
    }

    public RequestHandle requestPurchaseSuccess(Object tag, long orgId, ModelCallback<TXEEnrollPurchaseSuccess> callback) {
        // Calls isPurchaseSuccess with the org id and reads the answer as
        // TXEEnrollPurchaseSuccess.
        return enrollService.isPurchaseSuccess(tag, orgId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXEEnrollPurchaseSuccess.class, callback, null);
            }
        });
    }

    public RequestHandle requestCourseV2(Object tag, int campusId, String modelId, long pageSize, Object extra, PageCallback<TXEEnrollCourseModelV2> callback) {
        // In this method extra comes before the callback, unlike most methods here; pageSize goes
        // to getCoursePage, and extra goes to requestPage.
        return signUpService.getCoursePage(tag, campusId, modelId, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestPage(result, TXEEnrollCourseModelV2.class, callback, extra);
            }
        });
    }

    public RequestHandle requestExtraFeeV2(Object tag, int campusId, String modelId, Object extra, PageCallback<TXEEnrollExtraFeeModelV2> callback) {
        // getFeePage takes no page size, only the campus and model ids; extra goes to requestPage
        // unchanged.
        return signUpService.getFeePage(tag, campusId, modelId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestPage(result, TXEEnrollExtraFeeModelV2.class, callback, extra);
            }
        });
    }

    public RequestHandle requestEnrollUpdate(Object tag, String content, long id, DataCallback callback, Object extra) {
        // content is a single string sent with the id to updateEnroll; only a data result comes
        // back.
        return enrollService.updateEnroll(tag, content, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }
        });
    }

    public RequestHandle requestEnrollOperation(Object tag, long id, DataCallback callback, Object extra) {
        // Sends just the id to enrollOperation and echoes extra through requestData.
        return enrollService.enrollOperation(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestData(result, callback, extra);
            }
        });
    }

    public RequestHandle requestCashAccounts(Object tag, ListCallback<TXEEnrollCashAccountModel> callback) {
        // getCashAccountList takes only the tag; the accounts come back as a list of
        // TXEEnrollCashAccountModel with no extra.
        return enrollService.getCashAccountList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestList(result, TXEEnrollCashAccountModel.class, callback, null);
            }
        });
    }
}
