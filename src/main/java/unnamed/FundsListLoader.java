/*
 * Loads one page of funds records starting at selectedDate, cancelling any request still in
 * flight, and reports the page to the FundsHomeView. Before delivery, each record is set to type 2
 * and indexed by its start month in currentFunds. Both methods synchronize on the loader, so a
 * reload and a cache update don't interleave.
 */
package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.List;

public class FundsListLoader extends FundsDatePresenter {
    public FundsListLoader(FundsHomeView view, DateFormatter selectedDate) {
        super(view, 3, selectedDate);
    }

    @Override
    public synchronized void loadFunds() {
        // Only the newest request may deliver; the previous one is cancelled first.
        if (pendingRequest != null)
            pendingRequest.cancel();

        pendingRequest = dataManager.queryFundsPaged(
                lock,
                mode,
                selectedDate.getMillis(),
                getPeriodEndMillis(),
                new ServiceDataRequester.ListCallback<TXEFundsModel>() {

                    @Override
                    public void onListResult(RequestResult response, List<TXEFundsModel> items, Object tag) {
                        // Results that arrive after the view is gone or inactive are dropped.
                        if (view == null || !view.isActive()) return;
                        // A code of 0 appends the page; any other code passes the code and message
                        // to onFundsDeleted.
                        if (0 == response.code) {
                            view.onFundsListAppended(cacheFundsByStartTime(items));
                        } else {
                            view.onFundsDeleted(response.code, response.message);
                        }
                    }
                },
                0);
    }

    public final synchronized List<TXEFundsModel> cacheFundsByStartTime(List<TXEFundsModel> page) {
        // A null or empty page is returned unchanged and leaves the previous month index in place.
        if (page == null || page.size() == 0)
            return page;

        // The month index is rebuilt from scratch for each non-empty page.
        if (currentFunds == null) {
            currentFunds = new SparseArray<>(12);
        } else {
            currentFunds.clear();
        }

        for (int i = 0, len = page.size(); i < len; i++) {
            TXEFundsModel funds = page.get(i);
            funds.type = 2;

            // Records that share a month overwrite each other, so the last one in page order wins.
            int month = funds.startTime.getMonth();
            currentFunds.put(month, funds);
        }

        return page;
    }
}
