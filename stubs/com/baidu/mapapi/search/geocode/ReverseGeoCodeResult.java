// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): result of a coordinate search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        /**
         * Only the city; Baidu's also has province, district and street.
         */
        public String city;
    }

    List<PoiInfo> poiList;
    AddressComponent addressDetail;

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
