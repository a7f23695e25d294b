/*
 * Backend stand-in for PuTian Travel (its servers can't be had here): one JDK HTTP server on
 * 127.0.0.1 that answers every backend host the app names. The app's URLs stay as written; the
 * JVM proxy setting (http.proxyHost / http.proxyPort, set by start()) sends each request here with
 * its absolute URL, and the server dispatches on host and path. Every reply is computed from the
 * request, the city data in stubs/server/data and the server's in-memory state.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer server;
    final CityData data;
    private final OldApi oldApi;
    private final PtApi ptApi;
    private final BusApi busApi;
    private final SearchApi searchApi;
    private final AccountApi accountApi;
    private final CircleApi circleApi;
    private final AdApi adApi;
    private final MiscApi miscApi;
    /** Requests seen, as "host path", newest last (tests read it to see which calls were made). */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();

    private StubServer(CityData data) throws IOException {
        this.data = data;
        this.oldApi = new OldApi(data);
        this.ptApi = new PtApi(data);
        this.busApi = new BusApi(data);
        this.searchApi = new SearchApi(data);
        this.accountApi = new AccountApi(data);
        this.circleApi = new CircleApi(data);
        this.adApi = new AdApi(data);
        this.miscApi = new MiscApi(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on a free port and points the JVM proxy setting at it. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer(CityData.load());
        s.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.setProperty("http.nonProxyHosts", "");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start();
        System.out.println("stub server on 127.0.0.1:" + s.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        // A multipart body is read one char per byte (ISO-8859-1), so an uploaded file's part
        // gives back its exact bytes with getBytes("ISO-8859-1").
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        Request req = new Request(ex.getRequestMethod(), host, uri.getPort(), path,
                parseQuery(uri.getRawQuery()), readBody(ex.getRequestBody(), multipart ? "ISO-8859-1" : "UTF-8"),
                contentType);
        if (req.isForm()) {
            req.params.putAll(parseQuery(req.body));
        }
        requests.add(host + " " + path);
        Reply reply;
        try {
            reply = dispatch(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, "stub server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    Reply dispatch(Request req) {
        if (req.path.endsWith(".ashx")) {
            return oldApi.handle(req);
        }
        if (req.host.equals("img.example")) {
            return Reply.png(data.imageFor(req.path));
        }
        if (req.host.equals("app.example") || req.host.equals("poi.example")) {
            return ptApi.handle(req);
        }
        if (req.host.equals("city-api.example") || req.host.equals("bus-api2.example")) {
            // the city's bus API: searches, then real-time lines and stations
            return req.path.contains("/search/") ? searchApi.handle(req) : busApi.handle(req);
        }
        if (req.host.equals("bus-api.example")) {
            return accountApi.handle(req);
        }
        if (req.host.equals("203.0.113.10") && req.path.startsWith("/palmcityCA/")) {
            return circleApi.handle(req);
        }
        if (req.host.equals("203.0.113.10") || req.host.equals("ads.example")) {
            return adApi.handle(req);
        }
        return miscApi.handle(req);
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i < 0) {
                    m.put(URLDecoder.decode(pair, "UTF-8"), "");
                } else {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static String readBody(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }

    /** One request: method, host, path, query (and form) parameters, raw body. */
    static class Request {
        final String method, host, path, body, contentType;
        final int port;
        final Map<String, String> params;

        Request(String method, String host, int port, String path, Map<String, String> params,
                String body, String contentType) {
            this.method = method;
            this.host = host;
            this.port = port;
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        boolean isForm() {
            return contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        }

        String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        /** The parameter as a number, def when it is missing or not a number. */
        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", utf8(json));
        }

        /** The {success, message, result} envelope of the old start API and the bus APIs. */
        static Reply success(com.google.gson.JsonElement result) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("success", 1);
            o.addProperty("message", "");
            o.add("result", result);
            return json(o.toString());
        }

        static Reply failure(String message) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("success", 0);
            o.addProperty("message", message);
            return json(o.toString());
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", utf8(text));
        }

        static Reply png(byte[] png) {
            return png == null ? text(404, "no such image") : new Reply(200, "image/png", png);
        }

        private static byte[] utf8(String s) {
            try {
                return s.getBytes("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
