// Stand-in for the game's server: a plain in-memory stand-in on this machine, not the real server.
// It answers the HTTP paths the client calls with the JSON its DTOs read ({"result":1,"error":0,
// "data":...}), from state that the requests change, and serves uploaded files at the URLs it hands
// back. Clients reach it through the JVM's proxy setting (pointClientHere), so no request leaves
// this machine.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMFriendshipManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    /** A failed request: the client reads {@code error} and shows the dictionary's text for it. */
    public static class Fail extends RuntimeException {
        public final int error;

        public Fail(int error) {
            super("error " + error);
            this.error = error;
        }
    }

    public interface Route {
        /** Returns the data of a successful answer (null for none); throws Fail for an error. */
        Object answer(Map<String, String> form);
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** What a test sets as the newest version of the app: {ID, versionName, isForcedUpdate, ...}. */
    public final Map<String, Object> newestVersion = new LinkedHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> rawRoutes = new ConcurrentHashMap<>();
    /** Uploaded files by their path (/upload/...), served there as they are. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private long nextUid = 100001;

    public static GameServer start() throws IOException {
        GameServer server = new GameServer();
        server.http.start();
        return server;
    }

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        FriendRoutes.register(this);
        MineRoutes.register(this);
        PrivateRoomRoutes.register(this);
        CircleRoutes.register(this);
        RankTaskSignRoutes.register(this);
        RoomRoutes.register(this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the client's HTTP(S) requests at this server through the JVM's proxy setting. */
    public void pointClientHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        // The outside sign-in APIs are https: the xUtils stand-in fetches them over plain http then.
        System.setProperty("standin.https.plain", "true");
    }

    public void stop() {
        http.stop(0);
    }

    /** A path answered inside the {"result","error","data"} envelope. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path whose answer is the JSON of the returned object alone (outside APIs), or the bytes returned. */
    public void rawRoute(String path, Route route) {
        rawRoutes.put(path, route);
    }

    /** Serves a file shipped with the stand-in (stubs/standin/files/NAME) the way uploads are; returns its URL. */
    String serveFile(String name) {
        return "http://127.0.0.1:" + port() + serveFileAt("/files/" + name, name);
    }

    /** Serves a file shipped with the stand-in at the path AT, as serveFile does; for an address the client names itself, which reaches this server through the proxy setting. Returns AT. */
    String serveFileAt(String at, String name) {
        try {
            uploads.put(at, Files.readAllBytes(Paths.get("stubs", "standin", "files", name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return at;
    }

    public synchronized User newUser(String nickname) {
        User user = new User();
        user.uid = nextUid++;
        user.nickname = nickname;
        users.put(user.uid, user);
        toIm(user);
        return user;
    }

    /** Gives the IM (its stand-in in this process) the user's nickname and face under the user's IM identity. */
    void toIm(User user) {
        TIMFriendshipManager.getInstance().setProfile("F" + user.uid, user.nickname, user.image);
    }

    /** The user that the form's uid and token name; error 1 when they don't match. */
    public User user(Map<String, String> form) {
        User user = users.get(parseLong(form.get("uid")));
        if (user == null || user.token == null || !user.token.equals(form.get("token"))) {
            throw new Fail(1);
        }
        return user;
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
        Route raw = rawRoutes.get(path);
        Route route = routes.get(path.startsWith("/") ? path.substring(1) : path);
        Object answer;
        int status = 200;
        if (uploads.containsKey(path)) {
            answer = uploads.get(path);
        } else if (raw != null) {
            answer = raw.answer(form);
        } else if (route == null) {
            status = 404;
            answer = envelope(0, 404, null);
        } else {
            try {
                answer = envelope(1, 0, route.answer(form));
            } catch (Fail fail) {
                answer = envelope(0, fail.error, null);
            }
        }
        // A raw route that answers bytes (a file) is sent as they are.
        boolean file = answer instanceof byte[];
        byte[] out = file ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> envelope(int result, int error, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", result);
        map.put("error", error);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> form) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts by name; a file part is stored (uploads) and kept by name as the URL it is served at (several, one a line). */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            int fileAt = part.indexOf("filename=\"");
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            boolean file = fileAt >= 0 && fileAt < headEnd;
            if (file) {
                String at = "/upload/" + uploads.size() + "_" + part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)).replaceAll("[^\\w.-]", "_");
                uploads.put(at, value.getBytes(StandardCharsets.ISO_8859_1));
                value = "http://127.0.0.1:" + port() + at;
            }
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // Several files under one name (a post's pictures) are kept one a line.
            form.put(name, file && form.containsKey(name) ? form.get(name) + "\n" + value : value);
        }
    }
}
