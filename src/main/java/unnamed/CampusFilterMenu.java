/*
 * Shows the campus filter in a drop-down menu with one "all campuses" entry followed by one entry
 * per campus fetched from the class manager. The constructor switches off paging and search,
 * switches on title updates and starts loading at once. loadData either refills the menu from the
 * cached filterData or asks the class manager for the campus list, and the callback turns the
 * models into filter items through buildFilterList. On a nonzero result code the menu shows the
 * error instead.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMCampusInfoModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CampusFilterMenu extends FilterMenuBase {

    /**
     * Kept separately from the superclass so createAllCampusItem can resolve the localized "all
     * campus" title.
     */
    public Context context;
    public ClassManager campusService;
    /**
     * Cache of the last built list; loadData fetches again only while it is null or empty.
     */
    public List<TXFilterDataModel> filterData;

    public CampusFilterMenu(CampusContext tx, TXDropDownMenu menu) {
        super(tx.getAndroidContext(), menu);
        this.context = tx.getAndroidContext();
        this.campusService = CampusManager.getInstance(tx).getClassManager();

        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);

        // Runs last, after the feature flags are set, so the first setAllData call sees the final
        // configuration.
        loadData();
    }

    public void loadData() {
        if (this.filterData == null || this.filterData.size() == 0) {
            // This menu is passed as the request tag.
            this.campusService.fetchCampusList(this, new ServiceDataRequester.ListCallback<TXIMCampusInfoModel>() {
                @Override
                public void onListResult(RequestResult rt, List<TXIMCampusInfoModel> list, Object remark) {
                    // Only code 0 counts as success. Any other code leaves filterData unchanged,
                    // so the next loadData call tries again.
                    if (rt.code == 0) {
                        CampusFilterMenu.this.filterData = buildFilterList(list);
                        setAllData(CampusFilterMenu.this.filterData);
                    } else {
                        CampusFilterMenu.this.showRefreshError(rt.code, rt.message);
                    }
                }
            });
        } else {
            setAllData(this.filterData);
        }
    }

    /**
     * The all-campus item always comes first, so a null or empty input still gives one entry. With
     * two campuses the result has three entries: all, then the two campuses in input order, each
     * using the campus id and name.
     */
    public final List<TXFilterDataModel> buildFilterList(List<TXIMCampusInfoModel> models) {
        List<TXFilterDataModel> filterList = new ArrayList<>();
        if (models == null || models.size() <= 0) {
            filterList.add(createAllCampusItem());
        } else {
            filterList.add(createAllCampusItem());
            for (TXIMCampusInfoModel model : models) {
                TXIMBaseFilterDataModel item = new TXIMBaseFilterDataModel();
                item.id = model.id;
                item.title = model.name;
                filterList.add(item);
            }
        }

        return new ArrayList<>(filterList);
    }

    /**
     * Id 0 and type 0 mark this as the catch-all item, separate from real campus ids.
     */
    public TXIMBaseFilterDataModel createAllCampusItem() {
        TXIMBaseFilterDataModel item = new TXIMBaseFilterDataModel();
        item.title = context.getString(R.string.txi_notice_detail_all_campus);
        item.id = 0L;
        item.type = 0;
        return item;
    }

}
