/* Stand-in for the Baidu map SDK's geocoder; it names the province and city of the location setting (outside code that can't be had here): called members only. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String address;

    /**
     * The city is ignored; only the address is matched.
     */
    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
