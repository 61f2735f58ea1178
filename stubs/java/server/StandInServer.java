// A stand-in for the app's backend server, not the real one: in-memory state on loopback, seeded from
// the app's own res/raw JSON and media zip plus server/seed.json (users, club keys, chat rooms, chats).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TABLES = {"books", "chapters", "contents", "mcqs", "faqs", "clubs", "gis_types", "gis_data"};
    // deleted_data_list "section" names the app handles, by table
    private static final Map<String, String> SECTIONS = Map.of("books", "book", "chapters", "chapter", "contents", "content", "mcqs", "MCQ", "clubs", "club");
    private static final long ONLINE_MS = 15000;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ZipFile media;
    private final JsonObject seed;
    /** Each table as its seed file reads: {"books": [...], "last_updated": "..."}; "deleted_data_list" holds {"activities": [...]}. */
    public final Map<String, JsonObject> tables = new HashMap<>();
    public JsonArray divisions;
    public JsonObject polls;
    /** What /api/last_updated answers; put/remove set it to their stamp. */
    public String lastUpdated;
    private final List<Msg> chats = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> peerLeaderIds = new HashMap<>();
    private final Map<Integer, Map<String, Long>> online = new HashMap<>();
    private String lastStamp = "";

    static class Msg {
        int id, chat_room_id, user_id, peer_leader_id, is_removed_for_all, is_removed_for_user;
        String message, user_name, name, designation, organization, club, upazila, district, created_time, updated_at;
        Integer report;
        transient Set<String> removedFor = new HashSet<>();
    }

    static class Session {
        String key, name, designation, organization, club, upazila, district;
        int id;
        boolean admin;
    }

    private StandInServer(int port) throws IOException {
        File raw = new File(System.getProperty("adolescentapp.server.raw", "src/main/res/raw"));
        for (String t : TABLES) tables.put(t, read(new FileInputStream(new File(raw, t + ".json")), JsonObject.class));
        lastUpdated = read(new FileInputStream(new File(raw, "last_updated.json")), JsonObject.class).get("last_updated").getAsString();
        JsonObject deleted = new JsonObject();
        deleted.add("activities", new JsonArray());
        deleted.addProperty("last_updated", lastUpdated);
        tables.put("deleted_data_list", deleted);
        divisions = read(new FileInputStream(new File(raw, "divisions.json")), JsonArray.class);
        polls = read(new FileInputStream(new File(raw, "ureport_polls.json")), JsonObject.class);
        media = new ZipFile(new File(raw, "files.zip"));
        seed = read(StandInServer.class.getResourceAsStream("/server/seed.json"), JsonObject.class);
        for (Msg m : gson.fromJson(seed.get("chats"), Msg[].class)) chats.add(m);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        media.close();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: http://127.0.0.1:" + server.getPort() + "/");
        Thread.currentThread().join();
    }

    /** Adds or replaces (by "id") an item of a table, stamped with a new updated_at; returns the stamp. */
    public synchronized String put(String table, JsonObject item) {
        JsonArray items = list(table);
        items.remove(item(table, item.get("id").getAsInt()));
        String stamp = touch(table);
        item.addProperty("updated_at", stamp);
        items.add(item);
        return stamp;
    }

    /** Removes an item of a table and lists it in deleted_data_list; returns the stamp. */
    public synchronized String remove(String table, int id) {
        list(table).remove(item(table, id));
        String stamp = touch(table, "deleted_data_list");
        JsonObject d = new JsonObject();
        d.addProperty("section", SECTIONS.getOrDefault(table, table));
        d.addProperty("section_id", id);
        d.addProperty("updated_at", stamp);
        list("deleted_data_list").add(d);
        return stamp;
    }

    public synchronized JsonObject item(String table, int id) {
        for (JsonElement e : list(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray list(String table) {
        return tables.get(table).getAsJsonArray(table.equals("deleted_data_list") ? "activities" : table);
    }

    private <T> T read(InputStream in, Class<T> type) throws IOException {
        try (Reader r = new InputStreamReader(in, UTF_8)) {
            return gson.fromJson(r, type);
        }
    }

    // Stamps in the app's format, each later than the one before
    private String stamp() {
        String now = LocalDateTime.now().format(STAMP);
        lastStamp = now.compareTo(lastStamp) > 0 ? now : LocalDateTime.parse(lastStamp, STAMP).plusSeconds(1).format(STAMP);
        return lastStamp;
    }

    private String touch(String... names) {
        lastUpdated = stamp();
        for (String n : names) tables.get(n).addProperty("last_updated", lastUpdated);
        return lastUpdated;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/storage/")) {
                ZipEntry e = media.getEntry("adolescent/" + path.substring("/storage/".length()));
                if (e == null) {
                    reply(ex, 404, message("Not found"));
                } else {
                    try (InputStream in = media.getInputStream(e)) {
                        send(ex, 200, "application/octet-stream", in.readAllBytes());
                    }
                }
            } else if (path.equals("/ureport_proxy.php")) {
                reply(ex, 200, polls);
            } else if (path.startsWith("/api/")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                // the fields of a form body (the logins send their credentials so) count as parameters too
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                api(ex, path.substring("/api/".length()).split("/"), q);
            } else {
                reply(ex, 404, message("Not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, message(e.toString()));
        }
    }

    private void api(HttpExchange ex, String[] p, Map<String, String> q) throws IOException {
        String date = q.getOrDefault("date", "");
        JsonObject o = new JsonObject();
        switch (p[0]) {
            case "last_updated":
                o.addProperty("last_updated", lastUpdated);
                reply(ex, 200, o);
                return;
            case "divisions":
                reply(ex, 200, divisions);
                return;
            case "gis_services":
                o.add("services", new JsonArray());
                o.addProperty("last_updated", lastUpdated);
                reply(ex, 200, o);
                return;
            case "content_filesize":
                long size = 0;
                for (JsonElement c : changed("contents", date)) {
                    for (JsonElement f : c.getAsJsonObject().getAsJsonArray("files")) {
                        ZipEntry e = media.getEntry("adolescent/" + f.getAsJsonObject().get("path").getAsString());
                        if (e != null) size += e.getSize();
                    }
                }
                o.addProperty("contents_size", size);
                o.add("last_updated", tables.get("contents").get("last_updated"));
                reply(ex, 200, o);
                return;
            case "login":
                for (JsonElement u : seed.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (user.get("username").getAsString().equals(q.get("username")) && user.get("password").getAsString().equals(q.get("password"))) {
                        Session s = new Session();
                        s.admin = true;
                        s.id = user.get("id").getAsInt();
                        s.key = "admin" + s.id;
                        s.name = user.get("username").getAsString();
                        s.designation = user.get("designation").getAsString();
                        s.organization = user.get("organization").getAsString();
                        reply(ex, 200, login(s));
                        return;
                    }
                }
                reply(ex, 401, message("Login Failed"));
                return;
            case "loginPeerLeader":
                JsonElement key = seed.getAsJsonObject("club_keys").get(q.getOrDefault("club_id", ""));
                if (key == null || !key.getAsString().equals(q.get("secret_key"))) {
                    reply(ex, 401, message("Login Failed"));
                    return;
                }
                JsonObject club = item("clubs", Integer.parseInt(q.get("club_id")));
                Session s = new Session();
                s.name = q.getOrDefault("name", "");
                s.id = peerLeaderIds.computeIfAbsent(q.get("club_id") + "/" + s.name, k -> 101 + peerLeaderIds.size());
                s.key = "peer" + s.id;
                s.club = club.get("name").getAsString();
                for (JsonElement division : divisions) {
                    for (JsonElement district : division.getAsJsonObject().getAsJsonArray("districts")) {
                        for (JsonElement upazilla : district.getAsJsonObject().getAsJsonArray("upazillas")) {
                            if (upazilla.getAsJsonObject().get("id").getAsInt() == club.get("upazila").getAsInt()) {
                                s.upazila = upazilla.getAsJsonObject().get("name").getAsString();
                                s.district = district.getAsJsonObject().get("name").getAsString();
                            }
                        }
                    }
                }
                reply(ex, 200, login(s));
                return;
        }
        if (tables.containsKey(p[0])) {
            JsonObject table = tables.get(p[0]);
            String name = p[0].equals("deleted_data_list") ? "activities" : p[0];
            // the app replaces all FAQs on a sync, so they come whole whenever any changed
            if (p[0].equals("faqs")) {
                o.add(name, table.get("last_updated").getAsString().compareTo(date) > 0 ? list("faqs") : new JsonArray());
            } else {
                o.add(name, changed(p[0], date));
            }
            o.add("last_updated", table.get("last_updated"));
            reply(ex, 200, o);
            return;
        }
        // the chat calls: the token from login or loginPeerLeader in the Authorization query parameter
        Session s = sessions.get(q.get("Authorization"));
        if (s == null) {
            reply(ex, 401, message("Unauthorized"));
            return;
        }
        switch (p[0]) {
            case "chat_rooms":
                JsonArray rooms = new JsonArray();
                for (JsonElement r : seed.getAsJsonArray("chat_rooms")) {
                    JsonObject room = r.getAsJsonObject().deepCopy();
                    room.addProperty("online_now", online(room.get("id").getAsInt(), null).size());
                    rooms.add(room);
                }
                reply(ex, 200, rooms);
                return;
            case "active_userlist":
                JsonArray names = new JsonArray();
                for (String n : online(Integer.parseInt(p[1]), s)) {
                    JsonObject user = new JsonObject();
                    user.addProperty("name", n);
                    names.add(user);
                }
                reply(ex, 200, names);
                return;
            case "chats":
                int room = Integer.parseInt(p[1]);
                online(room, s);
                if (ex.getRequestMethod().equals("POST")) {
                    Msg m = new Msg();
                    for (Msg c : chats) m.id = Math.max(m.id, c.id);
                    m.id++;
                    m.chat_room_id = room;
                    m.message = q.get("message");
                    m.created_time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
                    m.updated_at = stamp();
                    if (s.admin) {
                        m.user_id = s.id;
                        m.user_name = s.name;
                        m.designation = s.designation;
                        m.organization = s.organization;
                    } else {
                        m.peer_leader_id = s.id;
                        m.name = s.name;
                        m.club = s.club;
                        m.upazila = s.upazila;
                        m.district = s.district;
                    }
                    chats.add(m);
                    reply(ex, 200, view(m, s));
                    return;
                }
                List<Msg> list = new ArrayList<>();
                for (Msg m : chats) {
                    if (m.chat_room_id == room) list.add(m);
                }
                int limit = Integer.parseInt(q.getOrDefault("limit", "50"));
                if (q.containsKey("date")) {
                    // moderation updates: changed after date, oldest first (with no date yet: the latest ones)
                    list.removeIf(m -> m.updated_at.compareTo(date) <= 0);
                    list.sort(Comparator.comparing(m -> m.updated_at));
                    list = date.isEmpty() ? list.subList(Math.max(0, list.size() - limit), list.size()) : list.subList(0, Math.min(limit, list.size()));
                } else {
                    list.sort(Comparator.comparingInt(m -> -m.id));
                    list = list.subList(0, Math.min(limit, list.size()));
                }
                JsonArray data = new JsonArray();
                for (Msg m : list) data.add(view(m, s));
                o.add("data", data);
                reply(ex, 200, o);
                return;
            case "report_message":
            case "delete_message":
                Msg target = null;
                for (Msg m : chats) {
                    if (String.valueOf(m.id).equals(q.get("message_id"))) target = m;
                }
                if (target == null) {
                    reply(ex, 404, message("Not found"));
                    return;
                }
                if (p[0].equals("report_message")) target.report = 1;
                // an admin removes the message for everyone; anyone else removes it from their own view
                if (s.admin) target.is_removed_for_all = 1;
                else if (p[0].equals("delete_message")) target.removedFor.add(s.key);
                target.updated_at = stamp();
                o.addProperty("success", true);
                reply(ex, 200, o);
                return;
        }
        reply(ex, 404, message("Not found"));
    }

    private JsonArray changed(String table, String date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(table)) {
            if (e.getAsJsonObject().get("updated_at").getAsString().compareTo(date) > 0) out.add(e);
        }
        return out;
    }

    private JsonObject login(Session s) {
        String token = "tok-" + UUID.randomUUID();
        sessions.put(token, s);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s.id);
        o.addProperty("authorization", token);
        return o;
    }

    // Names of those who called on the room in the last 15 s; s (if any) is calling now
    private List<String> online(int room, Session s) {
        Map<String, Long> seen = online.computeIfAbsent(room, k -> new HashMap<>());
        long now = System.currentTimeMillis();
        if (s != null) seen.put(s.name, now);
        seen.values().removeIf(t -> t < now - ONLINE_MS);
        return new ArrayList<>(seen.keySet());
    }

    private JsonElement view(Msg m, Session viewer) {
        m.is_removed_for_user = m.removedFor.contains(viewer.key) ? 1 : 0;
        return gson.toJsonTree(m);
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return q;
    }

    private void reply(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
