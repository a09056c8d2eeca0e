package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * What the address add/edit screen (TXAddressAddEditActivity) asks of AddressEditPresenter: the
 * address being edited, and returning it with its unit (showSearchResult; a favourite is saved to
 * the server first).
 */
public interface AddressEditContract extends PresenterLifecycle {

    TXMapAddressModel getAddress();

    void setAddress(TXMapAddressModel address);

    void showSearchResult(String query, boolean loadMore);
}
