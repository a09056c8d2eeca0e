/*
 * Base screen for a ranking list filtered by a date range and a student scope, with a banner that
 * shows and jumps to the campus's own row. initViews reads back the arguments built by
 * createArguments. onRefresh calls the subclass's loadRankingData only when both dates are set,
 * and subclasses pass their results to showRankingData. showRankingData fills the list, keeps the
 * first row with campusType 1 as campusItem, and either shows its index in the banner or hides the
 * banner. onDestroy cancels any request a subclass stored in pendingRequest.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingBaseModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.List;

public abstract class RankingFragment<T extends TXERankingBaseModel> extends BaseTxListFragment<T> {

    public DateFormatter startDate;
    public DateFormatter endDate;
    /**
     * -1 is also the value initViews falls back to when no scope argument was given.
     */
    public int studentScope = -1;
    public ProfileService viewModel;
    public TxeFragmentRankingBinding binding;

    public T campusItem;

    public RequestHandle pendingRequest;

    public Object lock = new Object();

    /**
     * These keys must match the ones initViews reads; both dates travel as Serializable values.
     */
    public static Bundle createArguments(@NonNull DateFormatter startDate, @NonNull DateFormatter endDate, int studentScope, CampusContext campus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent.in.date.start.date", startDate);
        bundle.putSerializable("intent.in.date.end.date", endDate);
        bundle.putInt("intent.in.int.student.scope", studentScope);
        CampusUtils.putCampusToBundle(bundle, campus);
        return bundle;
    }

    @Override
    public int getLayoutResId() {
        return R.id.listView;
    }

    @Override
    public void initViews() {
        super.initViews();

        if (getArguments() != null) {
            startDate = (DateFormatter) getArguments().getSerializable("intent.in.date.start.date");
            endDate = (DateFormatter) getArguments().getSerializable("intent.in.date.end.date");
            studentScope = getArguments().getInt("intent.in.int.student.scope", -1);
        }
        viewModel = CampusComponents.getInstance(this).getProfileService();

    }

    public abstract void loadRankingData();

    public abstract void onCampusItemChanged(T item);

    /**
     * Dates are compared by timestamp, so different objects holding the same instant count as
     * unchanged and nothing reloads. Any difference stores all three values and calls refreshList.
     */
    public void updateFilter(@NonNull DateFormatter startDate, @NonNull DateFormatter endDate, int studentScope) {
        if (this.startDate.getTimestamp() == startDate.getTimestamp()
                && this.endDate.getTimestamp() == endDate.getTimestamp()
                && this.studentScope == studentScope) {
            return;
        }

        this.startDate = startDate;
        this.endDate = endDate;
        this.studentScope = studentScope;
        refreshList();
    }

    public void showRankingData(List<T> list) {

        mListView.setAllData(list);
        // Only the first matching row is kept; any later row with campusType 1 is ignored.
        for (T model : list) {
            if (model.campusType == 1) {
                campusItem = model;
                break;
            }
        }
        if (campusItem != null) {
            binding.llYourIndex.setVisibility(View.VISIBLE);
            binding.tvIndex.setText(String.valueOf(campusItem.index));
            onCampusItemChanged(campusItem);
        } else {
            binding.llYourIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedI) {
        super.onActivityCreated(savedI);
        // campusItem is read at click time, so the banner scrolls to the row from the latest
        // showRankingData.
        binding.llYourIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (campusItem != null) {
                    ((TXListView) mListView).scrollToItem(campusItem);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedI) {
        binding = (TxeFragmentRankingBinding) DataBindingUtil.inflate(inflater, R.layout.txe_fragment_ranking, container, false);
        return binding.getRoot();
    }


    @Override
    public void onRefresh() {
        // Loading is skipped when the arguments were missing, because initViews then leaves the
        // dates null.
        if (startDate == null || endDate == null) {
            return;
        }
        loadRankingData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is cancelled and then cleared, so a second call finds nothing to cancel.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        lock = null;
    }
}
