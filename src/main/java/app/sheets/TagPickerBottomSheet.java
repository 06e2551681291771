/*
 * Shows a bottom sheet listing tags, with a search box that narrows the list as the user types.
 * The caller supplies the tag list, a title and a TagSelectionListener, and a TagSelectAdapter is
 * created over the full list once the views are bound. Each edit of the search text hands the
 * adapter a newly built filtered list and leaves the caller's list unchanged. Save passes the
 * caller's full list to onTagsSaved. The cancel button, the close icon, a back press or an outside
 * tap call onTagSelectionCancelled instead.
 */
package app.sheets;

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
import gmail.com.snapfixapp.model.Tag;

import app.util.TextUtils2;
import app.adapter.TagSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TagPickerBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set only by the three-argument constructor, so it is null after the framework rebuilds the
     * fragment with the no-argument constructor.
     */
    private TagSelectionListener listener;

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
    private String title;
    private TagSelectAdapter adapter;
    /**
     * The caller's full list: filtering never changes it, and save returns this list rather than
     * the one on screen.
     */
    private List<Tag> tags;

    public TagPickerBottomSheet() {
    }

    /**
     * Constructor of tag picker bottom sheet
     * @param tags Tags currently stored.
     * @param title Sheet title.
     * @param listener Listener notified of tag selection state change.
     */
    public TagPickerBottomSheet(List<Tag> tags, String title, TagSelectionListener listener) {
        super();

        this.tags = tags;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Matches by case-insensitive substring and keeps the original order. For example, "Pl"
     * becomes "pl" and keeps tags named "Plumbing" and "Supplies" but drops "Doors". When
     * TextUtils2.isNullOrEmpty accepts the input, every tag is shown again.
     */
    private void filterTags(String textInput) {
        List<Tag> filteredTags = new ArrayList<>();

        if (TextUtils2.isNullOrEmpty(textInput)) {
            filteredTags.addAll(tags);
        } else {
            // Both sides are lowercased with a fixed English locale, so matching does not depend
            // on the device language.
            String query = textInput.toLowerCase(Locale.ENGLISH);

            for (Tag tag : tags) {
                String tagName = tag.getName().toLowerCase(Locale.ENGLISH);

                if (tagName.contains(query)) {
                    filteredTags.add(tag);
                }
            }
        }

        // Replaces the adapter's contents with a new list on each call, so initContent must
        // already have created the adapter.
        adapter.setTags(filteredTags);
    }

    private void bindViews() {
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
        // The item count changes with every filter, so the list is not treated as fixed size.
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
                // The clear and search icons swap places; the clear icon shows only while there is
                // text.
                clearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE: View.GONE);
                searchIcon.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);

                // Runs on every edit, including the empty text set by the clear icon, which
                // restores the full list.
                filterTags(editable.toString());
            }
        });
    }

    private void initContent() {
        titleIcon.setVisibility(View.GONE);
        titleView.setText(title);
        searchEdit.setHint(R.string.find_tag);

        // The adapter starts with the caller's list itself; filterTags later swaps in separate
        // filtered lists.
        adapter = new TagSelectAdapter(tags);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Opens the sheet fully expanded once it is shown; skipping the collapsed state
                // makes a downward drag hide it instead of leaving it at a peek height.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state without a listener means the sheet was rebuilt with nobody to report
        // to, so it closes instead of showing.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }

        // Back and outside taps may close the sheet, and those reach onCancel; the container
        // around the view is then made transparent so only the layout's own background is drawn.
        setCancelable(true);

        ((View)requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);

        bindViews();
        setClickListeners();
        // Runs after bindViews because it writes to the title, search and list views that
        // bindViews looks up.
        initContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_schedule_user_tag, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached on a back press or outside tap. The buttons close through dismiss(), which does
        // not call onCancel, so the cancel button and close icon report cancellation themselves
        // and the listener hears it once either way.
        listener.onTagSelectionCancelled();
    }

    public interface TagSelectionListener {
        /**
         * Notifies listener of updated tag selection list
         * @param selectedTags Selected tag list
         */
        void onTagsSaved(List<Tag> selectedTags);

        /**
         * Notifies listener of tag selection being cancelled by user
         */
        void onTagSelectionCancelled();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
            case R.id.ivCloseBottomSheet:
                listener.onTagSelectionCancelled();
                dismiss();
                break;
            case R.id.ivClear:
                // Setting empty text triggers the watcher, which swaps the icons back and shows
                // every tag.
                searchEdit.setText("");
                break;
            case R.id.tvSave:
                // Passes the full caller list, not the filtered one, so tags hidden by the current
                // search are included.
                listener.onTagsSaved(tags);
                dismiss();
                break;
        }
    }
}
