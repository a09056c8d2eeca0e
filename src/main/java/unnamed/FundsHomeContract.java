package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

/**
 * Screen contract for funds pages with tabs and paging.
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
