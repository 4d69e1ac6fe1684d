package com.selrilix.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the app stores about the device (its uuid and check string), so that the
 * files do not hold them in plain text.
 */
public class CryptoUtils {

    /**
     * 16 ASCII bytes, so AES-128. Changing it makes every value written before undecryptable.
     */
    private static final byte[] KEY = "selrilix-device!".getBytes(StandardCharsets.US_ASCII);

    /**
     * Base64 of the AES encryption of the text, "" on failure.
     */
    public static String encrypt(String text) {
        try {
            // Must stay the same as in decrypt, or stored values no longer decode.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // NO_WRAP keeps the result on one line and matches the flag decrypt uses.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Null text also ends here, since getBytes throws on it.
            return "";
        }
    }

    /**
     * The text encrypt gave, "" when the value is not one of ours.
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, bad padding or invalid Base64 all end here.
            return "";
        }
    }
}
