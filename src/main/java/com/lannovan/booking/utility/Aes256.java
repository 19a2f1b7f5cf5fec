/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, Base64-encoding the
 * ciphertext. Both directions use the same static iv array, so a value decrypts only with the same
 * key and unchanged iv contents. Key bytes must be 16, 24 or 32 long, or init throws.
 */
package com.lannovan.booking.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes256 {

    // 키 및 백터값 따로 지정
    public static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16 };

    public static String encByKey(String key, String value) throws Exception {
        // getBytes() uses the platform default charset on both sides, so key and text must encode
        // the same way where they are decrypted.
        return encByKey(key.getBytes(), value.getBytes());
    }

    public static String encByKey(byte[] key, byte[] value) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));

        byte[] encrypted = cipher.doFinal(value);
        // Base64.DEFAULT inserts line breaks in long output; decByKey decodes with the same flag.
        String enStr = Base64.encodeToString(encrypted, Base64.DEFAULT);

        return enStr;
    }

    public static String decByKey(String key, String encryptedStr) throws Exception {
        return decByKey(key.getBytes(), Base64.decode(encryptedStr, Base64.DEFAULT));
    }

    public static String decByKey(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] decrypted = cipher.doFinal(encrypted);

        return new String(decrypted);
    }
}
