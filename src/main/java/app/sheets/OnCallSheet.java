/*
 * Inflates a sheet whose list shows the given users through OnCallUserDetailAdapter and whose
 * close icon dismisses it. Data comes only through the constructor; the no-argument constructor is
 * the one Android uses to re-create a fragment, and it carries no users.
 */
package app.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.adapter.OnCallUserDetailAdapter;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.OnCallUser;

import java.util.List;

/**
 * Bottom sheet listing a parent's on-call users. showContactInfo shows their contact details,
 * as the parent allows.
 */
public class OnCallSheet extends BottomSheetDialogFragment {

    private final List<OnCallUser> onCallUsers;
    private final boolean showContactInfo;

    public OnCallSheet() {
        this(null, false);
    }

    public OnCallSheet(List<OnCallUser> onCallUsers, boolean showContactInfo) {
        this.onCallUsers = onCallUsers;
        this.showContactInfo = showContactInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_on_call, container, false);
        // After the system re-creates the sheet, e.g. on rotation, the fields are null because
        // they are not saved in a Bundle, so the sheet closes itself instead of showing an empty
        // list.
        if (savedInstanceState != null && onCallUsers == null) {
            dismiss();
            return rootView;
        }
        RecyclerView userList = rootView.findViewById(R.id.rcvOnCallUser);
        userList.setLayoutManager(new LinearLayoutManager(getContext()));
        userList.setAdapter(new OnCallUserDetailAdapter(onCallUsers, showContactInfo));
        rootView.findViewById(R.id.ivCloseBottomSheet).setOnClickListener(v -> dismiss());
        return rootView;
    }
}
