// Stand-in for the ad system's HTTP API (if.php), which can't be reached from here. It answers
// each action the app posts from a small data file (stubs/adsys-data.json), keeping feedback in
// memory. Start: mvn -q exec:java [-Dexec.args="PORT [DATA_FILE]"]; the app then needs
// -Dadsys.server=http://127.0.0.1:PORT.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AdServer {
    static final int PAGE = 10;
    final JsonObject data;
    public final List<JsonObject> feedback = new ArrayList<>();
    HttpServer http;

    public AdServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new AdServer(args.length > 1 ? args[1] : "stubs/adsys-data.json").start(port);
        System.out.println("ad system stand-in on http://127.0.0.1:" + port + "/ad/if.php");
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            reply = answer(request.getAsJsonObject("head"), request.getAsJsonObject("body"));
        } catch (RuntimeException e) {
            reply = error(400, "请求格式错误");
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject answer(JsonObject head, JsonObject body) {
        String action = head.get("action").getAsString();
        if (action.equals("login")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("mobile").getAsString().equals(str(body, "mobile"))
                        && md5(user.get("password").getAsString()).equals(str(body, "password"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("uId", user.get("uId").getAsString());
                    out.addProperty("cId", user.get("cId").getAsString());
                    out.addProperty("company", company(user.get("cId").getAsString()).get("name").getAsString());
                    return ok(out);
                }
            }
            return error(1, "账号或密码错误");
        }
        if (action.equals("feedback")) {
            if (str(body, "content").length() < 10 || str(body, "mobile").isEmpty()) {
                return error(1, "反馈内容或联系方式不全");
            }
            feedback.add(body);
            return ok(new JsonObject());
        }
        if (action.equals("dayStatis") || action.equals("com-data")) {
            JsonObject company = company(str(body, "cId"));
            if (company == null) return error(3, "公司不存在");
            boolean day = action.equals("dayStatis");
            JsonArray list = days(company, day ? str(body, "t") : str(body, "type"), day);
            if (day) return ok(list);
            JsonObject out = new JsonObject();
            out.add("list", list);
            return ok(out);
        }
        JsonObject company = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uId").getAsString().equals(head.has("uid") ? head.get("uid").getAsString() : "")) {
                company = company(e.getAsJsonObject().get("cId").getAsString());
            }
        }
        if (company == null) return error(2, "请先登录");
        switch (action) {
            case "account": {
                long[] totals = totals(company);
                JsonObject out = new JsonObject();
                out.addProperty("money", String.valueOf(totals[0] - totals[1]));
                out.addProperty("add", String.valueOf(totals[0]));
                out.addProperty("use", String.valueOf(totals[1]));
                out.add("msg", page(company.getAsJsonArray("account"), "id", str(body, "bNum"), null, null, null, null));
                return ok(out);
            }
            case "com-info": {
                int now = 0, plan = 0, rej = 0;
                for (JsonElement e : company.getAsJsonArray("adverts")) {
                    String status = e.getAsJsonObject().get("status").getAsString();
                    if (status.equals("投放中")) now++;
                    if (status.equals("待投放")) plan++;
                    if (status.equals("未通过")) rej++;
                }
                long[] totals = totals(company);
                JsonObject out = new JsonObject();
                out.addProperty("name", company.get("name").getAsString());
                out.addProperty("money", String.valueOf(totals[0] - totals[1]));
                out.addProperty("num_now", String.valueOf(now));
                out.addProperty("num_plan", String.valueOf(plan));
                out.addProperty("num_rej", String.valueOf(rej));
                return ok(out);
            }
            case "com-list":
                return ok(page(company.getAsJsonArray("adverts"), "newsid", str(body, "bNum"), "type", str(body, "type"), "kind", str(body, "kind")));
            case "com-msg":
                return ok(page(company.getAsJsonArray("messages"), "id", str(body, "bNum"), "type", str(body, "type"), null, null));
            default:
                return error(404, "未知操作：" + action);
        }
    }

    /** What was paid in (entries of any type but "2") and what was spent (type "2"), in fen. */
    static long[] totals(JsonObject company) {
        long[] totals = new long[2];
        for (JsonElement e : company.getAsJsonArray("account")) {
            JsonObject entry = e.getAsJsonObject();
            totals[entry.get("type").getAsString().equals("2") ? 1 : 0] += entry.get("money").getAsLong();
        }
        return totals;
    }

    /** The items after the one whose idKey is cursor ("0": from the first), PAGE at most, that
     *  match each filter whose value isn't "0". */
    static JsonArray page(JsonArray items, String idKey, String cursor, String key1, String value1, String key2, String value2) {
        JsonArray out = new JsonArray();
        boolean started = cursor.equals("0");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (!started) {
                started = item.get(idKey).getAsString().equals(cursor);
                continue;
            }
            if (matches(item, key1, value1) && matches(item, key2, value2) && out.size() < PAGE) out.add(item);
        }
        return out;
    }

    static boolean matches(JsonObject item, String key, String value) {
        return key == null || value.equals("0") || value.isEmpty() || item.get(key).getAsString().equals(value);
    }

    /** Daily counts of the last week ("1"), month ("2") or half year ("3") up to the newest day in
     *  the data, in the data's order (oldest first), under the field names each action uses. */
    static JsonArray days(JsonObject company, String range, boolean dayStatis) {
        JsonArray all = company.getAsJsonArray("days");
        LocalDate end = LocalDate.MIN;
        for (JsonElement e : all) end = max(end, LocalDate.parse(e.getAsJsonObject().get("date").getAsString()));
        LocalDate from = range.equals("3") ? end.minusMonths(6) : range.equals("2") ? end.minusMonths(1) : end.minusWeeks(1);
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject d = e.getAsJsonObject();
            if (!LocalDate.parse(d.get("date").getAsString()).isAfter(from)) continue;
            JsonObject row = new JsonObject();
            row.addProperty(dayStatis ? "sNum" : "snum", d.get("snum").getAsInt());
            row.addProperty(dayStatis ? "cNum" : "cnum", d.get("cnum").getAsInt());
            row.addProperty(dayStatis ? "dsTime" : "dstime", d.get("date").getAsString());
            out.add(row);
        }
        return out;
    }

    static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    JsonObject company(String cId) {
        return data.getAsJsonObject("companies").getAsJsonObject(cId);
    }

    static String str(JsonObject body, String key) {
        return body != null && body.has(key) ? body.get(key).getAsString() : "";
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject ok(JsonElement body) {
        JsonObject reply = error(0, "");
        reply.add("body", body);
        return reply;
    }

    static JsonObject error(int code, String message) {
        JsonObject head = new JsonObject();
        head.addProperty("errCode", code);
        head.addProperty("errMsg", message);
        JsonObject reply = new JsonObject();
        reply.add("head", head);
        return reply;
    }
}
