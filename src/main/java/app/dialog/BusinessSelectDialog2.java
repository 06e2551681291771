/*
 * Lets the user tick any number of businesses from a list, narrowing it with a search box, and
 * hands the list back when confirmed. The constructor wires the shared dialog layout, a text
 * watcher that refilters on each edit, and a recycler whose item clicks toggle each business's own
 * selected flag. Filtering only changes which objects the adapter shows, and selection state lives
 * on the Business_Old objects, so ticks survive refiltering. Confirm passes the full original
 * list, not the filtered view, to the callback, so callers read isSelected on each entry.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business_Old;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusinessSelectDialog2 extends Dialog implements View.OnClickListener {

    private ListRecyclerView recycleList;
    private EditText searchEdit;

    /**
     * Receives the whole business list on confirm; when it is null, confirm only dismisses.
     */
    private ItemsCallback<Business_Old> selectionCallback;
    /**
     * The full, unfiltered source list; this same object is filtered from and returned, and its
     * items are toggled in place.
     */
    private List<Business_Old> businesses;
    private BusinessAdapter adapter;

    public BusinessSelectDialog2(Context context, List<Business_Old> businesses, ItemsCallback<Business_Old> callback) {
        super(context, R.style.DialogTransTheme);
        this.selectionCallback = callback;
        this.businesses = businesses;

        setContentView(R.layout.dialog_common);
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        ivLogo.setImageResource(R.drawable.ic_business);
        ivLogo.setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getContext().getString(R.string.select_businesses));
        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);
        ImageView clearButton = findViewById(R.id.ivClose);
        // The clear icon starts hidden and is shown by the text watcher only while the search box
        // holds text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        searchEdit = findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Visible for any non-empty text and hidden again once the box is emptied,
                // including by the clear icon.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filterBusinesses(s.toString());
            }
        });
        recycleList = findViewById(R.id.recycleList);
        recycleList.setHasFixedSize(false);
        recycleList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleList.setOnItemClickListener(new ListRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current filtered items, not the full list, so
                // the item is fetched from the adapter.
                Business_Old item = adapter.getItem(position);
                item.setSelected(!item.isSelected());
                // Rebinding refreshes the checkbox, which only mirrors isSelected at bind time.
                adapter.notifyDataSetChanged();
            }
        });
        recycleList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        // Starts empty; the filter call at the end of the constructor loads the first set of
        // items.
        adapter = new BusinessAdapter(new ArrayList<>());
        recycleList.setAdapter(adapter);
        TextView tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.no_business);
        recycleList.setEmptyView(tvEmpty);
        // Must run after the adapter exists, since filterBusinesses writes into it.
        applyCurrentFilter();
    }

    /**
     * Matching is a case-insensitive substring test on the name or, when present, the address, and
     * an empty or null keyword keeps every business. Example: keyword "Cafe" becomes "cafe" and
     * matches a business named "Blue CAFE" or one whose address is "12 Cafe Row".
     */
    private void filterBusinesses(String keyword) {
        List<Business_Old> filteredBusinesses = new ArrayList<>();
        if(StringUtils.isNullOrEmpty(keyword)) {
            filteredBusinesses.addAll(businesses);
        } else {
            String searchKey = keyword.toLowerCase(Locale.ENGLISH);
            for(Business_Old bs : businesses) {
                if(bs.getName().toLowerCase(Locale.ENGLISH).contains(searchKey) || (bs.getAddress() != null && bs.getAddress().toLowerCase(Locale.ENGLISH).contains(searchKey)))
                    filteredBusinesses.add(bs);
            }
        }
        adapter.setItems(filteredBusinesses);
    }

    private void applyCurrentFilter() {
        filterBusinesses(searchEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegativeBtn:
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                // Passes the full list, including businesses hidden by the current search, each
                // carrying its own selected flag.
                if (selectionCallback != null)
                    selectionCallback.onItemsLoaded(businesses);
                dismiss();
                break;
            case R.id.ivClose:
                // Clearing the text fires the watcher, which hides this icon and restores the full
                // list.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so the window already exists; copying them
        // first keeps every field except width and height.
        super.show();
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(getWindow().getAttributes());
        WindowManager mWindowsManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowsManager.getDefaultDisplay();
        // Sizes the dialog to the whole default display, in pixels.
        mLayoutParams.width = Math.round(display.getWidth());
        mLayoutParams.height = Math.round(display.getHeight());
        getWindow().setAttributes(mLayoutParams);
    }

    /**
     * Binds each business to a row with its name, an optional address and a checkbox that reflects
     * isSelected.
     */
    private class BusinessAdapter extends BaseListAdapter<BusinessAdapter.BusinessViewHolder, Business_Old> {

        public BusinessAdapter(List<Business_Old> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(@NonNull BusinessViewHolder businessViewHolder, int i) {
            Business_Old item = getItem(i);
            businessViewHolder.nameView.setText(item.getName());
            // Visibility is set in both branches because a recycled row may still carry GONE or
            // VISIBLE from a previous item.
            if(StringUtils.isNullOrEmpty(item.getAddress()))
                businessViewHolder.addressView.setVisibility(View.GONE);
            else {
                businessViewHolder.addressView.setVisibility(View.VISIBLE);
                businessViewHolder.addressView.setText(item.getAddress());
            }
            businessViewHolder.selectedBox.setChecked(item.isSelected());
        }

        @NonNull
        @Override
        public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_with_checkbox, viewGroup, false);
            return new BusinessViewHolder(view);
        }

        /**
         * Holds the row views looked up once at creation, so binding does not search the view
         * hierarchy each time.
         */
        public class BusinessViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView, addressView;
            public CheckBox selectedBox;

            public BusinessViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                addressView = itemView.findViewById(R.id.tvDescription);
                selectedBox = itemView.findViewById(R.id.cbSelected);
            }
        }
    }
}
