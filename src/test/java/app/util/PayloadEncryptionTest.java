/*
 * Round-trips data through EncryptionUtils and RsaUtil. A fresh AES key is encoded as text,
 * wrapped with a receiver's RSA public key, and used to encrypt a JSON payload. The receiver
 * unwraps the key with its private key and decrypts the payload. Further tests check that each
 * encryption of the same text differs, and that a wrong key or a flipped bit makes decrypt throw
 * GeneralSecurityException.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The encryption of the device registration and of the registration payloads: an AES key is made
 * and sent RSA-encrypted to the receiver's public key, and payloads are AES-encrypted with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayloadEncryptionTest {

    @Test
    public void aesKeySentUnderRsaOpensThePayload() throws Exception {
        // A freshly generated key pair plays the receiver; its public key is passed
        // Base64-encoded, the form encryptBytesWithPublicKey takes.
        KeyPair receiver = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String receiverPublicKey = Base64.encodeToString(receiver.getPublic().getEncoded(), Base64.DEFAULT);

        String aesKey = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());
        // The encoded key text is what gets wrapped, so the unwrapped string can be compared with
        // it and handed straight to decrypt.
        String wrappedKey = RsaUtil.encryptBytesWithPublicKey(aesKey.getBytes(StandardCharsets.UTF_8), receiverPublicKey);
        String payload = EncryptionUtils.encrypt("{\"key20\":\"device\"}", aesKey);

        String unwrappedKey = RsaUtil.decryptWithPrivateKey(wrappedKey, receiver.getPrivate());
        assertEquals(aesKey, unwrappedKey);
        assertEquals("{\"key20\":\"device\"}", EncryptionUtils.decrypt(payload, unwrappedKey));
    }

    @Test
    public void sameTextEncryptsDifferentlyEachTime() throws Exception {
        String key = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());
        // The same text under the same key gives different output on each call, so encrypt adds
        // per-call randomness.
        assertNotEquals(EncryptionUtils.encrypt("otp 123456", key), EncryptionUtils.encrypt("otp 123456", key));
    }

    @Test
    public void payloadUnderAnotherKeyOrAlteredIsRefused() throws Exception {
        String key = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());
        String other = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());
        String sealed = EncryptionUtils.encrypt("reference_id", key);
        try {
            EncryptionUtils.decrypt(sealed, other);
            fail("decrypted with the wrong key");
        } catch (GeneralSecurityException expected) {
        }
        // The payload is decoded with DEFAULT and re-encoded with NO_WRAP, so the only change is
        // the low bit of the final byte. Decrypt must reject even that one-bit change.
        byte[] bytes = Base64.decode(sealed, Base64.DEFAULT);
        bytes[bytes.length - 1] ^= 1;
        try {
            EncryptionUtils.decrypt(Base64.encodeToString(bytes, Base64.NO_WRAP), key);
            fail("altered payload accepted");
        } catch (GeneralSecurityException expected) {
        }
    }
}
