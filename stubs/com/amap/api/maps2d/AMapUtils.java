/* Stand-in for the AMap 2D map SDK utilities; no AMap app is installed here (outside code that can't be had here): called members only. */
package com.amap.api.maps2d;

import android.content.Context;

import com.amap.api.maps2d.model.NaviPara;

public class AMapUtils {
    /**
     * Always throws, as when the AMap app is absent.
     */
    public static void openAMapNavi(NaviPara para, Context context) throws Exception {
        throw new Exception("AMap app not installed");
    }

    public static void getLatestAMapApp(Context context) {
    }
}
