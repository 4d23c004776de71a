/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d.model;

import android.view.View;

/** The map shows it as a child view; showInfoWindow adds the adapter's view to the map. */
public class Marker {
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private Object object;
    public View infoWindow;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
