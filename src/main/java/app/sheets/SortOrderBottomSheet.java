/*
 * Shows a bottom sheet of six sort options, marks the option matching the integer code it was
 * given, and reports a tapped option's code to a listener before closing. onCreateView inflates
 * the layout into rootView, and onActivityCreated later looks up the labels from it, styles them
 * and wires clicks, so the views exist only after that order of calls. bindViews and onClick use
 * the same codes: 0 latest update, 5 latest update oldest first, 1 created date, 4 created date
 * oldest first, 2 A to Z and 3 Z to A.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AnalyticsTracker;

import gmail.com.snapfixapp.R;

public class SortOrderBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView sortByCreatedDateLabel;
    private TextView sortByLatestUpdateLabel;
    private TextView sortByAtoZLabel;
    private TextView sortByZtoALabel;
    private TextView sortByLatestUpdateOldestLabel;
    private TextView sortByCreatedDateOldestLabel;
    private TextView descriptionLabel;
    private ImageView closeButton;
    /**
     * Set only by the three-argument constructor and not kept in the saved state, so it is null
     * after the framework recreates the sheet through the no-argument constructor.
     */
    private SortOrderListener listener;
    /**
     * Code of the order to highlight; a value outside 0 to 5 leaves every option unmarked.
     */
    private int sortOrder;
    private View rootView;
    /**
     * Chooses the description text, the asset string when true and the general string otherwise.
     */
    private boolean forAsset;

    public interface SortOrderListener {
        void onSortOrderSelected(int sortOrder);
    }

    /**
     * Lets the fragment framework recreate the sheet; it leaves listener null, which
     * onActivityCreated treats as a reason to close.
     */
    public SortOrderBottomSheet() {
    }

    public SortOrderBottomSheet(boolean forAsset, int sortOrder, SortOrderListener listener) {
        this.listener = listener;
        this.sortOrder = sortOrder;
        this.forAsset = forAsset;
    }

    /**
     * Requires rootView from onCreateView. Every option is first reset to normal weight so that
     * only the matching one ends up bold, with its sort icon on the left and the check on the
     * right; for example, sortOrder 4 bolds the created-date-oldest label and gives it the
     * oldest-to-newest icon.
     */
    private void bindViews() {
        closeButton = rootView.findViewById(R.id.ivCloseBottomSheet);
        descriptionLabel = rootView.findViewById(R.id.tvDescription);
        sortByCreatedDateLabel = rootView.findViewById(R.id.tvSortByCreatedDate);
        sortByLatestUpdateLabel = rootView.findViewById(R.id.tvSortByLatestUpdate);
        sortByLatestUpdateOldestLabel = rootView.findViewById(R.id.tvSortByLatestUpdateOldestToNewest);
        sortByAtoZLabel = rootView.findViewById(R.id.tvSortByAtoZ);
        sortByZtoALabel = rootView.findViewById(R.id.tvSortByZtoA);
        sortByCreatedDateOldestLabel = rootView.findViewById(R.id.tvSortByCreatedDateOldest);
        if (forAsset) descriptionLabel.setText(R.string.description_sort_by_for_asset);
        else descriptionLabel.setText(getString(R.string.description_sort_by));

        sortByCreatedDateLabel.setTypeface(null, Typeface.NORMAL);
        sortByLatestUpdateLabel.setTypeface(null, Typeface.NORMAL);
        sortByLatestUpdateOldestLabel.setTypeface(null, Typeface.NORMAL);
        sortByAtoZLabel.setTypeface(null, Typeface.NORMAL);
        sortByZtoALabel.setTypeface(null, Typeface.NORMAL);
        sortByCreatedDateOldestLabel.setTypeface(null, Typeface.NORMAL);

        // The drawables are loaded once and shared, and the latest-update icon serves both the
        // code 0 label and the code 5 label.
        Drawable check = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_right_black);
        Drawable sortByLatestUpdate = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_latest_update);
        Drawable sortByNewToOld = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_newest_to_oldest);
        Drawable sortByOldToNew = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_oldest_to_newest);
        Drawable sortByAtoZ = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_az);
        Drawable sortByZtoA = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_za);

        // Highlight the currently selected sort order
        if (sortOrder == 1) {
            sortByCreatedDateLabel.setTypeface(null, Typeface.BOLD);
            sortByCreatedDateLabel.setCompoundDrawablesWithIntrinsicBounds(sortByNewToOld, null, check, null);
        } else if (sortOrder == 0) {
            sortByLatestUpdateLabel.setTypeface(null, Typeface.BOLD);
            sortByLatestUpdateLabel.setCompoundDrawablesWithIntrinsicBounds(sortByLatestUpdate, null, check, null);
        } else if (sortOrder == 5) {
            sortByLatestUpdateOldestLabel.setTypeface(null, Typeface.BOLD);
            sortByLatestUpdateOldestLabel.setCompoundDrawablesWithIntrinsicBounds(sortByLatestUpdate, null, check, null);
        } else if (sortOrder == 2) {
            sortByAtoZLabel.setTypeface(null, Typeface.BOLD);
            sortByAtoZLabel.setCompoundDrawablesWithIntrinsicBounds(sortByAtoZ, null, check, null);
        } else if (sortOrder == 3) {
            sortByZtoALabel.setTypeface(null, Typeface.BOLD);
            sortByZtoALabel.setCompoundDrawablesWithIntrinsicBounds(sortByZtoA, null, check, null);
        } else if (sortOrder == 4) {
            sortByCreatedDateOldestLabel.setTypeface(null, Typeface.BOLD);
            sortByCreatedDateOldestLabel.setCompoundDrawablesWithIntrinsicBounds(sortByOldToNew, null, check, null);
        }

    }

    private void setupExtra() {
    }

    /**
     * The fragment itself handles every click and tells the options apart by view id in onClick.
     */
    private void setClickListeners() {
        sortByCreatedDateLabel.setOnClickListener(this);
        sortByLatestUpdateLabel.setOnClickListener(this);
        sortByLatestUpdateOldestLabel.setOnClickListener(this);
        sortByAtoZLabel.setOnClickListener(this);
        sortByZtoALabel.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sortByCreatedDateOldestLabel.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is set before the superclass builds the dialog, so the dialog is created with
        // it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Each time the dialog is shown, its sheet container is found and expanded fully instead
        // of opening at the default state.
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a recreation the listener is gone, so the sheet closes instead of showing options
        // whose taps would call a null listener.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        // Views are bound before listeners are attached, because setClickListeners uses the fields
        // that bindViews fills.
        bindViews();
        setClickListeners();
        setupExtra();
    }

    @Override
    public void onClick(View v) {
        // Each option passes its code to the listener and then dismisses. The close icon logs an
        // analytics event only while a context is attached, and then dismisses.
        switch (v.getId()) {
            case R.id.tvSortByCreatedDate:
                listener.onSortOrderSelected(1);
                dismiss();
                break;
            case R.id.tvSortByAtoZ:
                listener.onSortOrderSelected(2);
                dismiss();
                break;
            case R.id.tvSortByZtoA:
                listener.onSortOrderSelected(3);
                dismiss();
                break;
            case R.id.tvSortByLatestUpdate:
                listener.onSortOrderSelected(0);
                dismiss();
                break;
            case R.id.tvSortByLatestUpdateOldestToNewest:
                listener.onSortOrderSelected(5);
                dismiss();
                break;
            case R.id.tvSortByCreatedDateOldest:
                listener.onSortOrderSelected(4);
                dismiss();
                break;
            case R.id.ivCloseBottomSheet:
                if (getContext() != null) {
                    AnalyticsTracker.getInstance().logEvent(getContext(), "s_joblist_sortorder_close");
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because bindViews looks up the labels from it later.
        rootView = inflater.inflate(R.layout.bottom_sheet_sort_order, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null && getContext() != null) {
        }
    }
}
