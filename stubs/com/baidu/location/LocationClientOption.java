/* Stand-in for the Baidu location SDK; each start() delivers one fix from the setting stub.location ("lat,lng") (outside code that can't be had here): called members only. */
package com.baidu.location;

public class LocationClientOption {
    /**
     * All three settings are ignored here, while the Baidu client uses them for GPS, coordinate
     * type and scan interval.
     */
    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }
}
