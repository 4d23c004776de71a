/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
    /**
     * Only a target is kept; zoom is lost.
     */
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
