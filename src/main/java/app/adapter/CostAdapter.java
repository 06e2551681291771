/*
 * Edits a list of time-cost entries in place, with one row per entry holding a note field, an
 * amount field and a currency spinner. The constructor reads all currencies from the Room database
 * once and builds a symbol list in the same order, so spinner position i refers to
 * currencies.get(i). It also works out a default currency code from the device locale. Each bind
 * detaches the row's old text watchers, fills the fields, selects a currency and attaches fresh
 * listeners. These listeners write edits straight into the shared list, mark changed entries with
 * update status 2 unless they hold 1, and report to the ItemClickListener with the whole list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsTracker;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Locale;

import app.listener.ItemClickListener;

public class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {
    private Context context;
    private ArrayList<TimeCost> costs;
    /**
     * Kept parallel to currencySymbols; both are filled in the constructor and not changed
     * anywhere in this class.
     */
    private ArrayList<Currency> currencies = new ArrayList<>();
    private ArrayList<String> currencySymbols = new ArrayList<>();
    private ArrayAdapter<String> symbolAdapter;
    /**
     * Currency code from the device locale, used when an entry has no stored code.
     */
    private String currencyCode;
    private boolean purpleTheme;
    private ItemClickListener listener;

    public CostAdapter(Context context, ArrayList<TimeCost> costs, boolean purpleTheme, ItemClickListener listener) {
        this.context = context;
        this.costs = costs;
        this.purpleTheme = purpleTheme;
        this.listener = listener;
        // The DAO result is used at once and cast, so getAll must return an ArrayList.
        currencies = (ArrayList<Currency>) AppDataBase.Companion.getInstance().getDao5().getAll();
        for (Currency item : currencies) {
            currencySymbols.add(item.getSymbol());
        }
        symbolAdapter = new ArrayAdapter<>(context, R.layout.simple_text_view_cost_item, currencySymbols);
        symbolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A locale without a country, such as plain "en", becomes en_US so Currency.getInstance
        // can resolve it. If the locale's country is not a supported ISO country, getInstance
        // throws IllegalArgumentException and the US dollar code is used instead.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getCountry().isEmpty()) {
            locale = new Locale(locale.getLanguage(), "US");
        }
        try {
            currencyCode = java.util.Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            currencyCode = java.util.Currency.getInstance(new Locale("en", "US")).getCurrencyCode();
        }
    }

    @NonNull
    @Override
    public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_cost, parent, false);
        return new CostViewHolder(view);
    }

    /**
     * This method never makes the error visible. It acts only while the error is already shown,
     * and hides it once both the note and the cost are non-blank after trimming.
     */
    private void updateErrorVisibility(CostViewHolder holder) {
        if (holder.errorView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(holder.noteField.getText().toString().trim())
                    && !TextUtils.isEmpty(holder.costField.getText().toString().trim())) {
                holder.errorView.setVisibility(View.GONE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
        TimeCost cost = costs.get(position);
        // The watchers are detached before setText. Otherwise filling the fields would run the
        // previous binding's watchers, which would write this text into an entry and could mark it
        // as changed.
        holder.noteField.removeTextChangedListener(holder.noteWatcher);
        holder.costField.removeTextChangedListener(holder.costWatcher);
        holder.currencySpinner.setAdapter(symbolAdapter);
        holder.noteField.setText(cost.getTitle());
        // Amounts are formatted with a US locale to two decimals, so 12.5 becomes "12.50" and the
        // point stays parseable by Double.parseDouble. An amount of zero shows an empty field.
        if (cost.getCostDecimal() != 0) {
            holder.costField.setText(String.format(Locale.US, "%.2f", cost.getCostDecimal()));
        } else {
            holder.costField.setText("");
        }
        // The currency is chosen from the entry's stored code first, then the device code, then
        // USD. The loops do not stop at a match, so the last match wins, and no match leaves
        // position 0.
        int currencyPos = 0;
        if (TextUtils.isEmpty(cost.getCostStdCurrencyCode())) {
            if (TextUtils.isEmpty(currencyCode)) {
                for (int i = 0; i < currencies.size(); i++) {
                    if (currencies.get(i).getCode().equals("USD")) {
                        currencyPos = i;
                    }
                }
            } else {
                for (int i = 0; i < currencies.size(); i++) {
                    if (currencies.get(i).getCode().equals(currencyCode)) {
                        currencyPos = i;
                    }
                }
            }
        } else {
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).getCode().equals(cost.getCostStdCurrencyCode())) {
                    currencyPos = i;
                }
            }
        }
        holder.currencySpinner.setSelection(currencyPos);
        // A stored code missing from the list leaves the spinner on its first entry; the callback
        // for that entry is not a choice of the user's, so the stored code stays.
        final String unlistedCode = currencies.isEmpty() || TextUtils.isEmpty(cost.getCostStdCurrencyCode())
                || currencies.get(currencyPos).getCode().equals(cost.getCostStdCurrencyCode()) ? null : cost.getCostStdCurrencyCode();


        // Listeners look up the row through holder.getBindingAdapterPosition() when the event fires, not through the
        // position captured at bind.
        holder.currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0 && unlistedCode != null && unlistedCode.equals(costs.get(holder.getBindingAdapterPosition()).getCostStdCurrencyCode())) {
                    return;
                }
                // Only a change away from a previously stored code counts as an edit. For example,
                // a stored EUR changed to USD moves status 0 to 2. A first pick on an empty code
                // leaves the status alone, and status 1 is never overwritten.
                if (!TextUtils.isEmpty(costs.get(holder.getBindingAdapterPosition()).getCostStdCurrencyCode())
                        && !costs.get(holder.getBindingAdapterPosition()).getCostStdCurrencyCode().equals(currencies.get(i).getCode())
                        && costs.get(holder.getBindingAdapterPosition()).getUpdateStatus() != 1) {
                    costs.get(holder.getBindingAdapterPosition()).setUpdateStatus(2);
                }
                costs.get(holder.getBindingAdapterPosition()).setCostStdCurrencyCode(currencies.get(i).getCode());
                // The listener receives the whole list rather than the single entry.
                listener.onItemClick(holder.currencySpinner, holder.getBindingAdapterPosition(), costs);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // A new watcher is built on every bind and kept on the holder, so the next bind can remove
        // exactly this instance.
        holder.noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateErrorVisibility(holder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same rule as the spinner: a non-empty stored title that differs from
                // the trimmed text sets status 2 unless the status is 1. The trimmed text is then
                // saved, even when it is empty.
                if (!TextUtils.isEmpty(costs.get(holder.getBindingAdapterPosition()).getTitle())
                        && !costs.get(holder.getBindingAdapterPosition()).getTitle().equals(holder.noteField.getText().toString().trim())
                        && costs.get(holder.getBindingAdapterPosition()).getUpdateStatus() != 1) {
                    costs.get(holder.getBindingAdapterPosition()).setUpdateStatus(2);
                }
                costs.get(holder.getBindingAdapterPosition()).setTitle(holder.noteField.getText().toString().trim());
            }
        };
        holder.noteField.addTextChangedListener(holder.noteWatcher);

        holder.costWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateErrorVisibility(holder);
                // The amount before this keystroke, compared below to decide whether the edit
                // changed it.
                double temp = costs.get(holder.getBindingAdapterPosition()).getCostDecimal() != 0
                        ? costs.get(holder.getBindingAdapterPosition()).getCostDecimal() : 0;

                // Blank text stores zero. A lone "." stores zero and clears the field, which
                // re-enters this watcher with empty text. Text with no point, or whose inserted
                // count exceeds the point's index, is parsed as typed; otherwise "0" is prefixed.
                // After typing the last digit of "12.5", count is 1 and the point sits at index 2,
                // so "012.5" parses to 12.5. For ".5", count 1 exceeds index 0, so ".5" parses
                // directly to 0.5.
                if (TextUtils.isEmpty(holder.costField.getText().toString().trim())) {
                    costs.get(holder.getBindingAdapterPosition()).setCostDecimal(0);
                } else if (holder.costField.getText().toString().trim().equals(".")) {
                    costs.get(holder.getBindingAdapterPosition()).setCostDecimal(0);
                    holder.costField.setText("");
                } else if (!holder.costField.getText().toString().trim().contains(".")
                        || count > holder.costField.getText().toString().trim().indexOf(".")) {
                    costs.get(holder.getBindingAdapterPosition()).setCostDecimal(Double.parseDouble(holder.costField.getText().toString().trim()));
                } else {
                    costs.get(holder.getBindingAdapterPosition()).setCostDecimal(Double.parseDouble("0" + holder.costField.getText().toString().trim()));
                }

                // Status 2 is set only for a non-zero amount that differs from the previous one,
                // and only when the status is not 1. Clearing the field to zero never marks the
                // entry.
                if (costs.get(holder.getBindingAdapterPosition()).getCostDecimal() != 0
                        && temp != costs.get(holder.getBindingAdapterPosition()).getCostDecimal()
                        && costs.get(holder.getBindingAdapterPosition()).getUpdateStatus() != 1) {
                    costs.get(holder.getBindingAdapterPosition()).setUpdateStatus(2);
                }
                // Runs on every keystroke, including the nested call after a lone point is
                // cleared.
                listener.onItemClick(holder.costField, holder.getBindingAdapterPosition(), costs);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        holder.costField.addTextChangedListener(holder.costWatcher);
    }

    @Override
    public int getItemCount() {
        return costs == null ? 0 : costs.size();
    }

    /**
     * Rebinds every row, which also re-runs the currency selection for each entry.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public class CostViewHolder extends RecyclerView.ViewHolder {
        private EditText costField;
        private EditText noteField;
        private ImageView closeIcon, dropdownIcon;
        private TextView errorView;
        private AppCompatSpinner currencySpinner;
        /**
         * Kept per holder so onBindViewHolder can detach the watchers attached by the previous
         * bind.
         */
        private TextWatcher noteWatcher, costWatcher;

        public CostViewHolder(@NonNull View itemView) {
            super(itemView);
            costField = (EditText) itemView.findViewById(R.id.edtCost);
            noteField = (EditText) itemView.findViewById(R.id.edtNote);
            currencySpinner = (AppCompatSpinner) itemView.findViewById(R.id.spinnerCurrency);
            closeIcon = (ImageView) itemView.findViewById(R.id.ivClose);
            dropdownIcon = (ImageView) itemView.findViewById(R.id.ivDropdown);
            errorView = (TextView) itemView.findViewById(R.id.tvError);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event is logged before the listener runs. The listener gets
                    // the close icon and a null item, so it recognises a deletion from the view
                    // and the position.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    AnalyticsTracker.getInstance().logEvent(context, "s_costpopup_delete_clicked");
                    listener.onItemClick(closeIcon, getBindingAdapterPosition(), null);
                }
            });

            // Tinting is applied once, when the holder is created. purpleTheme is fixed at
            // construction, so recycled holders keep the right look.
            if (purpleTheme) {
                noteField.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fill_edittext_purple));
                costField.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fill_edittext_purple));
                currencySpinner.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fill_edittext_purple));
                closeIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_purple), PorterDuff.Mode.SRC_IN);
                dropdownIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_purple), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
