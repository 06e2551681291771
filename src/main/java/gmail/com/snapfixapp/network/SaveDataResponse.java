/*
 * Holds the reply to saveJobData: a message, a success flag, a server timestamp and counts of
 * records that were inserted, updated, or failed to insert or update. @Keep preserves the fields
 * for reflective JSON mapping, and only message and result have setters.
 */
package gmail.com.snapfixapp.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SaveDataResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private boolean result;
    /**
     * Each count field accepts its key in camelCase or in snake_case, such as totalRecordCount or
     * total_record_count. The first name is the one used when the object is written back to JSON.
     */
    @SerializedName(value = "totalRecordCount", alternate = "total_record_count")
    private int totalRecordCount;
    @SerializedName(value = "insertedRecordCount", alternate = "inserted_record_count")
    private int insertedRecordCount;
    @SerializedName(value = "updatedRecordCount", alternate = "updated_record_count")
    private int updatedRecordCount;
    /**
     * The failure counts default to 0 when the reply omits them, so a missing key reads the same
     * as zero failures.
     */
    @SerializedName(value = "insertFailedRecordCount", alternate = "insert_failed_record_count")
    private int insertFailedRecordCount;
    @SerializedName(value = "updateFailedRecordCount", alternate = "update_failed_record_count")
    private int updateFailedRecordCount;
    /**
     * serverTs is a long and defaults to 0 when the key is absent.
     */
    @SerializedName("serverTs")
    private long serverTs;

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public int getInsertedRecordCount() {
        return insertedRecordCount;
    }

    public int getUpdatedRecordCount() {
        return updatedRecordCount;
    }

    public int getInsertFailedRecordCount() {
        return insertFailedRecordCount;
    }

    public int getUpdateFailedRecordCount() {
        return updateFailedRecordCount;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public long getServerTs() {
        return serverTs;
    }
}
