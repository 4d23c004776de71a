/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d.model;

public class NaviPara {
    LatLng target;

    public void setTargetPoint(LatLng target) {
        this.target = target;
    }

    public void setNaviStyle(int style) {
    }
}
