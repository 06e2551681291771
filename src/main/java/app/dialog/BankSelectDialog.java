/*
 * Shows bank accounts in a dialog as a list the user can search and tick, and hands the ticked
 * state back through a callback. The constructor fills the shared dialog_common layout, hides the
 * parts it doesn't use and wires the search box, the list and the buttons. Typing re-filters the
 * source list by name into the adapter. Tapping a row flips that item's selected flag on the item
 * itself, so ticks made under one query survive the next. Once shown, the window is widened to
 * full width.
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

import androidx.recyclerview.widget.RecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.BankData;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankSelectDialog extends Dialog implements View.OnClickListener {
    private EditText searchEdit;
    private ListRecyclerView recycleList;
    private BankAdapter adapter;
    /**
     * Unfiltered source. applyFilter only reads it and builds a new list each time, so a query
     * never shrinks it, and the positive button hands back this same reference.
     */
    private List<BankData> bankList;
    private ItemsCallback<BankData> selectionCallback;

    public BankSelectDialog(Context context, final List<BankData> list, ItemsCallback<BankData> selectionCallback) {
        super(context, R.style.DialogTransTheme);
        this.selectionCallback = selectionCallback;
        // The reference is kept as given, so toggling a row changes the caller's own BankData
        // objects.
        this.bankList = list;

        setContentView(R.layout.dialog_common);
        // The layout is shared with other dialogs, and its add button and logo have no role here,
        // so both are hidden.
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        findViewById(R.id.fabAdd).setElevation(0);

        ImageView ivLogo = findViewById(R.id.ivLogo);
        ivLogo.setImageResource(R.drawable.ic_business);
        ivLogo.setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getContext().getString(R.string.select_bank_accounts));

        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);

        final View ivClose = findViewById(R.id.ivClose);
        ivClose.setVisibility(View.GONE);
        // Starts hidden and appears only while the search text is non-empty; clicking it clears
        // the text, which fires the watcher again and restores the full list.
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
                // Runs on every edit, including the clear done from ivClose, so the close icon and
                // the shown items keep following the current text.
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
                // position indexes the adapter's filtered items, not bankList, so the lookup goes
                // through the adapter and stays correct while a query is active.
                BankData bankData = adapter.getItem(position);
                bankData.setSelected(!bankData.isSelected());
                // Rebinds every row so the tapped row's checkbox picks up the flipped flag.
                adapter.notifyDataSetChanged();
            }
        });
        recycleList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5)));

        // The adapter starts on the passed list itself; the reapplyFilter call below then swaps in
        // a filtered copy.
        adapter = new BankAdapter(list);
        recycleList.setAdapter(adapter);

        TextView tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.no_bank_account);
        recycleList.setEmptyView(tvEmpty);

        // Filters against whatever text the search box holds, so from here on the adapter holds a
        // list built by applyFilter.
        reapplyFilter();
    }

    /**
     * Case-insensitive substring match on the name, keeping the source order. Example: query "Nat"
     * becomes "nat", which is found inside "national bank", so that account stays. A null or empty
     * query keeps every item.
     */
    private void applyFilter(String query) {
        List<BankData> list = new ArrayList<>();
        if (TextUtils2.isNullOrEmpty(query))
            list.addAll(bankList);
        else {
            // A fixed locale keeps lowercasing the same on every device, whatever its language
            // setting.
            query = query.toLowerCase(Locale.ENGLISH);
            for (BankData department : bankList) {
                String spName = department.getName().toLowerCase(Locale.ENGLISH);
                if (spName.contains(query))
                    list.add(department);
            }
        }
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
                selectionCallback.onItemsLoaded(bankList);
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            searchEdit.setText("");
        }
    }

    private class BankAdapter extends BaseListAdapter<BankAdapter.BankViewHolder, BankData> {

        public BankAdapter(List<BankData> list) {
            super(list);
        }

        @Override
        public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup vi = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_checkbox, parent, false);
            return new BankViewHolder(vi);
        }

        @Override
        public void onBindViewHolder(BankViewHolder holder, int position) {
            BankData bankData = getItem(position);
            holder.nameText.setText(bankData.getName());
            holder.accNoText.setText(bankData.getAccNo());
            // The checkbox is set from the data on every bind, so a recycled row never keeps
            // another item's tick.
            holder.selectedBox.setChecked(bankData.isSelected());
        }

        public class BankViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, accNoText;
            public CheckBox selectedBox;

            public BankViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvName);
                accNoText = itemView.findViewById(R.id.tvDescription);
                selectedBox = itemView.findViewById(R.id.cbSelected);
            }
        }
    }


    /**
     * Runs after super.show(). It copies the current window attributes and overrides only the
     * size: full width, height wrapping the content.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
