/*
 * Drives the group-naming step of group creation. Building the view binds the inputs, prefills the
 * business name from the session's selected parent and fetches group templates in the background
 * into a sorted, selectable list. Picking a template copies its name into the group name field,
 * and a text watcher enables the start button only while the trimmed name is non-blank. The start
 * button either hands the name check to the hosting CreateGroupActivity or checks the name locally
 * under the parent. It then shows an error or advances the activity.
 */
package app.syledor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.CreateGroupActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.GroupTemplate;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.ImageHelper;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupNameFragment extends BaseFragment {
    private EditText groupNameInput;
    private EditText businessNameInput;
    private MaterialButton startButton;
    private LinearLayout loadingLayout;
    private LinearLayout parentLayout;
    private RecyclerView groupList;
    private ArrayList<GroupTemplate> templates;
    private TemplateAdapter adapter;
    private TextView errorText;
    /**
     * Filled from the session's selected parent in loadParentName, and passed to the
     * duplicate-name lookup.
     */
    private String parentId = "";
    /**
     * Read from the "isfromhome" argument; it picks which analytics event names are logged and
     * which path the start button takes.
     */
    private boolean isFromHome = false;
    /**
     * Empty means no template is chosen; rows compare their uuid with it to decide the highlight,
     * and row taps toggle it.
     */
    private String selectedTemplateUuid = "";
    private SharedPreferences prefs;
    private PreferenceStore userSession;

    public CreateGroupNameFragment() {
        // The list is created once; loadTemplates clears and refills this same instance, which the
        // adapter later shares.
        templates = new ArrayList<>();
    }

    /**
     * Switches to the light accent tint with white text so the button reads as unavailable.
     */
    private void setStartButtonDisabled() {
        startButton.setEnabled(false);
        startButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        startButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    private void setStartButtonEnabled() {
        startButton.setEnabled(true);
        startButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        startButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void bindViews(View view) {
        groupList = view.findViewById(R.id.rcvGroup);
        startButton = view.findViewById(R.id.btnStartGroup);
        loadingLayout = view.findViewById(R.id.llLoading);
        groupNameInput = view.findViewById(R.id.edtGrooupName);
        businessNameInput = view.findViewById(R.id.edtBusinessName);
        parentLayout = view.findViewById(R.id.llParent);
        errorText = view.findViewById(R.id.tvErrorGroupNameExist);

        // Gaining focus logs an event for the current entry path and shows the filled style;
        // losing focus reverts to the empty style only when the text is blank, otherwise the
        // current background stays.
        groupNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isFromHome) {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "a_createbusiness_groupname");

                    } else {
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_create_groupname");

                    }
                    groupNameInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                } else if (TextUtils.isEmpty(groupNameInput.getText().toString().trim())) {
                    groupNameInput.setBackgroundResource(R.drawable.bg_empty_edittext);
                }
            }
        });

        groupNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, including setText calls from template taps, so the
                // button follows the trimmed text: "   " keeps it disabled, while " a" enables it.
                if (TextUtils.isEmpty(groupNameInput.getText().toString().trim())) {
                    setStartButtonDisabled();
                } else {
                    setStartButtonEnabled();
                }

                // Any edit also clears a shown duplicate-name error and its red background.
                groupNameInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                errorText.setVisibility(View.GONE);
            }
        });

        // The field starts empty and the watcher reacts only to later edits, so the initial state
        // is set here.
        setStartButtonDisabled();
    }

    // Shows the name error if the parent already has a group with this name, otherwise moves on
    private void checkAndProceed() {
        CreateGroupActivity createGroupActivity = ((CreateGroupActivity) requireActivity());
        // A blank name does nothing, matching the disabled button.
        if (!StringUtils.isNullOrEmpty(groupNameInput.getText().toString().trim())) {
            // A non-empty uuid back from this lookup means the parent already has a group with the
            // trimmed name.
            String groupList = AppDataBase.Companion.getInstance(requireContext()).groupDao().getGroupUuidByName(groupNameInput.getText().toString().trim(), getParentId());
            if(!TextUtils.isEmpty(groupList))
            {
                showNameError();
            }
            else
            {
                createGroupActivity.advanceToStep(null);
            }
        }
    }

    /**
     * Does nothing when offline, leaving the template list unloaded. The shared templates list is
     * cleared before fetched templates are appended to it.
     */
    private void loadTemplates() {
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated load from duplicating rows.
        templates.clear();
        // compute returns a status code; the override below builds the list only when that code is
        // CODE_SUCCESS.
        new BackgroundTask<Integer>(getContext()) {
            @Override
            protected synchronized void onError(Integer result) {
                super.onError(result);
                if (result == ConstantData.CODE_SUCCESS) {
                    // Orders ascending by sort order, e.g. templates with orders 3, 1, 2 end up as
                    // 1, 2, 3.
                    Collections.sort(templates, new Comparator<GroupTemplate>() {
                        public int compare(GroupTemplate group1, GroupTemplate group2) {
                            return group1.getGroupSortOrder() - group2.getGroupSortOrder();
                        }
                    });
                    // The listener passed in is empty because selection is handled by each view
                    // holder's own click listener.
                    adapter = new TemplateAdapter(templates, new ItemClickListener() {
                        @Override
                        public void onItemClick(View caller, int pos, Object data) {
                        }

                    });

                    loadingLayout.setVisibility(View.GONE);
                    groupList.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are attached only here, so the list stays
                    // empty until a fetch succeeds.
                    groupList.setLayoutManager(new LinearLayoutManager(getContext()));
                    groupList.setItemAnimator(new DefaultItemAnimator());
                    groupList.setHasFixedSize(false);
                    groupList.setAdapter(adapter);
                }
            }

            @Override
            public Integer compute() {
                try {
                    // The endpoint is posted with an empty body. A usable reply is JSON whose
                    // boolean "result" is true and whose "data" array holds the templates.
                    String rawData = ApiRequest.sendPost(getContext(), "webcust_list_templates_jwt", "");
                    JSONObject jObj = new JSONObject(rawData);
                    boolean result = jObj.getBoolean("result");
                    if (result) {
                        JSONArray commentsArray = jObj.getJSONArray("data");
                        for (int i = 0; i < commentsArray.length(); i++) {
                            jObj = commentsArray.getJSONObject(i);
                            // Each element needs fName, fImage, uuid and sort_order, or the getter
                            // throws. The catch below then returns E_CODE_INTERNAL, and templates
                            // added before that element remain in the list.
                            templates.add(new GroupTemplate(jObj.getString("fName"), jObj.getString("fImage"), jObj.getString("uuid"),jObj.getInt("sort_order")));
                        }

                        return ConstantData.CODE_SUCCESS;
                    }
                    // A false "result" gives the internal error code, and no list is built.
                    return ConstantData.E_CODE_INTERNAL;
                } catch (Exception e) {
                    e.printStackTrace();
                    return ConstantData.E_CODE_INTERNAL;
                }
            }
        }.execute();
    }

    public static CreateGroupNameFragment newInstance(boolean isFromHome) {
        Bundle args = new Bundle();
        // initData reads this flag back under the same key.
        args.putBoolean("isfromhome", isFromHome);
        CreateGroupNameFragment createGroupNameFragment = new CreateGroupNameFragment();
        createGroupNameFragment.setArguments(args);
        return createGroupNameFragment;
    }

    public String getGroupName() {
        // Returns the trimmed name, or an empty string for a blank field; e.g. "  Kitchen " gives
        // "Kitchen".
        return !StringUtils.isNullOrEmpty(groupNameInput.getText().toString().trim()) ? groupNameInput.getText().toString().trim() : "";
    }

    public String getParentId() {
        return parentId;
    }

    public String getSelectedTemplateUuid() {
        return selectedTemplateUuid;
    }

    private void loadParentName() {
        // The parent uuid comes from the session, and that parent's name from the local database
        // fills the business name field.
        parentId = userSession.getSelectedParentUuid();
        AppDataBase database = AppDataBase.Companion.getInstance();
        Parent parent = database.parentDao().getParentByUuid(parentId);
        businessNameInput.setText(parent.getfName());
    }

    private void setListeners() {
        startButton.setOnClickListener(this);
    }

    private void initData() {
        // The parent name is loaded before the entry-path flag is read; neither step depends on
        // the other.
        loadParentName();
        if (getArguments() != null) {
            isFromHome = getArguments().getBoolean("isfromhome");
        }
    }

    public void showNameError() {
        // The red error state lasts until the next edit, when the text watcher resets it.
        groupNameInput.requestFocus();
        groupNameInput.setBackgroundResource(R.drawable.bg_error_edittext_red);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartGroup: {
                // From the home path the activity runs the name check; otherwise checkAndProceed
                // does it here.
                if (isFromHome) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_createbusiness_startgroup");
                    ((CreateGroupActivity) requireActivity()).checkNameAndProceed();
                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_create_startgroup");
                    checkAndProceed();
                }
            }break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_group_name;
    }

    @Override
    protected void setupView(View view) {
        prefs = requireContext().getSharedPreferences(
                "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        userSession = new PreferenceStore(requireContext());
        // bindViews must run first, because the listener, data and template steps all use the
        // views it looks up.
        bindViews(view);
        setListeners();
        initData();
        loadTemplates();
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * As an inner class it reads and writes the fragment's selectedTemplateUuid, groupNameInput
     * and adapter fields directly.
     */
    public class TemplateAdapter extends RecyclerView.Adapter<CreateGroupNameFragment.TemplateAdapter.TemplateViewHolder> {

        private Context context;
        private ArrayList<GroupTemplate> templates;
        private ItemClickListener listener;

        public TemplateAdapter(ArrayList<GroupTemplate> templates, ItemClickListener listener) {
            // This is the fragment's templates list, so rows reflect whatever loadTemplates put
            // into it.
            this.templates = templates;
            this.listener = listener;
        }

        @Override
        public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_group_template, parent, false);
            return new TemplateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TemplateViewHolder holder, int position) {
            GroupTemplate template = templates.get(position);
            holder.groupName.setText(template.getGroupName());
            ImageHelper.loadNoImage(
                    holder.groupImage,
                    templates.get(position).getGroupImage());
            // The selected template is highlighted
            if (selectedTemplateUuid.equals(template.getGroupUUID())) {
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.background_light_green));
            } else {
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public int getItemCount() {
            return templates == null ? 0 : templates.size();
        }

        @Override
        public int getItemViewType(int viewType) {
            return viewType;
        }

        class TemplateViewHolder extends RecyclerView.ViewHolder {
            private ImageView groupImage;
            private TextView groupName;
            private LinearLayout mainLayout;

            TemplateViewHolder(View view) {
                super(view);
                mainLayout = view.findViewById(R.id.llGroupMain);
                groupImage = view.findViewById(R.id.ivGroupImage);
                groupName = view.findViewById(R.id.tvGroupName);
                // Tapping a template selects it and fills in its name; tapping it again clears both
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard skips taps on a holder that no longer has an adapter position.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            GroupTemplate template = templates.get(getAdapterPosition());
                            if (selectedTemplateUuid.equals(template.getGroupUUID())) {
                                selectedTemplateUuid = "";
                                // setText("") fires the watcher, which disables the button and
                                // sets the filled style, so the empty style is applied afterwards
                                // to override it.
                                groupNameInput.setText("");
                                groupNameInput.setBackgroundResource(R.drawable.bg_empty_edittext);
                            } else {
                                selectedTemplateUuid = template.getGroupUUID();
                                if (isFromHome) {
                                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_createbusiness_selecttemplete");
                                } else {
                                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_firstbusiness_create_selecttemplete");
                                }
                                // Filling in the template's name fires the watcher, enabling the
                                // start button when that name is non-blank.
                                groupNameInput.setText(templates.get(getAdapterPosition()).getGroupName());
                                groupNameInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                            }
                            // Rebinding every row moves the highlight from the previously selected
                            // row to the new one, or clears it.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
