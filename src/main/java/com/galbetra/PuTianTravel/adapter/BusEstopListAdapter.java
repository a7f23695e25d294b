/*
 * Adapts a bus line's real-time stop data into a scrolling list of stations with arrival and
 * on-the-way markers, a highlighted requested station and a get-off reminder toggle per row.
 * setDataSource is the entry point: it marks the Station objects from the line in place, using the
 * vehicle status list and saved preferences, then derives the two nearest-vehicle distances
 * through bulidCurrStationBusData. getView then renders each Station from those flags and from
 * selectedIndex, which both methods share. The listener hears about the get-off station and the
 * current station, both while data loads and on every bind; the remind icon starts or stops
 * GetOffBusService.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusStopOnMapActivity;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.DensityUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class BusEstopListAdapter extends BaseAdapter implements IValueNames {

    /**
     * Backing list for the ListView; it holds the same Station objects as the stop's line, so the
     * flags set here are visible to anything else holding that list.
     */
    private List<Station> stations = new ArrayList<>();
    /**
     * Id of the station the user asked about; getView compares each row against it to draw the
     * current-station style.
     */
    int reqStationId;
    int lineId;
    private BusEStop stop;
    private Line line;
    private boolean compact;
    /**
     * Receives (index, true) when a row is the saved get-off station or the current station, and
     * (index, false) when a reminder is cancelled.
     */
    private onSelectDownIndex indexListener;

    public interface onSelectDownIndex {
        void onSelectedIndex(int index, boolean isSelected);
    }

    /**
     * 200 is the "not found" value: setDataSource keeps it when no station matches reqStationId,
     * and bulidCurrStationBusData then skips its work because 200 is not below the list size for
     * shorter lines.
     */
    private int selectedIndex = 200;

    public BusEstopListAdapter(Context context, onSelectDownIndex onSelectDownIndex) {
        super(context);
        this.indexListener = onSelectDownIndex;
    }

    /**
     * In compact mode the current station's bottom panel is hidden and rows are restyled by their
     * position relative to selectedIndex.
     */
    public BusEstopListAdapter(Context context, BusEStop stop, onSelectDownIndex onSelectDownIndex, boolean comp) {
        super(context);
        this.indexListener = onSelectDownIndex;
        this.compact = comp;
        setDataSource(stop);
    }

    /**
     * A null stop is ignored and the previous rows stay in place. Otherwise the row list is
     * rebuilt from scratch, and the change is announced only after every flag and distance is set.
     */
    public void setDataSource(BusEStop stop) {
        if (stop != null) {
            this.stop = stop;
            stations.clear();
            List<Status> statusList = stop.status;
            List<Station> stationList = stop.line_home.sta;
            // Publishes the raw station list app-wide under "all_station"; it is the same list
            // whose Station objects are then modified below.
            MyApplication.getApp().putData("all_station", stationList);
            this.lineId = stop.line_home.line.id;
            this.line = stop.line_home.line;
            this.reqStationId = stop.req_sta_id;
            // The saved reminder counts only when both the stored station id and the stored line
            // id match this line; -1 means nothing is stored.
            int stationid = com.galbetra.androidapi.util.SharedPreUtil.getIntValue(context, "downStationId", -1);
            int lineid = com.galbetra.androidapi.util.SharedPreUtil.getIntValue(context, "sha_line_id", -1);
            List<Station> resultList = new ArrayList<>();

            // Reset before searching so a stale index from earlier data cannot survive when the
            // new line lacks the requested station.
            selectedIndex = 200;
            for (int i = 0; i < stationList.size(); i++) {
                Station station = stationList.get(i);
                if (this.reqStationId == station.id) {
                    selectedIndex = i;
                    break;
                }
            }

            for (int i = 0; i < stationList.size(); i++) {
                Station station = stationList.get(i);
                station.isCanSetGetOff = true; // 全部站台可设置下车提醒
                // The listener may fire here during loading, before any row has been drawn.
                if (station.id == stationid && lineid == this.lineId) {
                    station.isGetOffStation = true;
                    indexListener.onSelectedIndex(i, true);
                } else
                    station.isGetOffStation = false;
                resultList.add(station);
            }
            if (statusList != null)
                for (int i = 0; i < statusList.size(); i++) {
                    Status status = statusList.get(i);
                    int sno = status.sno;
                    // sno is 1-based, so sno-1 is the station index; statuses that point outside
                    // the list are skipped.
                    if (sno - 1 >= 0 && sno - 1 < resultList.size()) {
                        try {
                            if (status.stop == 0) {
                                // A moving vehicle (stop == 0) is shown on the next station, at
                                // index sno: for sno = 3 that is index 3, the fourth row. When sno
                                // equals the list size, get throws and the catch skips the marker.
                                resultList.get(status.sno).isOnway = true;
                                resultList.get(status.sno).onWayNum = status.getEstopNum();
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (status.stop == 1) {
                                // A stopped vehicle (stop == 1) is shown on station sno-1 itself:
                                // for sno = 3 that is index 2, the third row.
                                resultList.get(status.sno - 1).isArrive = true;
                                resultList.get(status.sno - 1).arriveNum = status.getEstopNum();
                            }
                        } catch (Exception e) {

                        }
                    }
                }

            // Must run after the marking loop because it reads isOnway on the station after the
            // current one.
            bulidCurrStationBusData(statusList, resultList);

            // Stores the marked list app-wide under "kye_stations".
            MyApplication.getApp().putData("kye_stations", resultList);

            this.stations.addAll(resultList);
            notifyDataSetChanged();
        }
    }


    /**
     * 构建当前站台
     */
    public void bulidCurrStationBusData(List<Status> statusList, List<Station> stationList) {
        // Sets latest and second on the current station, each a count of stations between it and a
        // vehicle at or before it. Each status at or before selectedIndex overwrites both values,
        // so the values left come from the last such status in list order. Example: selectedIndex
        // 5, single-vehicle statuses sno 2 then sno 4, next station not on the way: sno 2 sets
        // latest 4; sno 4 sets latest 2 and, using the previous status, second 4.
        if (statusList != null && stationList != null && selectedIndex < stationList.size()) {
            int index = 0;
            for (Status s : statusList) {
                int sno = s.sno;
                if (sno - 1 <= selectedIndex) {
                    // When a vehicle is already moving away from the current station toward the
                    // next one, that vehicle is left out of the distances, and the earlier status
                    // in the list supplies latest.
                    if (stationList != null
                            && stationList.size() - 1 > selectedIndex && stationList.get(selectedIndex + 1).isOnway) {
                        if (index > 0) {
                            stationList.get(selectedIndex).latest = selectedIndex
                                    - (statusList.get(index - 1).sno - 1);
                        }
                        // Two or more vehicles at one status share a distance, so second takes the
                        // same value as latest.
                        if (s.vehicle.size() > 1) {
                            if (index > 0) {
                                stationList.get(selectedIndex).second = selectedIndex
                                        - (statusList.get(index - 1).sno - 1);
                            }
                        } else {
                            // With only one vehicle here, second reaches two statuses back, unless
                            // the first status at station 1 carries several vehicles.
                            if (index > 1) {
                                stationList.get(selectedIndex).second = selectedIndex
                                        - (statusList.get(index - 2).sno - 1);
                            } else if (statusList.get(0).sno == 1
                                    && statusList.get(0).vehicle.size() > 1) {
                                if (index > 0) {
                                    stationList.get(selectedIndex).second = selectedIndex
                                            - (statusList.get(index - 1).sno - 1);
                                }
                            }
                        }
                    } else {
                        // Normal case: this status is the nearest one, so latest is its distance,
                        // and second is the same distance if it holds several vehicles, otherwise
                        // the previous status's distance.
                        stationList.get(selectedIndex).latest = selectedIndex - (s.sno - 1);
                        if (s.vehicle.size() > 1) {
                            stationList.get(selectedIndex).second = selectedIndex
                                    - (s.sno - 1);
                        } else {
                            if (index > 0) {
                                stationList.get(selectedIndex).second = selectedIndex
                                        - (statusList.get(index - 1).sno - 1);
                            }
                        }
                    }
                }
                // Advanced for every status, including skipped ones, so index always addresses
                // this status's position in statusList.
                index++;
            }
        }
    }


    /**
     * Maps a distance code to text and colour: -1 means not started, 0 means arrived at this
     * station, 1 means arriving next, and any other value is shown as that number of stations in
     * blue; for example 3 gives "3" followed by the station label.
     */
    private void updateStatusViews(TextView station, TextView about, TextView carNum, int statusType) {
        switch (statusType) {
            case -1:
                station.setText(R.string.un_start);
                station.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                about.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                carNum.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                break;
            case 0:
                station.setText(R.string.already_arrived);
                station.setTextColor(context.getResources().getColor(R.color.red));
                about.setTextColor(context.getResources().getColor(R.color.red));
                carNum.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                station.setText(R.string.inbound);
                station.setTextColor(context.getResources().getColor(R.color.red));
                about.setTextColor(context.getResources().getColor(R.color.red));
                carNum.setTextColor(context.getResources().getColor(R.color.red));
                break;
            default:
                station.setText(statusType + context.getString(R.string.station));
                station.setTextColor(context.getResources().getColor(R.color.blue));
                about.setTextColor(context.getResources().getColor(R.color.blue));
                carNum.setTextColor(context.getResources().getColor(R.color.blue));
                break;
        }
        // The about and car-number fields are always reset to placeholders; only the station text
        // carries information.
        about.setText("---");
        carNum.setText("---");
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // The row is inflated without a parent; the holder stored as its tag lets recycled
            // rows skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estop, null);
            holder = new ViewHolder2();
            holder.stationName = (TextView) convertView.findViewById(R.id.tv_stationName);
            holder.arriveStatus = (TextView) convertView.findViewById(R.id.tv_stationStatusArrive);
            holder.onwayStatus = (TextView) convertView.findViewById(R.id.tv_stationStatusOnway);
            holder.stationNum = (TextView) convertView.findViewById(R.id.tv_stationNum);
            holder.topLine = (ImageView) convertView.findViewById(R.id.imgView_top);
            holder.bottomLine = (ImageView) convertView.findViewById(R.id.imgView_bottom);
            holder.stationLayout = convertView.findViewById(R.id.layout_station);

            holder.estopBottom = (LinearLayout) convertView.findViewById(R.id.layout_estop_bottom);
            holder.curStation = (ImageView) convertView.findViewById(R.id.iv_cur_station);
            holder.lineTop = (ImageView) convertView.findViewById(R.id.iv_estop_line_top);
            holder.lineBottom = (ImageView) convertView.findViewById(R.id.iv_estop_line_bottom);
            holder.root = (LinearLayout) convertView.findViewById(R.id.layout_estop_root);

            holder.top = (LinearLayout) convertView.findViewById(R.id.layout_estop_top);
            holder.lastStation = (TextView) convertView.findViewById(R.id.tv_station_last);
            holder.secondStation = (TextView) convertView.findViewById(R.id.tv_station_second);
            holder.secondAbout = (TextView) convertView.findViewById(R.id.tv_second_about);
            holder.lastAbout = (TextView) convertView.findViewById(R.id.tv_last_about);
            holder.secondCarNum = (TextView) convertView.findViewById(R.id.tv_second_car_num);
            holder.lastCarNum = (TextView) convertView.findViewById(R.id.tv_last_car_num);
            holder.refreshView = (TextView) convertView.findViewById(R.id.tv_refresh);
            holder.mapButton = (LinearLayout) convertView.findViewById(R.id.tv_map_busEstop);
            holder.remindIcon = (ImageView) convertView.findViewById(R.id.iv_station_remind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The connector above the first row and the connectors below the last row are hidden, so
        // the route line starts and ends at the end stations.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (position == stations.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.lineTop.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        final Station station = stations.get(position);
        holder.stationName.setText(station.name);
        // Gives a two-digit station number: position 4 shows "05", position 9 shows "10".
        String zeroPadPrefix = (position + 1 < 10) ? "0" : "";
        holder.stationNum.setText(zeroPadPrefix + String.valueOf(position + 1));

        if (station.isCanSetGetOff) {
            // Tapping the reminder icon toggles the get-off reminder for this station. Setting it
            // starts the service and makes this the only marked station; cancelling it stops the
            // service and stores -1.
            holder.remindIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GetOffBusService.class);
                    if (!station.isGetOffStation) {
                        indexListener.onSelectedIndex(position, true);
                        // pos holds longitude at index 0 and latitude at index 1, so the two are
                        // swapped when put as extras.
                        intent.putExtra("intent_geo_lat", station.pos[1]);
                        intent.putExtra("intent_geo_lon", station.pos[0]);
                        intent.putExtra("intent_stationname", station.name);
                        intent.putExtra("line_id", lineId);
                        intent.putExtra("station_id", reqStationId);
                        // Only the station id is saved; setDataSource also reads "sha_line_id",
                        // which this click does not write.
                        com.galbetra.androidapi.util.SharedPreUtil.putIntValue(context, "downStationId", station.id);
                        context.startService(intent);

                        for (Station s : stations) {
                            if (s.id == station.id) {
                                s.isGetOffStation = true;
                            } else
                                s.isGetOffStation = false;
                        }

                        ToastUtil.showToast(context, R.string.setGetOffNotifySuccess);
                        v.setBackgroundResource(R.mipmap.icon_bus_collection_p);
                    } else {
                        ToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
                        context.stopService(intent);
                        indexListener.onSelectedIndex(position, false);
                        station.isGetOffStation = false;
                        com.galbetra.androidapi.util.SharedPreUtil.putIntValue(context, "downStationId", -1);
                    }
                    // Redraws every row so the old reminder row loses its icon.
                    notifyDataSetChanged();
                }
            });
            holder.stationNum.setBackgroundResource(R.drawable.custom_point_grey);
            holder.stationName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.stationNum.setBackgroundResource(R.drawable.custom_point_grey);
            holder.stationNum.setClickable(false);

        }

        // 判断是否有下车提醒
        if (station.isGetOffStation) {
            holder.remindIcon.setVisibility(View.VISIBLE);
            if (position == stations.size() - 1) {
                holder.lineTop.setVisibility(View.GONE);
            } else {
                holder.lineTop.setVisibility(View.VISIBLE);
            }
        } else {
            holder.remindIcon.setVisibility(View.GONE);
        }

        // 判断是否是当前站
        if (station.id == reqStationId) {
            // Called on every bind of the current row, so the listener hears about it again each
            // time the row scrolls into view or the data changes.
            indexListener.onSelectedIndex(position, true);
            holder.stationNum.setBackgroundResource(R.drawable.custom_point_line_blue);
            holder.curStation.setVisibility(View.VISIBLE);

            // Padding differs because the non-compact current row shows the bottom distance panel
            // under the name.
            if (this.compact) {
                holder.estopBottom.setVisibility(View.GONE);
                holder.stationName.setPadding(0, SystemUtils.dip2px(context, 16), 0, SystemUtils.dip2px(context, 16));
            } else {
                holder.estopBottom.setVisibility(View.VISIBLE);
                holder.stationName.setPadding(0, SystemUtils.dip2px(context, 10), 0, SystemUtils.dip2px(context, 6));
            }

            if (position == stations.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.lineTop.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
                if (this.compact) {
                    holder.lineTop.setVisibility(View.VISIBLE);
                } else {
                    holder.lineTop.setVisibility(View.GONE);
                }
                holder.lineBottom.setVisibility(View.VISIBLE);
            }

            // The current row shows the current-station image in place of its number.
            holder.stationNum.setText("");
            holder.top.setBackgroundResource(R.color.default_bg_color);
            holder.root.setBackgroundResource(R.color.default_bg_color);
            holder.stationName.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.curStation.setVisibility(View.GONE);
            holder.estopBottom.setVisibility(View.GONE);
            if (position == stations.size() - 1) {
                holder.lineTop.setVisibility(View.GONE);
            } else {
                holder.lineTop.setVisibility(View.VISIBLE);
            }
            holder.lineBottom.setVisibility(View.GONE);
            holder.top.setBackgroundResource(R.drawable.line_item_bus_estop);
            holder.root.setBackgroundResource(R.color.white);

            holder.stationName.setPadding(0, SystemUtils.dip2px(context, 16), 0, SystemUtils.dip2px(context, 16));
            holder.stationName.setTextColor(context.getResources().getColor(R.color.mTextDark));
        }


        // 是否到达
        if (station.isArrive) {
            holder.arriveStatus.setVisibility(View.VISIBLE);

            int arriveNum = station.arriveNum;
            String aNum = "";
            // A count is shown as "x2" and so on; a count below 1 leaves only the icon.
            if (arriveNum >= 1)
                aNum = "x" + arriveNum;

            holder.arriveStatus.setText(aNum);
            int color;
            // Both branches use the same colour and icon; only the extra top padding differs, and
            // it applies to the current row and the reminder row.
            if (station.id == reqStationId || station.isGetOffStation) {
                Drawable top = context.getResources().getDrawable(R.mipmap.icon_line_arrive);
                holder.arriveStatus.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                color = context.getResources().getColor(R.color.red);
                holder.arriveStatus.setPadding(0, SystemUtils.dip2px(context, 10), 0, 0);
            } else {
                color = context.getResources().getColor(R.color.red);
                Drawable top = context.getResources().getDrawable(R.mipmap.icon_line_arrive);
                holder.arriveStatus.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                holder.arriveStatus.setPadding(0, 0, 0, 0);
            }
            holder.arriveStatus.setTextColor(color);
            holder.arriveStatus.setCompoundDrawablePadding(DensityUtil.dip2px(context, 2));
        } else {
            holder.arriveStatus.setVisibility(View.GONE);
        }

        // 是否在途
        if (station.isOnway) {
            holder.onwayStatus.setVisibility(View.VISIBLE);

            int onWayNumber = station.onWayNum;
            String oWNumber = "";
            if (onWayNumber >= 1)
                oWNumber = "x" + onWayNumber;

            holder.onwayStatus.setText(oWNumber);
            int color;
            if (station.id == reqStationId || station.isGetOffStation) {
                color = context.getResources().getColor(R.color.green_);
                Drawable top = context.getResources().getDrawable(R.mipmap.icon_line_onway);
                holder.onwayStatus.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                holder.onwayStatus.setPadding(0, SystemUtils.dip2px(context, 10), 0, 0);
            } else {
                color = context.getResources().getColor(R.color.green_);
                Drawable top = context.getResources().getDrawable(R.mipmap.icon_line_onway);
                holder.onwayStatus.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                holder.onwayStatus.setPadding(0, 0, 0, 0);
            }
            holder.onwayStatus.setTextColor(color);
            holder.onwayStatus.setCompoundDrawablePadding(DensityUtil.dip2px(context, 2));
        } else {
            holder.onwayStatus.setVisibility(View.GONE);
        }

        // latest 与 second 表示最近两辆车距当前站台的站数
        updateStatusViews(holder.lastStation, holder.lastAbout, holder.lastCarNum, station.latest);
        updateStatusViews(holder.secondStation, holder.secondAbout, holder.secondCarNum, station.second);

        // The refresh label shows the time of this bind, not the time the data arrived.
        refreshTime(holder.refreshView);

        holder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stop != null) {
                    Intent intent = new Intent(context, BusStopOnMapActivity.class);
                    // A missing position or a "0" coordinate means no map location; the map then
                    // centres on a nearby station that has coordinates instead.
                    if (station.pos == null || station.pos[1].equals("0")
                            || station.pos[0].equals("0")) {
                        // The first row has no earlier station, so the search runs forward from
                        // the start; other rows search backward from the previous station. If none
                        // is found, the activity opens without "cur_station".
                        if (position == 0) {
                            for (int i = 0; i < stations.size(); i++) {
                                if (stations.get(i).pos != null
                                        && !stations.get(i).pos[1].equals("0")
                                        && !stations.get(i).pos[0].equals("0")) {
                                    intent.putExtra("cur_station", stations.get(i));
                                    break;
                                }
                            }
                        } else {
                            for (int i = position - 1; i >= 0; i--) {
                                if (stations.get(i).pos != null
                                        && !stations.get(i).pos[1].equals("0")
                                        && !stations.get(i).pos[0].equals("0")) {
                                    intent.putExtra("cur_station", stations.get(i));
                                    break;
                                }
                            }
                        }
                    } else {
                        intent.putExtra("cur_station", station);
                    }

                    // The whole line, stops included, is passed so the map can draw the route.
                    intent.putExtra("cur_line", stop.line_home);
                    context.startActivity(intent);
                }
            }
        });

        // 紧凑模式下按与当前站的前后位置设置样式
        if (this.compact) {
            // Applied last so it overrides the earlier colours. When selectedIndex still holds
            // 200, every row is below it and is greyed out as already passed.
            if (position < selectedIndex) {
                holder.stationName.setTextColor(context.getResources().getColor(R.color.gray3));
                holder.stationNum.setBackgroundResource(R.drawable.custom_point_light_grey);

            } else if (position == selectedIndex) {
                holder.stationName.setTextColor(context.getResources().getColor(R.color.blue));
                holder.stationNum.setBackgroundResource(R.drawable.custom_point_line_blue);

            } else {
                holder.stationName.setTextColor(context.getResources().getColor(R.color.edit_color));
                holder.stationNum.setBackgroundResource(R.drawable.custom_point_grey);

            }

            holder.top.setBackgroundResource(R.drawable.line_item_bus_estop);
        }
        return convertView;
    }

    public void refreshTime(TextView refreshView) {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String DateStr = sdf.format(new Date());
        refreshView.setText(getString(R.string.refreshTime) + DateStr);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder2 {
        TextView stationName;
        TextView arriveStatus;
        TextView onwayStatus;
        TextView stationNum;
        View stationLayout;
        LinearLayout estopBottom;
        LinearLayout top;
        TextView secondStation;
        TextView lastStation;
        TextView secondAbout;
        TextView lastAbout;
        TextView secondCarNum;
        TextView lastCarNum;
        ImageView topLine;
        ImageView bottomLine;
        ImageView curStation;
        ImageView lineTop;
        ImageView lineBottom;
        TextView refreshView;
        LinearLayout mapButton;
        LinearLayout root;
        ImageView remindIcon;
    }
}
