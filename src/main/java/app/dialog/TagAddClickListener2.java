/*
 * Click handler for the add-tag button. It does nothing while tags are still loading, and it
 * refuses once the business's tag limit is reached. Otherwise it opens a create-tag dialog whose
 * result is handled by TagAddCallback2.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.DialogUtils;

class TagAddClickListener2 implements View.OnClickListener {
    final TagSelectionDialog2 selectionDialog;
    final Context context;
    final String tagHeaderUuid;

    TagAddClickListener2(TagSelectionDialog2 selectionDialog, Context context, String tagHeaderUuid) {
        this.selectionDialog = selectionDialog;
        this.context = context;
        this.tagHeaderUuid = tagHeaderUuid;
    }

    @Override
    public void onClick(View view) {
        // While the loading bar shows, the tag list is not loaded yet, so the size check below has
        // nothing to count.
        if (selectionDialog.loadingBar.getVisibility() == View.VISIBLE) return;
        SettingsBusiness settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getSettingsBusiness(selectionDialog.prefs.getString("BusinessUUID", ""));
        // The check is inclusive. With a limit of 50 and 50 tags already in the list, the error
        // shows and no dialog opens.
        if (selectionDialog.tags.size() >= settingsBusiness.getJobTagBucketLimit()) {
            DialogUtils.showHtmlDialog(selectionDialog.getContext(), selectionDialog.getContext().getString(R.string.e_tags_limit));
            return;
        }

        TagCreateDialog tagCreateDialog = new TagCreateDialog(selectionDialog.activity, true, context, "", new TagAddCallback2(this));
        tagCreateDialog.show();
    }
}
