/*
 * Feeds a searchable drop-down filter menu with the classrooms of one organization. Searching
 * stores the keyword and reloads, refreshing reloads with the stored keyword, and both go through
 * loadRooms, which asks the classroom service for the rooms of orgId and, on success, passes the
 * built list to setAllData. The keyword field is shared between search and refresh, and initData
 * clears it. setOrgId has to be called before loading, otherwise requests carry the default orgId
 * of 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel;

import unnamed.RequestHandle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.ClassroomRoomApi;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.FilterRefreshListener;
import unnamed.ServiceDataRequester;

/**
 * 教室 筛选菜单 viewModel
 */
public class TXEClassRoomViewModel extends FilterMenuBase implements OnSearchListener, FilterRefreshListener {

    public ClassroomRoomApi roomManager;
    public long orgId;
    public String keyword;

    public TXEClassRoomViewModel(CampusContext context, TXDropDownMenu dropDownMenu) {
        super(context.getAndroidContext(), dropDownMenu);

        setUpdateTitleEnabled(true);
        setSearchEnabled(true);
        setLoadMoreEnabled(false);
        setOnSearchListener(this);
        setOnRefreshListener(this);

        roomManager = CampusComponents.getInstance(context).getClassService();
    }

    /**
     * 设置机构id
     *
     * @param orgId 机构id
     */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public void initData(int filterWay, Object params) {
        // Cleared before the superclass setup so that onRefresh, which reads this field, starts
        // without a search filter.
        keyword = "";
        super.initData(filterWay, params);
    }

    @Override
    public void onRefresh() {
        loadRooms(keyword);
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        // Stored so that a later onRefresh repeats this search instead of loading the full list.
        this.keyword = keyword;
        return loadRooms(keyword);
    }

    public RequestHandle loadRooms(final String keyword) {
        // The callback reads the keyword parameter, not the field, so each response is judged by
        // the keyword its own request used, even if a newer search has changed the field
        // meanwhile.
        RequestHandle requestHandle = roomManager.getOrgRoomsCached(this, orgId, keyword, 0L,
                new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                    @Override
                    public void onModelResult(RequestResult err, TXOrgRoomListModel model, Object rawObj) {
                        // Code 0 means success; any other code skips setAllData, leaving the
                        // current data in place, and reports the code and message instead.
                        if (err.code == 0L) {
                            List<TXFilterDataModel> list = new ArrayList<TXFilterDataModel>();
                            if (model != null) {
                                List<TXEOrgRoomModel> rooms = model.list;
                                // A null model, a null list or an empty list all end in setAllData
                                // with an empty list. With keyword "" and three rooms the menu
                                // gets four entries: the no-limit item first, then the rooms in
                                // response order. With keyword "a" only the returned rooms appear,
                                // without the no-limit item.
                                if (rooms != null && rooms.size() > 0) {
                                    if (TextUtils.isEmpty(keyword))
                                        list.add(createNoLimitFilter());
                                    list.addAll(model.list);
                                }
                            }
                            setAllData(list);
                        } else
                            showRefreshError(err.code, err.message);
                    }
                }, null);

        // The handle is passed to appendRequest and also returned, so onSearch can hand it to its
        // caller.
        appendRequest(requestHandle);
        return requestHandle;
    }

    public final TXFilterDataModel createNoLimitFilter() {
        // Builds the "no limit" entry: its tab title is the generic classroom label and both id
        // and type are -1, which lets the menu offer it as the first choice.
        return new TXFilterDataModel() {
            @Override
            public String getTabTitle() {
                return getContext().getString(R.string.txe_class_room);
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.tx_filter_no_limit);
            }

            @Override
            public long getId() {
                return -1;
            }

            @Override
            public int getType() {
                return -1;
            }
        };
    }
}
