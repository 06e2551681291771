package app.todo;

import gmail.com.snapfixapp.model.JobTodo;

/**
 * A source of expandable list data. This data is presumed to be divided into groups, each of
 * which can be expanded into some number of children.
 */
public abstract class ExpandableTodoSource {
    /**
     * Base class for {@link ExpandableTodoSource} list items which only have a link to the
     * corresponding to-do item.
     */
    public abstract static class ListItem {
        /**
         * Return the underlying to-do item.
         *
         * @return {@code JobTodo}.
         */
        public abstract JobTodo getTodo();
    }

    /**
     * Item in a list that represents a group. This can be expanded in the UI to reveal a set
     * of child items.
     */
    public abstract static class GroupItem extends ListItem {

        /**
         * Return a unique identifier for the group.
         *
         * @return Some arbitrary number.
         */
        public abstract long getId();
    }

    /**
     * Item in a list that is considered a child of a group item. As far as this class is
     * concerned, these items are all at the same level.
     */
    public abstract static class ChildItem extends ListItem {

        /**
         * Return some arbitrary long value that can be used for ordering child items.
         *
         * @return Number representing position.
         */
        public abstract long getSortOrder();
    }

    /**
     * Return the number of groups in the underlying list.
     *
     * @return How many groups we have.
     */
    public abstract int getGroupCount();

    /**
     * Return the group item at the indicated index.
     *
     * @param groupPosition Index 0 - {@link #getGroupCount()}.
     * @return Group item.
     * @throws IndexOutOfBoundsException If the position is invalid.
     */
    public abstract GroupItem getGroup(int groupPosition);

    /**
     * Return the number of children belonging to this group.
     *
     * @param groupPosition Index 0 - {@link #getGroupCount()}.
     * @return How many children.
     */
    public abstract int getChildCount(int groupPosition);

    /**
     * Return the child at the given group and index.
     *
     * @param groupPosition Index 0 - {@link #getGroupCount()}.
     * @param childPosition Index 0 - {@link #getChildCount(int)}.
     * @return Child item.
     * @throws IndexOutOfBoundsException If the group or child index is invalid.
     */
    public abstract ChildItem getChild(int groupPosition, int childPosition);

    /**
     * Return how far a group is completed, i.e. the share of its items that are checked off.
     *
     * @param groupPosition Which group to check.
     * @return Percentage of checked items in this group.
     */
    public abstract int getGroupProgress(int groupPosition);

    /**
     * Move one child item within the list.
     *
     * @param fromGroupPosition From group index.
     * @param fromChildPosition From child index.
     * @param toGroupPosition   To group index.
     * @param toChildPosition   To child index (zero is first child).
     */
    public abstract void moveChild(int fromGroupPosition,
                                   int fromChildPosition,
                                   int toGroupPosition,
                                   int toChildPosition);

    /**
     * Move one group item.
     *
     * @param fromGroupPosition From group index.
     * @param toGroupPosition   To group index.
     */
    public abstract void moveGroup(int fromGroupPosition,
                                   int toGroupPosition);
}
