package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * View contract for picking a map address; loadMore tells appended results apart from a new
 * search.
 */
public interface AddressEditContract extends PresenterLifecycle {

    TXMapAddressModel getAddress();

    void setAddress(TXMapAddressModel address);

    void showSearchResult(String query, boolean loadMore);
}
