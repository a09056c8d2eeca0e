/*
 * Feeds a searchable drop-down filter menu with the organization's teachers, fetched through the
 * order service. Search stores the keyword and reloads, refresh reloads with the stored keyword,
 * and both go through loadTeachers. Its callback turns a successful response into the menu's data
 * via setAllData or reports a failed one with showRefreshError. initData clears the shared keyword
 * before the base setup runs. Unlike the classroom menu, no organization id is passed to the
 * request.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel;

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
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.FilterRefreshListener;
import unnamed.OrderService;
import unnamed.ServiceDataRequester;

/**
 * 教师 筛选菜单 viewmodel
 */
public class TXETeacherViewModel extends FilterMenuBase implements OnSearchListener, FilterRefreshListener {

    public OrderService teacherManager;
    public String keyword;

    public TXETeacherViewModel(CampusContext context, TXDropDownMenu dropDownMenu) {
        super(context.getAndroidContext(), dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setUpdateTitleEnabled(true);
        setOnSearchListener(this);
        setOnRefreshListener(this);

        teacherManager = CampusComponents.getInstance(context).getOrderService();
    }

    @Override
    public void initData(int filterWay, Object paramas) {
        // Resetting the shared keyword here means the next onRefresh requests the unfiltered
        // teacher list.
        keyword = "";
        super.initData(filterWay, paramas);
    }

    @Override
    public void onRefresh() {
        loadTeachers(keyword);
    }

    @Override
    public RequestHandle onSearch(final String keyword) {
        // Kept so that onRefresh repeats this search; an empty keyword also brings back the
        // no-limit entry in the result.
        this.keyword = keyword;
        return loadTeachers(keyword);
    }

    public RequestHandle loadTeachers(final String keyword) {
        // The callback closes over the keyword parameter, so an older response still uses the
        // keyword of its own request when it decides on the no-limit entry.
        RequestHandle requestHandle = teacherManager.getOrgTeachers(this, keyword, 0L,
                new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                    @Override
                    public void onModelResult(RequestResult err, TXOrgTeacherListModel model, Object rawObj) {
                        // On a non-zero code, setAllData is not called, so the existing data
                        // stays, and the error code and message are shown.
                        if (err.code == 0L) {
                            List<TXFilterDataModel> list = new ArrayList<>();
                            if (model != null) {
                                List<TXEOrgTeacherModel> teachers = model.list;
                                // Null or empty results yield an empty menu. For example, keyword
                                // "" with two teachers gives three entries, no-limit first, while
                                // keyword "li" with two matches gives just those two.
                                if (teachers != null && teachers.size() > 0) {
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

        // The handle is both registered through appendRequest and returned, so onSearch can hand
        // it back to its caller.
        appendRequest(requestHandle);
        return requestHandle;
    }

    public final TXFilterDataModel createNoLimitFilter() {
        // Builds an entry with id and type -1 and the teaching-teacher tab label, offered as the
        // "no limit" choice at the top of an unfiltered list.
        return new TXFilterDataModel() {
            @Override
            public String getTabTitle() {
                return getContext().getString(R.string.txe_teaching_teacher);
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
