/*
 * Receives the names accepted by the CSV import dialog. It turns each name into a new tag, appends
 * them all to the selection dialog's shared list, sorts once and redraws.
 */
package app.dialog;

import android.app.Dialog;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

class TagBulkAddCallback2 implements DialogResultCallback {
    final TagAddCallback2 addCallback;

    TagBulkAddCallback2(TagAddCallback2 addCallback) {
        this.addCallback = addCallback;
    }

    /**
     * Only list results arrive here; a single-name result is ignored.
     */
    @Override
    public void onDialogResult(Dialog dialog, String result, String type, int id) {

    }

    @Override
    public void onListResult(Dialog dialog, ArrayList<String> result, String type, int id) {
        dialog.dismiss();
        for (String tagName : result) {
            // The timestamp is read on each pass, so tags created in one import can carry slightly
            // different times.
            long timeStamp = System.currentTimeMillis();
            String uuid = UUID.randomUUID().toString();
            final Tag tag = new Tag(uuid, addCallback.clickListener.tagHeaderUuid, "" + tagName, true, false, timeStamp, timeStamp
                    , addCallback.clickListener.selectionDialog.prefs.getString("UserUUID", ""), addCallback.clickListener.selectionDialog.prefs.getString("UserUUID", "")
                    , ConstantData.NOT_SYNCED, addCallback.clickListener.selectionDialog.prefs.getString("BusinessUUID", ""));
            // Unlike a tag added on its own, imported tags start unticked.
            tag.setSelected(false);
            addCallback.clickListener.selectionDialog.tags.add(tag);
        }
        // Sorting once after the loop, rather than per tag, gives the same order with a single
        // sort.
        Collections.sort(addCallback.clickListener.selectionDialog.tags, new BulkTagSortComparator(this));

        addCallback.clickListener.selectionDialog.refreshTagList();
    }
}
