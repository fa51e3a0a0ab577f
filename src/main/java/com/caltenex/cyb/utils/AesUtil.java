package com.caltenex.cyb.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/CBC/PKCS5Padding，应用固定密钥），密文为 Base64 文本。
 * 用于 PreferenceHelper 保存的用户信息和 CacheHelper 的磁盘缓存。
 *
 * null in gives null out. Text that is not our cipher text throws an unchecked exception; both
 * callers catch it.
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 16 字节 = AES-128
    private static final byte[] KEY = "cyb.caltenex.key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "cyb.caltenex.iv0".getBytes(StandardCharsets.UTF_8);

    private AesUtil() {
    }

    /**
     * 加密：明文 -> Base64 密文
     */
    public static String aesEncode(String content) {
        if (content == null) {
            return null;
        }
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密：Base64 密文 -> 明文
     */
    public static String aesDecode(String content) {
        if (content == null) {
            return null;
        }
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "加密" : "解密") + "失败", e);
        }
    }
}
