package app.sync;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of an upload such as save_image: "success" is "1" when the file was stored, and
 * "image_url" is where it now lives.
 */
@Keep
public class CheckResponse {
    @SerializedName("success")
    public String result;
    public String status;
    public String message;
    @SerializedName("image_url")
    public String url;
}
