/*
 * Links a parent's uuid and name to its asset rules and registered assets, as read from JSON by
 * Gson.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class AssetParentRules {
    @SerializedName("parent_uuid")
    String parentUUid;
    @SerializedName("parent_name")
    String parentName;
    ArrayList<AssetRules> assetRules;
    @SerializedName("assetreg")
    ArrayList<AssetReg> assetRegs;

    public String getParentUUid() {
        return parentUUid;
    }

    public void setParentUUid(String parentUUid) {
        this.parentUUid = parentUUid;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public ArrayList<AssetRules> getAssetRules() {
        return assetRules;
    }

    public void setAssetRules(ArrayList<AssetRules> assetRules) {
        this.assetRules = assetRules;
    }

    public ArrayList<AssetReg> getAssetRegs() {
        return assetRegs;
    }

    public void setAssetRegs(ArrayList<AssetReg> assetRegs) {
        this.assetRegs = assetRegs;
    }
}
