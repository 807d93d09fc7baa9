package com.jalmetia.vyncs.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the data that the web pages of the server receive in their query ("data=" and
 * "userLicense="): AES/CBC/PKCS5Padding with a fresh random IV, the IV followed by the cipher text,
 * as URL-safe Base64 text without padding or line breaks, so the result can go into a url as it
 * is. The key is shared with the server and read from the setting "vyncs.encryption.key" (Base64
 * of 16, 24 or 32 bytes).
 */
public class EncryptionUtil {
    private static final String TAG = "EncryptionUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Returns the ASCII bytes of the encrypted text, or no bytes if encryption failed.
     */
    public static byte[] encrypt(byte[] data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);

            byte[] ivAndEncrypted = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, ivAndEncrypted, 0, iv.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
            return Base64.encode(ivAndEncrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while encrypting", e);
            return new byte[0];
        }
    }

    /**
     * Without the setting, the key is 32 zero bytes, the same placeholder key material the
     * service's license file uses.
     */
    private static byte[] getKey() {
        String setting = System.getProperty("vyncs.encryption.key");
        if (setting != null && !setting.isEmpty()) {
            return Base64.decode(setting, Base64.DEFAULT);
        }
        return new byte[32];
    }
}
