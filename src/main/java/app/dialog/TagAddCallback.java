package app.dialog;

import android.app.Dialog;

import app.util.DialogUtils;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Receives the result of the tag creation dialog and adds one or several tags to the shared list.
 */
class TagAddCallback implements DialogResultCallback {
    final TagAddClickListener outer;

    TagAddCallback(TagAddClickListener o) {
        outer =o;
    }

    @Override
    public void onDialogResult(Dialog dialog, String text, String text1, int requestCode) {
        boolean exist = false;
        for (Tag tag : outer.outer.tags) {
            if (tag.getName().trim().toLowerCase(Locale.ENGLISH).equals(text.trim().toLowerCase(Locale.ENGLISH))) {
                exist = true;
                break;
            }
        }
        if (exist) {
            DialogUtils.showHtmlDialog(outer.outer.getContext(), outer.outer.getContext().getString(R.string.e_tag_exists));
            return;
        }
        dialog.dismiss();
        long timeNow = System.currentTimeMillis();
        String myUuid = UUID.randomUUID().toString();
        Tag newTag = new Tag(myUuid, outer.headerUuid,
                "" + text, true, false, timeNow,
                timeNow, outer.outer.prefs.getString("UserUUID", ""),
                outer.outer.prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, outer.outer.prefs.getString("BusinessUUID", ""));
        newTag.setSelected(true);
        outer.outer.tags.add(newTag);
        Collections.sort(outer.outer.tags, new TagOrderComparator(this));
        outer.outer.refreshTags();

    }

    @Override
    public void onListResult(Dialog dialog, ArrayList<String> items, String type, int requestCode) {
        dialog.dismiss();
        new CsvImportDialog(outer.outer.activity,
                outer.context,
                items,
                outer.outer.tags,
                new TagBulkAddCallback(TagAddCallback.this)).show();

    }
}
