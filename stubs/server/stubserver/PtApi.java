/*
 * Part of the backend stand-in (see StubServer): the PT module's API at app.example/api/
 * (replies {status, msg, result}; status 1 is success) and the nearby-station search at
 * poi.example:25940/bus/extend/ (replies {success, message, result}).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PtApi {

    private final CityData data;

    PtApi(CityData data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (req.host.equals("poi.example") && name.equals("station.json")) {
            return nearby(req);
        }
        if (name.equals("getHome")) {
            return ok(home(req));
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.path);
    }

    /** Home page: banners, the newest news and (type Home) the notices as scrolling headlines. */
    private JsonObject home(StubServer.Request req) {
        int limit = intParam(req, "limit", 20);
        JsonObject r = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonElement e : data.root.getAsJsonArray("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("show_picture", "http://img.example"
                    + CityData.imagePath("banner", e.getAsJsonObject().get("id").getAsInt()));
            banner.add(b);
        }
        r.add("banner", banner);
        JsonArray news = new JsonArray();
        for (JsonElement e : data.root.getAsJsonArray("news")) {
            if (news.size() < limit) {
                news.add(titleAndUrl(e.getAsJsonObject().get("title").getAsString(),
                        e.getAsJsonObject().get("url").getAsString()));
            }
        }
        r.add("news", news);
        if ("Home".equals(req.param("type", "Home"))) {
            JsonArray horn = new JsonArray();
            for (JsonElement e : data.root.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                horn.add(titleAndUrl(n.get("title").getAsString(),
                        "http://news.example/notice/" + n.get("id").getAsInt() + ".html"));
            }
            r.add("horn", horn);
        }
        return r;
    }

    /** Stations within range metres of pos=lng,lat, nearest first, with their distance. */
    private StubServer.Reply nearby(StubServer.Request req) {
        String[] pos = req.param("pos", "").split(",");
        JsonObject o = new JsonObject();
        if (pos.length != 2) {
            o.addProperty("success", 0);
            o.addProperty("message", "pos must be lng,lat");
            return StubServer.Reply.json(o.toString());
        }
        double lng = Double.parseDouble(pos[0]), lat = Double.parseDouble(pos[1]);
        JsonArray out = new JsonArray();
        for (CityData.Station s : data.near(lat, lng, intParam(req, "range", 1000))) {
            out.add(station(s, CityData.distance(lat, lng, s.lat, s.lng)));
        }
        o.addProperty("success", 1);
        o.addProperty("message", "");
        o.add("result", out);
        return StubServer.Reply.json(o.toString());
    }

    static JsonObject station(CityData.Station s, double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.n);
        o.addProperty("pinyin", s.py);
        JsonArray pos = new JsonArray();
        pos.add(String.valueOf(s.lng));
        pos.add(String.valueOf(s.lat));
        o.add("pos", pos);
        o.addProperty("distance", Math.round(distance));
        return o;
    }

    private static JsonObject titleAndUrl(String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        return o;
    }

    private static int intParam(StubServer.Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static StubServer.Reply ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("result", result);
        return StubServer.Reply.json(o.toString());
    }
}
