/*
 * Stand-in for the Baidu map SDK's MapView (not served by any registry): a plain FrameLayout that
 * owns a BaiduMap. Like the real view it has four children: the map surface (0), the logo (1),
 * the zoom buttons (2, a ZoomControls that zooms the map) and the scale bar (3); the map's info
 * window view is added over them while it is shown. Touches are reported to the map's touch
 * listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

/**
 * Wraps a BaiduMap in a FrameLayout whose surface, logo and scale bar are empty placeholder views,
 * so nothing is drawn; only the zoom buttons act, by applying zoomIn or zoomOut to the map.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private ZoomControls zoomControls;
    private View scaleView;
    boolean resumed;
    boolean destroyed;

    public MapView(Context context) {
        this(context, null, new BaiduMap());
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new BaiduMap());
    }

    MapView(Context context, BaiduMap map) {
        this(context, null, map);
    }

    /**
     * Sets map.view so the map can add and remove its info window view here.
     */
    private MapView(Context context, AttributeSet attrs, BaiduMap map) {
        super(context, attrs);
        this.map = map;
        map.view = this;
        addChildren(context);
    }

    void showInfoWindow(View infoView) {
        if (infoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoView.getParent()).removeView(infoView);
        }
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    void hideInfoWindow(View infoView) {
        removeView(infoView);
    }

    private void addChildren(Context context) {
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        scaleView = new View(context);
        addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * In this stub the lifecycle calls only set the resumed and destroyed flags; unlike the SDK's
     * view, nothing is rendered, paused or released.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        BaiduMap.OnMapTouchListener listener = map.mapTouchListener;
        if (listener != null) {
            listener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
