/* Stand-in for the AMap location SDK; startLocation delivers one fix from the setting stub.location, in the place of stub.province and stub.city (outside code that can't be had here): called members only. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(double latitude, double longitude) {
        super("stub");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    /**
     * Always 0 here, so every fix reads as successful; the real SDK reports failures with a
     * nonzero code.
     */
    public int getErrorCode() {
        return 0;
    }

    public int getLocationType() {
        return 1;
    }

    public String getAddress() {
        return getProvince() + getCity();
    }

    public String getCountry() {
        return "China";
    }

    /**
     * Read from the stub.province system property rather than from geocoding; district, street and
     * the codes are always empty.
     */
    public String getProvince() {
        return System.getProperty("stub.province", "Fujian");
    }

    public String getCity() {
        return System.getProperty("stub.city", "Xiamen");
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
