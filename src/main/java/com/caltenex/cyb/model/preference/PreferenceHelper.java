/*
 * Keeps the user entity in the app's default SharedPreferences as Gson JSON encrypted by AesUtil,
 * under an MD5-hashed key. A single lazily created instance holds the preferences, so
 * App.getContext() must be ready before the first getInstance call. Reads reverse the writes, and
 * both log and swallow any exception.
 */
package com.caltenex.cyb.model.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.caltenex.cyb.base.App;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.utils.AesUtil;
import com.google.gson.Gson;

import timber.log.Timber;

public class PreferenceHelper implements AppPreferenceHelper {

    private static PreferenceHelper instance;
    private static Gson gson = new Gson();
    private SharedPreferences sharedPreferences = null;

    private PreferenceHelper() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /**
     * Exposes the raw preferences, so values written through them skip the encryption.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private static String md5(String string) {
        return EncryptUtils.encryptMD5ToString(string);
    }


    /**
     * 保存 用户信息
     *
     * @param user 用户信息
     */
    @Override
    public void saveUserEntity(UserEntity user) {
        try {
            // getUserEntity derives the same hashed key, so both methods must hash the same
            // literal.
            String key = md5("UserInfo");
            // Saving null deletes the stored user instead of writing a JSON null.
            if (user == null) {
                sharedPreferences.edit().remove(key).apply();
            } else {
                String json = gson.toJson(user);
                sharedPreferences.edit().putString(key, AesUtil.aesEncode(json)).apply();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * 获取 用户信息
     */
    @Override
    public UserEntity getUserEntity() {
        UserEntity user = null;
        try {
            String key = md5("UserInfo");
            String encrypted = sharedPreferences.getString(key,null);
            // A missing entry returns null without any attempt to decrypt.
            if (encrypted != null) {
                user = gson.fromJson(AesUtil.aesDecode(encrypted),UserEntity.class);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return user;
    }

    /**
     * 获取 userId
     */
    public static String getUserId() {
        return null;
    }

    @Override
    public void cleanAll() {
        // Clears every key in the default preferences file, not only the user entry.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public void testPreference() {
        Timber.d("共享参数存储操作");
    }

}
