/*
 * Stores any object in the on-disk cache as AES-encrypted Gson JSON and reads it back as a raw
 * string or as a typed object. saveCache serializes, encrypts and writes, while getCache reads and
 * decrypts; the three typed readers parse getCache's string, so every read shares one decryption
 * path. A single lazily created instance holds the Gson used by all of them. A null or empty key,
 * or any exception thrown, is absorbed: writes do nothing, reads return null, and errors go only
 * to the Timber log.
 */
package com.caltenex.cyb.model.cache;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.caltenex.cyb.utils.AesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

/**
 * 数据缓存
 *
 * 使用磁盘缓存存储，aes加密
 *
 */
public class CacheHelper implements AppCacheHelper {

    private static CacheHelper instance;
    private Gson gson;

    private CacheHelper() {
        gson = new Gson();
    }

    public static CacheHelper getInstance() {
        if (instance == null) {
            instance = new CacheHelper();
        }
        return instance;
    }

    /**
     * 存储
     *
     * @param key   key
     * @param object  value
     */
    @Override
    public void saveCache(String key, Object object) {
        // Every keyed method shares this guard: a null or empty key returns without touching the
        // cache.
        if (key != null && !key.isEmpty()) {
            try {
                // The order matters: convert to JSON first, then encrypt, because getCache undoes
                // the two steps in reverse.
                CacheDiskStaticUtils.put(key, AesUtil.aesEncode(gson.toJson(object)));
            } catch (Exception e) {
                Timber.e("saveCache " + key + " failure");
                Timber.e(e);
            }
        }
    }

    @Override
    public void removeCache(String key) {
        if (key != null && !key.isEmpty()) {
            try {
                CacheDiskStaticUtils.remove(key);
            } catch (Exception e) {
                Timber.e("removeCache " + key + " failure");
                Timber.e(e);
            }
        }
    }

    /**
     * 取出缓存
     *
     * @param key 键
     * @return 缓存值
     */
    @Override
    public String getCache(String key) {
        // Stays null when the key is empty or when reading or decrypting throws.
        String content = null;
        if (key != null && !key.isEmpty()) {
            try {
                content = AesUtil.aesDecode(CacheDiskStaticUtils.getString(key));
            } catch (Exception e) {
                Timber.e("getCache " + key + " failure");
                Timber.e(e);
            }
        }
        return content;
    }

    /**
     * list反序列化
     *
     * @param key
     * @param type 如果不加指定类型，后面处理的时候无法使用泛型
     */
    @Override
    public <T> List<T> listFromJson(String key, Type type) {
        // type must describe the whole list, for example new
        // TypeToken<List<PetEntity>>(){}.getType(), so that Gson builds typed elements.
        List<T> results = null;
        if (key != null && !key.isEmpty()) {
            try {
                results = gson.fromJson(getCache(key), type);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return results;
    }

    /**
     * 多态成员转泛型
     */
    @Override
    public <T> T fromJson(String key, Class<T> type) {
        T results = null;
        if (key != null && !key.isEmpty()) {
            try {
                results = gson.fromJson(getCache(key), type);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return results;
    }

    /**
     * list多态成员转泛型
     *
     * @param type 元素类型：T 在运行时已擦除，不传时元素会被读成 Map
     */
    @Override
    public <T> List<T> getListCache(String key, Class<T> type) {
        List<T> results = null;
        if (key != null && !key.isEmpty()) {
            try {
                // Builds List<type> at runtime, so getListCache("pets", PetEntity.class) parses a
                // JSON array into PetEntity objects.
                results = gson.fromJson(getCache(key), TypeToken.getParameterized(List.class, type).getType());
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return results;
    }

    @Override
    public void clear() {
        // Clears the whole disk cache that CacheDiskStaticUtils uses. It has no catch, so any
        // failure reaches the caller.
        CacheDiskStaticUtils.clear();
    }
}
