/*
 * Part of stubs/server, the replacement for the app's server, which can't be had. Answers every
 * endpoint of the app's ApiService (POST, JSON body, ApiResponse {code, success, msg, data}) with
 * real in-memory state: users by (openId, type), gold, daily sign-in, the collect cooldown, owned
 * pets with level and stars, tasks, invite codes, upload tokens, uploaded files and feedback. The
 * pets, modules, actions, dictionary and version come from stubs/server/data/catalogue.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Api {
    static final String ACCESS_KEY = "cybstub";
    static final String BUCKET = "cyb-feedback";

    private static final class User {
        String id, openId, type, nickname, headImgUrl, inviteCode, invitedBy;
        int gold;
        boolean invited, comment, lockApp, signDoubled;
        final Map<String, int[]> pets = new LinkedHashMap<>(); // petId -> {level, stars}
        LocalDate signDay, videoDay;
        int videos;
        long lastCollect;
    }

    final JsonObject cat;
    private final Map<String, JsonObject> pets = new LinkedHashMap<>(), actions = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>(), byOpenId = new HashMap<>(), byInvite = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[20];
    private int nextUserId = 10001;
    volatile int goldInterval;

    /** @param catalogue the catalogue's text with {base} already replaced. */
    Api(String catalogue) {
        cat = JsonParser.parseString(catalogue).getAsJsonObject();
        for (JsonElement p : cat.getAsJsonArray("pets")) pets.put(id(p), p.getAsJsonObject());
        for (JsonElement a : cat.getAsJsonArray("actions")) actions.put(id(a), a.getAsJsonObject());
        goldInterval = rule("goldInterval");
        random.nextBytes(secret);
    }

    private static String id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsString();
    }

    private int rule(String name) {
        return cat.getAsJsonObject("rules").get(name).getAsInt();
    }

    /** Answers one endpoint (path after /cybapi/); null when there is no such endpoint. */
    synchronized JsonObject handle(String endpoint, JsonObject b) {
        String uid = str(b, "userId");
        User u = users.get(uid != null && uid.matches("\\d+\\.0+") ? uid.substring(0, uid.indexOf('.')) : uid);
        try {
            switch (endpoint) {
                case "user/login": return login(b);
                case "user/getUserInfo": return u == null ? notLoggedIn() : ok(userJson(u));
                case "user/sign": return u == null ? notLoggedIn() : sign(u, bool(b, "video"));
                case "user/signData": return u == null ? notLoggedIn() : ok(obj("sign", LocalDate.now().equals(u.signDay)));
                case "user/getGoldCoins": return u == null ? notLoggedIn() : collect(u);
                case "user/buyPet": return u == null ? notLoggedIn() : buy(u, str(b, "petId"));
                case "user/boughtPet": return u == null ? notLoggedIn() : withPet(b, p -> ok(owned(u, p)));
                case "user/userPetState": return u == null ? notLoggedIn() : withPet(b, p -> ok(petJson(p, u, true)));
                case "user/doTask": return u == null ? notLoggedIn() : task(u, str(b, "task"));
                case "user/helpFriend": return u == null ? notLoggedIn() : help(u, str(b, "friendInviteCode"));
                case "feedback/token": return u == null ? notLoggedIn() : ok(issueToken(u));
                case "feedback/feedback": return u == null ? notLoggedIn() : feedback(u, b);
                case "dictionary/getValue": {
                    JsonElement v = cat.getAsJsonObject("dictionary").get(String.valueOf(str(b, "key")));
                    return v == null ? fail(404, "未找到该配置") : ok(v);
                }
                case "version/checkUpdate": {
                    JsonObject v = cat.getAsJsonObject("version");
                    return ok(v.get("versionCode").getAsInt() > num(b, "versionCode", 0) ? v : JsonNull.INSTANCE);
                }
                case "page/home": return home(u);
                case "page/actionPets": return actionPets(u, b);
                case "page/myInfo": return myInfo(u);
                default: return null;
            }
        } catch (RuntimeException e) {
            return fail(400, "参数错误：" + e.getMessage());
        }
    }

    // ---- users, gold, sign-in, tasks, invites ----

    private JsonObject login(JsonObject b) {
        String openId = str(b, "openId"), type = str(b, "type");
        if (openId == null || openId.isEmpty()) return fail(400, "缺少openId");
        String k = (type == null ? "" : type) + "|" + openId;
        User u = byOpenId.get(k);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.openId = openId;
            u.type = type;
            String nick = str(b, "nickname"), head = str(b, "headImgUrl");
            u.nickname = nick != null && !nick.isEmpty() ? nick : "萌宠玩家" + u.id;
            u.headImgUrl = head != null && !head.isEmpty() ? head : cat.get("headImgUrl").getAsString();
            u.gold = rule("newUserGold");
            do {
                StringBuilder c = new StringBuilder();
                for (int i = 0; i < 6; i++) c.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                u.inviteCode = c.toString();
            } while (byInvite.containsKey(u.inviteCode));
            for (JsonObject p : pets.values()) if (p.get("lockType").getAsInt() == 0) u.pets.put(id(p), new int[]{1, 0});
            users.put(u.id, u);
            byOpenId.put(k, u);
            byInvite.put(u.inviteCode, u);
        }
        return ok(userJson(u));
    }

    private JsonObject userJson(User u) {
        JsonObject o = obj("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headImgUrl", u.headImgUrl);
        o.addProperty("gold", u.gold);
        o.addProperty("inviteCode", u.inviteCode);
        o.addProperty("invited", u.invited);
        return o;
    }

    private JsonObject sign(User u, boolean video) {
        int g = rule("signGold");
        if (!LocalDate.now().equals(u.signDay)) {
            u.signDay = LocalDate.now();
            u.signDoubled = video;
            u.gold += video ? 2 * g : g;
            return ok(goldJson(video ? 2 * g : g, !video, video));
        }
        if (video && !u.signDoubled) {
            u.signDoubled = true;
            u.gold += g;
            return ok(goldJson(g, false, true));
        }
        return fail(400, "今日已签到");
    }

    private JsonObject collect(User u) {
        if (!LocalDate.now().equals(u.signDay)) return fail(400, "请先签到");
        long wait = u.lastCollect + goldInterval * 1000L - System.currentTimeMillis();
        if (u.lastCollect > 0 && wait > 0) return fail(429, "金币生产中，请" + (wait + 999) / 1000 + "秒后再来");
        u.lastCollect = System.currentTimeMillis();
        u.gold += rule("collectGold");
        grow(u);
        return ok(goldJson(rule("collectGold"), false, false));
    }

    private JsonObject goldJson(int gold, boolean videoDouble, boolean video) {
        JsonObject o = obj("gold", gold);
        o.addProperty("videoDouble", videoDouble);
        o.addProperty("interval", goldInterval);
        o.addProperty("video", video);
        return o;
    }

    private JsonObject task(User u, String task) {
        if (!LocalDate.now().equals(u.videoDay)) {
            u.videoDay = LocalDate.now();
            u.videos = 0;
        }
        if ("video".equals(task)) {
            if (u.videos >= rule("videoMax")) return fail(400, "今日视频任务已完成");
            u.videos++;
            u.gold += rule("videoGold");
        } else if ("comment".equals(task) || "lockApp".equals(task)) {
            boolean comment = "comment".equals(task);
            if (comment ? u.comment : u.lockApp) return fail(400, "该任务已完成");
            if (comment) u.comment = true; else u.lockApp = true;
            u.gold += rule(task + "Gold");
        } else {
            return fail(400, "未知任务：" + task);
        }
        grow(u);
        return ok(taskJson(u));
    }

    private JsonObject taskJson(User u) {
        JsonObject o = obj("id", u == null ? null : u.id);
        o.addProperty("gold", u == null ? 0 : u.gold);
        o.addProperty("comment", u != null && u.comment);
        o.addProperty("lockApp", u != null && u.lockApp);
        o.addProperty("video", u == null || !LocalDate.now().equals(u.videoDay) ? 0 : u.videos);
        return o;
    }

    private JsonObject help(User u, String code) {
        if (code == null || code.trim().isEmpty()) return fail(400, "请输入邀请码");
        User friend = byInvite.get(code.trim().toUpperCase());
        if (friend == null) return fail(404, "邀请码不存在");
        if (friend == u) return fail(400, "不能填写自己的邀请码");
        if (u.invited) return fail(409, "你已经被邀请过了");
        u.invited = true;
        u.invitedBy = friend.id;
        u.gold += rule("inviteGold");
        friend.gold += rule("inviteGold");
        return ok(true);
    }

    // ---- pets ----

    private boolean owned(User u, String petId) {
        return u != null && u.pets.containsKey(petId);
    }

    private JsonObject buy(User u, String petId) {
        JsonObject p = pets.get(petId);
        if (p == null) return fail(404, "宠物不存在");
        if (owned(u, petId)) return fail(409, "已拥有该宠物");
        int price = p.get("price").getAsInt();
        if (u.gold < price) return fail(410, "金币不足，请先充值");
        u.gold -= price;
        u.pets.put(petId, new int[]{1, 0});
        return ok(true);
    }

    /** Every owned pet gets a star; an evolution pet that fills its level's stars goes up a level. */
    private void grow(User u) {
        for (Map.Entry<String, int[]> e : u.pets.entrySet()) {
            int[] s = e.getValue();
            s[1]++;
            JsonArray lv = pets.get(e.getKey()).getAsJsonArray("levels");
            if (lv == null || lv.size() == 0) {
                s[1] = Math.min(s[1], rule("fixedMaxStars"));
                continue;
            }
            while (s[0] < lv.size() && s[1] >= lv.get(s[0] - 1).getAsInt()) s[1] -= lv.get(s[0]++ - 1).getAsInt();
            if (s[0] >= lv.size()) s[1] = Math.min(s[1], lv.get(lv.size() - 1).getAsInt());
        }
    }

    private JsonObject withPet(JsonObject b, java.util.function.Function<String, JsonObject> f) {
        String petId = str(b, "petId");
        return pets.containsKey(petId) ? f.apply(petId) : fail(404, "宠物不存在");
    }

    private JsonObject petJson(String petId, User u, boolean state) {
        JsonObject o = pets.get(petId).deepCopy();
        o.addProperty("isGet", owned(u, petId));
        if (state || owned(u, petId)) {
            int[] s = owned(u, petId) ? u.pets.get(petId) : new int[]{1, 0};
            o.addProperty("level", s[0]);
            o.addProperty("stars", s[1]);
        }
        return o;
    }

    private JsonObject actionJson(String actionId, User u) {
        JsonObject o = actions.get(actionId).deepCopy();
        o.remove("petIds");
        if (o.has("pet")) o.add("pet", petJson(o.get("pet").getAsString(), u, false));
        return o;
    }

    private JsonArray petList(JsonArray ids, User u) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) a.add(petJson(id.getAsString(), u, false));
        return a;
    }

    private JsonObject home(User u) {
        JsonArray out = new JsonArray();
        for (JsonElement m : cat.getAsJsonArray("modules")) {
            JsonObject o = m.getAsJsonObject().deepCopy();
            if (o.has("pets")) o.add("pets", petList(o.getAsJsonArray("pets"), u));
            if (o.has("action")) o.add("action", actionJson(o.get("action").getAsString(), u));
            if (o.has("banners")) {
                JsonArray banners = new JsonArray();
                for (JsonElement a : o.getAsJsonArray("banners")) banners.add(actionJson(a.getAsString(), u));
                o.add("banners", banners);
            }
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject actionPets(User u, JsonObject b) {
        JsonObject a = actions.get(str(b, "action"));
        if (a == null) return fail(404, "活动不存在");
        JsonArray ids = a.has("petIds") ? a.getAsJsonArray("petIds").deepCopy() : new JsonArray();
        if (a.has("pet")) ids.add(a.get("pet"));
        if (ids.size() == 0) return fail(400, "该活动没有宠物列表");
        int pageNum = Math.max(1, num(b, "pageNum", 1)), pageSize = Math.max(1, Math.min(100, num(b, "pageSize", 12)));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) page.add(ids.get(i));
        return ok(petList(page, u));
    }

    private JsonObject myInfo(User u) {
        JsonArray mine = new JsonArray(), banners = new JsonArray();
        if (u != null) for (String petId : u.pets.keySet()) mine.add(petJson(petId, u, true));
        for (JsonElement a : cat.getAsJsonArray("mineBanners")) banners.add(actionJson(a.getAsString(), u));
        JsonObject o = new JsonObject();
        o.add("myPets", mine);
        o.add("actions", banners);
        o.add("task", taskJson(u));
        return ok(o);
    }

    // ---- feedback and Qiniu-style uploads ----

    private String issueToken(User u) {
        JsonObject policy = obj("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.addProperty("endUser", u.id);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(encoded)) + ":" + encoded;
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    /**
     * Qiniu form upload (fields token, key, crc32, file). Returns {HTTP status, JSON body}: 200
     * {"hash","key"}; 401 {"error":"bad token"|"token out of date"}; 400 file missing; 406 crc32
     * mismatch; 614 key already exists.
     */
    synchronized Object[] upload(Map<String, Assets.Part> form) {
        Assets.Part t = form.get("token"), file = form.get("file"), key = form.get("key"), crc = form.get("crc32");
        String[] tok = t == null ? new String[0] : t.text().split(":");
        if (tok.length != 3 || !tok[0].equals(ACCESS_KEY) || !MessageDigest.isEqual(b64(hmac(tok[2])).getBytes(), tok[1].getBytes())) {
            return new Object[]{401, obj("error", "bad token")};
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(tok[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return new Object[]{401, obj("error", "token out of date")};
        if (file == null) return new Object[]{400, obj("error", "file is required")};
        CRC32 c = new CRC32();
        c.update(file.data);
        if (crc != null && !crc.text().trim().isEmpty() && Long.parseLong(crc.text().trim()) != c.getValue()) {
            return new Object[]{406, obj("error", "crc32 not match")};
        }
        // Every upload gets the small-file form of the etag, whatever its size. Qiniu uses this
        // form only up to one 4 MB block; larger files get a 0x96 prefix over the SHA-1 of the
        // block hashes, so their hash and default key here differ from Qiniu's.
        String hash = etag(file.data);
        String k = key == null ? hash : key.text();
        if (uploads.containsKey(k)) return new Object[]{614, obj("error", "file exists")};
        uploads.put(k, file.data);
        JsonObject r = obj("hash", hash);
        r.addProperty("key", k);
        return new Object[]{200, r};
    }

    /** Qiniu's etag of a small file: url-safe base64 of 0x16 followed by the SHA-1 of the data. */
    private static String etag(byte[] data) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data), out = new byte[21];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, 20);
            return b64(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject feedback(User u, JsonObject b) {
        String message = str(b, "message"), contact = str(b, "contact");
        if (message == null || message.trim().length() <= 5) return fail(400, "内容太少");
        List<String> images = new ArrayList<>();
        JsonElement imgs = b.get("images");
        if (imgs != null && imgs.isJsonArray()) {
            for (JsonElement k : imgs.getAsJsonArray()) {
                if (!uploads.containsKey(k.getAsString())) return fail(400, "图片未上传：" + k.getAsString());
                images.add(k.getAsString());
            }
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", "fb" + (feedbacks.size() + 1));
        f.put("userId", u.id);
        f.put("message", message);
        f.put("contact", contact);
        f.put("images", images);
        feedbacks.add(f);
        return ok(obj("id", (String) f.get("id")));
    }

    // ---- helpers ----

    private static JsonObject notLoggedIn() {
        return fail(401, "请先登录");
    }

    static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("success", true);
        r.addProperty("msg", "success");
        if (data instanceof JsonElement) r.add("data", (JsonElement) data);
        else if (data instanceof Boolean) r.addProperty("data", (Boolean) data);
        else r.addProperty("data", String.valueOf(data));
        return r;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("success", false);
        r.addProperty("msg", msg);
        r.add("data", JsonNull.INSTANCE);
        return r;
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, (String) v);
        return o;
    }

    /** A body field as text; numbers lose a trailing ".0" (Gson on the app side sends 1 as 1.0). */
    static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject b, String k, int def) {
        String s = str(b, k);
        return s == null || s.trim().isEmpty() ? def : (int) Double.parseDouble(s.trim());
    }

    private static boolean bool(JsonObject b, String k) {
        String s = str(b, k);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }
}
