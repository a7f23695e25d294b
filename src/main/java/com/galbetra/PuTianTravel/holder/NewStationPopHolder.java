/*
 * Drives a station popup: it shows one station's name and, optionally, its distance, and turns
 * taps into navigation. The view binder fills the @Bind fields and wires the @OnClick ids to
 * onClick. setData supplies or replaces the station, and onClick reads that stored station to
 * build each Intent. The station is null until either the five-argument constructor or setData
 * runs, and every click before that does nothing.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.interfaces.NearbyType;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public class NewStationPopHolder extends BaseHolder implements View.OnClickListener {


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

    @Bind(R.id.icon1)
    TextView icon1;

    @Bind(R.id.icon2)
    ImageView icon2x;

    @Bind(R.id.icon3)
    TextView icon3;

    private Context context;
    private Station station;

    int selectedIndex;
    List<Integer> selectedIds;
    View rootView;
    /**
     * Fixed per instance. The five-argument constructor leaves it false, so a later setData on
     * that holder hides the distance and icons.
     */
    private boolean showDistance;

    /**
     * Leaves station unset, so the popup stays inert and shows no name until setData is called.
     */
    public NewStationPopHolder(Context context, View rootView, boolean showDistance) {
        super(context);
        ButterKnife.bind(this, rootView);
        this.context = context;
        this.rootView = rootView;
        this.showDistance = showDistance;
    }

    public NewStationPopHolder(Context context, View rootView, Station station, int selectedIndex, List<Integer> selectedIds) {
        super(context);
        ButterKnife.bind(this, rootView);
        this.context = context;
        this.rootView = rootView;
        this.station = station;
        // Dereferences station immediately, so this constructor needs a non-null station even
        // though setData accepts null.
        tv_seledted_station_name.setText(station.name);
        this.selectedIndex = selectedIndex;
        this.selectedIds = selectedIds;
    }

    @Override
    @OnClick({R.id.tv_from_here, R.id.tv_to_the_station, R.id.ll_seledted_station_name,R.id.tv_seledted_station_name})
    public void onClick(View view) {
        // Guard shared by all four click targets, so none of them opens a screen without a
        // station.
        if (station == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_from_here:
                // Trip planning that departs from this station passes its name and position as
                // separate extras for the next screen.
                Intent intent=new Intent(context, BusChangeSolutionsActivity.class);
                intent.putExtra("type", NearbyType.FROM);
                intent.putExtra("stationName",station.name);
                intent.putExtra("stationPos",station.pos);
                context.startActivity(intent);
                break;
            case R.id.tv_to_the_station:
                // Trip planning toward this station sends the name plus a ChangeSolution instead
                // of the stationPos extra. Both endpoints are LOCATION type: the start carries
                // only the fixed label "当前位置" and no position, and the end copies the station's
                // name and pos.
                Intent intent1=new Intent(context, BusChangeSolutionsActivity.class);
                intent1.putExtra("type", NearbyType.TO);
                intent1.putExtra("stationName",station.name);
                ChangeStation start = new ChangeStation();
                start.type = Change.ChangeType.LOCATION;
                start.name ="当前位置";
                ChangeStation end = new ChangeStation();
                end.type = Change.ChangeType.LOCATION;
                end.name = station.name;
                end.pos = station.pos;
                ChangeSolution changeSolution = new ChangeSolution(start, end);
                intent1.putExtra("intent_change_solution",changeSolution);
                context.startActivity(intent1);
                break;
            // The row and the name text inside it lead to the same station detail screen.
            case R.id.ll_seledted_station_name:
                StationAty.startAty(context, station);
                break;

            case R.id.tv_seledted_station_name:
                StationAty.startAty(context, station);
                break;

        }
    }

    /**
     * A null station clears the stored station, which disables clicks, but it leaves the
     * previously shown texts and visibility unchanged.
     */
    public void setData(Station station) {
        this.station = station;
        if (station != null) {
            tv_seledted_station_name.setText(station.name);
            // Replaces the debouncing listener that the binder put on this view, so later taps on
            // the name call onClick directly without debounce.
            tv_seledted_station_name.setOnClickListener(this);
            int distance = (int) station.distance;
            Log.e("NewsStationPop", station.distance + "ssss" + distance);
            if (showDistance) {
                // The cast truncates toward zero, so a distance of 123.9 is shown as "123m".
                tv_seledted_station_distance.setText((int) station.distance + "m");
            }else{
                // Hides the distance and all three icons. Nothing in the class makes them visible
                // again, which is possible only because showDistance never changes for an
                // instance.
                tv_seledted_station_distance.setVisibility(View.GONE);
                icon1.setVisibility(View.GONE);
                icon2x.setVisibility(View.GONE);
                icon3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void destory() {

    }
}
