/* Stand-in for the Baidu map SDK (outside code that can't be had here): called members only. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here, though the Baidu SDK must be initialized this way before a map view is
     * made.
     */
    public static void initialize(Context context) {
    }
}
