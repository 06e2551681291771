package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One task as the server sends it after a copy, a move or a push: the job itself, and its rows
 * under the same table keys as AllTableData. Lists the reply leaves out stay null.
 */
@Keep
public class SingleJobData extends AllTableData {
    @SerializedName("job")
    public Job job;
}
