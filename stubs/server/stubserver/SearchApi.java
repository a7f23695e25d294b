/*
 * Part of the backend stand-in (see StubServer): the searches of the city bus API, both at the
 * city's api.url (http://city-api.example/putian/search/...) and at
 * bus-api2.example:25940/bus/search/... . Replies {success, message, result}; success 1 is ok.
 *
 * - search/line.json?query&pos=lng,lat: lines whose name or pinyin holds the query (or whose
 *   name the query holds), nearest to pos first; each as the id of its direction (line number *
 *   10 + direction, as the static data numbers them) that leaves the user's nearest stop of it
 *   toward the line's farther end.
 * - search/station.json?query&page&count: stations whose name or pinyin holds the query.
 * - search/switch2.json?fname|fgps&tname|tgps[&page]: transfer plans between two places, each
 *   given by a station name or a position ("lng,lat"; "lat,lng" is told apart by range). A
 *   position is served by the stations within walking range (the nearest one when none is);
 *   plans are the direct rides (or, where none goes, the rides with one change at a shared
 *   station), the cheapest per line or pair of lines, lines between the same stops grouped into
 *   one plan, least walking, stops and changes first. Each ride carries its stops and the next
 *   bus to its boarding stop as BusApi simulates it; page=N gives the N-th plan alone (the
 *   detail page's refresh). No plan: success 0 with a message.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class SearchApi {

    /** Metres one walks to a stop at most, when the place is given by its position. */
    static final double WALK_RANGE = 800;
    static final int MAX_PLANS = 8;

    private final CityData data;

    SearchApi(CityData data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req) {
        if (req.path.endsWith("/search/line.json")) {
            return StubServer.Reply.success(lines(req.param("query", ""), position(req.param("pos", ""))));
        }
        if (req.path.endsWith("/search/station.json")) {
            return StubServer.Reply.success(stations(req.param("query", ""), req.intParam("page", 1), req.intParam("count", 20)));
        }
        if (req.path.endsWith("/search/switch2.json")) {
            return switchPlans(req);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }

    // ---- lines and stations

    private JsonObject lines(String query, double[] pos) {
        final List<Integer> found = new ArrayList<Integer>();
        final Map<Integer, Double> distance = new LinkedHashMap<Integer, Double>();
        for (int n = 0; n < data.lines.size(); n++) {
            CityData.Line line = data.lines.get(n);
            if (matches(query, line.name, line.py)) {
                found.add(n);
                CityData.Station near = pos == null ? null : data.nearest(line.stations, pos);
                distance.put(n, near == null ? 0 : CityData.distance(pos[1], pos[0], near.lat, near.lng));
            }
        }
        Collections.sort(found, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(distance.get(a), distance.get(b));
            }
        });
        JsonArray out = new JsonArray();
        for (int n : found) {
            CityData.Line line = data.lines.get(n);
            int dire = 0;
            if (pos != null) {
                // the direction in which the user's nearest stop has more of the line ahead
                int at = CityData.indexOf(line.stations, data.nearest(line.stations, pos).id);
                dire = at < line.stations.length - 1 - at ? 0 : 1;
            }
            out.add(lineJson(n, dire));
        }
        JsonObject r = new JsonObject();
        r.addProperty("row_count", found.size());
        r.add("line", out);
        return r;
    }

    private JsonObject stations(String query, int page, int count) {
        List<CityData.Station> found = new ArrayList<CityData.Station>();
        for (CityData.Station s : data.stations.values()) {
            if (matches(query, s.n, s.py)) {
                found.add(s);
            }
        }
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * Math.max(count, 1));
        for (int i = from; i < found.size() && i < from + Math.max(count, 1); i++) {
            out.add(stationJson(found.get(i)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("row_count", found.size());
        r.add("stas", out);
        return r;
    }

    private static boolean matches(String query, String name, String py) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        return q.length() > 0 && (name.contains(q) || q.contains(name) || (py != null && py.contains(q)));
    }

    /** One direction of a line: id = line number (from 1) * 10 + direction. */
    private JsonObject lineJson(int n, int dire) {
        CityData.Line line = data.lines.get(n);
        int[] ids = data.direction(line, dire);
        JsonObject o = new JsonObject();
        o.addProperty("id", lineId(n, dire));
        o.addProperty("lid", lineId(n, dire));
        o.addProperty("name", line.name);
        o.addProperty("from", data.stations.get(ids[0]).n);
        o.addProperty("to", data.stations.get(ids[ids.length - 1]).n);
        o.addProperty("first_time", line.first);
        o.addProperty("last_time", line.last);
        o.addProperty("ticketprice", line.price);
        return o;
    }

    static int lineId(int n, int dire) {
        return (n + 1) * 10 + dire;
    }

    private static JsonObject stationJson(CityData.Station s) {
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

    // ---- transfer plans

    /** A place the plan starts or ends at: the stops that serve it, each with its walk. */
    private static class End {
        final Map<Integer, Double> walk = new LinkedHashMap<Integer, Double>();
    }

    /** One ride: a line direction from the stop at index on to the stop at index off. */
    private static class Ride {
        final int line, dire, on, off;

        Ride(int line, int dire, int on, int off) {
            this.line = line;
            this.dire = dire;
            this.on = on;
            this.off = off;
        }
    }

    /** Rides sharing boarding, change and alighting stops form one plan. */
    private static class Plan {
        int onId, switchId, offId;
        final List<Ride> first = new ArrayList<Ride>();
        final List<Ride> second = new ArrayList<Ride>();
        double walk;
        int stops;

        boolean direct() {
            return second.isEmpty();
        }

        double cost() {
            // a change weighs as much as 600 m of walking, a stop as 150 m
            return walk + stops * 150 + (direct() ? 0 : 600);
        }
    }

    private StubServer.Reply switchPlans(StubServer.Request req) {
        End from = end(req.param("fgps", null), req.param("fname", null));
        End to = end(req.param("tgps", null), req.param("tname", null));
        if (from == null || to == null) {
            return StubServer.Reply.failure("找不到" + (from == null ? "起点" : "终点"));
        }
        List<Plan> plans = plans(from, to);
        if (plans.isEmpty()) {
            return StubServer.Reply.failure("没有找到换乘方案");
        }
        JsonArray solution = new JsonArray();
        Set<Integer> lineIds = new LinkedHashSet<Integer>();
        Set<Integer> stationIds = new LinkedHashSet<Integer>();
        int page = req.intParam("page", -1);
        for (int i = 0; i < plans.size(); i++) {
            if (page < 0 || i == Math.max(page, 1) - 1) {
                solution.add(planJson(i + 1, plans.get(i), lineIds, stationIds));
            }
        }
        JsonObject extend = new JsonObject();
        JsonArray lines = new JsonArray();
        for (int id : lineIds) {
            lines.add(lineJson(id / 10 - 1, id % 10));
        }
        JsonArray stations = new JsonArray();
        for (int id : stationIds) {
            stations.add(stationJson(data.stations.get(id)));
        }
        extend.add("line", lines);
        extend.add("station", stations);
        JsonObject r = new JsonObject();
        r.addProperty("solution_count", plans.size());
        r.add("solution", solution);
        r.add("extend", extend);
        return StubServer.Reply.success(r);
    }

    /** The stops serving a place given by position (preferred) or by station name; null if none. */
    private End end(String gps, String name) {
        End end = new End();
        double[] pos = position(gps);
        if (pos != null) {
            for (CityData.Station s : data.near(pos[1], pos[0], WALK_RANGE)) {
                end.walk.put(s.id, CityData.distance(pos[1], pos[0], s.lat, s.lng));
            }
            if (end.walk.isEmpty()) {
                CityData.Station s = data.nearest(null, pos);
                end.walk.put(s.id, CityData.distance(pos[1], pos[0], s.lat, s.lng));
            }
            return end;
        }
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (CityData.Station s : data.stations.values()) {
            if (s.n.equals(name.trim())) {
                end.walk.put(s.id, 0.0);
            }
        }
        if (end.walk.isEmpty()) {
            for (CityData.Station s : data.stations.values()) {
                if (matches(name, s.n, null)) {
                    end.walk.put(s.id, 0.0);
                }
            }
        }
        return end.walk.isEmpty() ? null : end;
    }

    private List<Plan> plans(End from, End to) {
        // the cheapest way to ride each line direction, or each pair of them changing once
        Map<String, Plan> best = new LinkedHashMap<String, Plan>();
        for (int n = 0; n < data.lines.size(); n++) {
            for (int d = 0; d < 2; d++) {
                int[] ids = data.direction(data.lines.get(n), d);
                for (int i = 0; i < ids.length; i++) {
                    if (!from.walk.containsKey(ids[i])) {
                        continue;
                    }
                    for (int j = i + 1; j < ids.length; j++) {
                        if (from.walk.containsKey(ids[j])) {
                            continue; // no ride ends where one could have walked to
                        }
                        if (to.walk.containsKey(ids[j])) {
                            keepCheaper(best, plan(ids[i], 0, ids[j], new Ride(n, d, i, j), null,
                                    from.walk.get(ids[i]) + to.walk.get(ids[j])));
                        }
                        // a change at stop j onto another line
                        for (int m = 0; m < data.lines.size(); m++) {
                            for (int e = 0; e < 2 && m != n; e++) {
                                int[] ids2 = data.direction(data.lines.get(m), e);
                                int k = CityData.indexOf(ids2, ids[j]);
                                for (int l = k + 1; k >= 0 && l < ids2.length; l++) {
                                    if (to.walk.containsKey(ids2[l]) && !from.walk.containsKey(ids2[l])) {
                                        keepCheaper(best, plan(ids[i], ids[j], ids2[l], new Ride(n, d, i, j),
                                                new Ride(m, e, k, l), from.walk.get(ids[i]) + to.walk.get(ids2[l])));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // a change is offered only where no line goes straight through
        boolean anyDirect = false;
        for (Plan p : best.values()) {
            anyDirect |= p.direct();
        }
        // lines riding between the same stops are alternatives within one plan
        Map<String, Plan> byStops = new LinkedHashMap<String, Plan>();
        for (Plan p : best.values()) {
            if (anyDirect && !p.direct()) {
                continue;
            }
            String key = p.onId + "-" + p.switchId + "-" + p.offId;
            Plan same = byStops.get(key);
            if (same == null) {
                byStops.put(key, p);
            } else {
                for (Ride r : p.first) {
                    if (!containsLine(same.first, r)) {
                        same.first.add(r);
                    }
                }
                for (Ride r : p.second) {
                    if (!containsLine(same.second, r)) {
                        same.second.add(r);
                    }
                }
            }
        }
        List<Plan> plans = new ArrayList<Plan>(byStops.values());
        Collections.sort(plans, new Comparator<Plan>() {
            @Override
            public int compare(Plan a, Plan b) {
                return Double.compare(a.cost(), b.cost());
            }
        });
        return plans.size() > MAX_PLANS ? plans.subList(0, MAX_PLANS) : plans;
    }

    private static Plan plan(int onId, int switchId, int offId, Ride first, Ride second, double walk) {
        Plan p = new Plan();
        p.onId = onId;
        p.switchId = switchId;
        p.offId = offId;
        p.walk = walk;
        p.first.add(first);
        if (second != null) {
            p.second.add(second);
        }
        p.stops = (first.off - first.on) + (second == null ? 0 : second.off - second.on);
        return p;
    }

    /** Keeps p when no plan on the same lines is cheaper. */
    private static void keepCheaper(Map<String, Plan> best, Plan p) {
        Ride a = p.first.get(0), b = p.second.isEmpty() ? null : p.second.get(0);
        String key = a.line + "." + a.dire + (b == null ? "" : "/" + b.line + "." + b.dire);
        Plan known = best.get(key);
        if (known == null || p.cost() < known.cost()) {
            best.put(key, p);
        }
    }

    private static boolean containsLine(List<Ride> rides, Ride ride) {
        for (Ride r : rides) {
            if (r.line == ride.line && r.dire == ride.dire) {
                return true;
            }
        }
        return false;
    }

    private JsonObject planJson(int id, Plan p, Set<Integer> lineIds, Set<Integer> stationIds) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", p.direct() ? "1" : "2");
        o.add("section1", sectionJson(p.first, lineIds, stationIds));
        if (!p.direct()) {
            o.add("section2", sectionJson(p.second, lineIds, stationIds));
            o.addProperty("switch_id", p.switchId);
        }
        o.addProperty("walk", Math.round(p.walk));
        return o;
    }

    private JsonArray sectionJson(List<Ride> rides, Set<Integer> lineIds, Set<Integer> stationIds) {
        JsonArray out = new JsonArray();
        int now = CityData.secondsOfDay();
        for (Ride r : rides) {
            CityData.Line line = data.lines.get(r.line);
            int[] ids = data.direction(line, r.dire);
            int id = lineId(r.line, r.dire);
            JsonObject o = new JsonObject();
            o.addProperty("lid", id);
            o.addProperty("name", line.name);
            o.addProperty("from", data.stations.get(ids[0]).n);
            o.addProperty("to", data.stations.get(ids[ids.length - 1]).n);
            o.addProperty("on_id", ids[r.on]);
            o.addProperty("off_id", ids[r.off]);
            o.addProperty("interval", r.off - r.on);
            // the next bus to the boarding stop, as the stop boards (BusApi) simulate it
            o.addProperty("latest", BusApi.nextBuses(BusApi.buses(line, ids.length, now), r.on)[0]);
            out.add(o);
            lineIds.add(id);
            for (int i = r.on; i <= r.off; i++) {
                stationIds.add(ids[i]);
            }
        }
        return out;
    }

    // ---- helpers

    /** {lng, lat} of "lng,lat" (or "lat,lng": a latitude is never beyond 90), null if not one. */
    static double[] position(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            double a = Double.parseDouble(p[0].trim()), b = Double.parseDouble(p[1].trim());
            if (a == 0 && b == 0) {
                return null;
            }
            return Math.abs(a) > 90 ? new double[]{a, b} : new double[]{b, a};
        } catch (NumberFormatException e) {
            return null;
        }
    }



}
