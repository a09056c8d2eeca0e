/*
 * Drives a drop-down filter menu of teachers in which every refresh or search asks the order
 * service for matching teachers, with no local cache. loadTeachers turns each returned teacher
 * into a filter row and registers the request through appendRequest before returning it. The
 * shared Companion supplies the "no limit" row, which is placed first only for an unfiltered,
 * non-empty result. keyword holds the last search text; initData clears it and onRefresh reuses
 * it.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel;

import unnamed.RequestHandle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.AppContextHolder;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CollectionUtil;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.FilterRefreshListener;
import unnamed.OrderService;
import unnamed.ServiceDataRequester;

/**
 * 筛选的老师
 * [
 * 选择：{老师类：TXEOrgTeacherModel}
 * 不限制：{不限制类：TXFilterDataModel}
 * ]
 */
public final class TXETeacherFilterViewModel extends FilterMenuBase implements OnSearchListener, FilterRefreshListener {

    public final OrderService teacherService;
    /**
     * Reused by onRefresh, so a refresh repeats the current search instead of resetting it.
     */
    public String keyword;

    public TXETeacherFilterViewModel(CampusContext txContext, TXDropDownMenu dropDownMenu) {
        super(txContext.getAndroidContext(), dropDownMenu);
        this.setLoadMoreEnabled(false);
        this.setSearchEnabled(true);
        this.setUpdateTitleEnabled(true);
        this.setOnSearchListener(this);
        this.setOnRefreshListener(this);

        CampusComponents components = CampusComponents.getInstance(txContext);
        OrderService teacherDataService = components.getOrderService();
        this.teacherService = teacherDataService;
    }

    @Override
    public void onRefresh() {
        loadTeachers(keyword);
    }

    @Override
    public RequestHandle onSearch(String key) {
        keyword = key;
        return loadTeachers(key);
    }

    public final RequestHandle loadTeachers(final String key) {
        RequestHandle cancelable = teacherService.searchTeachers(this, key, 0, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
            @Override
            public void onModelResult(RequestResult result, TXOrgTeacherListModel model, Object pass) {
                if (0 == result.code) {
                    // A null model or null list yields an empty menu rather than an error, since
                    // only a nonzero code reaches showRefreshError.
                    List<TXEOrgTeacherModel> teachers = model == null ? null : model.list;
                    List<TXFilterDataModel> data = null;
                    if (teachers != null) {
                        data = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(teachers, 10));
                        for (final TXEOrgTeacherModel it : teachers) {
                            // Each row wraps the teacher it captured and reads the id and name
                            // from it at call time, so the tab title and the row title are both
                            // the teacher's name.
                            data.add(new TXFilterDataModel() {

                                @Override
                                public long getId() {
                                    return it.teacherId;
                                }

                                @Override
                                public String getTabTitle() {
                                    return it.teacherName;
                                }

                                @Override
                                public String getTitle() {
                                    return it.teacherName;
                                }

                                @Override
                                public int getType() {
                                    return 0;
                                }
                            });
                        }
                    }

                    // For example, key "" with three teachers gives four rows with the no-limit
                    // row first; key "Li" with two matches gives two rows; an empty result gives
                    // no rows, not even the no-limit row.
                    List<TXFilterDataModel> finalData = new ArrayList<>();
                    if (data != null) {
                        if (TextUtils.isEmpty(key) && !data.isEmpty()) {
                            finalData.add(companion.createDefaultItem());
                        }
                        finalData.addAll(data);
                    }
                    setAllData(finalData);
                } else {
                    showRefreshError(result.code, result.message);
                }
            }
        }, null);
        appendRequest(cancelable);
        return cancelable;
    }


    @Override
    public void initData(int listPosition, Object filterModel) {
        // The search text is cleared before the base setup, so a reopened menu starts unfiltered
        // on the next refresh.
        keyword = "";
        super.initData(listPosition, filterModel);
    }

    /**
     * Static helper, so the no-limit row can be built without a view model; its strings come from
     * the application context through AppContextHolder, not from the menu's context.
     */
    public static final class Companion {
        public final TXFilterDataModel createDefaultItem() {
            return new TXFilterDataModel() {
                @Override
                public String getTabTitle() {
                    return AppContextHolder.getInstance().getString(R.string.txe_teaching_teacher);
                }

                @Override
                public String getTitle() {
                    return AppContextHolder.getInstance().getString(R.string.tx_filter_no_limit);
                }

                @Override
                public long getId() {
                    return -1;
                }

                @Override
                public int getType() {
                    return 0;
                }
            };
        }

    }

    /**
     * Single shared instance that loadTeachers uses for the no-limit row.
     */
    public static final Companion companion = new Companion();
}
