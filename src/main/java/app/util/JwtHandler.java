package app.util;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the access token the server issues. Its payload lists, under "exclude_parents", the
 * parent accounts whose data this user is not given; the list is stored for the parent lookups
 * (PreferenceStore.getExcludedParents), and a token without it clears the stored list.
 */
public class JwtHandler {

    static final String EXCLUDED_PARENTS_CLAIM = "exclude_parents";

    private final Context context;

    public JwtHandler(Context context) {
        this.context = context;
    }

    /**
     * A token that is not a JWT (no payload segment, or one that is not JSON) leaves the stored
     * list as it is.
     */
    public void applyExcludedParents(String accessToken) {
        String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.");
        if (parts.length < 2) {
            return;
        }
        try {
            String json = new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            JSONArray list = new JSONObject(json).optJSONArray(EXCLUDED_PARENTS_CLAIM);
            ArrayList<String> parents = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    parents.add(list.getString(i));
                }
            }
            new PreferenceStore(context).saveExcludedParents(parents);
        } catch (Exception e) {
            DebugLog.logError("JwtHandler: " + e.getMessage());
        }
    }
}
