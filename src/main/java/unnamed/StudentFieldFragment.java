/*
 * Search-history fragment that lists student fields to search by. loadFields fetches them through
 * presenter.listSearchField. On a usable result it reconciles the current selection with the fresh
 * list and then fills historyAdapter. The history key combines cacheKey with the selected field's
 * key. Choosing a field updates the host's scope text, and onDestroy cancels any request still
 * running.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;

import java.util.List;

public class StudentFieldFragment extends SearchHistoryFragment<TXCStudentFieldModel>
        implements StudentFieldHolder.FieldSelectionListener {

    /**
     * Only one request is tracked; loadFields cancels the previous one before starting another.
     */
    public RequestHandle request;
    /**
     * Passed to listSearchField as the request's trigger. It is set to null in onDestroy.
     */
    public Object lock = new Object();

    public LeadCacheRepository presenter;
    public String cacheKey;

    /**
     * The cache key is stored only when it is non-empty; onCreate then reads it back with "" as
     * the default.
     */
    public static StudentFieldFragment newInstance(CampusContext campusInfo, String cacheKey) {
        StudentFieldFragment fragment = new StudentFieldFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(cacheKey)) {
            args.putString("intent.in.str.cache.key", cacheKey);
        }
        CampusUtils.putCampusToBundle(args, campusInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (getArguments() != null) {
            // When the fragment has no arguments at all, cacheKey stays null.
            cacheKey = getArguments().getString("intent.in.str.cache.key", "");
        }
        presenter = PresenterFactory.getInstance(this).getReportManager();
    }

    @Override
    public String getHistoryKey() {
        // For example, cacheKey "lead" with selected field key "phone" gives "lead_phone". With no
        // selection the key is just "lead".
        String key = cacheKey;
        if (getCurrentItem() != null) {
            key += "_" + getCurrentItem().key;
        }
        return key;
    }

    @Override
    public CellHolder<TXCStudentFieldModel> onCreateCell(int viewType) {
        return new StudentFieldHolder(this);
    }

    @Override
    public boolean isSelected(TXCStudentFieldModel data) {
        // Returns false while nothing is selected, because equals with null is false.
        return data.equals(getCurrentItem());
    }

    @Override
    public void onItemSelected(TXCStudentFieldModel data) {
        FragmentActivity host = getActivity();
        // A host that is not a SearchScopeHost, or a null activity, is skipped without error.
        if (host instanceof SearchScopeHost) {
            ((SearchScopeHost) host).setScopeText(getString(R.string.tx_search_scope, data.name));
        }
    }

    @Override
    public void onLoadMore(TXCStudentFieldModel preFetchedData) {
        // no-op
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the whole list. onLoadMore does nothing, so there is no paging.
        loadFields();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        // Cleared after the request is cancelled, so a later loadFields would pass a null trigger.
        lock = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getString(R.string.txc_lead_search_by_field));
    }

    public final void loadFields() {
        if (request != null) {
            request.cancel();
        }
        request = presenter.listSearchField(lock, new ServiceDataRequester.ListCallback<TXCStudentFieldModel>() {
            @Override
            public void onListResult(RequestResult res, List<TXCStudentFieldModel> models, Object userData) {
                // Results that arrive after the fragment is no longer active are dropped, so a
                // dead view is never touched.
                if (!isActive()) {
                    return;
                }
                // 1012020018 与成功一样按正常结果处理
                if ((res.code == 1012020018L || res.code == 0)) {
                    if (models != null && !models.isEmpty()) {
                        if (getCurrentItem() != null) {
                            boolean inList = false;
                            for (TXCStudentFieldModel data : models) {
                                // Matches by key alone. When the key matches but the objects
                                // differ, the fresh instance is selected so the selection reflects
                                // the new data.
                                if (getCurrentItem().key.equals(data.key)) {
                                    inList = true;
                                    if (!getCurrentItem().equals(data)) {
                                        selectItem(data);
                                    }
                                    break;
                                }
                            }
                            // The previous selection is gone from the new list, so the first field
                            // becomes the selection.
                            if (!inList) {
                                selectItem(models.get(0));
                            }
                        } else {
                            selectItem(models.get(0));
                        }
                    }
                    // Runs on every accepted result, even when models is null or empty.
                    historyAdapter.setAllData(models);
                } else {
                    // Any other code shows an error, and the current list and selection stay
                    // unchanged.
                    historyAdapter.showError(getContext(), res.code, res.msg);
                }
            }
        }, null);
    }
}
