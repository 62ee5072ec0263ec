/*
 * Stand-in for the app's restaurant backend (every API host the app names, one origin).
 * Written from the app's calls; state lives in memory, seeded from stubs/server/data/<area>.json.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Entry point. To add an area: a class implementing {@link Area} whose load() reads its seed
 * (data/<lower-case class name>.json, {} when absent) into static state and whose routes() puts
 * path -> handler (path without leading or doubled slashes and without ";jsessionid="), plus one
 * line in {@link #AREAS}. Handlers run one at a time; they read {@link Req#p}, call
 * {@link Req#phone()} when the call needs a session, return {@link #ok()} plus payload via
 * {@link #put}, and throw {@link Fail} for an error envelope.
 */
public class StubServer {

    /** One line per area; each reads data/<lower-case class name>.json on reset. */
    static final Area[] AREAS = {
            new Login(),
            new Home(),
            new Restaurants(),
            new Menus(),
            new Orders(),
            new OrderCoupons(),
            new Collections(),
            new Me(),
            new Discover(),
            new Members(),
            new Coupons(),
            new Invoices(),
            new Older(),
            new MyOrders(),
            new Pay(),
            new Desks(),
    };

    /** An area of the backend: its seed data and its paths. */
    public interface Area {
        void load(JsonObject seed);

        void routes(Map<String, Handler> table);
    }

    /** Answers one call; the returned object is the reply (envelope included). */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Folder of the keystore and the data files; run from the project root. */
    static final File HOME = new File(System.getProperty("stubserver.home", "stubs/server"));
    static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Files served as they are on a GET of their path (an uploaded avatar, the update's APK); emptied on reset. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    private static HttpServer http;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        if (ROUTES.isEmpty()) {
            reset();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "stubserver".toCharArray();
        try (FileInputStream in = new FileInputStream(new File(HOME, "stubserver.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ServerSocket plain = new ServerSocket(80, 50, lo), tls = ssl.getServerSocketFactory().createServerSocket(443, 50, lo);
        HttpServer h = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        h.createContext("/", StubServer::serve);
        h.setExecutor(POOL);
        h.start();
        relay(plain, h.getAddress());
        relay(tls, h.getAddress());
        http = h;
        System.out.println("stub server: http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    /** Work on a server thread; its failure (a closed connection) ends it. */
    private interface Job {
        void run() throws Exception;
    }

    private static void spawn(Job job) {
        POOL.execute(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Ports 80 and 443 (TLS ends here) in front of the JDK server, which reads a target such as "//name.action" as
     * a host with no path and answers 404 before any handler: each request goes on with its leading slashes made one.
     */
    private static void relay(ServerSocket front, InetSocketAddress to) {
        spawn(() -> {
            while (true) {
                Socket client = front.accept();
                OPEN.add(client);
                spawn(() -> {
                    try (Socket c = client; Socket server = new Socket(to.getAddress(), to.getPort())) {
                        spawn(() -> copy(server.getInputStream(), c.getOutputStream(), Long.MAX_VALUE));
                        InputStream in = new BufferedInputStream(c.getInputStream());
                        OutputStream out = server.getOutputStream();
                        for (String line; !(line = line(in)).isEmpty(); ) {
                            StringBuilder head = new StringBuilder(line.replaceFirst(" /+", " /")).append("\r\n");
                            long length = 0;
                            for (String h; !(h = line(in)).isEmpty(); head.append(h).append("\r\n")) {
                                String name = h.toLowerCase();
                                length = name.startsWith("content-length:") ? Long.parseLong(h.substring(15).trim())
                                        : name.startsWith("transfer-encoding:") ? Long.MAX_VALUE : length;
                            }
                            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                            copy(in, out, length);
                        }
                    } finally {
                        OPEN.remove(client);
                    }
                });
            }
        });
    }

    /** One header line without its line break; "" at a blank line or the end. */
    private static String line(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out, long length) throws Exception {
        byte[] buf = new byte[8192];
        for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    /** The connections the relays hold open; a reset closes them, as a restarted server would. */
    private static final Set<Socket> OPEN = ConcurrentHashMap.newKeySet();

    /** Drops all state and reloads the seed data. */
    public static synchronized void reset() throws Exception {
        for (Socket s : OPEN) {
            s.close();
        }
        Map<String, Handler> table = new HashMap<>();
        FILES.clear();
        for (Area area : AREAS) {
            File f = new File(HOME, "data/" + area.getClass().getSimpleName().toLowerCase() + ".json");
            JsonObject seed = new JsonObject();
            if (f.exists()) {
                try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                    seed = new JsonParser().parse(r).getAsJsonObject();
                }
            }
            area.load(seed);
            area.routes(table);
        }
        ROUTES.clear();
        ROUTES.putAll(table);
    }

    public static void main(String[] args) throws Exception {
        start();
        new CountDownLatch(1).await();
    }

    /** The reply envelope for success. */
    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "00");
        o.addProperty("returnMsg", msg);
        return o;
    }

    public static JsonObject ok() {
        return ok("成功");
    }

    /** Adds key/value pairs to an object (values through Gson). */
    public static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** A plain HTML page (a handler's reply served as text/html): the title, then one paragraph a line. */
    public static JsonObject page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            html.append(line.isEmpty() ? "" : "<p>" + escape(line) + "</p>");
        }
        return obj("html", html.append("</body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static void serve(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            JsonObject out = null;
            synchronized (StubServer.class) {
                Handler handler = ROUTES.get(req.path);
                try {
                    out = handler == null ? null : handler.handle(req);
                } catch (Fail f) {
                    out = obj("returnCode", f.code, "returnMsg", f.getMessage(), "returnMessage", f.getMessage());
                }
            }
            if (out != null && out.has("html")) {
                send(ex, 200, "text/html; charset=utf-8", out.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (out != null) {
                System.out.println(ex.getRequestMethod() + " " + req.path + " -> " + out.get("returnCode").getAsString());
                if (req.newSession != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.newSession + "; Path=/");
                }
                send(ex, 200, "application/json; charset=gbk", ascii(GSON.toJson(out)).getBytes(StandardCharsets.US_ASCII));
            } else if (FILES.containsKey(req.path)) {
                String type = URLConnection.guessContentTypeFromName(req.path);
                send(ex, 200, type == null ? "application/octet-stream" : type, FILES.get(req.path));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                String name = req.path.substring(req.path.lastIndexOf('/') + 1);
                if (name.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)")) {
                    send(ex, 200, "image/png", png(req.path));
                } else {
                    String title = req.params.containsKey("title") ? req.p("title") : name.replace(".action", "");
                    send(ex, 200, "text/html; charset=utf-8", page(title).get("html").getAsString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                System.out.println("stub server: no handler for " + req.path);
                out = obj("returnCode", "99", "returnMsg", "no such path: " + req.path);
                send(ex, 404, "application/json; charset=gbk", ascii(GSON.toJson(out)).getBytes(StandardCharsets.US_ASCII));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Escapes every non-ASCII character as \\uXXXX (they only occur inside JSON strings). */
    static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /** Placeholder art: a small solid PNG whose colour follows the path. */
    static byte[] png(String path) throws Exception {
        int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
