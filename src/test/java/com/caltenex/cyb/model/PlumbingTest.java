/*
 * Checks the app's storage and request plumbing against the stub server and an in-process OkHttp
 * chain. A saved user and the cached module list must come back after the helper singletons are
 * reset, yet never appear as plain text in storage. CommonParamInterceptor must merge the common
 * fields into JSON bodies and pass other bodies through unchanged. Stored values that are missing
 * or not cipher text must read as null instead of failing.
 */
package com.caltenex.cyb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.http.ApiHelper;
import com.caltenex.cyb.model.http.ApiService;
import com.caltenex.cyb.model.http.CommonParamInterceptor;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

/** The AES-stored user and cache, and the common parameters every JSON body carries. */
public class PlumbingTest extends AppTest {

    /**
     * The login uses a random openId, so each run creates a new user on the stub server.
     */
    @Test
    public void savedUserTravelsInBodiesAndUserAndCacheSurviveARestartEncrypted() throws Exception {
        ApiService api = new ApiHelper().getService();
        Map<String, Object> login = new HashMap<>();
        login.put("openId", "qq_" + UUID.randomUUID());
        login.put("type", "qq");
        // The real user and module data come from the stub server, so the later assertions check
        // data as the server shapes it.
        UserEntity user = api.login(login).execute().body().data;
        PreferenceHelper.getInstance().saveUserEntity(user);
        CacheHelper.getInstance().saveCache("moduleEntities", api.getModule().execute().body().data);

        // a restart: fresh helpers read the stored, encrypted values
        setStatic(PreferenceHelper.class, "instance", null);
        // Resetting both singletons drops every in-memory copy, so the reads below can only
        // succeed from storage.
        setStatic(CacheHelper.class, "instance", null);
        assertEquals(user.getInviteCode(), PreferenceHelper.getInstance().getUserEntity().getInviteCode());
        List<ModuleEntity> modules = CacheHelper.getInstance().listFromJson("moduleEntities",
                new TypeToken<List<ModuleEntity>>() {}.getType());
        // The stub server's module order fixes these four titles, and the second module's second
        // pet is the one checked next.
        assertEquals("推荐 固定宠物 广告 成长宠物", modules.get(0).getTitle() + " " + modules.get(1).getTitle()
                + " " + modules.get(2).getTitle() + " " + modules.get(3).getTitle());
        assertEquals("柴犬", modules.get(1).getPets().get(1).getPetName());
        // getListCache and listFromJson must decode the same stored text to the same list.
        assertEquals("广告", CacheHelper.getInstance().getListCache("moduleEntities", ModuleEntity.class).get(2).getTitle());
        // All preference values and the raw disk-cache string are joined and searched for the
        // invite code and pet name. Finding neither shows that both were stored encrypted.
        String stored = PreferenceHelper.getInstance().getSharedPreferences().getAll()
                + CacheDiskStaticUtils.getString("moduleEntities");
        assertFalse(stored, stored.contains(user.getInviteCode()) || stored.contains("柴犬"));

        // the server knows the user only from the userId put into the (empty) body
        assertEquals(user.getId(), api.pullUserInfo().execute().body().data.getId());
        // With the user cleared, the interceptor adds no userId, so the stub server answers 401.
        PreferenceHelper.getInstance().saveUserEntity(null);
        assertEquals(401, api.pullUserInfo().execute().body().code);
    }

    @Test
    public void commonParamsMergeUnderTheBodyAndOtherBodiesPassUnchanged() throws Exception {
        // A user with only an id is enough to drive the userId field.
        PreferenceHelper.getInstance().saveUserEntity(new Gson().fromJson("{\"id\":\"10042\"}", UserEntity.class));
        MediaType json = MediaType.get("application/json");
        Request sent = send(RequestBody.create("{\"name\":\"小橘猫\",\"versionCode\":7}", json));
        String body = text(sent);
        // The body's own versionCode 7 overrides the common value, and userId 10042 is added. The
        // common keys come first, then the body's remaining fields.
        assertEquals("{\"versionCode\":7,\"userId\":\"10042\",\"name\":\"小橘猫\"}", body);
        // The header is recomputed from UTF-8 bytes. Each of the three Chinese characters takes
        // three bytes, so the byte count exceeds the character count.
        assertEquals(String.valueOf(body.getBytes("UTF-8").length), sent.header("Content-Length"));
        assertEquals("application/json;charset=UTF-8", sent.header("Content-Type"));

        PreferenceHelper.getInstance().saveUserEntity(null);
        // An empty body with no media type is treated as an empty object. With no user, only the
        // common versionCode 1 is added.
        assertEquals("{\"versionCode\":1}", text(send(RequestBody.create(new byte[0], null))));
        // not a JSON object: sent as it was
        assertEquals("a=1&b=2", text(send(RequestBody.create("a=1&b=2",
                MediaType.get("application/x-www-form-urlencoded")))));

        // a send that fails (here no answer in time) ends the call with that failure
        try (ServerSocket silent = new ServerSocket(0)) {
            // A socket that is bound but never accepted lets the connection open but never
            // answers, so the 200 ms read timeout fires.
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new CommonParamInterceptor())
                    .readTimeout(200, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url("http://localhost:" + silent.getLocalPort() + "/cybapi/x")
                    .post(RequestBody.create("{}", json)).build();
            // The failure comes out of the interceptor as the original exception type, not
            // wrapped.
            assertThrows(SocketTimeoutException.class, () -> client.newCall(request).execute());
        }
    }

    @Test
    public void unreadableOrMissingStoredValuesReadAsNothing() {
        CacheHelper cache = CacheHelper.getInstance();
        // Nothing was stored under this key, so the read gives null.
        assertNull(cache.fromJson("pet", PetEntity.class));
        // Raw JSON is written to the disk cache without encryption. It is not cipher text, so it
        // must read as null.
        CacheDiskStaticUtils.put("moduleEntities", "[{\"title\":\"plain\"}]");
        assertNull(cache.listFromJson("moduleEntities", new TypeToken<List<ModuleEntity>>() {}.getType()));
        cache.saveCache("pet", new Gson().fromJson("{\"id\":\"f01\"}", PetEntity.class));
        assertEquals("f01", cache.fromJson("pet", PetEntity.class).getId());
        // After removal the same key reads as null again.
        cache.removeCache("pet");
        assertNull(cache.fromJson("pet", PetEntity.class));

        // A plain user JSON is written straight into the preferences, skipping encryption, and
        // must not be taken as a saved user.
        PreferenceHelper.getInstance().getSharedPreferences().edit()
                .putString(EncryptUtils.encryptMD5ToString("UserInfo"), "{\"id\":\"1\"}")
                .commit();
        assertNull(PreferenceHelper.getInstance().getUserEntity());
    }

    /** Sends a POST through the interceptor and returns the request as it would go on the wire. */
    private static Request send(RequestBody body) throws Exception {
        // The one-element array lets the interceptor lambda hand the captured request out.
        Request[] wire = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamInterceptor())
                .addInterceptor(chain -> {
                    wire[0] = chain.request();
                    return new Response.Builder().request(wire[0]).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create("", null)).build();
                }).build();
        client.newCall(new Request.Builder().url("https://localhost/cybapi/x").post(body).build()).execute().close();
        return wire[0];
    }

    /**
     * Writing into an okio Buffer gives the exact bytes the body would send.
     */
    private static String text(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }
}
