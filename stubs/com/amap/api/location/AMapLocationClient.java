/* Stand-in for the AMap location SDK; startLocation delivers one fix from the setting stub.location (as the Baidu location stand-in reads it), in the place of stub.province and stub.city (outside code that can't be had here): called members only. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Delivers at most one fix, and nothing if stopLocation ran first; the real client keeps
     * locating until stopped, and options are ignored here.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            public void run() {
                double[] fix = LocationClient.fix();
                if (started && listener != null && fix != null) {
                    listener.onLocationChanged(new AMapLocation(fix[0], fix[1]));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        listener = null;
    }
}
