/*
 * Shows a bottom sheet with three tag-option rows (location, asset and label) and a close icon.
 * The creator passes in the tag headers, the OptionListener and a hideRows flag. onActivityCreated
 * binds the views, attaches the click handler, and then either hides the rows or titles them from
 * the first three headers. onClick tells the taps apart by view id. A row tap reports one fixed
 * localized string before the sheet closes. The dialog is forced to its expanded state each time
 * it is shown.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.session.LocalDatabase;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;

import java.util.List;

/**
 * Offers location, asset and label rows. A tap passes that option's localized string to
 * OptionListener and then calls dismiss().
 */
public class AddTagsSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private LinearLayout locationLayout;
    private LinearLayout assetsLayout;
    private LinearLayout labelLayout;
    private TextView locationText;
    private TextView assetsText;
    private TextView labelText;
    private View rootView;
    private PaywallPermission paywallPermission = new PaywallPermission();
    private OptionListener listener;
    private View dividerView;
    private ImageView assetImage;
    private ImageView closeImage;
    private UserBusiness userBusiness;
    private Boolean optionFlag;
    private LocalDatabase appConfig;
    private List<TagHeader> tagHeaders;
    private boolean hideRows;

    /**
     * The fragment framework uses this no-arg constructor when it recreates the sheet. Such an
     * instance has no listener, tag headers or flags, which is why onActivityCreated checks for a
     * restored state with no listener.
     */
    public AddTagsSheet() {
    }

    /**
     * The arguments are kept only in fields, not in a Bundle, so a system-recreated instance does
     * not have them. When hideRows is true, every option row and the divider are hidden, leaving
     * only the close icon.
     */
    public AddTagsSheet(List<TagHeader> tagHeaders, OptionListener listener, UserBusiness business, Boolean option2, boolean hideRows) {
        this.listener = listener;
        this.userBusiness = business;
        this.optionFlag = option2;
        this.tagHeaders = tagHeaders;
        this.appConfig = LocalDatabase.getInstance();
        this.hideRows = hideRows;
    }

    /** Sets the location, asset and label header texts from the first three tag headers. */

    private void bindTagHeaders() {
        // With fewer than three headers, all three texts keep the values from the layout. Only
        // indexes 0, 1 and 2 are read, so with five headers the last two are ignored. tagHeaders
        // must be non-null whenever the rows are shown.
        if (tagHeaders.size() >= 3) {
            // All three rows use the same format resource, with the header's name as its only
            // argument.
            locationText.setText(this.getString(R.string.set_tag_header_name_hash, tagHeaders.get(0).getName()));
            assetsText.setText(this.getString(R.string.set_tag_header_name_hash, tagHeaders.get(1).getName()));
            labelText.setText(this.getString(R.string.set_tag_header_name_hash, tagHeaders.get(2).getName()));
        }

    }

    /** Sets up references to all UI elements in the layout: */
    private void bindViews() {
        // rootView is set in onCreateView, which runs before onActivityCreated, so these lookups
        // find views in add_tags_bottomsheet.
        locationLayout = rootView.findViewById(R.id.llLocation);
        assetsLayout = rootView.findViewById(R.id.llAssets);
        labelLayout = rootView.findViewById(R.id.llLabel);
        locationText = rootView.findViewById(R.id.tvLocation);
        assetsText = rootView.findViewById(R.id.tvAssets);
        labelText = rootView.findViewById(R.id.tvLabel);
        assetImage = rootView.findViewById(R.id.ivAsset);
        dividerView = rootView.findViewById(R.id.viewDividerBottom);
        closeImage = rootView.findViewById(R.id.ivCloseBottomSheet);
    }

    /** Attaches click listeners to all clickable UI elements: */
    private void setListeners() {
        // All four views share this fragment as their listener, and onClick tells them apart by
        // id. A new clickable view needs both a registration here and a case in onClick.
        locationLayout.setOnClickListener(this);
        assetsLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Sets up the visibility and displays the tag data:
     * - Binds the tag headers provided
     */
    private void setupContent() {
        // Hide the tag rows or bind the tag headers provided
        if (hideRows) {
            // GONE removes the rows from the layout entirely, so the sheet shrinks to the close
            // icon instead of leaving blank space.
            locationLayout.setVisibility(View.GONE);
            assetsLayout.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            bindTagHeaders();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so that the dialog is built with the
        // BottomSheetDialog theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The design_bottom_sheet container is looked up only once the dialog is shown. The sheet
        // is then expanded so it does not open at its peek height.
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored instance with no listener would throw a NullPointerException on the first row
        // tap. It is closed here before any views are bound or listeners are set.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        // The steps run in this order because setListeners and setupContent read the fields that
        // bindViews fills.
        setCancelable(true);
        bindViews();
        setListeners();
        setupContent();
    }
    @Override
    public void onClick(View v) {
        // Ids without a case are ignored. Each row case calls the listener first and dismiss()
        // second, while the fragment is still attached for getString.
        switch (v.getId()) {
            case R.id.llLocation:
                // Call the onOptionSelected method of the registered listener passing the location option
                listener.onOptionSelected(this.getString(R.string.add_location));
                // Close the tag management panel/screen
                dismiss();
                break;
            case R.id.llAssets:
                // Same as above but for asset option
                listener.onOptionSelected(this.getString(R.string.add_assests));
                dismiss();
                break;
            case R.id.llLabel:
                // Same as above but for label option
                listener.onOptionSelected(this.getString(R.string.add_tags));
                dismiss();
                break;
            // Closing does not call the listener, so the receiver gets no callback when the user
            // backs out.
            case R.id.ivCloseBottomSheet:
                // Close the tag management panel/screen
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // container.
        rootView = inflater.inflate(R.layout.add_tags_bottomsheet, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null)
            getContext();
    }

    /**
     * The option arrives as localized text from R.string.add_location, add_assests or add_tags. A
     * receiver that compares the value must use the same resources and locale.
     */
    public interface OptionListener {
        void onOptionSelected(String option);
    }
}
