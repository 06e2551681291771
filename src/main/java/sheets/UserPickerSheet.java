/*
 * Shows the users handed to the constructor in a bottom sheet that opens fully expanded, with a
 * search box that narrows the rows by name. onCreateView inflates the layout, then
 * onActivityCreated runs bindViews, setClickListeners and initContent in that order, because the
 * later two use the view fields bindViews sets and the adapter must exist before any text change
 * reaches filterUsers. The users list is shared with the caller and the adapter; the search only
 * hands the adapter a new sublist of the same objects, and save returns the full list. The cancel
 * button, the close icon and a back press or outside tap all end in syncSelection, while save ends
 * in onUsersSaved.
 */
package sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.UserBusiness;

import app.adapter.UserSelectAdapter3;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet of a schedule's assignees or followers, with a search filter. Rows toggle the
 * selection flags of the list given to the constructor; save reports that whole list, cancel asks
 * the listener to reset the flags from its saved selection.
 */
public class UserPickerSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Null when the framework rebuilt the sheet through the no-argument constructor;
     * onActivityCreated checks for that case.
     */
    private UserSelectionListener listener;

    private View rootView;
    private EditText searchEdit;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView titleIcon;
    private TextView cancelButton;
    private TextView saveButton;
    private ImageView closeIcon;
    private UserSelectAdapter3 adapter;
    /**
     * The list the caller owns, never replaced here, so filtering or clearing the search cannot
     * lose any user.
     */
    private List<UserBusiness> users;
    private boolean isAssign;
    private boolean showDetails;

    /**
     * The framework uses this constructor to recreate the fragment after a configuration change or
     * process restart, leaving users and listener null.
     */
    public UserPickerSheet() {
    }

    /**
     * @param users       Group users with their selection flags set from the current selection.
     * @param isAssign    True for assignees, false for followers (the sheet title).
     * @param showDetails Whether each row shows the user's email or mobile.
     * @param listener    Told of a save or a cancel.
     */
    public UserPickerSheet(List<UserBusiness> users, boolean isAssign, boolean showDetails, UserSelectionListener listener) {
        super();

        this.users = users;
        this.isAssign = isAssign;
        this.showDetails = showDetails;
        this.listener = listener;
    }

    /**
     * Keeps users whose name contains the query, ignoring case; an empty query shows everyone.
     */
    private void filterUsers(String textInput) {
        // A new list each time, so the adapter never gets a reference to users itself and cannot
        // shrink it.
        List<UserBusiness> filteredUsers = new ArrayList<>();

        if (TextUtils2.isNullOrEmpty(textInput)) {
            filteredUsers.addAll(users);
        } else {
            // Both sides use the same fixed locale, so matching does not change with the device
            // language; "ANN" becomes "ann" and matches a user named "Joanne".
            String query = textInput.toLowerCase(Locale.ENGLISH);

            for (UserBusiness user : users) {
                String userName = user.getUser().getName().toLowerCase(Locale.ENGLISH);

                if (userName.contains(query)) {
                    filteredUsers.add(user);
                }
            }
        }

        // Only the adapter's rows change; the users field still holds everyone, so an empty query
        // restores the full list.
        adapter.setUsers(filteredUsers);
    }

    private void bindViews() {
        // rootView is set by onCreateView, which runs before onActivityCreated, so these lookups
        // find the inflated views.
        searchEdit = rootView.findViewById(R.id.edtSearch);
        clearIcon = rootView.findViewById(R.id.ivClear);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        recyclerView = rootView.findViewById(R.id.rcvList);
        titleView = rootView.findViewById(R.id.tvTitle);
        titleIcon = rootView.findViewById(R.id.ivTitleIcon);
        cancelButton = rootView.findViewById(R.id.tvCancel);
        saveButton = rootView.findViewById(R.id.tvSave);
        closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The row count changes with each search, so the list is not treated as fixed in size.
        recyclerView.setHasFixedSize(false);
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly one of the clear and search icons is visible: clear while there is text,
                // search while the box is empty.
                clearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                searchIcon.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);

                // Runs on every edit, including the setText("") from the clear icon, which is how
                // clearing shows everyone again.
                filterUsers(editable.toString());
            }
        });
    }

    private void initContent() {
        titleIcon.setVisibility(View.GONE);
        titleView.setText(isAssign ? R.string.assign_user : R.string.follow_task);
        searchEdit.setHint(R.string.find_user);

        // The adapter starts with the unfiltered list, matching an empty search box.
        adapter = new UserSelectAdapter3(users, showDetails);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the theme would
        // not apply to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // design_bottom_sheet is the Material container inside BottomSheetDialog; it
                // exists only once the dialog is shown, hence this listener.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                // With skipCollapsed and the expanded state, the sheet opens at full height and a
                // downward drag hides it instead of stopping at the peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A rebuilt sheet has no listener or users, so it closes itself instead of binding views
        // to null data.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }

        // Lets a back press or an outside tap cancel the dialog, which goes through onCancel and
        // so through syncSelection.
        setCancelable(true);

        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);

        bindViews();
        setClickListeners();
        initContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the dialog fragment places the view in its dialog.
        rootView = inflater.inflate(R.layout.bottom_sheet_schedule_user_tag, container, false);
        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only cancellation reaches here; the buttons call dismiss, which does not trigger
        // onCancel, so each way out calls the listener once.
        listener.syncSelection();
    }

    /**
     * Implemented by the caller, which keeps the saved selection this sheet's cancel path
     * restores.
     */
    public interface UserSelectionListener {
        /**
         * Sets the selection flags of the users back to the saved selection.
         */
        void syncSelection();

        /**
         * @param selectedUsers The list given to the sheet, its selection flags as the user left them.
         */
        void onUsersSaved(List<UserBusiness> selectedUsers);
    }

    @Override
    public void onClick(View view) {
        // Cancel and close share one path: restore the flags, then close.
        switch (view.getId()) {
            case R.id.tvCancel:
            case R.id.ivCloseBottomSheet:
                listener.syncSelection();
                dismiss();
                break;
            case R.id.ivClear:
                // Clearing the text goes through afterTextChanged, which resets both icons and the
                // filter.
                searchEdit.setText("");
                break;
            case R.id.tvSave:
                // Passes users, not the filtered rows, so users hidden by the current search are
                // reported too.
                listener.onUsersSaved(users);
                dismiss();
                break;
        }
    }
}
