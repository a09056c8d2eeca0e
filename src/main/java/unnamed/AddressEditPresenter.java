/*
 * Holds the address being edited for an address-edit view and saves it through a service from the
 * repository. The constructor links itself to the view, setAddress fills or updates the one held
 * address, and submitAddress either hands it straight back or sends it to the server first.
 * Callbacks touch the view only while it is non-null and active, so a reply arriving after destroy
 * is dropped.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMapAddressModel;

public class AddressEditPresenter implements AddressEditContract {
    public AddressEditView view;
    public TXMapAddressModel address;

    public AddressRepository service;

    public AddressEditPresenter(AddressEditView view) {
        this.view = view;
        view.setPresenter(this);

        // The service is looked up once, through the view's context, so the view must be able to
        // supply that context during construction.
        service = CampusInfoRepository.getInstance(this.view.getTxContext()).getStudentService();
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Clearing the view is what makes the pending callbacks below skip their work.
        this.view = null;

    }

    @Override
    public TXMapAddressModel getAddress() {
        return address;
    }

    @Override
    public void setAddress(TXMapAddressModel address) {
        // The first address is kept by reference; later ones only overwrite the location fields,
        // so the stored id and unit survive a new pick.
        if (this.address == null) {
            this.address = address;
        } else {
            this.address.name = address.name;
            this.address.description = address.description;
            this.address.city = address.city;
            this.address.province = address.province;
            this.address.district = address.district;
            this.address.longitude = address.longitude;
            this.address.latitude = address.latitude;
        }
    }

    @Override
    public void submitAddress(String unit, boolean save) {
        if (address == null) {
            return;
        }
        address.unit = unit;
        // An address not to be saved is returned at once with no request to the server.
        if (!save) {
            view.finishWithAddress(address);
            return;
        }

        view.showLoading();
        // A positive id goes through requestAddressDetail, whose callback returns no model, so the
        // id is kept; otherwise requestAddress is used and the new id is copied from its result.
        if (address.id > 0) {
            service.requestAddressDetail(this, address, new Callbacks.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object reserve) {
                    if (view != null && view.isActive()) {
                        view.hideLoading();
                        if (rt.code == 0) {
                            view.showSaveSuccess();
                            view.finishWithAddress(address);
                        } else {
                            view.handleError(rt);
                        }
                    }
                }
            });
        } else {
            service.requestAddress(this, address, new Callbacks.ItemCallback<TXMapAddressModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXMapAddressModel model, Object reserve) {
                    if (view != null && view.isActive()) {
                        view.hideLoading();
                        if (rt.code == 0) {
                            view.showSaveSuccess();
                            address.id = model.id;
                            view.finishWithAddress(address);
                        } else {
                            view.handleError(rt);
                        }
                    }
                }
            });
        }
    }
}
