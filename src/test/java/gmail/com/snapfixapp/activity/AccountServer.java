package gmail.com.snapfixapp.activity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.EncryptionUtils;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in calls of the server stand-in (stubs/server), answered the way it answers them, for
 * a MockWebServer that api.base.url points the app at: one account with a password, one-time
 * codes handed out by reference id, the tokens a sign-in issues.
 */
class AccountServer extends Dispatcher {
    static final String EMAIL = "sam@example.org";
    static final String PASSWORD = "secret-42";
    static final String USER_UUID = "user-sam";

    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    final List<String> bodies = new CopyOnWriteArrayList<>();
    /** Codes the server sent, by reference id (the stand-in prints them on its console). */
    final Map<String, String> codes = new HashMap<>();
    private int issued;
    /** The AES key this device exchanged at its registration; registration payloads use it. */
    String deviceKey;
    /** When set, the company data is refused (409) until the account is verified, with this message. */
    volatile String verificationRequired;
    /** Whether the account's e-mail is still to be verified: a reset then asks for its code first. */
    volatile boolean unverified;
    /** When set, the account has no company yet: it signed up and left before making one. */
    volatile boolean withoutCompany;
    /** When set, the password the account signs in with is a temporary one (a reset sent it). */
    volatile boolean temporary;
    /** Accounts registered here: e-mail to user row. */
    final Map<String, JSONObject> registered = new HashMap<>();

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String body = request.getBody().readUtf8();
        bodies.add(body);
        try {
            String action = HttpUrl.parse("http://h" + request.getPath()).queryParameter("action");
            if (action.equals("generate-code-mobile-bd7su-v10")) return json(registrationCode(new JSONObject(body)));
            if (action.equals("resend-code-mobile-91r7o-v10")) return json(registrationResend(new JSONObject(body)));
            if (action.equals("refresh_token") || action.equals("refresh_token_sso")) return refresh(request.getHeader("Authorization"));
            if (action.equals("read_parent_data_v2") && verificationRequired != null) {
                return json(fail(verificationRequired)).setResponseCode(409);
            }
            String type = String.valueOf(request.getHeader("Content-Type"));
            Map<String, String> fields = type.startsWith("multipart/") ? parts(body) : form(body);
            if (action.equals("register_new_user_v9")) return json(register(fields));
            return json(answer(action, fields));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The form fields of a urlencoded body, or the fields of a JSON body. */
    static Map<String, String> form(String body) throws JSONException {
        Map<String, String> fields = new HashMap<>();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, json.optString(key));
            }
            return fields;
        }
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private JSONObject answer(String action, Map<String, String> form) throws JSONException {
        String username = form.containsKey("username_estimate") ? form.get("username_estimate") : form.get("username");
        switch (action) {
            case "validate_username":
                if (!EMAIL.equals(username)) return fail("There is no account for " + username + ". Please register.");
                // The account's company signs in with Microsoft: the SSO screen offers it.
                return ok("Please choose how to sign in", new JSONObject().put("email", EMAIL).put("verified", 1)
                        .put("login_recommendation", new org.json.JSONArray().put(new JSONObject().put("source", "azure").put("in_use", 1))));
            case "check_password_v7":
                if (!EMAIL.equals(username)) return fail("Invalid user");
                if (!PASSWORD.equals(form.get("password"))) return fail("Incorrect password");
                return signedIn(sam(), "password", false);
            case "login_with_otp":
                if (!EMAIL.equals(username)) return fail("Invalid user");
                String reference = "ref-" + (++issued);
                codes.put(reference, String.format("%06d", 123450 + issued));
                return ok("A sign-in code has been sent to " + username, new JSONObject().put("reference_id", reference));
            case "verify_otp":
                String code = codes.remove(form.get("reference_id"));
                if (code == null || !code.equals(form.get("code"))) return fail("Failed to verify the code");
                return signedIn(sam(), "otp", false);
            case "sso-google":
            case "sso-apple":
            case "sso-azure":
                return singleSignOn(action.substring("sso-".length()), tokenEmail(form.get("token")), form.get("name"));
            case "mobile-gsm-status":
                return ok("", new JSONObject().put("gsm_registration", true));
            case "forgotpassword_v7":
                if (!EMAIL.equals(username)) return fail("Invalid user");
                if (unverified) return fail("Your email address is not verified").put("user_uuid", USER_UUID);
                return ok("A temporary password has been sent to " + username, null);
            case "generate_code_v7":
                if (!USER_UUID.equals(form.get("user_uuid"))) return fail("Invalid user");
                codes.put(USER_UUID, String.format("%06d", 246800 + (++issued)));
                return ok("A verification code has been sent to " + form.get("fUsername"), null);
            case "verify_code_v7":
                String sent = codes.get(form.get("user_uuid"));
                if (sent == null || !sent.equals(form.get("code"))) return fail("Invalid code");
                codes.remove(form.get("user_uuid"));
                unverified = false;
                return ok("Email address verified", null);
            default:
                return fail("Unknown action " + action);
        }
    }

    /** The fields of a multipart body, by part name. */
    private static Map<String, String> parts(String body) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("name=\"(\\w+)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
        while (m.find()) fields.put(m.group(1), m.group(2));
        return fields;
    }

    /** A registration code for a free e-mail; request and reply are encrypted with the device key. */
    private JSONObject registrationCode(JSONObject body) throws Exception {
        JSONObject request = new JSONObject(EncryptionUtils.decrypt(body.getString("payload"), deviceKey));
        String username = request.getString("username_estimate");
        if (EMAIL.equals(username) || registered.containsKey(username)) return fail("Email already exist");
        String reference = "reg-" + (++issued);
        codes.put(reference, String.format("%06d", 654320 + issued));
        String payload = EncryptionUtils.encrypt(new JSONObject().put("reference_id", reference)
                .put("username", username).toString(), deviceKey);
        return ok("", new JSONObject().put("payload", payload));
    }

    /** A new registration code in place of the one under the reference sent, encrypted as above. */
    private JSONObject registrationResend(JSONObject body) throws Exception {
        JSONObject request = new JSONObject(EncryptionUtils.decrypt(body.getString("payload"), deviceKey));
        if (codes.remove(request.getString("reference_id")) == null) return fail("Failed to verify the code");
        String reference = "reg-" + (++issued);
        codes.put(reference, String.format("%06d", 654320 + issued));
        return ok("", new JSONObject().put("payload", EncryptionUtils.encrypt(
                new JSONObject().put("reference_id", reference).toString(), deviceKey)));
    }

    private JSONObject register(Map<String, String> form) throws JSONException {
        String code = codes.remove(form.get("verification_code_uuid"));
        if (code == null || !code.equals(form.get("verification_code"))) return fail("Failed to verify the code");
        if (form.get("password_new").length() < 6) return fail("Password should be at least 6 characters long");
        JSONObject user = newUser(form.get("email"), form.get("name_of_user"), form.get("fFirstName"), form.get("fLastName"));
        return signedIn(user, "password", true);
    }

    /**
     * A refresh token issued here gives a new pair; any other (an SSO session's old access token
     * too) is refused as expired.
     */
    private MockResponse refresh(String authorization) throws JSONException {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        if (!token.startsWith("refresh-")) {
            return new MockResponse().setResponseCode(401)
                    .setBody(new JSONObject().put("message", "The incoming token has expired").toString());
        }
        String uuid = token.substring("refresh-".length());
        return json(ok("Token refreshed", null).put("access_token", "access-" + uuid).put("refresh_token", "refresh-" + uuid));
    }

    /** Google, Apple or Microsoft: a known e-mail signs in, a new one gets an account. */
    private JSONObject singleSignOn(String source, String email, String name) throws JSONException {
        if (email.isEmpty()) return fail("The sign-in token could not be verified");
        if (EMAIL.equals(email)) return signedIn(sam(), source, false);
        JSONObject user = registered.get(email);
        boolean isNew = user == null;
        if (isNew) user = newUser(email, name, "", "");
        return signedIn(user, source, isNew);
    }

    /** The e-mail a sign-in stand-in's token carries: "stand-in:<email>", or a JWT's email claim. */
    private static String tokenEmail(String token) throws JSONException {
        if (token == null) return "";
        if (token.startsWith("stand-in:")) return token.substring("stand-in:".length());
        String[] parts = token.split("\\.");
        if (parts.length < 2) return "";
        return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("email");
    }

    static JSONObject sam() throws JSONException {
        return new JSONObject().put("uuid", USER_UUID).put("fUsername", EMAIL).put("fName", "Sam Reed")
                .put("fFirstName", "Sam").put("fLastName", "Reed").put("email_verified", 1);
    }

    private JSONObject newUser(String email, String name, String first, String last) throws JSONException {
        JSONObject user = new JSONObject().put("uuid", "user-" + email).put("fUsername", email).put("fName", name)
                .put("fFirstName", first).put("fLastName", last).put("email_verified", 1).put("fRegistered", 1);
        registered.put(email, user);
        return user;
    }

    /** The sign-in reply: tokens, user_data (with the account facts) and the tables to store. */
    private JSONObject signedIn(JSONObject user, String source, boolean isNew) throws JSONException {
        JSONObject data = new JSONObject(user.toString()).put("should_create_business", isNew || withoutCompany ? "1" : "0")
                .put("snapfix_login_allowed", 1).put("login_src", source);
        String uuid = user.getString("uuid");
        return ok(isNew ? "Registration successful" : "Login successful",
                new JSONObject().put("user_data", data).put("tPri_User", new org.json.JSONArray().put(user)))
                .put("user_data", data).put("temporary", temporary).put("new_user_registration", isNew)
                .put("access_token", "access-" + uuid).put("refresh_token", "refresh-" + uuid);
    }

    private static JSONObject ok(String message, JSONObject data) throws JSONException {
        JSONObject o = new JSONObject().put("result", true).put("statusCode", 200).put("message", message);
        return data == null ? o : o.put("data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("result", false).put("statusCode", 400).put("message", message);
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    List<String> actions() {
        List<String> names = new ArrayList<>();
        for (RecordedRequest r : requests) {
            names.add(HttpUrl.parse("http://h" + r.getPath()).queryParameter("action"));
        }
        return names;
    }
}
