// Stand-in for the app's own REST server (network/ApiService.java, ApiRequest and the
// "action=<name>" endpoints): a small working replacement on this machine, built on the JDK's
// HTTP server and Gson. It keeps users, companies, groups, tasks and the rest, checks passwords,
// one-time codes (printed on this console; no SMS or mail host) and bearer tokens, and answers in
// the shapes the app's models parse. Start: see README.md, "Server stand-in".
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class Main {
    /** What a handler gives back when the reply is not a plain 200 JSON. */
    static final class Reply {
        final int status;
        final byte[] bytes;
        final String type;

        Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    final Store store;
    final Schema schema;
    final Path filesDir;
    Auth auth;
    Data data;
    Plans plans;
    Tasks tasks;
    Schedules schedules;

    Main(Store store, Schema schema, Path filesDir) {
        this.store = store;
        this.schema = schema;
        this.filesDir = filesDir;
    }

    /** Registers a handler that needs a signed-in user (bearer token). */
    void route(Handler handler, String... names) {
        for (String n : names) routes.put(n, handler);
    }

    /** Registers a handler that anyone may call (sign-in, registration, device, files). */
    void openRoute(Handler handler, String... names) {
        route(handler, names);
        open.addAll(Arrays.asList(names));
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("port", "8099"));
        String dataFile = System.getProperty("data", "");
        Path models = findModels(System.getProperty("models", ""));
        Path files = Paths.get(System.getProperty("files", System.getProperty("java.io.tmpdir") + "/server-stand-in-files"));
        Files.createDirectories(files);

        Main main = new Main(new Store(dataFile.isEmpty() ? null : Paths.get(dataFile)), Schema.load(models), files);
        main.auth = new Auth(main);
        main.data = new Data(main);
        new Plans(main);
        new Groups(main);
        new Tasks(main);
        new Schedules(main);
        new Extras(main);
        new Device(main);
        main.openRoute(main::serveFile, "files");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", main::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("[server] listening on http://127.0.0.1:" + port + "/  (actions: ?action=NAME or /NAME)");
    }

    /** The app's model sources, looked for from the working folder up. */
    private static Path findModels(String given) {
        if (!given.isEmpty()) return Paths.get(given);
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 5 && dir != null; i++, dir = dir.getParent()) {
            Path p = dir.resolve("src/main/java/gmail/com/snapfixapp/model");
            if (Files.isDirectory(p)) return p;
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(exchange);
            resolve(req);
            Handler handler = routes.get(req.action);
            if (handler == null) {
                reply = Reply.json(404, Json.fail("Unknown action: " + req.action));
            } else if (!open.contains(req.action) && !auth.check(req)) {
                JsonObject body = Json.fail("The incoming token has expired");
                body.addProperty("statusCode", 401);
                reply = Reply.json(401, body);
            } else {
                Object out = handler.handle(req);
                if (out instanceof Reply) reply = (Reply) out;
                else reply = Reply.json(200, out == null ? Json.ok("", null) : (JsonElement) out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.fail("Server error: " + e));
        }
        String name = req == null ? "?" : req.method + " " + req.action + (req.args.isEmpty() ? "" : " " + req.args);
        System.out.println("[" + reply.status + "] " + name + (req != null && req.userUuid != null ? "  user " + req.userUuid : ""));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /**
     * The action comes from "?action=NAME" (where NAME may carry "/args" and its own "?query"), or
     * from the first path segment that names a known action ("/NAME/args...").
     */
    private void resolve(Req req) {
        String action = req.params.remove("action");
        List<String> segments;
        if (action != null && !action.isEmpty()) {
            int q = action.indexOf('?');
            if (q >= 0) {
                for (String pair : action.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) req.params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                action = action.substring(0, q);
            }
            segments = Arrays.asList(action.split("/"));
        } else {
            segments = Arrays.asList(req.rawPath.split("/"));
        }
        for (int i = 0; i < segments.size(); i++) {
            String s = URLDecoder.decode(segments.get(i), StandardCharsets.UTF_8).trim();
            if (routes.containsKey(s)) {
                req.action = s;
                for (String a : segments.subList(i + 1, segments.size())) {
                    if (!a.isEmpty()) req.args.add(URLDecoder.decode(a, StandardCharsets.UTF_8));
                }
                return;
            }
        }
        req.action = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
    }

    /** GET /files/NAME: a file saved by save_image / save_document. */
    private Object serveFile(Req req) throws IOException {
        String name = req.arg(0);
        Path p = filesDir.resolve(name).normalize();
        if (name.isEmpty() || !p.startsWith(filesDir) || !Files.isRegularFile(p)) {
            return Reply.json(404, Json.fail("File not found"));
        }
        String type = Files.probeContentType(p);
        return new Reply(200, Files.readAllBytes(p), type == null ? "application/octet-stream" : type);
    }

    /** The URL under which this server serves a saved file, as the client addressed it. */
    String fileUrl(Req req, String name) {
        return req.origin() + "/files/" + name;
    }
}
