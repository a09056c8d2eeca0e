// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): POI search. It asks the map search
// service (MapService) for the points of a city whose name or address holds the keyword and
// answers on the main thread; RESULT_NOT_FOUND when there is none, NETWORK_ERROR when the service
// can't be reached.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.MapService;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        Map<String, String> query = new HashMap<>();
        query.put("city", option.city);
        query.put("keyword", option.keyword);
        query.put("pageSize", String.valueOf(option.pageCapacity));
        MapService.ask("/place/search", query, new MapService.Answer() {
            @Override
            public void onAnswer(JsonElement data, boolean reached) {
                PoiResult result = new PoiResult();
                result.error = !reached ? SearchResult.ERRORNO.NETWORK_ERROR
                        : data == null || data.getAsJsonArray().size() == 0 ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
                if (data != null) {
                    result.allPoi = new ArrayList<>();
                    for (JsonElement place : data.getAsJsonArray()) {
                        result.allPoi.add(MapService.poi(place.getAsJsonObject()));
                    }
                }
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /**
     * As in GeoCoder, only the listener goes, so pending answers reach nobody.
     */
    public void destroy() {
        listener = null;
    }
}
