package app.ads.download;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request payloads with the feed's public key.
 */
public class RsaEncryptor {
    /**
     * Encrypts the UTF-8 bytes of plain with the X.509 (SubjectPublicKeyInfo) key given in Base64
     * (line breaks allowed), RSA/ECB/PKCS1Padding, and returns the cipher text in Base64 without
     * line breaks.
     */
    public static String rsaEncrypt(String plain, String x509Base64Key) throws Exception {
        byte[] keyBytes = Base64.decode(x509Base64Key, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding uses 11 bytes, so the input must fit in the key size minus 11. With a
        // 2048-bit key that is 245 UTF-8 bytes; longer input throws.
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the result on a single line.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
