/*
 * Shows a bottom-sheet menu with the current user's picture and four options (profile, groups,
 * support, logout), and reports each tap to a listener as a fixed action string. The listener
 * comes from the constructor or, failing that, from `onAttach`, which tries the parent fragment
 * and then the host context. `onCreateView` keeps the inflated layout in `view`.
 * `onActivityCreated` then finds the widgets in it, loads the stored user's picture from the local
 * database, and wires the clicks. When the dialog is shown it is forced into the fully expanded
 * state.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.widgets.CircleImageView;

import app.util.ImageHelper;

public class ProfileMenuSheet extends BottomSheetDialogFragment
        implements View.OnClickListener {

    private CircleImageView userImage;
    private LinearLayout profileLayout;
    private LinearLayout groupsLayout;
    private LinearLayout supportLayout;
    private LinearLayout logoutLayout;
    private ImageView closeIcon;

    private View view;

    private SharedPreferences sharedPreferences;
    /**
     * May stay null when neither the constructor nor `onAttach` supplies one, so every use in
     * `onClick` checks it first.
     */
    private MenuItemListener listener;

    public interface MenuItemListener {
        void onMenuItemSelected(String action);
    }

    /**
     * The framework needs this no-argument constructor to recreate the fragment. In that case the
     * listener is found again in `onAttach`.
     */
    public ProfileMenuSheet() {
    }

    public ProfileMenuSheet(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to the constructor wins. Otherwise the parent fragment is preferred
        // over the host activity, and when neither implements the interface the listener stays
        // null.
        if (listener == null) {
            if (getParentFragment() instanceof MenuItemListener) {
                listener = (MenuItemListener) getParentFragment();
            } else if (context instanceof MenuItemListener) {
                listener = (MenuItemListener) context;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(true);

        // `initViews` must run before `setClickListeners`, because the listeners are attached to
        // the fields it fills from `view`, and `view` is set earlier by `onCreateView`.
        initViews();
        setClickListeners();
        onViewsReady();

    }

    private void initViews() {
        sharedPreferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        profileLayout = view.findViewById(R.id.layoutMyProfile);
        groupsLayout = view.findViewById(R.id.layoutGroups);
        supportLayout = view.findViewById(R.id.layoutContactSupport);
        logoutLayout = view.findViewById(R.id.layoutLogout);
        userImage = view.findViewById(R.id.ivUserImage);
        closeIcon = view.findViewById(R.id.ivCloseBottomSheet);

        // The user is looked up by the UUID stored in preferences, with an empty string when none
        // is stored.
        User user = AppDataBase.companion.getInstance().userDao().getByUuid(sharedPreferences.getString("UserUUID", ""));


        // A non-empty image string is parsed as a Uri and loaded with a fallback. If parsing or
        // loading throws, the avatar loader is used instead. A null or empty image goes straight
        // to the avatar loader.
        if (user.getImage() != null && !user.getImage().equals("")) {
            try {
                Uri uri = Uri.parse(user.getImage());
                ImageHelper.loadImageWithFallback(userImage,uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
                ImageHelper.loadUserAvatar(userImage,user.getImage(),user);
            }

        } else {
            ImageHelper.loadUserAvatar(userImage,user.getImage(),user);
        }

    }


    private void setClickListeners() {
        profileLayout.setOnClickListener(this);
        groupsLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void onViewsReady() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style has to be set before `super.onCreateDialog`, because that call builds the
        // dialog with the current theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet's container only exists once the dialog is shown, so it is looked up
                // here and expanded fully instead of opening part-way.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return d;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.free_tier_context_menu_bottomsheet, container, false);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() != null) {
            getContext();

        }
    }

    @Override
    public void onClick(View v) {
        // The four options pass "MyProfile", "Groups", "ContactSupport" or "Logout". The close
        // icon only dismisses and sends nothing.
        switch (v.getId()) {
            case R.id.layoutMyProfile:
                // Each option notifies the listener before the dismiss() call.
                if (listener != null) listener.onMenuItemSelected("MyProfile");
                dismiss();
                break;

            case R.id.layoutGroups:
                if (listener != null) listener.onMenuItemSelected("Groups");
                dismiss();
                break;

            case R.id.layoutContactSupport:
                if (listener != null) listener.onMenuItemSelected("ContactSupport");
                dismiss();
                break;

            case R.id.layoutLogout:
                if (listener != null) listener.onMenuItemSelected("Logout");
                dismiss();
                break;

            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
        }
    }
}
