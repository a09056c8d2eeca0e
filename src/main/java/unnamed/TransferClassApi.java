/*
 * Sends class-transfer queries to a host chosen by deployment environment. Each method collects
 * its positive numeric ids into a Hashtable of string params. It then passes them, with a fixed
 * path, to the inherited get and returns its RequestHandle. Ids of zero or below are left out of
 * the params rather than sent.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Hashtable;

public class TransferClassApi extends TXAbsBaseApi {


    public TransferClassApi(CampusContext campus) {
        super(campus);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Beta and online map to their own https hosts; every other environment type falls to the
        // http test host.
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-zj.api.example";
            case TYPE_ONLINE:
                return "https://zj.api.example";
            default:
                return "http://test-zj.api.example";
        }
    }

    /**
     * 校验更换班级
     */
    public RequestHandle checkTransferClass(Object tag, long studentId, long classId, ApiResultListener callback){

        Hashtable<String, String> params = new Hashtable<>();
        // With studentId 0 and classId 42, the params hold just classId=42.
        if(studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
        }
        if(classId > 0) {
            params.put("classId", String.valueOf(classId));
        }
        return this.get(tag, "/transfer/class/check.json", params, callback);
    }


    /**
     * 获取更换班级详情
     */
    public RequestHandle getTransferClassDetail(Object tag, long transferClassNumber, long outSignupPurchaseId, long inSignupPurchaseId, ApiResultListener callback){

        Hashtable<String, String> params = new Hashtable<>();
        // Any mix of the three ids may be sent; with all three at zero or below, the request
        // carries no params.
        if(transferClassNumber > 0) {
            params.put("transferClassNumber", String.valueOf(transferClassNumber));
        }
        if(outSignupPurchaseId > 0) {
            params.put("outSignupPurchaseId", String.valueOf(outSignupPurchaseId));
        }

        if(inSignupPurchaseId > 0) {
            params.put("inSignupPurchaseId", String.valueOf(inSignupPurchaseId));
        }
        return this.get(tag, "/transfer/class/detail.json", params, callback);
    }

    /**
     * 调整班级中剩余课和订单
     */
    public RequestHandle getTransferOrderAndLessons(Object tag, long classId, long studentId, ApiResultListener callback){

        Hashtable<String, String> params = new Hashtable<>();
        if(classId > 0) {
            params.put("classId", String.valueOf(classId));
        }
        if(studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
        }

        // The path differs from the other methods, but the params follow the same rule: only
        // positive classId and studentId are sent.
        return this.get(tag, "/transfer/class/orderAndLessonList.json", params, callback);
    }

    /**
     * 获取更换班级记录列表
     */
    public RequestHandle getTransferClassList(Object tag, long signupPurchaseId, long classId, ApiResultListener callback){

        Hashtable<String, String> params = new Hashtable<>();
        if(signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        if(classId > 0) {
            params.put("classId", String.valueOf(classId));
        }
        return this.get(tag, "/transfer/class/list.json", params, callback);
    }

    /**
     * 单独退剩余课程
     */
    public RequestHandle refundTransferClass(Object tag, long signupPurchaseId, TXErpModelConst.EnrollRefundType refundType, ApiResultListener callback){

        Hashtable<String, String> params = new Hashtable<>();
        if(signupPurchaseId > 0) {
            params.put("signupPurchaseId", String.valueOf(signupPurchaseId));
        }
        // refundType is always sent, as the string form of getValue(); a null refundType throws
        // NullPointerException here before any request is made.
        params.put("refundType", String.valueOf(refundType.getValue()));
        return this.get(tag, "/transfer/class/refund.json", params, callback);
    }

}
