/*
 * Part of the backend stand-in (see StubServer): the hosts no other part answers. The
 * connectivity probe (connect.example/generate_204, WifiUtils.isNetworkOnline) answers 204 No
 * Content, as a network that reaches the internet does; anything else is not found.
 */
package stubserver;

class MiscApi {

    private final CityData data;

    MiscApi(CityData data) {
        this.data = data;
    }

    StubServer.Reply handle(StubServer.Request req) {
        if (req.host.equals("connect.example") && req.path.equals("/generate_204")) {
            return new StubServer.Reply(204, "text/plain; charset=utf-8", new byte[0]);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }
}
