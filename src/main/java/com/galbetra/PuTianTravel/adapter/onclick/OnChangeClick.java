/*
 * Opens the bus stop screen for the line on a tapped transfer-detail row. It reads the tapped
 * line, along with the adapter's line list and extended station data, and takes the boarding and
 * alighting station names from that data. It then builds a StationList whose stations begin with
 * the boarding stop, then the alighting stop, then every station from the data.
 */
package com.galbetra.PuTianTravel.adapter.onclick;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.adapter.ChangeDetailAdapter;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.List;

public class OnChangeClick implements AdapterView.OnItemClickListener, IValueNames {
    private Context context;
    public OnChangeClick(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Line line2 = (Line) parent.getAdapter().getItem(position);
        // The list's adapter must be a ChangeDetailAdapter, or this cast fails.
        ChangeDetailAdapter adapter = (ChangeDetailAdapter)parent.getAdapter();
        List<Line> mLines = adapter.getLines();
        Extend extend = adapter.getExtend();
        if (line2 != null) {
            StationList sl = new StationList();
            List<Station> stas = extend.station;
            // Stations are copied into a new list, so the two entries inserted below do not change
            // the adapter's own station list.
            List<Station> stationsCopy = new ArrayList<>();
            stationsCopy.clear();
            stationsCopy.addAll(stas);
            Station oN = new Station();
            oN.id = line2.on_id;
            Station oF = new Station();
            oF.id = line2.off_id;
            for (Station station : stationsCopy) {
                if (station.id == oN.id) {
                    oN.name = station.name;
                }
                if (station.id == oF.id) {
                    oF.name = station.name;
                }
            }
            // Adding the alighting stop at index 0 and then the boarding stop at index 0 leaves
            // the boarding stop first and the alighting stop second.
            stationsCopy.add(0, oF);
            stationsCopy.add(0, oN);
            sl.line = mLines;
            sl.sta = oN;
            sl.stas = stationsCopy;
            BusEStopAty.startAty(context, line2.lid, line2.on_id, sl);
        } else {
            Toast.makeText(context,"OnChangeClick data error",Toast.LENGTH_SHORT).show();
        }
    }
}
