/*
 * Lists parent businesses in a RecyclerView with dividers and an empty-state text. From the menu
 * the admin can sort them by name or by descending count, add one through a dialog, or open one
 * for editing. onCreate binds the list and adapter first, then loads seven fixed entries sorted by
 * name. Every later change alters the businesses list in place and then calls notifyDataSetChanged
 * so the adapter redraws. Tapping a row sends that entry to MasterBusinessActivity under the
 * "object" extra key.
 */
package gmail.com.snapfixapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Business_Old;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.dialog.BusinessDialog;
import app.recycle.BaseListAdapter;
import app.recycle.DividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MasterParentBusinessesActivity extends BaseActivity {

    private ListRecyclerView businessList;
    private BusinessAdapter adapter;
    /**
     * Backing list given to the adapter. Sorting and additions change it directly, so each change
     * must be followed by an adapter notification.
     */
    private List<Business_Old> businesses = new ArrayList<>();
    /**
     * Checkable menu entries. They are assigned in onCreateOptionsMenu and used when a sort is
     * chosen.
     */
    private MenuItem sortByNameItem, sortByCountItem;

    /**
     * Needs adapter to exist, so it must run after onBindingCreated. Names are compared with
     * String.compareTo, which orders by character codes, so "10" sorts before "9".
     */
    private void loadSampleBusinesses() {
        businesses.add(new Business_Old((long)1, 112, "1", "1"));
        businesses.add(new Business_Old((long)2, 6, "2", "2"));
        businesses.add(new Business_Old((long)3, 22, "3", "3"));
        businesses.add(new Business_Old((long)4, 42, "4", "4"));
        businesses.add(new Business_Old((long)5, 5, "5", "5"));
        businesses.add(new Business_Old((long)6, 28, "6", "6"));
        businesses.add(new Business_Old((long)7, 55, "7", "7"));
        Collections.sort(businesses, new Comparator<Business_Old>() {
            @Override
            public int compare(Business_Old o1, Business_Old o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * The callback appends the chosen business at the end without re-sorting, so it stays last
     * until a sort is picked again.
     */
    private void showAddBusinessDialog(Business business) {
        new BusinessDialog(getSelf(), new BusinessDialog.BusinessSelectListener() {
            @Override
            public void onBusinessSelected(Business_Old business) {
                businesses.add(business);
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int bottomSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        businessList = (ListRecyclerView) findViewById(R.id.recycleList);
        // Passing false tells the RecyclerView that adapter changes may alter its size.
        businessList.setHasFixedSize(false);
        LinearLayoutManagerWrapper layoutManager =
                new LinearLayoutManagerWrapper(getSelf(),
                        LinearLayoutManager.VERTICAL, false);
        businessList.setLayoutManager(layoutManager);
        businessList.addItemDecoration(new DividerDecoration(
                ContextCompat.getDrawable(getSelf(), R.drawable.divider)));
        adapter = new BusinessAdapter(businesses);
        businessList.setAdapter(adapter);
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        businessList.setEmptyView(tvEmpty);
        businessList.setOnItemClickListener(new ListRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getSelf(), MasterBusinessActivity.class);
                // This key must match the "object" key read by
                // MasterBusinessActivity.handleIntentExtras, which casts the value to
                // Business_Old.
                intent.putExtra("object", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_parent_businesses);
        onBindingCreated();
        // Runs after onBindingCreated because it notifies the adapter created there.
        loadSampleBusinesses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_master_clients, menu);
        // Kept so that the sort cases below can mark the chosen option as checked.
        sortByNameItem = menu.findItem(R.id.users_sort_by_name);
        sortByCountItem = menu.findItem(R.id.users_sort_by_number_of_businesses);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Passes no business; any result arrives through the dialog callback.
            case R.id.action_add_new:
                showAddBusinessDialog(null);
                return true;
            case R.id.users_sort_by_name:
                sortByNameItem.setChecked(true);
                Collections.sort(businesses, new Comparator<Business_Old>() {
                    @Override
                    public int compare(Business_Old o1, Business_Old o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                adapter.notifyDataSetChanged();
                return true;
            case R.id.users_sort_by_number_of_businesses:
                sortByCountItem.setChecked(true);
                // Sorts in descending order of count because o2 is compared with o1. Counts 6 and
                // 112 therefore end up as 112 then 6. Equal counts keep their relative order
                // because Collections.sort is stable.
                Collections.sort(businesses, new Comparator<Business_Old>() {
                    @Override
                    public int compare(Business_Old o1, Business_Old o2) {
                        return new Integer(o2.getNumberOfBusinesses())
                                .compareTo(new Integer(o1.getNumberOfBusinesses()));
                    }
                });
                adapter.notifyDataSetChanged();
                return true;
            default:
                // Items not handled here go to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    private class BusinessAdapter extends BaseListAdapter<BusinessAdapter.BusinessViewHolder,
            Business_Old> {

        public BusinessAdapter(List<Business_Old> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(BusinessAdapter.BusinessViewHolder holder, int position) {
            final Business_Old business = getItem(position);
            holder.nameText.setText(business.getName());
            // The count is concatenated into a string because setText with an int would be read as
            // a string resource id.
            holder.countText.setText(business.getNumberOfBusinesses() + "");
            // The row layout is shared with the user list, and its status view is hidden for
            // businesses.
            holder.statusText.setVisibility(View.GONE);
        }

        @Override
        public BusinessAdapter.BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_master_user_clients, parent, false);
            return new BusinessAdapter.BusinessViewHolder(v);
        }

        /**
         * Looks up the three text views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public class BusinessViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView statusText;
            TextView countText;

            public BusinessViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.txtName);
                countText = (TextView) itemView.findViewById(R.id.txtCount);
                statusText = (TextView) itemView.findViewById(R.id.txtStatus);
            }
        }
    }
}
