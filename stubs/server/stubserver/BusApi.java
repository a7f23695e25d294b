/*
 * Part of the backend stand-in (see StubServer): the city's real-time bus API at the city's
 * api.url (http://city-api.example/<city code>/) and the same calls at bus-api2.example:25940/bus/
 * (searches, under search/, are SearchApi's). Replies are {success, message, result}.
 *
 *   latestio.json   the stop board of one line direction: its stations with the simulated buses
 *                   (lid [+ sid | lname = a station name | pos]), or the lines matching a name
 *                   (lname without lid: result.line, with the best match's board)
 *   station.json    a station (id) with the lines through it, both directions, next bus each
 *   extend/station.json  stations within range metres of pos=lng,lat, nearest first
 *
 * Simulated buses: every direction of a line sends a bus from its first stop every `interval`
 * minutes between `first` and `last`; a bus moves one stop every 2 minutes, standing the first
 * minute at the stop and driving the second, and leaves the line a minute after reaching the
 * terminus. The time of day is CityData.secondsOfDay() (the property stub.time can fix it).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BusApi {

    /** A bus moves one stop every two minutes. */
    static final int SECONDS_PER_STOP = 120;
    /** It stands at a stop for the first minute of them. */
    static final int SECONDS_AT_STOP = 60;
    /** "No bus" as the app reads latest / second. */
    static final int NO_BUS = -1;
    static final int ARRIVED = -2;
    static final int ARRIVING = 0;

    private final CityData data;

    BusApi(CityData data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req) {
        boolean known = req.host.equals("bus-api2.example") || req.path.startsWith("/" + data.code() + "/");
        if (req.path.endsWith("/extend/station.json")) {
            return nearby(req, known);
        }
        if (!known) {
            return StubServer.Reply.failure("no bus data for " + req.path);
        }
        if (req.path.endsWith("/latestio.json")) {
            return latest(req);
        }
        if (req.path.endsWith("/station.json")) {
            return station(req);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }

    // ---- extend/station.json ----

    private StubServer.Reply nearby(StubServer.Request req, boolean known) {
        double[] pos = lngLat(req.param("pos", ""));
        if (pos == null) {
            return StubServer.Reply.failure("pos must be lng,lat");
        }
        int range = req.intParam("range", 1000);
        int limit = req.intParam("limit", 50);
        JsonArray out = new JsonArray();
        if (known) {
            for (CityData.Station s : data.near(pos[1], pos[0], range)) {
                if (out.size() >= limit) {
                    break;
                }
                JsonObject o = station(s);
                o.addProperty("distance", Math.round(CityData.distance(pos[1], pos[0], s.lat, s.lng)));
                out.add(o);
            }
        }
        return StubServer.Reply.success(out);
    }

    // ---- station.json ----

    /** The station and, per line through it, each direction stopping there with its next bus. */
    private StubServer.Reply station(StubServer.Request req) {
        CityData.Station s = data.stations.get(req.intParam("id", -1));
        if (s == null) {
            return StubServer.Reply.failure("no station with id " + req.param("id", ""));
        }
        int now = CityData.secondsOfDay();
        JsonArray lines = new JsonArray();
        for (CityData.Line line : data.lines) {
            JsonArray dires = new JsonArray();
            JsonObject first = null;
            for (int d = 0; d < 2; d++) {
                int[] ids = data.direction(line, d);
                int index = CityData.indexOf(ids, s.id);
                if (index < 0) {
                    continue;
                }
                int[] nextTwo = nextBuses(line, ids, index, now);
                JsonObject dire = lineHead(line, d, ids);
                dire.addProperty("sid", s.id);
                dire.addProperty("run", d == 0 ? "上行" : "下行");
                dire.addProperty("latest", nextTwo[0]);
                dires.add(dire);
                if (first == null) {
                    first = lineHead(line, d, ids);
                    first.addProperty("sid", s.id);
                    first.addProperty("latest", nextTwo[0]);
                }
            }
            if (first != null) {
                first.add("dire", dires);
                lines.add(first);
            }
        }
        JsonObject r = new JsonObject();
        r.add("sta", station(s));
        JsonArray stas = new JsonArray();
        stas.add(station(s));
        r.add("stas", stas);
        r.add("line", lines);
        return StubServer.Reply.success(r);
    }

    // ---- latestio.json ----

    private StubServer.Reply latest(StubServer.Request req) {
        String lid = req.param("lid", "");
        String lname = req.param("lname", "");
        double[] pos = lngLat(req.param("pos", ""));
        if (lid.isEmpty()) {
            if (lname.isEmpty()) {
                return StubServer.Reply.failure("lid or lname is required");
            }
            return linesNamed(lname, pos);
        }
        int lineId;
        try {
            lineId = Integer.parseInt(lid);
        } catch (NumberFormatException e) {
            return StubServer.Reply.failure("lid must be a number");
        }
        CityData.Line line = data.lineOf(lineId);
        if (line == null) {
            return StubServer.Reply.failure("no line with id " + lid);
        }
        int[] ids = data.direction(line, lineId % 10);
        int requested = 0;
        int sid = req.intParam("sid", -1);
        if (CityData.indexOf(ids, sid) >= 0) {
            requested = sid;
        } else if (!lname.isEmpty()) {
            for (int id : ids) {
                if (data.stations.get(id).n.equals(lname)) {
                    requested = id;
                }
            }
        }
        if (requested == 0 && pos != null) {
            requested = data.nearest(ids, pos).id;
        }
        JsonObject board = board(line, lineId % 10, requested);
        board.add("line", new JsonArray());
        return StubServer.Reply.success(board);
    }

    /** Lines whose name contains the keyword: every direction in result.line, the first's board. */
    private StubServer.Reply linesNamed(String keyword, double[] pos) {
        JsonArray matches = new JsonArray();
        CityData.Line best = null;
        for (CityData.Line line : data.lines) {
            if (line.name.contains(keyword) || line.py.contains(keyword.toLowerCase())) {
                for (int d = 0; d < 2; d++) {
                    matches.add(lineHead(line, d, data.direction(line, d)));
                }
                if (best == null || line.name.equals(keyword)) {
                    best = line;
                }
            }
        }
        if (best == null) {
            return StubServer.Reply.failure("no line named " + keyword);
        }
        int[] ids = data.direction(best, 0);
        JsonObject board = board(best, 0, pos == null ? 0 : data.nearest(ids, pos).id);
        board.add("line", matches);
        return StubServer.Reply.success(board);
    }

    /**
     * One direction's board: the line, its stations with the next two buses at each, where its
     * buses are (status: sno = number of the stop a bus is at, stop 1, or last left, stop 0, with
     * each bus's plate and position), the opposite direction and the lines through the requested
     * stop.
     */
    private JsonObject board(CityData.Line line, int dire, int requested) {
        int[] ids = data.direction(line, dire);
        int now = CityData.secondsOfDay();
        List<double[]> buses = buses(line, ids.length, now);
        JsonObject head = lineHead(line, dire, ids);
        head.addProperty("first_time", line.first);
        head.addProperty("last_time", line.last);
        head.addProperty("next_time", nextDeparture(line, now));
        head.addProperty("ticketprice", line.price);
        head.addProperty("opposite", data.lineId(line, 1 - dire));
        JsonArray sta = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject o = station(data.stations.get(ids[i]));
            int[] nextTwo = nextBuses(buses, i);
            o.addProperty("latest", nextTwo[0]);
            o.addProperty("second", nextTwo[1]);
            o.addProperty("arriveNum", count(buses, i, true));
            o.addProperty("onWayNum", count(buses, i, false));
            sta.add(o);
        }
        JsonObject home = new JsonObject();
        home.add("line", head);
        home.add("sta", sta);

        JsonArray status = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            for (boolean at : new boolean[]{true, false}) {
                JsonArray vehicles = new JsonArray();
                for (double[] bus : buses) {
                    if (stopIndex(bus[0]) == i && atStop(bus[0]) == at) {
                        vehicles.add(vehicle(line, dire, ids, bus));
                    }
                }
                if (vehicles.size() > 0) {
                    JsonObject st = new JsonObject();
                    st.addProperty("sno", i + 1);
                    st.addProperty("stop", at ? 1 : 0);
                    st.add("vehicle", vehicles);
                    status.add(st);
                }
            }
        }
        JsonObject opposite = new JsonObject();
        opposite.addProperty("lid", data.lineId(line, 1 - dire));
        opposite.addProperty("sid", requested);

        JsonArray pass = new JsonArray();
        for (CityData.Line other : data.lines) {
            for (int d = 0; d < 2 && requested != 0; d++) {
                int[] otherIds = data.direction(other, d);
                if (other != line && CityData.indexOf(otherIds, requested) >= 0) {
                    pass.add(lineHead(other, d, otherIds));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("req_sta_id", requested);
        r.add("line_home", home);
        r.add("opposite_dire", opposite);
        r.add("status", status);
        r.add("line_pass", pass);
        return r;
    }

    // ---- the simulation ----

    /**
     * The buses on one direction now, each as {position in stops from the first (2.5: half way
     * from the third stop to the fourth), departure number}.
     */
    static List<double[]> buses(CityData.Line line, int stops, int now) {
        List<double[]> out = new ArrayList<double[]>();
        int first = CityData.seconds(line.first), last = CityData.seconds(line.last);
        int trip = (stops - 1) * SECONDS_PER_STOP + SECONDS_AT_STOP;
        for (int k = 0, dep = first; dep <= last; k++, dep = first + k * line.interval * 60) {
            int run = now - dep;
            if (run >= 0 && run < trip) {
                out.add(new double[]{(double) run / SECONDS_PER_STOP, k});
            }
        }
        return out;
    }

    private static int stopIndex(double position) {
        return (int) Math.floor(position);
    }

    private static boolean atStop(double position) {
        return (position - Math.floor(position)) * SECONDS_PER_STOP < SECONDS_AT_STOP;
    }

    /**
     * How far one bus is from stop i: ARRIVED when standing there, ARRIVING when driving to it,
     * else the stops from the last one it was at; NO_BUS when it has passed.
     */
    static int distance(double position, int i) {
        int at = stopIndex(position);
        if (at > i) {
            return NO_BUS;
        }
        if (at == i) {
            return atStop(position) ? ARRIVED : NO_BUS;
        }
        if (at == i - 1 && !atStop(position)) {
            return ARRIVING;
        }
        return i - at;
    }

    /** The nearest two buses before stop i ({latest, second}), NO_BUS where there is none. */
    static int[] nextBuses(List<double[]> buses, int i) {
        List<Integer> ds = new ArrayList<Integer>();
        for (double[] bus : buses) {
            int d = distance(bus[0], i);
            if (d != NO_BUS) {
                ds.add(d);
            }
        }
        java.util.Collections.sort(ds);
        return new int[]{ds.size() > 0 ? ds.get(0) : NO_BUS, ds.size() > 1 ? ds.get(1) : NO_BUS};
    }

    private int[] nextBuses(CityData.Line line, int[] ids, int i, int now) {
        return nextBuses(buses(line, ids.length, now), i);
    }

    private static int count(List<double[]> buses, int i, boolean at) {
        int n = 0;
        for (double[] bus : buses) {
            boolean here = at ? stopIndex(bus[0]) == i && atStop(bus[0])
                    : stopIndex(bus[0]) == i - 1 && !atStop(bus[0]);
            if (here) {
                n++;
            }
        }
        return n;
    }

    /** A bus: its plate (line, direction, departure) and where it is between its stops. */
    private JsonObject vehicle(CityData.Line line, int dire, int[] ids, double[] bus) {
        int i = stopIndex(bus[0]);
        CityData.Station a = data.stations.get(ids[i]);
        CityData.Station b = data.stations.get(ids[Math.min(i + 1, ids.length - 1)]);
        double f = atStop(bus[0]) ? 0
                : ((bus[0] - i) * SECONDS_PER_STOP - SECONDS_AT_STOP) / (SECONDS_PER_STOP - SECONDS_AT_STOP);
        JsonObject v = new JsonObject();
        v.addProperty("car_no", String.format("闽B%03d%02d", data.lineId(line, dire), (int) bus[1] % 100));
        JsonArray pos = new JsonArray();
        pos.add(a.lng + (b.lng - a.lng) * f);
        pos.add(a.lat + (b.lat - a.lat) * f);
        v.add("pos", pos);
        return v;
    }

    /** The next departure from the first stop ("HH:mm"), the first one when service is over. */
    static String nextDeparture(CityData.Line line, int now) {
        int first = CityData.seconds(line.first), last = CityData.seconds(line.last);
        int next = first;
        if (now > first) {
            int k = (now - first + line.interval * 60 - 1) / (line.interval * 60);
            next = first + k * line.interval * 60;
            if (next > last) {
                next = first;
            }
        }
        return String.format("%02d:%02d", next / 3600, next / 60 % 60);
    }

    // ---- JSON pieces ----

    /** id, lid, name, from, to of one direction. */
    private JsonObject lineHead(CityData.Line line, int dire, int[] ids) {
        JsonObject o = new JsonObject();
        int id = data.lineId(line, dire);
        o.addProperty("id", id);
        o.addProperty("lid", id);
        o.addProperty("name", line.name);
        o.addProperty("pinyin", line.py);
        o.addProperty("from", data.stations.get(ids[0]).n);
        o.addProperty("to", data.stations.get(ids[ids.length - 1]).n);
        o.addProperty("first_time", line.first);
        o.addProperty("last_time", line.last);
        o.addProperty("ticketprice", line.price);
        return o;
    }

    static JsonObject station(CityData.Station s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.n);
        o.addProperty("pinyin", s.py);
        JsonArray pos = new JsonArray();
        pos.add(String.valueOf(s.lng));
        pos.add(String.valueOf(s.lat));
        o.add("pos", pos);
        return o;
    }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] lngLat(String pos) {
        String[] p = pos.split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }



}
