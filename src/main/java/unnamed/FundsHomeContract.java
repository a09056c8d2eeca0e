package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

/**
 * What the funds home (TXEFundsHomeActivity) asks of its presenter, the abstract
 * FundsDatePresenter: choosing the period (onPageChanged a year, onFundsChanged a month,
 * onTabSelected a day), loading its funds (showLoading) and the funds loaded.
 */
public interface FundsHomeContract extends PresenterLifecycle {

    void onTabSelected(int index);

    void onPageChanged(int index);

    void onFundsChanged(int orgId);

    void refresh();

    void showLoading();

    void hideLoading();

    SparseArray<TXEFundsModel> getFundsMap();

    SparseArray<TXEFundsModel> getFundsList();

}
