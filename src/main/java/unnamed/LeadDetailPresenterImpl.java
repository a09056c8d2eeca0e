/*
 * Drives the detail screen for one sales lead. It keeps the lead id, the allocation status, the
 * invalid flag and the last fetched TXCLeadDetailModel, and answers the view's many can/has
 * queries from these plus account permissions. loadLeadDetail is the only place that replaces the
 * cached model. Action methods call a service, patch the cached model on success, post a
 * LeadDetailHolder event and call view.onLeadLoaded; push, pull, restore and markInvalid then
 * reload quietly. The constructor registers for events through init, destroy must later
 * unregister, and most actions do nothing until a detail has loaded.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadDetailModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.List;

public class LeadDetailPresenterImpl implements LeadDetailContract {

    /**
     * Screen being driven; every service callback returns early when it is null or no longer
     * active.
     */
    private LeadDetailView view;

    /**
     * Supplies queryById for pushLead and queryBetween for transferLead; every other call goes
     * through leadService.
     */
    private CrmConsultApi staffService;
    private LeadCacheRepository leadService;

    /**
     * Starts as the constructor value, but a successful load can replace it with a different
     * positive id from the server.
     */
    private long leadId;
    /**
     * Allocation status read by isHeld (1 or 2) and isInPool (3); it changes only where assigned
     * explicitly, not whenever leadDetail.allocateStatus is patched.
     */
    private int leadStatus;
    private boolean invalid;
    /**
     * Null until the first successful load, so most actions return early and most can* queries
     * answer false before then.
     */
    private TXCLeadDetailModel leadDetail;

    /**
     * True from the start of loadLeadDetail until its callback runs; the ReloadEvent handler reads
     * it so it does not start a second load.
     */
    private boolean refreshing;
    /**
     * Only the latest detail request is tracked here; list and update requests get no handle.
     */
    private RequestHandle pendingRequest;
    /**
     * Passed as the first argument to every service call in this class; destroy sets it to null.
     */
    private Object requestLock = new Object();

    /**
     * isHeld, isInPool and isInvalid answer from the status and flag given here until a detail
     * arrives; the view receives this presenter before init registers it for events.
     */
    public LeadDetailPresenterImpl(LeadDetailView view, long leadId, int leadStatus, boolean invalid) {
        this.refreshing = false;
        this.view = view;
        this.leadId = leadId;
        this.leadStatus = leadStatus;
        this.invalid = invalid;
        view.setPresenter(this);
        leadService = PresenterFactory.getInstance(view.getTxContext()).getReportManager();
        staffService = PresenterFactory.getInstance(view.getTxContext()).getClassManager();
        init();
    }

    @Override
    public void init() {
        // Registers for the LeadRefreshEvent and ReloadEvent handlers below; destroy must undo it.
        EventUtils.registerEvent(this);
    }

    @Override
    public void destroy() {
        // Only the detail request is cancelled; other in-flight calls rely on their own
        // view.isActive check.
        EventUtils.unRegisterEvent(this);
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        requestLock = null;
    }

    /**
     * 请求最新线索详情数据
     *
     * @param showLoading 是否显示加载动画
     */
    private void loadLeadDetail(boolean showLoading) {
        // Set before the request goes out so a ReloadEvent arriving meanwhile does not start
        // another load.
        refreshing = true;
        // The earlier handle is cancelled before it is overwritten by the new one.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (showLoading) {

            view.showLoading();

        }
        pendingRequest = leadService.getClue(requestLock, leadId, new Callbacks.ItemCallback<TXCLeadDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCLeadDetailModel model, Object tag) {
                // Cleared before the view check, so loading can start again even after the view
                // has gone.
                refreshing = false;
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    // 返回有效且不同的ID时更新
                    if (model.id > 0 && model.id != leadId) {
                        leadId = model.id;
                    }
                    // Success replaces every local patch made by actions with the server copy, and
                    // resyncs leadStatus and invalid from it.
                    leadDetail = model;
                    leadStatus = model.allocateStatus;
                    invalid = model.isInvalid == TXModelConst.BoolType.TRUE;
                    view.onLeadLoaded();
                    // Only the spinner load from loadDetail plays the progress animation;
                    // background reloads skip it.
                    if (showLoading) view.playLoadingAnimation(computeFollowProgress());
                } else {
                    // On error the cached model, status and flag are kept and handling is left to
                    // the response.
                    response.handleError();
                }
            }
        }, null);
    }

    /**
     * Fraction of the follow period already used, clamped to 0..1. For followMaxDay 10 and 3 days
     * left: (10 - 3) / 10 = 0.7; with 12 days left, -0.2 becomes 0. Called only after leadDetail
     * is set.
     */
    private float computeFollowProgress() {
        int remainDays = getFollowDaysLeft();
        int followMaxDay = leadDetail.followMaxDay;
        float progress = 1.0f * (followMaxDay - remainDays) / followMaxDay;
        return progress > 1 ? 1 : (progress < 0 ? 0 : progress);
    }

    public void onEventMainThread(LeadRefreshEvent ev) {
        if (ev == null) return;
        // Only type 2 events for this lead id reload, and without the spinner.
        if (ev.type == 2 && ev.leadId == leadId) {
            loadLeadDetail(false);
        }
    }

    public void onEventMainThread(ReloadEvent event) {
        // Loads only when no detail exists yet and no load is running; once a detail is cached,
        // this event does nothing.
        if (leadDetail == null && !refreshing) {
            loadLeadDetail(false);
        }
    }

    @Override
    public void loadDetail() {
        // The one entry that shows the spinner and, on success, the follow progress animation.
        loadLeadDetail(true);
    }

    @Override
    public void loadSources() {
        // Without a loaded detail the picker gets a fixed error code and its text from ErrorTexts,
        // and no request is made.
        if (leadDetail == null) {
            view.updateSourcePickerTime(1012020002L, ErrorTexts.getErrorText(1012020002L));
            return;
        }
        leadService.listClueSource(requestLock, new Callbacks.ListCallback<TXAttrModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXAttrModel> models, Object tag) {
                if (view == null || !view.isActive()) return;
                if (response.errorCode == 0L) {
                    view.updateSourceOptions(models);
                } else {
                    // List failures go to the picker with the server's code and message instead of
                    // response.handleError.
                    view.updateSourcePickerTime(response.errorCode, response.errorMessage);
                }
            }
        }, null);
    }

    @Override
    public void sendMessage() {
        if (leadDetail == null) return;
        // Hands the loaded lead's userId to the view.
        view.setCommentLiked(leadDetail.userId);
    }

    @Override
    public void addTrace() {
        if (leadDetail == null) return;
        view.showAddTrace(leadId, leadDetail.name, leadDetail.avatarUrl);
    }

    @Override
    public void confirmPushLead() {
        view.showFreeClueConfirm();
    }

    @Override
    public void pickNextFollowTime() {
        if (leadDetail == null) return;
        // The current next follow time in milliseconds seeds the picker.
        view.showNextTraceTimePicker(leadDetail.nextFollowTime.getMillis());
    }

    @Override
    public void pushLead() {
        // Push goes through staffService.queryById.
        if (leadDetail == null) return;
        view.showLoading();
        staffService.queryById(requestLock, leadId, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    // Status 3 makes isInPool true once leadStatus is synced.
                    leadDetail.allocateStatus = 3;
                    leadStatus = leadDetail.allocateStatus;
                    // Stamps the push time locally so getTimeText has a pool time to show before
                    // the reload returns.
                    leadDetail.lastPushTime = new DateFormatter(System.currentTimeMillis());
                    EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                    view.onLeadLoaded();
                    view.onPushLeadSuccess();
                    // The quiet reload then replaces the local patch with the server copy.
                    loadLeadDetail(false);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void recharge() {

        if (leadDetail == null) return;
        // Passes the id, name, mobile and avatar to the view.
        view.sendComment(leadId, leadDetail.name, leadDetail.mobile, leadDetail.avatarUrl);
    }

    @Override
    public void activate() {

        // Same path as restoreLead.
        restoreLead();
    }

    public void restoreLead() {
        if (leadDetail == null) return;
        view.showLoading();
        // Requests the valid status (true) with an empty string argument.
        leadService.changeValidStatus(requestLock, leadId, true, "", new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    // Clears the invalid flag in both the model and the field, so isInvalid turns
                    // false at once.
                    leadDetail.isInvalid = TXModelConst.BoolType.FALSE;
                    invalid = false;
                    // leadStatus is not updated here, so isHeld and isInPool keep the old
                    // value until the reload that follows returns.
                    leadDetail.allocateStatus = 2;
                    EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                    view.onLeadLoaded();
                    view.onActivateLeadSuccess();
                    // Reload brings leadStatus in line with the server.
                    loadLeadDetail(false);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void showPullRecord() {
        view.showPullRecord(leadId);
    }

    @Override
    public int getFollowDaysLeft() {
        // Remaining follow time in ms converted to whole days, rounded up: 36 h is 129600000 ms,
        // 1.5 days, so 2; -12 h gives -0.5, so 0. Returns 0 without a detail.
        return leadDetail != null ? (int) Math.ceil(1.0f * leadDetail.remainFollowTime / (1000 * 60 * 60 * 24)) : 0;
    }

    @Override
    public void markInvalid() {

        // No service call here: it marks the lead invalid locally and then reloads. leadStatus is
        // untouched, so isHeld and isInPool follow the reloaded model.
        if (leadDetail == null) return;
        leadDetail.isInvalid = TXModelConst.BoolType.TRUE;
        invalid = true;
        leadDetail.allocateStatus = 3;
        EventUtils.postEvent(new LeadDetailHolder(leadDetail));
        view.onLeadLoaded();
        loadLeadDetail(false);
    }

    @Override
    public void enroll() {
        if (leadDetail == null) return;
        view.shareToPlatform(leadId, leadDetail.name, leadDetail.mobile);
    }

    @Override
    public void editLead() {
        view.showEditLead(leadId);
    }

    @Override
    public void pullLead() {
        // Same path as pullFromPool.
        pullFromPool();
    }

    public void pullFromPool() {
        if (leadDetail == null) return;
        view.showLoading();
        // On success status 2 makes the lead held, leadStatus is synced, and a quiet reload
        // follows.
        leadService.pullClue(requestLock, leadId, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    leadDetail.allocateStatus = 2;
                    leadStatus = leadDetail.allocateStatus;
                    EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                    view.onLeadLoaded();
                    view.onPullLeadSuccess();
                    loadLeadDetail(false);
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void confirmDelete() {
        view.showDeleteConfirm();
    }

    @Override
    public boolean isInvalid() {
        return this.invalid;
    }

    @Override
    public boolean isInPool() {
        // Status 3 is the state set after pushLead() succeeds and by markInvalid().
        return leadStatus == 3;
    }

    @Override
    public boolean canCall() {
        // Needs only a loaded, valid lead; no permission is checked.
        return leadDetail != null && !isInvalid();
    }

    @Override
    public boolean canEnroll() {
        if (leadDetail == null) return false;
        // Same test as canRecharge.
        return leadDetail.enrollFlag == 1 && !isInvalid();
    }

    @Override
    public boolean canChangeNextFollowTime() {
        // canEditLead, canChangeIntentionLevel and canChangeFollowStatus apply this same test:
        // loaded, valid, held and permission 241.
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(241L);
    }

    @Override
    public boolean canEditLead() {
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(241L);
    }

    @Override
    public boolean canChangeSource() {
        // Like the 241 group, but with permission 242.
        return leadDetail != null && !isInvalid() && isHeld()
                && TXAccountManager.getInstance().hasPermission(242L);
    }

    @Override
    public boolean canPushLead() {
        if (leadDetail == null) return false;
        // allowReleaseFlag comes from the server model; the lead must also be held and valid.
        return leadDetail.allowReleaseFlag == TXModelConst.BoolType.TRUE
                && isHeld() && !isInvalid();
    }

    @Override
    public boolean isHeld() {

        // Statuses 1 and 2 count as the lead being held; 1 is set by transferLead and 2 by restoreLead
        // and pullFromPool.
        return leadStatus == 2
                || leadStatus == 1;
    }

    @Override
    public boolean hasTimeText() {
        // Pool leads always have a time; held leads only when the next follow time is zero or
        // positive, matching the cases in which getTimeText returns text.
        return leadDetail != null && (isInPool() || (isHeld()
                && leadDetail.nextFollowTime.getMillis() >= 0));
    }

    @Override
    public boolean canActivate() {
        // The only action gated on the lead being invalid; it needs permission 110 and no held
        // status.
        return leadDetail != null && isInvalid()
                && TXAccountManager.getInstance().hasPermission(110L);
    }

    @Override
    public boolean canChangeIntentionLevel() {
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(241L);
    }

    @Override
    public boolean canChat() {
        return leadDetail != null && !isInvalid()
                && leadDetail.chatFlag == TXModelConst.BoolType.TRUE;
    }

    @Override
    public boolean canTransferFromPool() {
        if (leadDetail == null) return false;
        // Uses permission 108, like canTransfer, but also requires the lead to be in the pool.
        return isInPool() && !isInvalid()
                && TXAccountManager.getInstance().hasPermission(108L);
    }

    @Override
    public boolean hasFollowStaff() {
        if (leadDetail == null || isInvalid()) return false;
        // Invalid leads hide the follow staff even when a name is present.
        return !TextUtils.isEmpty(leadDetail.followStaffName);
    }

    @Override
    public boolean canPullLead() {
        // Pool leads also need the server's allowToPull flag.
        return leadDetail != null && !isInvalid() && isInPool()
                && TXModelConst.BoolType.TRUE == leadDetail.allowToPull;
    }

    @Override
    public boolean hasAudition() {
        return leadDetail != null && !isInvalid()
                && isHeld() && leadDetail.auditionFlag == 1;
    }

    @Override
    public boolean canAddGrowth() {
        if (leadDetail == null) return false;
        // Same permission, 243, as canAddTrace.
        return isHeld() && !isInvalid()
                && TXAccountManager.getInstance().hasPermission(243L);
    }

    @Override
    public boolean canUseCallRecord() {

        // Needs permission 244 plus at least one number that is non-empty and contains no '*'; for
        // example, mobile "12****34" with an empty parentMobile gives false.
        if (leadDetail == null || isInvalid()) return false;
        if (!TXAccountManager.getInstance().hasPermission(244L)) return false;
        return (!TextUtils.isEmpty(leadDetail.mobile) && !leadDetail.mobile.contains("*"))
                || (!TextUtils.isEmpty(leadDetail.parentMobile) && !leadDetail.parentMobile.contains("*"));
    }

    @Override
    public String getFollowStatusName() {
        // The name getters return null before any detail has loaded.
        return leadDetail != null ? leadDetail.followStatus.name : null;
    }

    @Override
    public String getFollowStaffName() {
        return leadDetail != null ? leadDetail.followStaffName : null;
    }

    @Override
    public String getSourceName() {
        return leadDetail != null ? leadDetail.source.name : null;
    }

    @Override
    public String getIntentionLevelName() {
        return leadDetail != null ? leadDetail.intentionLevel.name : null;
    }

    @Override
    public String getAvatarUrl() {
        return leadDetail != null ? leadDetail.avatarUrl : null;
    }

    @Override
    public String getName() {
        return leadDetail != null ? leadDetail.name : null;
    }

    @Override
    public long getLeadId() {
        // Can differ from the constructor id once a load has returned another id.
        return leadId;
    }

    @Override
    public String getTimeText() {
        // Held leads: next follow time 0 gives the placeholder string resource, positive gives the
        // formatted time, negative gives null. Pool leads give the last push time. Any other
        // status gives null.
        if (leadDetail == null) return null;
        if (isHeld()) {
            if (leadDetail.nextFollowTime.getMillis() == 0) {
                return AppContextHolder.getInstance().getString(R.string.txc_lead_next_trace_time);
            } else if (leadDetail.nextFollowTime.getMillis() > 0) {
                return leadDetail.nextFollowTime.format();
            }
        } else if (isInPool()) {
            return leadDetail.lastPushTime.format();
        }
        return null;
    }

    @Override
    public void sendSms() {
        if (leadDetail == null) return;
        // Both numbers go to the view, which decides which one to use.
        view.sendSms(leadDetail.mobile, leadDetail.parentMobile);
    }

    @Override
    public void addTodo() {

        if (leadDetail == null) return;
        view.showAddTodo(leadId, leadDetail.name, leadDetail.avatarUrl);
    }

    @Override
    public void setInvalid() {
        if (leadDetail == null) return;
        view.showSetInvalid(leadId, leadDetail.name, leadDetail.avatarUrl);
    }

    @Override
    public void call() {
        if (leadDetail == null) return;
        view.showCall(leadId, leadDetail.name, leadDetail.mobile, leadDetail.parentMobile);
    }

    @Override
    public void changeSource(TXAttrModel attr) {
        // Unlike most actions, this request is sent even before a detail has loaded; the callback
        // patches the model only if one exists, and no reload follows.
        if (attr == null) return;
        view.showLoading();
        leadService.changeSource(requestLock, leadId, attr.id, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    if (leadDetail != null) {
                        leadDetail.source = attr;
                        EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                        view.onLeadLoaded();
                    }
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void pickFollowStatus() {
        if (leadDetail == null) return;
        view.showStatusPicker(leadDetail.followStatus);
    }

    @Override
    public void chooseTransferStaff() {
        view.showTransfer(leadId);
    }

    @Override
    public void loadFollowStatuses() {
        if (leadDetail == null) {
            // Same guard and error reporting as loadSources, aimed at the status picker.
            view.updateStatusPickerTime(1012020002L, ErrorTexts.getErrorText(1012020002L));
            return;
        }
        leadService.listFollowStatus(requestLock, new Callbacks.ListCallback<TXAttrModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXAttrModel> models, Object tag) {
                if (view == null || !view.isActive()) return;
                if (response.errorCode == 0L) {

                    view.updateStatusOptions(models);
                } else {
                    view.updateStatusPickerTime(response.errorCode, response.errorMessage);
                }
            }
        }, null);
    }

    @Override
    public void loadIntentionLevels() {
        if (leadDetail == null) {
            // Same pattern again, aimed at the intention picker.
            view.updateIntentionPickerTime(1012020002L, ErrorTexts.getErrorText(1012020002L));
            return;
        }
        leadService.listIntentionLevel(requestLock, new Callbacks.ListCallback<TXAttrModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXAttrModel> models, Object tag) {
                if (view == null || !view.isActive()) return;
                if (response.errorCode == 0L) {
                    view.updateIntentionOptions(models);
                } else {
                    view.updateIntentionPickerTime(response.errorCode, response.errorMessage);
                }
            }
        }, null);
    }

    @Override
    public void deleteLead() {
        if (leadDetail == null) return;
        view.showLoading();
        leadService.removeClue(requestLock, leadId, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    // On success it posts LeadReleasedEvent for this id and tells the view; there
                    // is no local patch or reload.
                    EventUtils.postEvent(new LeadReleasedEvent(leadId));
                    view.onDeleteLeadSuccess();
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void pickIntentionLevel() {
        if (leadDetail == null) return;
        view.showIntentionPicker(leadDetail.intentionLevel);
    }

    @Override
    public void changeFollowStatus(TXAttrModel attr) {
        if (attr == null) return;
        view.showLoading();
        // Same flow as changeSource: the request is sent without a loaded detail, the patch is
        // made only if one exists, and no reload follows.
        leadService.changeFollowStatus(requestLock, leadId, attr.id, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    if (leadDetail != null) {
                        leadDetail.followStatus = attr;
                        EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                        view.onLeadLoaded();
                    }
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void changeIntentionLevel(final TXAttrModel attr) {
        if (attr == null) return;
        view.showLoading();
        // Same flow as changeSource, for the intention level.
        leadService.changeIntentionLevel(requestLock, leadId, attr.id, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    if (leadDetail != null) {
                        leadDetail.intentionLevel = attr;
                        EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                        view.onLeadLoaded();
                    }
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public boolean canShowFollowDays() {
        return leadDetail != null && !isInvalid()
                && isHeld();
    }

    @Override
    public boolean canAddTodo() {
        // Permission 134 on top of loaded, valid and held.
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(134L);
    }

    @Override
    public boolean canDelete() {
        if (leadDetail == null) return false;
        // Only permission 107 is required, so invalid leads and pool leads can be deleted too.
        return TXAccountManager.getInstance().hasPermission(107L);
    }

    @Override
    public boolean canTransfer() {
        if (leadDetail == null || isInvalid()) return false;
        // No held or pool check; a valid loaded lead with permission 108 suffices.
        return TXAccountManager.getInstance().hasPermission(108L);
    }

    @Override
    public boolean canChangeFollowStatus() {
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(241L);
    }

    @Override
    public boolean canRecharge() {
        if (leadDetail == null) return false;
        return leadDetail.enrollFlag == 1 && !isInvalid();
    }

    @Override
    public boolean canSendMessage() {
        // Adds the held requirement to canChat; no permission is involved.
        return isHeld()
                && canChat();
    }

    @Override
    public boolean canUseCallRecordWhenHeld() {
        return isHeld() && canUseCallRecord();
    }

    @Override
    public boolean canSetInvalid() {
        if (leadDetail == null) return false;
        // No permission is checked, only held and valid.
        return isHeld() && !isInvalid();
    }

    @Override
    public boolean canAddTrace() {
        return leadDetail != null && !isInvalid()
                && isHeld() && TXAccountManager.getInstance().hasPermission(243L);
    }

    @Override
    public boolean canShowPullRecord() {
        if (leadDetail == null) return false;
        return isInPool() && !isInvalid();
    }

    @Override
    public void transferLead(long staffId, String staffName) {
        if (leadDetail == null) return;
        view.showLoading();
        // Transfer goes through staffService.queryBetween with the lead and the target staff id.
        staffService.queryBetween(requestLock, leadId, staffId,
                new Callbacks.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object tag) {
                        if (view == null || !view.isActive()) return;
                        view.hideLoading();
                        if (response.errorCode == 0L) {
                            leadDetail.followStaffId = staffId;
                            leadDetail.followStaffName = staffName;
                            // Status 1 keeps the lead held under the new staff; unlike push and
                            // pull, no reload follows.
                            leadDetail.allocateStatus = 1;
                            leadStatus = leadDetail.allocateStatus;
                            EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                            view.onLeadLoaded();
                            view.onTransferSuccess();
                        } else {
                            response.handleError();
                        }
                    }
                }, null);
    }

    @Override
    public void setNextFollowTime(long time) {
        if (leadDetail == null) return;
        view.showLoading();
        // time is in milliseconds; on success it is wrapped in a DateFormatter, and no reload
        // follows.
        leadService.updateNextFollowTime(requestLock, leadId, time, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.errorCode == 0L) {
                    if (leadDetail != null) {
                        leadDetail.nextFollowTime = new DateFormatter(time);
                        EventUtils.postEvent(new LeadDetailHolder(leadDetail));
                        view.onLeadLoaded();
                        view.onChangeNextTraceTimeSuccess();
                    }
                } else {
                    response.handleError();
                }
            }
        }, null);
    }

    @Override
    public void addGrowth() {
        if (leadDetail == null) return;
        view.showAddGrowth(leadId, leadDetail.name, leadDetail.avatarUrl);
    }

    @Override
    public void pickSource() {
        if (leadDetail == null) return;
        view.showSourcePicker(leadDetail.source);
    }

    @Override
    public void openMenu() {
        view.buildMenu();
    }

    @Override
    public boolean canCopyWechat() {
        return leadDetail != null && !TextUtils.isEmpty(leadDetail.wechatOpenId);
    }

    /**
     * Puts the lead's WeChat id on the clipboard.
     */
    @Override
    public void copyWechat() {
        // The guard ensures the clip is never set with an empty or missing id.
        if (!canCopyWechat()) return;
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                AppContextHolder.getInstance().getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("wechat", leadDetail.wechatOpenId));
    }
}
