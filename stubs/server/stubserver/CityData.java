/*
 * Part of the backend stand-in (see StubServer): the data set it computes its replies from, read
 * from stubs/server/data/putian.json: one city with its lines (both directions are the station
 * list and its reverse), stations with coordinates, notices, news and start-screen data; and the
 * time of day the simulated buses run at (the system property stub.time, else the clock).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class CityData {

    static final Gson GSON = new Gson();

    final JsonObject root;
    final JsonObject city;
    final Map<Integer, Station> stations = new LinkedHashMap<Integer, Station>();
    final List<Line> lines = new ArrayList<Line>();

    static class Station {
        int id;
        String n, py;
        double lat, lng;
    }

    static class Line {
        String name, py, price, first, last;
        int interval;
        int[] stations;
    }

    private CityData(JsonObject root) {
        this.root = root;
        this.city = root.getAsJsonObject("city");
        for (JsonElement e : root.getAsJsonArray("stations")) {
            Station s = GSON.fromJson(e, Station.class);
            stations.put(s.id, s);
        }
        for (JsonElement e : root.getAsJsonArray("lines")) {
            lines.add(GSON.fromJson(e, Line.class));
        }
    }

    static CityData load() throws IOException {
        File f = new File(System.getProperty("stub.data", "stubs/server/data/putian.json"));
        Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
        try {
            return new CityData(new JsonParser().parse(r).getAsJsonObject());
        } finally {
            r.close();
        }
    }

    String code() {
        return city.get("code").getAsString();
    }

    /** Station ids of a line in one direction: 0 as listed, 1 reversed. */
    int[] direction(Line line, int dire) {
        int[] ids = line.stations.clone();
        if (dire == 1) {
            for (int i = 0; i < ids.length / 2; i++) {
                int t = ids[i];
                ids[i] = ids[ids.length - 1 - i];
                ids[ids.length - 1 - i] = t;
            }
        }
        return ids;
    }

    /** Id of one direction of a line, as the static data numbers them: line number * 10 + direction. */
    int lineId(Line line, int dire) {
        return (lines.indexOf(line) + 1) * 10 + dire;
    }

    /** The line of a direction id (see lineId), or null. */
    Line lineOf(int lineId) {
        int n = lineId / 10, dire = lineId % 10;
        return n >= 1 && n <= lines.size() && (dire == 0 || dire == 1) ? lines.get(n - 1) : null;
    }

    /**
     * The time of day the simulated buses run at, in seconds since midnight: the system property
     * "stub.time" ("HH:mm" or "HH:mm:ss") when set, otherwise the local clock.
     */
    static int secondsOfDay() {
        String fixed = System.getProperty("stub.time");
        if (fixed != null && !fixed.isEmpty()) {
            String[] p = fixed.split(":");
            return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60
                    + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        return c.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + c.get(java.util.Calendar.MINUTE) * 60
                + c.get(java.util.Calendar.SECOND);
    }

    /** "HH:mm" as seconds since midnight. */
    static int seconds(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The station nearest to pos ({lng, lat}) among those ids (all stations when ids is null). */
    Station nearest(int[] ids, double[] pos) {
        Station best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Station s : stations.values()) {
            if (ids != null && indexOf(ids, s.id) < 0) {
                continue;
            }
            double d = distance(pos[1], pos[0], s.lat, s.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = s;
            }
        }
        return best;
    }

    /** Where id stands in ids, or -1. */
    static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** Stations within range metres of (lat, lng), nearest first. */
    List<Station> near(double lat, double lng, double range) {
        List<Station> out = new ArrayList<Station>();
        for (Station s : stations.values()) {
            if (distance(lat, lng, s.lat, s.lng) <= range) {
                out.add(s);
            }
        }
        final double la = lat, ln = lng;
        java.util.Collections.sort(out, new java.util.Comparator<Station>() {
            @Override
            public int compare(Station a, Station b) {
                return Double.compare(distance(la, ln, a.lat, a.lng), distance(la, ln, b.lat, b.lng));
            }
        });
        return out;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Image path -> a solid PNG in the colour the start-screen data gives that image. */
    byte[] imageFor(String path) {
        JsonObject ss = root.getAsJsonObject("start_screen");
        for (String kind : new String[]{"bg", "logo"}) {
            JsonArray arr = ss.getAsJsonArray(kind);
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                if (path.equals(imagePath(kind, o.get("id").getAsInt()))) {
                    return png(o.get("color").getAsString(), kind.equals("bg") ? 90 : 40, kind.equals("bg") ? 160 : 40);
                }
            }
        }
        for (JsonElement e : root.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            if (path.equals(imagePath("banner", o.get("id").getAsInt()))) {
                return png(o.get("color").getAsString(), 180, 80);
            }
        }
        if (path.equals(imagePath("ad", 0))) {
            return png(ss.getAsJsonObject("ad").get("color").getAsString(), 90, 120);
        }
        return null;
    }

    static String imagePath(String kind, int id) {
        return "/images/" + kind + "-" + id + ".png";
    }

    static byte[] png(String color, int w, int h) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes();
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
