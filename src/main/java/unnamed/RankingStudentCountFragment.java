/*
 * Ranking screen for student counts. newInstance stores the dates, scope and campus context as
 * arguments for the parent class. loadRankingData fetches the ranking for the current dates and
 * scope, then shows the list or an error. onCampusItemChanged shows the selected entry's count.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentCountModel;

import java.util.List;

public class RankingStudentCountFragment extends RankingFragment<TXERankingStudentCountModel> {

    public static RankingStudentCountFragment newInstance(@NonNull DateFormatter startDate, @NonNull DateFormatter endDate, int scope, CampusContext context) {
        RankingStudentCountFragment fragment = new RankingStudentCountFragment();
        fragment.setArguments(createArguments(startDate, endDate, scope, context));
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public ItemCell<TXERankingStudentCountModel> onCreateCell(int viewType) {
        return new RankingStudentCountCell();
    }

    @Override
    public void onLoadMore(TXERankingStudentCountModel data) {

    }

    @Override
    public void loadRankingData() {
        // Any earlier request is cancelled before a new one is stored, so pendingRequest only ever
        // holds the latest request.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = viewModel.getStudentCountRanking(lock, startDate.toTimestamp(), endDate.toTimestamp(), studentScope, new ServiceDataRequester.ListCallback<TXERankingStudentCountModel>() {

            @Override
            public void onListResult(RequestResult response, List<TXERankingStudentCountModel> data, Object tag) {
                // Replies that arrive after the fragment is no longer active are dropped, so no
                // view is touched.
                if (!isActive()) return;

                // Code 0 means success; any other code shows that code and its message in the
                // list's error state.
                if (response.code == 0) {
                    showRankingData(data);
                } else {
                    mListView.showError(getContext(), response.code, response.message);
                }
            }
        }, null);

    }

    @Override
    public void onCampusItemChanged(TXERankingStudentCountModel data) {
        // The money symbol and decimal part are hidden: a count has neither.
        binding.tvMoneySymbol.setVisibility(View.GONE);
        binding.tvMoneyDecimal.setVisibility(View.GONE);

        binding.tvValue.setText(getString(R.string.txe_ranking_format_student_count, data.studentCount));
    }
}
