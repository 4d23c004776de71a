/* Stand-in for the Baidu map navigation SDK; no map app is installed here (outside code that can't be had here): called members only. */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    /**
     * Points and names are dropped, and nothing reads them.
     */
    public NaviParaOption startPoint(LatLng point) {
        return this;
    }

    public NaviParaOption startName(String name) {
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        return this;
    }

    public NaviParaOption endName(String name) {
        return this;
    }
}
