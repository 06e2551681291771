/*
 * Holds a voice transcript tied to a job chat entry by Room columns and JSON keys, and turns it
 * into ContentValues for a database write.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class VoiceTranscript extends Base {

    @ColumnInfo(name = "job_chat_uuid")
    @SerializedName("job_chat_uuid")
    public String uuid_tSyleDor = "";
    @ColumnInfo(name = "transcript")
    @SerializedName("transcript")
    public String transcript;

    /**
     * Uses the field name uuid_tSyleDor and voice_transcript_text as keys, not the column names
     * above, so they must match the table these values go into. A null transcript is stored as "".
     */
    public ContentValues getContentValuesFromVoiceTranscript() {
        ContentValues values = new ContentValues();
        values.put("uuid_tSyleDor", uuid_tSyleDor);
        values.put("voice_transcript_text", transcript == null ? "" : transcript);
        return values;
    }
}
