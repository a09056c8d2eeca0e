/*
 * Builds the request parameters for the sign-up flow's course, fee, custom-field, coupon and order
 * endpoints. Each method hands its parameters to the inherited get along with the caller's tag and
 * listener, and returns the resulting RequestHandle. Every method fills a fresh HashMap, so calls
 * share no state. The coupon, price-calculation and order-creation calls all send the caller's
 * orderKey under the same key. The custom-field read and write both identify the sign-up by
 * signupPurchaseId.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignUpRemarkModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.HashMap;
import java.util.List;

public class ErpSignUpApi extends ApiRequestBase {

  public ErpSignUpApi(CampusContext context) {
    super(context);
  }

  @Override
  public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
    // Returns the parent's URL for the same environment with "/course" appended, so a parent URL
    // ending in "/api" becomes one ending in "/api/course".
    return super.getBaseUrl(environmentType) + "/course";
  }

  /**
   * 获取选课列表
   *
   * @param id 活动id
   */
  public RequestHandle getCourseList(Object tag, long id, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // The activity id goes under the plain key "id"; getAttrList uses the same key for an
    // enrollment id.
    params.put("id", id);
    return get(tag, "/activity/course/list", params, callback);
  }

  /**
   * 报名的属性列表
   */
  public RequestHandle getAttrList(Object tag, long enrollId, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("id", enrollId);
    return get(tag, "/signup/attr/list", params, callback);
  }

  /**
   * 报名优惠券的价格计算
   *
   * @param orderKey       订单ID
   * @param requestTime    当前时间
   * @param couponUserId   优惠券ID
   */
  public RequestHandle calculateCouponPrice(Object tag, String orderKey, long requestTime, long couponUserId, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("orderKey", orderKey);
    params.put("requestTime", requestTime);
    // The couponUserId argument is sent under the key "couponStudentId", the same key
    // calculateOrder uses for its couponId.
    params.put("couponStudentId", couponUserId);
    return get(tag, "/signup/coupon/appCalculate", params, callback);
  }

  /**
   * 获取报名选课列表
   *
   * @param page      页数
   * @param key       搜索关键词
   * @param studentId 学员id
   */
  public RequestHandle getCoursePage(Object tag, int page, String key, long studentId, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // Passes the page number and a page size of 30 to putPageParams; getFeePage uses 20 instead.
    putPageParams(params, page, 30);
    params.put("searchKey", key);
    params.put("studentId", studentId);
    return get(tag, "/course/appSignup/page", params, callback);
  }

  /**
   * 获取资费列表
   *
   * @param page 页数
   * @param key  搜索关键词
   */
  public RequestHandle getFeePage(Object tag, int page, String key, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // Fee pages are 20 items, unlike the 30 of getCoursePage.
    putPageParams(params, page, 20);
    params.put("searchKey", key);
    return get(tag, "/fee/appSignup/page", params, callback);
  }

  /**
   * 获取报名自定义字段
   *
   * @param signUpId 报名id
   * @param type     模块id
   */
  public RequestHandle getSignupField(Object tag, long signUpId, TXErpModelConst.FieldSubModuleId type, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // The sign-up id is sent only when positive, so an id of 0 or less asks for the fields by
    // subModuleId alone.
    if (signUpId > 0) {
      params.put("signupPurchaseId", signUpId);
    }
    // Sends type.getValue() rather than the enum constant, so a null type throws here before any
    // request is made.
    params.put("subModuleId", type.getValue());
    return get(tag, "/signup/getField", params, callback);
  }

  /**
   * 获取报名拥有的优惠券
   *
   * @param orderKey 订单ID
   */
  public RequestHandle getCouponList(Object tag, String orderKey, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("orderKey", orderKey);
    return get(tag, "/order/appCoupon/list", params, callback);
  }

  /**
   * 计算报名价格
   *
   * @param orderKey         订单ID
   * @param timeStamp        当前时间
   * @param signupCourseList 选中的课程
   * @param signupFeeList    选中的资费
   * @param studentId        学员id
   * @param curCampusFlag    是否当前校区
   * @param singupCoursePrice 报名总价
   * @param singupTotalPrice 报名优惠后总价
   */
  public RequestHandle calculateOrder(Object tag, String orderKey, long timeStamp, List<TXESignUpCourseModel> signupCourseList,
                                      List<TXESignUpExtraFeeModel> signupFeeList, long studentId, boolean curCampusFlag,
                                      long singupCoursePrice, long singupTotalPrice, Long couponId, ApiResultListener callback) {

    HashMap<String, Object> params = new HashMap<>();
    params.put("orderKey", orderKey);
    params.put("requestTime", timeStamp);
    // The course and fee lists are stored in the map as the list objects themselves; how they are
    // encoded is decided by get.
    params.put("courseItemList", signupCourseList);
    params.put("feeItemList", signupFeeList);
    params.put("studentId", studentId);
    params.put("curCampus", curCampusFlag);
    params.put("orderPrice", singupCoursePrice);
    params.put("totalPayPrice", singupTotalPrice);
    // couponId is boxed and stored as given, so a null couponId leaves a null value under
    // couponStudentId; the two prices go under orderPrice and totalPayPrice.
    params.put("couponStudentId", couponId);

    return get(tag, "/order/calculate", params, callback);
  }

  /**
   * 取消报名
   *
   * @param signupPurchaseId 报名ID
   */
  public RequestHandle cancelSignup(Object tag, long signupPurchaseId, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // Cancelling needs only signupPurchaseId, with no orderKey.
    params.put("signupPurchaseId", signupPurchaseId);
    return get(tag, "/signup/appCancel", params, callback);
  }

  /**
   * 创建报名订单
   *
   * @param orderKey       订单ID
   * @param orderFieldList 订单自定义字段
   * @param remark         订单备注
   * @param signupPurchaseId 报名ID
   * @param orderType      订单类型
   * @param singupTotalPrice 报名优惠后总价
   */
  public RequestHandle createOrder(Object tag, String orderKey, List<TXCustomFieldsModel.Field> orderFieldList,
                                   TXESignUpRemarkModel remark, long signupPurchaseId, TXErpModelConst.OrderType orderType,
                                   long singupTotalPrice, ApiResultListener callback) {

    HashMap<String, Object> params = new HashMap<>();
    params.put("orderKey", orderKey);
    params.put("fieldValueDTOList", orderFieldList);
    // The remark goes under the key spelled "orderRemakeDTO"; changing the spelling changes the
    // parameter name sent.
    params.put("orderRemakeDTO", remark);
    params.put("signupPurchaseId", signupPurchaseId);
    // sourceType is always 0 for orders created here, and orderType is sent as its getValue result
    // under transferClassOrder, so a null orderType throws.
    params.put("sourceType", 0);
    params.put("transferClassOrder", orderType.getValue());
    params.put("totalPayPrice", singupTotalPrice);

    return get(tag, "/order/app/create", params, callback);
  }

  /**
   * 更新报名自定义字段
   *
   * @param signupPurchaseId 报名id
   * @param fieldList        自定义字段
   */
  public RequestHandle updateSignupField(Object tag, long signupPurchaseId, List<TXCustomFieldsModel.SendField> fieldList, ApiResultListener callback) {
    HashMap<String, Object> params = new HashMap<>();
    // SendField items go under the same "fieldValueDTOList" key that createOrder uses for its
    // Field items.
    params.put("signupPurchaseId", signupPurchaseId);
    params.put("fieldValueDTOList", fieldList);
    return get(tag, "/signup/updateField", params, callback);
  }
}
