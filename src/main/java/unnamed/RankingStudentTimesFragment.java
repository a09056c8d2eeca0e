/*
 * Ranking page that lists students by lesson count over a date range and scope. newInstance packs
 * dates, scope and context into the fragment's arguments, and loadRankingData asks the view model
 * for the ranking and either shows the list or shows the error in the list view. Each row uses
 * RankingCell, and the summary shows a formatted student-times value.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentTimesModel;

import java.util.List;

public class RankingStudentTimesFragment extends RankingFragment<TXERankingStudentTimesModel> {

    public static RankingStudentTimesFragment newInstance(@NonNull DateFormatter startDate, @NonNull DateFormatter endDate, int studentScope, CampusContext bridge) {
        RankingStudentTimesFragment fragment = new RankingStudentTimesFragment();
        // The shared RankingFragment helper builds the argument bundle, so this subclass adds no
        // keys of its own.
        fragment.setArguments(RankingFragment.createArguments(startDate, endDate, studentScope, bridge));
        return fragment;
    }

    @Override
    public void loadRankingData() {
        // Any earlier request is cancelled before a new one starts, and the new handle replaces it
        // in pendingRequest.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = viewModel.fetchStudentTimesRanking(lock, startDate.getTimeInMillis(), endDate.getTimeInMillis(), studentScope, new ServiceDataRequester.ListCallback<TXERankingStudentTimesModel>() {
            @Override
            public void onListResult(RequestResult error, List<TXERankingStudentTimesModel> resultList, Object context) {
                // The result is dropped when the fragment is no longer active, so no view is
                // touched after it goes away.
                if (!isActive()) return;
                // Code 0 means success; any other code is passed with its message to the list
                // view's error display.
                if (error.code == 0L) {
                    showRankingData(resultList);
                } else {
                    mListView.showError(getContext(), error.code, error.message);
                }
            }
        }, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public CellHolder<TXERankingStudentTimesModel> onCreateCell(int type) {
        return new RankingCell();
    }

    @Override
    public void onLoadMore(TXERankingStudentTimesModel item) {

    }

    @Override
    public void onCampusItemChanged(TXERankingStudentTimesModel data) {
        // The summary shows only the lesson count; the money symbol and decimal part stay hidden.
        binding.tvMoneySymbol.setVisibility(View.GONE);
        binding.tvMoneyDecimal.setVisibility(View.GONE);
        // studentTimes is filled into the format string from resources.
        binding.tvValue.setText(getString(R.string.txe_ranking_format_student_times, data.studentTimes));
    }

}
