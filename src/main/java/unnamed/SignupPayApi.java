/*
 * Builds query parameters for signup, payment, refund and course-charge endpoints and sends each
 * through the inherited get call with a fixed path, the caller's tag and its ApiResultListener,
 * returning the RequestHandle that get gives back. getBaseUrl picks the host for the deployment
 * environment. No method keeps state between calls, so they need no order. Many methods leave an
 * optional value out of the map when it is empty or not positive, while ids they always send are
 * converted with String.valueOf. A Hashtable throws NullPointerException on a null value, so
 * methods that use one need non-null strings for the keys they always set.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import unnamed.RequestHandle;

public class SignupPayApi extends TXAbsBaseApi {
    public SignupPayApi(CampusContext campusContext) {
        super(campusContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Any environment type other than beta and online falls to the default branch and gets the
        // plain-http test host.
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-api.example";
            case TYPE_ONLINE:
                return "https://api.example";
            default:
                return "http://test-api.example";
        }
    }

    /**
     * A negative currentPage skips fillPageParams, so no paging parameters are added, while zero
     * or more adds them. type is always sent, and searchKey is left out when keyword is null or
     * empty.
     */
    public RequestHandle getSignupList(Object tag, int type, String keyword, int currentPage, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("searchKey", keyword);
        }
        if (currentPage >= 0) {
            fillPageParams(params, currentPage, 20);    // page size固定为20
        }
        return get(tag, "/signup/listV30.do", params, callback);
    }


    /**
     * courseInfos is sent under the key courseIds and left out when null or empty, while studentId
     * is always sent, even when zero.
     */
    public RequestHandle checkCourseInfo(Object tag, long studentId, String courseInfos, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("studentId", String.valueOf(studentId));
        if (!TextUtils.isEmpty(courseInfos)) {
            params.put("courseIds", courseInfos);
        }
        return get(tag, "/kexiao/signup/checkInfo.do", params, callback);
    }

    /**
     * courseActivityId is sent as signupPurchaseId. Because params is a Hashtable, a null id
     * throws NullPointerException before any request is made.
     */
    public RequestHandle getCourseInfo(Object tag, String courseActivityId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("signupPurchaseId", courseActivityId);
        return get(tag, "/signup/getCourseInfoV39.do", params, callback);
    }

    /**
     * entityId is sent under userId, and all three ids are always sent, zero included.
     */
    public RequestHandle getQuitClassList(Object tag, long signupPurchaseId, long courseId, long entityId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("courseId", String.valueOf(courseId));
        params.put("userId", String.valueOf(entityId));
        return get(tag, "/studentPay/quitclass/list.do", params, callback);
    }

    /**
     * courseId is sent under the key feeItemId, the same key the quit-fee calls below fill from a
     * feeItemId argument.
     */
    public RequestHandle getQuitFeeList(Object tag, long signupPurchaseId, long courseId, long entityId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("feeItemId", String.valueOf(courseId));
        params.put("userId", String.valueOf(entityId));
        return get(tag, "/studentPay/quitfee/list.do", params, callback);
    }


    /**
     * Differs from generateScanCode only by the authCode parameter. Both send payChannel as
     * payType plus the constant clientType "2". authCode goes into a HashMap, so a null value is
     * stored rather than rejected.
     */
    public RequestHandle payByScanCode(Object tag, long signupPurchaseId, int payChannel, String authCode, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("payType", String.valueOf(payChannel));
        params.put("authCode", authCode);
        params.put("clientType", "2");
        return get(tag, "/txpay/qrCode/bScanC.json", params, callback);
    }

    /**
     * Sends only the purchase id, the channel and the client type, with no authCode, to the cScanB
     * path.
     */
    public RequestHandle generateScanCode(Object tag, long signupPurchaseId, int payChannel, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("payType", String.valueOf(payChannel));
        params.put("clientType", "2");
        return get(tag, "/txpay/qrCode/cScanB.json", params, callback);
    }

    public RequestHandle getSmsUrl(Object tag, long signupPurchaseId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        return get(tag, "/signup/getSmsUrl.json", params, callback);
    }

    /*发送报名成功短信*/
    public RequestHandle sendSms(Object tag, long orgEnrollId, long enrollTableId, long orderId, ApiResultListener callback) {
        // This sendSms overload always sends all three ids, even when zero, and targets
        // sendSuccessSms.do rather than the sendSms.do path of the mobile overload below.
        HashMap<String, String> params = new HashMap<>();
        params.put("orgEnrollId", String.valueOf(orgEnrollId));
        params.put("enrollTableId", String.valueOf(enrollTableId));
        params.put("orderId", String.valueOf(orderId));
        return get(tag, "/signup/sendSuccessSms.do", params, callback);
    }

    /*修改报名信息*/
    public RequestHandle updateEnroll(Object tag, String content, long id, ApiResultListener callback) {
        // content goes into the HashMap with no empty check, so a null or empty content is passed
        // on as given; id is always sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("content", content);
        return get(tag, "/signup/update.do", params, callback);
    }

    /*报名记录操作*/
    public RequestHandle enrollOperation(Object tag, long id, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return get(tag, "/signup/operation.do", params, callback);
    }

    /*发送短信链接*/
    public RequestHandle sendSms(Object tag, String mobile, long signupId, ApiResultListener callback) {
        // Unlike the overload above, this one uses a Hashtable and sends the id as
        // signupPurchaseId. mobile is optional and left out when null or empty, so a call with
        // only the id is valid.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("signupPurchaseId", String.valueOf(signupId));
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        return get(tag, "/signup/sendSms.do", params, callback);
    }

    public RequestHandle payByCash(Object tag, long signupPurchaseId, long cashAccountId, String cashAccountName, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("cashAccountId", String.valueOf(cashAccountId));
        // cashAccountName is put as given, with no empty check, while both ids are always sent.
        params.put("cashAccountName", cashAccountName);

        return get(tag, "/txpay/charge/payByCash.json", params, callback);
    }

    public RequestHandle getMerchant(Object tag, ApiResultListener callback) {
        // Passes null instead of a map, as getCashAccountList does, so neither adds query
        // parameters of its own.
        return get(tag, "/txpay/charge/merchant.json", null, callback);
    }

    public RequestHandle getCashAccountList(Object tag, ApiResultListener callback) {
        return get(tag, "/cashAccount/list.json", null, callback);
    }

    public RequestHandle signup(Object tag, int signupType, long studentId, String studentName, String mobile, long signupPurchaseId,
                                String totalPrice, String courseInfos, String feeItemDtos, int signupPlatType,
                                ApiResultListener callback) {
        // Only signupType and signupPlatType are always sent. Each other field is skipped when its
        // id is not positive or its string is null or empty. For example, studentId 0 with
        // signupPurchaseId 15 sends signupPurchaseId "15" and no studentId. mobile goes out under
        // studentMobile.
        Hashtable<String, String> params = new Hashtable<>();
        if (studentId > 0L) {
            params.put("studentId", String.valueOf(studentId));
        }
        if (!TextUtils.isEmpty(studentName)) {
            params.put("studentName", studentName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("studentMobile", mobile);
        }
        if (signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        if (!TextUtils.isEmpty(totalPrice)) {
            params.put("totalPrice", totalPrice);
        }
        if (!TextUtils.isEmpty(courseInfos)) {
            params.put("courseInfos", courseInfos);
        }
        if (!TextUtils.isEmpty(feeItemDtos)) {
            params.put("feeItemDtos", feeItemDtos);
        }
        params.put("signupType", String.valueOf(signupType));
        params.put("signupPlatType", String.valueOf(signupPlatType));
        return get(tag, "/signup/signup.do", params, callback);
    }

    public RequestHandle deleteSignup(Object tag, long signupPurchaseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        return get(tag, "/signup/delSignupInfo.do", params, callback);
    }

    /*退款截图*/
    public RequestHandle getRefundPicture(Object tag, long signupPurchaseId, long refundPurchaseId, long courseId, long feeItemId, long userId, ApiResultListener callback) {
        // Both purchase ids and userId are always sent, while courseId and feeItemId are each sent
        // only when positive, so a caller passes zero for the one to leave out.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("refundPurchaseId", String.valueOf(refundPurchaseId));
        if (courseId > 0) {
            params.put("courseId", String.valueOf(courseId));
        }
        if (feeItemId > 0) {
            params.put("feeItemId", String.valueOf(feeItemId));
        }
        params.put("userId", String.valueOf(userId));
        return get(tag, "/kexiao/signup/getRefundPicture.do", params, callback);
    }

    /*判断收款是否成功*/
    public RequestHandle isPurchaseSuccess(Object tag, long signupPurchaseId, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        return get(tag, "/txpay/charge/isPurchaseSuccess.json", params, callback);
    }

    /**
     * chargePrice is a long sent as totalPrice in plain digits, so 1500 becomes "1500" with no
     * decimal point, unlike the double amounts in addCourseInfo and the quit confirmations.
     */
    public RequestHandle quickPay(Object tag, long chargePrice, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("totalPrice", String.valueOf(chargePrice));
        params.put("clientType", "2");
        return get(tag, "/signup/quickPay.json", params, callback);
    }

    public RequestHandle recharge(Object tag, long entityId, String entityName, String entityMobile,
                                  long chargePrice, long signupPurchaseId, int signupPlatType, ApiResultListener callback) {
        // totalPrice and signupPlatType are always sent. The student fields follow the same skip
        // rules as signup and use the same studentId, studentName and studentMobile keys.
        Hashtable<String, String> params = new Hashtable<>();
        if (entityId > 0) {
            params.put("studentId", String.valueOf(entityId));
        }
        if (!TextUtils.isEmpty(entityName)) {
            params.put("studentName", entityName);
        }
        if (!TextUtils.isEmpty(entityMobile)) {
            params.put("studentMobile", entityMobile);
        }
        params.put("totalPrice", String.valueOf(chargePrice));
        if (signupPurchaseId > 0) {
            // signupPurchaseId is sent under quickChargePurchaseId, and only when positive.
            params.put("quickChargePurchaseId", String.valueOf(signupPurchaseId));
        }
        params.put("signupPlatType", String.valueOf(signupPlatType));
        return get(tag, "/signup/recharge.do", params, callback);
    }

    public RequestHandle addOrgSignupStorage(Object tag, long storageId, String createOrgStorage, String delStorage, String remark, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // storageId is sent as signupPurchaseId. Null or empty strings become "", so the
        // storageIds, delIds and remark keys are always present and no null reaches the Hashtable.
        params.put("signupPurchaseId", String.valueOf(storageId));
        params.put("storageIds", TextUtils.isEmpty(createOrgStorage) ? "" : createOrgStorage);
        params.put("delIds", TextUtils.isEmpty(delStorage) ? "" : delStorage);
        params.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
        return get(tag, "/signup/addOrgSignupStorage.do", params, callback);
    }

    public RequestHandle getPayPicture(Object tag, long signupPurchaseId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        return get(tag, "/signup/getPayPicture.do", params, callback);
    }

    /*添加课消信息*/
    public RequestHandle addCourseInfo(Object tag, long courseId, TXModelConst.ChargeType chargeType, double chargePrice,
                                       int maxStudentNum, int attendClassCount, ApiResultListener callback) {
        // chargeType is sent as its getValue() result. chargePrice is a double, so String.valueOf
        // gives "100.0" for 100 and scientific notation such as "1.0E7" from ten million up.
        // maxStudentNum goes out as maxStudent and attendClassCount as totalLessons.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("chargeType", String.valueOf(chargeType.getValue()));
        params.put("coursePrice", String.valueOf(chargePrice));
        params.put("maxStudent", String.valueOf(maxStudentNum));
        params.put("totalLessons", String.valueOf(attendClassCount));
        return get(tag, "/kexiao/signup/addCourseInfo.do", params, callback);
    }

    public RequestHandle applyQuitClass(Object tag, long signupPurchaseId, long courseId, long userId, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        // signupPurchaseId is sent only when positive, while courseId and userId are always sent.
        if (signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        params.put("courseId", String.valueOf(courseId));
        params.put("userId", String.valueOf(userId));
        return get(tag, "/studentPay/applyQuitClass.do", params, callback);
    }

    public RequestHandle applyQuitFee(Object tag, long signupPurchaseId, long feeItemId, long userId, ApiResultListener callback) {
        // Has the same shape as applyQuitClass, with feeItemId in place of courseId and a
        // Hashtable in place of the HashMap.
        Hashtable<String, String> params = new Hashtable<>();
        if (signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        params.put("feeItemId", String.valueOf(feeItemId));
        params.put("userId", String.valueOf(userId));
        return get(tag, "/studentPay/applyQuitFee.do", params, callback);
    }

    public RequestHandle getQuitClassDetail(Object tag, long signupPurchaseId, long refundPid, long courseId, long userId, ApiResultListener callback) {
        // refundPid is sent as refundPurchaseId, and all four ids always go out, even when zero.
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("refundPurchaseId", String.valueOf(refundPid));
        params.put("courseId", String.valueOf(courseId));
        params.put("userId", String.valueOf(userId));
        return get(tag, "/studentPay/detailQuitClass.do", params, callback);
    }

    public RequestHandle getQuitFeeDetail(Object tag, long signupPurchaseId, long refundPid, long feeItemId, long userId, ApiResultListener callback) {
        // Mirrors getQuitClassDetail, with feeItemId replacing courseId.
        HashMap<String, String> params = new HashMap<>();
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("refundPurchaseId", String.valueOf(refundPid));
        params.put("feeItemId", String.valueOf(feeItemId));
        params.put("userId", String.valueOf(userId));
        return get(tag, "/studentPay/detailQuitFee.do", params, callback);
    }

    /*确认退出班级*/
    public RequestHandle confirmQuitClass(Object tag, long signupPurchaseId, long courseId, long userId,
                                          double refundMoney, int refundType, String chargeCourseInstanceDesc, String imageUrls,
                                          ApiResultListener callback) {
        // signupPurchaseId and userId are left out unless positive, while courseId, refundMoney
        // and refundType are always sent. refundMoney is a double, so 50 becomes "50.0".
        // chargeCourseInstanceDesc is sent as remark and imageUrls as storageIds, each left out
        // when null or empty.
        Map<String, String> params = new HashMap<>();
        if (signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        params.put("courseId", String.valueOf(courseId));
        if (userId > 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("refundMoney", String.valueOf(refundMoney));
        params.put("refundType", String.valueOf(refundType));
        if (!TextUtils.isEmpty(chargeCourseInstanceDesc)) {
            params.put("remark", chargeCourseInstanceDesc);
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            params.put("storageIds", imageUrls);
        }
        return get(tag, "/studentPay/confirmQuitClass.do", params, callback);
    }

    public RequestHandle confirmQuitFee(Object tag, long signupPurchaseId, long feeItemId, long userId,
                                        double refundMoney, int refundType, int zyPurchaseId,
                                        String chargeCourseInstanceDesc, String delIds, String imageUrls, ApiResultListener callback) {
        // Logs the remark and storage values before the map is built, including when they are null
        // or empty.
        LogUtils.logInfo("remark = " + chargeCourseInstanceDesc);
        LogUtils.logInfo("storageUrls = " + imageUrls);
        Map<String, String> params = new HashMap<>();
        if (signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        params.put("feeItemId", String.valueOf(feeItemId));
        if (userId > 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("refundMoney", String.valueOf(refundMoney));
        params.put("refundType", String.valueOf(refundType));
        // The int zyPurchaseId is sent under the key curRefundCount.
        params.put("curRefundCount", String.valueOf(zyPurchaseId));
        if (!TextUtils.isEmpty(chargeCourseInstanceDesc)) {
            params.put("remark", chargeCourseInstanceDesc);
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            // imageUrls goes out as storageUrls here, not as storageIds as in confirmQuitClass,
            // and delIds is a further optional key skipped when null or empty.
            params.put("storageUrls", imageUrls);
        }
        if (!TextUtils.isEmpty(delIds)) {
            params.put("delIds", delIds);
        }
        return get(tag, "/studentPay/confirmQuitFee.do", params, callback);
    }

    public RequestHandle combinePay(Object tag, long signupPurchaseId, long platAccountBalance, long balanceCharge, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        // platAccountBalance is sent as balancePrice and balanceCharge as payPrice. All three
        // values are longs, always included and written as plain digits.
        params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        params.put("balancePrice", String.valueOf(platAccountBalance));
        params.put("payPrice", String.valueOf(balanceCharge));
        return get(tag, "/txpay/charge/combinePay.json", params, callback);
    }
}
