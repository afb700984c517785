/*
 * AES helpers for request and reply bytes; both public methods go through run, which builds the
 * key and a fresh Cipher on each call, so no cipher state is kept between calls.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5Padding; the key is the key string's UTF-8 bytes zero-padded or cut to 16.
 */
public class PayloadCipher {

    public static byte[] encrypt(String key, byte[] bytes) {
        return run(Cipher.ENCRYPT_MODE, key, bytes);
    }

    public static byte[] decrypt(String key, byte[] bytes) {
        return run(Cipher.DECRYPT_MODE, key, bytes);
    }

    private static byte[] run(int mode, String key, byte[] bytes) {
        try {
            byte[] raw = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(raw, "AES"));
            // With PKCS5 padding the output grows to the next multiple of 16, so 8 bytes encrypt
            // to 16 and 16 bytes to 32.
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            // A decrypt input whose length is not a multiple of 16, or whose padding is wrong,
            // ends here as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
