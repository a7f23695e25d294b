package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galbetra.PuTianTravel.fragment.NewNearByJjFragment;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;

/**
 * Full-screen nearby map. It opens on the station passed as "nearby_station_data" or the place
 * passed as "NearByFg_STATION"; with neither, the map follows the current location. The hosted
 * NewNearByJjFragment reads both fields.
 */
public class NearByMapActivity extends FragmentActivity {
    public Station station;
    public AutoItem poiStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        station = (Station) getIntent().getSerializableExtra("nearby_station_data");
        poiStation = (AutoItem) getIntent().getSerializableExtra("NearByFg_STATION");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NewNearByJjFragment())
                    .commit();
        }
    }
}
