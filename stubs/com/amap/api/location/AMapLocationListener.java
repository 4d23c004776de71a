/* Stand-in for the AMap location SDK; startLocation delivers one fix from the setting stub.location, in the place of stub.province and stub.city (outside code that can't be had here): called members only. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
