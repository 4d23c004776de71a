/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
    /**
     * Zoom is dropped; moveCamera ignores it.
     */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target);
    }
}
