/*
 * Deprecated admin list of users, built the same way as the parent businesses list. It uses a
 * RecyclerView with dividers, an empty-state text and a menu with name and count sort options. The
 * users list starts empty and no method here adds to it. onCreate sorts it by name after the
 * adapter exists. Row taps and the add menu item are accepted but have no effect.
 */
package gmail.com.snapfixapp.activity;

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
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.DividerDecoration;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class MasterUsersActivity extends BaseActivity {

    private ListRecyclerView userList;
    private UserAdapter adapter;
    /**
     * Backing list passed to the adapter. Sorts reorder it in place and then notify the adapter.
     */
    private List<User> users = new ArrayList<>();
    private MenuItem sortByNameItem, sortByCountItem;

    /**
     * Orders by name with String.compareTo, so uppercase letters sort before lowercase and "10"
     * sorts before "9". It needs adapter to be set, so it runs after onBindingCreated.
     */
    private void sortUsers() {
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int bottomSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        userList = (ListRecyclerView) findViewById(R.id.recycleList);
        userList.setHasFixedSize(false);
        LinearLayoutManagerWrapper layoutManager =
                new LinearLayoutManagerWrapper(getSelf(),
                        LinearLayoutManager.VERTICAL, false);
        userList.setLayoutManager(layoutManager);
        userList.addItemDecoration(new DividerDecoration(
                ContextCompat.getDrawable(getSelf(), R.drawable.divider)));
        adapter = new UserAdapter(users);
        userList.setAdapter(adapter);
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        userList.setEmptyView(tvEmpty);
        // Row taps are received but ignored.
        userList.setOnItemClickListener(new ListRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_users);
        onBindingCreated();
        // Sorts once at start; on an empty list this only refreshes the adapter.
        sortUsers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_master_clients, menu);
        // Held so the sort handlers can mark the chosen option as checked.
        sortByNameItem = menu.findItem(R.id.users_sort_by_name);
        sortByCountItem = menu.findItem(R.id.users_sort_by_number_of_businesses);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_add_new:
                // Consumed with no action.
                return true;
            case R.id.users_sort_by_name:
                sortByNameItem.setChecked(true);
                Collections.sort(users, new Comparator<User>() {
                    @Override
                    public int compare(User o1, User o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                adapter.notifyDataSetChanged();
                return true;
            case R.id.users_sort_by_number_of_businesses:
                // Marks the option as checked and refreshes, but this branch does not change the
                // list order.
                sortByCountItem.setChecked(true);
                adapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class UserAdapter extends BaseListAdapter<UserAdapter.UserViewHolder, User> {

        public UserAdapter(List<User> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            User user = getItem(position);
            // Logs each bound name through DebugLog's error method.
            DebugLog.logError("onBind: " + user.getName());
            // Only the name is set; the count and status views in the shared row layout keep what
            // the layout defines.
            holder.nameText.setText(user.getName());
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_master_user_clients, parent, false);
            return new UserViewHolder(v);
        }

        /**
         * Same shape as the business holder, since both inflate item_master_user_clients.
         */
        public class UserViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView statusText;
            TextView countText;

            public UserViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.txtName);
                countText = (TextView) itemView.findViewById(R.id.txtCount);
                statusText = (TextView) itemView.findViewById(R.id.txtStatus);
            }
        }
    }
}
