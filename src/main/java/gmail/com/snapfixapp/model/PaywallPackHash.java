/*
 * Gson model pairing a parent uuid with a pack hash string; both are read from snake_case JSON
 * keys and reached only through getters and setters.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PaywallPackHash {
    @SerializedName("parent_uuid")
    private String parentUUID;

    @SerializedName("pack_hash")
    private String packHash;

    public String getPackHash() {
        return packHash;
    }

    public String getParentUUID() {
        return parentUUID;
    }

    public void setPackHash(String packHash) {
        this.packHash = packHash;
    }

    public void setParentUUID(String parentUUID) {
        this.parentUUID = parentUUID;
    }
}
