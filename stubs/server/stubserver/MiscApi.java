/*
 * Part of the backend stand-in (see StubServer): the hosts no other part answers. The
 * connectivity probe (connect.example/generate_204, WifiUtils.isNetworkOnline) answers 204 No
 * Content, as a network that reaches the internet does; the user agreement
 * (rules.example/static/wechat/html/law.html, UserRuleActivity) is a short page naming the city's
 * app; anything else is not found.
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
        if (req.host.equals("rules.example") && req.path.equals("/static/wechat/html/law.html")) {
            String app = data.city.get("name").getAsString() + "出行";
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + app + "用户协议</title></head><body>"
                    + "<h1>" + app + "用户协议</h1><p>使用" + app + "即表示您同意本协议。</p>"
                    + "<p>实时公交、换乘和定制公交信息仅供参考，请以实际运营为准。</p>"
                    + "<p>我们只为提供服务使用您的位置和账号信息，不向第三方出售。</p></body></html>";
            return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }
}
