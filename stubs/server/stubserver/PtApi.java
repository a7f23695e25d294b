/*
 * Part of the backend stand-in (see StubServer): the PT module's API at app.example/api/
 * (replies {status, msg, result}; status 1 is success) and the nearby-station search at
 * poi.example:25940/bus/extend/ (replies {success, message, result}).
 *
 * Custom bus, passengers, charter and payment: the custom lines, their stops, departures, prices
 * and the charter bus types come from stubs/server/data/pt.json; orders, contacts, charters and
 * uploaded pictures live in memory per user id. Payments are prepared (prepay fields computed and
 * signed) but never reported paid, so an order stays WaitPay until it is cancelled or its pay
 * time runs out (then Close). Names this class does not answer go to PtInfoApi.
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
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class PtApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter SERIAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final CityData data;
    private final PtInfoApi infoApi;
    private final JsonObject pt;

    /** In-memory state, per user id. */
    private final Map<String, List<Contact>> contacts = new LinkedHashMap<String, List<Contact>>();
    private final Map<String, List<Order>> orders = new LinkedHashMap<String, List<Order>>();
    private final Map<String, List<Charter>> charters = new LinkedHashMap<String, List<Charter>>();
    /** Uploaded pictures: path -> size in bytes of the upload. */
    private final Map<String, Integer> pictures = new LinkedHashMap<String, Integer>();
    private int serial;

    PtApi(CityData data) {
        this.data = data;
        this.infoApi = new PtInfoApi(data);
        this.pt = loadPt();
    }

    private static JsonObject loadPt() {
        File city = new File(System.getProperty("stub.data", "stubs/server/data/putian.json"));
        File f = new File(city.getAbsoluteFile().getParentFile(), "pt.json");
        try {
            Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
            try {
                return new JsonParser().parse(r).getAsJsonObject();
            } finally {
                r.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    StubServer.Reply handle(StubServer.Request req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (req.host.equals("poi.example") && name.equals("station.json")) {
            return nearby(req);
        }
        if (name.equals("getHome")) {
            return ok(home(req));
        }
        if (req.path.startsWith("/api/pictures/")) {
            return picture(req.path);
        }
        synchronized (this) {
            StubServer.Reply reply = customBus(name, req);
            if (reply == null) {
                reply = charterAndPassengers(name, req);
            }
            if (reply != null) {
                return reply;
            }
        }
        return infoApi.handle(req);
    }

    private StubServer.Reply customBus(String name, StubServer.Request req) {
        if (name.equals("getLineSendTimeList")) {
            return ok(lineSendTimes(req));
        } else if (name.equals("getLineSendTimeDetail")) {
            return lineSendTimeDetail(req);
        } else if (name.equals("submitOrder")) {
            return submitOrder(req);
        } else if (name.equals("getOrderList")) {
            return orderList(req);
        } else if (name.equals("getOrderDetail")) {
            Order o = order(req.param("userId", ""), req.param("orderId", ""));
            return o == null ? fail("订单不存在") : ok(o.detail());
        } else if (name.equals("cancelOrder")) {
            return cancelOrder(req);
        } else if (name.equals("getRefundInfo")) {
            Order o = anyOrder(req.param("orderId", ""));
            return o == null ? fail("订单不存在") : ok(o.refunds);
        } else if (name.equals("getBusLocation")) {
            return busLocation(req);
        } else if (name.equals("appPay")) {
            return appPay(req);
        } else if (name.equals("texiAppPay")) {
            return taxiPay(req);
        }
        return null;
    }

    private StubServer.Reply charterAndPassengers(String name, StubServer.Request req) {
        if (name.equals("charteredBusTypeApi")) {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : pt.getAsJsonArray("charter_bus_types")) {
                JsonObject t = new JsonObject();
                t.add("carName", e.getAsJsonObject().get("carName"));
                t.add("carTypeId", e.getAsJsonObject().get("carTypeId"));
                list.add(t);
            }
            r.add("busTypeList", list);
            return ok(r);
        } else if (name.equals("submitCharteredbus")) {
            return submitCharter(req);
        } else if (name.equals("getCharteredbus")) {
            return charterList(req);
        } else if (name.equals("cancelCharteredbus")) {
            return cancelCharter(req);
        } else if (name.equals("getContacts")) {
            String user = req.param("userId", "");
            if (user.isEmpty()) {
                return fail("请先登录");
            }
            JsonArray out = new JsonArray();
            for (Contact c : list(contacts, user)) {
                out.add(c.json());
            }
            return ok(out);
        } else if (name.equals("submitContacts")) {
            return submitContact(req);
        } else if (name.equals("deleteContacts")) {
            String user = req.param("userId", "");
            Contact c = contact(user, req.param("contactsId", ""));
            if (c == null) {
                return fail("联系人不存在");
            }
            list(contacts, user).remove(c);
            return ok(new com.google.gson.JsonPrimitive(c.id));
        } else if (name.equals("uploadPicture")) {
            return uploadPicture(req);
        }
        return null;
    }

    // ------------------------------------------------------------------ custom lines

    private JsonArray lines() {
        return pt.getAsJsonArray("custom_lines");
    }

    private JsonObject line(String lineId) {
        for (JsonElement e : lines()) {
            if (e.getAsJsonObject().get("lineId").getAsString().equals(lineId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The departure id of a line's send time: lineId-HHmm. */
    private static String sendTimeId(JsonObject line, String sendTime) {
        return line.get("lineId").getAsString() + "-" + sendTime.replace(":", "");
    }

    private static String sendTimeOf(JsonObject line, String sendTimeId) {
        for (JsonElement t : line.getAsJsonArray("sendTimes")) {
            if (sendTimeId(line, t.getAsString()).equals(sendTimeId)) {
                return t.getAsString();
            }
        }
        return null;
    }

    private static JsonArray stops(JsonObject line) {
        return line.getAsJsonArray("stops");
    }

    private static String stopName(JsonObject line, int i) {
        JsonArray s = stops(line);
        return s.get(i < 0 ? s.size() + i : i).getAsJsonObject().get("name").getAsString();
    }

    private static int stopIndex(JsonObject line, String stationId) {
        JsonArray s = stops(line);
        for (int i = 0; i < s.size(); i++) {
            if (s.get(i).getAsJsonObject().get("stationId").getAsString().equals(stationId)) {
                return i;
            }
        }
        return -1;
    }

    private static String rideTime(String sendTime, JsonObject stop) {
        return LocalTime.parse(sendTime, HM).plusMinutes(stop.get("minutes").getAsInt()).format(HM);
    }

    /** Riders booked on a departure: the passengers of its orders that are not closed. */
    private int bookedSeats(String sendTimeId) {
        int n = 0;
        for (List<Order> l : orders.values()) {
            for (Order o : l) {
                if (o.sendTimeId.equals(sendTimeId) && !"Close".equals(o.status())) {
                    n += o.riders.size();
                }
            }
        }
        return n;
    }

    /** Departures whose line name or a stop name contains query, filtered by line status. */
    private JsonArray lineSendTimes(StubServer.Request req) {
        String query = req.param("query", "").trim();
        String status = req.param("status", "All");
        int limit = req.intParam("limit", 20);
        JsonArray out = new JsonArray();
        for (JsonElement e : lines()) {
            JsonObject line = e.getAsJsonObject();
            String lineStatus = line.get("status").getAsString();
            if (!"All".equals(status) && !lineStatus.equals(status)) {
                continue;
            }
            boolean match = query.isEmpty() || line.get("lineName").getAsString().contains(query);
            for (JsonElement s : stops(line)) {
                match |= s.getAsJsonObject().get("name").getAsString().contains(query);
            }
            if (!match) {
                continue;
            }
            for (JsonElement t : line.getAsJsonArray("sendTimes")) {
                if (out.size() >= limit) {
                    return out;
                }
                JsonObject r = new JsonObject();
                r.addProperty("lineId", line.get("lineId").getAsString());
                r.addProperty("lineSendTimeId", sendTimeId(line, t.getAsString()));
                r.addProperty("lineName", line.get("lineName").getAsString());
                r.addProperty("sendTime", t.getAsString());
                r.addProperty("beginStation", stopName(line, 0));
                r.addProperty("endStation", stopName(line, -1));
                r.addProperty("price", line.get("price").getAsString());
                r.addProperty("buySeat", bookedSeats(sendTimeId(line, t.getAsString())));
                r.addProperty("status", lineStatus);
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Days a line can be booked: from tomorrow (or its opening day) to the end of the month after
     * next, on the days it runs.
     */
    private static List<String> runDates(JsonObject line) {
        LocalDate today = LocalDate.now();
        LocalDate from = today.plusDays(1);
        if (line.has("openInDays")) {
            from = today.plusDays(line.get("openInDays").getAsInt());
        }
        LocalDate to = today.withDayOfMonth(1).plusMonths(3).minusDays(1);
        boolean weekdays = "weekdays".equals(line.get("runDays").getAsString());
        List<String> out = new ArrayList<String>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (!weekdays || (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY)) {
                out.add(d.format(DATE));
            }
        }
        return out;
    }

    private StubServer.Reply lineSendTimeDetail(StubServer.Request req) {
        JsonObject line = line(req.param("lineId", ""));
        String sendTime = line == null ? null : sendTimeOf(line, req.param("lineSendTimeId", ""));
        if (sendTime == null) {
            return fail("班次不存在");
        }
        JsonObject r = new JsonObject();
        JsonObject l = new JsonObject();
        l.addProperty("lineName", line.get("lineName").getAsString());
        l.addProperty("sendTime", sendTime);
        l.addProperty("price", line.get("price").getAsString());
        l.addProperty("beginStation", stopName(line, 0));
        l.addProperty("endStation", stopName(line, -1));
        r.add("line", l);
        JsonArray stations = new JsonArray();
        JsonArray map = new JsonArray();
        JsonArray stops = stops(line);
        for (int i = 0; i < stops.size(); i++) {
            JsonObject s = stops.get(i).getAsJsonObject();
            JsonObject st = new JsonObject();
            st.addProperty("stationId", s.get("stationId").getAsString());
            st.addProperty("stationNo", i + 1);
            st.addProperty("name", s.get("name").getAsString());
            st.addProperty("lat", s.get("lat").getAsDouble());
            st.addProperty("lon", s.get("lon").getAsDouble());
            st.addProperty("rideTime", rideTime(sendTime, s));
            st.addProperty("picture", "");
            stations.add(st);
            if (i > 0) {
                // the road between two stops: its midpoint, then the stop
                JsonObject p = stops.get(i - 1).getAsJsonObject();
                map.add(point((p.get("lon").getAsDouble() + s.get("lon").getAsDouble()) / 2,
                        (p.get("lat").getAsDouble() + s.get("lat").getAsDouble()) / 2));
            }
            map.add(point(s.get("lon").getAsDouble(), s.get("lat").getAsDouble()));
        }
        r.add("station", stations);
        r.add("map", map);
        JsonArray runtime = new JsonArray();
        for (String d : runDates(line)) {
            runtime.add(d);
        }
        r.add("runtime", runtime);
        return ok(r);
    }

    private static JsonArray point(double lon, double lat) {
        JsonArray p = new JsonArray();
        p.add(Math.round(lon * 1e6) / 1e6);
        p.add(Math.round(lat * 1e6) / 1e6);
        return p;
    }

    // ------------------------------------------------------------------ custom orders

    private StubServer.Reply submitOrder(StubServer.Request req) {
        String user = req.param("userId", "");
        if (user.isEmpty()) {
            return fail("请先登录");
        }
        JsonObject line = line(req.param("lineId", ""));
        String sendTimeId = req.param("lineSendTimeId", "");
        String sendTime = line == null ? null : sendTimeOf(line, sendTimeId);
        if (sendTime == null) {
            return fail("班次不存在");
        }
        int in = stopIndex(line, req.param("signInStationId", ""));
        int out = stopIndex(line, req.param("signOutStationId", ""));
        if (in < 0 || out < 0 || in >= out) {
            return fail("上下车站点有误");
        }
        List<String> allowed = runDates(line);
        TreeSet<String> dates = new TreeSet<String>();
        for (String d : split(req.param("rideDate", ""))) {
            if (!allowed.contains(d)) {
                return fail(d + " 不可预订");
            }
            dates.add(d);
        }
        if (dates.isEmpty()) {
            return fail("乘车日期不能为空");
        }
        List<Contact> riders = new ArrayList<Contact>();
        for (String id : split(req.param("contactsIds", ""))) {
            Contact c = contact(user, id);
            if (c == null) {
                return fail("乘车人不存在");
            }
            if (!riders.contains(c)) {
                riders.add(c);
            }
        }
        if (riders.isEmpty()) {
            return fail("乘车人不能为空");
        }
        Order o = new Order();
        o.id = "co" + (++serial);
        o.number = LocalDateTime.now().format(SERIAL) + String.format("%04d", serial);
        o.insTime = LocalDateTime.now();
        o.line = line;
        o.sendTimeId = sendTimeId;
        o.sendTime = sendTime;
        o.in = in;
        o.out = out;
        o.rideTime = rideTime(sendTime, stops(line).get(in).getAsJsonObject());
        o.dates = new ArrayList<String>(dates);
        o.riders = riders;
        o.runType = req.param("runType", "Normal");
        o.total = Double.parseDouble(line.get("price").getAsString()) * dates.size() * riders.size();
        list(orders, user).add(0, o);
        JsonObject r = prepay(o.id, o.total);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", o.id);
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            bean.add(e.getKey(), e.getValue());
        }
        return ok(bean);
    }

    private StubServer.Reply orderList(StubServer.Request req) {
        String user = req.param("userId", "");
        if (user.isEmpty()) {
            return fail("请先登录");
        }
        String status = req.param("status", "All");
        int limit = req.intParam("limit", 20);
        JsonArray out = new JsonArray();
        for (Order o : list(orders, user)) {
            if (out.size() < limit && ("All".equals(status) || o.status().equals(status))) {
                out.add(o.row());
            }
        }
        return ok(out);
    }

    private StubServer.Reply cancelOrder(StubServer.Request req) {
        Order o = order(req.param("userId", ""), req.param("orderId", ""));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"WaitPay".equals(o.status())) {
            return fail("该订单不能取消");
        }
        o.closed = true;
        return ok(new JsonObject());
    }

    /** Where the bus of an order's departure is now: at a stop, or between two stops. */
    private StubServer.Reply busLocation(StubServer.Request req) {
        Order o = anyOrder(req.param("orderId", ""));
        if (o == null) {
            return fail("订单不存在");
        }
        JsonArray stops = stops(o.line);
        double minutes = Duration.between(LocalTime.parse(o.sendTime, HM), LocalTime.now()).getSeconds() / 60.0;
        JsonObject at = stops.get(0).getAsJsonObject();
        double lat = at.get("lat").getAsDouble(), lon = at.get("lon").getAsDouble();
        for (int i = 1; i < stops.size(); i++) {
            JsonObject a = stops.get(i - 1).getAsJsonObject(), b = stops.get(i).getAsJsonObject();
            double ma = a.get("minutes").getAsDouble(), mb = b.get("minutes").getAsDouble();
            if (minutes >= mb) {
                lat = b.get("lat").getAsDouble();
                lon = b.get("lon").getAsDouble();
            } else if (minutes > ma) {
                double f = (minutes - ma) / (mb - ma);
                lat = a.get("lat").getAsDouble() + f * (b.get("lat").getAsDouble() - a.get("lat").getAsDouble());
                lon = a.get("lon").getAsDouble() + f * (b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("lat", Math.round(lat * 1e6) / 1e6);
        r.addProperty("lon", Math.round(lon * 1e6) / 1e6);
        return ok(r);
    }

    /** Prepay fields for an unpaid custom or charter order. */
    private StubServer.Reply appPay(StubServer.Request req) {
        String id = req.param("orderId", "");
        Order o = anyOrder(id);
        if (o != null) {
            return "WaitPay".equals(o.status()) ? ok(prepay(o.id, o.total)) : fail("订单当前不能支付");
        }
        for (List<Charter> l : charters.values()) {
            for (Charter c : l) {
                if (c.id.equals(id)) {
                    return "WaitPay".equals(c.status) ? ok(prepay(c.id, c.price)) : fail("订单当前不能支付");
                }
            }
        }
        return fail("订单不存在");
    }

    /** Prepay fields for a taxi trip: attach is the taxi order, total_fee the fare in yuan. */
    private StubServer.Reply taxiPay(StubServer.Request req) {
        String attach = req.param("attach", "");
        double fee;
        try {
            fee = Double.parseDouble(req.param("total_fee", ""));
        } catch (NumberFormatException e) {
            return fail("金额有误");
        }
        if (attach.isEmpty() || fee <= 0) {
            return fail("金额有误");
        }
        return ok(prepay("taxi-" + attach, fee));
    }

    /**
     * The fields an app needs to start a WeChat payment, signed as WeChat signs them: MD5 of the
     * sorted key=value pairs and the merchant key, upper case.
     */
    private JsonObject prepay(String orderId, double amount) {
        JsonObject p = pt.getAsJsonObject("pay");
        String appid = p.get("appid").getAsString();
        String partnerid = p.get("partnerid").getAsString();
        String timestamp = String.valueOf(java.time.Instant.now().getEpochSecond());
        // The prepayid is made up here from the current time and an MD5 of the order id and
        // amount, whereas WeChat Pay hands out a prepay id only in reply to a unified order
        // request made to it.
        String prepayid = "wx" + LocalDateTime.now().format(SERIAL)
                + CityData.md5(orderId + ":" + amount).substring(0, 16);
        String noncestr = CityData.md5(orderId + ":" + (++serial) + ":" + timestamp);
        String sign = CityData.md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid="
                + partnerid + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key="
                + p.get("key").getAsString()).toUpperCase();
        JsonObject r = new JsonObject();
        r.addProperty("appid", appid);
        r.addProperty("partnerid", partnerid);
        r.addProperty("prepayid", prepayid);
        r.addProperty("noncestr", noncestr);
        r.addProperty("timestamp", timestamp);
        r.addProperty("sign", sign);
        return r;
    }

    private Order order(String user, String id) {
        for (Order o : list(orders, user)) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order anyOrder(String id) {
        for (String user : orders.keySet()) {
            Order o = order(user, id);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    private class Order {
        String id, number, sendTimeId, sendTime, rideTime, runType;
        LocalDateTime insTime;
        JsonObject line;
        int in, out;
        List<String> dates;
        List<Contact> riders;
        double total;
        boolean closed;
        /** Refunds of paid days; nothing is ever paid here, so it stays empty. */
        final JsonArray refunds = new JsonArray();

        /** WaitPay until cancelled or the pay time has run out, then Close. */
        String status() {
            int payMinutes = pt.getAsJsonObject("pay").get("pay_minutes").getAsInt();
            if (closed || Duration.between(insTime, LocalDateTime.now()).toMinutes() >= payMinutes) {
                return "Close";
            }
            return "WaitPay";
        }

        JsonObject row() {
            JsonObject r = new JsonObject();
            r.addProperty("orderId", id);
            r.addProperty("orderNumber", number);
            r.addProperty("orderStatus", status());
            r.addProperty("insTime", insTime.format(TIME));
            r.addProperty("lineId", line.get("lineId").getAsString());
            r.addProperty("lineName", line.get("lineName").getAsString());
            r.addProperty("lineSendTimeId", sendTimeId);
            r.addProperty("lineType", line.get("busType").getAsString());
            r.addProperty("type", runType);
            r.addProperty("beginStation", stopName(line, 0));
            r.addProperty("endStation", stopName(line, -1));
            r.addProperty("beginDate", dates.get(0));
            r.addProperty("endDate", dates.get(dates.size() - 1));
            r.addProperty("orderDays", dates.size());
            r.addProperty("sendTime", sendTime);
            r.addProperty("rideTime", rideTime);
            r.addProperty("totalPrice", total);
            r.addProperty("refundPrice", 0);
            r.addProperty("refundRecord", refunds.size());
            return r;
        }

        JsonObject detail() {
            JsonObject r = row();
            r.addProperty("signInStationName", stopName(line, in));
            r.addProperty("signOutStationName", stopName(line, out));
            StringBuilder sb = new StringBuilder();
            for (String d : dates) {
                sb.append(sb.length() == 0 ? "" : ",").append(d);
            }
            r.addProperty("serviceDateStr", sb.toString());
            JsonArray list = new JsonArray();
            for (Contact c : riders) {
                JsonObject o = new JsonObject();
                o.addProperty("contactsId", c.id);
                o.addProperty("name", c.name);
                o.addProperty("picture", c.picture);
                // a ride ticket is issued only for a paid order
                o.addProperty("qrCode", "");
                o.addProperty("signInDays", 0);
                o.addProperty("absenceDays", 0);
                o.addProperty("unsigninDays", dates.size());
                list.add(o);
            }
            r.add("contactsList", list);
            return r;
        }
    }

    // ------------------------------------------------------------------ charter

    private JsonObject busType(int id) {
        for (JsonElement e : pt.getAsJsonArray("charter_bus_types")) {
            if (e.getAsJsonObject().get("carTypeId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private StubServer.Reply submitCharter(StubServer.Request req) {
        String user = req.param("userId", "");
        if (user.isEmpty()) {
            return fail("请先登录");
        }
        JsonObject type = busType(req.intParam("carTypeId", 0));
        if (type == null) {
            return fail("请先选择车型");
        }
        int seats = req.intParam("seatNum", 0);
        if (seats <= 0) {
            return fail("包车人数有误");
        }
        String mobile = req.param("contactsMobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码有误");
        }
        LocalDateTime begin = parseTime(req.param("beginTime", ""));
        LocalDateTime end = parseTime(req.param("endTime", ""));
        if (begin == null || end == null) {
            return fail("用车时间有误");
        }
        if (!end.isAfter(begin)) {
            return fail("结束时间须晚于开始时间");
        }
        if (req.param("startAddr", "").isEmpty() || req.param("endAddr", "").isEmpty()) {
            return fail("上下车地点不能为空");
        }
        Charter c = new Charter();
        c.id = "bc" + (++serial);
        c.serial = "BC" + LocalDateTime.now().format(SERIAL) + String.format("%04d", serial);
        c.submitTime = LocalDateTime.now().format(TIME);
        c.type = type;
        c.startAddr = req.param("startAddr", "");
        c.startLon = doubleParam(req, "startLon");
        c.startLat = doubleParam(req, "startLat");
        c.endAddr = req.param("endAddr", "");
        c.begin = begin.format(TIME);
        c.end = end.format(TIME);
        c.seats = seats;
        c.contactsName = req.param("contactsName", "");
        c.contactsMobile = mobile;
        c.remark = req.param("remark", "");
        list(charters, user).add(0, c);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", c.id);
        return ok(r);
    }

    private StubServer.Reply charterList(StubServer.Request req) {
        String user = req.param("userId", "");
        if (user.isEmpty()) {
            return fail("请先登录");
        }
        JsonArray out = new JsonArray();
        String id = req.param("orderId", null);
        if (id != null) {
            for (Charter c : list(charters, user)) {
                if (c.id.equals(id)) {
                    out.add(c.json());
                }
            }
            return out.size() == 0 ? fail("订单不存在") : ok(out);
        }
        String status = req.param("status", "All");
        int limit = req.intParam("limit", 20);
        for (Charter c : list(charters, user)) {
            if (out.size() < limit && ("All".equals(status) || c.status.equals(status))) {
                out.add(c.json());
            }
        }
        return ok(out);
    }

    private StubServer.Reply cancelCharter(StubServer.Request req) {
        for (Charter c : list(charters, req.param("userId", ""))) {
            if (c.id.equals(req.param("orderId", ""))) {
                if (!"WaitConfirm".equals(c.status) && !"WaitPay".equals(c.status)) {
                    return fail("该订单不能取消");
                }
                c.status = "Close";
                return ok(new com.google.gson.JsonPrimitive(c.id));
            }
        }
        return fail("订单不存在");
    }

    private static LocalDateTime parseTime(String s) {
        String d = s.replaceAll("\\D", "");
        if (d.length() < 12) {
            return null;
        }
        try {
            return LocalDateTime.parse(d.substring(0, 12), DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A charter request waits for the operator's phone call (WaitConfirm); until then it has no
     * price, vehicle or driver.
     */
    private static class Charter {
        String id, serial, submitTime, startAddr, endAddr, begin, end, contactsName, contactsMobile, remark;
        String status = "WaitConfirm";
        JsonObject type;
        double startLon, startLat, price;
        int seats;

        JsonObject json() {
            JsonObject r = new JsonObject();
            r.addProperty("order_id", id);
            r.addProperty("order_serial_num", serial);
            r.addProperty("order_submit_time", submitTime);
            r.addProperty("order_status", status);
            r.addProperty("total_price", "WaitConfirm".equals(status) ? "" : String.valueOf(price));
            r.addProperty("car_name", type.get("carName").getAsString());
            r.addProperty("vehicle_type", type.get("carName").getAsString());
            r.addProperty("plate_num", "");
            r.addProperty("driver_phone", "");
            r.addProperty("start_addr", startAddr);
            r.addProperty("start_addr_lon", startLon);
            r.addProperty("start_addr_lat", startLat);
            r.addProperty("end_addr", endAddr);
            r.addProperty("begin_time", begin);
            r.addProperty("end_time", end);
            r.addProperty("seat_num", seats);
            r.addProperty("contacts_name", contactsName);
            r.addProperty("contacts_mobile", contactsMobile);
            r.addProperty("remark", remark);
            r.addProperty("appoint_vehicle_num", 0);
            r.addProperty("appoint_seat_num", 0);
            r.addProperty("appoint_result", "");
            return r;
        }
    }

    // ------------------------------------------------------------------ passengers

    private Contact contact(String user, String id) {
        for (Contact c : list(contacts, user)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Adds a contact, or with contactsId changes one; every field is required. */
    private StubServer.Reply submitContact(StubServer.Request req) {
        String user = req.param("userId", "");
        if (user.isEmpty()) {
            return fail("请先登录");
        }
        String name = req.param("name", "").trim();
        String mobile = req.param("mobile", "").trim();
        String type = req.param("identityType", "");
        String no = req.param("identityNo", "").trim();
        String picture = req.param("picture", "");
        if (name.isEmpty() || no.isEmpty() || picture.isEmpty()) {
            return fail("请确保信息完整");
        }
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码有误");
        }
        if (!java.util.Arrays.asList("ID", "Passport", "OfficerID", "Other").contains(type)) {
            return fail("证件类型有误");
        }
        if ("ID".equals(type) && !no.matches("\\d{17}[\\dXx]")) {
            return fail("身份证号码有误");
        }
        String id = req.param("contactsId", null);
        Contact c;
        if (id != null) {
            c = contact(user, id);
            if (c == null) {
                return fail("联系人不存在");
            }
        } else {
            c = new Contact();
            c.id = "cp" + (++serial);
            list(contacts, user).add(c);
        }
        c.name = name;
        c.mobile = mobile;
        c.type = type;
        c.no = no;
        c.picture = picture;
        return ok(new com.google.gson.JsonPrimitive(c.id));
    }

    private static class Contact {
        String id, name, picture, mobile, type, no;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("contacts_id", id);
            o.addProperty("name", name);
            o.addProperty("picture", picture);
            o.addProperty("mobile", mobile);
            o.addProperty("identity_type", type);
            o.addProperty("identity_no", no);
            return o;
        }
    }

    /**
     * A multipart upload of a "file" part; the reply names where the picture is kept. The body
     * reaches this server as text, so only its size is kept and the picture is served as a solid
     * PNG whose colour comes from that size.
     */
    private StubServer.Reply uploadPicture(StubServer.Request req) {
        JsonObject o = new JsonObject();
        if (!"POST".equals(req.method) || req.contentType == null || !req.contentType.startsWith("multipart/")
                || !req.body.contains("name=\"file\"")) {
            o.addProperty("status", 0);
            o.addProperty("msg", "没有上传文件");
            return StubServer.Reply.json(o.toString());
        }
        String path = "/api/pictures/" + (++serial) + ".png";
        pictures.put(path, req.body.length());
        JsonObject r = new JsonObject();
        r.addProperty("save_path", "http://app.example" + path);
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("result", r);
        return StubServer.Reply.json(o.toString());
    }

    private synchronized StubServer.Reply picture(String path) {
        Integer size = pictures.get(path);
        if (size == null) {
            return StubServer.Reply.png(null);
        }
        return StubServer.Reply.png(CityData.png(String.format("#%06x", (size * 2654435761L) & 0xffffff), 64, 64));
    }

    // ------------------------------------------------------------------ home and nearby

    /** Home page: banners, the newest news and the notices as scrolling headlines. */
    private JsonObject home(StubServer.Request req) {
        int limit = req.intParam("limit", 20);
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
        JsonArray horn = new JsonArray();
        for (JsonElement e : data.root.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            horn.add(titleAndUrl(n.get("title").getAsString(),
                    "http://news.example/notice/" + n.get("id").getAsInt() + ".html"));
        }
        r.add("horn", horn);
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
        for (CityData.Station s : data.near(lat, lng, req.intParam("range", 1000))) {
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

    // ------------------------------------------------------------------ helpers

    private static <T> List<T> list(Map<String, List<T>> m, String user) {
        List<T> l = m.get(user);
        if (l == null) {
            if (user.isEmpty()) {
                return Collections.<T>emptyList();
            }
            l = new ArrayList<T>();
            m.put(user, l);
        }
        return l;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }


    private static double doubleParam(StubServer.Request req, String name) {
        try {
            return Double.parseDouble(req.param(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static StubServer.Reply ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "");
        o.add("result", result);
        return StubServer.Reply.json(o.toString());
    }

    static StubServer.Reply fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return StubServer.Reply.json(o.toString());
    }
}
