/*
 * Holds one row view of an expandable tag list. It looks up the row's checkbox by R.id.txtTagItem
 * once, at construction, and caches it.
 */
package gmail.com.snapfixapp.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import gmail.com.snapfixapp.R;
import pokercc.android.expandablerecyclerview.ExpandableAdapter;

class TagItemViewHolder extends ExpandableAdapter.ViewHolder {
    AppCompatCheckBox checkBox;
    TagItemViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.txtTagItem);
    }
}
