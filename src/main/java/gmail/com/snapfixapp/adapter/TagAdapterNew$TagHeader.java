/*
 * Pairs an icon resource and a name with a list of tags. The constructor keeps the given list
 * itself rather than copying it.
 */
package gmail.com.snapfixapp.adapter;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.model.Tag;

import java.util.List;

@Keep
public class TagAdapterNew$TagHeader {
    public int icon;
    public List<Tag> tagItems;
    public String name;

    public TagAdapterNew$TagHeader(int icon, String string, List<Tag> list) {
        this.icon = icon;
        this.name = string;
        this.tagItems = list;
    }
}
