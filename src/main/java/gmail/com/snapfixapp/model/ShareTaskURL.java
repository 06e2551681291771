/*
 * Holds the share link Gson reads from the share_url key; @Keep stops code shrinking from removing
 * or renaming it.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ShareTaskURL {
    @SerializedName("share_url")
    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
