/*
 * Handles the results of the create-tag dialog opened from the add button. A single typed name
 * becomes a new selected tag that is appended to the selection dialog's shared list; the list is
 * then re-sorted and redrawn. A list result is passed to a CSV import dialog, whose own result
 * comes back through TagBulkAddCallback2.
 */
package app.dialog;

import android.app.Dialog;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import app.util.DialogUtils;

class TagAddCallback2 implements DialogResultCallback {
    final TagAddClickListener2 clickListener;

    TagAddCallback2(TagAddClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDialogResult(Dialog dialog, String result, String hexColor, int id) {
        // Both names are trimmed and lowercased before comparing, so " roof " matches an existing
        // "Roof".
        boolean alreadyExists = false;
        for (Tag t : clickListener.selectionDialog.tags) {
            if (t.getName().trim().toLowerCase(Locale.ENGLISH).equals(result.trim().toLowerCase(Locale.ENGLISH))) {
                alreadyExists = true;
                break;
            }
        }
        // On a duplicate the create dialog stays open behind the error so the user can change the
        // name.
        if (alreadyExists) {
            DialogUtils.showHtmlDialog(clickListener.selectionDialog.getContext(), clickListener.selectionDialog.getContext().getString(R.string.e_tag_exists));
            return;
        }
        dialog.dismiss();
        long timeStamp = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        // The same timestamp and the same user UUID are each passed twice. The name is stored
        // untrimmed even though the duplicate check trims it.
        final Tag tag = new Tag(uuid, clickListener.tagHeaderUuid, result + "", true, false, timeStamp, timeStamp, clickListener.selectionDialog.prefs.getString("UserUUID", ""), clickListener.selectionDialog.prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, clickListener.selectionDialog.prefs.getString("BusinessUUID", ""));
        tag.setSelected(true);// new tag is always selected
        clickListener.selectionDialog.tags.add(tag);
        // Sorting after the append keeps the shared list in name order, which the selection dialog
        // relies on when it draws the list.
        Collections.sort(clickListener.selectionDialog.tags, new SingleTagSortComparator(this));

        // Redraws through the current search text, so the new tag shows only if it matches the
        // filter.
        clickListener.selectionDialog.refreshTagList();
    }

    @Override
    public void onListResult(Dialog dialog, ArrayList<String> result, String type, int id) {
        dialog.dismiss();

        // Adding Bulk tags.
        CsvImportDialog csvImportDialog = new CsvImportDialog(clickListener.selectionDialog.activity, clickListener.context, result, clickListener.selectionDialog.tags, new TagBulkAddCallback2(this));

        csvImportDialog.show();

    }
}
