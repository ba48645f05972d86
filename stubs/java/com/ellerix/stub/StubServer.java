/*
 * Stand-in for the app's own backend (com.ellerix.assistant): one small in-memory server that answers
 * what the app calls - account API (.../app/v2/..., see Accounts), product/banner API
 * (.../internal/v2/...), payment create/confirm (/api/v2/payment/...), version info (/v2/verinfo),
 * support upload/feedback (/SupportCenterApi/...), source info (/app/v2/get_info) and product
 * downloads (HEAD, then GET with Range). Plain JDK (com.sun.net.httpserver) plus fastjson. It routes
 * by path only, so the app may send any host here. Catalogue data comes from stubs/data/catalog.json.
 * Every JSON reply is {"code": int, "data": ..., "msg": string} with HTTP status 200.
 */
package com.ellerix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject catalog;
    private final Accounts accounts;
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // uploads and generated images

    private StubServer(int port) throws IOException {
        catalog = loadCatalog();
        accounts = new Accounts(catalog);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ellerix-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String origin() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.origin());
        new CountDownLatch(1).await();
    }

    // ---- test accessors: copies of the server's state ----

    /** The member as /app/v2/info answers it, or null when no account has this email. */
    public JSONObject member(String email) { return accounts.member(email); }

    /** The last verification code "mailed" to this address, or null. */
    public String lastCode(String address) { return accounts.lastCode(address); }

    /** An order as /app/v2/order lists it, plus "confirms" (number of confirm calls), or null. */
    public JSONObject order(String orderNo) { return accounts.order(orderNo); }

    /** The account's permissions as /app/v2/permissions (status 0) answers them, or null. */
    public JSONArray permissions(String email) { return accounts.permissions(email); }

    /**
     * A test's own call: gives this account the catalogue's permission set (a paying member). A new
     * account has no permissions and no purchased products; no request, setting or start option grants them.
     */
    public boolean grant(String email) { return accounts.grant(email); }

    /** Every feedback question posted, oldest first. */
    public List<JSONObject> feedback() {
        synchronized (feedback) { return new ArrayList<>(feedback); }
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.read(ex);
            String p = r.path;
            if (p.endsWith(".apk") || p.startsWith("/download/")) {
                download(ex, p.substring(p.lastIndexOf('/') + 1));
            } else if (p.matches("(?i).*\\.(png|jpe?g|webp|gif)$") || p.startsWith("/uploads/")) {
                byte[] b = p.startsWith("/uploads/") ? files.get(p) : files.computeIfAbsent(p, StubServer::image);
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, p.startsWith("/uploads/") ? "application/octet-stream" : "image/png", b);
            } else {
                Map<String, Object> reply = route(r);
                if (reply == null) sendJson(ex, 404, reply(404, null, "No such endpoint: " + p));
                else sendJson(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 200, reply(500, null, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> route(Req r) {
        switch (r.path) {
            case "/internal/v2/get_app_banner_list": return reply(0, catalog.get("banners"), "success");
            case "/internal/v2/get_app_product_list":
                return reply(0, page(catalog.getJSONArray("products"), r.i("page", 1), r.i("limit", 10)), "success");
            case "/internal/v2/get_app_product_info": return productInfo(r.s("pid"));
            case "/v2/verinfo": return reply(1, catalog.get("version"), "success");
            case "/getInternalPurchase": return reply(200, catalog.get("internal_purchase"), "success");
            case "/app/v2/get_info": return sourceInfo(r);
            case "/api/v2/payment/create": return accounts.createOrder(r);
            case "/api/v2/payment/confirm": return accounts.confirmOrder(r);
            case "/SupportCenterApi/uploadFile": return upload(r);
            case "/SupportCenterApi/addQuestion": return addQuestion(r);
            default:
                return r.path.startsWith("/app/v2/") ? accounts.handle(r.path.substring(8), r) : null;
        }
    }

    private Map<String, Object> productInfo(String pid) {
        JSONObject prod = null;
        for (Object o : catalog.getJSONArray("products"))
            if (((JSONObject) o).getString("pid").equals(pid)) prod = (JSONObject) o;
        if (prod == null) return reply(404, null, "No such product: " + pid);
        JSONObject info = new JSONObject(true);
        info.put("show_product_name", prod.getString("show_product_name"));
        info.put("product_logo", prod.getString("product_box_img"));
        info.put("product_introduction", prod.getString("product_introduction"));
        info.put("product_info", prod.getString("product_introduction"));
        info.put("product_images_url", new JSONArray(List.of(prod.getString("product_box_img"))));
        info.put("product_video_url", null);
        info.put("download_url", "https://download.vendor.example/download/" + pid + ".apk");
        info.put("download_middle_url", "https://www.vendor.example/product/" + pid);
        info.put("home", "https://www.vendor.example/product/" + pid);
        info.put("is_spu_product", 0);
        JSONObject extra = catalog.getJSONObject("product_info").getJSONObject(pid);
        if (extra != null) info.putAll(extra);
        return reply(0, info, "success");
    }

    private Map<String, Object> sourceInfo(Req r) {
        JSONObject info = new JSONObject(true);
        info.put("id", "1");
        info.put("add_time", now());
        info.put("pid", r.s("pid", ""));
        info.put("pixel_ratio", r.s("pixel_ratio", ""));
        info.put("screen_resolution", r.s("screen_resolution", ""));
        info.put("timezone_offset", r.s("timezone_offset", ""));
        JSONObject src = catalog.getJSONObject("source_info");
        for (String k : List.of("channel_code", "ip", "lang", "p_source", "product_key", "source_site", "url"))
            info.put(k, src.getString(k) == null ? "" : src.getString(k));
        Map<String, Object> reply = reply(200, Map.of("info", info), "success");
        reply.put("time", (int) (System.currentTimeMillis() / 1000));
        return reply;
    }

    private Map<String, Object> upload(Req r) {
        if (r.files.isEmpty()) return reply(0, null, "No file uploaded");
        Req.Part f = r.files.get(0);
        String key = "/uploads/" + (files.size() + 1) + "/" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, f.content);
        return reply(1, Map.of("location", origin() + key), "success");
    }

    private Map<String, Object> addQuestion(Req r) {
        if (r.s("customer_email", "").isBlank() || r.s("content", "").isBlank())
            return reply(0, null, "customer_email and content are required");
        JSONObject q = new JSONObject(true);
        synchronized (feedback) {
            q.put("id", String.valueOf(feedback.size() + 1));
            for (String k : List.of("pid", "customer_email", "title", "content", "files", "product_name",
                    "question_type_name", "operating_system_name"))
                q.put(k, r.s(k));
            q.put("created_at", now());
            feedback.add(q);
        }
        System.out.println("FEEDBACK #" + q.get("id") + " from " + q.get("customer_email") + ": " + q.get("title"));
        return reply(1, q.getString("id"), "success");
    }

    /** Product download: a generated file; HEAD gives its length, GET honours "Range: bytes=from-[to]". */
    private void download(HttpExchange ex, String name) throws IOException {
        int size = catalog.getIntValue("download_size") > 0 ? catalog.getIntValue("download_size") : 262144;
        byte[] all = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) all[i] = (byte) (seed + i * 31 + (i >> 8));
        System.arraycopy(new byte[] {'P', 'K', 3, 4}, 0, all, 0, 4);
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        h.set("Content-Type", "application/vnd.android.package-archive");
        int from = 0, to = size - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().startsWith("bytes=")) {
            String[] se = range.trim().substring(6).split("-", 2);
            try {
                if (se[0].isBlank()) from = Math.max(0, size - Integer.parseInt(se[1].trim()));
                else from = Integer.parseInt(se[0].trim());
                if (!se[0].isBlank() && se.length > 1 && !se[1].isBlank()) to = Math.min(size - 1, Integer.parseInt(se[1].trim()));
            } catch (NumberFormatException e) {
                from = size;
            }
            if (from >= size || from > to) {
                h.set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        byte[] part = Arrays.copyOfRange(all, from, to + 1);
        if (ex.getRequestMethod().equals("HEAD")) {
            h.set("Content-Length", String.valueOf(part.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, part.length);
            ex.getResponseBody().write(part);
        }
    }

    private static byte[] image(String path) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers shared with Accounts ----

    static Map<String, Object> reply(int code, Object data, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        m.put("msg", msg);
        return m;
    }

    /** One page (1-based) in the app's Page shape: data, current_page, last_page, total. */
    static JSONObject page(List<?> all, int page, int size) {
        size = size > 0 ? size : 10;
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * size);
        JSONObject p = new JSONObject(true);
        p.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        p.put("current_page", page);
        p.put("last_page", Math.max(1, (all.size() + size - 1) / size));
        p.put("total", all.size());
        return p;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
        String json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        send(ex, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
    }

    /** stubs/data/catalog.json, found from -Dellerix.stub.catalog, or upwards from the working dir or class location. */
    private static JSONObject loadCatalog() {
        List<Path> tried = new ArrayList<>();
        String prop = System.getProperty("ellerix.stub.catalog");
        List<Path> starts = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no class location: the working directory must do
        }
        if (prop != null) tried.add(Paths.get(prop));
        for (Path d : starts)
            for (; d != null; d = d.getParent()) tried.add(d.resolve("stubs/data/catalog.json"));
        for (Path f : tried) {
            if (Files.isRegularFile(f)) {
                try {
                    return JSON.parseObject(Files.readString(f), Feature.OrderedField);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("catalog.json not found; tried " + tried);
    }

    /** A request: path, and query + form/JSON/multipart text fields in one map (body wins); multipart files. */
    static final class Req {
        static final class Part {
            final String filename;
            final byte[] content;
            Part(String filename, byte[] content) { this.filename = filename; this.content = content; }
        }

        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        String s(String name) { return p.get(name); }

        String s(String name, String def) { return p.getOrDefault(name, def); }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            String path = ex.getRequestURI().getPath();
            r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct;
            if (ct.toLowerCase().startsWith("multipart/") && ct.contains("boundary=")) {
                String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
                r.multipart(body, b);
            } else if (ct.contains("json") && body.length > 0 && body[0] == '{') {
                JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> r.p.put(k, v == null ? null : String.valueOf(v)));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), r.p);
            }
            return r;
        }

        private static void form(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(b, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
                if (next < 0) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), filename = attr(head, "filename");
                if (filename != null) files.add(new Part(filename, content));
                else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
                at = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
