// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): the geocoder. It asks the map search
// service (MapService) and answers on the main thread: an address's location in a city, or a
// location's city and the points of interest around it, nearest first; RESULT_NOT_FOUND when there
// is none, NETWORK_ERROR when the service can't be reached.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.MapService;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        Map<String, String> query = new HashMap<>();
        query.put("city", option.city);
        query.put("address", option.address);
        MapService.ask("/geocoding", query, new MapService.Answer() {
            @Override
            public void onAnswer(JsonElement data, boolean reached) {
                GeoCodeResult result = new GeoCodeResult();
                result.error = error(data, reached);
                if (data != null) {
                    JsonObject point = data.getAsJsonObject();
                    result.location = new LatLng(point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
                }
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Map<String, String> query = new HashMap<>();
        query.put("lat", String.valueOf(option.location.latitude));
        query.put("lng", String.valueOf(option.location.longitude));
        MapService.ask("/reverse_geocoding", query, new MapService.Answer() {
            @Override
            public void onAnswer(JsonElement data, boolean reached) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.error = error(data, reached);
                if (data != null) {
                    result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
                    result.addressDetail.city = data.getAsJsonObject().get("city").getAsString();
                    result.poiList = new ArrayList<>();
                    for (JsonElement place : data.getAsJsonObject().getAsJsonArray("pois")) {
                        result.poiList.add(MapService.poi(place.getAsJsonObject()));
                    }
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    static SearchResult.ERRORNO error(JsonElement data, boolean reached) {
        return !reached ? SearchResult.ERRORNO.NETWORK_ERROR : data == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
    }

    /**
     * Only drops the listener, so answers still pending reach nobody; Baidu's destroy also frees
     * the search's resources.
     */
    public void destroy() {
        listener = null;
    }
}
