/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d.model;

public class NaviPara {
    /**
     * Target and style are dropped here, while AMap uses them to start navigation.
     */
    public void setTargetPoint(LatLng target) {
    }

    public void setNaviStyle(int style) {
    }
}
