/*
 * Turns plain text into Base64 cipher text in a single static call. The cipher is created and
 * initialised anew each time, so calls share no state and need no setup.
 */
package com.caldanor.vista.ah.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密: encodes a password for the server, which is told so by "isEncode": "true" next to it
 * (see the forgot-password request). AES/CBC/PKCS5Padding with the 128-bit key and IV below, the
 * cipher text sent as Base64 without line breaks. The server must decrypt with the same key and IV.
 */
public class AesEncryptUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** 16 ASCII characters: a 128-bit AES key. */
    private static final String KEY = "vistaAhTyjrKey16";

    /** 16 ASCII characters: the CBC initialisation vector. */
    private static final String IV = "vistaAhTyjrIv016";

    public static String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // Padding always adds 1 to 16 bytes: a 5-byte input gives 16 cipher bytes and 24 Base64
        // characters, and a 16-byte input gives 32 bytes. A null data throws NullPointerException.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
