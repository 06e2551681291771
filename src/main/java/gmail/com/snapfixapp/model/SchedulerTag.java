/*
 * Groups a tag header name with the list of Tag objects under it, as Gson reads them from tag and
 * name_tagheader.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class SchedulerTag extends Base {
    @SerializedName("tag")
    public ArrayList<Tag> listTag;
    @SerializedName("name_tagheader")
    public String tagHeaderName;
}
