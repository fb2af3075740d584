/*
 * Both directions build a fresh Cipher and fresh key and IV specs per call, so the class keeps no
 * state between calls.
 */
package com.ralrovia.www.app.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC without padding for the request bodies of the flagged transids: the UTF-8 text is
 * zero-padded to a multiple of 16 bytes and the result is Base64 without line breaks. The server
 * reverses it with the same key and IV.
 */
public class AESCryptNoPadding {

    private static final String KEY = "ralrovia-key-016";
    private static final String IV = "ralrovia-iv-0016";
    private static final String TRANSFORMATION = "AES/CBC/NoPadding";

    public static String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = data.getBytes("UTF-8");
        int length = dataBytes.length;
        // Rounds up to the next multiple of the 16-byte block: 20 bytes become 32, while exactly
        // 32 stay 32 with no padding added.
        if (length % blockSize != 0) {
            length = length + (blockSize - (length % blockSize));
        }
        // copyOf fills the extra bytes with zeros, which desEncrypt later strips.
        byte[] plaintext = Arrays.copyOf(dataBytes, length);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(), ivSpec());
        byte[] encrypted = cipher.doFinal(plaintext);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Reverse of encrypt; the trailing zero bytes of the padding are dropped.
     */
    public static String desEncrypt(String data) throws Exception {
        byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(), ivSpec());
        byte[] original = cipher.doFinal(encrypted);
        int end = original.length;
        // Drops every trailing zero byte, so text that itself ends in a zero character comes back
        // shorter.
        while (end > 0 && original[end - 1] == 0) {
            end--;
        }
        return new String(original, 0, end, "UTF-8");
    }

    /**
     * Key and IV bytes come from UTF-8; AES needs a 16, 24 or 32 byte key and a 16 byte IV, or
     * init throws.
     */
    private static SecretKeySpec keySpec() throws Exception {
        return new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
    }

    private static IvParameterSpec ivSpec() throws Exception {
        return new IvParameterSpec(IV.getBytes("UTF-8"));
    }
}
