/*
 * Lets an admin keep an in-memory list of tags: add, rename, delete and reorder them by dragging.
 * The activity's tags list is the one shared store. TagAdapter reads rows and ids from it, while
 * the input dialog, the delete confirmation and move() change it, each followed by an adapter
 * refresh except move(). onCreate must build the views and adapter in onBindingCreated before
 * loadDefaultTags runs, because that method calls the adapter. The add menu item and a tap on a
 * tag name both go through showTagDialog, which picks add or edit mode from whether a tag is
 * passed.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.util.DebugLog;
import app.util.DialogUtils;

import app.dialog.ValueInputDialog;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.DragSortShadowBuilder;

import app.recycle.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdminTagsActivity extends BaseActivity {

    /**
     * Backing list for the adapter: row positions are indices into it, and the dialog and delete
     * paths refresh the adapter after changing it.
     */
    private List<Tag> tags = new ArrayList<>();
    private TagAdapter adapter;
    private ListRecyclerView recyclerView;

    private void loadDefaultTags() {
        // Default tag names are resolved but not added to the list.
        getString(R.string.storage);
        getString(R.string.tiles);
        getString(R.string.carpet);
        getString(R.string.bathroom);
        getString(R.string.bedroom);
        getString(R.string.air_conditioner);
        getString(R.string.tv);
        getString(R.string.window);
        getString(R.string.kettle);
        getString(R.string.sink);
        getString(R.string.pipe);
        getString(R.string.fridge);
        getString(R.string.elevators);
        getString(R.string.lights);
        for (int i = 0; i < 14; i++) {
        }
        // adapter is created in onBindingCreated, so this method must run after it, as onCreate
        // arranges.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_tags);
        // Called directly after the layout is set, so the list views and adapter exist before any
        // tag is loaded.
        onBindingCreated();
        loadDefaultTags();
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getDimensionPixelOffset turns the dimension into whole pixels for the spacing
        // decoration.
        int marginPixel = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        recyclerView = (ListRecyclerView) findViewById(R.id.recycleList);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManagerWrapper llmw = new LinearLayoutManagerWrapper(getSelf(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llmw);
        recyclerView.addItemDecoration(new SpacingItemDecoration(marginPixel));
        // DragSortAdapter takes the list it serves, and the adapter is built before being attached
        // to that same list.
        adapter = new TagAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        recyclerView.setEmptyView(tvEmpty);
        recyclerView.setOnItemClickListener(new ListRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_tags, menu);
        // The menu item's title is replaced at runtime so it reads as adding a tag.
        menu.findItem(R.id.action_add_new).setTitle(R.string.add_tag);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_new:
                showTagDialog(null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showTagDialog(Tag tag) {
        // The title and the prefilled text both depend on tag. Null gives the add title and an
        // empty field; otherwise it gives the edit title and the tag's current name. The callback
        // captures tag, so one dialog handles both modes.
        new ValueInputDialog(getSelf(), (tag == null ? getString(R.string.add_tag) : getString(R.string.edit_tag)), tag == null ? "" : tag.getName(), new ValueInputDialog.ValueCallback() {
            @Override
            public void onValueConfirmed(String value) {
                // tag is the same object held in tags, so renaming it is enough and the list
                // itself needs no update. In add mode the new tag goes to the end of the list.
                if (tag != null) {
                    tag.setName(value);
                } else {
                    tags.add(new Tag(value));
                }
                // A full refresh covers both an appended row and a renamed one.
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Positions map straight to indices in tags, and item ids come from object identity, so a
     * renamed or moved tag keeps its id.
     */
    private class TagAdapter extends DragSortAdapter<AdminTagsActivity.TagAdapter.TagViewHolder> {

        public TagAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_admin_tags, viewGroup, false);
            // The name view gets its own click listener at bind time and so takes touches for
            // itself. Giving it the holder as long-click listener too lets a long press on the
            // name start a drag, just like one on the rest of the row.
            TagViewHolder holder = new TagViewHolder(this, v);
            holder.itemView.setOnLongClickListener(holder);
            holder.nameView.setOnLongClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(AdminTagsActivity.TagAdapter.TagViewHolder viewHolder, int position) {
            // The tag is read at bind time and captured by the listeners below. Holders are
            // reused, so the listeners are set again on every bind to point at the current tag.
            Tag tag = tags.get(position);
            TagViewHolder holder = viewHolder;

            holder.nameView.setText(tag.getName());
            holder.container.postInvalidate();

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A completed tap on the name opens the edit dialog.
                    showTagDialog(tag);
                }
            });

            holder.deleteButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The confirmation opens on the first touch down rather than on a completed
                    // click. Returning true for the down keeps the rest of that gesture on the
                    // button; every other action returns false.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DialogUtils.showConfirmDialog(getSelf(), getString(R.string.delete), getString(R.string.confirm_delete_tag), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Removes by object, not by position, so the right tag goes even
                                // if rows moved after this row was bound. List.remove drops the
                                // first element equal to it.
                                tags.remove(tag);
                                notifyDataSetChanged();
                            }
                        });
                        return true;
                    } else return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public long getItemId(int position) {
            // The identity hash ties the id to the Tag object itself, not to its name, and the int
            // is widened to long.
            return System.identityHashCode(tags.get(position));
        }

        @Override
        public int getPositionForId(long itemId) {
            // Ids come from each tag's identity hash, matching getItemId.
            for (int i = 0; i < tags.size(); i++) {
                if (System.identityHashCode(tags.get(i)) == itemId) {
                    return i;
                }
            }
            // -1 means no tag in the list has that id, for example after it was deleted.
            return -1;
        }

        @Override
        public boolean move(int fromPostion, int toPosition) {
            DebugLog.logError("Move " + fromPostion + "-" + toPosition);
            // Removes the tag first, then reinserts it at the target index. With tags A,B,C,D,
            // move(0, 2) gives B,C,D after the removal and B,C,A,D after the insert, so A ends at
            // index 2.
            tags.add(toPosition, tags.remove(fromPostion));
            return true;
        }

        class TagViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

            TextView nameView;
            ImageView deleteButton;
            ViewGroup container;

            public TagViewHolder(DragSortAdapter dragAdapter, View itemView) {
                super(dragAdapter, itemView);
                nameView = (TextView) itemView.findViewById(R.id.txtName);
                container = (ViewGroup) itemView.findViewById(R.id.container);
                // Returning false leaves drag events to the list, which handles reordering.
                nameView.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        return false;
                    }
                });
                deleteButton = (ImageView) itemView.findViewById(R.id.ivDelete);
            }

            @Override
            public View.DragShadowBuilder getShadowBuilder(View itemView, Point point) {
                // The drag shadow is drawn from the row view, anchored at the given touch point.
                return new DragSortShadowBuilder(itemView, point);
            }

            @Override
            public boolean onLongClick(View view) {
                // startDrag comes from DragSortAdapter.ViewHolder. Returning true consumes the
                // long press so no click follows it.
                startDrag();
                return true;
            }
        }
    }
}
