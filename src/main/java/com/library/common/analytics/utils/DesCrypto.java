/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding, using a fixed IV and either the class
 * key or a key the caller supplies. The cipher bytes are passed to ByteEncoder to produce the
 * returned string.
 */
package com.library.common.analytics.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {
    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
    private static String secretKey = String.valueOf(new char[] { 'P', 'L', 'A', 'C', 'E', 'H', 'L', 'D' });

    public static String encryptWithDefaultKey(String data) {
        return encrypt(data, secretKey);
    }

    public static String encrypt(String data, String secretKey) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            // DES needs 8 key bytes, taken here from the key's default-charset encoding. Any
            // failure, such as a wrong key length or null data, is logged and yields "".
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            return ByteEncoder.encode(encryptedData);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }
        return "";
    }
}
