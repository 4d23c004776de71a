/* Stand-in for the Baidu location SDK; each start() delivers one fix from the setting stub.location ("lat,lng") (outside code that can't be had here): called members only. */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 10 here, while the Baidu SDK gives each fix's accuracy radius in metres.
     */
    public float getRadius() {
        return 10f;
    }
}
