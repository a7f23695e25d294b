/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): the map's state kept in
 * memory, nothing is drawn. Overlays, the info window, "my location" data and the map status are
 * stored (the info window's view is shown in the map's MapView, as the real SDK does); a status
 * change also reports start/change/finish to the status listener, posted to the main looper. Click, marker and touch listeners are stored (touches on the MapView reach the
 * touch listener).
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Status of a new map: centred on Putian city at zoom level 12. */
    static final LatLng DEFAULT_TARGET = new LatLng(25.4599622, 119.014230);
    static final float DEFAULT_ZOOM = 12f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus status);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    InfoWindow infoWindow;
    /** The view showing this map, which holds the info window's view; null while there is none. */
    MapView view;
    MyLocationData myLocationData;
    boolean myLocationEnabled;
    boolean trafficEnabled;
    int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);

    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnMapStatusChangeListener mapStatusChangeListener;
    OnMapTouchListener mapTouchListener;

    private Handler mainHandler;

    BaiduMap() {
    }

    /** Adds an overlay for the options: a Marker for MarkerOptions, a Polyline for PolylineOptions. */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay;
        if (options instanceof MarkerOptions) {
            overlay = new Marker(this, (MarkerOptions) options);
        } else if (options instanceof PolylineOptions) {
            overlay = new Polyline(this, (PolylineOptions) options);
        } else {
            overlay = new Overlay(this, options);
        }
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        this.infoWindow = infoWindow;
        if (view != null && infoWindow != null) {
            view.showInfoWindow(infoWindow.view);
        }
    }

    public void hideInfoWindow() {
        if (view != null && infoWindow != null) {
            view.hideInfoWindow(infoWindow.view);
        }
        infoWindow = null;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** Same as setMapStatus: there is no animation, the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus status = update.applyTo(mapStatus);
        mapStatus = status;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }
}
