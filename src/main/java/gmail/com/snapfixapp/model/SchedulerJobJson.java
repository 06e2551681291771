package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.IntJsonDeserializer;

import java.util.ArrayList;

import wc.b_2;
import wc.c_2;

@Keep
public class SchedulerJobJson extends Base {
    @c_2("uuid_tBusiness")
    public String uuidBusiness;
    /**
     * fPriority is the only field here that also names IntJsonDeserializer.
     */
    @b_2(IntJsonDeserializer.class)
    @c_2("fPriority")
    public int fPriority;
    @c_2("fTitle")
    public String fTitle;
    @c_2("fLargeTextTitle")
    public String fLargeTextTitle;
    /**
     * Assignees are plain strings. Tags are grouped by header in SchedulerTag.
     */
    @c_2("assignees")
    public ArrayList<String> listAssignUser;
    @c_2("tags")
    public ArrayList<SchedulerTag> listSchedulerTag;
    @c_2("fImage")
    public String image;
}
