/*
 * Shows the income ranking for a date range by reusing RankingIncomeFragment. newInstance4 packs
 * the range, the org id and the campus into arguments. loadRankingData fetches the income list for
 * startDate to endDate and passes it to showRankingData or to the list's error view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingIncomeModel;

import java.util.List;

public class CampusRankingIncomeFragment extends RankingIncomeFragment {
    /**
     * A public no-argument constructor lets the system recreate the fragment, while the arguments
     * carry its state.
     */
    public CampusRankingIncomeFragment() {
    }

    public static CampusRankingIncomeFragment newInstance4(@NonNull DateFormatter dateBegin, @NonNull DateFormatter dateEnd, int orgId, CampusContext txContext) {
        CampusRankingIncomeFragment fragment = new CampusRankingIncomeFragment();
        // Arguments come from RankingFragment.createArguments, so use this factory and not the
        // bare constructor.
        fragment.setArguments(RankingFragment.createArguments(dateBegin, dateEnd, orgId, txContext));
        return fragment;
    }


    @Override
    public void loadRankingData() {
        // Any earlier request is cancelled first, so only the newest result is shown.
        if (pendingRequest != null)
            pendingRequest.cancel();
        // The range is sent as the start and end milliseconds of startDate and endDate. The
        // returned handle is stored so that the next load can cancel it.
        pendingRequest = viewModel.requestIncomeRanking(lock, startDate.getMillis(), endDate.getMillis(), new ServiceDataRequester.ListCallback<TXERankingIncomeModel>() {

            @Override
            public void onListResult(RequestResult response, List<TXERankingIncomeModel> models, Object data) {
                // Results that arrive after the fragment is inactive are dropped.
                if (!isActive())
                    return;
                // Code 0 means success. Any other code goes to the error handler along with the
                // server message.
                if (response.code == 0L)
                    showRankingData(models);
                else
                    mListView.showError(getContext(), response.code, response.message);

            }
        }, null);

    }
}
