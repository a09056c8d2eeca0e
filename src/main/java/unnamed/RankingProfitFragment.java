/*
 * Shows a profit ranking. newInstance stores the date range, ranking type and campus context as
 * arguments. loadRankingData fetches the ranking for that range through the view model and passes
 * the list to showRankingData, or shows the error in the list. onCampusItemChanged splits the
 * formatted profit into whole and decimal parts for separate views. Rows use RankingCellPresenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingProfitModel;

import java.util.List;

public class RankingProfitFragment extends RankingFragment<TXERankingProfitModel> {

    public static RankingProfitFragment newInstance(@NonNull DateFormatter start, @NonNull DateFormatter end,
                                                    int rankingType, CampusContext context) {
        RankingProfitFragment fragment = new RankingProfitFragment();
        fragment.setArguments(createArguments(start, end, rankingType, context));
        return fragment;
    }

    @Override
    public void loadRankingData() {
        // Only one request is kept; cancelling the earlier one lets just the latest load deliver
        // results.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = viewModel.requestProfitRanking(lock, startDate.getMillis(), endDate.getMillis(), new ServiceDataRequester.ListCallback<TXERankingProfitModel>() {
            @Override
            public void onListResult(RequestResult responseModel, List<TXERankingProfitModel> list, Object tag) {
                // Results that arrive after the fragment stops being active are dropped.
                if (!isActive()) {
                    return;
                }
                // Code 0 means success. Any other code shows that code and its message in the
                // list.
                if (responseModel.code == 0) {
                    showRankingData(list);
                } else {
                    mListView.showError(getContext(), responseModel.code, responseModel.message);
                }
            }
        }, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public CellHolder<TXERankingProfitModel> onCreateCell(int viewType) {
        return new RankingCellPresenter();
    }

    @Override
    public void onCampusItemChanged(TXERankingProfitModel model) {
        binding.tvMoneySymbol.setVisibility(View.VISIBLE);
        binding.tvMoneyDecimal.setVisibility(View.VISIBLE);
        String text = model.getFormatProfit();
        // For "12.50" the parts are "12" and ".50"; without a '.' the second part is empty.
        int pos = text.indexOf('.');
        if (pos < 0) {
            pos = text.length();
        }
        binding.tvValue.setText(text.substring(0, pos));
        binding.tvMoneyDecimal.setText(text.substring(pos, text.length()));
    }

    /**
     * This is left empty, so reaching the end of the list loads nothing more.
     */
    @Override
    public void onLoadMore(TXERankingProfitModel model) {

    }
}
