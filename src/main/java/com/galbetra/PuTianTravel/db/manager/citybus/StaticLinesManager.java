package com.galbetra.PuTianTravel.db.manager.citybus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.PuTianTravel.model.StaticDirection;
import com.galbetra.PuTianTravel.model.StaticLine;
import com.galbetra.PuTianTravel.model.StaticSimpleStation;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Direction;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lines of the current city's static bus data ("<code>_city_static": t_line, t_linestation,
 * t_md5data). Each direction of a line is one t_line row; its stations are t_linestation rows
 * numbered from 0. Every query opens the shared CityStaticHelper, so the manager still works
 * after closeHelper.
 */
public class StaticLinesManager {

    /** t_line columns with the names of its first and last stations. */
    private static final String LINE_SELECT = "select l.id, l.name, l.opposite, l.direction, l.pinyin, l.firstTime,"
            + " l.lastTime, l.ticket, f.name, t.name from " + CityStaticHelper.T_LINE + " l"
            + " left join " + CityStaticHelper.T_STATION + " f on f.id = l.firstId"
            + " left join " + CityStaticHelper.T_STATION + " t on t.id = l.lastId";

    private Context context;
    private String cityCode;

    public StaticLinesManager(Context context) {
        this.context = context;
        cityCode = SharedPreUtil.getStringValue(context, "current_cityCode", "putian");
    }

    private SQLiteDatabase getDb(String code) {
        return CityStaticHelper.getHelper(context, code).getWritableDatabase();
    }

