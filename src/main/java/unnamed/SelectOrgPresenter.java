/*
 * Presenter for an organization picker. It loads the org list from the repository cache or the
 * network, moves the preselected org to the front, tracks the org the user taps, and on confirm
 * either switches straight into that org's only campus or opens the campus picker. It reaches the
 * screen only through OrgSelectView, and the network callback checks isActive first so a closed
 * screen is not updated. setCurrentOrg must run before selectCampus, otherwise the entry is only
 * disabled.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

import java.util.List;

public class SelectOrgPresenter implements OrgSelectContract {

    private OrgSelectView view;

    private AccountRepository orgRepository;

    /**
     * Only the network load is kept here, so a reload or destroy can cancel it. The campus switch
     * is not tracked.
     */
    private RequestHandle pendingRequest;

    /**
     * defaultOrg is the org matching selectedOrgId, found by applyOrgList. currentOrg is the
     * user's tap, which setCurrentOrg never sets to the default org.
     */
    private TXAOrgModel defaultOrg;
    private TXAOrgModel currentOrg;

    private boolean useCache;

    /**
     * A selectedOrgId below zero means no preselection, and applyOrgList then leaves the order
     * alone. campusId is only passed on to the campus picker.
     */
    private long selectedOrgId;
    private long campusId;

    private Object lock = new Object();

    /**
     * Stays false until a preselected org is found with other orgs beside it.
     */
    private boolean hasMoreOrgs = false;

    public SelectOrgPresenter(OrgSelectView view, boolean useCache, long selectedOrgId, long campusId) {
        this.view = view;
        this.useCache = useCache;

        this.selectedOrgId = selectedOrgId;
        this.campusId = campusId;

        this.orgRepository = CampusServiceManager.getInstance(view.getTxContext()).getAccountService();

        // The view gets this presenter at construction; init adds nothing.
        view.setPresenter(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void loadOrgs() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // The cached list is used without a request; only network results are written back to the
        // repository.
        if (useCache) {
            applyOrgList(orgRepository.getOrgList());
        } else {
            pendingRequest = orgRepository.loadOrgList(lock, new Callbacks.ListCallback<TXAOrgModel>() {
                @Override
                public void onListResult(RequestResult response, List<TXAOrgModel> list, Object session) {
                    if (!view.isActive()) {
                        return;
                    }
                    // Code 0 is success: the list is stored in the repository for later useCache
                    // loads and then shown. Any other code shows the server's code and message.
                    if (0L == response.code) {
                        orgRepository.setOrgList(list);
                        applyOrgList(list);
                    } else {
                        view.showError(response.code, response.message);
                    }
                }
            });
        }
    }

    private void applyOrgList(List<TXAOrgModel> orgs) {
        // Moves the org matching selectedOrgId to the front as the default. hasMoreOrgs is true when
        // at least one other org remains. The loop breaks right after changing the list, which
        // keeps the iterator from failing.
        if (selectedOrgId >= 0L) {
            // Example: ids [5, 7, 9] with selectedOrgId 7 become [7, 5, 9] and hasMoreOrgs is
            // true. [7] alone stays [7] with hasMoreOrgs false. If no id matches, the order is
            // unchanged and defaultOrg keeps its earlier value. The list is reordered in place.
            for (TXAOrgModel organization : orgs) {
                if (organization.orgId == selectedOrgId) {
                    defaultOrg = organization;
                    orgs.remove(organization);
                    if (orgs.isEmpty()) {
                        hasMoreOrgs = false;
                    } else {
                        hasMoreOrgs = true;
                    }
                    orgs.add(0, organization);
                    break;
                }
            }
        }
        view.showOrgs(orgs);
    }

    @Override
    public void selectCampus() {
        // No org tapped yet, so the entry is disabled instead of navigating.
        if (currentOrg == null) {
            view.setEntryEnabled(false);
        } else if (currentOrg.campuses.size() == 1) {
            view.showProgress();
            final TXACampusModel firstCampus = currentOrg.campuses.get(0);
            // With exactly one campus, the switch happens here and the progress view covers the
            // request.
            orgRepository.switchCampus(currentOrg, firstCampus, 2, new Callbacks.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object session) {
                    view.hideProgress();
                    // On success the view gets the org and campus and the selection ends. On
                    // failure the screen stays open.
                    if (response.code == 0L) {
                        view.onCampusSelected(currentOrg, firstCampus);
                        view.finishSelection();
                    } else {
                        response.showError("");
                    }
                }
            });
        } else {
            // Reached for two or more campuses, and also for none. The picker gets the original
            // preselection and the tapped org.
            view.openCampusSelect(selectedOrgId, campusId, currentOrg.orgId);
        }
    }

    @Override
    public void setCurrentOrg(TXAOrgModel org) {
        // The default org and the current org are ignored, so selecting again does not refresh.
        if ((org == null) || (org.equals(defaultOrg)) || (org.equals(currentOrg)))
            return;

        // currentOrg is switched before the old org is notified, so isCurrentOrg already returns
        // false for the old row when it redraws.
        if (currentOrg != null)
        {
            TXAOrgModel previousOrg = currentOrg;
            currentOrg = org;
            // The previous org is notified first, so its row can redraw as deselected, and then
            // the new one.
            view.onOrgSelected(previousOrg);
        }
        else
            currentOrg = org;

        // Every accepted pick enables the entry, which selectCampus relies on.
        view.setEntryEnabled(true);
        view.onOrgSelected(currentOrg);
    }

    @Override
    public boolean isCurrentOrg(TXAOrgModel org) {
        // Returns false for the default org even if it matches currentOrg, so that row is styled
        // by isDefaultOrg alone.
        return (org != null) && (!org.equals(defaultOrg)) && (org.equals(currentOrg));
    }

    @Override
    public boolean isDefaultOrg(TXAOrgModel org) {
        return (org != null) && (org.equals(defaultOrg));
    }

    @Override
    public boolean hasMore(TXAOrgModel org) {
        // Does not depend on the org; it is the same flag for every row.
        return hasMoreOrgs;
    }

    @Override
    public void destroy() {
        // Cancels a load that is still running, so its callback does not arrive after the screen
        // is gone.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        lock = null;
    }
}
