/*
 * Bottom-sheet dialog offering grid, list and dashboard view choices to the caller. Once the view
 * exists, onActivityCreated looks up the three option views, makes this class their click handler
 * and highlights grid or list according to the constructor flag. A tap passes the matching string
 * resource to the listener and dismisses the sheet.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;

/**
 * A BottomSheetDialogFragment to change between grid/list views and show dashboard
 */
@Deprecated
public class ViewChangeSheet extends BottomSheetDialogFragment
        implements View.OnClickListener {

    private View rootView;
    private OnViewSelectedListener listener;
    private TextView gridButton, listButton, dashboardButton;
    /**
     * Chooses which option highlightSelected marks; it stays true, meaning grid, when the
     * no-argument constructor is used.
     */
    private boolean gridSelected = true;

    /**
     * Receives the chosen view as the text of a string resource, not as a view id.
     */
    public interface OnViewSelectedListener {
        void onViewSelected(String viewType);
    }

    public ViewChangeSheet() {
    }

    public ViewChangeSheet(boolean preSelectGridView, OnViewSelectedListener listener) {
        this.listener = listener;
        this.gridSelected = preSelectGridView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Force the bottom layout style
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The sheet container is looked up once the dialog is shown, then set fully
                // expanded.
                FrameLayout sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                // Expand it fully
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_change_view, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getContext();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated sheet has lost its listener, so it closes itself instead of showing options
        // whose taps could not be delivered.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        findViews();
        setClickListeners();
        highlightSelected();
    }

    private void findViews() {
        gridButton = rootView.findViewById(R.id.tvGridView);
        listButton = rootView.findViewById(R.id.tvListView);
        dashboardButton = rootView.findViewById(R.id.tvDashboardView);
    }

    private void setClickListeners() {
        listButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        dashboardButton.setOnClickListener(this);
    }

    /**
     * One of grid and list gets the rounded selected background and the other is cleared; the
     * dashboard option keeps the background from its layout.
     */
    private void highlightSelected() {
        if (gridSelected) {
            gridButton.setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.rounded_selected_bottomsheet_item));
            listButton.setBackground(null);
        } else {
            listButton.setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.rounded_selected_bottomsheet_item));
            gridButton.setBackground(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Each option reports its choice and then dismisses; taps on any other view do nothing.
        int id = v.getId();
        if (id == R.id.tvListView) {
            listener.onViewSelected(getString(R.string.list_view));
            dismiss();
        } else if (id == R.id.tvGridView) {
            listener.onViewSelected(getString(R.string.grid_view));
            dismiss();
        } else if (id == R.id.tvDashboardView) {
            listener.onViewSelected(getString(R.string.dashboard_view));
            dismiss();
        }
    }
}
