/*
 * Declares what the funds screen can ask of its presenter: set the year, month or day, open the
 * period picker, load the first or the next page of funds, and read back the loaded funds as two
 * int-keyed sparse arrays.
 */
package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

/**
 * What the funds home (TXEFundsHomeActivity) asks of its presenter, the abstract
 * FundsDatePresenter: choosing the period (a year, month or day), loading its funds and the funds
 * loaded.
 */
public interface FundsHomeContract extends PresenterLifecycle {

    void selectDay(int day);

    void selectYear(int year);

    /** @param month one-based */
    void selectMonth(int month);

    /** Has the screen offer the years, months or days to pick from. */
    void showPeriodPicker();

    /** Loads the funds from the first page. */
    void loadFunds();

    /** Loads the next page of funds. */
    void loadMoreFunds();

    SparseArray<TXEFundsModel> getFundsMap();

    SparseArray<TXEFundsModel> getFundsList();

}
