/* Stand-in for the Baidu map SDK (outside code that can't be had here): called members only. */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import stub.map.MarkerRow;

public class Marker {
    private final LatLng position;
    private String title;
    private Bundle extraInfo;
    TextView row;

    Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        MarkerRow.setTitle(row, title);
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
