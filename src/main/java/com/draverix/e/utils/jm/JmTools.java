package com.draverix.e.utils.jm;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 统计接口的参数加密。
 * 密钥 = MD5(应用密钥 + T)，向量 = MD5(T)，AES/CBC/PKCS5Padding，结果 Base64（不换行）。
 * T 是请求时间（毫秒），同时明文传给服务器，服务器用同样的规则解密。
 */
public class JmTools {
    private static final String TAG = "JmTools";

    /** 应用密钥，与统计服务器约定 */
    private static final String APP_SECRET = "wannianli@statistics#71";

    public static String encryptionEnhanced(String t, String content) {
        try {
            SecretKeySpec key = new SecretKeySpec(md5(APP_SECRET + t), "AES");
            IvParameterSpec iv = new IvParameterSpec(md5(t));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encryptionEnhanced: ", e);
            return "";
        }
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
