/* Stand-in for the Baidu map SDK's geocoder; it names the province and city of the location setting (outside code that can't be had here): called members only. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    final AddressComponent detail = new AddressComponent();

    /**
     * Just joins the parts, so the defaults give FujianXiamen, not a full street address.
     */
    public String getAddress() {
        return detail.province + detail.city + detail.district;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }
}
