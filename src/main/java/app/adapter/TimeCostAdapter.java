/*
 * Shows and edits the time rows of a TimeCost list that the caller also holds. The base adapter
 * binds the cost part of each row. onBindViewHolder then fills the hours and minutes fields from
 * the row's stored milliseconds and attaches one watcher to both fields. The watcher writes the
 * edited time back into the same list object and reports it to the listener. addItem, removeItem
 * and refresh change that list or redraw it.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.TimeCost;

import java.util.ArrayList;

/**
 * Editable time rows of TimeCostSheet: a cost row (note, amount, currency, delete) with hours and
 * minutes added. Rows are edited in place and every change goes to the listener with the list.
 */
public class TimeCostAdapter extends CostAdapter {
    /**
     * The caller's own list object, not a copy, so rows added, removed or edited here are seen by
     * the caller.
     */
    private final ArrayList<TimeCost> timeCosts;
    private final ItemClickListener listener;

    public TimeCostAdapter(Context context, ArrayList<TimeCost> timeCosts, boolean isWrite, boolean purpleTheme, ItemClickListener listener) {
        super(context, timeCosts, purpleTheme, listener);
        this.timeCosts = timeCosts;
        this.listener = listener;
    }

    public void addItem(TimeCost timeCost) {
        timeCosts.add(timeCost);
        // The new row is last, so after the add its position is the size minus one.
        notifyItemInserted(timeCosts.size() - 1);
    }

    public void removeItem(int position) {
        timeCosts.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EditText hoursField = holder.itemView.findViewById(R.id.edtTimeHr);
        EditText minutesField = holder.itemView.findViewById(R.id.edtTimeMin);
        // A recycled holder still carries the watcher from its previous bind, so it is removed
        // from both fields before setText. Otherwise filling in this row would fire it, recompute
        // the time and report a change the user never made.
        TextWatcher oldWatcher = (TextWatcher) hoursField.getTag(R.id.edtTimeHr);
        if (oldWatcher != null) {
            hoursField.removeTextChangedListener(oldWatcher);
            minutesField.removeTextChangedListener(oldWatcher);
        }
        // Example: 5,400,000 ms is 90 minutes, shown as 1 hour and 30 minutes. Seconds are
        // dropped, and a time of zero leaves both fields empty.
        long minutes = timeCosts.get(position).getTimeMs() / 60000;
        hoursField.setText(minutes == 0 ? "" : String.valueOf(minutes / 60));
        minutesField.setText(minutes == 0 ? "" : String.valueOf(minutes % 60));
        TextWatcher timeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The position is looked up when the text changes rather than captured at bind
                // time, because rows can shift after addItem or removeItem.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                TimeCost timeCost = timeCosts.get(pos);
                // Both fields are read on every change, so editing either one rebuilds the whole
                // time. Hours 2 and minutes 15 give (120 + 15) * 60000 = 8,100,000 ms, and an
                // empty field counts as 0.
                long timeMs = (readNumber(hoursField) * 60 + readNumber(minutesField)) * 60000;
                // Same rule as the amount: a changed non-zero time marks a stored row as updated.
                if (timeMs != 0 && timeMs != timeCost.getTimeMs() && timeCost.getUpdateStatus() != 1) {
                    timeCost.setUpdateStatus(2);
                }
                timeCost.setTimeMs(timeMs);
                // The focused field is passed as the view so the listener can tell which field was
                // edited. If neither field has focus, the minutes field is passed.
                listener.onItemClick(hoursField.hasFocus() ? hoursField : minutesField, pos, timeCosts);
            }
        };
        hoursField.addTextChangedListener(timeWatcher);
        minutesField.addTextChangedListener(timeWatcher);
        // Kept as a tag under the hours field's id, so the next bind of this holder can find this
        // watcher and remove it.
        hoursField.setTag(R.id.edtTimeHr, timeWatcher);
    }

    private static long readNumber(EditText field) {
        String text = field.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
    }
}
