package com.caltenex.cyb.model.cache;

import java.lang.reflect.Type;
import java.util.List;

public interface AppCacheHelper {

    /**
     * 存储
     * @param key   key
     * @param object  value
     */
    void saveCache(String key, Object object);

    void removeCache(String key);

    /**
     * 取出缓存
     * @param key 键
     * @return 缓存值
     */
    String getCache(String key);

    <T> List<T> listFromJson(String key, Type type);

    <T> T fromJson(String key, Class<T> type);

    <T> List<T> getListCache(String key, Class<T> type);

    void clear();
}
