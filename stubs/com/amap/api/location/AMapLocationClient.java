/* Stand-in for the AMap location SDK; startLocation delivers one fix from the setting stub.location, in the place of stub.province and stub.city (outside code that can't be had here): called members only. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            public void run() {
                if (started && listener != null) {
                    String[] p = System.getProperty("stub.location", "24.502822,118.146795").split(",");
                    listener.onLocationChanged(new AMapLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1])));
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
