/*
 * Lists users of a business as checkbox rows with avatar, name and an optional contact line, and
 * records which ones are tapped. selectionMode decides where selection lives: mode 2 reads and
 * writes the selected flag, UUID and name on the UserBusiness entry, and any other mode does so on
 * the User nested in it. Binding and tapping make the same choice, so checkbox state matches the
 * stored flag. Each tap updates the flag and the adapter's own UUID and name lists, then notifies
 * the listener; callers read the lists through the getters.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageHelper;

public class UserSelectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; taps write the selected flag back into these entries or into their User
     * objects.
     */
    private List<UserBusiness> users;
    /**
     * Copied from the constructor argument and changed in tap order; an uncheck removes the first
     * equal entry.
     */
    private List<String> selectedUuids;
    private List<String> selectedNames;

    private Context context;

    private UserSelectionListener listener;
    /**
     * 2 selects on the UserBusiness entry; any other value selects on its User.
     */
    private int selectionMode;
    /**
     * useCustomCheckbox swaps in the purple checkbox drawable; showEmail shows the contact line
     * under the name.
     */
    private boolean useCustomCheckbox, showEmail;

    public interface UserSelectionListener {
        void onSelectionChanged();
    }

    public UserSelectAdapter2(Context context,  List<UserBusiness> users, List<String> selectedUuids, List<String> selectedNames, int selectionMode, boolean useCustomCheckbox, boolean showEmail, UserSelectionListener listener) {
        // The given selections are copied into new lists, so taps do not change the caller's
        // lists.
        this.selectedUuids = new ArrayList<>();
        this.selectedNames = new ArrayList<>();
        this.users=users;
        this.context = context;
        this.selectedUuids.clear();
        this.selectedNames.clear();
        this.selectedUuids.addAll(selectedUuids);
        this.selectedNames.addAll(selectedNames);
        this.listener = listener;
        this.selectionMode = selectionMode;
        this.useCustomCheckbox = useCustomCheckbox;
        this.showEmail = showEmail;
    }

    @Override
    public int getItemCount() {
        return this.users==null?0:this.users.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof UserSearchHolder){
            UserSearchHolder searchHolder = (UserSearchHolder) holder;
            searchHolder.searchEdit.setHint(context.getString(R.string.find_user));
        }else {
            UserHolder userHolder = (UserHolder) holder;
            // Name, avatar and contact line always come from the nested User, whatever the
            // selection mode.
            User user = users.get(position).getUser();
            userHolder.nameView.setText(user.getName());
            CircleImageView avatar = userHolder.avatar;

            ImageHelper.loadUserAvatar(avatar,user.getImage(),user);

            if(showEmail) {
                userHolder.emailView.setVisibility(View.VISIBLE);

                // Without a username, fall back to the phone number, then to the staff username
                if (TextUtils.isEmpty(user.getUsername()) && user.getMobile() != 0) {
                    userHolder.emailView.setText("+" + user.getCountryCode() + " " + user.getMobile());
                } else if (TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getStaffUsername())) {
                    userHolder.emailView.setText(user.getStaffUsername());
                } else {
                    userHolder.emailView.setText(user.getUsername());
                }
            } else {
                userHolder.emailView.setVisibility(View.GONE);
            }

            // The drawable is set only when the flag is on; otherwise the layout's default stays.
            if(useCustomCheckbox) {
                userHolder.checkBox.setButtonDrawable(R.drawable.checkbox_purple_selector);
            }

            // Checked state comes from the same object the click handler writes to, so a rebind
            // shows what was last tapped.
            if(selectionMode == 2) {
                userHolder.checkBox.setChecked(users.get(position).isSelected());
            } else {
                userHolder.checkBox.setChecked(user.isSelected());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the search box and anything else a user row; getItemViewType gives 0 at
        // every position, so rows bind as users.
        return viewType==1?new UserSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchbox,parent,false)):
                new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_bottomsheet_user,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        private TextView nameView, emailView;
        private CheckBox checkBox;
        private LinearLayout container;
        private CircleImageView avatar;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivProfilePicture);
            nameView = itemView.findViewById(R.id.tvUserName);
            emailView = itemView.findViewById(R.id.tvUserEmail);
            checkBox = itemView.findViewById(R.id.checkbox);
            // Taps go to the row container instead of the checkbox, so one handler controls the
            // toggle.
            checkBox.setClickable(false);
            container = itemView.findViewById(R.id.llMain);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore taps on a holder that has lost its adapter position, since it cannot
                    // index users.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    checkBox.setChecked(!checkBox.isChecked());
                    // The state after flipping decides the branch: checked sets the flag and
                    // appends to both lists, unchecked clears the flag and removes the first equal
                    // entries.
                    if(checkBox.isChecked()){
                        if(selectionMode == 2) {
                            users.get(getBindingAdapterPosition()).setSelected(true);
                            selectedUuids.add(users.get(getBindingAdapterPosition()).getUuid());
                            selectedNames.add((users.get(getBindingAdapterPosition()).getName()));
                        } else {
                            users.get(getBindingAdapterPosition()).getUser().setSelected(true);
                            selectedUuids.add(users.get(getBindingAdapterPosition()).getUser().getUuid());
                            selectedNames.add((users.get(getBindingAdapterPosition()).getUser().getName()));
                        }
                    } else {
                        if(selectionMode == 2) {
                            users.get(getBindingAdapterPosition()).setSelected(false);
                            selectedUuids.remove(users.get(getBindingAdapterPosition()).getUuid());
                            selectedNames.remove((users.get(getBindingAdapterPosition()).getName()));
                        } else {
                            users.get(getBindingAdapterPosition()).getUser().setSelected(false);
                            selectedUuids.remove(users.get(getBindingAdapterPosition()).getUser().getUuid());
                            selectedNames.remove((users.get(getBindingAdapterPosition()).getUser().getName()));
                        }
                    }
                    // Called after the flag and both lists are updated, so the listener sees the
                    // new selection.
                    listener.onSelectionChanged();
                }
            });
        }
    }

    class UserSearchHolder extends RecyclerView.ViewHolder {
        private EditText searchEdit;
        private ImageView clearButton,searchIcon;

        UserSearchHolder(View itemView) {
            super(itemView);
            searchEdit = itemView.findViewById(R.id.edtSearch);
            clearButton = itemView.findViewById(R.id.ivClear);
            searchIcon = itemView.findViewById(R.id.ivSearch);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The clear button shows only while the query has text; the search icon takes
                    // its place when the field is empty.
                    clearButton.setVisibility(editable.length()>0?View.VISIBLE:View.GONE);
                    searchIcon.setVisibility(editable.length()>0?View.GONE:View.VISIBLE);
                    searchEdit.requestFocus();
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text runs afterTextChanged, which hides the clear button again.
                    searchEdit.setText("");
                }
            });
        }
    }

    public List<String> getSelectedNames(){
        // Returns the live list, so the caller and the adapter share it.
        return this.selectedNames;
    }

    public List<String> getSelectedUuids (){
        return this.selectedUuids;
    }

    public void setUsers(List<UserBusiness> users){
        // Rebinds every row from the new list; selections already recorded in the lists are kept.
        this.users = users;
        notifyDataSetChanged();
    }

    public void restoreSelection(List<String> selectedUuids, List<String> selectedNames){
        // Contents are replaced in place, so lists from the getters stay current; user flags and
        // rows are left as they are.
        this.selectedUuids.clear();
        this.selectedNames.clear();
        this.selectedUuids.addAll(selectedUuids);
        this.selectedNames.addAll(selectedNames);
    }
}
