package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * STAND-IN for the app's real server (Api.APP_DOMAIN), which can't be had here. A small working
 * HTTP server on 127.0.0.1 that answers the endpoints the app calls (see /work/shared/BACKEND.md),
 * with its state in memory, seeded from one file: stubs/backend-seed.json (system property
 * {@code backend.seed}, relative to the working directory). Built on the JDK's
 * com.sun.net.httpserver and Gson only.
 *
 * <p>Answers are {"errCode": "0" or other, "msg": "...", "data": ...}; lists are {"data": [...]}
 * inside data. auth/user/login sends the token in the {@code Authorization} response header (and
 * as the user's "token"); the app sends it back as it got it in the {@code Authorization} request
 * header (a "Bearer " prefix is accepted too). Every endpoint but auth/send/code, auth/user/login,
 * app/common/url, app/versions/latest, app/startAdvs/list and the served pages, images and
 * uploaded files answers HTTP 401 without a live token.
 *
 * <p>By hand: {@code java -cp <classes>:<gson.jar> stubs.backend.BackendServer [port]} (default
 * 8088) prints its base URL, and then each code auth/send/code "sends by SMS".
 */
public final class BackendServer {

    private static final String API = "/api/";
    private static final String OK = "0";
    private static final String FAIL = "1";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int MAX_PAGE_SIZE = 100;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    // ---- state (guarded by this) ----
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> institutions = new ArrayList<>();
    private final List<JsonObject> buildings = new ArrayList<>();
    private final List<JsonObject> rooms = new ArrayList<>();
    private final List<JsonObject> locks = new ArrayList<>();
    private final List<JsonObject> userLocks = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> startAdvs = new ArrayList<>();
    private final List<JsonObject> columns = new ArrayList<>();
    private final List<JsonObject> advs = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> lockAdvs = new ArrayList<>();
    private final List<JsonObject> versions = new ArrayList<>();
    private JsonObject commonUrl = new JsonObject();
    private JsonObject pages = new JsonObject();
    /** phone -> [code, time sent in ms], until used */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone -> the last code sent, kept after it is used */
    private final Map<String, String> sentCodes = new HashMap<>();
    /** token -> user id */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** file name -> [content type, bytes] */
    private final Map<String, Object[]> files = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> unlocks = new ArrayList<>();
    private int uploadCount;
    /** Set when run by hand (main): the codes "sent by SMS" are printed, since no phone gets them. */
    private volatile boolean printCodes;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + API;
        try {
            loadSeed(Path.of(System.getProperty("backend.seed", "stubs/backend-seed.json")));
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), seeded from the seed file. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT/api/": what Retrofit's base URL is set to. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last code auth/send/code made for this phone (what the phone got by SMS), or null if
     * none was sent. Still answered after the code was used.
     */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The unlocks recorded by app/userLocks/unlock, in order, each as "userId:lockId". */
    public synchronized List<String> unlocks() {
        return new ArrayList<>(unlocks);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer s = start(port);
        s.printCodes = true;
        System.out.println("Stand-in backend at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed(Path seedFile) throws IOException {
        String text = Files.readString(seedFile, StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        fill(users, seed, "users");
        fill(institutions, seed, "institutions");
        fill(buildings, seed, "buildings");
        fill(rooms, seed, "rooms");
        fill(locks, seed, "locks");
        fill(userLocks, seed, "user_locks");
        fill(banners, seed, "banners");
        fill(startAdvs, seed, "start_advs");
        fill(columns, seed, "columns");
        fill(advs, seed, "advs");
        fill(articles, seed, "articles");
        fill(lockAdvs, seed, "lock_advs");
        fill(versions, seed, "versions");
        if (seed.has("common_url")) commonUrl = seed.getAsJsonObject("common_url");
        if (seed.has("pages")) pages = seed.getAsJsonObject("pages");
    }

    private static void fill(List<JsonObject> into, JsonObject seed, String key) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** What a handler answers: an HTTP status, a body and its type, extra headers. */
    private static final class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** The parts of a request a handler reads. */
    private static final class Req {
        String method;
        String path;
        Map<String, String> query;
        Map<String, String> form;
        HttpExchange exchange;
        byte[] body;
        JsonObject user;
        String token;

        String q(String name) {
            return query.get(name);
        }

        String f(String name) {
            return form.get(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req();
            req.exchange = ex;
            req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            req.path = ex.getRequestURI().getPath();
            req.query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
            req.body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            req.form = type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")
                    ? parseUrlEncoded(new String(req.body, StandardCharsets.ISO_8859_1))
                    : new HashMap<>();
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = json(500, "500", "服务器发生错误: " + e, null);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply route(Req req) {
        if (!req.path.startsWith(API)) return notFound();
        String p = req.path.substring(API.length());
        String m = req.method;

        // open to everyone
        if (m.equals("GET") && p.equals("auth/send/code")) return sendCode(req);
        if (m.equals("POST") && p.equals("auth/user/login")) return login(req);
        if (m.equals("GET") && p.equals("app/common/url")) return ok(commonUrl);
        if (m.equals("GET") && p.equals("app/versions/latest")) return versionLatest(req);
        if (m.equals("GET") && p.equals("app/startAdvs/list")) return startAdvsList(req);
        if (m.equals("GET") && p.startsWith("pages/")) return page(req, p.substring("pages/".length()));
        if (m.equals("GET") && p.startsWith("images/")) return image(p.substring("images/".length()));
        if (m.equals("GET") && p.startsWith("files/")) return file(p.substring("files/".length()));

        boolean known = isAuthedRoute(m, p);
        if (!known) return notFound();
        if (!authenticate(req)) {
            return json(401, "401", "登录已失效，请重新登录", null);
        }
        switch (m + " " + p) {
            case "POST auth/user/logout":
                tokens.remove(req.token);
                return ok("已退出登录", null);
            case "GET app/users/profile":
                return ok(userJson(req.user, req.token));
            case "POST file/avatars/single":
                return uploadAvatar(req);
            case "GET app/institutions/list":
                return institutionsList(req);
            case "GET app/buildings/list":
                return childList(req, "institutionId", buildings, "institution_id");
            case "GET app/rooms/list":
                return childList(req, "buildingId", rooms, "building_id");
            case "POST app/locks/add":
                return locksAdd(req);
            case "GET app/locks/list":
                return locksList(req);
            case "GET app/userLocks/list":
                return userLocksList(req);
            case "GET app/locks/lockSingleKey":
                return lockSingleKey(req);
            case "GET app/userLocks/unlock":
                return unlock(req);
            case "GET app/lockAdvs/info":
                return lockAdvInfo(req);
            case "GET app/banners/list":
                return pagedList(req, banners, false);
            case "GET app/columns/list":
                return pagedList(req, columns, false);
            case "GET app/advs/list":
                return pagedList(req, advs, false);
            case "GET app/articles/list":
                return pagedList(req, articles, true);
            default:
                if (m.equals("PUT") && p.startsWith("app/users/")) return updateUser(req, p.substring("app/users/".length()));
                return notFound();
        }
    }

    private static boolean isAuthedRoute(String m, String p) {
        switch (m + " " + p) {
            case "POST auth/user/logout":
            case "GET app/users/profile":
            case "POST file/avatars/single":
            case "GET app/institutions/list":
            case "GET app/buildings/list":
            case "GET app/rooms/list":
            case "POST app/locks/add":
            case "GET app/locks/list":
            case "GET app/userLocks/list":
            case "GET app/locks/lockSingleKey":
            case "GET app/userLocks/unlock":
            case "GET app/lockAdvs/info":
            case "GET app/banners/list":
            case "GET app/columns/list":
            case "GET app/advs/list":
            case "GET app/articles/list":
                return true;
            default:
                return m.equals("PUT") && p.startsWith("app/users/") && p.length() > "app/users/".length();
        }
    }

    /** Finds the live token of the request's Authorization header and its user. */
    private boolean authenticate(Req req) {
        String h = req.exchange.getRequestHeaders().getFirst("Authorization");
        if (h == null) return false;
        h = h.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        Integer id = tokens.get(h);
        if (id == null) return false;
        JsonObject u = byId(users, id);
        if (u == null) return false;
        req.token = h;
        req.user = u;
        return true;
    }

    // ------------------------------------------------------------------ auth and users

    private Reply sendCode(Req req) {
        String phone = req.q("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        sentCodes.put(phone, code);
        if (printCodes) System.out.println("SMS to " + phone + ": code " + code);
        return ok("验证码已发送", phone);
    }

    private Reply login(Req req) {
        String phone = req.f("phone");
        String code = req.f("code");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String[] sent = codes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) return fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            codes.remove(phone);
            return fail("验证码已过期，请重新获取");
        }
        codes.remove(phone);
        JsonObject user = null;
        for (JsonObject u : users) {
            if (phone.equals(str(u, "phone"))) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextId(users));
            user.addProperty("phone", phone);
            user.addProperty("name", "");
            user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
            user.addProperty("sex", 0);
            user.addProperty("idcard", "");
            user.addProperty("avatar", "");
            user.addProperty("type", "user");
            user.addProperty("description", "");
            user.addProperty("institution_id", 0);
            user.addProperty("room_id", 0);
            users.add(user);
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = hex(raw);
        tokens.put(token, num(user, "id"));
        Reply r = ok("登录成功", userJson(user, token));
        r.headers.put("Authorization", token);
        return r;
    }

    private Reply updateUser(Req req, String idText) {
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            return fail("用户不存在");
        }
        if (id != num(req.user, "id")) return fail("只能修改自己的资料");
        String sex = req.f("sex");
        if (sex != null && !sex.isEmpty()) {
            if (!sex.matches("[012]")) return fail("性别不正确");
            req.user.addProperty("sex", Integer.parseInt(sex));
        }
        for (String key : new String[]{"name", "nickname", "idcard", "avatar"}) {
            String v = req.f(key);
            if (v != null) req.user.addProperty(key, v);
        }
        return ok("保存成功", userJson(req.user, req.token));
    }

    /** The user as the app reads it: with its institution nested, and the token when given. */
    private JsonObject userJson(JsonObject user, String token) {
        JsonObject u = user.deepCopy();
        JsonObject inst = byId(institutions, num(user, "institution_id"));
        u.add("institution", inst == null ? null : inst.deepCopy());
        if (token != null) u.addProperty("token", token);
        return u;
    }

    private Reply uploadAvatar(Req req) {
        String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = boundaryOf(type);
        if (boundary == null) return fail("请使用 multipart/form-data 上传");
        List<Part> parts = parseMultipart(req.body, boundary);
        String firstUrl = null;
        for (Part part : parts) {
            if (part.filename == null) continue;
            uploadCount++;
            String name = "avatar-" + uploadCount + "-" + safeName(part.filename);
            files.put(name, new Object[]{contentTypeOf(part.filename, part.contentType), part.data});
            if (firstUrl == null) firstUrl = baseUrl + "files/" + name;
        }
        if (firstUrl == null) return fail("没有收到文件");
        JsonObject data = new JsonObject();
        data.addProperty("url", firstUrl);
        return ok("上传成功", data);
    }

    // ------------------------------------------------------------------ places

    private Reply institutionsList(Req req) {
        String type = req.q("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : institutions) {
            if (type == null || type.isEmpty() || type.equals(str(i, "type"))) out.add(i);
        }
        return ok(list(out));
    }

    private Reply childList(Req req, String param, List<JsonObject> all, String parentKey) {
        Integer parent = intParam(req.q(param));
        if (parent == null) return fail("缺少参数 " + param);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (num(o, parentKey) == parent) out.add(o);
        }
        return ok(list(out));
    }

    // ------------------------------------------------------------------ locks and doors

    private Reply locksAdd(Req req) {
        if (!isAdmin(req.user)) return fail("只有管理员可以激活门锁");
        Integer adminId = intParam(req.f("adminId"));
        if (adminId == null || adminId != num(req.user, "id")) return fail("管理员身份不符");
        String mac = req.f("lockMac");
        if (mac == null || mac.trim().isEmpty()) return fail("门锁 mac 地址不能为空");
        mac = mac.trim().toLowerCase(Locale.ROOT);
        Integer roomId = intParam(req.f("roomId"));
        if (roomId == null || byId(rooms, roomId) == null) return fail("房间不存在");
        String aesKey = req.f("aesKey");
        if (aesKey == null || aesKey.isEmpty()) return fail("门锁密钥不能为空");

        JsonObject lock = null;
        for (JsonObject l : locks) {
            if (mac.equals(str(l, "lock_mac"))) lock = l;
        }
        String now = now();
        if (lock == null) {
            lock = new JsonObject();
            lock.addProperty("id", nextId(locks));
            lock.addProperty("created_at", now);
            locks.add(lock);
        }
        lock.addProperty("lock_mac", mac);
        lock.addProperty("lock_type", intOr(req.f("lockType"), 0));
        lock.addProperty("aes_key", aesKey);
        lock.addProperty("init_flag", longOr(req.f("initFlag"), 0));
        lock.addProperty("admin_auth_code", orEmpty(req.f("adminAuthCode")));
        lock.addProperty("general_auth_code", orEmpty(req.f("generalAuthCode")));
        lock.addProperty("temp_auth_code", orEmpty(req.f("tempAuthCode")));
        lock.addProperty("ble_protocol_version", intOr(req.f("bleProtocolVersion"), 0));
        lock.addProperty("room_id", roomId);
        lock.addProperty("remark", orEmpty(req.f("remark")));
        lock.addProperty("admin_id", adminId);
        lock.addProperty("updated_at", now);
        return ok("激活成功", String.valueOf(num(lock, "id")));
    }

    private Reply locksList(Req req) {
        Integer adminId = intParam(req.q("adminId"));
        if (adminId == null) return fail("缺少参数 adminId");
        if (!isAdmin(req.user) || adminId != num(req.user, "id")) return fail("无权查看该管理员的门锁");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : locks) {
            if (num(l, "admin_id") == adminId) out.add(lockJson(l));
        }
        return ok(list(out));
    }

    private Reply userLocksList(Req req) {
        Integer userId = intParam(req.q("userId"));
        if (userId == null) return fail("缺少参数 userId");
        if (userId != num(req.user, "id") && !isAdmin(req.user)) return fail("无权查看该用户的门锁");
        JsonObject user = byId(users, userId);
        if (user == null) return fail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (int lockId : doorLockIds(user)) {
            JsonObject lock = byId(locks, lockId);
            JsonObject door = new JsonObject();
            JsonObject held = heldRecord(userId, lockId);
            door.addProperty("id", held == null ? 0 : num(held, "id"));
            door.addProperty("user_id", userId);
            door.addProperty("lock_id", lockId);
            JsonObject lj = lockJson(lock);
            door.add("lock", lj);
            door.add("institution", lj.get("institution"));
            door.add("building", lj.get("building"));
            door.add("room", lj.get("room"));
            out.add(door);
        }
        return ok(list(out));
    }

    /** The ids of the locks the user may open: those held, then those of the user's room. */
    private Set<Integer> doorLockIds(JsonObject user) {
        int userId = num(user, "id");
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject ul : userLocks) {
            if (num(ul, "user_id") == userId && byId(locks, num(ul, "lock_id")) != null) ids.add(num(ul, "lock_id"));
        }
        int roomId = num(user, "room_id");
        if (roomId > 0) {
            for (JsonObject l : locks) {
                if (num(l, "room_id") == roomId) ids.add(num(l, "id"));
            }
        }
        return ids;
    }

    private JsonObject heldRecord(int userId, int lockId) {
        for (JsonObject ul : userLocks) {
            if (num(ul, "user_id") == userId && num(ul, "lock_id") == lockId) return ul;
        }
        return null;
    }

    private boolean mayOpen(JsonObject user, JsonObject lock) {
        return doorLockIds(user).contains(num(lock, "id")) || num(lock, "admin_id") == num(user, "id");
    }

    private Reply lockSingleKey(Req req) {
        Integer lockId = intParam(req.q("lockId"));
        JsonObject lock = lockId == null ? null : byId(locks, lockId);
        if (lock == null) return fail("门锁不存在");
        if (!mayOpen(req.user, lock)) return fail("无权获取该门锁的密码");
        int userId = num(req.user, "id");
        JsonObject data = new JsonObject();
        data.addProperty("lock_id", lockId);
        data.addProperty("user_id", userId);
        data.addProperty("password", passwordFor(lock, userId));
        return ok(data);
    }

    /** A 6-digit password, the same every time for one user and one lock. */
    private static String passwordFor(JsonObject lock, int userId) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] h = md.digest((str(lock, "aes_key") + "|" + num(lock, "id") + "|" + userId)
                    .getBytes(StandardCharsets.UTF_8));
            long v = ((h[0] & 0xFFL) << 24) | ((h[1] & 0xFFL) << 16) | ((h[2] & 0xFFL) << 8) | (h[3] & 0xFFL);
            return String.format(Locale.ROOT, "%06d", v % 1_000_000);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply unlock(Req req) {
        Integer userId = intParam(req.q("userId"));
        Integer lockId = intParam(req.q("lockId"));
        if (userId == null || lockId == null) return fail("缺少参数 userId 或 lockId");
        if (userId != num(req.user, "id")) return fail("用户身份不符");
        JsonObject lock = byId(locks, lockId);
        if (lock == null) return fail("门锁不存在");
        if (!mayOpen(req.user, lock)) return fail("无权打开该门锁");
        unlocks.add(userId + ":" + lockId);
        return ok("开锁记录已保存", String.valueOf(unlocks.size()));
    }

    private Reply lockAdvInfo(Req req) {
        String type = req.q("type");
        for (JsonObject a : lockAdvs) {
            if ("1".equals(str(a, "status")) && type != null && type.equals(str(a, "type"))) return ok(a);
        }
        return ok("", null);
    }

    /** The lock with its room, building and institution nested. */
    private JsonObject lockJson(JsonObject lock) {
        JsonObject l = lock.deepCopy();
        JsonObject room = byId(rooms, num(lock, "room_id"));
        JsonObject building = room == null ? null : byId(buildings, num(room, "building_id"));
        JsonObject inst = building == null ? null : byId(institutions, num(building, "institution_id"));
        l.addProperty("building_id", building == null ? 0 : num(building, "id"));
        l.addProperty("institution_id", inst == null ? 0 : num(inst, "id"));
        l.add("room", room == null ? null : room.deepCopy());
        l.add("building", building == null ? null : building.deepCopy());
        l.add("institution", inst == null ? null : inst.deepCopy());
        return l;
    }

    // ------------------------------------------------------------------ home content

    /**
     * Items of the institution (and the public ones, institution_id 0) with the asked status,
     * page currentPage (1-based) of pageSize.
     */
    private Reply pagedList(Req req, List<JsonObject> all, boolean newestFirst) {
        Integer inst = intParam(req.q("institutionId"));
        String status = req.q("status");
        int page = Math.max(1, intOr(req.q("currentPage"), 1));
        int size = Math.min(MAX_PAGE_SIZE, Math.max(1, intOr(req.q("pageSize"), DEFAULT_PAGE_SIZE)));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all) {
            int oi = num(o, "institution_id");
            if (oi != 0 && (inst == null || oi != inst)) continue;
            if (status != null && !status.isEmpty() && !status.equals(str(o, "status"))) continue;
            hits.add(o);
        }
        if (newestFirst) {
            hits.sort((a, b) -> {
                int c = str(b, "updated_at").compareTo(str(a, "updated_at"));
                return c != 0 ? c : Integer.compare(num(b, "id"), num(a, "id"));
            });
        }
        int from = Math.min(hits.size(), (page - 1) * size);
        int to = Math.min(hits.size(), from + size);
        JsonObject data = list(hits.subList(from, to));
        data.addProperty("total", hits.size());
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", size);
        return ok(data);
    }

    private Reply startAdvsList(Req req) {
        Integer inst = intParam(req.q("institutionId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : startAdvs) {
            int oi = num(o, "institution_id");
            if ((oi == 0 || (inst != null && oi == inst)) && "1".equals(str(o, "status"))) out.add(o);
        }
        return ok(list(out));
    }

    private Reply versionLatest(Req req) {
        String type = req.q("type");
        JsonObject best = null;
        for (JsonObject v : versions) {
            if (type != null && type.equalsIgnoreCase(str(v, "type"))
                    && (best == null || num(v, "version_code") > num(best, "version_code"))) {
                best = v;
            }
        }
        if (best == null) return fail("没有该平台的版本");
        return ok(best);
    }

    // ------------------------------------------------------------------ pages, images, files

    /** A page named in the seed's "pages", or the page of a banner/column/advert/article. */
    private Reply page(Req req, String name) {
        String title = null;
        String body = null;
        if (pages.has(name)) {
            JsonObject pg = pages.getAsJsonObject(name);
            title = str(pg, "title");
            body = str(pg, "body");
        } else {
            String url = baseUrl + "pages/" + name;
            for (List<JsonObject> l : List.of(banners, startAdvs, columns, advs, articles, lockAdvs)) {
                for (JsonObject o : l) {
                    if (url.equals(str(o, "url"))) {
                        title = str(o, "title");
                        body = title;
                    }
                }
            }
        }
        if (title == null) return notFound();
        String q = req.q("q");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1><p>"
                + esc(body) + "</p>" + (q == null ? "" : "<p>查询: " + esc(q) + "</p>") + "</body></html>";
        Reply r = new Reply();
        r.contentType = "text/html; charset=utf-8";
        r.body = html.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** Any images/NAME.png: a plain picture in a colour of its own, so image views get a real PNG. */
    private Reply image(String name) {
        if (!name.endsWith(".png") || name.contains("/")) return notFound();
        byte[] png = images.get(name);
        if (png == null) {
            png = solidPng(240, 120, 0x404040 | (name.hashCode() & 0xBFBFBF));
            images.put(name, png);
        }
        Reply r = new Reply();
        r.contentType = "image/png";
        r.body = png;
        return r;
    }

    /** A PNG of one colour (RGB), built by hand so no AWT is loaded. */
    private static byte[] solidPng(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        pngChunk(out, "IHDR", ihdr.array());
        pngChunk(out, "IDAT", z.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private Reply file(String name) {
        Object[] f = files.get(name);
        if (f == null) return notFound();
        Reply r = new Reply();
        r.contentType = (String) f[0];
        r.body = (byte[]) f[1];
        return r;
    }

    // ------------------------------------------------------------------ multipart

    private static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
        for (String piece : contentType.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = s.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    /** Splits a multipart/form-data body on "--boundary" lines into its parts. */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing line
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            else if (start < body.length && body[start] == '\n') start += 1;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int dataStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                dataStart = headerEnd + 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                Part part = new Part();
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r?\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = line.substring(colon + 1).trim();
                    if (key.equals("content-disposition")) {
                        part.name = dispositionParam(value, "name");
                        part.filename = dispositionParam(value, "filename");
                    } else if (key.equals("content-type")) {
                        part.contentType = value;
                    }
                }
                int len = Math.max(0, end - dataStart);
                part.data = new byte[len];
                System.arraycopy(body, dataStart, part.data, 0, len);
                parts.add(part);
            }
            pos = next;
        }
        return parts;
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            String s = piece.trim();
            int eq = s.indexOf('=');
            if (eq < 0 || !s.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = s.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String safeName(String filename) {
        String base = filename.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return base.isEmpty() ? "file" : base;
    }

    private static String contentTypeOf(String filename, String sent) {
        String f = filename.toLowerCase(Locale.ROOT);
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".webp")) return "image/webp";
        if (sent != null && !sent.isEmpty() && !sent.toLowerCase(Locale.ROOT).startsWith("multipart/")) return sent;
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ small helpers

    private Reply ok(Object data) {
        return ok("success", data);
    }

    private Reply ok(String msg, Object data) {
        return json(200, OK, msg, data);
    }

    private Reply fail(String msg) {
        return json(200, FAIL, msg, null);
    }

    private Reply notFound() {
        return json(404, "404", "请求地址不存在", null);
    }

    private Reply json(int status, String errCode, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", errCode);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        Reply r = new Reply();
        r.status = status;
        r.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        JsonObject data = new JsonObject();
        data.add("data", a);
        return data;
    }

    private static JsonObject byId(List<JsonObject> all, int id) {
        for (JsonObject o : all) {
            if (num(o, "id") == id) return o;
        }
        return null;
    }

    private static int nextId(List<JsonObject> all) {
        int max = 0;
        for (JsonObject o : all) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    private static boolean isAdmin(JsonObject user) {
        String type = str(user, "type");
        return type != null && type.contains("admin");
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer intParam(String s) {
        if (s == null) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOr(String s, int dflt) {
        Integer v = intParam(s);
        return v == null ? dflt : v;
    }

    private static long longOr(String s, long dflt) {
        if (s == null) return dflt;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parseUrlEncoded(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
