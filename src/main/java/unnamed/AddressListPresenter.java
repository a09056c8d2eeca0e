package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.List;

/**
 * Presenter of the saved-address list (/address/addressList.json, /address/addressDelete.json).
 * The first address of a loaded list is the recently used one.
 */
public class AddressListPresenter implements AddressListContract {
    /** How many addresses a campus may save. */
    public static final int MAX_ADDRESS_COUNT = 20;

    public AddressListView view;
    public AddressRepository service;
    public RequestHandle listRequest;
    public RequestHandle deleteRequest;
    public boolean editMode;
    public long recentId = -1;

    public AddressListPresenter(AddressListView view) {
        this.view = view;
        view.setPresenter(this);
        service = CampusInfoRepository.getInstance(view.getTxContext()).getStudentService();
    }

    @Override
    public void init() {
        // Nothing to prepare: the list loads on the screen's refresh (loadAddresses).
    }

    @Override
    public void destroy() {
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
        view = null;
    }

    @Override
    public void setEditMode(boolean enabled) {
        if (view == null) {
            return;
        }
        editMode = enabled;
        if (enabled) {
            view.enterManageMode();
        } else {
            view.leaveManageMode();
        }
    }

    /**
     * Deletes the address; the row goes once the server has removed it.
     */
    @Override
    public void deleteAddress(final TXMapAddressModel address) {
        if (view == null || address == null) {
            return;
        }
        view.showLoading();
        deleteRequest = service.requestAddressById(this, address.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (response.code == 0) {
                    if (address.id == recentId) {
                        recentId = -1;
                    }
                    view.onAddressRemoved(address);
                } else {
                    view.showDeleteError(response);
                }
            }
        });
    }

    /**
     * Loads the list: the cached copy first (when there is one), then the server's.
     */
    @Override
    public void loadAddresses() {
        if (view == null) {
            return;
        }
        ServiceDataRequester.ListCallback<TXMapAddressModel> cached = new ServiceDataRequester.ListCallback<TXMapAddressModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMapAddressModel> list, Object data) {
                showList(list);
            }
        };
        listRequest = service.requestAddressListCached(this, cached, new ServiceDataRequester.ListCallback<TXMapAddressModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMapAddressModel> list, Object data) {
                if (response.code == 0) {
                    showList(list);
                } else if (view != null && view.isActive()) {
                    view.showLoadError(response);
                }
            }
        });
    }

    public final void showList(List<TXMapAddressModel> list) {
        if (view == null || !view.isActive()) {
            return;
        }
        recentId = list != null && !list.isEmpty() ? list.get(0).id : -1;
        view.onDataLoaded(list);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * True while another address may still be added to a list of the given size.
     */
    @Override
    public boolean canAddAddress(int count) {
        return count < MAX_ADDRESS_COUNT;
    }

    @Override
    public boolean isRecentAddress(long id) {
        return id == recentId;
    }
}
