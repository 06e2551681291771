/*
 * Handles the add button. Nothing happens while tags are loading, an error is shown once the tag
 * count reaches the business's job tag limit, and otherwise a tag creation dialog opens whose
 * result goes to TagAddCallback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.util.DialogUtils;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

class TagAddClickListener implements View.OnClickListener {
    final JobTagDialog outer;
    final String headerUuid;
    final Context context;

    TagAddClickListener(JobTagDialog o, Context context,
                               String s) {
        outer =o;
        this.context =context;
        headerUuid =s;
    }

    @Override
    public void onClick(View v) {
        if (outer.loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        SettingsBusiness settingsBusiness = AppDataBase.Companion.getInstance().settingsBusinessDao().getByBusinessUuid(outer.prefs.getString("BusinessUUID", ""));
        // The count includes every tag in the list, selected or not. With a limit of 50, the 50th
        // tag blocks any further add.
        if (outer.tags.size() >= settingsBusiness.getJobTagBucketLimit()) {
            DialogUtils.showHtmlDialog(outer.getContext(), outer.getContext().getString(R.string.e_tags_limit));
            return;

        }
        new TagCreateDialog(outer.activity,
                true,
                context,
                "",
                new TagAddCallback(TagAddClickListener.this)).show();
    }

}
