/*
 * Stand-in for the charge-center server (it commands charge points, so it is not rebuilt here):
 * every endpoint connect.java calls, under /ChargeCenter/rest on 127.0.0.1, with its state in
 * memory and its stations read from stations.json beside this file. The SMS codes it "sends" are
 * printed. Charging runs on the clock, and a charge ends at its target or when its cost reaches
 * the balance it started with; a test may move the server's clock on with advance.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChargeCenterServer {
    static final String BASE = "/ChargeCenter/rest";

    static class User {
        String phone, password, name = "", idCard = "", email = "", cardNumber;
        int balance; // fen
        int gender;
        final List<Map<String, Object>> billings = new ArrayList<>();
        final List<Map<String, Object>> paylogs = new ArrayList<>();
    }

    static class Charge {
        long id;
        User user;
        JsonObject station;
        String serial;
        int connector, mode, param;
        int budget; // the user's balance at the start, in fen
        long start, end;
        boolean ended;
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> connectorState = new HashMap<>();
    private final Map<Long, Charge> charges = new LinkedHashMap<>();
    private final List<Map<String, Object>> reservations = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer http;
    private long nextId = 1000;
    private long clockOffset;

    public ChargeCenterServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("stations")) {
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("points")) {
                JsonArray cs = p.getAsJsonObject().getAsJsonArray("connectors");
                for (int i = 0; i < cs.size(); i++) {
                    connectorState.put(p.getAsJsonObject().get("serialNum").getAsString() + "/" + (i + 1), cs.get(i).getAsInt());
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        new ChargeCenterServer("stubs/stub/server/stations.json").start(port);
        System.out.println("charge-center stand-in on 127.0.0.1:" + port);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE, this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Moves the server's clock on, as if that time had passed. */
    public synchronized void advance(long millis) {
        clockOffset += millis;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The last code sent to this phone. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        Object answer;
        try {
            settle();
            answer = answer(path, q, user(ex));
        } catch (RuntimeException e) {
            answer = result(1, "bad request: " + e);
        }
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The user named by the Basic header as phone:md5-password, or null. */
    private User user(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Basic ")) {
            return null;
        }
        String[] up = new String(Base64.getDecoder().decode(h.substring(6)), StandardCharsets.US_ASCII).split(":", 2);
        User u = users.get(up[0]);
        return u != null && up.length == 2 && u.password.equals(up[1]) ? u : null;
    }

    static Map<String, Object> result(int code, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", code);
        m.put("info", info);
        return m;
    }

    private Object answer(String path, Map<String, String> q, User u) {
        switch (path) {
        case "/appOpen/isUserRegistedByPhone":
            return result(users.containsKey(q.get("phoneNumber")) ? 0 : 1, "");
        case "/appOpen/sendSMS": {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(q.get("phoneNumber"), code);
            System.out.println("SMS to " + q.get("phoneNumber") + ": your code is " + code);
            return result(0, "sent");
        }
        case "/appOpen/nomalUserRegister": {
            String phone = q.get("phoneNumber");
            if (users.containsKey(phone)) {
                return result(1, "registered");
            }
            if (!q.getOrDefault("verificationCode", "").equals(codes.get(phone))) {
                return result(2, "wrong code");
            }
            User n = new User();
            n.phone = phone;
            n.password = q.get("password");
            n.balance = data.get("openingBalance").getAsInt();
            n.cardNumber = "8800" + phone.substring(phone.length() - 6);
            users.put(phone, n);
            codes.remove(phone);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("time", now() / 1000);
            log.put("type", "Opening balance");
            log.put("money", n.balance);
            n.paylogs.add(log);
            return result(0, "registered");
        }
        case "/appOpen/nomalUserLogin": {
            User n = users.get(q.get("phoneNumber"));
            return n != null && n.password.equals(q.get("password")) ? result(0, "ok") : result(1, "wrong phone or password");
        }
        case "/appOpen/forgotPwd": {
            User n = users.get(q.get("phoneNumber"));
            if (n == null) {
                return result(1, "not registered");
            }
            if (!q.getOrDefault("verificationCode", "").equals(codes.get(n.phone))) {
                return result(2, "wrong code");
            }
            n.password = q.get("password");
            codes.remove(n.phone);
            return result(0, "ok");
        }
        case "/api/getChargeStationMapStatusByCityName": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stations")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("province").getAsString().equals(q.get("provinceName")) && s.get("city").getAsString().equals(q.get("cityName"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("stationId", s.get("stationId").getAsLong());
                    m.put("longitude", s.get("longitude").getAsDouble());
                    m.put("latitude", s.get("latitude").getAsDouble());
                    m.put("csState", STATES[status(s)]);
                    m.put("stationName", s.get("stationNm").getAsString());
                    m.put("totalPoint", count(s, -1));
                    m.put("freePoint", count(s, 1));
                    list.add(m);
                }
            }
            return list;
        }
        case "/api/getChargeStationById": {
            JsonObject s = station(Long.parseLong(q.get("ChargeStationId")));
            if (s == null) {
                return "null";
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stationId", s.get("stationId").getAsLong());
            m.put("longitude", s.get("longitude").getAsDouble());
            m.put("latitude", s.get("latitude").getAsDouble());
            m.put("stationName", s.get("stationNm").getAsString());
            m.put("csState", STATES[status(s)]);
            m.put("pointCount", count(s, -1));
            m.put("freePoint", count(s, 1));
            m.put("stationAddress", s.get("address").getAsString());
            m.put("phoneNumber", s.get("phone").getAsString());
            return m;
        }
        }
        if (u == null) {
            return path.equals("/appFunction/queryBalance") ? null : result(1, "not logged in");
        }
        return userAnswer(path, q, u);
    }

    /** A ReservationResult: a Result with a boolean flag, and the reservation. */
    static Map<String, Object> reservationResult(boolean ok, String info, Map<String, Object> reservation) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", ok);
        r.put("info", info);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", r);
        m.put("reservation", reservation);
        return m;
    }

    static final String[] STATES = {"CHARGESTATION_BUSY", "CHARGESTATION_FREE", "CHARGESTATION_UNUSABLE",
            "CHARGESTATION_ONBUILD", "CHARGESTATION_ONOVERHAUL", "CHARGESTATION_OFFLINE"};

    private JsonObject station(long id) {
        for (JsonElement e : data.getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("stationId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject stationOf(String serial) {
        for (JsonElement e : data.getAsJsonArray("stations")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("points")) {
                if (p.getAsJsonObject().get("serialNum").getAsString().equals(serial)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The station's state: the data file's, but a station in service is free while a connector is. */
    private int status(JsonObject s) {
        int st = s.get("status").getAsInt();
        return st > 1 ? st : count(s, 1) > 0 ? 1 : 0;
    }

    /** Connectors of the station in the given state, or all of them for -1. */
    private int count(JsonObject s, int state) {
        int n = 0;
        for (JsonElement p : s.getAsJsonArray("points")) {
            JsonArray cs = p.getAsJsonObject().getAsJsonArray("connectors");
            for (int i = 0; i < cs.size(); i++) {
                Integer st = connectorState.get(p.getAsJsonObject().get("serialNum").getAsString() + "/" + (i + 1));
                n += state == -1 || st == state ? 1 : 0;
            }
        }
        return n;
    }

    private Object userAnswer(String path, Map<String, String> q, User u) {
        switch (path) {
        case "/appFunction/modifyLoginPwd":
            u.password = q.get("password");
            return result(0, "ok");
        case "/appFunction/modifyUserInfo":
            u.name = q.getOrDefault("name", "");
            u.idCard = q.getOrDefault("idCard", "");
            u.email = q.getOrDefault("email", "");
            u.gender = Integer.parseInt(q.getOrDefault("gender", "0"));
            return result(0, "ok");
        case "/appFunction/queryBalance":
            return String.valueOf(u.balance);
        case "/appFunction/getUserInfo": {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userNm", u.phone);
            m.put("name", u.name);
            m.put("idCard", u.idCard);
            m.put("email", u.email);
            m.put("gender", u.gender);
            m.put("cardNumber", u.cardNumber);
            m.put("balance", u.balance);
            return m;
        }
        case "/user/getUserBalance": {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balance", u.balance / 100.0);
            m.put("cardNumber", u.cardNumber);
            m.put("drivingLicenseNumber", "");
            return m;
        }
        case "/appFunction/queryStationMap": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stations")) {
                JsonObject s = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[] {"stationId", "stationNm", "latitude", "longitude"}) {
                    m.put(k, s.get(k));
                }
                m.put("status", status(s));
                list.add(m);
            }
            return list;
        }
        case "/appFunction/queryStationDetail": {
            JsonObject s = station(Long.parseLong(q.get("stationId")));
            if (s == null) {
                return "null";
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"stationId", "stationNm", "address", "phone", "elecPrice", "servicePrice", "latitude", "longitude"}) {
                m.put(k, s.get(k));
            }
            m.put("pointCount", count(s, -1));
            m.put("availableCount", count(s, 1));
            return m;
        }
        case "/appFunction/queryPointDetail": {
            String key = q.get("serialNum") + "/" + q.get("connectorId");
            Integer st = connectorState.get(key);
            if (st == null) {
                return result(1, "no such point");
            }
            Map<String, Object> m = result(0, "");
            m.put("serialNum", q.get("serialNum"));
            m.put("connectorId", q.get("connectorId"));
            m.put("connectorNm", String.valueOf((char) ('A' + Integer.parseInt(q.get("connectorId")) - 1)));
            m.put("connectorStatus", st);
            return m;
        }
        case "/appFunction/startCharging": {
            String key = q.get("serialNum") + "/" + q.get("connectorId");
            Integer st = connectorState.get(key);
            if (st == null || st != 1) {
                return result(1, "the connector is not ready");
            }
            if (u.balance < 100) {
                return result(1, "the balance is short");
            }
            Charge c = new Charge();
            c.id = nextId++;
            c.user = u;
            c.serial = q.get("serialNum");
            c.connector = Integer.parseInt(q.get("connectorId"));
            c.station = stationOf(c.serial);
            c.mode = Integer.parseInt(q.get("mode"));
            c.param = Integer.parseInt(q.get("param"));
            c.start = now();
            c.budget = u.balance;
            charges.put(c.id, c);
            connectorState.put(key, 2);
            return result(0, "accepted");
        }
        case "/appFunction/queryTransactionIds": {
            List<Long> ids = new ArrayList<>();
            for (Charge c : charges.values()) {
                if (c.user == u && !c.ended) {
                    ids.add(c.id);
                }
            }
            Map<String, Object> m = result(0, "");
            m.put("transactionIdList", ids);
            return m;
        }
        case "/appFunction/queryRealChargingInfo": {
            Charge c = charges.get(Long.parseLong(q.get("transactionId")));
            if (c == null || c.user != u) {
                return "null";
            }
            double[] s = state(c, c.ended ? c.end : now());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stationNm", c.station.get("stationNm").getAsString());
            m.put("serialNm", c.serial);
            m.put("connectorNm", String.valueOf((char) ('A' + c.connector - 1)));
            m.put("fee", (int) Math.round(s[3]));
            m.put("meter", Math.round(s[2] * 100) / 100.0);
            // an ended charge has no live figures: the app takes that as finished
            if (!c.ended) {
                m.put("transactionId", c.id);
                m.put("currentSoc", (int) s[1]);
                m.put("chargedTime", (int) s[0]);
                m.put("outVoltage", 380.0);
                m.put("outCurrent", Math.round(POWER * 1000 / 380.0 * 10) / 10.0);
            }
            return m;
        }
        case "/appFunction/stopCharging": {
            Charge c = charges.get(Long.parseLong(q.get("transactionId")));
            if (c == null || c.user != u || c.ended) {
                return result(1, "no such charge");
            }
            end(c, now());
            return result(0, "stopped");
        }
        case "/appFunction/startReservation": {
            String key = q.get("serialNum") + "/" + q.get("connectorId");
            if (!connectorState.containsKey(key)) {
                return reservationResult(false, "no such point", null);
            }
            long from = Long.parseLong(q.get("startTime")) * 1000, to = Long.parseLong(q.get("endTime")) * 1000;
            for (Map<String, Object> r : reservations) {
                if (r.get("key").equals(key) && !"Cancelled".equals(r.get("status"))
                        && from < (Long) r.get("endTime") && (Long) r.get("startTime") < to) {
                    return reservationResult(false, "the connector is booked at that time", null);
                }
            }
            JsonObject s = stationOf(q.get("serialNum"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("reservationId", nextId++);
            r.put("stationId", s.get("stationId").getAsLong());
            r.put("chargePointName", q.get("serialNum"));
            r.put("connectorName", String.valueOf((char) ('A' + Integer.parseInt(q.get("connectorId")) - 1)));
            r.put("stationName", s.get("stationNm").getAsString());
            r.put("startTime", from);
            r.put("endTime", to);
            r.put("status", "Accepted");
            r.put("key", key);
            r.put("user", u.phone);
            reservations.add(r);
            Map<String, Object> shown = new LinkedHashMap<>(r);
            shown.remove("key");
            shown.remove("user");
            return reservationResult(true, "booked", shown);
        }
        case "/appFunction/queryReservations": {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : reservations) {
                if ("Accepted".equals(r.get("status")) && now() >= (Long) r.get("startTime")) {
                    r.put("status", "Started");
                }
                if ("Started".equals(r.get("status")) && now() >= (Long) r.get("endTime")) {
                    r.put("status", "Finished");
                }
                if (u.phone.equals(r.get("user"))) {
                    Map<String, Object> m = new LinkedHashMap<>(r);
                    m.remove("key");
                    m.remove("user");
                    list.add(m);
                }
            }
            return list;
        }
        case "/appFunction/cancelReservation": {
            for (Map<String, Object> r : reservations) {
                if (u.phone.equals(r.get("user")) && String.valueOf(r.get("reservationId")).equals(q.get("reservationId"))
                        && "Accepted".equals(r.get("status"))) {
                    r.put("status", "Cancelled");
                    return reservationResult(true, "cancelled", null).get("result");
                }
            }
            return reservationResult(false, "no such booking", null).get("result");
        }
        case "/appFunction/queryBillings":
            return page(u.billings, q);
        case "/appFunction/queryPaylogs":
            return page(u.paylogs, q);
        case "/appFunction/getWxPayment": {
            int fen = (int) Math.round(Double.parseDouble(q.get("money")) * 100);
            if (fen <= 0) {
                return result(1, "wrong amount");
            }
            Map<String, Object> m = result(0, "");
            String order = "WX" + (nextId++);
            m.put("rechargeId", order);
            m.put("wxAppid", "YOUR_WECHAT_APP_ID");
            m.put("wxPartnerid", "1000000001");
            m.put("wxPrepayid", "prepay_" + order);
            m.put("wxPackage", "Sign=WXPay");
            m.put("wxNoncestr", Long.toHexString(random.nextLong()));
            m.put("wxTimestamp", String.valueOf(now() / 1000));
            m.put("wxSign", Integer.toHexString((order + fen).hashCode()));
            m.put("orderInfo", order);
            return m;
        }
        }
        return null;
    }

    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10")), pageNo = Integer.parseInt(q.getOrDefault("currentPage", "1"));
        List<Map<String, Object>> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        Map<String, Object> m = result(0, "");
        m.put("totalCount", all.size());
        m.put("recordList", newest.subList(Math.min(newest.size(), (pageNo - 1) * size), Math.min(newest.size(), pageNo * size)));
        return m;
    }

    static final double POWER = 60; // kW
    static final double BATTERY = 60; // kWh
    static final int START_SOC = 20;

    /** Seconds charged, SOC, kWh and fee in fen of the charge at the given time. */
    private double[] state(Charge c, long now) {
        double secs = (now - c.start) / 1000.0;
        if (c.mode == 1) {
            secs = Math.min(secs, c.param);
        }
        double full = (100 - START_SOC) / 100.0 * BATTERY / POWER * 3600;
        if (c.mode == 2) {
            full = Math.max(0, (c.param - START_SOC) / 100.0 * BATTERY / POWER * 3600);
        }
        double price = c.station.get("elecPrice").getAsDouble() + c.station.get("servicePrice").getAsDouble();
        if (c.mode == 3) {
            full = Math.min(full, c.param * 100 / (price * 100) / POWER * 3600);
        }
        // a charge stops when its cost reaches the balance it started with
        full = Math.min(full, c.budget / (price * 100) / POWER * 3600);
        secs = Math.min(secs, full);
        double kwh = POWER * secs / 3600;
        return new double[] {secs, START_SOC + kwh / BATTERY * 100, kwh, kwh * price * 100};
    }

    /** Ends every charge whose target has been reached. */
    private void settle() {
        long now = now();
        for (Charge c : charges.values()) {
            if (!c.ended) {
                double[] s = state(c, now);
                double[] later = state(c, now + 3600_000L);
                if (s[0] >= later[0]) {
                    end(c, now);
                }
            }
        }
    }

    private void end(Charge c, long now) {
        double[] s = state(c, now);
        c.ended = true;
        c.end = now;
        connectorState.put(c.serial + "/" + c.connector, 1);
        int cost = (int) Math.round(s[3]);
        int service = (int) Math.round(s[2] * c.station.get("servicePrice").getAsDouble() * 100);
        c.user.balance -= cost;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("transactionId", String.valueOf(c.id));
        r.put("stationNm", c.station.get("stationNm").getAsString());
        r.put("serialNm", c.serial);
        r.put("connectorNm", String.valueOf((char) ('A' + c.connector - 1)));
        r.put("totalCost", cost);
        r.put("realCost", cost);
        r.put("discount", 0);
        r.put("meter", Math.round(s[2] * 100) / 100.0);
        r.put("serviceCost", service);
        r.put("startTime", (int) (c.start / 1000));
        r.put("endTime", (int) (c.start / 1000 + (long) s[0]));
        c.user.billings.add(r);
    }
}
