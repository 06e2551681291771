/*
 * Adds each string from the CSV import dialog as a new unselected, NOT_SYNCED tag under the
 * header, then sorts the list once and redraws it.
 */
package app.dialog;

import android.app.Dialog;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

class TagBulkAddCallback implements DialogResultCallback {
    final TagAddCallback outer;

    TagBulkAddCallback(TagAddCallback o) {
        outer = o;
    }

    @Override
    public void onListResult(Dialog dialog, ArrayList<String> items, String type, int requestCode) {
        dialog.dismiss();
        for (String str : items) {
            // Each item gets its own UUID and timestamp, and the creator and modifier are both the
            // current user.
            long timeNow = System.currentTimeMillis();
            String myUuid = UUID.randomUUID().toString();
            Tag newTag = new Tag(myUuid, outer.outer.headerUuid,
                    "" + str, true, false, timeNow,
                    timeNow, outer.outer.outer.prefs.getString("UserUUID", ""),
                    outer.outer.outer.prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, outer.outer.outer.prefs.getString("BusinessUUID", ""));
            newTag.setSelected(false);
            outer.outer.outer.tags.add(newTag);
        }
        // Sorting once after the loop, instead of once per item, still leaves the list in name
        // order for refreshTags.
        Collections.sort(outer.outer.outer.tags, new NestedTagOrderComparator(TagBulkAddCallback.this));
        outer.outer.outer.refreshTags();
    }

    @Override
    public void onDialogResult(Dialog dialog, String result, String type, int requestCode) {

    }
}
