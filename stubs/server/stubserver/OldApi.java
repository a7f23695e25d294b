/*
 * Part of the backend stand-in (see StubServer): the old start API (*.ashx). Replies are
 * {success, message, result}; result is built from CityData and the request: a device gets its
 * mid on its first start, the city list is sent only when the client's md5 differs, start images
 * only when the client's cached id differs, notices only newer than the client's newest. Every
 * city of the list has a detail (the data set's city with its lines, the others without lines).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class OldApi {

    private final CityData data;
    /** Device key (Mac + Pno) -> mid handed out on its first start. */
    private final Map<String, Integer> mids = new LinkedHashMap<String, Integer>();
    private int starts;
    private final OldInfoApi infoApi;

    OldApi(CityData data) {
        this.data = data;
        this.infoApi = new OldInfoApi(data);
    }

    synchronized StubServer.Reply handle(StubServer.Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (name.equals("StartFirst.ashx")) {
            return StubServer.Reply.success(startFirst(req));
        }
        if (name.equals("StartRecord.ashx")) {
            return StubServer.Reply.success(startRecord(req));
        }
        if (name.equals("SingleArea.ashx")) {
            return StubServer.Reply.success(singleArea(req));
        }
        if (name.equals("CityStatic.ashx")) {
            JsonObject city = listedCity(req.param("area", ""));
            if (city == null) {
                return StubServer.Reply.failure("no static data for " + req.param("area", ""));
            }
            return StubServer.Reply.success(staticData(city));
        }
        return infoApi.handle(req);
    }

    private JsonObject startFirst(StubServer.Request req) {
        String device = req.param("Mac", "") + "/" + req.param("Pno", "");
        Integer mid = mids.get(device);
        if (mid == null) {
            mid = 1000 + mids.size() + 1;
            mids.put(device, mid);
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", ++starts);
        JsonObject muser = new JsonObject();
        muser.addProperty("id", mid);
        r.add("muser", muser);
        r.add("area_list", cityList());
        r.add("poi_category", poiCategories());
        return r;
    }

    private JsonObject startRecord(StubServer.Request req) {
        JsonObject r = new JsonObject();
        r.addProperty("id", ++starts);
        JsonObject list = cityList();
        if (!list.get("valid_md5").getAsString().equals(req.param("citymd5", ""))) {
            r.add("area_list", list);
        }
        r.add("poi_category", poiCategories());
        r.add("start_screen", startScreen(req));
        JsonObject city = listedCity(req.param("area", ""));
        if (city != null) {
            r.add("area_detail", cityDetail(city));
        }
        r.add("notice", notices(req.intParam("noticeid", 0)));
        return r;
    }

    private JsonObject singleArea(StubServer.Request req) {
        JsonObject r = new JsonObject();
        if (req.params.containsKey("ad")) {
            r.add("ad", new JsonArray());
        }
        r.add("poi_category", poiCategories());
        JsonObject city = listedCity(req.param("area", ""));
        if (city != null) {
            r.add("area_detail", cityDetail(city));
        }
        r.add("start_screen", startScreen(req));
        // the notices of the data set are the bus company's of its own city
        r.add("notice", city == data.city ? notices(req.intParam("noticeid", 0)) : new JsonArray());
        if (req.params.containsKey("find2")) {
            r.add("find2", new JsonArray());
        }
        return r;
    }

    /** The country > province > city tree with the md5 of its content. */
    private JsonObject cityList() {
        JsonArray cities = new JsonArray();
        cities.add(listCity(data.city, 1));
        int id = 2;
        for (JsonElement e : data.root.getAsJsonArray("other_cities")) {
            cities.add(listCity(e.getAsJsonObject(), id++));
        }
        JsonObject province = new JsonObject();
        province.addProperty("name", data.city.get("provice").getAsString());
        province.add("city", cities);
        JsonArray provinces = new JsonArray();
        provinces.add(province);
        JsonObject country = new JsonObject();
        country.add("province", provinces);
        JsonArray countries = new JsonArray();
        countries.add(country);
        JsonObject list = new JsonObject();
        list.add("country", countries);
        list.addProperty("valid_md5", CityData.md5(countries.toString()));
        return list;
    }

    private static JsonObject listCity(JsonObject c, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("code", c.get("code").getAsString());
        o.addProperty("name", c.get("name").getAsString());
        o.addProperty("provice", c.get("provice").getAsString());
        o.addProperty("status", "0");
        o.addProperty("hot", 1);
        o.addProperty("offer_level", 1);
        o.add("pos", c.get("pos"));
        return o;
    }

    /** The city of the list with that code (the data set's own city first), or null. */
    private JsonObject listedCity(String code) {
        if (code.equals(data.code())) {
            return data.city;
        }
        for (JsonElement e : data.root.getAsJsonArray("other_cities")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray array, JsonObject o) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A city's value of a detail field; the other cities of the list carry only code, name,
     * province and position, so theirs follow from those (their bus API under the city API host).
     */
    private static String detail(JsonObject c, String field) {
        if (c.has(field)) {
            return c.get(field).getAsString();
        }
        String code = c.get("code").getAsString();
        if (field.equals("api_url")) {
            return "http://city-api.example/" + code + "/";
        }
        if (field.equals("tel")) {
            return "";
        }
        return c.get("name").getAsString() + "公交";
    }

    /** The selected city with its bus API address and the md5 of its static data. */
    private JsonObject cityDetail(JsonObject city) {
        // the id the city has in the city list
        int id = city == data.city ? 1 : 2 + indexOf(data.root.getAsJsonArray("other_cities"), city);
        JsonObject c = listCity(city, id);
        c.addProperty("data_source", detail(city, "data_source"));
        c.addProperty("static_data_md5", CityData.md5(staticData(city).toString()));
        JsonObject api = new JsonObject();
        api.addProperty("url", detail(city, "api_url"));
        api.addProperty("auth", "");
        api.addProperty("access_level", 1);
        c.add("api", api);
        JsonObject info = new JsonObject();
        info.addProperty("data_source", detail(city, "data_source"));
        info.addProperty("tech_support", detail(city, "tech_support"));
        info.addProperty("tel", detail(city, "tel"));
        JsonArray bus = new JsonArray();
        bus.add(info);
        c.add("bus", bus);
        return c;
    }

    /** Images the client has not cached yet (its bgid / logoid differ), copyright and the ad. */
    private JsonObject startScreen(StubServer.Request req) {
        JsonObject ss = data.root.getAsJsonObject("start_screen");
        JsonObject out = new JsonObject();
        out.addProperty("copyright", ss.get("copyright").getAsString());
        for (String kind : new String[]{"bg", "logo"}) {
            int cached = req.intParam(kind.equals("bg") ? "bgid" : "logoid", 0);
            JsonArray images = new JsonArray();
            for (JsonElement e : ss.getAsJsonArray(kind)) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                if (id != cached) {
                    JsonObject img = new JsonObject();
                    img.addProperty("id", id);
                    img.addProperty("url", "http://img.example" + CityData.imagePath(kind, id));
                    img.addProperty("time", e.getAsJsonObject().get("time").getAsString());
                    images.add(img);
                }
            }
            if (images.size() > 0) {
                out.add(kind, images);
            }
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("adurl", ss.getAsJsonObject("ad").get("adurl").getAsString());
        ad.addProperty("url", "http://img.example" + CityData.imagePath("ad", 0));
        ad.addProperty("time", ss.getAsJsonObject("ad").get("time").getAsString());
        out.add("ad", ad);
        return out;
    }

    /** Notices newer than the client's newest, newest first (the client keeps the first's id). */
    private JsonArray notices(int newerThan) {
        java.util.List<JsonObject> newer = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : data.root.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsInt() > newerThan) {
                newer.add(e.getAsJsonObject());
            }
        }
        java.util.Collections.sort(newer, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : newer) {
            out.add(o);
        }
        return out;
    }

    private static JsonArray poiCategories() {
        JsonArray out = new JsonArray();
        String[][] types = {{"1", "美食"}, {"2", "酒店"}, {"3", "银行"}, {"4", "医院"}};
        for (String[] t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("type", t[0]);
            o.addProperty("name", t[1]);
            out.add(o);
        }
        return out;
    }

    /**
     * Lines (each direction with its own id: line number * 10 + direction) and stations grouped
     * by name, as the client's static database stores them.
     */
    JsonObject staticData(JsonObject city) {
        JsonArray lines = new JsonArray();
        JsonArray stations = new JsonArray();
        JsonObject r = new JsonObject();
        if (city != data.city) {
            // the data set holds no lines of the other cities
            r.add("line", lines);
            r.add("station", stations);
            return r;
        }
        int n = 0;
        for (CityData.Line line : data.lines) {
            n++;
            JsonObject l = new JsonObject();
            l.addProperty("n", line.name);
            l.addProperty("py", line.py);
            l.addProperty("t", "0");
            JsonArray dires = new JsonArray();
            for (int d = 0; d < 2; d++) {
                int[] ids = data.direction(line, d);
                JsonObject dire = new JsonObject();
                dire.addProperty("id", n * 10 + d);
                dire.addProperty("dire", data.stations.get(ids[0]).n + "-" + data.stations.get(ids[ids.length - 1]).n);
                dire.addProperty("price", line.price);
                JsonArray time = new JsonArray();
                time.add(line.first);
                time.add(line.last);
                dire.add("time", time);
                JsonArray stas = new JsonArray();
                double mileage = 0;
                for (int i = 0; i < ids.length; i++) {
                    CityData.Station s = data.stations.get(ids[i]);
                    if (i > 0) {
                        CityData.Station p = data.stations.get(ids[i - 1]);
                        mileage += CityData.distance(p.lat, p.lng, s.lat, s.lng);
                    }
                    stas.add(simpleStation(s, Math.round(mileage)));
                }
                dire.add("stas", stas);
                dires.add(dire);
            }
            l.add("dires", dires);
            lines.add(l);
        }
        for (CityData.Station s : data.stations.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("n", s.n);
            o.addProperty("py", s.py);
            o.addProperty("t", "0");
            JsonArray stas = new JsonArray();
            stas.add(simpleStation(s, 0));
            o.add("stas", stas);
            stations.add(o);
        }
        r.add("line", lines);
        r.add("station", stations);
        return r;
    }

    private static JsonObject simpleStation(CityData.Station s, long mileage) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("m", String.valueOf(mileage));
        JsonArray gps = new JsonArray();
        gps.add(s.lng);
        gps.add(s.lat);
        o.add("gps", gps);
        return o;
    }



}
