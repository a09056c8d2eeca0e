/*
 * Presenter side of the recharge screen. It keeps the student, price and backup state between
 * calls, and lets the view read the price limit and the backup model.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

/**
 * What the recharge screen (TXEEnrollRechargeSettingActivity) asks of EnrollPaymentPresenter: it
 * takes the student, price and backup, then signs up, stores the notice, sends the custom fields
 * and opens the signup.
 */
public interface EnrollPaymentContract extends PresenterLifecycle {

  /** @param showPrompt whether to prompt for the fields once they are loaded */
  void loadCustomFields(boolean showPrompt);

  void loadBackUp();

  /**
   * Gives the presenter the student, price and purchase id it works with.
   */
  void setPayInfo(TXEStudentInfoInCampusGroupModel student, double price, long purchaseId);

  /** Opens the signup's edit screen when it is complete, else its detail. */
  void openSignup(TXEEnrollSignupModel signup);

  void sendCustomFields(TXEEnrollSignupModel signup);

  void signup();

  /** Checks and keeps the typed price, then goes on to the custom fields or the signup. */
  void submitPrice(String price);

  double getMaxPrice();

  TXEEnrollBakUpModel getBackUpModel();

  void setBackUp(TXEEnrollBakUpModel backUp);

  void saveNotice(TXEEnrollSignupModel signup);
}
