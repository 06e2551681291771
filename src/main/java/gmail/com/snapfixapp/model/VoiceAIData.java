package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

/**
 * All fields are public and stay null until assigned.
 */
@Keep
public class VoiceAIData extends Base {
    @c_2("transcript")
    public String transcript;
    @c_2("file_url")
    public String fileUrl;
    @c_2("fImage")
    public String image;
    @c_2("fTitle")
    public String title;

}
