/*
 * Bus lines behind the stand-ins for the Baidu POI and bus-line searches (not served by any
 * registry): the lines of the city read from the data set the backend stand-in uses (the file
 * named by the system property "stub.data", by default stubs/server/data/putian.json), each
 * direction a line of its own running from the first stop of its station list to the last (the
 * second direction the list reversed), and the city's bus stations with their positions. Without
 * that file there are no lines and no stations.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StubBusLines {

    /** One direction of a line: its name, stations (names and positions) and uid. */
    public static final class Line {
        public final String uid;
        public final String name;
        public final List<String> stationNames = new ArrayList<String>();
        public final List<LatLng> stationPoints = new ArrayList<LatLng>();

        Line(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public String terminal() {
            return stationNames.get(stationNames.size() - 1);
        }
    }

    private static List<Line> lines;
    private static final List<JsonObject> stationData = new ArrayList<JsonObject>();

    private StubBusLines() {
    }

    /** The line directions whose name contains the keyword, as BUS_LINE places in this city. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (!StubPlaces.isCity(city) || keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (Line line : lines()) {
            if (line.name.toLowerCase(Locale.ROOT).contains(key)) {
                PoiInfo poi = new PoiInfo();
                poi.uid = line.uid;
                poi.name = line.name;
                poi.address = join(line.stationNames);
                poi.location = line.stationPoints.get(0);
                poi.type = PoiInfo.POITYPE.BUS_LINE;
                found.add(poi);
            }
        }
        return found;
    }

    /**
     * The city's bus stations whose name contains the keyword, as BUS_STATION places at their
     * positions, each with the lines through it as its address.
     */
    public static List<PoiInfo> stations(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (!StubPlaces.isCity(city) || keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<Line> all = lines();
        for (JsonObject s : stationData) {
            String name = s.get("n").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(key)) {
                List<String> through = new ArrayList<String>();
                for (Line line : all) {
                    if (line.stationNames.contains(name) && !through.contains(line.name)) {
                        through.add(line.name);
                    }
                }
                PoiInfo poi = new PoiInfo();
                poi.uid = "stubstation" + s.get("id").getAsInt();
                poi.name = name;
                poi.address = join(through);
                poi.location = new LatLng(s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
                poi.type = PoiInfo.POITYPE.BUS_STATION;
                found.add(poi);
            }
        }
        return found;
    }

    /** The line direction with this uid, or null. */
    public static Line byUid(String uid) {
        for (Line line : lines()) {
            if (line.uid.equals(uid)) {
                return line;
            }
        }
        return null;
    }

    private static synchronized List<Line> lines() {
        if (lines == null) {
            lines = load(new File(System.getProperty("stub.data", "stubs/server/data/putian.json")));
        }
        return lines;
    }

    private static List<Line> load(File file) {
        List<Line> out = new ArrayList<Line>();
        if (!file.isFile()) {
            return out;
        }
        try {
            Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                JsonObject root = new JsonParser().parse(r).getAsJsonObject();
                Map<Integer, JsonObject> stations = new HashMap<Integer, JsonObject>();
                for (JsonElement e : root.getAsJsonArray("stations")) {
                    stationData.add(e.getAsJsonObject());
                    stations.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
                }
                int n = 0;
                for (JsonElement e : root.getAsJsonArray("lines")) {
                    n++;
                    JsonObject l = e.getAsJsonObject();
                    List<Integer> ids = new ArrayList<Integer>();
                    for (JsonElement id : l.getAsJsonArray("stations")) {
                        ids.add(id.getAsInt());
                    }
                    for (int dire = 0; dire < 2; dire++) {
                        Line line = new Line("stubline" + (n * 10 + dire), l.get("name").getAsString());
                        for (Integer id : ids) {
                            JsonObject s = stations.get(id);
                            line.stationNames.add(s.get("n").getAsString());
                            line.stationPoints.add(new LatLng(s.get("lat").getAsDouble(), s.get("lng").getAsDouble()));
                        }
                        out.add(line);
                        Collections.reverse(ids);
                    }
                }
            } finally {
                r.close();
            }
        } catch (Exception e) {
            out.clear();
            stationData.clear();
        }
        return out;
    }

    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(sb.length() == 0 ? "" : ";").append(name);
        }
        return sb.toString();
    }
}
