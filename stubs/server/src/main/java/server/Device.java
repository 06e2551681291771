// Stand-in for the app's own REST server: device registration and the encrypted registration
// calls. The protocol as the app's util/DeviceRegistrar and registration screens run it:
//  - device-data: the "snapfix-key" header is an AES key (its Base64 text) encrypted with the
//    server's RSA public key; the body {"payload"} is the device's JSON encrypted with that AES
//    key. The JSON carries the device id (key20) and the device's RSA public key (key21). The
//    server keeps the device, makes the device's own AES key (key30) and answers {"payload"}:
//    {"key30": ...} encrypted with the device's public key.
//  - generate-code-mobile-bd7su-v10 / resend-code-mobile-91r7o-v10: the body {"payload"} is
//    encrypted with key30; the reply {"payload"} too. The device is the one whose key30 opens it.
// This server has its own RSA key pair (kept in the store); its public key is printed at start
// and served by "server-public-key". It decrypts only with keys this protocol exchanged.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

final class Device {
    static final String DEVICES = "x_Device";
    private static final String SERVER_KEY = "x_ServerKey";
    /** AES layouts tried, in this order: IV or nonce first, then the cipher text. */
    private static final String[] AES_MODES = {"GCM", "CBC", "ECB"};

    private final Main main;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey privateKey;
    private final String publicKeyText;

