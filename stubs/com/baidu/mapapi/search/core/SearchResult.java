// Stand-in for the Baidu map SDK (com.baidu.mapapi.search): base of search results.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        /**
         * Baidu's ERRORNO has many more codes.
         */
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
