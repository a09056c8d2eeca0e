/*
 * Lists what an AddressPresenter may ask of the address picker screen: move the map to a point,
 * show nearby or keyword places, report search error codes, show a city with a keyword, start
 * device location, set the city name and hand back the picked address.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.List;

/**
 * View of the address picker, driven by its AddressPresenter.
 */
public interface MapLocationView extends BaseView<AddressPresenter> {

    boolean isActive();

    /** Centres the map on the point and searches nearby places. */
    void showLocation(LatLng point);

    /** Error code of a failed keyword search. */
    void showKeywordSearchError(long errorCode);

    /** Error code of a failed map (geocode) search. */
    void showMapSearchError(long errorCode);

    /** Places near the map centre. */
    void showNearbyPlaces(List<TXMapAddressModel> data);

    /** Places found for the keyword. */
    void showKeywordResults(List<TXMapAddressModel> data);

    void showCityAddress(String city, String keyword);

    /** Starts device location (after asking for the permission). */
    void requestLocation();

    void setCityName(String city);

    /** Returns the chosen address to the caller. */
    void showAddress(TXMapAddressModel address);
}
