/*
 * Part of the backend stand-in (see StubServer): the advertising service
 * (203.0.113.10:8182/advertisingManagement/advertisement/...) and its pages at ads.example.
 * The ads are those of stubs/server/data/info.json. adIsOpen answers a bare boolean (any ad at
 * all); getAD picks the city's ad of that type that fits the requested size (the largest one),
 * or answers "false"; getAdByPosition shows the city's ads of a position. An ad page hands its
 * landing page (ads.example/<city>/ad-<id>.html) to the app's JS bridge (jsObj.HtmlcallJava)
 * when tapped. The splash ad page is ads.example/<city>/welcome.html.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AdApi {

    private final CityData data;

    AdApi(CityData data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req) {
        String path = req.path;
        if (path.equals("/advertisingManagement/advertisement/adIsOpen")) {
            return StubServer.Reply.json(String.valueOf(OldInfoApi.info().getAsJsonArray("ads").size() > 0));
        }
        if (path.equals("/advertisingManagement/advertisement/getAD")) {
            return getAd(req);
        }
        if (req.host.equals("ads.example")) {
            if (path.equals("/advertisingManagement/advertisement/getAdByPosition")) {
                List<JsonObject> ads = ads(req.param("cityCode", ""), req.param("position", ""));
                return ads.isEmpty() ? StubServer.Reply.text(200, "false") : page("广告", ads);
            }
            String[] parts = path.split("/");
            if (parts.length == 3 && parts[2].equals("welcome.html") && parts[1].equals(data.code())) {
                return welcome();
            }
            if (parts.length == 3 && parts[2].matches("ad-\\d+\\.html")) {
                JsonObject ad = byId(Integer.parseInt(parts[2].replaceAll("\\D", "")));
                if (ad != null && ad.get("city").getAsString().equals(parts[1])) {
                    return landing(ad);
                }
            }
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + path);
    }

    /** The city's ad of the type that fits width x height, the largest that fits; or "false". */
    private StubServer.Reply getAd(StubServer.Request req) {
        int width = req.intParam("width", 0), height = req.intParam("height", 0);
        JsonObject best = null;
        for (JsonObject ad : ads(req.param("cityCode", ""), req.param("type", "defaultPic"))) {
            int w = ad.get("width").getAsInt(), h = ad.get("height").getAsInt();
            if (w <= width && h <= height && (best == null
                    || w * h > best.get("width").getAsInt() * best.get("height").getAsInt())) {
                best = ad;
            }
        }
        if (best == null) {
            return StubServer.Reply.text(200, "false");
        }
        List<JsonObject> one = new ArrayList<JsonObject>();
        one.add(best);
        return page(best.get("title").getAsString(), one);
    }

    private static List<JsonObject> ads(String city, String position) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : OldInfoApi.info().getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("city").getAsString().equals(city) && ad.get("position").getAsString().equals(position)) {
                out.add(ad);
            }
        }
        return out;
    }

    private static JsonObject byId(int id) {
        for (JsonElement e : OldInfoApi.info().getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String landingUrl(JsonObject ad) {
        return "http://ads.example/" + ad.get("city").getAsString() + "/ad-" + ad.get("id").getAsInt() + ".html";
    }

    private static StubServer.Reply page(String title, List<JsonObject> ads) {
        StringBuilder body = new StringBuilder();
        for (JsonObject ad : ads) {
            String url = landingUrl(ad);
            body.append("<div class=\"ad\" style=\"background:").append(ad.get("color").getAsString())
                    .append(";height:").append(ad.get("height").getAsInt() / 2).append("px\" onclick=\"open_('")
                    .append(url).append("')\">").append(escape(ad.get("title").getAsString())).append("</div>\n");
        }
        String script = "<script>function open_(u){if(window.jsObj){jsObj.HtmlcallJava(u);}else{location.href=u;}}</script>\n";
        return html(title, script + body);
    }

    private StubServer.Reply welcome() {
        JsonObject ad = data.root.getAsJsonObject("start_screen").getAsJsonObject("ad");
        return html(data.city.get("name").getAsString() + "出行",
                "<div style=\"background:" + ad.get("color").getAsString() + ";height:300px\">"
                        + escape(data.root.getAsJsonObject("start_screen").get("copyright").getAsString()) + "</div>");
    }

    private static StubServer.Reply landing(JsonObject ad) {
        return html(ad.get("title").getAsString(), "<h1>" + escape(ad.get("title").getAsString()) + "</h1>"
                + "<div style=\"background:" + ad.get("color").getAsString() + ";height:200px\"></div>");
    }

    private static StubServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title><style>.ad{color:#fff;font-size:18px;padding:8px}</style></head><body style=\"margin:0\">\n"
                + body + "</body></html>";
        try {
            return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
