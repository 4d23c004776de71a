/* Stand-in for the AMap 2D map SDK (outside code that can't be had here): called members only. */
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import stub.map.MarkerRow;

public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private Location myLocation;
    private LatLng center;

    AMap(MapView view) {
        this.view = view;
    }

    /**
     * Ignored here; the map has no tiles.
     */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
    }

    public LatLng getCenter() {
        return center;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Each marker becomes a clickable row in the MapView instead of a drawn pin; a click shows the
     * info window unless the listener returns true, as in the SDK.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        MarkerRow.add(view, options.icon == null ? 0 : options.icon.resourceId, options.title, marker, new View.OnClickListener() {
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        return marker;
    }

    public void showInfoWindow(Marker marker) {
        hideInfoWindow(marker);
        // With no adapter, or both adapter methods returning null, nothing is shown, whereas the
        // SDK falls back to a default window.
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        marker.infoWindow = window;
        if (window != null) {
            MarkerRow.showUnder(view, marker, window);
        }
    }

    public void hideInfoWindow(Marker marker) {
        if (marker.infoWindow != null) {
            view.removeView(marker.infoWindow);
            marker.infoWindow = null;
        }
    }
}
