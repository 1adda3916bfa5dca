/*
 * Serves the app's HTTP calls on the loopback address from a JSON document read from the classpath
 * resource seed.json at construction, which registrations, logins, orders and cancellations then
 * change in memory. handle builds a Request (path, query and form fields, any JSON body, and the
 * user whose token is in the User-Token header) and picks the answer in this order: a path
 * registered through fail gets that status with code 1, an images/ path gets the placeholder PNG,
 * and any other path goes to route, whose JsonObject becomes the body. A RuntimeException on the
 * way becomes code 1 carrying its text. Tokens are only made by session, on login or login_sso,
 * and stay valid for the server's whole life. history and detail recompute an order's totals
 * through price on each call, over the lines not cancelled.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which cannot be had here. It answers the endpoints of
 * RestApiService that the app calls, on 127.0.0.1 only, from the data in seed.json (read afresh
 * at each start and kept in memory): every answer is the envelope {code, msg, data}, code 0 being
 * success; a call that needs a login and has no valid User-Token gets code 88. Images are one
 * placeholder served under /images/.
 *
 * Run on its own: mvn -q test-compile exec:java -Dexec.mainClass=server.JajananServer
 * -Dexec.classpathScope=test [-Dexec.args=PORT] (port 8080 by default, the app's default).
 */
public class JajananServer {

    private static final int BAD_TOKEN = 88;
    private static final int NOT_FOUND = 4;

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();

