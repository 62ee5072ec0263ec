/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using one fixed key. Text
 * is encoded as UTF-8 before encryption, and the ciphertext is carried as lowercase hex. decrypt
 * reverses encrypt exactly, and both build a fresh Cipher through cipher().
 */
package com.valmezo.nncc.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，用于本地保存登录返回的key；密文为十六进制字符串
 */
public class DesUtils {

    private static final String KEY = "YOUR_DES_KEY";

    public static String encrypt(String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff"
            // and every byte takes exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String decrypt(String hex) throws Exception {
        // Expects an even-length string. Each pair of digits becomes one byte, for example "ff"
        // gives 255, which casts to -1. Non-hex characters throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is made on each call because a Cipher holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return cipher;
    }
}
