/*
 * Income ranking tab of the ranking screen. newInstance packs the date range, student scope and
 * campus into the fragment's arguments. loadRankingData asks the view model for the whole income
 * list and shows either the rows or an error. When a campus item changes, its formatted income is
 * split so the integer part and the decimal part appear in separate views.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingIncomeModel;

import java.util.List;

public class RankingIncomeFragment extends RankingFragment<TXERankingIncomeModel> {
    /**
     * Date and scope travel in arguments built by createArguments, so they survive the fragment
     * being recreated.
     */
    public static RankingIncomeFragment newInstance(@NonNull DateFormatter startDate, @NonNull DateFormatter endDate, int studentScope, CampusContext campus) {
        RankingIncomeFragment fragment = new RankingIncomeFragment();
        fragment.setArguments(createArguments(startDate, endDate, studentScope, campus));
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void loadRankingData() {
        // Any request still in flight is cancelled before a new one starts, and the new request
        // then replaces it in pendingRequest.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = viewModel.getIncomeRanking(lock, startDate.getTimestamp(), endDate.getTimestamp(), studentScope,
                new Callbacks.ListCallback<TXERankingIncomeModel>() {
                    @Override
                    public void onListResult(RequestResult result, List<TXERankingIncomeModel> list, Object origin) {
                        // Results that arrive after the fragment stops being active are dropped,
                        // so no views are touched.
                        if (!RankingIncomeFragment.this.isActive()) {
                            return;
                        }
                        // Code 0 means success; any other code is shown in the list's error state
                        // with the server message.
                        if (result.code == 0L) {
                            RankingIncomeFragment.this.showRankingData(list);
                        } else {
                            RankingIncomeFragment.this.mListView.showError(RankingIncomeFragment.this.getContext(), result.code, result.message);
                        }
                    }
                }, null);
    }

    @Override
    public CellHolder<TXERankingIncomeModel> onCreateCell(int viewType) {
        return new RankingCellHolder();
    }

    /**
     * Empty because the ranking comes from a single request, so no further pages are fetched.
     */
    @Override
    public void onLoadMore(TXERankingIncomeModel lastItem) {
    }

    @Override
    public void onCampusItemChanged(TXERankingIncomeModel ranking) {
        binding.tvMoneySymbol.setVisibility(View.VISIBLE);
        binding.tvMoneyDecimal.setVisibility(View.VISIBLE);
        String income = ranking.getFormatIncome();
        // Without a '.', the whole formatted income goes to tvValue.
        int index = income.indexOf('.');
        if (index < 0) {
            index = income.length();
        }
        binding.tvValue.setText(income.substring(0, index));
        // For "1234.50" the index is 4, so tvValue shows "1234" and the decimal view shows ".50",
        // including the dot.
        binding.tvMoneyDecimal.setText(income.substring(index, income.length()));
    }
}
