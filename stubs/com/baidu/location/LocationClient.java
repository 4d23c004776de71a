/* Stand-in for the Baidu location SDK; each start() delivers one fix from the setting stub.location ("lat,lng") (outside code that can't be had here): called members only. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private BDLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /**
     * The fix from the setting stub.location, by default the map centre MainActivity names;
     * "none" gives no fix.
     */
    public static double[] fix() {
        String setting = System.getProperty("stub.location", "24.502822,118.146795");
        if (setting.equals("none")) {
            return null;
        }
        String[] parts = setting.split(",");
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Options are ignored, so a scan span never makes fixes repeat as in the Baidu client.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            public void run() {
                double[] fix = fix();
                if (started && listener != null && fix != null) {
                    listener.onReceiveLocation(new BDLocation(fix[0], fix[1]));
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
