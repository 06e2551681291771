// Stand-in for the app's own REST server: accounts and sign-in. Username checks, password and
// one-time-code log-in, Google/Apple/Microsoft sign-in (the app's sign-in stand-ins send a token
// that carries the e-mail), registration with a code, password reset, profile verification
// codes, access/refresh tokens and account deletion. Codes are printed on this console.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Auth {
    static final String USERS = "tPri_User";
    /** Per user: password salt/hash, temporary flag, sign-in sources used. */
    static final String ACCOUNTS = "x_Account";
    /** One-time codes by reference id. */
    static final String CODES = "x_Code";
    /** Access and refresh tokens. */
    static final String TOKENS = "x_Token";

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final int CODE_TRIES = 5;
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private final Main main;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final long accessTtlMs = Long.parseLong(System.getProperty("tokenTtl", "3600")) * 1000L;

    Auth(Main main) {
        this.main = main;
        this.store = main.store;
        main.openRoute(this::validateUsername, "validate_username");
        main.openRoute(this::checkPassword, "check_password_v7");
        main.openRoute(this::loginWithOtp, "login_with_otp");
        main.openRoute(this::verifyOtp, "verify_otp");
        main.openRoute(this::resendOtp, "resend_otp");
        main.openRoute(r -> sso(r, "google"), "sso-google");
        main.openRoute(r -> sso(r, "apple"), "sso-apple");
        main.openRoute(r -> sso(r, "azure"), "sso-azure");
        main.openRoute(r -> Json.ok("", Json.obj("gsm_registration", true)), "mobile-gsm-status");
        main.openRoute(this::register, "register_new_user_v9");
        main.openRoute(this::forgotPassword, "forgotpassword_v7");
        main.openRoute(this::resetStaffPassword, "resetpassword_staffusername_v7");
        main.openRoute(this::generateVerifyCode, "generate_code_v7");
        main.openRoute(this::verifyCode, "verify_code_v7");
        main.openRoute(this::refresh, "refresh_token", "refresh_token_sso", "refresh-token", "refresh_token_v2");
        main.route(this::generateVerifyCode, "generate_code_v8_profile");
        main.route(this::verifyCode, "verify_code_v8_profile");
        main.route(this::deleteAccount, "delete_user_account");
    }

    // ---------------------------------------------------------------- tokens

    /** True when the request carries a live access token; sets req.userUuid. */
    boolean check(Req req) {
        JsonObject t = store.get(TOKENS, req.bearer());
        if (t == null || !"access".equals(Json.str(t, "kind"))) return false;
        if (Json.num(t, "expires") < System.currentTimeMillis()) return false;
        JsonObject user = store.get(USERS, Json.str(t, "user"));
        if (user == null || Json.flag(user, "fDeleted")) return false;
        req.userUuid = Json.str(t, "user");
        return true;
    }

    /** Issues a fresh access/refresh pair into the reply envelope. */
    JsonObject withTokens(JsonObject reply, String userUuid) {
        String access = token();
        String refresh = token();
        store.put(TOKENS, Json.obj("uuid", access, "kind", "access", "user", userUuid,
                "expires", System.currentTimeMillis() + accessTtlMs, "refresh", refresh));
        store.put(TOKENS, Json.obj("uuid", refresh, "kind", "refresh", "user", userUuid, "access", access));
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("serverTs", store.now());
        return reply;
    }

    private String token() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * A refresh: the refresh token (form field, or the Authorization header), or the last access
     * token of a session (even expired), gives a new pair; the old pair stops working.
     */
    private Object refresh(Req req) {
        List<String> candidates = new ArrayList<>();
        candidates.add(req.param("refresh_token"));
        candidates.add(req.bearer());
        for (String c : candidates) {
            JsonObject t = store.get(TOKENS, c);
            if (t == null) continue;
            JsonObject refresh = "refresh".equals(Json.str(t, "kind")) ? t : store.get(TOKENS, Json.str(t, "refresh"));
            if (refresh == null) continue;
            String user = Json.str(refresh, "user");
            JsonObject u = store.get(USERS, user);
            if (u == null || Json.flag(u, "fDeleted")) break;
            store.remove(TOKENS, Json.str(refresh, "access"));
            store.remove(TOKENS, Json.str(refresh, "uuid"));
            return withTokens(Json.ok("Token refreshed", null), user);
        }
        // A Google/Apple/Microsoft session: the sign-in token again proves the account.
        String email = emailFromToken(req.param("sso_token"));
        String source = req.param("login_src");
        if (!email.isEmpty() && req.action.equals("refresh_token_sso")) {
            List<JsonObject> users = findUsers(email);
            if (users.size() == 1) {
                JsonElement sources = account(Json.str(users.get(0), "uuid")).get("sources");
                if (sources != null && sources.toString().contains("\"" + source + "\"")) {
                    return withTokens(Json.ok("Token refreshed", null), Json.str(users.get(0), "uuid"));
                }
            }
        }
        JsonObject body = Json.fail("Invalid refresh token");
        body.addProperty("statusCode", 401);
        return Main.Reply.json(401, body);
    }

    // ---------------------------------------------------------------- users

    static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        return d.replaceFirst("^0+", "");
    }

    /** Users whose e-mail, mobile (with or without country code) or staff username is given. */
    List<JsonObject> findUsers(String username) {
        String u = username == null ? "" : username.trim();
        if (u.isEmpty()) return new ArrayList<>();
        String d = digits(u);
        boolean phone = !u.contains("@") && !d.isEmpty() && u.replaceAll("[\\s()+\\-]", "").matches("[0-9]+");
        return store.where(USERS, row -> {
            if (Json.flag(row, "fDeleted")) return false;
            if (u.equalsIgnoreCase(Json.str(row, "fUsername"))) return true;
            if (u.equalsIgnoreCase(Json.str(row, "staff_username"))) return true;
            if (!phone) return false;
            String mobile = digits(Json.str(row, "fMobile"));
            String cc = digits(Json.str(row, "fCountryCode"));
            return !mobile.isEmpty() && (d.equals(mobile) || d.equals(cc + mobile));
        });
    }

    JsonObject account(String userUuid) {
        JsonObject a = store.get(ACCOUNTS, userUuid);
        if (a == null) {
            a = Json.obj("uuid", userUuid, "sources", new JsonArray());
            store.put(ACCOUNTS, a);
        }
        return a;
    }

    void setPassword(String userUuid, String password, boolean temporary) {
        JsonObject a = account(userUuid);
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        a.addProperty("salt", Base64.getEncoder().encodeToString(salt));
        a.addProperty("hash", hash(password, salt));
        a.addProperty("temporary", temporary);
        addSource(a, "password");
        store.put(ACCOUNTS, a);
    }

    private boolean passwordMatches(String userUuid, String password) {
        JsonObject a = store.get(ACCOUNTS, userUuid);
        if (a == null || Json.str(a, "hash").isEmpty()) return false;
        byte[] salt = Base64.getDecoder().decode(Json.str(a, "salt"));
        return java.security.MessageDigest.isEqual(hash(password, salt).getBytes(StandardCharsets.UTF_8),
                Json.str(a, "hash").getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
            byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addSource(JsonObject account, String source) {
        JsonArray sources = account.has("sources") ? account.getAsJsonArray("sources") : new JsonArray();
        for (JsonElement e : sources) if (e.getAsString().equals(source)) return;
        sources.add(source);
        account.add("sources", sources);
    }

    /** A new user row, as the app's User model reads it. */
    JsonObject newUser(String name, String first, String last, String email, String countryCode, String mobile, String createdBy) {
        long ts = store.now();
        String uuid = Store.newUuid();
        if (first.isEmpty() && last.isEmpty() && !name.isEmpty()) {
            int sp = name.indexOf(' ');
            first = sp < 0 ? name : name.substring(0, sp);
            last = sp < 0 ? "" : name.substring(sp + 1);
        }
        if (name.isEmpty()) name = (first + " " + last).trim();
        if (name.isEmpty()) name = email.isEmpty() ? mobile : email.replaceAll("@.*", "");
        JsonObject u = Json.obj("uuid", uuid, "fUsername", email.isEmpty() ? digits(mobile) : email.toLowerCase(Locale.ROOT),
                "fName", name, "fFirstName", first, "fLastName", last, "fAddress", "", "fImage", "", "fNotes", "",
                "fCountryCode", digits(countryCode).isEmpty() ? 0 : Long.parseLong(digits(countryCode)),
                "fMobile", digits(mobile).isEmpty() ? 0 : Long.parseLong(digits(mobile)),
                "fRedDotAlert", 0, "fRegistered", 1, "fDeleted", 0, "fLogging", 0, "fFastLoginProcess", 0,
                "email_verified", 0, "mobile_verified", 0, "staff_username", "",
                "fCreatedTs", ts, "fModifiedTs", ts, "fServerTs", ts,
                "uuid_tUser_CreatedBy", createdBy.isEmpty() ? uuid : createdBy, "uuid_tUser_ModifiedBy", createdBy.isEmpty() ? uuid : createdBy);
        return store.put(USERS, u);
    }

    /** The user row as sent at sign-in, with the account facts the app reads from it. */
    JsonObject userData(JsonObject user, String source) {
        JsonObject u = user.deepCopy();
        u.remove("fPassword");
        boolean inCompany = !main.data.parentsOf(Json.str(user, "uuid")).isEmpty();
        u.addProperty("should_create_business", inCompany ? "0" : "1");
        u.addProperty("snapfix_login_allowed", 1);
        u.addProperty("verification_required", 0);
        u.addProperty("user_parent_deleted", 0);
        if (source != null) u.addProperty("login_src", source);
        return u;
    }

    /** The sign-in reply: tokens, user_data and the AllTableData the app stores at once. */
    private JsonObject signedIn(JsonObject user, String source, boolean isNew) {
        String uuid = Json.str(user, "uuid");
        JsonObject a = account(uuid);
        addSource(a, source);
        store.put(ACCOUNTS, a);
        JsonObject userData = userData(user, source);
        JsonObject reply = Json.ok(isNew ? "Registration successful" : "Login successful", null);
        reply.add("user_data", main.schema.shape("User", userData));
        JsonObject data = new JsonObject();
        data.add("user_data", main.schema.shape("User", userData));
        JsonArray users = new JsonArray();
        users.add(main.schema.shape("User", main.data.publicUser(user)));
        data.add("tPri_User", users);
        main.data.addPublicTables(data, null);
        reply.add("data", data);
        reply.addProperty("temporary", Json.flag(a, "temporary"));
        reply.addProperty("new_user_registration", isNew);
        return withTokens(reply, uuid);
    }

    // ---------------------------------------------------------------- codes

    private String issueCode(String purpose, String username, String userUuid, String what) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String ref = Store.newUuid();
        store.put(CODES, Json.obj("uuid", ref, "code", code, "purpose", purpose, "username", username,
                "user", userUuid == null ? "" : userUuid, "expires", System.currentTimeMillis() + CODE_TTL_MS, "tries", 0));
        System.out.println("[code] " + what + " for " + username + ": " + code + "   (reference " + ref + ")");
        return ref;
    }

    /** Checks a code; returns its record, or null with the reason in why[0]. Used codes are spent. */
    JsonObject useCode(String ref, String code, String purpose, String[] why) {
        JsonObject c = store.get(CODES, ref);
        if (c == null || !purpose.equals(Json.str(c, "purpose"))) {
            why[0] = "Failed to verify the code";
            return null;
        }
        if (Json.num(c, "expires") < System.currentTimeMillis()) {
            store.remove(CODES, ref);
            why[0] = "Failed to verify the code: the code has expired";
            return null;
        }
        if (!Json.str(c, "code").equals(code == null ? "" : code.trim())) {
            long tries = Json.num(c, "tries") + 1;
            if (tries >= CODE_TRIES) store.remove(CODES, ref);
            else {
                c.addProperty("tries", tries);
                store.put(CODES, c);
            }
            why[0] = "Failed to verify the code";
            return null;
        }
        store.remove(CODES, ref);
        return c;
    }

    /** A new code for the same purpose and person; the old reference stops working. */
    String reissue(String ref, String purpose) {
        JsonObject c = store.get(CODES, ref);
        if (c == null || !purpose.equals(Json.str(c, "purpose"))) return null;
        store.remove(CODES, ref);
        return issueCode(purpose, Json.str(c, "username"), Json.str(c, "user"), "code (again)");
    }

    /** Issues a registration code after the device-encrypted request was read. */
    JsonObject registrationCode(JsonObject request) {
        String username = Json.str(request, "username_estimate").trim();
        if (username.isEmpty()) return Json.fail("Please enter an email address or mobile number");
        if (!findUsers(username).isEmpty()) {
            return Json.fail(username.contains("@") ? "Email already exist" : "Mobile number already exist");
        }
        String ref = issueCode("register", username, null, "registration code");
        return Json.obj("reference_id", ref, "username", username);
    }

    JsonObject registrationResend(JsonObject request) {
        String ref = reissue(Json.str(request, "reference_id"), "register");
        if (ref == null) return Json.fail("Failed to verify the code");
        return Json.obj("reference_id", ref);
    }

    // ---------------------------------------------------------------- handlers

    private Object validateUsername(Req req) {
        String username = req.first("username_estimate", "username");
        List<JsonObject> users = findUsers(username);
        if (users.isEmpty()) return Json.fail("There is no account for " + username + ". Please register.");
        JsonObject user = users.get(0);
        JsonObject a = account(Json.str(user, "uuid"));
        JsonArray recommendations = new JsonArray();
        for (JsonElement s : a.getAsJsonArray("sources")) {
            recommendations.add(Json.obj("source", s.getAsString(), "in_use", 1));
        }
        boolean verified = Json.flag(user, "email_verified") || Json.flag(user, "mobile_verified");
        return Json.ok(recommendations.size() == 0 ? "Please sign in with a one-time code" : "Please choose how to sign in",
                Json.obj("email", Json.str(user, "fUsername"), "verified", verified ? 1 : 0,
                        "login_recommendation", recommendations));
    }

    private Object checkPassword(Req req) {
        List<JsonObject> users = findUsers(req.first("username", "username_estimate"));
        if (users.isEmpty()) return Json.fail("Invalid user");
        if (users.size() > 1) return Json.fail("user duplicate found");
        JsonObject user = users.get(0);
        if (!passwordMatches(Json.str(user, "uuid"), req.param("password"))) return Json.fail("Incorrect password");
        return signedIn(user, "password", false);
    }

    private Object loginWithOtp(Req req) {
        String username = req.first("username_estimate", "username");
        List<JsonObject> users = findUsers(username);
        if (users.isEmpty()) return Json.fail("Invalid user");
        if (users.size() > 1) return Json.fail("user duplicate found");
        String ref = issueCode("login", username, Json.str(users.get(0), "uuid"), "sign-in code");
        return Json.ok("A sign-in code has been sent to " + username, Json.obj("reference_id", ref));
    }

    private Object resendOtp(Req req) {
        String ref = reissue(req.param("reference_id"), "login");
        if (ref == null) return Json.fail("The code request has expired. Please start again.");
        return Json.ok("A new code has been sent", Json.obj("reference_id", ref));
    }

    private Object verifyOtp(Req req) {
        String[] why = new String[1];
        JsonObject c = useCode(req.param("reference_id"), req.param("code"), "login", why);
        if (c == null) return Json.fail(why[0]);
        JsonObject user = store.get(USERS, Json.str(c, "user"));
        if (user == null || Json.flag(user, "fDeleted")) return Json.fail("Invalid user");
        // A code that reached the user proves the address it went to.
        user.addProperty(Json.str(c, "username").contains("@") ? "email_verified" : "mobile_verified", 1);
        store.put(USERS, user);
        return signedIn(user, "otp", false);
    }

    /** The e-mail a sign-in stand-in's token carries (plain, or in a JWT's claims). */
    static String emailFromToken(String token) {
        if (token == null) return "";
        Matcher m = EMAIL.matcher(token);
        if (m.find()) return m.group();
        for (String part : token.split("\\.")) {
            try {
                String text = new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
                JsonElement claims = JsonParser.parseString(text);
                if (claims.isJsonObject() && claims.getAsJsonObject().has("email")) {
                    return claims.getAsJsonObject().get("email").getAsString();
                }
            } catch (RuntimeException ignored) {
                // not a claims segment
            }
        }
        return "";
    }

    private Object sso(Req req, String source) {
        String token = req.param("token");
        String email = emailFromToken(token);
        if (email.isEmpty()) email = emailFromToken(req.param("access_token"));
        if (email.isEmpty()) return Json.fail("The sign-in token could not be verified");
        String given = req.param("email");
        if (!given.isEmpty() && !given.equalsIgnoreCase(email)) return Json.fail("The sign-in token does not match the e-mail address");
        List<JsonObject> users = findUsers(email);
        boolean isNew = users.isEmpty();
        JsonObject user;
        if (isNew) {
            user = newUser(req.param("name"), "", "", email, "", "", "");
            user.addProperty("email_verified", 1);
            user.addProperty("fOrigin", source);
            store.put(USERS, user);
            System.out.println("[account] new user " + email + " by " + source + " sign-in");
        } else {
            user = users.get(0);
        }
        return signedIn(user, source, isNew);
    }

    private Object register(Req req) throws Exception {
        String email = req.param("email").trim();
        String mobile = req.param("mobile").trim();
        String countryCode = req.param("country_code").trim();
        String username = email.isEmpty() ? countryCode + mobile : email;
        String[] why = new String[1];
        JsonObject code = store.get(CODES, req.param("verification_code_uuid"));
        if (code != null && !Json.str(code, "username").replaceAll("\\s", "").equalsIgnoreCase(username.replaceAll("\\s", ""))
                && !digits(Json.str(code, "username")).equals(digits(mobile)) ) {
            return Json.fail("Failed to verify the code");
        }
        if (useCode(req.param("verification_code_uuid"), req.param("verification_code"), "register", why) == null) {
            return Json.fail(why[0]);
        }
        if (!email.isEmpty() && !findUsers(email).isEmpty()) return Json.fail("Email already exist");
        if (email.isEmpty() && !findUsers(countryCode + mobile).isEmpty()) return Json.fail("Mobile number already exist");
        String password = req.param("password_new");
        if (password.length() < 6) return Json.fail("Password should be at least 6 characters long");
        JsonObject user = newUser(req.param("name_of_user"), req.param("fFirstName"), req.param("fLastName"),
                email, countryCode, email.isEmpty() ? mobile : "", "");
        user.addProperty(email.isEmpty() ? "mobile_verified" : "email_verified", 1);
        user.addProperty("fOrigin", req.param("fOrigin"));
        for (Req.Upload up : req.uploads) {
            if ("profile_image".equals(up.field)) user.addProperty("fImage", main.data.saveUpload(req, up));
        }
        store.put(USERS, user);
        setPassword(Json.str(user, "uuid"), password, false);
        long ts = store.now();
        store.put("tPri_Log_UserGdpr", Json.obj("uuid", Store.newUuid(), "uuid_tUser", Json.str(user, "uuid"),
                "fReceiveAccountUpdates", Schema.truthy(new com.google.gson.JsonPrimitive(req.param("account_and_product_updates"))) ? 1 : 0,
                "fReceiveGroupTaskUpdates", 1, "fReceiveProductFeatureUpdates", 0,
                "fCreatedTs", ts, "fServerTs", ts, "uuid_tUser_CreatedBy", Json.str(user, "uuid")));
        System.out.println("[account] registered " + username + " as " + Json.str(user, "uuid"));
        return signedIn(user, "password", true);
    }

    private Object forgotPassword(Req req) {
        String username = req.first("username_estimate", "username");
        List<JsonObject> users = findUsers(username);
        if (users.isEmpty()) return Json.fail("Invalid user");
        return sendTemporaryPassword(users.get(0), username);
    }

    private Object resetStaffPassword(Req req) {
        String staff = req.param("staff_username").trim();
        JsonObject user = null;
        for (JsonObject u : store.where(USERS, "staff_username", staff)) if (!Json.flag(u, "fDeleted")) user = u;
        if (staff.isEmpty() || user == null) return Json.fail("username not found");
        return sendTemporaryPassword(user, staff);
    }

    private Object sendTemporaryPassword(JsonObject user, String to) {
        boolean verified = Json.flag(user, "email_verified") || Json.flag(user, "mobile_verified")
                || !Json.str(user, "staff_username").isEmpty();
        if (!verified) {
            JsonObject f = Json.fail("Account not verified");
            f.addProperty("user_uuid", Json.str(user, "uuid"));
            return f;
        }
        StringBuilder pw = new StringBuilder();
        String chars = "ABCDEFGHJKMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 10; i++) pw.append(chars.charAt(random.nextInt(chars.length())));
        setPassword(Json.str(user, "uuid"), pw.toString(), true);
        System.out.println("[code] temporary password for " + to + ": " + pw);
        return Json.ok("A temporary password has been sent to " + to, null);
    }

    /**
     * generate_code_v7 / _v8_profile: a code to verify an address of an account. Signed in, the
     * user may name a new address for their own account; signed out (password reset), the code
     * goes to the account's own address.
     */
    private Object generateVerifyCode(Req req) {
        boolean signedIn = req.userUuid != null;
        JsonObject user = store.get(USERS, signedIn ? req.userUuid : req.param("user_uuid"));
        if (user == null || Json.flag(user, "fDeleted")) return Json.fail("Invalid user");
        boolean mobile = "mobile".equals(req.first("generate_type", "verify_type", "type"));
        String cc = digits(signedIn && !req.param("fCountryCode").isEmpty() ? req.param("fCountryCode") : Json.str(user, "fCountryCode"));
        String number = digits(signedIn && !req.param("fMobile").isEmpty() ? req.param("fMobile") : Json.str(user, "fMobile"));
        String email = signedIn && !req.param("fUsername").isEmpty() ? req.param("fUsername").trim().toLowerCase(Locale.ROOT) : Json.str(user, "fUsername");
        String to = mobile ? cc + number : email;
        if (to.isEmpty() || (!mobile && !to.contains("@"))) return Json.fail("There is no address to send a code to");
        for (JsonObject other : findUsers(mobile ? to : email)) {
            if (!Json.str(other, "uuid").equals(Json.str(user, "uuid"))) {
                return Json.fail(mobile ? "Mobile number already exist" : "Email already exist");
            }
        }
        String ref = issueCode("verify-" + (mobile ? "mobile" : "email"), to, Json.str(user, "uuid"), "verification code");
        JsonObject c = store.get(CODES, ref);
        c.addProperty("country_code", cc);
        c.addProperty("number", number);
        store.put(CODES, c);
        return Json.ok("A verification code has been sent to " + to, Json.obj("reference_id", ref));
    }

    /** verify_code_v7 / _v8_profile: the last code issued to this user for that address type. */
    private Object verifyCode(Req req) {
        String userUuid = req.userUuid != null ? req.userUuid : req.param("user_uuid");
        String type = "mobile".equals(req.first("verify_type", "generate_type", "type")) ? "mobile" : "email";
        String ref = req.param("reference_id");
        if (ref.isEmpty()) {
            for (JsonObject c : store.where(CODES, "user", userUuid)) {
                if (("verify-" + type).equals(Json.str(c, "purpose"))) ref = Json.str(c, "uuid");
            }
        }
        JsonObject pending = store.get(CODES, ref);
        if (pending == null || !userUuid.equals(Json.str(pending, "user"))) return Json.fail("Failed to verify the code");
        String[] why = new String[1];
        JsonObject c = useCode(ref, req.param("code"), "verify-" + type, why);
        if (c == null) return Json.fail(why[0]);
        JsonObject user = store.get(USERS, userUuid);
        if ("mobile".equals(type)) {
            if (!Json.str(c, "number").isEmpty()) user.addProperty("fMobile", Long.parseLong(Json.str(c, "number")));
            if (!Json.str(c, "country_code").isEmpty()) user.addProperty("fCountryCode", Long.parseLong(Json.str(c, "country_code")));
            user.addProperty("mobile_verified", 1);
        } else {
            user.addProperty("fUsername", Json.str(c, "username"));
            user.addProperty("email_verified", 1);
        }
        long ts = store.now();
        user.addProperty("fModifiedTs", ts);
        user.addProperty("fServerTs", ts);
        store.put(USERS, user);
        return Json.ok("Verified", main.schema.shape("User", main.data.publicUser(user)));
    }

    private Object deleteAccount(Req req) {
        JsonObject user = store.get(USERS, req.userUuid);
        long ts = store.now();
        user.addProperty("fDeleted", 1);
        user.addProperty("fModifiedTs", ts);
        user.addProperty("fServerTs", ts);
        store.put(USERS, user);
        for (JsonObject ub : store.where(Data.USER_BUSINESS, "uuid_tUser", req.userUuid)) {
            ub.addProperty("fDeleted", 1);
            ub.addProperty("fServerTs", ts);
            store.put(Data.USER_BUSINESS, ub);
        }
        for (JsonObject t : store.where(TOKENS, "user", req.userUuid)) store.remove(TOKENS, Json.str(t, "uuid"));
        store.remove(ACCOUNTS, req.userUuid);
        System.out.println("[account] deleted " + req.userUuid);
        return Json.ok("Your account has been deleted", null);
    }
}
