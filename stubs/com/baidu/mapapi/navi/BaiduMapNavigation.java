/* Stand-in for the Baidu map navigation SDK; no map app is installed here (outside code that can't be had here): called members only. */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static boolean openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException();
    }
}
