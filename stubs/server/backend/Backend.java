// Part of the backend stand-in: the HTTP server on 127.0.0.1 that serves every request by its path, whatever the host.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {

    /** Answers one request: a Reply, a Raw, or any other object as the data of a 200 reply; or throws (Fail for a non-200 envelope). */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Every route set of the stand-in, one line each. */
    private static Routes[] routeSets() {
        return new Routes[]{
                new LoginRoutes(),
                new MeRoutes(),
                new ProjectRoutes(),
                new OssRoutes(),
                new CustomerRoutes(),
                new DealRoutes(),
                new FollowRoutes(),
                new HomeRoutes(),
                new PcLoginRoutes(),
        };
    }

    public final Store store;
    public final Sms sms = new Sms();
    /** Prints one line per request to stdout when set (or with -Dbackend.log=true). */
    public volatile boolean log = Boolean.getBoolean("backend.log");

    /** The paths the app asked for over plain http (through the rewrite or the JVM's http proxy). */
    public final List<String> cleartext = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the stand-in with a fresh copy of the seed on that port of 127.0.0.1 (0 = a free port). */
    public static Backend start(int port) throws IOException {
        return start(port, new Store());
    }

    public static Backend start(int port, Store store) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend b = new Backend(server, store);
        for (Routes r : routeSets()) r.register(b);
        server.createContext("/", b::serve);
        server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the exact path. */
    public void route(String path, Handler h) {
        exact.put(path, h);
    }

    /** Serves every path starting with the prefix (the longest matching prefix wins; exact routes first). */
    public void prefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    public List<Sms.Message> outbox() {
        return sms.outbox();
    }

    public String lastCode(String phone) {
        return sms.lastCode(phone);
    }

    private Handler find(String path) {
        Handler h = exact.get(path);
        String best = null;
        if (h == null) {
            for (String p : prefixes.keySet()) if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            if (best != null) h = prefixes.get(best);
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if ("http".equals(ex.getRequestHeaders().getFirst("X-Forwarded-Proto")) || "http".equals(ex.getRequestURI().getScheme())) cleartext.add(path);
            Handler h = find(path);
            Raw out;
            if (h == null) {
                out = Raw.text(404, "no route for " + path);
                System.err.println("[backend] no route: " + ex.getRequestMethod() + " " + path);
            } else {
                out = answer(h, new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body));
            }
            if (log) System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + out.status + out.note);
            out.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", out.contentType);
            boolean empty = out.bytes.length == 0 || ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(out.status, empty ? -1 : out.bytes.length);
            if (!empty) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out.bytes);
                }
            }
        }
    }

    private Raw answer(Handler h, Request r) {
        Object result;
        try {
            synchronized (store) {
                result = h.handle(r);
            }
        } catch (Fail f) {
            result = new Reply(f.code, f.getMessage(), "");
        } catch (Exception | Error e) {
            System.err.println("[backend] " + r.method + " " + r.path + " failed:");
            e.printStackTrace();
            return Raw.text(500, String.valueOf(e));
        }
        if (result instanceof Raw) return (Raw) result;
        Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
        Raw out = Raw.of("application/json; charset=utf-8", envelope(reply).getBytes(StandardCharsets.UTF_8));
        out.note = " code " + reply.code + (reply.code == 200 ? "" : " " + reply.info);
        return out;
    }

    /** The JSON text of a reply: {"code":..,"info":..,"data":..}. */
    public static String envelope(Reply reply) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", reply.code);
        m.put("info", reply.info);
        m.put("data", reply.data);
        return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
