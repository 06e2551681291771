package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

@Keep
public class ReadUpdateTask {
    /**
     * Both the read and update flags are stored as ints, not booleans.
     */
    @c_2("has_read")
    public int hasRead;
    @c_2("has_new_update")
    public int hasNewUpdate;
    @c_2("uuid_tJob")
    public String uuidJob;
}
