package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import wc.c_2;

/**
 * One header name with the tags listed under it. listTag is null until filled.
 */
@Keep
public class SchedulerTag extends Base {
    @c_2("tag")
    public ArrayList<Tag> listTag;
    @c_2("name_tagheader")
    public String tagHeaderName;
}
