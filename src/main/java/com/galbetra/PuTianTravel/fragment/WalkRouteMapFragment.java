/*
 * Shows a walking route between two given points on the Baidu map that the base map fragment
 * hosts. Callers pass the endpoints and titles through setWalkData. On the next onResume the
 * fragment clears the map, starts an asynchronous walking search, moves to the destination, adds
 * start and end markers and opens the destination popup. The search reply arrives later through
 * routeListener, which draws the first route line. Marker taps reopen the matching popup and map
 * taps close it. The RoutePlanSearch lives from onCreate to onDestroy.
 */
package com.galbetra.PuTianTravel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.untils.overlayutil.WalkingRouteOverlay;

/**
 * 步行路线地图
 */
public class WalkRouteMapFragment extends BaseMapFragment{
    /**
     * Created in onCreate and released in onDestroy; once it is null, searchWalkingRoute sends
     * nothing.
     */
    private RoutePlanSearch routeSearch;
    /**
     * Set only through setWalkData; onResume draws nothing until all four of these fields are
     * non-null.
     */
    private LatLng startPoint,endPoint;
    private String startTitle,endTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search object must exist before onResume, because that is where the first walking
        // search is sent.
        initRoutePlan();
    }

    @Override
    public void onDestroy() {
        // Releases the search engine before the base class tears down; nulling it turns any later
        // searchWalkingRoute call into a no-op.
        if (routeSearch != null) {
            routeSearch.destroy();
            routeSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindMapListeners();
        if(startPoint!=null && endPoint!=null&&startTitle!=null&&endTitle!=null){
            // Clearing comes first so the previous visit's overlays go away; the search reply
            // arrives asynchronously after this, so the new route line is drawn on the cleared map
            // and is not wiped.
            mBaiduMap.clear();
            searchWalkingRoute(startPoint, endPoint);
            // The BDLocation only carries the destination coordinates into refreshLocation,
            // together with the map's current zoom level, so the view moves to the end point at
            // the same zoom.
            BDLocation mLocation = new BDLocation();
            mLocation.setLatitude(endPoint.latitude);
            mLocation.setLongitude(endPoint.longitude);
            refreshLocation(mLocation, false, mBaiduMap.getMapStatus().zoom);
            // The start and end markers get distinct icons here; their titles are what
            // markerClickListener later matches against startTitle and endTitle.
            addMarker(startTitle, true, new LatLng(startPoint.latitude, startPoint.longitude));
            addMarker(endTitle, false, new LatLng(endPoint.latitude, endPoint.longitude));
            // The destination popup opens at once; tapping the start marker later switches it to
            // the start title.
            showStationPopup(endPoint,endTitle);
        }
    }

    /**
     * 添加Marker
     */
    private void addMarker(String title, Boolean isStart, LatLng latLng) {
        MarkerOptions ooMarker = null;
        // isStart selects the begin or end icon; the title is kept on the marker for click
        // matching.
        if (isStart) {
            ooMarker = new MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_line_begin)).title(title);
        } else {
            ooMarker = new MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_line_end)).title(title);
        }
        if (ooMarker != null) {
            ooMarker.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(ooMarker);
        }
    }

    /**
     * 路径规划搜索初始化
     */
    private void initRoutePlan() {
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routeListener);
    }

    /**
     * 路径规划监听
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A missing result or any error code ends here silently, leaving only the markers and
            // popup added in onResume.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first returned route line is drawn, and its overlay is added on top of
                // the markers already placed.
                WalkingRouteLine route = result.getRouteLines().get(0);
                WalkingRouteOverlay overlay = new TranWalkRouteOverlay(mBaiduMap);
                overlay.setData(route);
                overlay.addToMap();
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }
    };

    /**
     * 路径规划
     *
     * @param start 起点
     * @param end   终点
     */
    private void searchWalkingRoute(LatLng start, LatLng end) {
        if (routeSearch != null) {
            PlanNode startNode = PlanNode.withLocation(start);
            PlanNode endNode = PlanNode.withLocation(end);
            // The request is asynchronous; its answer comes back through
            // routeListener.onGetWalkingRouteResult.
            routeSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
        }
    }
    /**
     * 地图数据
     */
    public void setWalkData(String startTitle,String endTitle,LatLng startPoint, LatLng endPoint) {
        // Only stores the values; nothing is drawn until the next onResume, so call this before
        // the fragment resumes.
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startTitle = startTitle;
        this.endTitle = endTitle;
    }
    /**
     * 步行路线覆盖物
     */
    class TranWalkRouteOverlay extends WalkingRouteOverlay {
        /**
         * Both the start and terminal icons of the route overlay use the same image, so they do
         * not duplicate the begin and end markers placed by addMarker.
         */
        public TranWalkRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.tran);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.tran);
        }
    }
    /**
     * marker和地图点击监听
     */
    private void bindMapListeners() {
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        mBaiduMap.setOnMapClickListener(mapClickListener);
    }

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Picks the popup by comparing the marker title with the stored titles. If the two
            // titles are equal, the start branch wins. Markers with any other title show nothing.
            if (marker != null) {
                String title = marker.getTitle();
                if (title != null) {
                    if (title.equals(startTitle)) {
                        showStationPopup(startPoint, startTitle);
                    } else if (title.equals(endTitle)) {
                        showStationPopup(endPoint, endTitle);
                    }
                }
            }
            return false;
        }
    };

    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng arg0) {
            // A tap anywhere on the map closes the popup that is open.
            if (mBaiduMap != null) {
                mBaiduMap.hideInfoWindow();
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi arg0) {
            return false;
        }
    };
    /***
     * 显示路线界面站点弹窗
     */
    private void showStationPopup(LatLng p, String title) {

        // A null title shows no popup.
        if (title != null) {
            View pop = getLayoutInflater(null).inflate(R.layout.sublayout_map_station_pop, null);
            TextView textView = (TextView) pop.findViewById(R.id.tv_map_station_pop);
            textView.setText(title);
            // The popup is anchored at p with a vertical offset of minus 33 dp, which
            // SystemUtils.dip2px converts to pixels for the current screen density.
            InfoWindow infoWindow = new InfoWindow(pop, p, -SystemUtils.dip2px(context, 33));
            mBaiduMap.showInfoWindow(infoWindow);
        }
    }
}
