/*
 * Drives a map location screen through the Baidu map SDK: it geocodes a city and address,
 * reverse-geocodes a point into nearby places, and runs keyword POI searches within a city. init
 * must run before the geocode calls, because it creates the GeoCoder and PoiSearch and registers
 * their listeners. Results arrive asynchronously in those listeners and reach the view only while
 * it is non-null and active. The city, address and originAddress fields are shared by the setters
 * and the reverse-geocode callback, and searchType decides how a geocode result is shown.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 根据city address 地理位置编码查询
 * <p>
 * 2. 地理位置反编码 经纬度查询地址信息
 * <p>
 * 3. POI 检索
 */
public class MapSearchPresenterImpl implements AddressPresenter {

    /**
     * Cleared by destroy, and every result listener checks it for null and activity before use.
     */
    public MapLocationView view;

    public GeoCoder geoCoder;
    public PoiSearch poiSearch;

    public String city;
    public String address;
    public String originAddress; // 默认显示的地址
    /**
     * With 1, setCurrentAddress also records the baseline and a geocode result recentres the map;
     * any other value shows the stored city and address text instead.
     */
    public int searchType = 1;

    public MapSearchPresenterImpl(MapLocationView view) {
        this.view = view;
        // Registers itself with the view at construction, so the view can reach this presenter as
        // soon as it exists.
        this.view.setPresenter(this);
    }

    @Override
    public void setCurrentAddress(String address) {
        // Only in type 1 does the new address also become the baseline that isAddressUnchanged
        // compares against.
        if (getSearchType() == 1) {
            originAddress = address;
        }
        this.address = address;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void setSearchType(int type) {
        this.searchType = type;
    }


    @Override
    public String getCity() {
        return city;
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void init() {
        new TXMapAddressModel();

        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (view == null || !view.isActive()) return;
                // Only a null result or NETWORK_ERROR counts as failure here; any other error code
                // takes the branch below.
                if (geoCodeResult == null || geoCodeResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                    view.showMapSearchError(1012020010L);
                } else {
                    if (getSearchType() == 1) {
                        // 根据搜索出的地址 重新设置地图控件的中心点
                        view.showLocation(geoCodeResult.getLocation());
                    } else {
                        // Outside type 1 the geocoded location is not used, and the view gets the
                        // stored city and address fields.
                        view.showCityAddress(getCity(), getAddress());
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (view == null || !view.isActive()) return;
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                    view.showMapSearchError(1012020010L);
                } else {
                    List<TXMapAddressModel> addressModels = new ArrayList<>();
                    if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                        for (PoiInfo info : reverseGeoCodeResult.getPoiList()) {
                            // Bus and subway lines and stations are skipped, so the list holds
                            // only other kinds of place.
                            if (isTransitPoi(info)) continue;
                            TXMapAddressModel addressModel = new TXMapAddressModel();
                            addressModel.city = info.city;
                            addressModel.name = info.name;
                            addressModel.description = info.address;
                            LatLng latLng = info.location;
                            addressModel.latitude = latLng.latitude;
                            addressModel.longitude = latLng.longitude;

                            addressModels.add(addressModel);
                        }
                    }

                    // Without an address detail the callback stops here, so the places gathered
                    // above are not shown and the stored address keeps its old value.
                    if (reverseGeoCodeResult.getAddressDetail() == null) return;

                    // Both the address and the baseline become the city name, so
                    // isAddressUnchanged returns true right after a successful reverse geocode.
                    address = reverseGeoCodeResult.getAddressDetail().city;
                    originAddress = address;
                    view.setCityName(getAddress());
                    view.showNearbyPlaces(addressModels);
                }
            }
        });

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (view == null || !view.isActive()) return;
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                    view.showKeywordSearchError(1012020010L);
                } else {
                    List<TXMapAddressModel> addressModels = new ArrayList<>();
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        for (PoiInfo info : poiResult.getAllPoi()) {
                            if (isTransitPoi(info)) continue;
                            TXMapAddressModel addressModel = new TXMapAddressModel();
                            addressModel.city = info.city;
                            addressModel.name = info.name;
                            addressModel.description = info.address;
                            LatLng latLng = info.location;
                            addressModel.latitude = latLng.latitude;
                            addressModel.longitude = latLng.longitude;

                            addressModels.add(addressModel);
                        }
                    }

                    // A model with id -1 and no other fields is appended after the real results,
                    // so the list is never empty; for example, three usable POIs yield four
                    // entries.
                    TXMapAddressModel add = new TXMapAddressModel();
                    add.id = -1L;
                    addressModels.add(add);
                    view.showKeywordResults(addressModels);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    @Override
    public void returnAddress(TXMapAddressModel address) {
        view.showAddress(address);
    }

    @Override
    public void reverseGeocode(LatLng ll) {
        if (ll == null) return;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    @Override
    public void startLocation() {
        view.requestLocation();
    }

    @Override
    public void geocodeAddress(String city, String address) {
        // An empty city or address sends no request, so no callback follows.
        if (StringUtils.isEmpty(city) || StringUtils.isEmpty(address)) return;
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    public void searchPoi(String city, String keyword) {
        if (StringUtils.isEmpty(city) || StringUtils.isEmpty(keyword)) return;

        // A searcher created here has no result listener, so its results reach the view only if
        // init ran first.
        if (poiSearch == null) poiSearch = PoiSearch.newInstance();
        // At most ten POIs per page are requested, so with the trailing -1 entry the view gets up
        // to eleven.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageCapacity(10));
    }

    @Override
    public void destroy() {
        // Clearing the view first makes any callback that arrives later return early.
        view = null;
        geoCoder.destroy();
        poiSearch.destroy();
    }

    public final boolean isTransitPoi(PoiInfo info) {
        if (info.type == PoiInfo.POITYPE.BUS_LINE || info.type == PoiInfo.POITYPE.BUS_STATION
                || info.type == PoiInfo.POITYPE.SUBWAY_LINE || info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
            return true;
        }
        return false;
    }

    // 地址是否未改变
    @Override
    public boolean isAddressUnchanged() {
        // Null on either side counts as changed, so before any address is set this returns false.
        if (address == null || originAddress == null) return false;

        if (address.equals(originAddress)) {
            return true;
        }
        return false;
    }
}
