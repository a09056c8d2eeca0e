/*
 * Implements the CRM entry points that other modules call through CrmBus, mostly by starting a CRM
 * activity for a campus. Nearly every method first rejects a missing activity or context through
 * isContextNull, logging under one tag and returning with no error to the caller. Otherwise it
 * converts the ReportContext with CampusUtils.fromCampusInfo and hands the result to the screen's
 * static starter. queryWeixinBind instead runs an asynchronous request and reports through a
 * BindCallback, postEvent publishes an event without any check, and flushSession only logs.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinBindInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseClassActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseFansActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.choose.TXCChooseStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.dashboard.TXRecruitStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCBatchLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.TXCLeadListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXAddEditStudentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXClassListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCAddToDoActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoMainAcitivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinHelperActivity;

public class CrmBusImpl implements CrmBus {

    /**
     * Static, so one object is shared by every instance; it is passed as the first argument of the
     * bind-info request in queryWeixinBind.
     */
    public static final Object lock = new Object();

    @Override
    public void selectStudent(Activity activity, ReportContext ctx, @Nullable String starStuNo, int requestCode) {
        // Both checks run before CampusUtils.fromCampusInfo, so it only ever receives a ctx whose
        // context is set; the one log line also covers a missing context.
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "selectStudent activity == null");
            return;
        }
        // starStuNo may be null and is passed on unchanged, together with requestCode.
        TXCChooseStudentActivity.start(activity, CampusUtils.fromCampusInfo(ctx), starStuNo, requestCode);
    }

    @Override
    public void queryWeixinBind(ReportContext ctx, final BindCallback callback) {
        // With a null callback or a missing context nothing is requested and nothing is reported,
        // so the caller gets no reply at all.
        if (callback != null && !isContextNull(ctx)) {
            // The student manager is looked up on each call from the campus built out of ctx.
            PresenterFactory.getInstance(CampusUtils.fromCampusInfo(ctx))
                    .getStudentManager()
                    .getWeixinBindInfo(lock, new ServiceDataRequester.ModelCallback<TXWeixinBindInfoModel>() {
                        @Override
                        public void onModelResult(RequestResult response, TXWeixinBindInfoModel model, Object data) {
                            // Success needs both code 0 and a model; a code-0 response with a null
                            // model goes to onError with code 0. The poster URL is read only when
                            // bound, so an unbound result is false with a null URL and info is
                            // never touched.
                            if (0 == response.code && model != null) {
                                callback.onResult(model.isBind(), model.isBind() ? model.info.invitePosterUrl : null);
                            } else {
                                callback.onError(response.code, response.message);
                            }
                        }
                    });
        }
    }

    @Override
    public void openStudentHome(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openStudentHome txBusContext == null");
            return;
        }
        // There is no activity argument here, so the screen is started from the campus alone and
        // only the context is checked.
        TXMainListActivity.start(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openAddFollowUpRecord(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openAddFollowUpRecord txBusContext == null");
            return;
        }
        // The quick-enter starter is used, and it takes nothing beyond the campus.
        TXCAddEditCommentActivity.startQuickEnter(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void selectWorkmateForStudent(Activity activity, ReportContext ctx, int requestCode) {
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "selectWorkmateForStudent activity == null");
            return;
        }
        // Uses the student account source with -1 in the id slot, where selectWorkmateForLead
        // passes the lead's id with the clue source.
        TXWorkmateActivity.startForConsulter(activity, CampusUtils.fromCampusInfo(ctx), TXCrmModelConst.AccountSource.STUDENT, -1, requestCode);
    }

    @Override
    public void selectWorkmateForLead(Activity activity, ReportContext ctx, long leadId, int requestCode) {
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "selectWorkmateForLead activity == null");
            return;
        }
        TXWorkmateActivity.startForConsulter(activity, CampusUtils.fromCampusInfo(ctx), TXCrmModelConst.AccountSource.CLUE, leadId, requestCode);
    }

    @Override
    public void openRecruitStudentHome(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openRecruitStudentHome txBusContext == null");
            return;
        }
        TXRecruitStudentActivity.launch(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openStudentClassList(ReportContext ctx, long studentId) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openStudentClassList activity == null");
            return;
        }
        // studentId is passed through without the positive check that openStudentDetail applies.
        TXClassListActivity.start(CampusUtils.fromCampusInfo(ctx), studentId);
    }

    @Override
    public void selectClass(Activity activity, ReportContext ctx, @Nullable String starNo, int requestCode) {
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "selectClass activity == null");
            return;
        }
        TXCChooseClassActivity.start(activity, CampusUtils.fromCampusInfo(ctx), starNo, requestCode);
    }

    @Override
    public void openAddStudent(Activity activity, ReportContext ctx, int requestCode) {
        // A null ctx or a null campus counts as missing here, like the activity.
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openAddStudent activity == null");
            return;
        }
        TXAddEditStudentActivity.startAddForResult(activity, CampusUtils.fromCampusInfo(ctx), requestCode);
    }

    @Override
    public void openConsultDetail(ReportContext ctx, long consultId) {
        if (isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openConsultDetail txBusContext == null");
            return;
        }
        // Runs after the context check; zero and negative ids are logged and dropped without
        // opening the screen.
        if (consultId <= 0) {
            LogUtils.logDebug("TXCBusImpl", "invalid consultId for openConsultDetail");
            return;
        }
        TXCLeadDetailActivity.start(CampusUtils.fromCampusInfo(ctx), consultId);
    }

    @Override
    public void callPhone(FragmentActivity activity, ReportContext ctx, long roleId, long roleType, String name, String phone, String remark) {
        if(activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "callPhone activity == null");
            return;
        }
        // Needs a FragmentActivity rather than an Activity; every argument after the campus goes
        // through unchanged, with no check on the phone or the name.
        ClueCallHelper.showCallOptions(activity, CampusUtils.fromCampusInfo(ctx), roleId, roleType, name, phone, remark);
    }

    @Override
    public void openToDoHome(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openToDoHome txBusContext == null");
            return;
        }
        TXCToDoMainAcitivity.start(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openConsultList(ReportContext ctx, int tabType, long beginTime, long endTime) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openConsultList txBusContext == null");
            return;
        }
        // tabType and the time range go to launchWithSelection unchecked; openConsultHome uses
        // launch on the same activity with no such arguments.
        TXCLeadListActivity.launchWithSelection(CampusUtils.fromCampusInfo(ctx), tabType, beginTime, endTime);
    }

    @Override
    public void openWeChatHelper(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openWeChatHelper txBusContext == null");
            return;
        }
        TXWeixinHelperActivity.start(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openConsultHome(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openConsultHome txBusContext == null");
            return;
        }
        TXCLeadListActivity.launch(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openBatchLeadList(ReportContext ctx, String phonePool, String batchNo) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openBatchLeadList activity == null");
            return;
        }
        // phonePool and batchNo go through unchecked, so null or empty values reach the batch list
        // as they are.
        TXCBatchLeadListActivity.Launcher.launch(CampusUtils.fromCampusInfo(ctx), phonePool, batchNo);
    }

    @Override
    public void postEvent(ReportContext ctx, String value) {
        // ctx is neither checked nor used: the event is built and posted through EventUtils even
        // when ctx is null, and value may be null.
        CrmEvent e = new CrmEvent();
        e.value = value;
        EventUtils.postEvent(e);
    }

    @Override
    public void openAddToDo(ReportContext ctx) {
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openAddToDo txBusContext == null");
            return;
        }
        TXCAddToDoActivity.startNew(CampusUtils.fromCampusInfo(ctx));
    }

    @Override
    public void openLeadEditForIM(Activity activity, ReportContext ctx, String crmUid, String name, int genderCode, long chatId, int csType, String csBizLine, int originId) {
        if (activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openLeadEditForIM activity == null");
            return;
        }
        // All IM fields are forwarded unchanged; none of them, crmUid included, is validated here.
        TXCLeadAddEditActivity.startAddFromIm(
                activity,
                CampusUtils.fromCampusInfo(ctx),
                crmUid,
                name,
                genderCode,
                chatId,
                csType,
                csBizLine,
                originId);
    }

    @Override
    public void openStudentDetail(ReportContext ctx, long studentId) {
        // A null ctx or a ctx with a null campus is rejected here.
        if(isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openStudentDetail txBusContext == null");
            return;
        }
        if (studentId <= 0) {
            LogUtils.logDebug("TXCBusImpl", "invalid studentId for openStudentDetail");
            return;
        }
        TXStudentInfoActivity.start(CampusUtils.fromCampusInfo(ctx), studentId);
    }

    @Override
    public void openToDoDetail(ReportContext ctx, long backlogId) {
        if (isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "openToDoDetail txBusContext == null");
            return;
        }
        // Same order as openConsultDetail and openStudentDetail: the context check first, then ids
        // of zero or below are rejected.
        if (backlogId <= 0) {
            LogUtils.logDebug("TXCBusImpl", "invalid backlogId for openToDoDetail");
            return;
        }
        TXCToDoDetailActivity.start(CampusUtils.fromCampusInfo(ctx), backlogId);
    }

    @Override
    public void selectFans(Activity activity, ReportContext ctx, @Nullable String openId, int requestCode) {
        if (activity == null || isContextNull(ctx)) {
            LogUtils.logDebug("TXCBusImpl", "selectFans activity == null");
            return;
        }
        // openId may be null and is forwarded as given.
        TXCChooseFansActivity.start(activity, CampusUtils.fromCampusInfo(ctx), openId, requestCode);
    }

    /**
     * No CRM screen binds a phone, so the request is only logged.
     */
    @Override
    public void flushSession(ReportContext ctx) {
        LogUtils.logDebug("TXCBusImpl", "flushSession (bind phone)");
    }

    /**
     * True for a null ctx or a ctx whose context field is null; final, so subclasses cannot change
     * the check that every guarded method relies on.
     */
    public final boolean isContextNull(ReportContext ctx) {
        return ctx == null || ctx.context == null;
    }
}
