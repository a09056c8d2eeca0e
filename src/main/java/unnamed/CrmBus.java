/*
 * Declares the calls other modules make into the CRM module: opening its screens, picking
 * students, classes, workmates or fans, placing a call, posting a CRM event and checking WeChat
 * binding. Every call takes a ReportContext. The pickers and openAddStudent also take the Activity
 * to start from and a request code. queryWeixinBind answers later through BindCallback instead of
 * returning a value.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * The CRM module's entry points, reached through ServiceLocator and implemented by CrmBusImpl.
 */
public interface CrmBus {

    /**
     * starStuNo may be null, as may starNo in selectClass and openId in selectFans.
     */
    void selectStudent(Activity activity, ReportContext ctx, @Nullable String starStuNo, int requestCode);

    void queryWeixinBind(ReportContext ctx, BindCallback callback);

    void openStudentHome(ReportContext ctx);

    void openAddFollowUpRecord(ReportContext ctx);

    void selectWorkmateForStudent(Activity activity, ReportContext ctx, int requestCode);

    /**
     * Works like selectWorkmateForStudent, but for the lead with the given id.
     */
    void selectWorkmateForLead(Activity activity, ReportContext ctx, long leadId, int requestCode);

    void openRecruitStudentHome(ReportContext ctx);

    void openStudentClassList(ReportContext ctx, long studentId);

    void selectClass(Activity activity, ReportContext ctx, @Nullable String starNo, int requestCode);

    void openAddStudent(Activity activity, ReportContext ctx, int requestCode);

    void openConsultDetail(ReportContext ctx, long consultId);

    void callPhone(FragmentActivity activity, ReportContext ctx, long roleId, long roleType, String name, String phone, String remark);

    void openToDoHome(ReportContext ctx);

    void openConsultList(ReportContext ctx, int tabType, long beginTime, long endTime);

    void openWeChatHelper(ReportContext ctx);

    void openConsultHome(ReportContext ctx);

    void openBatchLeadList(ReportContext ctx, String phonePool, String batchNo);

    void postEvent(ReportContext ctx, String value);

    void openAddToDo(ReportContext ctx);

    /**
     * Opens lead editing with the chat's identity fields, passed through as given.
     */
    void openLeadEditForIM(Activity activity, ReportContext ctx, String crmUid, String name, int genderCode, long chatId, int csType, String csBizLine, int originId);

    void openStudentDetail(ReportContext ctx, long studentId);

    void openToDoDetail(ReportContext ctx, long backlogId);

    void selectFans(Activity activity, ReportContext ctx, @Nullable String openId, int requestCode);

    /**
     * Asks the user to bind a phone before the org QR code can be shown.
     */
    void flushSession(ReportContext ctx);

    /**
     * Result of queryWeixinBind: whether the campus's WeChat account is bound, with its invite
     * poster when bound, or the failed request's code and message.
     */
    interface BindCallback {
        void onResult(boolean isBind, String invitePosterUrl);

        void onError(long code, String message);
    }
}
