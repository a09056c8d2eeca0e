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

    /** Returns the chosen address to the caller (through the view). */
    void returnAddress(TXMapAddressModel address);

    void reverseGeocode(LatLng latLng);

    /** Starts device location (through the view, which asks for the permission first). */
    void startLocation();

    void geocodeAddress(String city, String address);

    void searchPoi(String city, String keyword);

    boolean isAddressUnchanged();
}
