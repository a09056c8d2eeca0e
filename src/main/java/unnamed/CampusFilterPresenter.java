/*
 * Drop-down filter panel listing campuses, with search and refresh but no paging. The first load
 * fetches the campus list from the service and caches it in campuses; later refreshes and searches
 * filter that cached list locally by a substring of the campus name and hand the result to the
 * panel. keyword holds the current search term and is reset to empty on refresh and on initData.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECampusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CampusFilterPresenter extends FilterListPanel implements OnRefreshListener, OnSearchListener {

    public TeacherService campusRepo;
    public List<TXECampusModel> campuses;
    public String keyword;

    public CampusFilterPresenter(CampusContext campusContext, TXDropDownMenu dropDownMenu){
        super(campusContext.getAndroidContext(), dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setUpdateTitleEnabled(false);
        setOnSearchListener(this);
        setOnRefreshListener(this);

        campusRepo = CampusComponents.getInstance(campusContext).getPaymentService();
    }

    @Override
    public void onRefresh() {
        // Refresh clears the search term, so the full cached list is shown.
        keyword = "";
        loadCampuses(keyword);
    }

    @Override
    public RequestHandle onSearch(final String keyword) {
        this.keyword = keyword;
        // Returns the network request handle only on the first load; once the list is cached,
        // filtering is synchronous and null is returned.
        return loadCampuses(keyword);
    }

    @Override
    public void initData(int type, Object obj) {
        keyword = "";
        super.initData(type, obj);
    }

    public final List<TXFilterDataModel> filterCampuses(String keyword) {
        List<TXFilterDataModel> result = new ArrayList<>();
        // An empty or null keyword shows every campus; otherwise matching is a case-sensitive
        // substring test and campuses with a null name are skipped, e.g. "East" matches "East
        // Campus" but not "east campus".
        if (TextUtils.isEmpty(keyword)) {
            if (campuses != null && !campuses.isEmpty()) result.addAll(campuses);
        } else if (campuses != null && !campuses.isEmpty()) {
            for (TXECampusModel campus : campuses) {
                if (campus.name != null && campus.name.contains(keyword)) {
                    result.add(campus);
                }
            }
        }
        return result;
    }

    public final RequestHandle loadCampuses(final String keyword) {
        // A null cache means the list was never loaded; a failed load leaves it null, so the next
        // refresh or search fetches again.
        if (campuses == null) {
            return campusRepo.loadCampusList(this, new ServiceDataRequester.ListCallback<TXECampusModel>() {
                @Override
                public void onListResult(RequestResult rt, List<TXECampusModel> rt2, Object holder) {
                    // Code 0 is success; the new list is cached and filtered with the keyword
                    // captured when this request started.
                    if (rt.code == 0L) {
                        campuses = rt2;
                        setAllData(filterCampuses(keyword));
                    } else {
                        showRefreshError(rt.code, rt.message);
                    }
                }
            });
        } else {
            setAllData(filterCampuses(keyword));
            return null;
        }
    }


}
