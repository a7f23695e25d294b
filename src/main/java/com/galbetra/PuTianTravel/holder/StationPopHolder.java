/*
 * Drives a nearby-station popup that hands taps on to the main screen and the nearby list. It
 * reaches them through the static MainActivity.instance and NearByFragment.instance, so both must
 * be set before a click or a setData call. rootView, selectedIndex and selectedIds are static and
 * shared, and the most recently constructed holder overwrites them for every instance.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.fragment.NearByFragment;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public class StationPopHolder extends BaseHolder implements View.OnClickListener {


    @Bind(R.id.rl_station_pop)
    LinearLayout rl_station_pop;

    @Bind(R.id.tv_from_here)
    TextView tv_from_here;

    @Bind(R.id.tv_to_the_station)
    TextView tv_to_the_station;

    @Bind(R.id.tv_seledted_station_name)
    TextView tv_seledted_station_name;

    @Bind(R.id.tv_seledted_station_distance)
    TextView tv_seledted_station_distance;

    private Context context;
    private Station station;

    /**
     * Static, so two live popups would see each other's values here.
     */
    static int selectedIndex;
    static List<Integer> selectedIds;
    static View rootView;

    public StationPopHolder(Context context, View rootView) {
        super(context);
        ButterKnife.bind(this, rootView);
        this.context = context;
        StationPopHolder.rootView = rootView;
    }

    public StationPopHolder(Context context, View rootView, Station station, int selectedIndex, List<Integer> selectedIds) {
        super(context);
        ButterKnife.bind(this, rootView);
        this.context = context;
        StationPopHolder.rootView = rootView;
        this.station = station;
        // Needs a non-null station, because its name is read directly.
        tv_seledted_station_name.setText(station.name);
        StationPopHolder.selectedIndex = selectedIndex;
        StationPopHolder.selectedIds = selectedIds;
    }

    @Override
    @OnClick({R.id.tv_from_here, R.id.tv_to_the_station, R.id.ll_seledted_station_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_from_here:
                // Without a station the from and to taps are ignored, but the row tap below still
                // works.
                if (station != null) {
                    MainActivity.instance.gotoBusPage(NearbyType.FROM, station.name);
                }
                break;
            case R.id.tv_to_the_station:
                if (station != null) {
                    MainActivity.instance.gotoBusPage(NearbyType.TO, station.name);
                }
                break;
            case R.id.ll_seledted_station_name:
                // Works whether or not a station is set.
                NearByFragment.instance.setPullListviwFullScreen();
                break;

        }
    }

    public void setData(Station station) {
        this.station = station;
        if (station != null) {
            tv_seledted_station_name.setText(station.name);
            tv_seledted_station_distance.setText((int) station.distance + "m");
            // Writes the same truncated distance into the fragment's bar as well, so a null
            // NearByFragment.instance makes setData fail after the popup's own texts are already
            // updated.
            NearByFragment.instance.getBarStationDis().setText((int) station.distance + "m");
        }
    }

    @Override
    protected void destory() {

    }
}
