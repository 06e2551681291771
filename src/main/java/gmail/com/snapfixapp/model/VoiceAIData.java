/*
 * Extends Base with four public fields that Gson fills from JSON keys. The image and title keys
 * differ from the Java field names.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VoiceAIData extends Base {
    @SerializedName("transcript")
    public String transcript;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("fImage")
    public String image;
    @SerializedName("fTitle")
    public String title;

}
