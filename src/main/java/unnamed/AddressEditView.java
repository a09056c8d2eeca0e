package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * View of the add/edit address screen, driven by AddressEditPresenter.
 */
public interface AddressEditView extends BaseView<AddressEditContract> {

    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showSaveSuccess();

    void handleError(RequestResult error);

    /** Returns the saved address to the caller and closes the screen. */
    void finishWithAddress(TXMapAddressModel address);
}
