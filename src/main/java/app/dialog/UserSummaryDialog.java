/*
 * Full-screen dialog that lists user business rows, each with a name, a count, an optional
 * username line and, for rows named Status in the first three positions, a coloured status icon.
 * The constructor inflates the layout, wires both footer buttons to dismiss, sets up the recycler
 * with an adapter that starts empty and then hands it the supplied list through bindUsers.
 * showEmail is captured once at construction and read by the adapter on every bind. Starting the
 * dialog records a screen view with Firebase Analytics when an owner activity is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.session.LocalDatabase;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserSummaryDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * The data list goes to the adapter as given. includeEmail controls the username line, and
     * countTaskTerms is passed to the text replacement for the task heading.
     */
    public UserSummaryDialog(Context context, List<UserBusiness> data, boolean includeEmail,boolean countTaskTerms) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_common_summary);
        this.context = context;
        sessionManager = LocalDatabase.getInstance(getContext());
        businesses = data;
        showEmail = includeEmail;

        ((ImageView) findViewById(R.id.ivLogo)).setImageResource(R.drawable.icon_user_blue_line);
        ((TextView) findViewById(R.id.tvSubTitle)).setText(R.string.users);
        ((TextView) findViewById(R.id.tvSubTitle)).setText(R.string.users);
        taskTitle = (TextView)findViewById(R.id.tvTask);

        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);

        userList = (ListRecyclerView) findViewById(R.id.recycleList);
        userList.setHasFixedSize(false);
        userList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        userList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        // The adapter starts empty and receives the list only in bindUsers, which must run after
        // the adapter exists.
        adapter = new UserSummaryAdapter(new ArrayList<>());
        userList.setAdapter(adapter);
        bindUsers();
        taskTitle.setText(TextUtils2.replaceTaskTerms("Tasks",countTaskTerms));
    }

    private void bindUsers() {
        adapter.setItems(businesses);
    }

    private Context context;
    private LocalDatabase sessionManager;

    private List<UserBusiness> businesses;
    private TextView taskTitle;
    private boolean showEmail;

    private ListRecyclerView userList;
    private UserSummaryAdapter adapter;

    /**
     * Adapter over UserBusiness rows; item storage and getItem are inherited from BaseListAdapter.
     */
    private class UserSummaryAdapter extends
            BaseListAdapter<UserSummaryAdapter.SummaryViewHolder, UserBusiness> {


        public UserSummaryAdapter(List<UserBusiness> itemList) {
            super(itemList);
        }


        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {
            UserBusiness business = getItem(position);
            holder.nameView.setText(business.getName());
            holder.countView.setText(business.getCount()+"");
            // When emails are hidden the username view is set GONE. It is made visible only in the
            // holder constructor, which is consistent because showEmail never changes after
            // construction.
            if (showEmail) {
                holder.usernameView.setText(business.getUsername());
            } else {
                holder.usernameView.setVisibility(View.GONE);
            }
            // Icons depend on position: a row named Status gets green at position 0, amber at 1
            // and red at 2, while a Status row at position 3 falls to the else branch. That else
            // branch also hides the icon on recycled holders that showed one earlier.
            if(business.getName().equals("Status")&&position==0){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_green);
            }else if(business.getName().equals("Status")&&position==1){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_amber);
            }else if(business.getName().equals("Status")&&position==2){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_red);
            }else{
                holder.statusIcon.setVisibility(View.GONE);
            }

        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_summary, parent, false);

            return new SummaryViewHolder(view);
        }

        public class SummaryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView usernameView;
            public ImageView statusIcon;
            public TextView countView;

            public SummaryViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tvName);
                this.usernameView = (TextView) view.findViewById(R.id.tvDescription);
                this.usernameView.setVisibility(View.VISIBLE);
                this.statusIcon = (ImageView) view.findViewById(R.id.imgStatus);
                this.countView = (TextView) view.findViewById(R.id.txtCount);

            }
        }
    }

    /**
     * Both footer buttons only dismiss the dialog; neither reports a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegativeBtn:
                this.dismiss();
                break;
            case R.id.tvPositiveBtn:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name is logged only when the dialog has an owner activity, which
        // setCurrentScreen needs.
        if (getOwnerActivity() != null && getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(
                    getOwnerActivity(), "dashboard_all_users_app_screen", UserSummaryDialog.class.getSimpleName());
        }
    }

    /**
     * After showing, the window is resized to the full width and height of the default display,
     * read in pixels.
     */
    @Override
    public void show() {
        super.show();
        final android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Context context = this.getContext();
        android.view.Display display = ((android.view.WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        params.copyFrom(this.getWindow().getAttributes());
        params.width = Math.round(display.getWidth());
        params.height = Math.round(display.getHeight());
        this.getWindow().setAttributes(params);
    }

}
