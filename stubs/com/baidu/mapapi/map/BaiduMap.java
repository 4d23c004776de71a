/* Stand-in for the Baidu map SDK (outside code that can't be had here): called members only. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import stub.map.MarkerRow;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private View infoWindow;
    private LatLng center;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only marker options are accepted; any other overlay options fail this cast, while Baidu
        // also draws lines and shapes.
        MarkerOptions o = (MarkerOptions) options;
        final Marker marker = new Marker(o);
        marker.row = MarkerRow.add(view, o.icon == null ? 0 : o.icon.resourceId, null, marker, new View.OnClickListener() {
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is dropped, so drag callbacks never come, unlike Baidu, which reports drags of
     * draggable markers.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window.view;
        for (int i = 0; i < view.getChildCount(); i++) {
            Object tag = view.getChildAt(i).getTag();
            // The window goes under the marker holding this very LatLng object, so equal but
            // separate coordinates find no match.
            if (tag instanceof Marker && ((Marker) tag).getPosition() == window.position) {
                MarkerRow.showUnder(view, tag, infoWindow);
                return;
            }
        }
        view.addView(infoWindow);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public float getMaxZoomLevel() {
        return 19;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Only the target is kept; zoom is dropped, and animateMapStatus jumps without animating.
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
    }

    public LatLng getCenter() {
        return center;
    }
}
