package app.todo;

import androidx.core.util.Pair;

import gmail.com.snapfixapp.model.JobTodo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Data source for a list of {@link  JobTodo} objects.
 */
public class TodoExpandableList extends ExpandableTodoSource {

    /**
     * Copy of the input. After construction it holds only the items from the first header (item
     * type 1) onward.
     */
    private ArrayList<JobTodo> todos = new ArrayList<>();
    private List<Pair<GroupItem, List<ChildItem>>> groups;
    /**
     * Last removed group or child. Each removal clears the other kind.
     */
    private Pair<GroupItem, List<ChildItem>> pendingGroup;
    private ChildItem pendingChild;
    private int pendingGroupIndex = -1;
    private long pendingChildSortOrder = -1;
    private int pendingChildIndex = -1;
    private long nextGroupId;

    /**
     * Create a data source for a given to-do list.
     *
     * @param todoList The to-do items.
     */
    public TodoExpandableList(ArrayList<JobTodo> todoList) {
        // Copied so that removing leading items leaves the caller's list untouched.
        todos.clear();
        todos.addAll(todoList);
        groups = new LinkedList<>();
        // Group 0 is a synthetic section with id 0 holding every item before the first header. For
        // example, types [0,0,1,0,1] give it 2 children, and groups 1 and 2 get 1 and 0.
        JobTodo jobTodo = new JobTodo();
        jobTodo.setName("GlobalSection");
        TodoGroup globalSection = new TodoGroup(0, jobTodo);
        List<ChildItem> globalTaskList = new ArrayList<>();

        Iterator<JobTodo> it0 = todos.iterator();
        while (it0.hasNext()) {
            JobTodo todo = it0.next();
            // Stops at the first header, so only leading items are removed.
            if (todo.getItemType() != 1) {
                globalTaskList.add(new TodoChild(globalSection.nextChildOrder(), todo));
                it0.remove();
            } else {
                break;
            }
        }

        groups.add(new Pair<>(globalSection, globalTaskList));

        List<ChildItem> group = new ArrayList<>();
        TodoGroup groupItem = null;
        int groupCount = 1;
        for (JobTodo todo : todos) {
            if (todo.getItemType() == 1) {
                // New group.
                group = new ArrayList<>();
                // Ids run 1, 2, 3 in input order. Moving groups does not change them.
                groupItem = new TodoGroup(groupCount++, todo);
                groups.add(new Pair<>(groupItem, group));
            } else {
                // Add to group.
                if (groupItem == null) {
                    // There is no group yet.
                    groupItem = new TodoGroup(groupCount, todo);
                }
                // Child sort orders run 0, 1, 2 within each group.
                group.add(new TodoChild(groupItem.nextChildOrder(), todo));
            }
        }
        nextGroupId = groupCount;
    }

    /**
     * Rounds half up, so 2 of 3 done gives 66.67, which becomes 67.
     */
    private int roundPercent(double value) {
        return (int) Math.round(value);
    }

    @Override
    public int getChildCount(int groupPosition) {
        return groups.get(groupPosition).second.size();
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        List<ChildItem> group = groups.get(groupPosition).second;
        if (childPosition < 0 || childPosition >= group.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }

        return group.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return groups.get(groupPosition).first;
    }

    @Override
    public int getGroupProgress(final int groupPosition) {
        if (groups != null) {
            // An empty group yields 0. With 1 of 4 done the result is 25.
            final double itemCount = groups.get(groupPosition).second.size();
            final List<ChildItem> children = new ArrayList<>(groups.get(groupPosition).second);
            if (children.size() > 0) {
                double checkedCount = 0;
                for (int index = 0; index < children.size(); index++) {
                    ChildItem item = children.get(index);
                    if (item.getTodo().isDone()) {
                        checkedCount++;
                    }
                }

                return roundPercent(checkedCount * 100 / itemCount);
            }
        }
        return 0;
    }

