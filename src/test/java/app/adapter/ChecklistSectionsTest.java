package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.todo.TodoExpandableList;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.JobTodo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The checklist editor's list as EditChecklistActivity joins it: the task's to-dos become
 * sections with their items under them, all expanded; dragging an item into another section moves
 * it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChecklistSectionsTest {

    /**
     * Sets only the name and the row kind; nothing else on the to-do affects how it is grouped.
     */
    private static JobTodo todo(String name, int itemType) {
        JobTodo todo = new JobTodo();
        todo.setName(name);
        todo.setItemType(itemType);
        return todo;
    }

    /**
     * The 6000-pixel height makes every row an attached child, since the loop reads only children
     * that are currently laid out.
     */
    private static List<String> shownNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Section rows and item rows use different holders, and the name lives in a different
            // view in each.
            if (list.getChildViewHolder(row) instanceof CheckListAdapter.GroupViewHolder) {
                names.add("# " + ((TextView) row.findViewById(R.id.tvSectionName)).getText());
            } else {
                names.add(((TextView) row.findViewById(R.id.tvCheckListName)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void sectionsHoldTheirItemsAndAnItemMovesToAnotherSection() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        ArrayList<JobTodo> todos = new ArrayList<>();
        todos.add(todo("Pumps", 1));
        todos.add(todo("Check the seal", 0));
        todos.add(todo("Check the pressure", 0));
        todos.add(todo("Valves", 1));
        todos.add(todo("Grease the spindle", 0));
        TodoExpandableList source = new TodoExpandableList(todos);

        // No saved state to restore, so the manager starts fresh.
        RecyclerViewExpandableItemManager manager = new RecyclerViewExpandableItemManager(null);
        CheckListAdapter adapter = new CheckListAdapter(activity, manager, source, false, false);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, rows after the move are laid out in place at once, with no
        // animating extra views among the children.
        list.setItemAnimator(null);
        list.setAdapter(manager.createWrappedAdapter(adapter));
        manager.attachRecyclerView(list);
        // Groups start collapsed, so without expandAll only section rows would be shown.
        manager.expandAll();

        // Group 0 is the section of items before the first heading; here it is empty.
        assertEquals(3, source.getGroupCount());
        assertEquals(List.of("# GlobalSection", "# Pumps", "Check the seal", "Check the pressure",
                "# Valves", "Grease the spindle"), shownNames(list));

        // Group 1, child 1 is "Check the pressure" under Pumps; it moves to group 2 at child 0,
        // ahead of "Grease the spindle".
        adapter.onMoveChildItem(1, 1, 2, 0);
        // The move changes the data only; the list is told to redraw so shownNames sees the new
        // order.
        adapter.notifyDataSetChanged();
        assertEquals(List.of("# GlobalSection", "# Pumps", "Check the seal",
                "# Valves", "Check the pressure", "Grease the spindle"), shownNames(list));
        // Valves now holds two items: the moved one and "Grease the spindle".
        assertEquals(2, source.getChildCount(2));
    }
}
