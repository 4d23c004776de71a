/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.graphics.Color;
import android.widget.LinearLayout;

/** Shows each marker as a row, and the info window under its marker (see stub.map.MarkerRow). */
public class MapView extends LinearLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xEE, 0xF0, 0xE4));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing here, except onDestroy, which removes the marker rows.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