    Device(Main main) throws GeneralSecurityException {
        this.main = main;
        this.store = main.store;
        JsonObject k = store.get(SERVER_KEY, "rsa");
        if (k == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            KeyPair pair = gen.generateKeyPair();
            k = Json.obj("uuid", "rsa",
                    "public", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
                    "private", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
            store.put(SERVER_KEY, k);
        }
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Json.str(k, "private"))));
        publicKeyText = Json.str(k, "public");
        System.out.println("[device] server public key (RSA, X.509, Base64): " + publicKeyText);
        main.openRoute(r -> Json.ok("", Json.obj("public_key", publicKeyText)), "server-public-key");
        main.openRoute(this::deviceData, "device-data");
        main.openRoute(this::generateCode, "generate-code-mobile-bd7su-v10");
        main.openRoute(this::resendCode, "resend-code-mobile-91r7o-v10");
    }

    // ---------------------------------------------------------------- handlers

    private Object deviceData(Req req) {
        String aesKey;
        try {
            aesKey = new String(rsaDecrypt(b64(req.header("snapfix-key"))), StandardCharsets.UTF_8).trim();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Json.fail("Device key not recognised: it was not encrypted with this server's public key");
        }
        Opened opened = open(req.param("payload"), aesKey);
        if (opened == null) return Json.fail("Device payload could not be read");
        JsonObject p = opened.json;
        String deviceId = Json.str(p, "key20");
        String devicePublicKey = Json.str(p, "key21");
        if (deviceId.isEmpty() || devicePublicKey.isEmpty()) return Json.fail("Device id and device key are required");
        byte[] key30 = new byte[32];
        random.nextBytes(key30);
        String key30Text = Base64.getEncoder().encodeToString(key30);
        try {
            String reply = Base64.getEncoder().encodeToString(rsaEncrypt(Json.obj("key30", key30Text).toString().getBytes(StandardCharsets.UTF_8), devicePublicKey));
            store.put(DEVICES, Json.obj("uuid", deviceId, "public_key", devicePublicKey, "totp_secret", Json.str(p, "key23"),
                    "push_token", Json.str(p, "key26"), "session", Json.str(p, "key25"), "aes_key", key30Text,
                    "mode", opened.mode, "registered", store.now()));
            System.out.println("[device] registered device " + deviceId);
            return Json.ok("Device registered", Json.obj("payload", reply));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Json.fail("The device public key is not a usable RSA key");
        }
    }

    private Object generateCode(Req req) {
        Found found = findDevice(req.param("payload"));
        if (found == null) return Json.fail("Unknown device. Please restart the app and try again.");
        JsonObject result = main.auth.registrationCode(found.opened.json);
        return sealedReply(found, result);
    }

    private Object resendCode(Req req) {
        Found found = findDevice(req.param("payload"));
        if (found == null) return Json.fail("Unknown device. Please restart the app and try again.");
        JsonObject result = main.auth.registrationResend(found.opened.json);
        return sealedReply(found, result);
    }

    /** A failure stays a plain envelope; a success carries its data sealed with the device key. */
    private Object sealedReply(Found found, JsonObject result) {
        if (result.has("result") && !result.get("result").getAsBoolean()) return result;
        try {
            String sealed = seal(result.toString(), Json.str(found.device, "aes_key"), found.opened.mode);
            return Json.ok("A verification code has been sent to " + Json.str(result, "username"), Json.obj("payload", sealed));
        } catch (GeneralSecurityException e) {
            return Json.fail("Server error: " + e);
        }
    }

    // ---------------------------------------------------------------- crypto

    private static final class Opened {
        final JsonObject json;
        final String mode;

        Opened(JsonObject json, String mode) {
            this.json = json;
            this.mode = mode;
        }
    }

    private static final class Found {
        final JsonObject device;
        final Opened opened;

        Found(JsonObject device, Opened opened) {
            this.device = device;
            this.opened = opened;
        }
    }

    /** The registered device whose key30 opens the payload. */
    private Found findDevice(String payload) {
        for (JsonObject d : store.all(DEVICES)) {
            Opened o = open(payload, Json.str(d, "aes_key"));
            if (o != null) return new Found(d, o);
        }
        return null;
    }

    private static byte[] b64(String s) {
        String t = s.replaceAll("\\s", "");
        try {
            return Base64.getDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            return Base64.getUrlDecoder().decode(t);
        }
    }

    /** Decrypts a payload with an AES key given as Base64 text; null unless it gives a JSON object. */
    private static Opened open(String payload, String keyText) {
        if (payload == null || payload.isEmpty() || keyText == null || keyText.isEmpty()) return null;
        byte[] data;
        byte[] key;
        try {
            data = b64(payload);
            key = b64(keyText);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (key.length != 16 && key.length != 24 && key.length != 32) return null;
        for (String mode : AES_MODES) {
            try {
                String text = new String(aes(Cipher.DECRYPT_MODE, mode, key, data), StandardCharsets.UTF_8).trim();
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) return new Opened(e.getAsJsonObject(), mode);
            } catch (GeneralSecurityException | RuntimeException ignored) {
                // not this layout, or not this key
            }
        }
        return null;
    }

    private String seal(String text, String keyText, String mode) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, mode, b64(keyText), text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] aes(int op, String mode, byte[] key, byte[] data) throws GeneralSecurityException {
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        switch (mode) {
            case "GCM": {
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                if (op == Cipher.ENCRYPT_MODE) {
                    byte[] iv = new byte[12];
                    new SecureRandom().nextBytes(iv);
                    c.init(op, k, new GCMParameterSpec(128, iv));
                    return concat(iv, c.doFinal(data));
                }
                if (data.length < 12 + 16) throw new GeneralSecurityException("short");
                c.init(op, k, new GCMParameterSpec(128, data, 0, 12));
                return c.doFinal(data, 12, data.length - 12);
            }
            case "CBC": {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                if (op == Cipher.ENCRYPT_MODE) {
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);
                    c.init(op, k, new IvParameterSpec(iv));
                    return concat(iv, c.doFinal(data));
                }
                if (data.length < 32) throw new GeneralSecurityException("short");
                c.init(op, k, new IvParameterSpec(Arrays.copyOf(data, 16)));
                return c.doFinal(data, 16, data.length - 16);
            }
            default: {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(op, k);
                return c.doFinal(data);
            }
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** RSA with PKCS#1 v1.5 padding, else OAEP (SHA-1, then SHA-256). */
    private byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException {
        GeneralSecurityException last = null;
        for (String t : new String[]{"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-1AndMGF1Padding", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"}) {
            try {
                Cipher c = Cipher.getInstance(t);
                if (t.contains("SHA-256")) {
                    c.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
                } else {
                    c.init(Cipher.DECRYPT_MODE, privateKey);
                }
                return c.doFinal(data);
            } catch (GeneralSecurityException e) {
                last = e;
            }
        }
        throw last;
    }

    private static byte[] rsaEncrypt(byte[] data, String publicKeyBase64) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(b64(publicKeyBase64)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return c.doFinal(data);
    }
}