    private JajananServer(int port) throws IOException {
        try (InputStream in = JajananServer.class.getResourceAsStream("/seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static JajananServer start(int port) throws IOException {
        JajananServer server = new JajananServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * From now on answers the path with the HTTP status and a refusal (code 1): a status of 200
     * stands for a server that refuses the call, any other for one that fails.
     */
    public void fail(String path, int status) {
        failing.put(path, status);
    }

    public static void main(String[] args) throws IOException {
        JajananServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.baseUrl());
    }

    /** One request: its path, query, form or JSON body, and the user its token belongs to. */
    private class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;
        final JsonObject user;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String userCode = tokens.get(exchange.getRequestHeaders().getFirst("User-Token"));
            user = userCode == null ? null : find("users", "user_code", userCode);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }

        String get(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Request request = new Request(exchange);
            if (failing.containsKey(request.path)) {
                status = failing.get(request.path);
                body = new Gson().toJson(reply(1, "Permintaan ditolak", null)).getBytes(StandardCharsets.UTF_8);
            } else if (request.path.startsWith("images/")) {
                body = readAll(JajananServer.class.getResourceAsStream("/placeholder.png"));
                type = "image/png";
            } else {
                body = new Gson().toJson(route(request)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = new Gson().toJson(reply(1, "Permintaan tidak dapat diproses: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(Request r) {
        switch (r.path) {
            case "user/register":
                return register(r);
            case "user/exists":
                return find("users", "email", r.get("email")) != null
                        ? reply(0, "Email sudah terdaftar", null) : reply(1, "Email belum terdaftar", null);
            case "user/login":
                JsonObject user = find("users", "email", r.get("email"));
                if (user == null || !user.has("password") || !str(user, "password").equals(r.get("password"))) {
                    return reply(1, "Email atau password salah", null);
                }
                return reply(0, "Login berhasil", session(user));
            case "user/login_sso":
                return loginSso(r);
            case "user/profile/email":
                return changeEmail(r);
            case "user/profile/password":
                return changePassword(r);
            case "banner":
                JsonArray banners = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.addProperty("link_banner", image(str(banner, "banner_file")));
                    banners.add(banner);
                }
                return reply(0, "", banners);
            case "search":
                return search(r);
            case "search/tenant":
                return reply(0, "", withImages(filter("tenants", "foodcourt_code", r.get("foodcourt_code")), "tenant_img"));
            case "search/tenant/menu":
                JsonObject tenant = find("tenants", "tenan_code", r.get("tenan_code"));
                if (tenant == null || !str(tenant, "foodcourt_code").equals(r.get("foodcourt_code"))) {
                    return reply(1, "Tenant tidak ditemukan", null);
                }
                return reply(0, "", withImages(filter("menu", "tenan_code", r.get("tenan_code")), "produk_img"));
            case "master/category":
                return reply(0, "", filter("categories", "foodcourt_code", r.get("foodcourt_code")));
            case "order/calculate_price":
                if (r.json == null) {
                    return reply(1, "Data pesanan harus dikirim sebagai JSON", null);
                }
                JsonObject foodcourt = find("foodcourts", "foodcourt_code", str(r.json, "foodcourt_code"));
                if (foodcourt == null) {
                    return reply(1, "Foodcourt tidak ditemukan", null);
                }
                List<int[]> items = new ArrayList<>();
                for (JsonElement e : r.json.getAsJsonArray("array_pesanan")) {
                    JsonObject item = e.getAsJsonObject();
                    items.add(new int[]{num(item, "produk_jumlah"), num(item, "produkHargaFinal")});
                }
                return reply(0, "", price(foodcourt, items));
            case "order/confirm":
                return confirm(r);
            case "order/history":
                return history(r);
            case "order/detail":
                return detail(r);
            case "order/remaining":
            case "order/cancel":
                return updateLine(r);
            default:
                return reply(1, "Tidak ada endpoint " + r.path, null);
        }
    }

    private JsonObject register(Request r) {
        for (String field : new String[]{"name", "phone", "email", "password"}) {
            if (r.get(field).isEmpty()) {
                return reply(1, "Data " + field + " harus diisi", null);
            }
        }
        if (find("users", "email", r.get("email")) != null) {
            return reply(1, "Email sudah terdaftar", null);
        }
        JsonObject user = newUser(r.get("email"), r.get("name"));
        user.addProperty("phone", r.get("phone"));
        user.addProperty("password", r.get("password"));
        return reply(0, "Registrasi berhasil", null);
    }

    /** Finds the account of the email, or opens one with what the other app handed over. */
    private JsonObject loginSso(Request r) {
        if (r.get("email").isEmpty()) {
            return reply(1, "Email harus diisi", null);
        }
        JsonObject user = find("users", "email", r.get("email"));
        if (user == null) {
            user = newUser(r.get("email"), r.get("name"));
            user.addProperty("gender", r.get("gender"));
            user.addProperty("dob", r.get("dob"));
            user.addProperty("photo", r.get("photo_url"));
        }
        return reply(0, "Login berhasil", session(user));
    }

    private JsonObject newUser(String email, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("user_code", String.format(Locale.US, "US-%02d", data.getAsJsonArray("users").size() + 1));
        user.addProperty("email", email);
        user.addProperty("name", name);
        for (String field : new String[]{"gender", "dob", "address", "phone", "photo"}) {
            user.addProperty(field, "");
        }
        data.getAsJsonArray("users").add(user);
        return user;
    }

    /** The account as DataLoginModel reads it, with a fresh token. */
    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "user_code"));
        JsonObject login = user.deepCopy();
        login.remove("password");
        login.addProperty("token", token);
        return login;
    }

    private JsonObject changeEmail(Request r) {
        if (r.user == null) {
            return badToken();
        }
        if (!str(r.user, "password").equals(r.get("password"))) {
            return reply(1, "Password salah", null);
        }
        JsonObject owner = find("users", "email", r.get("email"));
        if (owner != null && owner != r.user) {
            return reply(1, "Email sudah terdaftar", null);
        }
        r.user.addProperty("email", r.get("email"));
        return reply(0, "Email berhasil diubah", null);
    }

    private JsonObject changePassword(Request r) {
        if (r.user == null) {
            return badToken();
        }
        if (!str(r.user, "password").equals(r.get("old_password"))) {
            return reply(1, "Password lama salah", null);
        }
        r.user.addProperty("password", r.get("new_password"));
        return reply(0, "Password berhasil diubah", null);
    }

    /**
     * The food courts nearest to lat_lang first, each with its distance as jarak, paged by limit
     * and offset. Without a readable lat_lang they keep their order and jarak is "".
     */
    private JsonObject search(Request r) {
        double[] from = latLng(r.get("lat_lang"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("foodcourts")) {
            JsonObject foodcourt = e.getAsJsonObject().deepCopy();
            double[] at = latLng(str(foodcourt, "lat_lang"));
            foodcourt.addProperty("distance", from == null ? 0 : distanceKm(from, at));
            foodcourt.addProperty("jarak", from == null ? "" : String.format(Locale.US, "%.1f km", distanceKm(from, at)));
            foodcourt.addProperty("foodcourt_img", image(str(foodcourt, "foodcourt_img")));
            found.add(foodcourt);
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return reply(0, "", page(found, r));
    }

    /** The rows from offset on, at most limit of them. */
    private static JsonArray page(List<JsonObject> rows, Request r) {
        int offset = r.get("offset").isEmpty() ? 0 : Integer.parseInt(r.get("offset"));
        int limit = r.get("limit").isEmpty() ? rows.size() : Integer.parseInt(r.get("limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance on the Earth's mean radius. */
    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * Subtotal over {quantity, final price} pairs, the food court's surcharge on it, its tax on
     * subtotal plus surcharge, and the total; each part rounded down to whole rupiah.
     */
    private static JsonObject price(JsonObject foodcourt, List<int[]> items) {
        int subtotal = 0;
        for (int[] item : items) {
            subtotal += item[0] * item[1];
        }
        int surchargePercent = foodcourt.get("surcharge_percent").getAsInt();
        int pajakPercent = foodcourt.get("pajak_percent").getAsInt();
        int surcharge = subtotal * surchargePercent / 100;
        int pajak = (subtotal + surcharge) * pajakPercent / 100;
        JsonObject result = new JsonObject();
        result.addProperty("foodcourt_code", str(foodcourt, "foodcourt_code"));
        result.addProperty("transaksi_subtotal", subtotal);
        result.addProperty("transaksi_surcharge_percent", surchargePercent);
        result.addProperty("transaksi_surcharge", surcharge);
        result.addProperty("transaksi_pajak_percent", pajakPercent);
        result.addProperty("transaksi_pajak", pajak);
        result.addProperty("transaksi_total", subtotal + surcharge + pajak);
        return result;
    }

    /** Stores the order for the user, in process, with its lines pending. */
    private JsonObject confirm(Request r) {
        if (r.user == null) {
            return badToken();
        }
        if (r.json == null) {
            return reply(1, "Data pesanan harus dikirim sebagai JSON", null);
        }
        JsonObject foodcourt = find("foodcourts", "foodcourt_code", str(r.json, "foodcourt_code"));
        JsonArray items = r.json.getAsJsonArray("array_pesanan");
        if (foodcourt == null || items == null || items.size() == 0) {
            return reply(1, "Pesanan kosong", null);
        }
        if (find("orders", "transaksi_kode", str(r.json, "transaksi_kode")) != null) {
            return reply(1, "Pesanan ini sudah dikirim", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("transaksi_kode", str(r.json, "transaksi_kode"));
        order.addProperty("user_code", str(r.user, "user_code"));
        order.addProperty("foodcourt_code", str(foodcourt, "foodcourt_code"));
        order.addProperty("meja_kode", str(r.json, "meja_code"));
        order.addProperty("status", "0");
        order.addProperty("transaksi_status", "0");
        order.addProperty("transaksi_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String field : new String[]{"transaksi_detail_code", "produk_code", "produk_name", "produk_jumlah",
                    "diskon_code", "diskon_simbol", "diskon_harga", "produk_harga", "kategori_code", "kategori_name",
                    "satuan_code", "satuan_name", "note", "tenan_code", "tenan_name"}) {
                line.addProperty(field, str(item, field));
            }
            line.addProperty("harga_final", str(item, "produkHargaFinal"));
            line.addProperty("status_antar", "0");
            line.addProperty("status_bayar", "0");
            line.addProperty("status_remind", "0");
            lines.add(line);
        }
        order.add("transaksi_detail", lines);
        data.getAsJsonArray("orders").add(order);
        return reply(0, "Pesanan berhasil dikirim", null);
    }

    /** The order's header with its totals, priced over the lines that are not cancelled. */
    private JsonObject header(JsonObject order) {
        JsonObject foodcourt = find("foodcourts", "foodcourt_code", str(order, "foodcourt_code"));
        List<int[]> items = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("transaksi_detail")) {
            JsonObject line = e.getAsJsonObject();
            if (!str(line, "status_antar").equals("3")) {
                items.add(new int[]{num(line, "produk_jumlah"), num(line, "harga_final")});
            }
        }
        JsonObject prices = price(foodcourt, items);
        JsonObject header = new JsonObject();
        for (String field : new String[]{"transaksi_kode", "meja_kode", "status", "transaksi_status", "transaksi_datetime", "foodcourt_code"}) {
            header.addProperty(field, str(order, field));
        }
        header.addProperty("foodcourt_name", str(foodcourt, "foodcourt_name"));
        for (String field : new String[]{"transaksi_subtotal", "transaksi_pajak", "transaksi_total", "transaksi_surcharge", "transaksi_surcharge_percent"}) {
            header.addProperty(field, prices.get(field).getAsString());
        }
        return header;
    }

    private JsonObject history(Request r) {
        if (r.user == null) {
            return badToken();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "user_code").equals(str(r.user, "user_code")) && str(order, "status").equals(r.get("status"))) {
                found.add(header(order));
            }
        }
        found.sort((a, b) -> str(b, "transaksi_datetime").compareTo(str(a, "transaksi_datetime")));
        JsonArray page = page(found, r);
        return page.size() == 0 ? reply(NOT_FOUND, "Belum ada pesanan", null) : reply(0, "", page);
    }

    private JsonObject userOrder(Request r) {
        JsonObject order = find("orders", "transaksi_kode", r.get("transaksi_kode"));
        return order != null && str(order, "user_code").equals(str(r.user, "user_code")) ? order : null;
    }

    private JsonObject detail(Request r) {
        if (r.user == null) {
            return badToken();
        }
        JsonObject order = userOrder(r);
        if (order == null) {
            return reply(NOT_FOUND, "Pesanan tidak ditemukan", null);
        }
        JsonObject detail = header(order);
        detail.add("transaksi_detail", order.getAsJsonArray("transaksi_detail").deepCopy());
        return reply(0, "", detail);
    }

    /**
     * Reminds a line of an order in process, or cancels it with its reason; an order whose lines
     * are all cancelled is finished as cancelled (status "1", transaksi_status "3").
     */
    private JsonObject updateLine(Request r) {
        if (r.user == null) {
            return badToken();
        }
        JsonObject order = userOrder(r);
        JsonObject line = null;
        if (order != null && str(order, "status").equals("0")) {
            for (JsonElement e : order.getAsJsonArray("transaksi_detail")) {
                if (str(e.getAsJsonObject(), "transaksi_detail_code").equals(r.get("transaksi_detail_code"))) {
                    line = e.getAsJsonObject();
                }
            }
        }
        if (line == null) {
            return reply(NOT_FOUND, "Pesanan tidak ditemukan atau sudah selesai", null);
        }
        if (r.path.equals("order/remaining")) {
            line.addProperty("status_remind", r.get("status_remind"));
            return reply(0, "Tenant sudah diingatkan", null);
        }
        line.addProperty("status_antar", r.get("status_antar"));
        line.addProperty("alasan_cancel", r.get("alasan_cancel"));
        boolean allCancelled = true;
        for (JsonElement e : order.getAsJsonArray("transaksi_detail")) {
            allCancelled &= str(e.getAsJsonObject(), "status_antar").equals("3");
        }
        if (allCancelled) {
            order.addProperty("status", "1");
            order.addProperty("transaksi_status", "3");
        }
        return reply(0, "Pesanan dibatalkan", null);
    }

    private static JsonObject reply(int code, String msg, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject badToken() {
        return reply(BAD_TOKEN, "Sesi Anda berakhir, silahkan login kembali", null);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray filter(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        return rows;
    }

    private JsonArray withImages(JsonArray rows, String field) {
        for (JsonElement e : rows) {
            e.getAsJsonObject().addProperty(field, image(str(e.getAsJsonObject(), field)));
        }
        return rows;
    }

    private String image(String file) {
        return baseUrl() + "images/" + file;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        String value = str(object, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
