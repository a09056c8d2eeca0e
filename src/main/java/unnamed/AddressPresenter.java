package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * Presenter of the address picker (map with nearby places, keyword suggestions in a city).
 */
public interface AddressPresenter extends PresenterLifecycle {

    void setCurrentAddress(String address);

    void setCity(String city);

    /** 1: map with nearby places, 2: keyword suggestions in a city. */
    void setSearchType(int type);

    String getCity();

    String getAddress();

    void showAddress(TXMapAddressModel address);

    void reverseGeocode(LatLng latLng);

    void hideLoading();

    void geocodeAddress(String city, String address);

    void searchPoi(String city, String keyword);

    boolean isAddressUnchanged();
}
