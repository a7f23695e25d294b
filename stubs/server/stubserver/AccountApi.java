/*
 * Part of the backend stand-in (see StubServer): the account and Wi-Fi API at
 * http://bus-api.example/palmcityCA/ (Api.ApiServers). The httpClient/ calls take a JSON body and
 * reply {success, errCode, errMsg, ...}; errCode is always the name of a Repo.model.ErrorEnum
 * constant. Accounts, SMS codes, tokens and uploaded pictures are kept in memory. An SMS code is
 * not sent anywhere: the server logs it and keeps the last one per phone (lastSmsCode), which is
 * where a test reads it. Passwords are stored and compared as the MD5 the app sends. Pictures
 * (picture/upload, and a portrait each new account starts with) are served back under
 * picture/show/<id>.png. Wi-Fi: the city's free hotspots stand at its bus stations (one router per
 * station named PuTian_<station pinyin>, its MAC computed from the station id, see routerMac).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

    private static final String BASE = "/palmcityCA/";
    private static final String PICTURE_PATH = BASE + "picture/show/";
    /** Metres around the phone within which routerCheck lists the station hotspots. */
    private static final double ROUTER_RANGE = 1000;
    /** How long an SMS code may be used, in milliseconds. */
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    /** The last SMS code sent to each phone (all servers of this JVM). */
    private static final Map<String, SmsCode> CODES = new ConcurrentHashMap<String, SmsCode>();

    private final CityData data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> authorizedMacs = ConcurrentHashMap.newKeySet();
    private final Map<String, String> pictures = new ConcurrentHashMap<String, String>();

    private static class SmsCode {
        String code, sendType;
        long sentAt;
    }

    private static class Account {
        String id, phone, loginId, password, nickName, headPortrait, birthday, social;
        String appType = "Android";
        int sex = 2;
    }

    AccountApi(CityData data) {
        this.data = data;
    }

    /** The last SMS code the server sent to that phone, or null. */
    public static String lastSmsCode(String phone) {
        SmsCode c = CODES.get(phone);
        return c == null ? null : c.code;
    }

    /** MAC of the hotspot at a station: 02:50:54 and the station id in three bytes. */
    static String routerMac(int stationId) {
        return String.format("02:50:54:%02x:%02x:%02x", (stationId >> 16) & 0xff,
                (stationId >> 8) & 0xff, stationId & 0xff);
    }

    StubServer.Reply handle(StubServer.Request req) {
        if (!req.path.startsWith(BASE)) {
            return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
        }
        if (req.path.startsWith(PICTURE_PATH)) {
            return picture(req.path.substring(PICTURE_PATH.length()));
        }
        String name = req.path.substring(BASE.length());
        if (name.equals("picture/upload")) {
            return StubServer.Reply.json(upload(req).toString());
        }
        if (!name.startsWith("httpClient/")) {
            return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
        }
        JsonObject body;
        try {
            JsonElement e = new JsonParser().parse(req.body);
            body = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            body = null;
        }
        if (body == null) {
            return StubServer.Reply.json(fail("E0004").toString());
        }
        JsonObject reply;
        synchronized (this) {
            reply = call(name.substring("httpClient/".length()), body);
        }
        return reply == null ? StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path)
                : StubServer.Reply.json(reply.toString());
    }

    private JsonObject call(String method, JsonObject b) {
        if (method.equals("sendLoginCode")) {
            return sendCode(str(b, "phone"), str(b, "sendType"));
        } else if (method.equals("codeLogin")) {
            return codeLogin(str(b, "phone"), str(b, "code"));
        } else if (method.equals("accountLogin")) {
            return accountLogin(str(b, "loginId"), str(b, "password"));
        } else if (method.equals("socialAccountLogin")) {
            return socialLogin(b);
        } else if (method.equals("getAppToken")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject o = ok();
            o.addProperty("token", token);
            return o;
        } else if (method.equals("getUserInfo")) {
            return userInfo(str(b, "token"), str(b, "userId"));
        } else if (method.equals("updateUserAccountInfo")) {
            return updateInfo(b);
        } else if (method.equals("setPassword")) {
            return setPassword(str(b, "userId"), str(b, "password"), str(b, "rePassword"));
        } else if (method.equals("updatePassword")) {
            return updatePassword(str(b, "phone"), str(b, "code"), str(b, "password"), str(b, "rePassword"));
        } else if (method.equals("bindPhone")) {
            return bindPhone(str(b, "phone"), str(b, "userId"), str(b, "code"));
        } else if (method.equals("getWorkingDay")) {
            return workingDays(str(b, "starDate"), str(b, "endDate"));
        } else if (method.equals("routerCheck")) {
            return routerCheck(b);
        } else if (method.equals("checkCityOpenedWIFI")) {
            return cityWifi(str(b, "searchKey"));
        } else if (method.equals("netWorkAuthorize")) {
            String mac = str(b, "wifiMac");
            if (mac.isEmpty()) {
                return fail("E0002");
            }
            authorizedMacs.add(mac.toLowerCase());
            return ok();
        }
        return null;
    }

    // ---- codes and sign-in -------------------------------------------------------------------

    /**
     * sendType empty: a sign-in / registration code; "BindPhone": the phone must be free;
     * "ForgetPassword": the phone must belong to an account.
     */
    private JsonObject sendCode(String phone, String sendType) {
        if (!isMobile(phone)) {
            return fail("E0002");
        }
        if (sendType.equals("BindPhone") && byPhone(phone) != null) {
            return fail("A0009");
        }
        if (sendType.equals("ForgetPassword") && byPhone(phone) == null) {
            return fail("A0008");
        }
        if (!sendType.isEmpty() && !sendType.equals("BindPhone") && !sendType.equals("ForgetPassword")) {
            return fail("E0002");
        }
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sendType = sendType;
        c.sentAt = System.currentTimeMillis();
        CODES.put(phone, c);
        System.out.println("[stub sms] to " + phone + (sendType.isEmpty() ? "" : " (" + sendType + ")")
                + ": code " + c.code);
        return ok();
    }

    /** Whether code is the unused, unexpired code last sent to phone for sendType; uses it up. */
    private boolean takeCode(String phone, String code, String sendType) {
        SmsCode c = CODES.get(phone);
        if (c == null || !c.code.equals(code) || !c.sendType.equals(sendType)
                || System.currentTimeMillis() - c.sentAt > CODE_LIFETIME) {
            return false;
        }
        CODES.remove(phone);
        return true;
    }

    /** Signs in with an SMS code; a phone without an account is registered. */
    private JsonObject codeLogin(String phone, String code) {
        if (!isMobile(phone) || code.isEmpty()) {
            return fail("E0002");
        }
        if (!takeCode(phone, code, "")) {
            return fail("A0011");
        }
        Account a = byPhone(phone);
        if (a == null) {
            a = newAccount();
            a.phone = phone;
            a.loginId = phone;
            a.nickName = "用户" + phone.substring(phone.length() - 4);
        }
        JsonObject o = ok();
        o.addProperty("userId", a.id);
        return o;
    }

    private JsonObject accountLogin(String loginId, String password) {
        if (loginId.isEmpty() || password.isEmpty()) {
            return fail("E0002");
        }
        Account a = null;
        for (Account x : accounts.values()) {
            if (loginId.equals(x.loginId) || loginId.equals(x.phone)) {
                a = x;
            }
        }
        if (a == null) {
            return fail("A0008");
        }
        if (a.password == null || !a.password.equalsIgnoreCase(password)) {
            return fail("A0005");
        }
        JsonObject o = ok();
        o.addProperty("userId", a.id);
        return o;
    }

    /** Signs in with a social account, registering it on first use. */
    private JsonObject socialLogin(JsonObject b) {
        String authorizeId = str(b, "authorizeId"), source = str(b, "accountSource");
        if (authorizeId.isEmpty() || !(source.equals("QQ") || source.equals("Wechat") || source.equals("MicroBlog"))) {
            return fail("E0002");
        }
        String key = source + ":" + authorizeId;
        Account a = null;
        for (Account x : accounts.values()) {
            if (key.equals(x.social)) {
                a = x;
            }
        }
        if (a == null) {
            a = newAccount();
            a.social = key;
            a.nickName = str(b, "nickName").isEmpty() ? source + "用户" : str(b, "nickName");
            a.sex = sexCode(str(b, "sex"), 2);
            a.birthday = str(b, "birthday").isEmpty() ? null : str(b, "birthday");
            String pictureId = str(b, "pictureId");
            if (pictures.containsKey(pictureId)) {
                a.headPortrait = pictureUrl(pictureId);
            }
        }
        JsonObject o = ok();
        o.add("userAccount", json(a));
        o.addProperty("bindPhone", a.phone == null ? "" : a.phone);
        return o;
    }

    // ---- the account -------------------------------------------------------------------------

    private JsonObject userInfo(String token, String userId) {
        if (!tokens.contains(token)) {
            return fail("A0007");
        }
        Account a = accounts.get(userId);
        if (a == null) {
            return fail("A0008");
        }
        JsonObject o = ok();
        o.add("userAccount", json(a));
        return o;
    }

    /** Changes the fields the request carries (nickName, sex, birthday, pictureId). */
    private JsonObject updateInfo(JsonObject b) {
        if (!tokens.contains(str(b, "token"))) {
            return fail("A0007");
        }
        Account a = accounts.get(str(b, "userId"));
        if (a == null) {
            return fail("A0008");
        }
        if (b.has("pictureId")) {
            if (!pictures.containsKey(str(b, "pictureId"))) {
                return fail("A0013");
            }
            a.headPortrait = pictureUrl(str(b, "pictureId"));
        }
        if (b.has("sex")) {
            int sex = sexCode(str(b, "sex"), -1);
            if (sex < 0) {
                return fail("E0002");
            }
            a.sex = sex;
        }
        if (b.has("nickName")) {
            if (str(b, "nickName").trim().isEmpty()) {
                return fail("E0002");
            }
            a.nickName = str(b, "nickName").trim();
        }
        if (b.has("birthday")) {
            if (parseDate(str(b, "birthday"), "yyyy-MM-dd") == null) {
                return fail("E0002");
            }
            a.birthday = str(b, "birthday");
        }
        return ok();
    }

    private JsonObject setPassword(String userId, String password, String rePassword) {
        Account a = accounts.get(userId);
        if (a == null) {
            return fail("A0008");
        }
        if (password.isEmpty()) {
            return fail("E0002");
        }
        if (!password.equals(rePassword)) {
            return fail("A0012");
        }
        a.password = password;
        return ok();
    }

    /** Forgotten password: a new one for the account of the phone, with a ForgetPassword code. */
    private JsonObject updatePassword(String phone, String code, String password, String rePassword) {
        if (!isMobile(phone) || password.isEmpty()) {
            return fail("E0002");
        }
        Account a = byPhone(phone);
        if (a == null) {
            return fail("A0008");
        }
        if (!password.equals(rePassword)) {
            return fail("A0012");
        }
        if (!takeCode(phone, code, "ForgetPassword")) {
            return fail("A0011");
        }
        a.password = password;
        return ok();
    }

    private JsonObject bindPhone(String phone, String userId, String code) {
        if (!isMobile(phone)) {
            return fail("E0002");
        }
        Account a = accounts.get(userId);
        if (a == null) {
            return fail("A0008");
        }
        if (a.phone != null) {
            return fail("A0010");
        }
        if (byPhone(phone) != null) {
            return fail("A0009");
        }
        if (!takeCode(phone, code, "BindPhone")) {
            return fail("A0011");
        }
        a.phone = phone;
        if (a.loginId == null) {
            a.loginId = phone;
        }
        return ok();
    }

    // ---- pictures ------------------------------------------------------------------------------

    /**
     * A multipart upload with a "file" part; the picture is served back as a solid PNG whose
     * colour comes from the part's content.
     */
    private JsonObject upload(StubServer.Request req) {
        String ct = req.contentType == null ? "" : req.contentType;
        int bi = ct.indexOf("boundary=");
        String content = null;
        if (ct.startsWith("multipart/") && bi >= 0) {
            String boundary = "--" + ct.substring(bi + "boundary=".length()).replace("\"", "");
            for (String part : req.body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                    content = part.substring(head + 4);
                }
            }
        }
        if (content == null || content.length() <= 2) {
            return fail("A0013");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        pictures.put(id, CityData.md5(content).substring(0, 6));
        JsonObject o = ok();
        o.addProperty("pictureId", id);
        o.addProperty("pictureUrl", pictureUrl(id));
        return o;
    }

    private StubServer.Reply picture(String file) {
        String id = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        String colour = pictures.get(id);
        return StubServer.Reply.png(colour == null ? null : CityData.png("#" + colour, 96, 96));
    }

    private static String pictureUrl(String id) {
        return "http://bus-api.example" + PICTURE_PATH + id + ".png";
    }

    // ---- working days and Wi-Fi ----------------------------------------------------------------

    /** Monday to Friday from starDate to endDate (yyyyMMdd), both included. */
    private JsonObject workingDays(String start, String end) {
        Date from = parseDate(start, "yyyyMMdd"), to = parseDate(end, "yyyyMMdd");
        JsonObject o = new JsonObject();
        if (from == null || to == null || from.after(to)) {
            o.addProperty("status", false);
            return o;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        JsonArray days = new JsonArray();
        while (!c.getTime().after(to)) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                JsonObject d = new JsonObject();
                d.addProperty("date", f.format(c.getTime()));
                days.add(d);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        o.addProperty("status", true);
        o.add("results", days);
        return o;
    }

    /** The hotspots at the stations near the phone, nearest first. */
    private JsonObject routerCheck(JsonObject b) {
        double lat = b.has("lat") ? b.get("lat").getAsDouble() : 0, lon = b.has("lon") ? b.get("lon").getAsDouble() : 0;
        if (lat == 0 || lon == 0) {
            return fail("E0002");
        }
        JsonArray routers = new JsonArray();
        for (CityData.Station s : data.near(lat, lon, ROUTER_RANGE)) {
            JsonObject r = new JsonObject();
            r.addProperty("apName", "PuTian_" + s.py);
            r.addProperty("gwId", routerMac(s.id));
            routers.add(r);
        }
        JsonObject o = ok();
        o.add("routers", routers);
        return o;
    }

    /** Free Wi-Fi is open in the data set's own city only. */
    private JsonObject cityWifi(String searchKey) {
        String name = data.city.get("name").getAsString();
        String key = searchKey.replace("市", "").trim();
        if (key.isEmpty()) {
            return fail("E0002");
        }
        if (key.equals(name) || key.equalsIgnoreCase(data.code())) {
            return ok();
        }
        return fail("A0003");
    }

    // ---- helpers -------------------------------------------------------------------------------

    private Account newAccount() {
        Account a = new Account();
        a.id = UUID.randomUUID().toString().replace("-", "");
        // every new account starts with a portrait of its own colour
        String pictureId = UUID.randomUUID().toString().replace("-", "");
        pictures.put(pictureId, CityData.md5(a.id).substring(0, 6));
        a.headPortrait = pictureUrl(pictureId);
        accounts.put(a.id, a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject json(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("nickName", a.nickName);
        u.addProperty("headPortrait", a.headPortrait);
        u.addProperty("phone", a.phone);
        u.addProperty("loginId", a.loginId);
        u.addProperty("appType", a.appType);
        u.addProperty("sex", a.sex);
        u.addProperty("birthday", a.birthday);
        return u;
    }

    /** 1 male, 0 female, 2 not given, from the code or the label the app sends. */
    private static int sexCode(String s, int otherwise) {
        if (s.equals("1") || s.equals("男")) {
            return 1;
        }
        if (s.equals("0") || s.equals("女")) {
            return 0;
        }
        if (s.equals("2") || s.equals("保密")) {
            return 2;
        }
        return otherwise;
    }

    private static boolean isMobile(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    private static Date parseDate(String s, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return s.length() == pattern.length() ? f.parse(s) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** A failure with an ErrorEnum code and its message. */
    private static JsonObject fail(String errCode) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errCode", errCode);
        o.addProperty("errMsg", MESSAGES.get(errCode));
        return o;
    }

    private static final Map<String, String> MESSAGES = new LinkedHashMap<String, String>();

    static {
        MESSAGES.put("E0002", "参数错误");
        MESSAGES.put("E0004", "数据格式非json格式");
        MESSAGES.put("A0003", "该城市未开通wifi");
        MESSAGES.put("A0005", "账号或密码错误");
        MESSAGES.put("A0007", "token失效");
        MESSAGES.put("A0008", "用户不存在");
        MESSAGES.put("A0009", "手机号码已绑定");
        MESSAGES.put("A0010", "该用户已绑定");
        MESSAGES.put("A0011", "验证码错误");
        MESSAGES.put("A0012", "输入密码不一致");
        MESSAGES.put("A0013", "图片上传失败");
    }
}
