package com.galbetra.PuTianTravel.untils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public class Util {

    /** The body of a GET request, or null when it fails. */
    public static byte[] httpGet(String url) {
        java.net.HttpURLConnection conn = null;
        java.io.InputStream in = null;
        try {
            conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            in = conn.getInputStream();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The line (LINE) or station (STATION) with that id in a transfer plan's extend data, or null.
     */
    public static BaseModel getModel(ExtendType type, Extend extend, int id) {
        List<? extends BaseModel> models = type == ExtendType.LINE ? extend.line : extend.station;
        if (models != null) {
            for (BaseModel model : models) {
                if (model.id == id) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The name of the line or station with that id in the extend data, "" when there is none.
     */
    public static String getName(ExtendType type, Extend extend, int id) {
        BaseModel model = getModel(type, extend, id);
        if (model instanceof Line) {
            return ((Line) model).name;
        }
        if (model instanceof Station) {
            return ((Station) model).name;
        }
        return "";
    }

    /** The station with that id, or null. */
    public static Station getStation(int id, List<Station> stations) {
        for (Station station : stations) {
            if (station.id == id) {
                return station;
            }
        }
        return null;
    }

    /**
     * The text with the characters from start to end (exclusive) in the color.
     */
    public static SpannableStringBuilder changeTextColor(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Distance between two points in whole metres. */
    public static int getDistance(LatLng from, LatLng to) {
        return (int) DistanceUtil.getDistance(from, to);
    }

    /** Distance between two points in whole metres. */
    public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
        return getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /** The lines' names with their destinations ("1路 开往 X"), for a choice dialog. */
    public static String[] Line2Array(List<Line> lines) {
        String[] names = new String[lines.size()];
        for (int i = 0; i < names.length; i++) {
            Line line = lines.get(i);
            names[i] = TextUtils.isEmpty(line.to) ? line.name : line.name + " 开往 " + line.to;
        }
        return names;
    }

    /** The stations' names, for a choice dialog. */
    public static String[] Station2Array(List<Station> stations) {
        String[] names = new String[stations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stations.get(i).name;
        }
        return names;
    }
}
