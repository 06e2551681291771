/*
 * Lets an admin manage an in-memory list of categories. Six default names are loaded; rows can
 * then be added or renamed through a text dialog, reordered by dragging and deleted after
 * confirmation. The categories field is the only data source for the DragSortAdapter, which finds
 * rows by row id and moves entries within the list during a drag. Each change is made to the list
 * first and then announced with notifyDataSetChanged.
 */
package gmail.com.snapfixapp.activity;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Category;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.dialog.ValueInputDialog;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.DragSortShadowBuilder;
import app.recycle.SpacingItemDecoration;
import app.util.AppLogger;
import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdminCategoryActivity extends BaseActivity {

    /**
     * Backing list of the adapter. Row ids serve as item ids, so each must be unique for drag
     * lookups to find the right row.
     */
    private List<Category> categories = new ArrayList<>();
    private ListRecyclerView recyclerView;
    private CategoryAdapter adapter;

    private void loadDefaultCategories() {
        // Names come from string resources, so the defaults follow the app language; ids run from
        // 1 to 6 in display order.
        String[] names = new String[]{
                getString(R.string.basement_fridge),
                getString(R.string.fuse_boxes),
                getString(R.string.access_panel),
                getString(R.string.fire_alarm),
                getString(R.string.master_alarm),
                getString(R.string.control_booth)
        };

        for (int i = 0; i < names.length; i++) {
            categories.add(new Category(i + 1, names[i]));
        }
        // Needs the adapter, which is why onCreate calls onBindingCreated first.
        adapter.notifyDataSetChanged();
    }

    private void showCategoryDialog(Category category) {
        // A null category means add: the dialog opens empty with the add title. Otherwise it shows
        // the current name for editing.
        new ValueInputDialog(getSelf(), getString(category == null ? R.string.add_category : R.string.edit_category), category == null ? "" : category.getName(), new ValueInputDialog.ValueCallback() {
            @Override
            public void onValueConfirmed(String value) {
                if (category == null) {
                    // New ids are one above the largest existing id, so they never repeat a live row id.
                    int maxId = 0;
                    // Example: ids 1, 2 and 5 give a maxId of 5, so the new row gets id 6. If row
                    // 6 is later deleted, the next add reuses 6.
                    for (Category c : categories) {
                        maxId = Math.max(maxId, (int) c.getRowId());
                    }
                    categories.add(new Category(maxId + 1, value));
                } else {
                    // Edits the object in place, so its row id and position stay the same.
                    category.setName(value);
                }
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final int margin = getResources().getDimensionPixelOffset(R.dimen.dp_5);

        recyclerView = findViewById(R.id.recycleList);
        recyclerView.setHasFixedSize(false);
        // Orientation 1 is vertical; false keeps the layout unreversed.
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getSelf(), 1, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new SpacingItemDecoration(margin));
        // The adapter takes the RecyclerView so the drag-sort library can run drags on it.
        adapter = new CategoryAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        TextView emptyView = findViewById(R.id.tvEmpty);
        recyclerView.setEmptyView(emptyView);
        // Row clicks do nothing; editing starts from a tap on the name instead.
        recyclerView.setOnItemClickListener(new ListRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_category);
        onBindingCreated();
        loadDefaultCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_tags, menu);
        // The tags admin menu is reused, with its add item retitled for categories.
        MenuItem menuItem = menu.findItem(R.id.action_add_new);
        menuItem.setTitle(R.string.add_category);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_add_new) {
            showCategoryDialog(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class CategoryAdapter extends DragSortAdapter<CategoryAdapter.CategoryViewHolder> {

        public CategoryAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getPositionForId(long itemId) {
            // Linear search by row id; -1 is returned when the id is no longer in the list.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getRowId() == itemId) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public boolean move(int oldPosition, int newPosition) {
            AppLogger.logError("Move " + oldPosition + "-" + newPosition);
            // Removes the entry, then inserts it at the new index: [A, B, C] with move(0, 2)
            // becomes [B, C] and then [B, C, A]. Returning true accepts the move.
            categories.add(newPosition, categories.remove(oldPosition));
            return true;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View itemView = inflater.inflate(R.layout.item_admin_tags, viewGroup, false);
            CategoryViewHolder holder = new CategoryViewHolder(this, itemView);
            // A long press on the row or on its title starts a drag.
            holder.itemView.setOnLongClickListener(holder);
            holder.titleView.setOnLongClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            Category category = categories.get(position);
            holder.titleView.setText(category.getName());
            // The row being dragged is drawn invisible but keeps its space, so only the drag
            // shadow shows it.
            holder.containerView.setVisibility(getDraggingId() == category.getRowId() ? View.INVISIBLE : View.VISIBLE);
            holder.containerView.postInvalidate();
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A completed tap on the name opens the edit dialog.
                    showCategoryDialog(category);
                }
            });
            holder.deleteButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The dialog opens on the first touch-down and the event is consumed; other
                    // touch actions are not handled here.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DialogUtils.showConfirmDialog(getSelf(), getString(R.string.delete), getString(R.string.confirm_delete_category), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes by object rather than by position, so the right row is
                                // deleted even if the list was reordered after this row was bound.
                                categories.remove(category);
                                notifyDataSetChanged();
                            }
                        });
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id doubles as the adapter's item id, which matches the lookup in
            // getPositionForId.
            return categories.get(position).getRowId();
        }

        public class CategoryViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

            TextView titleView;
            ViewGroup containerView;
            ImageView deleteButton;

            public CategoryViewHolder(DragSortAdapter adapter, View itemView) {
                super(adapter, itemView);
                titleView = itemView.findViewById(R.id.txtName);
                containerView = itemView.findViewById(R.id.container);
                titleView.setOnDragListener(new View.OnDragListener() {

                    @Override
                    public boolean onDrag(View view, DragEvent dragEvent) {
                        // Returning false leaves drag events to the list, which handles reordering.
                        return false;
                    }
                });
                deleteButton = itemView.findViewById(R.id.ivDelete);
            }

            @Override
            public View.DragShadowBuilder getShadowBuilder(View view, Point point) {
                // The library's shadow builder is anchored at the given touch point.
                final DragSortShadowBuilder shadowBuilder = new DragSortShadowBuilder(view, point);
                return shadowBuilder;
            }

            @Override
            public boolean onLongClick(View view) {
                // Hands the drag to DragSortAdapter; returning true consumes the long press so no
                // click follows.
                startDrag();
                return true;
            }
        }
    }
}