    /**
     * Lines whose name or pinyin contains the keyword, one item per direction; keyword holds the
     * direction's last station.
     */
    public List<AutoItem> selectLine(String keyword) {
        List<AutoItem> items = new ArrayList<AutoItem>();
        String like = "%" + keyword + "%";
        Cursor cursor = getDb(cityCode).rawQuery(LINE_SELECT + " where l.name like ? or l.pinyin like ?"
                + " order by l.lineSort, l.direction", new String[]{like, like});
        while (cursor.moveToNext()) {
            AutoItem item = new AutoItem();
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.keyword = cursor.getString(9);
            item.type = "type_line";
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * One direction of a line, or null when the id is unknown.
     */
    public Line selectLine(long lineId) {
        Line line = null;
        Cursor cursor = getDb(cityCode).rawQuery(LINE_SELECT + " where l.id = ?", new String[]{String.valueOf(lineId)});
        if (cursor.moveToFirst()) {
            line = readLine(cursor);
        }
        cursor.close();
        return line;
    }

    private Line readLine(Cursor cursor) {
        Line line = new Line();
        line.id = cursor.getInt(0);
        line.lid = line.id;
        line.name = cursor.getString(1);
        line.opposite = cursor.getInt(2);
        line.pinyin = cursor.getString(4);
        line.first_time = cursor.getString(5);
        line.last_time = cursor.getString(6);
        line.ticketprice = cursor.getString(7);
        line.from = cursor.getString(8);
        line.to = cursor.getString(9);
        return line;
    }

    /**
     * The stations of one line direction in riding order, or null when none are stored for it
     * (callers then ask the network).
     */
    public List<Station> selectLineStation(long lineId) {
        List<Station> stations = new ArrayList<Station>();
        Cursor cursor = getDb(cityCode).rawQuery("select s.id, s.name, s.pinyin, s.lat, s.lon from "
                + CityStaticHelper.T_LINESTATION + " ls join " + CityStaticHelper.T_STATION + " s on s.id = ls.stationId"
                + " where ls.lineId = ? order by ls.stationNo", new String[]{String.valueOf(lineId)});
        while (cursor.moveToNext()) {
            stations.add(StaticStationsManager.readStation(cursor));
        }
        cursor.close();
        return stations.isEmpty() ? null : stations;
    }

    /**
     * The stops named stationName (stas, sta the first) and the lines through them: one Line per
     * line name, with a Direction for each of its directions stopping there.
     */
    public StationList selectStationLines(String stationName) {
        StationList result = new StationList();
        result.stas = new ArrayList<Station>();
        result.line = new ArrayList<Line>();
        SQLiteDatabase db = getDb(cityCode);
        Cursor cursor = db.rawQuery("select id, name, pinyin, lat, lon from " + CityStaticHelper.T_STATION
                + " where name = ?", new String[]{stationName});
        while (cursor.moveToNext()) {
            result.stas.add(StaticStationsManager.readStation(cursor));
        }
        cursor.close();
        if (result.stas.isEmpty()) {
            return result;
        }
        result.sta = result.stas.get(0);

        Map<String, Line> lines = new LinkedHashMap<String, Line>();
        cursor = db.rawQuery("select ls.stationId, l.id, l.name, l.opposite, l.direction, l.pinyin, l.firstTime,"
                + " l.lastTime, l.ticket, f.name, t.name from " + CityStaticHelper.T_LINESTATION + " ls"
                + " join " + CityStaticHelper.T_LINE + " l on l.id = ls.lineId"
                + " join " + CityStaticHelper.T_STATION + " s on s.id = ls.stationId"
                + " left join " + CityStaticHelper.T_STATION + " f on f.id = l.firstId"
                + " left join " + CityStaticHelper.T_STATION + " t on t.id = l.lastId"
                + " where s.name = ? order by l.lineSort, l.direction", new String[]{stationName});
        while (cursor.moveToNext()) {
            String name = cursor.getString(2);
            Direction dire = new Direction();
            dire.id = cursor.getInt(1);
            dire.lid = dire.id;
            dire.sid = cursor.getInt(0);
            dire.name = name;
            dire.run = cursor.getInt(4) == 0 ? "上行" : "下行";
            // the static data knows no buses: shown as "no bus" until the live lines arrive
            dire.latest = -1;
            dire.from = cursor.getString(9);
            dire.to = cursor.getString(10);
            Line line = lines.get(name);
            if (line == null) {
                line = new Line();
                line.id = dire.id;
                line.lid = dire.lid;
                line.sid = dire.sid;
                line.name = name;
                line.opposite = cursor.getInt(3);
                line.pinyin = cursor.getString(5);
                line.first_time = cursor.getString(6);
                line.last_time = cursor.getString(7);
                line.ticketprice = cursor.getString(8);
                line.from = dire.from;
                line.to = dire.to;
                line.dire = new ArrayList<Direction>();
                lines.put(name, line);
            }
            line.dire.add(dire);
        }
        cursor.close();
        result.line.addAll(lines.values());
        return result;
    }

    /** The md5 of the stored static data, null when none is stored. */
    public String getStaticMd5() {
        String md5 = null;
        Cursor cursor = getDb(cityCode).rawQuery("select " + CityStaticHelper.FIELD_MD5 + " from "
                + CityStaticHelper.T_MD5DATA, null);
        if (cursor.moveToFirst()) {
            md5 = cursor.getString(0);
        }
        cursor.close();
        return md5;
    }

    /** How many line directions are stored. */
    public int selectedAllCount() {
        Cursor cursor = getDb(cityCode).rawQuery("select count(*) from " + CityStaticHelper.T_LINE, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** Removes the stored lines, stations and md5. */
    public void deletedAllStatic() {
        SQLiteDatabase db = getDb(cityCode);
        db.delete(CityStaticHelper.T_LINE, null, null);
        db.delete(CityStaticHelper.T_LINESTATION, null, null);
        db.delete(CityStaticHelper.T_STATION, null, null);
        db.delete(CityStaticHelper.T_MD5DATA, null, null);
    }

    /**
     * Stores the downloaded lines: each direction (its id the line id) replaces its t_line row
     * and its station list. The two directions of a line are each other's opposite. False when
     * the write failed; then nothing is changed.
     */
    public boolean updataAllLineData(List<StaticLine> lines) {
        SQLiteDatabase db = getDb(cityCode);
        db.beginTransaction();
        try {
            int sort = 0;
            for (StaticLine line : lines) {
                List<StaticDirection> dires = line.dires;
                if (dires == null) {
                    continue;
                }
                for (int d = 0; d < dires.size(); d++) {
                    StaticDirection dire = dires.get(d);
                    List<StaticSimpleStation> stas = dire.stas != null ? dire.stas : new ArrayList<StaticSimpleStation>();
                    ContentValues values = new ContentValues();
                    values.put(CityStaticHelper.FIELD_ID, dire.id);
                    values.put(CityStaticHelper.FIELD_OPPOSITE, dires.size() == 2 ? dires.get(1 - d).id : 0);
                    values.put(CityStaticHelper.FIELD_NAME, line.n);
                    values.put(CityStaticHelper.FIELD_DIRECTION, d);
                    values.put(CityStaticHelper.FIElD_FIRST_ID, stas.isEmpty() ? 0 : stas.get(0).id);
                    values.put(CityStaticHelper.FIELD_LAST_ID, stas.isEmpty() ? 0 : stas.get(stas.size() - 1).id);
                    values.put(CityStaticHelper.FIELD_PINYIN, line.py);
                    values.put(CityStaticHelper.FIELD_LINE_SORT, sort);
                    values.put(CityStaticHelper.FIElD_FIRST_TIME, dire.time != null && dire.time.length > 0 ? dire.time[0] : null);
                    values.put(CityStaticHelper.FIELD_LAST_TIME, dire.time != null && dire.time.length > 1 ? dire.time[1] : null);
                    values.put(CityStaticHelper.FIELD_TICKET, dire.price);
                    values.put(CityStaticHelper.FIELD_TYPE, line.t);
                    db.insertWithOnConflict(CityStaticHelper.T_LINE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

                    db.delete(CityStaticHelper.T_LINESTATION, CityStaticHelper.FIELD_LINE_ID + " = ?",
                            new String[]{String.valueOf(dire.id)});
                    for (int i = 0; i < stas.size(); i++) {
                        ContentValues ls = new ContentValues();
                        ls.put(CityStaticHelper.FIELD_LINE_ID, dire.id);
                        ls.put(CityStaticHelper.FIELD_STATION_ID, stas.get(i).id);
                        ls.put(CityStaticHelper.FIELD_STATION_NO, i);
                        ls.put(CityStaticHelper.FIELD_MILEAGE, stas.get(i).m);
                        db.insert(CityStaticHelper.T_LINESTATION, null, ls);
                    }
                }
                sort++;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Records md5 as the version of the static data stored for the city code. */
    public void updataMD5(String md5, String city) {
        SQLiteDatabase db = getDb(city);
        db.delete(CityStaticHelper.T_MD5DATA, null, null);
        ContentValues values = new ContentValues();
        values.put(CityStaticHelper.FIELD_MD5, md5);
        db.insert(CityStaticHelper.T_MD5DATA, null, values);
    }

    public void closeHelper() {
        CityStaticHelper.closeHelper();
    }
}
