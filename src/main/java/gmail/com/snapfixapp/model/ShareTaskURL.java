package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import json.JsonKey;

@Keep
public class ShareTaskURL {
    @JsonKey("share_url")
    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
