/*
 * Holds the views of one expandable header row: title, icon, rotating arrow, search box with its
 * clear and search icons, divider, green selection check and the clickable layout. Each view is
 * looked up once in the constructor, and RequireDataAdapter binds and animates them.
 */
package gmail.com.snapfixapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import gmail.com.snapfixapp.R;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

class HeaderViewHolder extends ExpandableAdapter.ViewHolder {


    TextView title;
    ImageView arrow;
    ImageView headerIcon;
    LinearLayout searchContainer;
    AppCompatEditText searchEdit;
    View divider;
    ImageView greenCheck;
    ImageView clearIcon;
    ImageView searchIcon;
    LinearLayoutCompat headerLayout;

    HeaderViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.txtTag);
        arrow = v.findViewById(R.id.ivArrow);
        headerIcon = v.findViewById(R.id.ivHeaderIcon);
        searchContainer = v.findViewById(R.id.llSearch);
        searchEdit = v.findViewById(R.id.edtSearch);
        divider = v.findViewById(R.id.headerDivider);
        greenCheck = v.findViewById(R.id.ivGreenCheck);
        clearIcon = v.findViewById(R.id.ivClear);
        searchIcon = v.findViewById(R.id.ivSearch);
        headerLayout = v.findViewById(R.id.layoutHeader);
    }
}
