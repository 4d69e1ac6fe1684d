/*
 * Stand-in for the app's server, which is not available: a small HTTP server (the JDK's own) that
 * answers every call the app makes from the data it keeps. Factory access points by BSSID, guest
 * users by device id with their sessions, news per site, bandwidth use per site, the config and
 * the newest client version; it records screen reports and uploaded logs, and serves a file for
 * the speed test and a logo per site. Start it with main (prints its address) or from code, on
 * 127.0.0.1, and point AppConfig.serverUrl at url().
 */
package com.selrilix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class WifiServer {

    public static class AccessPoint {
        public String nick;
        public int siteId;
    }

    public static class Site {
        public String name;
        public String planName = "";
        public float utilization = -1;
        public final List<JsonObject> news = new ArrayList<JsonObject>();
    }

    public static class User {
        public long id;
        public String hwId;
        public String mobile = "";
    }

    public static class Report {
        public String hwId;
        public String sessionId;
        public int status;
    }

    private final HttpServer server;
    private final Map<String, AccessPoint> accessPoints = new HashMap<String, AccessPoint>();
    private final Map<Integer, Site> sites = new HashMap<Integer, Site>();
    private final Map<String, User> usersByHwId = new HashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final List<Report> screenReports = new ArrayList<Report>();
    private final Map<String, String> uploadedLogs = new HashMap<String, String>();
    private final JsonObject config = new JsonObject();
    private String latestVersion = "";
    private String latestUrl = "";
    private int downloadBytes = 1024 * 1024;
    private long clock = 0;
    private int nextNewsId = 1;
    private int newsRequests = 0;

    public WifiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        WifiServer server = new WifiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.seedExample();
        server.start();
        System.out.println("WifiServer at " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * One factory site with an access point, two news and a bandwidth plan, and the config.
     */
    public void seedExample() {
        addSite(7, "滨江工业园");
        addAccessPoint("a0:b1:c2:d3:e4:f5", "工业园免费WiFi", 7);
        setBandwidth(7, "10M畅享", 35);
        addNews(7, "园区通知", "今晚8点网络维护");
        addNews(7, "食堂菜单", "明日午餐新增两道菜");
        setConfig("4001234567", "123456789", url() + "/welcome", 30);
    }

    public synchronized void addSite(int siteId, String name) {
        Site site = new Site();
        site.name = name;
        sites.put(siteId, site);
    }

    public synchronized void addAccessPoint(String bssid, String nick, int siteId) {
        AccessPoint ap = new AccessPoint();
        ap.nick = nick;
        ap.siteId = siteId;
        accessPoints.put(bssid.toLowerCase(Locale.US), ap);
    }

    /**
     * Adds a news item to the site, dated now, and gives its id.
     */
    public synchronized int addNews(int siteId, String title, String summary) {
        JsonObject item = new JsonObject();
        item.addProperty("id", nextNewsId);
        item.addProperty("title", title);
        item.addProperty("summary", summary);
        item.addProperty("time", tick());
        sites.get(siteId).news.add(item);
        return nextNewsId++;
    }

    public synchronized void setBandwidth(int siteId, String planName, float utilization) {
        sites.get(siteId).planName = planName;
        sites.get(siteId).utilization = utilization;
    }

    public synchronized void setConfig(String servicePhone, String qqGroup, String welcomeUrl, int statusIntervalSeconds) {
        config.addProperty("service_phone", servicePhone);
        config.addProperty("qq_group", qqGroup);
        config.addProperty("factory_welcome_url", welcomeUrl);
        config.addProperty("navigation", url() + "/nav");
        config.addProperty("factory_user_status_interval", statusIntervalSeconds);
        config.addProperty("log_max_interval_mins", 60);
    }

    public synchronized void setLatestVersion(String version, String downloadUrl) {
        latestVersion = version;
        latestUrl = downloadUrl;
    }

    public synchronized List<Report> getScreenReports() {
        return new ArrayList<Report>(screenReports);
    }

    public synchronized int getNewsRequests() {
        return newsRequests;
    }

    public synchronized User getUser(String hwId) {
        return usersByHwId.get(hwId);
    }

    /**
     * A clock that moves on at every news item and request, so that "newer than" is exact.
     */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if (path.equals("/speedtest/download")) {
                body = new byte[downloadBytes];
                type = "application/octet-stream";
            } else if (path.equals("/site/logo")) {
                body = logo(params.get("site_id"));
                type = "image/png";
            } else {
                JsonObject answer = answer(path, params);
                status = answer == null ? 404 : 200;
                body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "/api/login/hardware":
                return login(params.get("hw_id"));
            case "/api/factory/wifi_list":
                return factoryWifiList(params.get("wifi_info"));
            case "/api/factory/news":
                return news(params);
            case "/api/factory/status":
                return status(params);
            case "/api/status/screen":
                return screen(params);
            case "/api/log/upload":
                if (isEmpty(params.get("feedback_id"))) {
                    return envelope(false, null, "feedback_id required");
                }
                uploadedLogs.put(params.get("feedback_id"), params.get("log"));
                return envelope(true, null, "");
            case "/api/config":
                return envelope(true, config.deepCopy(), "");
            case "/api/client/update":
                JsonObject update = new JsonObject();
                update.addProperty("version", latestVersion);
                update.addProperty("http_url", latestUrl);
                update.addProperty("is_force", false);
                return envelope(true, update, "");
            default:
                return null;
        }
    }

    private JsonObject login(String hwId) {
        if (isEmpty(hwId)) {
            return envelope(false, null, "hw_id required");
        }
        User user = usersByHwId.get(hwId);
        if (user == null) {
            user = new User();
            user.id = 10000 + usersByHwId.size() + 1;
            user.hwId = hwId;
            usersByHwId.put(hwId, user);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        JsonObject data = new JsonObject();
        data.addProperty("hwuser_id", user.id);
        data.addProperty("mobile", user.mobile);
        data.addProperty("session_id", sessionId);
        return envelope(true, data, "");
    }

    private JsonObject factoryWifiList(String wifiInfo) {
        JsonArray specs = new JsonArray();
        if (!isEmpty(wifiInfo)) {
            for (com.google.gson.JsonElement entry : JsonParser.parseString(wifiInfo).getAsJsonArray()) {
                String bssid = entry.getAsString().split("##", 2)[0].toLowerCase(Locale.US);
                AccessPoint ap = accessPoints.get(bssid);
                if (ap != null) {
                    JsonObject spec = new JsonObject();
                    spec.addProperty("ap_mac", bssid);
                    spec.addProperty("ap_nick", ap.nick);
                    spec.addProperty("site_id", ap.siteId);
                    spec.addProperty("site_name", sites.containsKey(ap.siteId) ? sites.get(ap.siteId).name : "");
                    specs.add(spec);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("specs", specs);
        return envelope(true, data, "");
    }

    private JsonObject news(Map<String, String> params) {
        newsRequests++;
        Site site = sites.get(toInt(params.get("site_id")));
        if (site == null) {
            return envelope(false, null, "unknown site");
        }
        long after = isEmpty(params.get("request_time")) ? 0 : Long.parseLong(params.get("request_time"));
        JsonArray list = new JsonArray();
        for (JsonObject item : site.news) {
            if (item.get("time").getAsLong() > after) {
                list.add(item.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("request_time", String.valueOf(tick()));
        data.addProperty("url_format", "portal.example/news/{id}?sid={session_id}&site={site_id}");
        data.addProperty("site_logo", url() + "/site/logo?site_id=" + params.get("site_id"));
        data.addProperty("site_name", site.name);
        data.add("notify_list", list);
        return envelope(true, data, "");
    }

    private JsonObject status(Map<String, String> params) {
        User user = sessions.get(params.get("session_id"));
        Site site = sites.get(toInt(params.get("site_id")));
        if (user == null || site == null || site.utilization < 0) {
            return envelope(false, null, user == null ? "not logged in" : "no status for this site");
        }
        JsonObject account = new JsonObject();
        account.addProperty("mobile", user.mobile);
        account.addProperty("site_id", toInt(params.get("site_id")));
        account.addProperty("current_bandwidth_plan_name", site.planName);
        JsonObject data = new JsonObject();
        data.addProperty("bandwidth_utilization", site.utilization);
        data.add("account", account);
        return envelope(true, data, "");
    }

    private JsonObject screen(Map<String, String> params) {
        if (isEmpty(params.get("hw_id")) || isEmpty(params.get("status"))) {
            return envelope(false, null, "hw_id and status required");
        }
        Report report = new Report();
        report.hwId = params.get("hw_id");
        report.sessionId = params.get("session_id");
        report.status = toInt(params.get("status"));
        screenReports.add(report);
        return envelope(true, null, "");
    }

    /**
     * A square in a colour of the site's own.
     */
    private byte[] logo(String siteId) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((toInt(siteId) % 12) / 12f, 0.7f, 0.9f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private JsonObject envelope(boolean ok, JsonObject data, String reason) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ok", ok);
        if (data != null) {
            envelope.add("data", data);
        }
        envelope.addProperty("reason", reason);
        return envelope;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (isEmpty(form)) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
