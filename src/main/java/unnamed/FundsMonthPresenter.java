/*
 * Month view of the funds screen. loadFunds queries the span from selectedDate to
 * getPeriodEndMillis, and the result callback resets one cell in the shared currentFunds array and
 * then appends the returned items after indexing them by day into previousFunds. loadFunds and
 * indexFundsByMonth both synchronize on the presenter. Only one request is kept in pendingRequest
 * at a time.
 */
package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.List;

public class FundsMonthPresenter extends FundsDatePresenter {

    public FundsMonthPresenter(FundsHomeView view, DateFormatter dateModel, SparseArray<TXEFundsModel> fundItems) {
        // The mode 2 is handed to the base class and comes back as the mode argument of the query
        // in loadFunds.
        super(view, 2, dateModel);
        // The caller's array is kept as the same reference, so resetFundType changes the models
        // the caller holds.
        this.currentFunds = fundItems;
    }

    /**
     * Indexes the items by day of month, 0 to 30, so a later item on the same day replaces the
     * earlier one. null or empty data leaves the old index untouched.
     */
    public final synchronized List<TXEFundsModel> indexFundsByMonth(List<TXEFundsModel> data) {
        if (data == null || data.size() == 0) {
            return data;
        } else if (previousFunds == null) {
            previousFunds = new SparseArray<>(31);
        } else {
            previousFunds.clear();
        }
        for (int i = 0, size = data.size(); i < size; i++) {
            TXEFundsModel item = data.get(i);
            // Each item is marked type 3 as it is indexed, while resetFundType sets a cell back to
            // 0.
            item.type = 3;
            // Day 1 maps to key 0 and day 31 to key 30, e.g. a record on the 15th lands under key
            // 14.
            int key = item.startTime.getDayOfMonth() - 1;
            previousFunds.put(key, item);
        }
        return data;
    }

    @Override
    public synchronized void loadFunds() {
        // Cancels the previous request so that only the latest date's result is delivered.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = dataManager.queryFundsPaged(
                lock, mode, selectedDate.getMillis(), getPeriodEndMillis(), new ServiceDataRequester.ListCallback<TXEFundsModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXEFundsModel> data, Object extra) {
                        // Results arriving after the screen is gone are dropped without touching
                        // any model.
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        // extra carries the month that was passed as the request's last
                        // argument, and it identifies the month's cell to reset.
                        int index = (int) extra;
                        resetFundType(index);
                        // Code 0 is success; any other code goes to onFundsDeleted together with
                        // the server message.
                        if (0 == response.code) {
                            view.onFundsListAppended(indexFundsByMonth(data));
                        } else {
                            view.onFundsDeleted(response.code, response.message);
                        }
                    }
                }, selectedDate.getMonth());
    }

    /**
     * Resets the cell's type and reports it. A missing index or missing data is only logged.
     */
    public final void resetFundType(int index) {
        // Catching NullPointerException also covers a key that is not present, because
        // SparseArray.get returns null there and setting fund.type then throws, as it does when
        // currentFunds itself is null.
        try {
            TXEFundsModel fund = currentFunds.get(index);
            fund.type = 0;
            if (view != null) {
                view.onFundsDetailLoaded(fund);
            }
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            exception.printStackTrace();
        }
    }
}
