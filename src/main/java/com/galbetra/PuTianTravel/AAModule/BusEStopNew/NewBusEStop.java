/*
 * Opens the bus e-stop screen through static launchers and restyles its title. The four- and
 * five-argument launchers put the line id and station id (and, in the five-argument one, a station
 * name) into the Intent. Each then either stores a reshaped StationList in the application-wide
 * "CHANGE_STATION_LIST" slot or sets that slot to null, and starts the activity only after that
 * write. The shorter launchers fill in -1 and null. At runtime initData styles the view found
 * under android.R.id.closeButton and puts the name from getName into it.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStopNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.DensityUtils;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@BindLayout(R.layout.f_bus_estop_aty)
public class NewBusEStop extends BusEStopAty {

    TextView nameView;

    @Override
    protected void initData() {
        // The base setup runs first, and only then is the title view looked up. It is styled only
        // when found, so a layout without it is left untouched.
        super.initData();
        //替换title
        nameView = ((TextView) findViewById(android.R.id.closeButton));
        if (nameView != null) {
            // dp2px converts the 5 dp gap between the view's compound drawables and its text into
            // pixels for this screen's density.
            nameView.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 5));
            nameView.setTextSize(15);
            nameView.setTextColor(Color.parseColor("#3d485c"));
            // getName is the overridden version below, so the text carries the "返回" prefix.
            nameView.setText(getName());
        }
    }

    @Override
    protected String getName() {
        // Prefixes the base name, so a base name "X" becomes "返回X".
        return "返回" + super.getName();
    }

    /**
     * Left empty, so any setName call that reaches this subclass has no effect; the title text is
     * set in initData instead.
     */
    @Override
    protected void setName(String name) {
    }

    public static void startAty(Context ctx, long lineId) {
        // -1 is passed as the station id when the caller has none.
        startAty(ctx, lineId, -1);
    }

    public static void startAty(Context ctx, long lineId, long stationId) {
        // A null list makes the four-argument launcher set "CHANGE_STATION_LIST" to null, so no
        // list from an earlier launch is kept.
        startAty(ctx, lineId, stationId, null);
    }

    @Override
    protected boolean destorySound() {
        return false;
    }

    public static void startAty(Context ctx, long lineId, long stationId, final StationList stationList) {
        Intent intent = new Intent(ctx, NewBusEStop.class);
        intent.putExtra("LineAty_LID", lineId);
        intent.putExtra("LineAty_SID", stationId);

        if (stationList != null) {
            // CHANGE_INDEX carries the id of the list's own station and is read before the
            // pipeline runs, so stationList.sta must be non-null here.
            intent.putExtra("CHANGE_INDEX", stationList.sta.id);
            // The chain flattens the list's lines, rewrites each one, collects them back into a
            // list and stores the result. No scheduler is set, so it runs on the calling thread
            // during subscribe, and the slot is written before startActivity below.
            Observable.just(stationList)
                    .map(new Func1<StationList, List<Line>>() {
                        @Override
                        public List<Line> call(StationList stationList) {
                            return stationList.line;
                        }
                    })
                    .flatMap(new Func1<List<Line>, Observable<Line>>() {
                        @Override
                        public Observable<Line> call(List<Line> lines) {
                            return Observable.from(lines);
                        }
                    })
                    .map(new Func1<Line, Line>() {
                        @Override
                        public Line call(Line line) {
                            // Each Line object is changed in place: any existing directions are
                            // cleared and replaced by exactly one synthesized Direction.
                            if (line.dire == null) {
                                line.dire = new ArrayList<Direction>();
                            }
                            line.dire.clear();
                            Direction direction = new Direction();
                            // Falls back to lid when id is unset. With id 0 and lid 12, the
                            // direction's id and lid are both 12; with id 7 they are both 7.
                            int id = line.id == 0 ? line.lid : line.id;
                            direction.lid = id;
                            direction.id = id;
                            direction.name = line.name;
                            direction.to = line.to;
                            // interval is reset to 0 on every line that passes through.
                            line.interval = 0;
                            line.dire.add(direction);
                            return line;
                        }
                    })
                    .toList()
                    .map(new Func1<List<Line>, StationList>() {
                        @Override
                        public StationList call(List<Line> line) {
                            // The caller's StationList object is reused, with its line field
                            // replaced by a new list holding the same, now rewritten, Line
                            // objects. An empty line list yields an empty list.
                            stationList.line = line;
                            return stationList;
                        }
                    })
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object stationList) {
                            saveStationList((StationList) stationList);
                        }

                        private void saveStationList(StationList stationList) {
                            MyApplication.getApp().putData("CHANGE_STATION_LIST", stationList);
                        }
                    });
        } else {
            // Without a list, the shared slot is set to null.
            MyApplication.getApp().putData("CHANGE_STATION_LIST", null);
        }
        // Runs after the slot has been written in both branches.
        ctx.startActivity(intent);
    }

    /**
     * Works like the four-argument launcher, with the station name added as the LineAty_SNAME
     * extra. The list reshaping below repeats that launcher step for step.
     */
    public static void startAty(Context ctx, long lineId, long stationId, String name, final StationList stationList) {
        Intent intent = new Intent(ctx, NewBusEStop.class);
        intent.putExtra("LineAty_LID", lineId);
        intent.putExtra("LineAty_SID", stationId);
        intent.putExtra("LineAty_SNAME", name);
        if (stationList != null) {
            intent.putExtra("CHANGE_INDEX", stationList.sta.id);
            Observable.just(stationList)
                    .map(new Func1<StationList, List<Line>>() {
                        @Override
                        public List<Line> call(StationList stationList) {
                            return stationList.line;
                        }
                    })
                    .flatMap(new Func1<List<Line>, Observable<Line>>() {
                        @Override
                        public Observable<Line> call(List<Line> lines) {
                            return Observable.from(lines);
                        }
                    })
                    .map(new Func1<Line, Line>() {
                        @Override
                        public Line call(Line line) {
                            if (line.dire == null) {
                                line.dire = new ArrayList<Direction>();
                            }
                            line.dire.clear();
                            Direction direction = new Direction();
                            int id = line.id == 0 ? line.lid : line.id;
                            direction.lid = id;
                            direction.id = id;
                            direction.name = line.name;
                            direction.to = line.to;
                            line.interval = 0;
                            line.dire.add(direction);
                            return line;
                        }
                    })
                    .toList()
                    .map(new Func1<List<Line>, StationList>() {
                        @Override
                        public StationList call(List<Line> line) {
                            stationList.line = line;
                            return stationList;
                        }
                    })
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object stationList) {
                            saveStationList((StationList) stationList);
                        }

                        private void saveStationList(StationList stationList) {
                            MyApplication.getApp().putData("CHANGE_STATION_LIST", stationList);
                        }
                    });
        } else {
            MyApplication.getApp().putData("CHANGE_STATION_LIST", null);
        }
        ctx.startActivity(intent);
    }
}
