/*
 * Lets the user tick entries in a list of Business_Old objects and hands the list back through an
 * ItemsCallback when the positive button is pressed. A search box narrows the visible rows. The
 * constructor wires the views. Each text change rebuilds a filtered list and gives it to the
 * adapter, while row taps flip the selected flag on the shared Business_Old objects themselves.
 * Filtered lists hold those same objects, so selections survive filtering, and the callback
 * receives the full original list with every flag as the user left it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business_Old;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusinessSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * The caller's list; filtering never removes from it, and its objects are changed in place
     * when rows are toggled.
     */
    private List<Business_Old> businesses;
    private EditText searchInput;
    private ListRecyclerView recycleList;
    private BusinessAdapter adapter;
    private ItemsCallback<Business_Old> listener;

    public BusinessSelectDialog(Context context, List<Business_Old> businesses, ItemsCallback<Business_Old> listener) {
        super(context, R.style.DialogTransTheme);
        this.listener = listener;
        this.businesses = businesses;
        setContentView(R.layout.dialog_select_general_businesses);

        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);

        ImageView closeIcon = findViewById(R.id.ivClose);
        // The clear icon starts hidden and is shown by the search watcher only while the query is
        // non-empty.
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);

        searchInput = findViewById(R.id.edtSearch);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pressing the close icon sets empty text, which arrives here, hides the icon
                // again and restores the full list.
                closeIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filterBusinesses(s.toString());
            }
        });


        recycleList = findViewById(R.id.recycleList);
        recycleList.setHasFixedSize(false);
        recycleList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleList.setOnItemClickListener(new ListRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current filtered list, not businesses, so the
                // item must come from the adapter; flipping the flag on that shared object also
                // marks it in businesses.
                Business_Old business = adapter.getItem(position);
                business.setSelected(!business.isSelected());
                adapter.notifyDataSetChanged();
            }

        });

        recycleList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5)));

        adapter = new BusinessAdapter(businesses);

        recycleList.setAdapter(adapter);

        recycleList.setEmptyView(findViewById(R.id.tvEmpty));

        // The search box is still empty here, so this replaces the adapter's initial list with an
        // unfiltered copy of businesses.
        refreshFilter();
    }

    /**
     * Builds a new list rather than editing businesses. Matching is a case-insensitive substring
     * test under English lowercasing: the query "caf" keeps "Blue Cafe" and drops "Bakery". A null
     * or empty query keeps every entry in its original order.
     */
    private void filterBusinesses(String query) {
        List<Business_Old> filteredBusinesses = new ArrayList<>();

        if (TextUtils2.isNullOrEmpty(query)) {
            filteredBusinesses.addAll(businesses);
        } else {
            query = query.toLowerCase(Locale.ENGLISH);
            for (Business_Old business : businesses) {
                if (business.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                    filteredBusinesses.add(business);
                }
            }
        }

        adapter.setItems(filteredBusinesses);
    }

    private void refreshFilter() {
        filterBusinesses(searchInput.getText().toString());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            searchInput.setText("");
        } else if (id == R.id.tvNegativeBtn) {
            dismiss();
        } else if (id == R.id.tvPositiveBtn) {
            if (listener != null) {
                // Passes the full list, including rows hidden by the current filter and unticked
                // rows; receivers read isSelected to tell them apart.
                listener.onItemsLoaded(businesses);
            }
            dismiss();
        }
    }

    private class BusinessAdapter extends BaseListAdapter<BusinessAdapter.ViewHolder, Business_Old> {

        public BusinessAdapter(List<Business_Old> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Business_Old business = getItem(position);
            holder.nameText.setText(business.getName());
            holder.descriptionText.setVisibility(View.GONE);
            holder.selectedBox.setChecked(business.isSelected());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_checkbox, parent, false);
            return new ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public TextView descriptionText;
            public CheckBox selectedBox;

            public ViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvName);
                descriptionText = itemView.findViewById(R.id.tvDescription);
                selectedBox = itemView.findViewById(R.id.cbSelected);
            }
        }

    }

    @Override
    public void show() {
        super.show();

        // Copies the current window attributes so only the size changes: full screen width, and
        // height fitted to the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}
