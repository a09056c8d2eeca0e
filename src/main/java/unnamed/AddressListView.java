package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.List;

/**
 * View of the saved-address list, driven by its AddressListContract.
 */
public interface AddressListView extends BaseView<AddressListContract> {

    CampusContext getTxContext();

    boolean isActive();

    /** Shows the blocking progress dialog while a delete runs. */
    void showLoading();

    /** Hides the progress dialog. */
    void hideLoading();

    void onDataLoaded(List<TXMapAddressModel> data);

    /** A failed list load. */
    void showLoadError(RequestResult error);

    void onAddressRemoved(TXMapAddressModel address);

    /** A failed delete. */
    void showDeleteError(RequestResult error);

    /** Manage state left: rows pick addresses again. */
    void leaveManageMode();

    /** Manage state entered: rows show edit and delete. */
    void enterManageMode();
}
