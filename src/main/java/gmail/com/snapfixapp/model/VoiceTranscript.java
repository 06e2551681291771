package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import s1.f_2;

import wc.c_2;

@Keep
public class VoiceTranscript extends Base {

    @f_2(name = "job_chat_uuid")
    @c_2("job_chat_uuid")
    public String uuid_tSyleDor = "";
    @f_2(name = "transcript")
    @c_2("transcript")
    public String transcript;

    /**
     * Keys here differ from the annotation names, and a null transcript is written as "".
     */
    public ContentValues getContentValuesFromVoiceTranscript() {
        ContentValues values = new ContentValues();
        values.put("uuid_tSyleDor", uuid_tSyleDor);
        values.put("voice_transcript_text", transcript == null ? "" : transcript);
        return values;
    }
}
