package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

/**
 * What the recharge screen (TXEEnrollRechargeSettingActivity) asks of EnrollPaymentPresenter: it
 * takes the student, price and backup, then signs up (refreshStudents), stores the notice, sends
 * the custom fields and confirms.
 */
public interface EnrollPaymentContract extends PresenterLifecycle {

  void setLoading(boolean loading);

  void getBackUpList();

  void showPayInfo(TXEStudentInfoInCampusGroupModel model, double price, long courseId);

  void showConfirm(TXEEnrollSignupModel model);

  void showSignupResult(TXEEnrollSignupModel model);

  void refreshStudents();

  void showError(String error);

  double getPrice();

  TXEEnrollBakUpModel getBackUpModel();

  void showBackUpInfo(TXEEnrollBakUpModel model);

  void showSignupDetail(TXEEnrollSignupModel model);
}
