/*
 * Stand-in for the app's API server, NOT the real one: it runs in memory on okhttp's
 * MockWebServer (users, graves, reports, photos). JSON answers are HTTP 200 with
 * {"status": {"code", "error", "message"}, ...}, code 0 = success; unknown paths: 404.
 * Error codes: 1001 email taken, 1002 bad request, 1003 unknown email, 1004 bad apiKey,
 * 1005 no such grave, 1006 not the grave's poster.
 */
package com.calnolia.findgrave.server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ApiServer {
    private static final int EMAIL_TAKEN = 1001, BAD_REQUEST = 1002, UNKNOWN_EMAIL = 1003,
            BAD_API_KEY = 1004, NO_SUCH_GRAVE = 1005, NOT_OWNER = 1006;

    // held so that the level set in the constructor sticks (MockWebServer logs each request)
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern DISPOSITION_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    static class User {
        int id;
        String name, email, apiKey, createdAt, avatar;
        @SerializedName("facebook_id") String facebookId = "";
        String upVote = "0", downVote = "0";
        int status = 1;
    }

    static class Grave {
        int id;
        @SerializedName("user_name") String userName;
        @SerializedName("user_id") int userId;
        String avatar, name, address, cemetery, born, died, createdAt, image;
        double lat, lang;
    }

    static class Status {
        int code;
        boolean error;
        String message;

        Status(int code, String message) { this.code = code; this.error = code != 0; this.message = message; }
    }

    /** A failed call: answered with that code, error true and the message. */
    @SuppressWarnings("serial")
    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<Integer, Grave> graves = new TreeMap<>();
    private final Map<Integer, byte[]> photos = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final List<RecordedRequest> requests = new ArrayList<>();
    private int nextUserId = 1, nextGraveId = 1;

    public ApiServer() {
        MWS_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Starts on a free port of 127.0.0.1; returns the base URL without a trailing slash. */
    public String start() throws IOException { return start(0); }

    private String start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return "http://127.0.0.1:" + server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException ignored) { // already stopped
        }
    }

    // ---- seeding and reading, for tests (no HTTP) ----

    public synchronized int addUser(String name, String email, String avatar) {
        User u = new User();
        u.id = nextUserId++;
        u.name = name; u.email = email; u.avatar = avatar;
        u.apiKey = UUID.randomUUID().toString().replace("-", ""); // random hex
        u.createdAt = now();
        users.put(u.id, u);
        return u.id;
    }

    public synchronized String apiKeyOf(int userId) {
        User u = users.get(userId);
        return u == null ? null : u.apiKey;
    }

    public synchronized int addGrave(int userId, String name, String cemetery, String born, String died,
                                     String address, double lat, double lang) {
        User u = users.get(userId);
        Grave g = new Grave();
        g.id = nextGraveId++;
        g.userId = userId;
        g.userName = u == null ? null : u.name;
        g.avatar = u == null ? null : u.avatar;
        g.name = name; g.cemetery = cemetery; g.born = born; g.died = died; g.address = address;
        g.lat = lat; g.lang = lang;
        g.createdAt = now();
        graves.put(g.id, g);
        return g.id;
    }

    /** Each as "userId/graveId/message". */
    public synchronized List<String> reports() { return new ArrayList<>(reports); }

    public synchronized boolean hasGrave(int id) { return graves.containsKey(id); }

    /** Every request received, in order. */
    public synchronized List<RecordedRequest> requests() { return new ArrayList<>(requests); }

    // ---- HTTP ----

    private synchronized MockResponse handle(RecordedRequest req) {
        requests.add(req);
        String path = req.getRequestUrl() == null ? "" : req.getRequestUrl().encodedPath();
        String route = req.getMethod() + " " + path;
        try {
            if (route.startsWith("GET /api/v1/uploads/")) return photo(path);
            if (route.startsWith("DELETE /api/v1/grave/")) return deleteGrave(req, path);
            if (route.equals("POST /api/v1/addGrave")) return addGraveCall(req, true);
            if (route.equals("POST /api/v1/addGraveNoPhoto")) return addGraveCall(req, false);
            Map<String, String> f = form(req);
            switch (route) {
                case "POST /api/v1/register": return register(f);
                case "POST /api/v1/loginEmail": return login(f);
                case "POST /api/v1/locationByUser": {
                    auth(req);
                    int userId = intOf(f, "user_id");
                    return list(f, g -> g.userId == userId);
                }
                case "POST /api/v1/searchGrave": {
                    auth(req);
                    String query = f.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                    return list(f, g -> contains(g.name, query) || contains(g.cemetery, query)
                            || contains(g.address, query));
                }
                case "POST /api/v1/locationByLatLangRadius": {
                    double lat = doubleOf(f, "lat");
                    double lang = doubleOf(f, "lang");
                    int radius = intOf(f, "radius");
                    return list(f, g -> radius <= 0 || distanceKm(lat, lang, g.lat, g.lang) <= radius);
                }
                case "POST /api/v1/report": return report(req, f);
                default: return notFound();
            }
        } catch (ApiError e) {
            return status(e.code, e.getMessage(), null, null);
        }
    }

    private MockResponse register(Map<String, String> f) throws ApiError {
        String email = required(f, "email");
        String name = required(f, "name");
        if (findByEmail(email) != null) throw new ApiError(EMAIL_TAKEN, "This email is already registered.");
        addUser(name, email, f.getOrDefault("avatar", ""));
        return ok("Registered successfully.", null, null);
    }

    private MockResponse login(Map<String, String> f) throws ApiError {
        User u = findByEmail(required(f, "email"));
        if (u == null) throw new ApiError(UNKNOWN_EMAIL, "No account is registered with this email.");
        return ok("Logged in successfully.", "user", u);
    }

    private MockResponse list(Map<String, String> f, Predicate<Grave> filter) throws ApiError {
        int offset = Math.max(0, intOf(f, "offset"));
        int limit = intOf(f, "limit");
        List<Grave> page = graves.values().stream()  // TreeMap: ordered by id
                .filter(filter).skip(offset).limit(limit <= 0 ? Long.MAX_VALUE : limit)
                .collect(Collectors.toList());
        return ok("Success.", "location", page);
    }

    private MockResponse addGraveCall(RecordedRequest req, boolean withPhoto) throws ApiError {
        auth(req);
        Map<String, String> parts = new HashMap<>();
        byte[] file = readMultipart(req, parts);
        if (withPhoto && (file == null || file.length == 0)) throw new ApiError(BAD_REQUEST, "The photo is missing.");
        int id = addGrave(intOf(parts, "user_id"), required(parts, "name"), parts.get("cemetery"),
                parts.get("born"), parts.get("died"), parts.get("address"),
                doubleOf(parts, "lat"), doubleOf(parts, "lang"));
        Grave g = graves.get(id);
        if (parts.containsKey("user_name")) g.userName = parts.get("user_name");
        if (parts.containsKey("user_avatar")) g.avatar = parts.get("user_avatar");
        if (withPhoto) {
            photos.put(id, file);
            g.image = "/uploads/" + id + ".jpg";
        }
        return ok("Grave added successfully.", null, null);
    }

    private MockResponse report(RecordedRequest req, Map<String, String> f) throws ApiError {
        auth(req);
        int userId = intOf(f, "user_id");
        int graveId = intOf(f, "grave_id");
        if (!graves.containsKey(graveId)) throw new ApiError(NO_SUCH_GRAVE, "Grave not found.");
        reports.add(userId + "/" + graveId + "/" + f.getOrDefault("message", ""));
        return ok("Report sent. Thank you.", null, null);
    }

    private MockResponse deleteGrave(RecordedRequest req, String path) throws ApiError {
        User u = auth(req);
        String id = path.substring("/api/v1/grave/".length());
        Grave g = id.matches("\\d{1,9}") ? graves.get(Integer.parseInt(id)) : null;
        if (g == null) throw new ApiError(NO_SUCH_GRAVE, "Grave not found.");
        if (g.userId != u.id) throw new ApiError(NOT_OWNER, "Only the user who posted this grave can delete it.");
        graves.remove(g.id);
        photos.remove(g.id);
        return ok("Grave deleted successfully.", null, null);
    }

    private MockResponse photo(String path) {
        Matcher m = Pattern.compile("/api/v1/uploads/(\\d+)\\.jpg").matcher(path);
        byte[] bytes = m.matches() ? photos.get(Integer.parseInt(m.group(1))) : null;
        if (bytes == null) return notFound();
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
    }

    private User auth(RecordedRequest req) throws ApiError {
        String key = String.valueOf(req.getHeader("Authorization")).trim();
        return users.values().stream().filter(u -> u.apiKey.equals(key)).findFirst()
                .orElseThrow(() -> new ApiError(BAD_API_KEY, "Invalid or missing API key."));
    }

    private User findByEmail(String email) {
        return users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private static Map<String, String> form(RecordedRequest req) {
        Map<String, String> f = new HashMap<>();
        for (String pair : req.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) f.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return f;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // not form-encoded after all
            return s;
        }
    }

    /** Puts text parts into {@code parts}; returns the bytes of the "file" part, or null. */
    private static byte[] readMultipart(RecordedRequest req, Map<String, String> parts) throws ApiError {
        MediaType type = MediaType.parse(String.valueOf(req.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) throw new ApiError(BAD_REQUEST, "Expected a multipart/form-data body.");
        byte[] file = null;
        try (MultipartReader reader = new MultipartReader(req.getBody().clone(), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; part.close()) {
                Matcher m = DISPOSITION_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (!m.find()) continue;
                if (m.group(1).equals("file")) file = part.body().readByteArray();
                else parts.put(m.group(1), part.body().readUtf8());
            }
        } catch (IOException e) {
            throw new ApiError(BAD_REQUEST, "Malformed multipart body: " + e.getMessage());
        }
        return file;
    }

    private static String required(Map<String, String> f, String key) throws ApiError {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(BAD_REQUEST, "Field \"" + key + "\" is required.");
        return v.trim();
    }

    private static double doubleOf(Map<String, String> f, String key) throws ApiError {
        try {
            return Double.parseDouble(required(f, key));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "Field \"" + key + "\" must be a number.");
        }
    }

    private static int intOf(Map<String, String> f, String key) throws ApiError {
        return (int) doubleOf(f, key);
    }

    private static boolean contains(String s, String lowerQuery) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(lowerQuery);
    }

    /** Great-circle (haversine) distance in km. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    private MockResponse ok(String message, String key, Object value) { return status(0, message, key, value); }

    private MockResponse status(int code, String message, String key, Object value) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("status", new Status(code, message));
        if (key != null) root.put(key, value);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(root));
    }

    private MockResponse notFound() { return status(404, "Not found.", null, null).setResponseCode(404); }

    /** Runs the stand-in on args[0] (default 8080; 0 = any free port) until killed. */
    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer();
        String url = api.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening at " + url);
        new CountDownLatch(1).await();
    }
}
