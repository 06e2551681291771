/*
 * Registers this device with the server once, to obtain an AES key that is then stored locally
 * under RSA encryption. Construction runs initKeys, which does nothing when a key is already
 * stored. Otherwise it builds a JSON payload of device id, local public key, a fresh TOTP secret
 * with its current code, device token and a second TOTP code, then requests a Firebase App Check
 * token. Either outcome of that request encrypts the payload with a new AES key and posts it
 * through sendPayload and sendDeviceData, and onDeviceDataResponse decrypts the reply and stores
 * the key. Results reach the DeviceCallback asynchronously, and one run can report more than once.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.model.EncryptedPayload;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import app.callback.DeviceCallback;
import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import com.amdelamar.jotp.OTP;
import com.amdelamar.jotp.type.Type;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;

public class DeviceRegistrar {

    /**
     * Set in initKeys and reused by onDeviceDataResponse to read the local public key and store
     * the result.
     */
    private SharedPreferences prefs;
    /**
     * deviceKey is the Android ID, totpSecret the random secret sent in the payload, deviceToken
     * the stored mDeviceToken and sessionId the App Check token.
     */
    private String deviceKey, deviceToken, totpSecret, sessionId;
    private static DeviceRegistrar instance;
    private Context context;
    private ApiEndPointsRepository config;

    /**
     * Registration starts immediately; config is assigned before initKeys because the send path
     * resolves the device-data URL from it.
     */
    public DeviceRegistrar(Context context, DeviceCallback deviceCallback) {
        this.context = context;
        config = ApiEndPointsRepository.Companion.getInstance(context);
        initKeys(deviceCallback);

    }

    private void sendDeviceData(String encodedAesKey, JSONObject payload, DeviceCallback callback) {
        try {
            // The RSA-encrypted AES key has line breaks and spaces removed so it is sent as one
            // unbroken string, e.g. Base64 wrapped over two lines becomes a single line.
            String pubKey = encodedAesKey.replaceAll("\\n", "").replaceAll("\\r", "").replaceAll(" ", "");
            Call callList = ApiClientFactory.create(context, config.resolveUrl("device-data")).getApiService()
                    .setDeviceData(config.resolveUrl("device-data"), payload.toString(), pubKey);

            // The reply is handled asynchronously in onDeviceDataResponse. If building or queuing
            // the call throws, the error is printed and the callback gets false.
            ApiCaller.getInstance().execute(context, callList, "device-data", (res, type) -> onDeviceDataResponse(callback, res, type));
        } catch (Exception ex) {
            if (callback != null)
                callback.onResult(false, ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the device keys and registers them with the server when no AES key is stored yet.
     */
    private void initKeys(DeviceCallback deviceCallback) {
        prefs = context.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        RecoveryKeyManager recoveryKeyManager = new RecoveryKeyManager();
        String mAESKey = prefs.getString("mAESKey", "");
        // A stored mAESKey means registration already succeeded, so nothing runs and the callback
        // is never called.
        if (mAESKey.isEmpty()) {
            String mKeyPair = prefs.getString("localPublicKey", "");
            // The recovery key pair is generated only when no local public key is stored yet.
            if (mKeyPair.isEmpty()) {
                try {
                    // On failure the callback gets false and this registration attempt stops.
                    recoveryKeyManager.generateRecoveryKeyPair(context);
                } catch (Exception e) {
                    if (deviceCallback != null)
                        deviceCallback.onResult(false, "GENERATE KEY FAILED 95");
                    e.printStackTrace();
                    return;
                }
            }

            deviceKey = RecoveryKeyManager.getAndroidId(context);

            // A new random TOTP secret is made on every attempt; it travels as a plain field
            // inside the encrypted payload.
            totpSecret = recoveryKeyManager.generateRandomToken();
            try {
                // The local variable shadows the field. The secret, encrypted with the local
                // public key, is stored as encryptedDeviceTOTP. On failure the callback gets false
                // but registration goes on.
                String deviceToken = RsaUtil.encryptWithPublicKey(totpSecret, prefs.getString("localPublicKey", ""));
                prefs.edit().putString("encryptedDeviceTOTP", deviceToken).apply();
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                     IllegalBlockSizeException | BadPaddingException |
                     InvalidKeySpecException e) {
                if (deviceCallback != null)
                    deviceCallback.onResult(false, "DEVICE TOTP FAILED 107");
                e.printStackTrace();
            }

            // Empty when no device token has been stored.
            deviceToken = prefs.getString("mDeviceToken", "");

            try {
                // A new AES key is made on every attempt. The payload is encrypted with its
                // encoded form, and a copy encrypted with the embedded public key travels with the
                // request. The system property server.public.key, when set, takes the place of that
                // key (the public key the local server stand-in prints at start).
                String encodedAesKey = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());

                // The encrypted key is not used here; it is carried to whichever App Check handler
                // runs and sent with the request.
                String encryptedAesKey = RsaUtil.encryptBytesWithPublicKey(encodedAesKey.getBytes(StandardCharsets.UTF_8), System.getProperty("server.public.key", "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICUrEOUrCDlU9YV5SQj8pNb3wFut6GYGheRScrLQvjDqrHBIF0QyLojArNtQDrgfVECVkg0GgvSiRCsjAbNU6DAALH+3P2y3ih6A1eEJIv3cRoQtNPjRy9BqJPC2Zky9Id+Yon7IlgugAfiNHYTKgoqlqxcfxZbX9X5tUB9l68vy04BB2tEyav/wX3jT5lmk+FTsBXGv+vSVbv5AcSwwf7U6FLTSmhojJkZSv6Bq7ikgd7PL8074M0s+jICeQTIryuqN2v6Dw9CZ3tlgv/5g9fNDO9iJMFLQFSMqd1f86uvrTl7kLSi1/o103uNhJhk4VlB4rE+wC16rHNWWwEvg1u5Xfesd8S9JTYxGJ5Eh90trz6/M7SwFaLogPRdD9sAQIpGu82ShOtSp9MJKhddapXIZM+TI4MO15f7tK7GNkCwz6orJLxmfOxCvbTC99SqiBTZ/P9OPnPyZKkDrgThvEOpV3RAzGJ5ICQYeZO60I8Hxt4nUhFXaEu61p/sSmXo7waehWLLzFAsJMME2/kYd815PvQPsg0eRei/eSyDoeIt4vXaiF42iA5+SoQTODfaAocye6c/Zwkf6tj3pIofBpIu+FH6f1HmeQppOulc2IrAnMlIXMrSPh5631Vb0SN8zwHH/5LSgqE1R8BQlU5aRykwVqZOSVlK0BX+SjGEIshDia5wniHreqHIeUHMG=="));

                // Payload keys: key20 device id, key21 local public key, key23 TOTP secret, key24
                // its current code, key26 device token, key04 a code from a fixed secret; key25 is
                // added on App Check success.
                JSONObject payload = new JSONObject();
                payload.put("key20", deviceKey);
                payload.put("key21", prefs.getString("localPublicKey", ""));
                payload.put("key23", totpSecret);
                try {
                    // Time counter in 30-second steps; the code is 6 digits and changes at each
                    // step boundary.
                    String key = OTP.timeInHex(System.currentTimeMillis(), 30);
                    String code = OTP.create(totpSecret, key, 6, Type.TOTP);
                    payload.put("key24", code);
                } catch (InvalidKeyException | NoSuchAlgorithmException | IOException e) {
                    // If code creation fails the callback gets false, key24 is left out and the
                    // flow continues.
                    if (deviceCallback != null)
                        deviceCallback.onResult(false, "deviceTOTP Failed 127");
                    e.printStackTrace();
                }
                payload.put("key26", deviceToken);
                try {
                    String key = OTP.timeInHex(System.currentTimeMillis(), 30);
                    String code = OTP.create("TOTP_SHARED_SECRET", key, 6, Type.TOTP);
                    payload.put("key04", code);
                } catch (InvalidKeyException | NoSuchAlgorithmException | IOException e) {
                    if (deviceCallback != null)
                        deviceCallback.onResult(false, "TOTP FAILED 139");
                    e.printStackTrace();
                }
                // Passing true below forces a fresh App Check token rather than a cached one; auto
                // refresh keeps later tokens current.
                FirebaseAppCheck remoteConfig = FirebaseAppCheck.getInstance();
                remoteConfig.setTokenAutoRefreshEnabled(true);
                // Both listeners send the payload; success adds the token as key25, and failure
                // sends without it.
                remoteConfig.getAppCheckToken(true)
                        .addOnFailureListener(ex -> onKeyFetchFailure(deviceCallback, payload, encodedAesKey, encryptedAesKey, ex))
                        .addOnSuccessListener(state -> onKeyFetchSuccess(payload, encodedAesKey, encryptedAesKey, deviceCallback, state));

            } catch (Exception e) {
                // Errors from key generation, RSA encryption or JSON building end the attempt with
                // false.
                if (deviceCallback != null)
                    deviceCallback.onResult(false, "MAIN EXP 171");
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call constructs, so its context and callback drive registration; later calls
     * return the same instance and their callback is never invoked.
     */
    public static DeviceRegistrar getInstance(Context context, DeviceCallback deviceCallback) {
        if (instance == null) {
            instance = new DeviceRegistrar(context, deviceCallback);
        }

        return instance;
    }


    private void onDeviceDataResponse(DeviceCallback deviceCallback, CommonResponse res, String type) {
        if (res != null) {
            // A null response, another type or an unsuccessful reply leaves the callback uncalled.
            if (type.equalsIgnoreCase("device-data") && res.getSuccess()) {
                EncryptedPayload data = (EncryptedPayload) res.getData();
                try {
                    // The reply payload is RSA-decrypted with the recovery private key into JSON
                    // carrying the AES key as key30.
                    String mDecryped = RsaUtil.decryptWithPrivateKey(data.getPayload(), RecoveryKeyManager.getRecoveryPrivateKey());

                    JSONObject obj = new JSONObject(mDecryped);

                    String mAESKey = obj.getString("key30");

                    // The AES key is stored encrypted with the local public key, which also makes
                    // mAESKey non-empty so later runs skip registration.
                    String btwAESKey = RsaUtil.encryptWithPublicKey(mAESKey, prefs.getString("localPublicKey", ""));

                    prefs.edit().putString("mAESKey", btwAESKey).apply();

                    if (deviceCallback != null)
                        deviceCallback.onResult(true, "");
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | BadPaddingException |
                         IllegalBlockSizeException | InvalidKeySpecException | InvalidKeyException |
                         KeyStoreException | UnrecoverableEntryException | CertificateException |
                         IOException | JSONException e) {
                    if (deviceCallback != null)
                        deviceCallback.onResult(false, "DEVICE DATA FAILED 206");
                    e.printStackTrace();
                }
            }
        }
    }

    private void onKeyFetchFailure(DeviceCallback deviceCallback, JSONObject payload, String encodedAesKey, String encryptedAesKey, Exception ex) {
        // Without a callback nothing is sent on this path, unlike the success path.
        if (deviceCallback != null) {
            JSONObject json = new JSONObject();
            try {
                // The payload is AES-encrypted with the encoded key and wrapped as {"payload":
                // ...}.
                json.put("payload", EncryptionUtils.encrypt(payload.toString(), encodedAesKey));
                sendPayload(encryptedAesKey, json, deviceCallback);
            } catch (Exception e) {
                deviceCallback.onResult(false, e.getLocalizedMessage());
            }
        }
    }

    private void onKeyFetchSuccess(JSONObject payload, String encodedAesKey, String encryptedAesKey, DeviceCallback deviceCallback, AppCheckToken state) {
        sessionId = state.getToken();
        JSONObject json = new JSONObject();
        try {
            payload.put("key25", sessionId);
            json.put("payload", EncryptionUtils.encrypt(payload.toString(), encodedAesKey));
            sendPayload(encryptedAesKey, json, deviceCallback);
        } catch (Exception e) {
            if (deviceCallback != null)
                deviceCallback.onResult(false, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void sendPayload(String encryptedAesKey, JSONObject json, DeviceCallback deviceCallback) {
        // When the local database has no device-data endpoint, TaskState runs first; the send
        // follows in either case.
        ApiEndPoint apiEndPoint = AppDataBase.Companion.getInstance().apiEndPointDao().getEndPoint("device-data");
        if (apiEndPoint == null) {
            TaskState.getInstance().run();
        }
        sendDeviceData(encryptedAesKey, json, deviceCallback);
    }


}
