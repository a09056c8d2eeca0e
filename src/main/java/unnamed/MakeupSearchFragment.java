/*
 * Provides a search-scope picker built on SearchHistoryFragment with two fixed scopes: mobile (id
 * 1) and class name (id 0). onRefresh preselects mobile and fills the list. Each
 * AttrScopeCellPresenter cell asks back through isScopeSelected whether to show its scope as
 * chosen. The history key depends on the current scope, so each scope keeps separate history.
 * Choosing a scope passes its label to the host activity when the host implements SearchScopeHost.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.HashMap;

public final class MakeupSearchFragment extends SearchHistoryFragment<TXAttrModel> implements AttrScopeCellPresenter.ScopeSelectionListener {

    /**
     * Cleared in onDestroyView when non-null. Nothing in this class puts entries into it.
     */
    public HashMap viewCache;

    @Override
    public boolean isScopeSelected(TXAttrModel scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // A cell counts as selected when it equals getCurrentItem(). Right after onRefresh, that
        // is the mobile item.
        return Intrinsics.areEqual(scope, getCurrentItem());
    }

    @Override
    public CellHolder<TXAttrModel> onCreateCell(int viewType) {
        return new AttrScopeCellPresenter(this);
    }

    @Override
    public void onRefresh() {
        TXAttrModel mobile = new TXAttrModel();
        mobile.name = getString(R.string.txe_makeup_search_scope_name_mobile);
        mobile.id = 1L;

        TXAttrModel studentName = new TXAttrModel();
        studentName.name = getString(R.string.txe_makeup_search_scope_class_name);
        studentName.id = 0L;

        // Selecting before setAllData means the list is first drawn with mobile already marked.
        selectItem(mobile);
        mListView.setAllData(CollectionsKt.listOf(new TXAttrModel[]{mobile, studentName}));
    }

    /**
     * There is nothing to page, because the list only ever holds the two fixed scopes.
     */
    @Override
    public void onLoadMore(TXAttrModel currentItem) {
    }

    @Override
    public String getHistoryKey() {
        // For example, a current scope named "X" gives "txe.cache.makeup.search.history_X". With
        // no current item, the bare key is used.
        return getCurrentItem() != null ? "txe.cache.makeup.search.history_" + getCurrentItem().name : "txe.cache.makeup.search.history";
    }

    @Override
    public void onItemSelected(TXAttrModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        FragmentActivity activity = getActivity();
        // The scope label is only shown when the host shows one; other hosts ignore the
        // selection.
        if (activity instanceof SearchScopeHost) {
            String scope = getString(R.string.tx_search_scope, model.name);
            ((SearchScopeHost) activity).setScopeText(scope);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getString(R.string.txe_makeup_search_scope_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Stores the campus context in the fragment arguments, which Android keeps when it
         * recreates the fragment.
         */
        public final MakeupSearchFragment newInstance(CampusContext txContext) {
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            MakeupSearchFragment fragment = new MakeupSearchFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle,txContext);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker is ignored and the call simply delegates. FACTORY is built through this
         * constructor with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }


    public static final Factory FACTORY = new Factory(null);
}
