/* Stand-in for the Baidu map SDK's geocoder; it names the province and city of the location setting (outside code that can't be had here): called members only. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
