/*
 * Static helpers that each turn the given campus context into campus info with
 * CampusUtils.toCampusInfo and forward to a service from ServiceLocator, keeping no state. Each
 * helper's effect is the service call it makes: for example, removeItem opens the student's
 * consult detail, deleteRecord opens the student's class list, restoreRecord opens the student
 * detail and updateStatus opens the mini-campus home.
 */
package unnamed;

import android.app.Activity;

public class ManagerFacade {
  public static void sendTask(BaseTitleActivity config, long studentId, String studentName, String studentPhone) {
    // Delegates with a null remark, so both entry points reach the same callPhone call.
    sendTaskWithRemark(config, studentId, studentName, studentPhone, null);
  }

  public static void sendTaskWithRemark(BaseTitleActivity config, long studentId, String studentName, String studentPhone, String remark) {
    // The activity is both the caller passed to callPhone and the source of campus info; the fixed
    // 0L fills the parameter ahead of the student id.
    ServiceLocator.getMessageService().callPhone(config, CampusUtils.toCampusInfo(config), 0L, studentId, studentName, studentPhone, remark);
  }

  public static void sendTaskForStudent(CampusContext config, long studentId, String studentName, String studentPhone, String remark) {
    ServiceLocator.getAutoMessageService().sendTask(CampusUtils.toCampusInfo(config), studentId, studentName, studentPhone, remark);
  }

  public static void addListener(CampusContext config, CrmBus.BindCallback listener) {
    ServiceLocator.getMessageService().queryWeixinBind(CampusUtils.toCampusInfo(config), listener);
  }

  public static void startWechatBind(CampusContext config) {
    ServiceLocator.getMessageService().openWeChatHelper(CampusUtils.toCampusInfo(config));
  }

  public static void openSelector(Activity activity, CampusContext config, int requestCode) {
    ServiceLocator.getMessageService().selectWorkmateForStudent(activity, CampusUtils.toCampusInfo(config), requestCode);
  }

  public static void removeItem(CampusContext config, long studentId) {
    ServiceLocator.getMessageService().openConsultDetail(CampusUtils.toCampusInfo(config), studentId);
  }

  public static void updateStatus(CampusContext config, String type, boolean isOpen) {
    ServiceLocator.getMiniCampusService().openHome(CampusUtils.toCampusInfo(config), type, isOpen);
  }

  public static void deleteRecord(CampusContext campusContext, long id) {
    ServiceLocator.getMessageService().openStudentClassList(CampusUtils.toCampusInfo(campusContext), id);
  }

  public static void restoreRecord(CampusContext campusContext, long id) {
    ServiceLocator.getMessageService().openStudentDetail(CampusUtils.toCampusInfo(campusContext), id);
  }

  public static void clearCache(CampusContext campusContext) {
    // Makes the same openWeChatHelper call as startWechatBind.
    ServiceLocator.getMessageService().openWeChatHelper(CampusUtils.toCampusInfo(campusContext));
  }

  public static void reportEvent(CampusContext campusContext, int eventId, String description) {
    ServiceLocator.getBridgeProvider().reportEvent(CampusUtils.toCampusInfo(campusContext), eventId, description);
  }
}
