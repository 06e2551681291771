package app.listener;

import gmail.com.snapfixapp.model.Tag;

/**
 * A tap on a tag chip.
 */
public interface BusinessListener {

    void onTagClick(Tag tag);
}
