/*
 * Runs one registration through DeviceRegistrar against the TestServer rule, whose device-data
 * action is answered by register, a handler holding its own RSA pair. setUp installs the in-memory
 * key store, publishes the handler's public key in the server.public.key system property, and sets
 * the device's ANDROID_ID and push token. tearDown clears the property again. register opens what
 * the app sent, records the device JSON and replies with a payload encrypted to that JSON's key21
 * public key. The test checks the sent fields and the stored key, and that a second registrar does
 * not register again.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.util.DeviceRegistrar;
import app.util.RecoveryKeyManager;
import app.util.RsaUtil;

import gmail.com.snapfixapp.TestServer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registering a new device through DeviceRegistrar: the device's keys are made, its data go
 * to device-data sealed with a fresh AES key that travels encrypted with the server's public key,
 * and the device key the server answers with is stored, encrypted to the device's own key. The
 * server here is a local stand-in with its own key pair; server.public.key points the app at it.
 * The device's key store is DeviceKeyStore's, kept in memory.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Written on the mock server's handler thread and read on the test thread, hence copy-on-write
     * lists.
     */
    private final List<JSONObject> registered = new CopyOnWriteArrayList<>();
    /**
     * Each callback appends success followed by message, so a success with an empty message gives
     * exactly "true".
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private KeyPair serverKeys;
    private SharedPreferences rsaPrefs;

    @Before
    public void setUp() throws Exception {
        DeviceKeyStore.install();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        serverKeys = generator.generateKeyPair();
        // The property must be set before the registrar is built in the test; tearDown clears it
        // so it does not carry over to later tests in the same JVM.
        System.setProperty("server.public.key", Base64.getEncoder().encodeToString(serverKeys.getPublic().getEncoded()));
        // Any exception in register becomes a result:false reply carrying the exception text, so
        // the test sees a failed callback rather than a dropped request.
        server.answer("device-data", (request, body) -> {
            try {
                return new MockResponse().setBody(register(request, body));
            } catch (Exception e) {
                return new MockResponse().setBody("{\"result\":false,\"message\":\"" + e + "\"}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // This ANDROID_ID is expected back as key20 in the sent device JSON.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        rsaPrefs = app.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the push token is in place before the registrar reads it
        // as key26.
        rsaPrefs.edit().putString("mDeviceToken", "push-token-1").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty("server.public.key");
    }

    @Test
    public void newDeviceRegistersAndStoresItsKey() throws Exception {
        new DeviceRegistrar(RuntimeEnvironment.getApplication(), (success, message) -> results.add(success + message));
        // The longer limit covers RSA key generation and the round trip to the handler.
        waitFor(() -> !results.isEmpty(), 3000);

        assertEquals(List.of("true"), results);
        JSONObject device = registered.get(0);
        assertEquals("device-1", device.getString("key20"));
        // key21 must equal the public key the app saved as localPublicKey, because register
        // encrypts its reply to that key.
        assertEquals(rsaPrefs.getString("localPublicKey", ""), device.getString("key21"));
        assertEquals("push-token-1", device.getString("key26"));
        String stored = rsaPrefs.getString("mAESKey", "");
        // mAESKey opens with RecoveryKeyManager's private key back to device-key-30, the value
        // register sent.
        assertEquals("device-key-30", RsaUtil.decryptWithPrivateKey(stored, RecoveryKeyManager.getRecoveryPrivateKey()));

        // A device with its key stored does not register again.
        new DeviceRegistrar(RuntimeEnvironment.getApplication(), (success, message) -> results.add(success + message));
        // No callback is awaited on the second run, so a short fixed pause precedes the checks
        // that register ran only once and the stored value is unchanged.
        Thread.sleep(200);
        assertEquals(1, registered.size());
        assertEquals(stored, rsaPrefs.getString("mAESKey", ""));
    }

    /** The stand-in's side: opens the AES key and the payload, answers with the device's key. */
    private String register(RecordedRequest request, String body) throws Exception {
        // The app must use PKCS#1 v1.5 padding both for the snapfix-key header and for opening the
        // reply, or these decryptions fail.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverKeys.getPrivate());
        // The header holds the RSA-encrypted Base64 text of the AES key, so the decrypted string
        // is Base64-decoded again to get the raw key.
        String aesKey = new String(rsa.doFinal(Base64.getDecoder().decode(request.getHeader("snapfix-key"))), StandardCharsets.UTF_8);
        // The sealed payload is a 12-byte GCM nonce followed by the ciphertext and its 128-bit
        // tag.
        byte[] sealed = Base64.getDecoder().decode(new JSONObject(body).getString("payload"));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(aesKey), "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        // Starting at offset 12 skips the nonce, and a wrong key or altered bytes fail the tag
        // check and throw.
        JSONObject device = new JSONObject(new String(aes.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8));
        registered.add(device);
        PublicKey deviceKey = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(device.getString("key21"))));
        rsa.init(Cipher.ENCRYPT_MODE, deviceKey);
        // The reply JSON carrying key30 is RSA-encrypted to the device's public key, so the app
        // must open it with the private key matching key21.
        String reply = Base64.getEncoder().encodeToString(rsa.doFinal("{\"key30\":\"device-key-30\"}".getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("result", true).put("message", "Device registered")
                .put("data", new JSONObject().put("payload", reply)).toString();
    }
}
