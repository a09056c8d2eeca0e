/*
 * Drop-down filter menu that lists student statuses loaded through the member manager.
 * loadStatuses works in two modes. With no callback, it fills the menu list and shows failures as
 * a refresh error. With a callback, it passes the first status to the callback and puts that
 * status's title on tab 0, or passes null on failure or an empty result. The presenter's cache is
 * checked first. With no cache, one network request feeds the shared result callback. With a cache
 * in list mode, a second request only updates the counts of the statuses already in the list.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class StudentStatusFilter extends FilterMenuBase implements FilterRefreshListener {

    /**
     * Chooses the page source sent with status requests: 1 when true, 0 when false.
     */
    public boolean loadFirst;
    public TXDropDownMenu menu;
    public ClassService presenter;
    public interface FilterCallback {
        void onFilter(TXFilterDataModel filter);
    }

    public StudentStatusFilter(CampusContext host, boolean loadFirst, TXDropDownMenu menu) {
        super(host.getAndroidContext(), menu);
        this.menu = menu;
        this.loadFirst = loadFirst;
        // The status list is a single page, so load-more is disabled, and pull-to-refresh reloads
        // in list mode.
        setLoadMoreEnabled(false);
        setOnRefreshListener(this);
        presenter = PresenterFactory.getInstance(host).getMemberManager();
    }

    @Override public void onRefresh() {
        loadStatuses(null);
    }

    public void loadStatuses(final FilterCallback callback) {
        // Local to this call, so the count-refresh callback below updates the same list that this
        // call's result callback filled.
        final List<TXFilterDataModel> allData = new ArrayList<>();
        ServiceDataRequester.ModelCallback<TXCStudentStatusListModel> listCallback = new ServiceDataRequester.ModelCallback<TXCStudentStatusListModel>() {
            @Override public void onModelResult(RequestResult rt, TXCStudentStatusListModel data, Object cls) {
                if (rt.code == 0) {
                    if (callback == null) {
                        if (data != null && data.list != null && !data.list.isEmpty()) {
                            allData.addAll(data.list);
                            // setAllData(null) below clears the menu when the result has no
                            // statuses.
                            setAllData(allData);
                        } else {
                            setAllData(null);
                        }
                    } else {
                        if (data != null && data.list != null && !data.list.isEmpty()) {
                            // The first status becomes the default filter. It is reported and also
                            // written to tab 0 through onFilterSelected.
                            callback.onFilter(data.list.get(0));
                            onFilterSelected(StudentStatusFilter.this, data.list.get(0));
                        } else {
                            callback.onFilter(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFilter(null);
                    } else {
                        showRefreshError(rt.code, rt.message);
                    }
                }
            }
        };
        // The result callback is passed for the cached load, and the returned flag decides whether
        // a full network load is still needed.
        boolean hasCache = presenter.loadCachedStatusList(listCallback, null);
        int pageSource = loadFirst ? 1 : 0;
        if (!hasCache) {
            RequestHandle handle = presenter.getStudentStatusList(this, pageSource, listCallback, null);
            // Only list-mode requests are added to the refresh request set; the handle of a
            // callback-mode request is not kept.
            if (callback == null) appendRequest(handle);
        } else {
            // With a cache and a callback, no second request is made.
            if (callback == null) {
                // refresh only the counts of the cached statuses
                appendRequest(presenter.getStudentStatusList(this, pageSource, new ServiceDataRequester.ModelCallback<TXCStudentStatusListModel>() {
                    @Override
                    public void onModelResult(RequestResult result, TXCStudentStatusListModel model, Object object) {
                        // An empty allData here means the list holds nothing whose counts could be
                        // updated, so the result is ignored.
                        if (result.code != 0 || model == null
                                || model.list == null || model.list.size() <= 0 || allData == null || allData.size() <= 0) {
                            return;
                        }

                        for (TXCStudentStatusModel statusModel : ((TXCStudentStatusListModel) model).list) {
                            for (int i = 0; i < allData.size(); i++) {
                                // The cast holds because allData is filled only from a status list
                                // result.
                                TXCStudentStatusModel statusAllModel = (TXCStudentStatusModel) allData.get(i);
                                // Status ids are matched one to one; the inner loop stops at the
                                // first entry with the same id and copies only its number.
                                if (statusAllModel != null && statusModel.getId() == statusAllModel.getId()) {
                                    statusAllModel.number = statusModel.number;
                                    break;
                                }
                            }
                        }

                        notifyDatasetChanged();
                    }
                }, null));
            }
        }
    }

    public final void applyFilter(TXFilterDataModel filterDataModel) {
        menu.setTabText(filterDataModel.getTabTitle(), 0);
    }
    /**
     * Static entry point that applies a chosen filter to the given menu's first tab.
     */
    public static void onFilterSelected(StudentStatusFilter filter, TXFilterDataModel filterDataModel) {
        filter.applyFilter(filterDataModel);
    }
}
