package app.util;

import android.content.Context;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.amdelamar.jotp.OTP;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

/**
 * The device's own key pair and identity for the device registration. The RSA pair lives in the
 * Android key store, so the private key never leaves the device; its public half is kept as
 * "localPublicKey" in the "gmail.com.rsa_pref" preferences, where the server's answers and the
 * stored secrets are encrypted to it.
 */
public class RecoveryKeyManager {

    static final String KEY_STORE = "AndroidKeyStore";
    static final String ALIAS = "recovery_key";

    public void generateRecoveryKeyPair(Context context) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(2048)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        KeyPair pair = generator.generateKeyPair();
        context.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE).edit()
                .putString("localPublicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .apply();
    }

    public static PrivateKey getRecoveryPrivateKey() throws KeyStoreException, UnrecoverableEntryException,
            CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS, null)).getPrivateKey();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A new Base32 secret for the device's one-time codes.
     */
    public String generateRandomToken() {
        return OTP.randomBase32(20);
    }
}
