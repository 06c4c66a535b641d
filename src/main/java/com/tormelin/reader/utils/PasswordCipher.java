package com.tormelin.reader.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Hides a password before it goes into a request: each UTF-8 byte is XORed with the key's bytes
 * in turn and the result is Base64 (no wrap). The server reverses it with the same key.
 */
public class PasswordCipher {
    private static final PasswordCipher INSTANCE = new PasswordCipher();

    public static PasswordCipher getInstance() {
        return INSTANCE;
    }

    public String encrypt(String key, String text) {
        if (text == null) {
            return "";
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
