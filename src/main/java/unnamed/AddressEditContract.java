package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * What the address add/edit screen (TXAddressAddEditActivity) asks of AddressEditPresenter: the
 * address being edited, and returning it with its unit (saved to the server first when asked).
 */
public interface AddressEditContract extends PresenterLifecycle {

    TXMapAddressModel getAddress();

    void setAddress(TXMapAddressModel address);

    void submitAddress(String unit, boolean save);
}
