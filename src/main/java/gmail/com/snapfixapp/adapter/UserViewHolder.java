/*
 * Holds the views of one selectable user row: name, avatar, contact line, checkbox and the
 * clickable container. RequireDataAdapter binds them, hides the contact line when contact data is
 * off and toggles selection from the container.
 */
package gmail.com.snapfixapp.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

class UserViewHolder extends ExpandableAdapter.ViewHolder {

    TextView nameText;
    ImageView profileImage;
    TextView emailText;
    CheckBox checkBox;
    LinearLayout container;

    UserViewHolder(View v) {
        super(v);

        nameText = v.findViewById(R.id.tvUserName);
        profileImage = v.findViewById(R.id.ivProfilePicture);
        emailText = v.findViewById(R.id.tvUserEmail);
        checkBox = v.findViewById(R.id.checkbox);
        container = v.findViewById(R.id.linearContainer);
    }
}
