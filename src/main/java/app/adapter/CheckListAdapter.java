/*
 * Shows a two-level checklist in an expandable, draggable RecyclerView, where groups are sections
 * and children are checklist items, both read from an ExpandableTodoSource. Each row switches
 * between a display mode and an inline editor depending on a few adapter fields:
 * editSectionPosition for sections, editGroupPosition and editChildPosition for items, and
 * pendingChildPosition for the last tapped item. Tap handlers update those fields and then call
 * notifyItemChanged, so the rebind draws the right mode. Finished or cancelled edits, settings
 * taps and long presses are reported through the CheckListListener given to setListener. The
 * advrecyclerview drag and move callbacks pass moves to the data source and refresh the list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemState;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;

import app.util.AnalyticsTracker;
import app.util.BackgroundColorAnimator;
import app.util.KeyboardUtils;

import app.todo.ColorHelper;
import app.todo.ExpandableTodoSource;
import app.todo.TouchHitTester;

import androidx.core.content.ContextCompat;

/**
 * Expand and collapse happen in the group's own click listener, not through the library's touch
 * check. Only children can start a drag, and only from their drag handle. scheduleMode only picks
 * which analytics event names are logged. purpleTheme picks the group backgrounds and the
 * highlight animation.
 */
public class CheckListAdapter extends AbstractExpandableItemAdapter<CheckListAdapter.GroupViewHolder, CheckListAdapter.ChildViewHolder>
        implements ExpandableDraggableItemAdapter<CheckListAdapter.GroupViewHolder, CheckListAdapter.ChildViewHolder> {

    /**
     * Used for the input method service, for hiding the keyboard and as the context for analytics
     * events logged from edit callbacks.
     */
    private final Activity activity;
    /**
     * Not final, because setDataProvider can swap the source. Every count, id and bind reads
     * through this reference.
     */
    private ExpandableTodoSource dataProvider;
    /**
     * Expands and collapses groups, and turns a group position into the flat adapter position that
     * notifyItemChanged needs.
     */
    private final RecyclerViewExpandableItemManager expandableManager;
    /**
     * May be null. Every notify helper checks it first, so events raised before setListener are
     * dropped.
     */
    private CheckListListener listener;
    private RecyclerView recyclerView;

    /**
     * When true, analytics events use the "s_sch_" prefixed names instead of the "s_checklist_"
     * ones.
     */
    private final boolean scheduleMode;
    /**
     * When true, group rows get the light purple colour and purple state drawables, and the
     * highlight flash uses the purple colour.
     */
    private final boolean purpleTheme;

    /**
     * The item being edited inline. A bind shows the editor only when both values are set and
     * match the row. The title tap sets them together, and Done, cancel, a section rename and the
     * start of a child drag clear them together.
     */
    private int editChildPosition = -1, editGroupPosition = -1;
    /**
     * Holds the group position of the section being renamed, or -1 when none is.
     */
    private int editSectionPosition = -1;
    /**
     * The holder.getAdapterPosition() of the item whose name was last tapped for editing. It is
     * passed to notifyItemChanged when another edit starts, and -1 means none.
     */
    private int pendingChildPosition = -1;
    /**
     * Group position to flash once. It is set by onChildDragFinished and consumed on the first bind of
     * that group while it is collapsed.
     */
    private int highlightPosition = -1;

    private int pendingEditIndex = -1;
    /**
     * The item that pendingText belongs to. A bind only offers pendingText to the row at exactly
     * this group and child pair.
     */
    private int textGroupPosition = -1, textChildPosition = -1;
    /**
     * Text to put back into an item editor that is empty when rebound. Any editor action on an
     * item field clears it.
     */
    private String pendingText = "";

    public CheckListAdapter(
            Activity activity,
            RecyclerViewExpandableItemManager expandableManager,
            ExpandableTodoSource dataProvider,
            boolean scheduleMode,
            boolean purpleTheme
    ) {
        this.activity = activity;
        this.expandableManager = expandableManager;
        this.dataProvider = dataProvider;
        this.scheduleMode = scheduleMode;
        this.purpleTheme = purpleTheme;

        // Row ids come from getGroupId and getChildId, which lets RecyclerView match rows across
        // the many notifyDataSetChanged calls made here.
        setHasStableIds(true);
    }

    /**
     * Each notify helper forwards one event to the listener and does nothing when none is set.
     */
    private void notifyTextEdited(String text, int groupPosition, int childPosition) {
        if (listener != null) {
            listener.onChildTextEntered(text, groupPosition, childPosition);
        }
    }

    private void notifySectionSettings(View view, int groupPosition, Point point) {
        if (listener != null) {
            listener.onSectionSettingsRequested(view, groupPosition, point);
        }
    }

    private void notifyChildSettings(View view, int groupPosition, int childPosition, Point point) {
        if (listener != null) {
            listener.onChildSettingsRequested(view, groupPosition, childPosition, point);
        }
    }

    private void notifyChildEditCancelled(int groupPosition) {
        if (listener != null) {
            listener.onChildEditCancelled(groupPosition);
        }
    }

    private void notifySectionEditCancelled(int groupPosition) {
        if (listener != null) {
            listener.onSectionEditCancelled(groupPosition);
        }
    }

    private void notifySectionNameEntered(String text, int groupPosition) {
        if (listener != null) {
            listener.onSectionNameEntered(text, groupPosition);
        }
    }

    /**
     * Group and child counts come straight from the data source, so the source must already
     * reflect any move before the view asks again.
     */
    @Override
    public int getGroupCount() {
        return dataProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return dataProvider.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return dataProvider.getGroup(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its sort order, not its own id. Two children in one group with the same
        // sort order would therefore share an id.
        return dataProvider.getChild(groupPosition, childPosition).getSortOrder();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // A single group layout and a single child layout are used, so both view types are always
        // 0.
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View v = inflater.inflate(R.layout.item_checklist_group_section, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.item_checklist_child, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, final int groupPosition, int viewType) {
        final JobTodo section = dataProvider.getGroup(groupPosition).getTodo();

        // Edit mode is chosen by comparing against groupPosition, because editSectionPosition is
        // always stored as a group position.
        if (editSectionPosition == groupPosition) {
            holder.sectionName.setVisibility(View.GONE);
            holder.sectionEdit.setVisibility(View.VISIBLE);
            holder.sectionEditLayout.setVisibility(View.VISIBLE);
            holder.deleteSectionButton.setVisibility(View.VISIBLE);
            holder.doneSectionButton.setVisibility(View.VISIBLE);
            // The stored name is loaded first. If the error text is still showing from a rejected
            // empty submit, the field is then blanked so the old name does not come back. Example:
            // the user clears the name and taps Done, the error shows, notifyItemChanged rebinds,
            // and the field ends up empty again.
            holder.sectionEdit.setText(section.getName());

            if (holder.sectionErrorText.getVisibility() == View.VISIBLE) {
                holder.sectionEdit.setText("");
            }

            holder.sectionEdit.requestFocus();
            holder.sectionEdit.setSelection(holder.sectionEdit.getText().length());

            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus, cursor-at-end and the keyboard request repeat on every bind of the section
            // being edited.
            keyboard.showSoftInput(holder.sectionEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            holder.sectionName.setVisibility(View.VISIBLE);
            holder.sectionEdit.setVisibility(View.GONE);
            holder.sectionEditLayout.setVisibility(View.GONE);
            holder.deleteSectionButton.setVisibility(View.GONE);
            holder.doneSectionButton.setVisibility(View.GONE);
            // Outside edit mode the error background and error text are reset, so a recycled
            // holder does not carry an earlier error into another section.
            holder.sectionEdit.setBackground(ContextCompat.getDrawable(holder.sectionEdit.getContext(), R.drawable.bg_edt_notes));
            holder.sectionErrorText.setVisibility(View.GONE);
        }

        holder.sectionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is handled. Returning false lets the editor's default
                // handling of the action run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (scheduleMode) {
                        AnalyticsTracker.getInstance().logEvent(activity, "s_sch_checklist_editnewsection_done");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_editnewsection_done");
                    }

                    // The text is trimmed before the check, so a name of only spaces, such as "
                    // ", is rejected like an empty one. The error state is set on the views, and
                    // notifyItemChanged then rebinds the row in edit mode.
                    if (TextUtils.isEmpty(holder.sectionEdit.getText().toString().trim())) {
                        holder.sectionEdit.setBackground(ContextCompat.getDrawable(holder.sectionEdit.getContext(), R.drawable.bg_error_edittext_red));
                        holder.sectionErrorText.setVisibility(View.VISIBLE);

                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        holder.sectionEdit.setBackground(ContextCompat.getDrawable(holder.sectionEdit.getContext(), R.drawable.bg_edt_notes));
                        holder.sectionErrorText.setVisibility(View.GONE);

                        // The edit position is cleared before the listener is called, so any
                        // rebind the listener causes draws this section in display mode. The name
                        // passed on is trimmed, and the position is the group position captured
                        // when the row was bound.
                        editSectionPosition = -1;
                        notifySectionNameEntered(holder.sectionEdit.getText().toString().trim(), groupPosition);
                    }
                }
                return false;
            }
        });

        holder.deleteSectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Done, cancelling makes no notifyItemChanged call here. The row keeps its
                // editor on screen until something else rebinds it.
                editSectionPosition = -1;
                notifySectionEditCancelled(holder.getAdapterPosition());
            }
        });

        holder.doneSectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs the same empty-name check as the keyboard Done action. It also hides the
                // keyboard, but only when the name is accepted.
                if (scheduleMode) {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_sch_checklist_editnewsection_done");
                } else {
                    AnalyticsTracker.getInstance().logEvent(activity, "s_checklist_editnewsection_done");
                }

                if (TextUtils.isEmpty(holder.sectionEdit.getText().toString().trim())) {
                    holder.sectionEdit.setBackground(ContextCompat.getDrawable(holder.sectionEdit.getContext(), R.drawable.bg_error_edittext_red));
                    holder.sectionErrorText.setVisibility(View.VISIBLE);

                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    holder.sectionEdit.setBackground(ContextCompat.getDrawable(holder.sectionEdit.getContext(), R.drawable.bg_edt_notes));
                    holder.sectionErrorText.setVisibility(View.GONE);

                    editSectionPosition = -1;
                    notifySectionNameEntered(holder.sectionEdit.getText().toString().trim(), groupPosition);

                    KeyboardUtils.hideKeyboard(activity, holder.sectionEdit);
                }
            }
        });

        holder.sectionName.setText(section.getName());

        // INVISIBLE rather than GONE keeps the switch's space, so the header layout does not shift
        // between sections.
        if (section.isSectionNAEnabled()) {
            holder.sectionSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.sectionSwitch.setVisibility(View.INVISIBLE);
        }

        if (purpleTheme) {
            // Both the container and the outer layout are tinted. container2 supplies the context
            // for resolving the colour.
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.container2.getContext(), R.color.light_purple));
            holder.groupMainLayout.setBackgroundColor(ContextCompat.getColor(holder.container2.getContext(), R.color.light_purple));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only expand or collapse while the rename field is hidden, so tapping a
                // section being renamed does not fold it. The group position comes from the bind,
                // and the matching open or close event is logged.
                if (holder.sectionEdit.getVisibility() == View.GONE) {
                    if (!expandableManager.isGroupExpanded(groupPosition)) {
                        expandableManager.expandGroup(groupPosition);

                        if (scheduleMode) {
                            AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_sch_checklist_section_open");
                        } else {
                            AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_checklist_section_open");
                        }
                    } else {
                        expandableManager.collapseGroup(groupPosition);

                        if (scheduleMode) {
                            AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_sch_checklist_section_close");
                        } else {
                            AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_checklist_section_close");
                        }
                    }
                }

            }
        });

        holder.sectionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a rename first closes any other section edit, clearing its position
                // before calling notifyItemChanged with it.
                if (editSectionPosition != -1) {
                    // The old section's group position is turned into a flat adapter position
                    // before it is passed to notifyItemChanged, because RecyclerView works in flat
                    // positions.
                    final int section = editSectionPosition;
                    editSectionPosition = -1;
                    notifyItemChanged(expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(section)));
                }

                if (pendingChildPosition != -1) {
                    notifyItemChanged(pendingChildPosition);
                }

                holder.itemView.setEnabled(false);
                holder.itemView.setClickable(false);

                // Any item edit is cleared, with both positions reset before notifyItemChanged, before this
                // section is marked as editing.
                if (pendingChildPosition != -1) {
                    editChildPosition = editGroupPosition = -1;
                    final int pCIdNew = pendingChildPosition;
                    pendingChildPosition = -1;
                    notifyItemChanged(pCIdNew);
                }
                // The group position is stored, which is what the bind compares against. The
                // refresh uses the holder's adapter position.
                editSectionPosition = groupPosition;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        holder.sectionSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scheduleMode) {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_sch_checklist_edit_settings");
                } else {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_checklist_edit_settings");
                }

                // getLocationOnScreen fills the array with the top-left screen coordinates of the
                // section's edit field. These go out as a Point together with that field as the
                // anchor view.
                int[] location = new int[2];
                holder.sectionEdit.getLocationOnScreen(location);
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];
                notifySectionSettings(holder.sectionEdit, groupPosition, point);
            }
        });

        // The first group's header is hidden and shrunk to zero size, so group 0 takes up no
        // header space above its children. The else branch restores full width and wrapped height,
        // because a recycled holder may last have been bound as group 0.
        if (groupPosition == 0) {
            holder.groupMainLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.groupMainLayout.getLayoutParams();
            params.height = 0;
            params.width = 0;
            holder.groupMainLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.groupMainLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.groupMainLayout.setLayoutParams(params);
            holder.groupMainLayout.setVisibility(View.VISIBLE);
        }

        // set background resource (target view ID: container)
        final DraggableItemState dragState = holder.getDragState();
        final ExpandableItemState expandState = holder.getExpandState();
        final SwipeableItemState swipeState = holder.getSwipeState();

        if (dragState.isUpdated() || expandState.isUpdated() || swipeState.isUpdated()) {
            int bgResId;

            boolean isExpanded, isSwiping;
            // isExpanded holds whether the expanded state has just changed, not the state itself.
            // The indicator gets the current expanded state plus this change flag.
            isExpanded = expandState.hasExpandedStateChanged();
            isSwiping = swipeState.isActive();

            if (dragState.isActive()) {
                bgResId = R.drawable.bg_group_item_dragging_active_state;

                // The container's foreground ripple is cleared when a drag becomes active.
                ColorHelper.RippleHelper.clearState(holder.container.getForeground());
            } else if (dragState.isDragging()) {
                bgResId = purpleTheme ? R.drawable.bg_group_item_dragging_state_purple : R.drawable.bg_group_item_dragging_state;
            } else if (isSwiping) {
                bgResId = purpleTheme ? R.drawable.bg_group_item_dragging_state_purple : R.drawable.bg_group_item_swiping_active_state;
            } else if (swipeState.isSwiping()) {
                bgResId = purpleTheme ? R.drawable.bg_group_item_dragging_state_purple : R.drawable.bg_group_item_swiping_state;
            } else if (expandState.isExpanded()) {
                bgResId = purpleTheme ? R.drawable.bg_group_item_dragging_state_purple : R.drawable.bg_group_item_expanded_state;
            } else {
                bgResId = purpleTheme ? R.drawable.bg_group_item_dragging_state_purple : R.drawable.bg_group_item_normal_state;
            }

            holder.container.setBackgroundResource(bgResId);

            holder.indicator.setItemState(expandState.isExpanded(), isExpanded);
        }

        // The flash is consumed by the first bind of the matching group while it is collapsed. If
        // that group is expanded, highlightPosition stays set until a later collapsed bind.
        if (highlightPosition != -1 && highlightPosition == groupPosition && !expandState.isExpanded()) {
            highlightPosition = -1;

            if (purpleTheme) {
                BackgroundColorAnimator.animateBackground(holder.container, Color.parseColor("#337B68EE"), 0, 1500);
            } else {
                BackgroundColorAnimator.animateBackground(holder.container, Color.parseColor("#331182CE"), 0, 1500);
            }
        }
    }

    @Override
    public void onChildDragFinished(int groupPosition, int childPosition, int attachment, int JobStep, boolean isMandatory) {
        // The attachment argument is stored as the group to flash. notifyDataSetChanged then
        // rebinds every row, which lets onBindGroupViewHolder consume it.
        highlightPosition = attachment;
        notifyDataSetChanged();
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        final JobTodo todo = dataProvider.getChild(groupPosition, childPosition).getTodo();

        if (todo.isMandatory()) {
            // Mandatory items are drawn as HTML: the name in black followed by a red asterisk.
            // htmlEncode escapes characters such as < and & in the name so they show as text.
            // String.valueOf turns a null name into the text "null".
            String finalFullLabel = "<font color=#000000>" + TextUtils.htmlEncode(String.valueOf(todo.getName())) + "</font>" + " <font color=#E9443D> *</font>";
            holder.titleText.setText(Html.fromHtml(finalFullLabel));
        } else {
            holder.titleText.setText(todo.getName());
        }

        // The editor text is only refreshed from the stored name when no item is being edited.
        // During an edit, rebinds leave the typed text alone.
        if (editGroupPosition == -1 && editChildPosition == -1) {
            holder.addItemEdit.setText(todo.getName());
        }

        if (editGroupPosition != -1 && editChildPosition != -1) {
            if (groupPosition == editGroupPosition && childPosition == editChildPosition) {
                holder.addItemLayout.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.GONE);

                // pendingText is put back only for the item set by setPendingText, and only when
                // that row's editor is showing and empty.
                if (groupPosition == textGroupPosition && childPosition == textChildPosition) {
                    if (holder.addItemEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(holder.addItemEdit.getText())) {
                        holder.addItemEdit.setText(pendingText);
                    }
                }

                // As with sections, a visible error means the last submit was empty, so the field
                // is kept blank.
                if (holder.errorText.getVisibility() == View.VISIBLE) {
                    holder.addItemEdit.setText("");
                }
                // Focus, cursor-at-end and the keyboard request repeat on every bind of the item
                // being edited.
                holder.addItemEdit.requestFocus();
                holder.addItemEdit.setSelection(holder.addItemEdit.getText().length());
                InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(holder.addItemEdit, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Rows other than the one being edited get their error state reset and go back to
                // showing the title.
                holder.nameLayout.setBackground(ContextCompat.getDrawable(holder.addItemEdit.getContext(), R.drawable.bg_edt_notes));
                holder.errorText.setVisibility(View.GONE);
                holder.addItemLayout.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
            }
        } else {
            holder.addItemLayout.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scheduleMode) {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_sch_checklist_edit_name");
                } else {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_checklist_edit_name");
                }

                // Starting an item edit first passes the previous pending item to notifyItemChanged and closes
                // any section edit.
                if (pendingChildPosition != -1) {
                    // The previous item is refreshed before the new edit position is stored. An
                    // open section rename is also closed, and its group position is turned into a
                    // flat position for notifyItemChanged.
                    notifyItemChanged(pendingChildPosition);
                }

                if (editSectionPosition != -1) {
                    final int section = editSectionPosition;
                    editSectionPosition = -1;
                    notifyItemChanged(expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(section)));
                }

                // Edit positions are set before calling notifyItemChanged, so this row binds in edit mode.
                editChildPosition = childPosition;
                editGroupPosition = groupPosition;
                // The adapter position is remembered so that the next edit, of either kind, can
                // refresh this row and return it to display mode.
                pendingChildPosition = holder.getAdapterPosition();
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

        // A long press opens all of the item's options in ChecklistItemDialog.
        holder.titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onChildOptionsRequested(groupPosition, childPosition);
                }
                // Returning true consumes the long press, so a plain click is not also delivered.
                return true;
            }
        });

        holder.addItemEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Both pending fields are cleared on every editor action, not just Done. After any
                // key action, later rebinds no longer restore pendingText.
                pendingEditIndex = -1;
                pendingText = "";
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty or whitespace-only names are rejected: the name layout gets the red
                    // error background and the row is rebound, still in edit mode. A valid name
                    // clears the edit positions first, then goes to the listener trimmed, with the
                    // bind-time positions.
                    if (TextUtils.isEmpty(holder.addItemEdit.getText().toString().trim())) {
                        holder.nameLayout.setBackground(ContextCompat.getDrawable(holder.addItemEdit.getContext(), R.drawable.bg_error_edittext_red));
                        holder.errorText.setVisibility(View.VISIBLE);

                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        editChildPosition = editGroupPosition = -1;
                        holder.nameLayout.setBackground(ContextCompat.getDrawable(holder.addItemEdit.getContext(), R.drawable.bg_edt_notes));
                        holder.errorText.setVisibility(View.GONE);
                        notifyTextEdited(holder.addItemEdit.getText().toString().trim(), groupPosition, childPosition);
                    }
                }
                return false;
            }
        });

        holder.deleteItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit positions are cleared and the keyboard is hidden. The listener gets the
                // flat adapter position, not the group and child pair.
                editChildPosition = editGroupPosition = -1;
                KeyboardUtils.hideKeyboard(activity, holder.addItemEdit);
                notifyChildEditCancelled(holder.getAdapterPosition());
            }
        });

        holder.doneItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same validation as the keyboard Done action, and hides the keyboard
                // only when the name is accepted.
                if (TextUtils.isEmpty(holder.addItemEdit.getText().toString().trim())) {
                    holder.nameLayout.setBackground(ContextCompat.getDrawable(holder.addItemEdit.getContext(), R.drawable.bg_error_edittext_red));
                    holder.errorText.setVisibility(View.VISIBLE);

                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    editChildPosition = editGroupPosition = -1;
                    holder.nameLayout.setBackground(ContextCompat.getDrawable(holder.addItemEdit.getContext(), R.drawable.bg_edt_notes));
                    holder.errorText.setVisibility(View.GONE);
                    notifyTextEdited(holder.addItemEdit.getText().toString().trim(), groupPosition, childPosition);

                    KeyboardUtils.hideKeyboard(activity, holder.addItemEdit);
                }
            }
        });

        holder.itemSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scheduleMode) {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_sch_checklist_edit_settings");
                } else {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_checklist_edit_settings");
                }

                // The item's edit field is the anchor view, and its top-left screen coordinates go
                // with it as the Point.
                int[] location = new int[2];
                holder.addItemEdit.getLocationOnScreen(location);
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];
                notifyChildSettings(holder.addItemEdit, groupPosition, childPosition, point);

                // The holder's flat adapter position is unpacked into its current group and child
                // indexes, which are then logged.
                long longPos = expandableManager.getExpandablePosition(holder.getAdapterPosition());
                int gPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(longPos);
                int cPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(longPos);

                Log.e("Group", "" + gPosition);
                Log.e("Child", "" + cPosition);
            }
        });

        // All answer chips are unchecked on every bind, so a recycled holder never shows another
        // item's selection.
        resetChildNoteChips(holder);

        if (todo.isNotesEnable()) {
            holder.notesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.notesLayout.setVisibility(View.GONE);
        }

        // Both NFC icons follow the same flag, so they are always shown or hidden together.
        if (todo.isNfcEnabled()) {
            holder.nfcIcon.setVisibility(View.VISIBLE);
            holder.editNfcIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nfcIcon.setVisibility(View.GONE);
            holder.editNfcIcon.setVisibility(View.GONE);
        }

        // The bind writes into the model: notesRadioVisible becomes 1 when any of notes, radio,
        // yes/no or star is enabled, and 2 otherwise. Example: with only stars enabled, the value
        // is 1, only starLayout and dummyView show, and the radio, yes/no and notes layouts are
        // hidden.
        if (todo.isNotesEnable() || todo.isRadioEnable() || todo.isYesNoEnable() || todo.isStarEnabled()) {
            todo.setNotesRadioVisible(1);
        } else {
            todo.setNotesRadioVisible(2);
        }

        if (todo.getNotesRadioVisible() == 1) {

            if (todo.isRadioEnable()) {
                holder.radioLayout.setVisibility(View.VISIBLE);
            } else {
                holder.radioLayout.setVisibility(View.GONE);
            }

            if (todo.isYesNoEnable()) {
                holder.yesNoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.yesNoLayout.setVisibility(View.GONE);
            }

            if (todo.isStarEnabled()) {
                holder.starLayout.setVisibility(View.VISIBLE);
            } else {
                holder.starLayout.setVisibility(View.GONE);
            }

            if (todo.isNotesEnable()) {
                holder.notesLayout.setVisibility(View.VISIBLE);
            } else {
                holder.notesLayout.setVisibility(View.GONE);
            }

            holder.dummyView.setVisibility(View.VISIBLE);
        } else {
            holder.radioLayout.setVisibility(View.GONE);
            holder.yesNoLayout.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.GONE);
            holder.notesLayout.setVisibility(View.GONE);
            holder.dummyView.setVisibility(View.GONE);
        }

        // set background resource (target view ID: parentLayout)
        final DraggableItemState dragState = holder.getDragState();
        final SwipeableItemState swipeState = holder.getSwipeState();

        // Child backgrounds follow the same priority order as groups, minus the expanded case.
        if (dragState.isUpdated() || swipeState.isUpdated()) {
            int bgResId;

            if (dragState.isActive()) {
                bgResId = R.drawable.bg_item_dragging_active_state;

                ColorHelper.RippleHelper.clearState(holder.parentLayout.getForeground());
            } else if (dragState.isDragging()) {
                bgResId = R.drawable.bg_item_dragging_state;

                // Once a child is being dragged, any inline item edit is dropped, so no editor
                // stays open during the drag.
                editChildPosition = editGroupPosition = -1;
            } else if (swipeState.isActive()) {
                bgResId = R.drawable.bg_item_swiping_active_state;
            } else if (swipeState.isSwiping()) {
                bgResId = R.drawable.bg_item_swiping_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }

            holder.parentLayout.setBackgroundResource(bgResId);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder groupViewHolder, int groupPosition, int x, int y, boolean expand) {
        // Returning false means the library never toggles a group on touch. The container's click
        // listener does it instead.
        return false;
    }

    @Override
    public boolean onCheckChildCanStartDrag(ChildViewHolder groupViewHolder, int groupPosition, int childPosition, int x, int y) {
        final View container = groupViewHolder.container;
        final ImageView dragHandle = groupViewHolder.dragHandle;
        // The container's position plus its translation, rounded by adding 0.5 before the int
        // cast, turns the touch point into container coordinates. Example: left 0 and translationX
        // 3.6 give an offset of 4. The drag only starts when the converted point falls inside the
        // drag handle.
        final int offsetX = container.getLeft() + (int) (container.getTranslationX() + 0.5f);
        final int offsetY = container.getTop() + (int) (container.getTranslationY() + 0.5f);

        return TouchHitTester.DpConverter.hitTest(dragHandle, x - offsetX, y - offsetY);
    }

    @Override
    public boolean onCheckGroupCanStartDrag(GroupViewHolder groupViewHolder, int groupPosition, int x, int y) {
        // Groups can never start a drag, because the result is always false.
        final View container = groupViewHolder.container;
        final int offsetX = container.getLeft() + (int) (container.getTranslationX() + 0.5f);
        final int offsetY = container.getTop() + (int) (container.getTranslationY() + 0.5f);

        return false;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(ChildViewHolder groupViewHolder, int groupPosition, int childPosition) {
        // A null range puts no limit on where a dragged child may be dropped.
        return null;
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupViewHolder holder, int groupPosition) {
        return null;
    }

    @Override
    public void onMoveGroupItem(int from, int to) {
        // Moves are passed to the data source as they happen, so counts and ids read later already
        // match the new order.
        dataProvider.moveGroup(from, to);
    }

    @Override
    public void onMoveChildItem(int groupPosition, int childPosition, int toGroupPosition, int toChildPosition) {
        // A child can move into a different group, because the source receives both the old and
        // the new group position.
        dataProvider.moveChild(groupPosition, childPosition, toGroupPosition, toChildPosition);
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        // Every drop target is accepted, for groups and for children alike.
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return true;
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
        // Rebinding every row lets the drag state flags refresh all the backgrounds when a drag
        // starts.
        notifyDataSetChanged();
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onGroupDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row once a group drag ends, whatever its result.
        notifyDataSetChanged();
    }

    /**
     * Holds the section-related views and the expand state shared by the group and child holders.
     * Both holders run these lookups, and a view missing from a layout comes back null from
     * findViewById.
     */
    public static abstract class BaseViewHolder extends AbstractDraggableSwipeableItemViewHolder implements ExpandableItemViewHolder {
        public LinearLayout container;
        public FrameLayout groupMainLayout;
        public ImageView dragHandle;
        public TextView sectionName;
        public EditText sectionEdit;
        public RelativeLayout sectionEditLayout;
        public ImageView deleteSectionButton;
        public ImageView doneSectionButton;
        public TextView sectionErrorText;
        public ImageView sectionSettingsButton;
        /**
         * The ExpandableItemState that getExpandState returns and the expand flag methods read and
         * write.
         */
        private final ExpandableItemState dragState;
        public SwitchCompat sectionSwitch;

        public BaseViewHolder(View v) {
            super(v);
            dragState = new ExpandableItemState();
            container = v.findViewById(R.id.container);
            groupMainLayout = v.findViewById(R.id.groupMainLayout);
            dragHandle = v.findViewById(R.id.drag_handle);
            sectionName = v.findViewById(R.id.tvSectionName);
            sectionEdit = v.findViewById(R.id.edtSection);
            sectionEditLayout = v.findViewById(R.id.layoutEditSection);
            deleteSectionButton = v.findViewById(R.id.ivDeleteSection);
            doneSectionButton = v.findViewById(R.id.ivDoneSection);
            sectionErrorText = v.findViewById(R.id.tvErrorSectionName);
            sectionSettingsButton = v.findViewById(R.id.ivChecklistSectionSettings);
            sectionSwitch = v.findViewById(R.id.sectionSwitchNA);
        }

        public ExpandableItemState getExpandState() {
            return dragState;
        }

        @Override
        public void setExpandStateFlags(int expandState) {
            // Expand flags are stored in the ExpandableItemState, where group binding reads isUpdated,
            // isExpanded and hasExpandedStateChanged.
            dragState.setFlags(expandState);
        }

        @Override
        public int getExpandStateFlags() {
            return dragState.getFlags();
        }

        @Override
        public View getSwipeableContainerView() {
            // The container is the view the library moves during a swipe.
            return container;
        }
    }

    /**
     * Adds the expand indicator. container2 looks up the same view id as container, so both point
     * to the same view.
     */
    public static class GroupViewHolder extends CheckListAdapter.BaseViewHolder {
        public ExpandableItemIndicator indicator;
        public LinearLayout container2;

        public GroupViewHolder(View v) {
            super(v);
            indicator = v.findViewById(R.id.indicator);
            container2 = v.findViewById(R.id.container);
        }
    }

    /**
     * Holds the views for a checklist item: the title and inline editor, the answer chips, the
     * star checkboxes and the optional feature layouts.
     */
    public static class ChildViewHolder extends CheckListAdapter.BaseViewHolder {
        private final AppCompatEditText addItemEdit;
        private final FrameLayout addItemLayout;
        private final ImageView deleteItemButton;
        private final ImageView doneItemButton;
        private final ImageView itemSettingsButton;
        private final TextView errorText, titleText;
        private final LinearLayout notesLayout, parentLayout, radioLayout, yesNoLayout;
        private final Chip passChip, flagChip, failChip, yesChip, noChip;
        private final ImageView nfcIcon, editNfcIcon;
        private final LinearLayoutCompat nameLayout, starLayout;
        private final CheckBox ratingOne, ratingTwo, ratingThree, ratingFour, ratingFive;
        private final View dummyView;

        public ChildViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tvCheckListName);
            errorText = v.findViewById(R.id.tvErrorCheckListName);
            addItemLayout = v.findViewById(R.id.layoutAddCheckListItem);
            addItemEdit = v.findViewById(R.id.edtAddCheckListItem);
            deleteItemButton = v.findViewById(R.id.ivDeleteCheckListItem);
            doneItemButton = v.findViewById(R.id.ivDoneCheckListItem);
            itemSettingsButton = v.findViewById(R.id.ivCheckListSetting);
            nfcIcon = v.findViewById(R.id.ivNfc);
            editNfcIcon = v.findViewById(R.id.ivEditNFC);
            notesLayout = v.findViewById(R.id.layout_notes);
            passChip = v.findViewById(R.id.chipPass);
            flagChip = v.findViewById(R.id.chipFlag);
            failChip = v.findViewById(R.id.chipFail);
            radioLayout = v.findViewById(R.id.linearRadio);
            yesNoLayout = v.findViewById(R.id.linearRadioYesNo);
            parentLayout = v.findViewById(R.id.parentLayout);
            yesChip = v.findViewById(R.id.chipYes);
            noChip = v.findViewById(R.id.chipNo);
            nameLayout = v.findViewById(R.id.layoutCheckListName);
            starLayout = v.findViewById(R.id.linearStarRating);
            ratingOne = v.findViewById(R.id.rbRatingOne);
            ratingTwo = v.findViewById(R.id.rbRatingTwo);
            ratingThree = v.findViewById(R.id.rbRatingThree);
            ratingFour = v.findViewById(R.id.rbRatingFour);
            ratingFive = v.findViewById(R.id.rbRatingFive);
            dummyView = v.findViewById(R.id.mDummyView);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all callbacks.
     */
    public void setListener(CheckListListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the source and rebinds every row. The edit and highlight positions are not reset, so
     * they then apply to the new data's positions.
     */
    public void setDataProvider(ExpandableTodoSource dataProvider) {
        this.dataProvider = dataProvider;
        notifyDataSetChanged();
    }

    /**
     * Saves text for the item at the given group and child, then rebinds everything. The text only
     * appears if that item is being edited and its editor is empty when rebound.
     */
    public void setPendingText(String text, int groupPosition, int childPosition) {
        pendingEditIndex = pendingEditIndex;
        pendingText = text;
        textChildPosition = childPosition;
        textGroupPosition = groupPosition;
        notifyDataSetChanged();
    }

    /**
     * onChildEditCancelled and onSectionEditCancelled receive holder.getAdapterPosition() values. The other
     * callbacks receive the groupPosition and childPosition captured at bind time, so the two
     * kinds of position argument are not interchangeable.
     */
    public interface CheckListListener {
        void onChildTextEntered(String text, int groupPosition, int childPosition);
        void onSectionSettingsRequested(View anchor, int groupPosition, Point point);
        void onChildSettingsRequested(View anchor, int groupPosition, int childPosition, Point point);
        void onChildOptionsRequested(int groupPosition, int childPosition);
        void onChildEditCancelled(int position);
        void onSectionEditCancelled(int position);
        void onSectionNameEntered(String text, int groupPosition);
    }
    /**
     * Clears all five answer chips. It runs on every child bind, before the other visibility
     * settings.
     */
    private void resetChildNoteChips(ChildViewHolder holder) {
        holder.flagChip.setChecked(false);
        holder.failChip.setChecked(false);
        holder.passChip.setChecked(false);
        holder.yesChip.setChecked(false);
        holder.noChip.setChecked(false);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Keeps the RecyclerView passed to onAttachedToRecyclerView after the superclass handles it.
        this.recyclerView = recyclerView;
    }
}
