/*
 * Shows documents in a dialog as a list the user can search and tick, and returns the ticked state
 * through a callback. The flow matches the bank dialog: the search text filters the source list by
 * name into the adapter, and a tap flips the item's own selected flag. The flag therefore persists
 * across queries until the positive button hands the full source list back. Each row shows the
 * document's start date, or its start and expiry when an expiry exists. Once shown, the window is
 * sized to the whole default display.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.DocumentData;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentSelectDialog extends Dialog implements View.OnClickListener {
    private EditText searchEdit;
    private ListRecyclerView recycleList;
    private DocumentAdapter adapter;
    /**
     * Unfiltered source, kept as the caller's reference. Filtering copies out of it, and the
     * positive button returns it with the flags that taps have set.
     */
    private List<DocumentData> documentList;
    private ItemsCallback<DocumentData> selectionCallback;

    public DocumentSelectDialog(Context context, final List<DocumentData> list, ItemsCallback<DocumentData> selectionCallback) {
        super(context, R.style.DialogTransTheme);
        this.selectionCallback = selectionCallback;
        this.documentList = list;

        setContentView(R.layout.dialog_common);
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        findViewById(R.id.fabAdd).setElevation(0);

        ImageView ivLogo = findViewById(R.id.ivLogo);
        ivLogo.setImageResource(R.drawable.ic_business);
        ivLogo.setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getContext().getString(R.string.select_documents));

        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);

        final View ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(View.GONE);
        // Hidden until the search has text; a click clears the text, and the watcher then hides
        // the icon again and shows every document.
        ivClose.setOnClickListener(this);

        searchEdit = findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typed edits and for the programmatic clear alike, so the icon and the
                // list always match the current text.
                ivClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                applyFilter(s.toString());
            }
        });

        recycleList = findViewById(R.id.recycleList);
        recycleList.setHasFixedSize(false);
        recycleList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false));
        recycleList.setOnItemClickListener(new ListRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is into the adapter's current, possibly filtered, items, so the
                // lookup goes through the adapter rather than documentList.
                DocumentData documentData = adapter.getItem(position);
                documentData.setSelected(!documentData.isSelected());
                // A full rebind redraws the tapped row's checkbox from its new flag.
                adapter.notifyDataSetChanged();
            }
        });
        recycleList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5)));

        // The adapter begins on the passed list itself until reapplyFilter below replaces it with
        // a copy.
        adapter = new DocumentAdapter(list);
        recycleList.setAdapter(adapter);

        TextView tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.no_document);
        recycleList.setEmptyView(tvEmpty);

        // Populates the adapter through applyFilter using the search box's current text.
        reapplyFilter();
    }

    /**
     * Lowercases both sides with a fixed locale and keeps the documents whose name contains the
     * query, in source order. Example: query "Lic" becomes "lic" and matches "licence"; "xyz"
     * matching nothing leaves an empty list, which the empty view covers. A null or empty query
     * copies all documents.
     */
    private void applyFilter(String query) {
        List<DocumentData> list = new ArrayList<>();
        if (TextUtils2.isNullOrEmpty(query))
            list.addAll(documentList);
        else {
            query = query.toLowerCase(Locale.ENGLISH);
            for (DocumentData department : documentList) {
                String spName = department.getName().toLowerCase(Locale.ENGLISH);
                if (spName.contains(query))
                    list.add(department);
            }
        }
        // A fresh list on each call, so documentList itself is never handed to the adapter after
        // the first filter.
        adapter.setItems(list);
    }

    private void reapplyFilter() {
        applyFilter(searchEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvNegativeBtn) {
            dismiss();
        } else if (id == R.id.tvPositiveBtn) {
            // The whole list is returned; each item's selected flag marks the choice.
            if (selectionCallback != null) {
                selectionCallback.onItemsLoaded(documentList);
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            searchEdit.setText("");
        }
    }

    /**
     * Binds item_with_checkbox rows. The description slot carries the dates instead of an account
     * number, and the checkbox is set from the item's flag on each bind.
     */
    private class DocumentAdapter extends BaseListAdapter<DocumentAdapter.DocumentViewHolder, DocumentData> {

        public DocumentAdapter(List<DocumentData> list) {
            super(list);
        }

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup vi = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_checkbox, parent, false);
            return new DocumentViewHolder(vi);
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            DocumentData documentData = getItem(position);
            holder.nameText.setText(documentData.getName());
            // With a non-empty expiry, start "A" and expiry "B" show as "A - B". A null or ""
            // expiry shows the start date alone.
            if (documentData.getExpiryDate() != null && !documentData.getExpiryDate().equals("")) {
                holder.dateText.setText(documentData.getStartDate() + " - " + documentData.getExpiryDate());
            } else {
                holder.dateText.setText(documentData.getStartDate());
            }
            // Set on every bind so recycled rows don't keep a previous item's tick.
            holder.selectedBox.setChecked(documentData.isSelected());
        }

        public class DocumentViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, dateText;
            public CheckBox selectedBox;

            public DocumentViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvName);
                dateText = itemView.findViewById(R.id.tvDescription);
                selectedBox = itemView.findViewById(R.id.cbSelected);
            }
        }
    }

    /**
     * Runs after super.show(). It copies the window attributes and overrides only width and
     * height.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Unlike the bank dialog, both dimensions come from the default display's size, so the
        // window covers the whole display instead of wrapping its content.
        params.width = Math.round(display.getWidth());
        params.height = Math.round(display.getHeight());
        getWindow().setAttributes(params);
    }
}
