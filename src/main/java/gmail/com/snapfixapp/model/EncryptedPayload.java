package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a reply the server sends encrypted: the callers decrypt payload with their key.
 */
@Keep
public class EncryptedPayload {

    @SerializedName("payload")
    private String payload;

    public String getPayload() {
        return payload;
    }
}
