/* Stand-in for the Baidu map SDK's geocoder; it names the province and city of the location setting (outside code that can't be had here): called members only. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
