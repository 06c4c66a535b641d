// Stand-in for the app's backend (the server behind ServerRequestParams.buildActionUrl(N), the
// chapter/cover/resource URLs its answers hand back, and the push, monitor and analytics
// collectors). JDK only (com.sun.net.httpserver). Every answer is computed from State.
// Answers: the JSON envelope BaseData {"StatusCode","ActionId","Description","St","ResponseObject":[payload]}
// for actions read through JsonBaseDataResolver; a flat JSON object ({"resultState":10000,"errMsg":"",...})
// for those read through ByteResolver (the response classes' parseData reads the fields by name);
// the bare payload for those read through JsonResolver.
//   java -cp build/classes standin.Server <port, 0 for a free one> <dataFile>; prints the port.
package standin;

import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

public final class Server {
    static State st;
    static String base;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        st = new State(Paths.get(args[1]));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println(http.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + (p.isEmpty() ? "" : " " + p));
            if (path.equals("/standin/stop")) {                 // the start command's server:stop step: the stand-in stops
                send(ex, 200, Json.write(Json.obj("stopped", true)));
                new Thread(() -> System.exit(0)).start(); return;
            }
            if (path.startsWith("/cover/")) { png(ex, path); return; }
            if (path.equals("/frame.png")) { frame(ex); return; }
            if (path.startsWith("/chapter/")) { chapterText(ex, path); return; }
            if (path.startsWith("/collect") || path.contains("/api/collection") || path.contains("/api/projectevent")) {
                synchronized (st) { st.events.add(path + " " + p.size() + " fields"); }
                // The monitor/ad-status readers take {"status":1,"msg","data":"<json text>"}: the function-control request
                // (adStatus) gets the data set's rules (availMem in MB, adLoadStatus 1 = ads load), the monitor's
                // (downByDeviceId) its switches (funStatus 1 = the monitor of that type runs).
                Object rules = path.endsWith("/adStatus") ? st.data.get("functionRules")
                        : path.endsWith("/downByDeviceId") ? st.data.get("monitorSwitches") : null;
                send(ex, 200, Json.write(Json.obj("status", 1, "code", 0, "msg", "ok", "data", rules == null ? "[]" : Json.write(rules), "received", st.events.size()))); return;
            }
            Object answer;
            synchronized (st) {
                answer = p.containsKey("actionid") ? Actions.answer((int) State.num(p.get("actionid")), p) : Actions.path(path, p);
            }
            if (answer == null) { send(ex, 404, Json.write(Json.obj("StatusCode", 10002, "Description", "Not found: " + path, "ResponseObject", new ArrayList<>()))); return; }
            send(ex, 200, Json.write(answer));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, Json.write(Json.obj("StatusCode", 10002, "Description", String.valueOf(t), "ResponseObject", new ArrayList<>())));
        }
    }

    /** Query params, then form or JSON body params (body wins). Keys as sent. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (text.startsWith("{")) {
                try {
                    Object o = Json.parse(text);
                    if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                        Object v = e.getValue();
                        p.put(String.valueOf(e.getKey()), v instanceof String ? (String) v : Json.write(v));
                    }
                } catch (RuntimeException ignore) { p.put("body", text); }
            } else if (ct.contains("multipart")) {
                p.put("body", "(multipart " + body.length + " bytes)");
            } else if (text.contains("=")) {
                parseForm(text, p);
            } else {
                p.put("body", text);
            }
        }
        return p;
    }

    static void parseForm(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try { p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)); }
            catch (IllegalArgumentException e) { p.put(k, v); }
        }
    }

    /** /chapter/<bookId>/<chapterId>: the text of a free or bought chapter; 403 with resultState 10012 otherwise. */
    static void chapterText(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        long bookId = parts.length > 2 ? State.num(parts[2]) : 0;
        long chapterId = parts.length > 3 ? State.num(parts[3].replace(".txt", "")) : 0;
        synchronized (st) {
            Map<String, Object> b = st.book(bookId);
            Map<String, Object> c = b == null ? null : st.chapter(b, chapterId);
            if (c == null) { send(ex, 404, Json.write(Json.obj("resultState", 10002, "errMsg", "Chapter not found"))); return; }
            if (!st.isOpen(bookId, c)) {
                send(ex, 403, Json.write(Json.obj("resultState", 10012, "errMsg", "This chapter has not been bought"))); return;
            }
            Actions.read(bookId, chapterId);
            // the text only: the reader draws the chapter's name (from 1007) as its heading
            byte[] text = (c.get("text") + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, text.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(text); }
        }
    }

    /** /cover/<id>.png: a small plain placeholder cover, coloured by id. */
    static void png(HttpExchange ex, String path) throws IOException {
        long id = State.num(path.substring(7).replace(".png", ""));
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.of(id);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, (y > 60 ? 0x303030 : rgb));
        sendPng(ex, img);
    }

    /** /frame.png: a VIP's head frame (UserInfoData.headFrameUrl): a gold ring round the avatar, clear inside. */
    static void frame(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(70, 70, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 70; y++) for (int x = 0; x < 70; x++) {
            double r = Math.hypot(x - 34.5, y - 34.5);
            if (r > 23 && r < 35) img.setRGB(x, y, 0xffd4a017);
        }
        sendPng(ex, img);
    }

    static void sendPng(HttpExchange ex, BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream o = ex.getResponseBody()) { out.writeTo(o); }
    }

    static final class Color {
        static int of(long id) { int[] c = {0x4e79a7, 0xf28e2b, 0x59a14f, 0xe15759, 0x76b7b2}; return c[(int) (Math.abs(id) % c.length)]; }
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        log("  -> " + code + " " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
    }

    static void log(String s) { System.err.println(s); }
}
