/*
 * Part of the backend stand-in (see StubServer): the old API's notice and version calls
 * (start-api.example/api/*.ashx), replies {success, message, result}. Notices come from the city
 * data, newest first: cmd "new" the newest, cmd "next" those newer than the client's noticeid.
 * Version answers with the newest app version of stubs/server/data/info.json when it is newer
 * than the client's ver, and with no result otherwise; its url is Download.ashx, which serves a
 * small byte payload standing for that version's package.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class OldInfoApi {

    private static JsonObject info;

    private final CityData data;

    OldInfoApi(CityData data) {
        this.data = data;
    }

    /** stubs/server/data/info.json (next to the city data): news by type, app versions, ads. */
    static synchronized JsonObject info() {
        if (info == null) {
            File city = new File(System.getProperty("stub.data", "stubs/server/data/putian.json"));
            try {
                Reader r = new InputStreamReader(new FileInputStream(new File(city.getParentFile(), "info.json")), "UTF-8");
                try {
                    info = new JsonParser().parse(r).getAsJsonObject();
                } finally {
                    r.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return info;
    }

    StubServer.Reply handle(StubServer.Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (name.equals("Notice.ashx")) {
            return notices(req);
        }
        if (name.equals("Version.ashx")) {
            return version(req);
        }
        if (name.equals("Download.ashx")) {
            return download(req);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }

    private StubServer.Reply notices(StubServer.Request req) {
        String cmd = req.param("cmd", "");
        if (!cmd.equals("new") && !cmd.equals("next")) {
            return StubServer.Reply.failure("cmd must be new or next");
        }
        int count = req.intParam("count", 10);
        int newest = req.intParam("noticeid", 0);
        List<JsonObject> all = new ArrayList<JsonObject>();
        if (req.param("area", "").equals(data.code())) {
            for (JsonElement e : data.root.getAsJsonArray("notices")) {
                all.add(e.getAsJsonObject());
            }
        }
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject n : all) {
            if (out.size() < count && (cmd.equals("new") || n.get("id").getAsInt() > newest)) {
                out.add(n);
            }
        }
        return StubServer.Reply.success(out);
    }

    private StubServer.Reply version(StubServer.Request req) {
        JsonObject newest = null;
        for (JsonElement e : info().getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || compareVersions(v.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                newest = v;
            }
        }
        if (newest == null || compareVersions(newest.get("version").getAsString(), req.param("ver", "0")) <= 0) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.addProperty("message", "已是最新版本");
            return StubServer.Reply.json(o.toString());
        }
        JsonObject r = new JsonObject();
        r.addProperty("version", newest.get("version").getAsString());
        r.addProperty("upgrade", newest.get("upgrade").getAsString());
        r.addProperty("msg", newest.get("msg").getAsString());
        r.addProperty("url", "http://" + req.host + "/api/Download.ashx?app=" + req.param("app", "")
                + "&ver=" + newest.get("version").getAsString());
        return StubServer.Reply.success(r);
    }

    /** A small payload standing for the package of a known version. */
    private StubServer.Reply download(StubServer.Request req) {
        String ver = req.param("ver", "");
        for (JsonElement e : info().getAsJsonArray("versions")) {
            if (e.getAsJsonObject().get("version").getAsString().equals(ver)) {
                // The body is a short line of text rather than the zip archive an Android package
                // is, although the content type names an Android package.
                byte[] body = ("PK stand-in package of " + req.param("app", "") + " " + ver).getBytes();
                return new StubServer.Reply(200, "application/vnd.android.package-archive", body);
            }
        }
        return StubServer.Reply.text(404, "no package for version " + ver);
    }

    /** Compares dotted version numbers ("1.1.2.2" < "1.2.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
