/* Stand-in for the Baidu location SDK; each start() delivers one fix from the setting stub.location ("lat,lng") (outside code that can't be had here): called members only. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
