// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): result of a POI detail search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
