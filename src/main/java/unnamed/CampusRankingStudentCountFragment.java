/*
 * Fills the student-count tab of the ranking screen. newInstance stores the range, effect and
 * campus as arguments through RankingFragment.createArguments. loadRankingData cancels any pending
 * request and asks the view model for the student-count list from startDate to endDate. A
 * successful list goes to showRankingData. The flow matches the income tab; only the request and
 * the model differ.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentCountModel;

import java.util.List;

/**
 * Description: 排行页学生人数tab
 */
public class CampusRankingStudentCountFragment extends RankingStudentCountFragment {

    /**
     * The range, effect and campus are passed through fragment arguments, so they survive the
     * fragment being recreated.
     */
    public static CampusRankingStudentCountFragment newInstance(@NonNull DateFormatter startTime,
                                                          @NonNull DateFormatter endTime, int effect,
                                                          CampusContext campusItem) {
        CampusRankingStudentCountFragment fragment = new CampusRankingStudentCountFragment();
        fragment.setArguments(RankingFragment.createArguments(startTime, endTime, effect, campusItem));
        return fragment;
    }

    @Override
    public void loadRankingData() {
        // The previous request is cancelled so a slower earlier response cannot overwrite newer
        // data.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // The returned handle goes into pendingRequest, which is the one the next call cancels, so
        // each load supersedes the one before it.
        pendingRequest = viewModel.getStudentCountRanking(lock, startDate.getMillis(),
                endDate.getMillis(), new ServiceDataRequester.ListCallback<TXERankingStudentCountModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXERankingStudentCountModel> result, Object token) {
                        // Results that arrive after the fragment stops being active are dropped to
                        // avoid touching views that are gone.
                        if (!isActive()) {
                            return;
                        }
                        // A code of 0 means success; any other code shows the server message in
                        // the list's error view.
                        if (response.code == 0) {
                            // The list goes to the base class's display as received; an empty list
                            // with code 0 still counts as success.
                            showRankingData(result);
                        } else {
                            mListView.showError(getContext(), response.code, response.message);
                        }
                    }
                }, null);
    }
}