    /**
     * Removal comes first, so toChildPosition indexes the shortened list (0 to its size). A move
     * within a group keeps the sort order; a move to another group takes that group's next order.
     * Bad indexes throw from List.
     */
    @Override
    public void moveChild(int fromGroupPosition,
                          int fromChildPosition,
                          int toGroupPosition,
                          int toChildPosition) {

        // Identical position, there's nothing to do.
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition)
            return;

        Pair<GroupItem, List<ChildItem>> fromGroup = groups.get(fromGroupPosition);
        Pair<GroupItem, List<ChildItem>> toGroup = groups.get(toGroupPosition);

        List<ChildItem> fromGroupList = fromGroup.second;
        TodoChild modifiedChild = (TodoChild) fromGroupList.remove(fromChildPosition);
        if (toGroupPosition != fromGroupPosition) {
            // We are moving a child from one group to another; the child's order has to change.
            modifiedChild.setSortOrder(((TodoGroup) toGroup.first).nextChildOrder());
        }
        List<ChildItem> toGroupList = toGroup.second;
        toGroupList.add(toChildPosition, modifiedChild);
    }

    @Override
    public void moveGroup(int fromGroupPosition, int toGroupPosition) {
        // Identical position, there's nothing to do.
        if (fromGroupPosition == toGroupPosition)
            return;

        // toGroupPosition indexes the list after removal. The global section is recognised by
        // its id 0, not by its index.
        Pair<GroupItem, List<ChildItem>> pair = groups.remove(fromGroupPosition);
        groups.add(toGroupPosition, pair);
    }

    /**
     * Add the indicated group to this set. This adds the item to the end.
     *
     * @param group To-do to add.
     */
    public void addGroup(JobTodo group) {

        List<ChildItem> childItemList = new ArrayList<>();
        // Ids continue after the highest one handed out, so removals never cause reuse.
        TodoGroup todoGroup = new TodoGroup(nextGroupId++, group);
        groups.add(new Pair<GroupItem, List<ChildItem>>(todoGroup, childItemList));
    }

    public void clear() {
        groups.clear();

        TodoGroup todoGroup = new TodoGroup(0, new JobTodo());
        List<ChildItem> childItemList = new ArrayList<>();
        groups.add(new Pair<GroupItem, List<ChildItem>>(todoGroup, childItemList));

    }

    /**
     * Remove a child from this set.
     *
     * @param groupPosition Where the child is located.
     * @param childPosition Which child to remove.
     */
    public void removeChildAt(int groupPosition, int childPosition) {
        removeChild(groupPosition, childPosition);
    }

    /**
     * Return all children within a group.
     *
     * @param groupPosition Where the child is located.
     * @return Child list.
     */
    public List<ChildItem> getChildren(int groupPosition) {
        return groups.get(groupPosition).second;
    }

    /**
     * Return all to-do data in the current order, each group's item followed by its
     * children; the global section contributes only its children.
     *
     * @return Data collected in one place.
     */
    public ArrayList<JobTodo> getAllTodos() {
        // The group with id 0 contributes only its children and its header is dropped, matching
        // how the constructor built it.
        ArrayList<JobTodo> todoList = new ArrayList<>();
        if (groups != null) {
            for (int index = 0; index < getGroupCount(); index++) {
                if (getGroup(index).getId() != 0) {
                    todoList.add(getGroup(index).getTodo());

                    for (int index2 = 0; index2 < getChildCount(index); index2++) {
                        todoList.add(getChild(index, index2).getTodo());
                    }
                } else {
                    for (int index2 = 0; index2 < getChildCount(index); index2++) {
                        todoList.add(getChild(index, index2).getTodo());
                    }
                }
            }
        }
        return todoList;
    }

    /**
     * Returns the internal list itself. Moves and removals are not reflected in it.
     */
    public ArrayList<JobTodo> getTodos() {
        return this.todos;
    }

    /**
     * Remove the indicated child.
     *
     * @param groupPosition Group within which this item occurs.
     * @param childPosition Which position within group to remove.
     */
    public void removeChild(int groupPosition, int childPosition) {
        pendingChild = groups.get(groupPosition).second.remove(childPosition);
        // Records the group's id, not the child's sort order.
        pendingChildSortOrder = groups.get(groupPosition).first.getId();
        pendingChildIndex = childPosition;
        pendingGroup = null;
        pendingGroupIndex = -1;
    }


    /**
     * Remove the indicated group and all its members.
     *
     * @param groupPosition Runs from 0 to {@link #getGroupCount()} - 1.
     */
    public void removeGroup(int groupPosition) {
        pendingGroup = groups.remove(groupPosition);
        pendingGroupIndex = groupPosition;
        pendingChild = null;
        pendingChildSortOrder = -1;
        pendingChildIndex = -1;
    }

    public void addChild(JobTodo jobTodo) {
        List<ChildItem> childItemList = new ArrayList<>(groups.get(groups.size() - 1).second);
        childItemList.add(new TodoChild(jobTodo.getSortOrder(), jobTodo));

        groups.set(groups.size() - 1, new Pair<GroupItem, List<ChildItem>>(getGroup(groups.size() - 1), childItemList));
    }

    public void replaceChild(JobTodo jobTodo, int groupPosition, int childPosition) {
        // The group is rebuilt with its own id (which keeps it expanded), and its child counter
        // restarts at 0. The replaced child keeps its old sort order.
        TodoGroup todoGroup = new TodoGroup(getGroup(groupPosition).getId(), getGroup(groupPosition).getTodo());
        List<ChildItem> childItemList = new ArrayList<>(groups.get(groupPosition).second);
        childItemList.set(childPosition, new TodoChild(getChild(groupPosition, childPosition).getSortOrder(), jobTodo));
        groups.set(groupPosition, new Pair<GroupItem, List<ChildItem>>(todoGroup, childItemList));
    }

    public void replaceGroup(JobTodo jobTodo, int groupPosition) {
        // The id stays the group's own and the child counter restarts at 0. The children are
        // carried over in a new list.
        TodoGroup todoGroup = new TodoGroup(getGroup(groupPosition).getId(), jobTodo);
        List<ChildItem> childItemList = new ArrayList<>(getChildren(groupPosition));

        groups.set(groupPosition, new Pair<GroupItem, List<ChildItem>>(todoGroup, childItemList));
    }

    public static final class TodoChild extends ChildItem {

        private final JobTodo todo;
        private long sortOrder;

        TodoChild(long sortOrder, JobTodo todo) {
            this.sortOrder = sortOrder;
            this.todo = todo;
        }

        /**
         * Return the underlying to-do item.
         *
         * @return {@code JobTodo}.
         */
        @Override
        public JobTodo getTodo() {
            return this.todo;
        }

        /**
         * Return some arbitrary long value that can be used for ordering child items.
         *
         * @return Number representing position.
         */
        @Override
        public long getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(long value) {
            sortOrder = value;
        }
    }

    public static final class TodoGroup extends GroupItem {

        private final JobTodo todo;
        private final long id;
        private long nextChildOrder;

        TodoGroup(long id, JobTodo todo) {
            this.id = id;
            this.todo = todo;
            this.nextChildOrder = 0L;
        }

        /**
         * Return the underlying to-do item.
         *
         * @return {@code JobTodo}.
         */
        @Override
        public JobTodo getTodo() {
            return this.todo;
        }

        /**
         * Return a unique identifier for the group.
         *
         * @return Some arbitrary number.
         */
        @Override
        public long getId() {
            return id;
        }

        /**
         * Return the next available sort order child position.
         *
         * @return Next sort order for new child positions in this group.
         */
        public long nextChildOrder() {
            // Returns the current value, then increments: 0, 1, 2 and so on.
            return nextChildOrder++;
        }
    }
}
