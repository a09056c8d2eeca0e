/*
 * Supplies the option list for a drop-down filter of makeup-lesson status. Once registered as its
 * own refresh listener, each refresh rebuilds the full list: a shared "no limit" entry first, then
 * five status entries with ids 0 to 4 and localized titles. The entry from the companion's
 * defaultItem has id -1, which the activity that hosts this filter checks to tell whether any
 * status filter is active.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.filter;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import unnamed.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FilterMenuBase;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FilterRefreshListener;
import kotlin.collections.CollectionsKt;

public final class TXEMakeupStatusFilterViewModel extends FilterMenuBase implements FilterRefreshListener {

    public static final Companion companion = new Companion(null);

    /**
     * Turns off paging and search, because the list is a short fixed set. Registering itself as
     * the refresh listener routes each refresh to onRefresh and then to loadData.
     */
    public TXEMakeupStatusFilterViewModel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dropDownMenu, "dropDownMenu");
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Builds six entries and replaces the whole list each time, so repeated refreshes never add
     * duplicates. Their order is defaultItem (id -1), waiting 0, arranged 1, complete 2, overtime
     * 3, not needed 4. The ids are the values the rest of the code compares against, so
     * renumbering them changes which status is selected.
     */
    public final void loadData() {
        TXEBaseFilterDataModel waiting = new TXEBaseFilterDataModel();
        waiting.id = 0;
        waiting.title = getContext().getString(R.string.txe_makeup_status_waiting_simple);
        TXEBaseFilterDataModel arranged = new TXEBaseFilterDataModel();
        arranged.id = 1;
        arranged.title = getContext().getString(R.string.txe_makeup_status_arranged_simple);
        TXEBaseFilterDataModel complete = new TXEBaseFilterDataModel();
        complete.id = 2;
        complete.title = getContext().getString(R.string.txe_makeup_status_complete_simple);
        TXEBaseFilterDataModel overtime = new TXEBaseFilterDataModel();
        overtime.id = 3;
        overtime.title = getContext().getString(R.string.txe_makeup_status_overtime_simple);
        TXEBaseFilterDataModel notNeed = new TXEBaseFilterDataModel();
        notNeed.id = 4;
        notNeed.title = getContext().getString(R.string.txe_makeup_status_not_need_simple);
        setAllData(CollectionsKt.mutableListOf(new TXFilterDataModel[]{companion.defaultItem(), waiting, arranged, complete, overtime, notNeed}));
    }

    public static final class Companion {

        public Companion() {
        }

        // "No limit" entry (id -1) that leaves the status unfiltered
        public final TXFilterDataModel defaultItem() {
            // Every call returns a new anonymous instance, so callers should compare these entries
            // by getId rather than by reference. The tab title is the status label, while the row
            // title is the "no limit" text.
            return new TXFilterDataModel() {
                @Override
                public String getTabTitle() {
                    String string = AppContextHolder.getInstance().getString(R.string.txe_makeup_status);
                    Intrinsics.checkNotNullExpressionValue(string, "TXContextManager.getInst…string.txe_makeup_status)");
                    return string;
                }

                @Override
                public String getTitle() {
                    String string = AppContextHolder.getInstance().getString(R.string.tx_filter_no_limit);
                    Intrinsics.checkNotNullExpressionValue(string, "TXContextManager.getInst…tring.tx_filter_no_limit)");
                    return string;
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

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
