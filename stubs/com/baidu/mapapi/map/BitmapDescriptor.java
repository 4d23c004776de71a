/* Stand-in for the Baidu map SDK (outside code that can't be had here): called members only. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
