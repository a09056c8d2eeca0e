/*
 * Connects a lead list screen to LeadCacheRepository and to the event bus. The constructor
 * registers this object as the view's presenter, gets the repository through PresenterFactory and
 * calls init, which subscribes to events. destroy unsubscribes, cancels the running page request
 * and drops the request tag, so it must be called when the screen goes away. Page and pull replies
 * are ignored once the view is inactive, and events from other screens either reload the whole
 * list or patch matching rows in place.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;
import java.util.Map;

/**
 * Presenter of one lead list page: pages the leads of a tab through the lead repository, pulls a
 * lead, and keeps the rows in step with lead events posted by other screens.
 */
public class LeadListPresenterImpl implements LeadListContract {

    public LeadListView view;
    public LeadCacheRepository leadService;
    /** Tag of this presenter's requests; destroy sets it to null. */
    public Object requestTag = new Object();
    /**
     * Handle of the latest page query. Only one page request is tracked at a time, and destroy
     * cancels it.
     */
    public RequestHandle pageRequest;

    /**
     * setPresenter runs before init, so the view already has its presenter when the event
     * subscription starts.
     */
    public LeadListPresenterImpl(LeadListView view) {
        this.view = view;
        view.setPresenter(this);
        leadService = PresenterFactory.getInstance(view.getTxContext()).getReportManager();
        init();
    }

    @Override
    public void init() {
        EventUtils.registerEvent(this);
    }

    @Override
    public void destroy() {
        // Unsubscribing comes first so that no event handler reaches the view while the rest of
        // the teardown runs.
        EventUtils.unRegisterEvent(this);
        if (pageRequest != null) {
            pageRequest.cancel();
            pageRequest = null;
        }
        requestTag = null;
    }

    @Override
    public RequestHandle queryLeads(final int page, int tabId, long order, long commonFilter, long followStatus, long intentionLevel,
                                    long source, long advisor, long creatorStaffId, Map customs, String keyword, TXCStudentFieldModel keywordField) {
        // A newer page request replaces the one still running.
        if (pageRequest != null) {
            pageRequest.cancel();
        }
        pageRequest = leadService.pageClues(requestTag, page, tabId, order, commonFilter, followStatus, intentionLevel, source, advisor,
                creatorStaffId, customs, keyword, keywordField, new ServiceDataRequester.PageCallback<TXCLeadModel>() {
                    @Override
                    public void onPageResult(RequestResult response, TXPageModel pageModel, List<TXCLeadModel> leads, Object data) {
                        // A reply for a closed or missing screen is dropped, so no view method
                        // runs after the screen has gone.
                        if (view == null || !view.isActive()) return;
                        if (response.code == 0L) {
                            view.onPageLoaded(leads, pageModel);
                        } else {
                            // The first argument is true only for the first page (page 1 gives
                            // true, page 3 gives false), which lets the view tell a failed first
                            // load from a failed load of more rows.
                            view.showLoadError(page == 1, response.code, response.message);
                        }
                    }
                }, null);
        // The same handle is both stored and returned, so cancelling it from the caller also
        // cancels the tracked request.
        return pageRequest;
    }

    /** Pulls a lead to the current staff; the row then shows it pulled. */
    @Override
    public RequestHandle pullLead(final TXCLeadModel lead) {
        // The loading indicator is hidden only in the reply, and only while the view is still
        // active.
        view.showLoading();
        return leadService.pullClue(requestTag, lead.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (response.code == 0L) {
                    // The row is patched locally instead of reloading the page; only pullStatus
                    // changes.
                    lead.pullStatus = TXModelConst.BoolType.TRUE;
                    view.updateLead(lead);
                } else {
                    // A failure goes to RequestResult's own error handling rather than to the
                    // view.
                    response.handleError();
                }
            }
        }, null);
    }

    /** A lead was added or edited elsewhere: the list loads again. */
    public void onEventMainThread(LeadRefreshEvent event) {
        // Both refresh event types carry a lead id, but the whole list reloads, so neither leadId
        // nor type is read here.
        view.refreshIfVisible();
    }

    /** A lead went back to the public pool: the list loads again. */
    public void onEventMainThread(LeadReleasedEvent event) {
        view.refreshIfVisible();
    }

    /** A lead's detail was loaded or changed: its row takes the new state. */
    public void onEventMainThread(LeadDetailHolder holder) {
        TXCLeadDetailModel detail = holder.detail;
        // With no detail or no loaded rows there is nothing to patch.
        if (detail == null || view.getAllLeads() == null) return;
        // Every row whose id matches is updated, so repeated rows for the same lead all change.
        // Each takes the name, allocation, validity, follow status, follow staff and pull
        // permission from the detail.
        for (TXCLeadModel lead : view.getAllLeads()) {
            if (lead.id == detail.id) {
                lead.leadName = detail.name;
                lead.allocateStatus = detail.allocateStatus;
                lead.isInvalid = detail.isInvalid;
                lead.followStatus = detail.followStatus;
                lead.followStaffName = detail.followStaffName;
                lead.allowPull = detail.allowToPull;
                // Only the changed row is redrawn, not the whole list.
                view.updateLeadItem(lead);
            }
        }
    }
}
