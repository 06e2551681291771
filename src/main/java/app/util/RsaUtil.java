/*
 * Encrypts text or bytes to a public key that arrives as Base64 text, and decrypts with a private
 * key such as the one in the key store. Encryption rebuilds the key from its encoded form on every
 * call. Both sides use one transformation, so a cipher text from either encrypt method decrypts
 * with the matching private key.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA of the device registration: public keys travel as Base64 of their X.509 (SubjectPublicKeyInfo)
 * form, and cipher texts as Base64 of RSA/ECB/PKCS1Padding.
 */
public class RsaUtil {

    /**
     * Both sides must agree on this padding. The recovery key pair allows only PKCS#1 encryption
     * padding, so any other value here would make decryption with that key fail.
     */
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptWithPublicKey(String plainText, String base64PublicKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {
        // Text is encoded as UTF-8, which matches the decoding in decryptWithPrivateKey, so a
        // round trip returns the same string.
        return encryptBytesWithPublicKey(plainText.getBytes(StandardCharsets.UTF_8), base64PublicKey);
    }

    public static String encryptBytesWithPublicKey(byte[] data, String base64PublicKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {
        // The Base64 text must hold the X.509 encoding; anything else fails here with
        // InvalidKeySpecException before any cipher is built.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 with a 2048-bit key, such as the recovery key, takes at most 245 bytes of
        // data (256 minus 11). Longer input makes doFinal throw IllegalBlockSizeException. NO_WRAP
        // keeps the output on a single line.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    public static String decryptWithPrivateKey(String base64CipherText, PrivateKey privateKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // The decrypted bytes are read as UTF-8, the same charset encryptWithPublicKey wrote them
        // in.
        return new String(cipher.doFinal(Base64.decode(base64CipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
