/*
 * Shows a cost ranking between two dates. newInstance packs the dates, scope and context into
 * arguments, loadRankingData requests the ranking through the view model, and a RankingCostCell
 * draws each result row. onCampusItemChanged shows the formatted cost of a selected item, split
 * into a whole part and a decimal part.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingCostModel;

import java.util.List;

public class RankingCostFragment extends RankingFragment<TXERankingCostModel> {

    public static RankingCostFragment newInstance(@NonNull DateFormatter startTime, @NonNull DateFormatter endTime, int scope,
                                                  CampusContext activity) {
        RankingCostFragment fragment = new RankingCostFragment();
        Bundle args = createArguments(startTime, endTime, scope, activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ItemCell<TXERankingCostModel> onCreateCell(int viewType) {
        return new RankingCostCell();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void loadRankingData() {
        // Any request still pending is cancelled first, so only the newest request is kept.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = viewModel.requestCostRanking(lock, startDate.getMillis(), endDate.getMillis(),
                new ServiceDataRequester.ListCallback<TXERankingCostModel>() {
                    @Override
                    public void onListResult(RequestResult rt, List<TXERankingCostModel> models, Object element) {
                        // Replies that arrive after the fragment is no longer active are dropped
                        // before they touch any view.
                        if (!isActive()) {
                            return;
                        }
                        // A code of 0 means success; any other code shows the error and its
                        // message in the list.
                        if (rt.code == 0L) {
                            showRankingData(models);
                        } else {
                            mListView.showError(getContext(), rt.code, rt.message);
                        }
                    }
                }, null);
    }

    @Override
    public void onLoadMore(TXERankingCostModel element) {

    }

    @Override
    public void onCampusItemChanged(TXERankingCostModel element) {
        binding.tvMoneySymbol.setVisibility(View.VISIBLE);
        binding.tvMoneyDecimal.setVisibility(View.VISIBLE);
        String finance = element.getFormatCost();
        // Splits the formatted cost at the dot, e.g. "1234.50" shows "1234" as the value and ".50"
        // as its decimal part.
        int dotIndex = finance.indexOf('.');
        if (dotIndex < 0) {
            // With no dot the whole string is the value and the decimal text is empty, so "1234"
            // gives "1234" and "".
            dotIndex = finance.length();
        }
        binding.tvValue.setText(finance.substring(0, dotIndex));
        binding.tvMoneyDecimal.setText(finance.substring(dotIndex, finance.length()));
    }
}
