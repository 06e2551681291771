/*
 * Shows a read-only list of tags and their counts in a full-screen dialog, under an icon and
 * subtitle supplied by the caller. The tag list is handed to the adapter once, during
 * construction, and both buttons simply dismiss the dialog. A tag named "Status" in the first
 * three list positions gets a coloured status icon chosen by its position.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.session.LocalDatabase;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SummaryDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LocalDatabase session;
    private List<Tag> tags;
    private TagAdapter adapter;

    private ListRecyclerView tagList;

    public SummaryDialog(Context context, List<Tag> tags,
                         int iconRes,String str) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_common_summary);
        this.context = context;
        session = LocalDatabase.getInstance(getContext());
        this.tags=tags;
        ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivLogo.setImageResource(iconRes);
        TextView tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        tvSubTitle.setText(str);

        TextView tvNegativeBtn = (TextView) findViewById(R.id.tvNegativeBtn);
        tvNegativeBtn.setOnClickListener(this);

        TextView tvPositiveBtn = (TextView) findViewById(R.id.tvPositiveBtn);
        tvPositiveBtn.setOnClickListener(this);

        tagList = (ListRecyclerView) findViewById(R.id.recycleList);
        tagList.setHasFixedSize(false);
        tagList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false));
        tagList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        adapter = new TagAdapter(new ArrayList<Tag>());
        tagList.setAdapter(adapter);

        // Runs last, so the adapter is already attached to the recycler view when the tags are
        // handed over.
        bindTags();
    }

    private void bindTags() {
        // Gives the caller's tags to the adapter as they are, with no filtering or sorting.
        adapter.setItems(tags);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both buttons only close the dialog, since the summary offers nothing to confirm.
            case R.id.tvNegativeBtn:
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a fixed dashboard screen name only when both an owner activity and a context are
        // present.
        if (getOwnerActivity() != null && getContext() != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            firebaseAnalytics.setCurrentScreen(
                    getOwnerActivity(), "dashboard_all_category_app_screen",
                    SummaryDialog.class.getSimpleName());
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Same full-display sizing as JobUsersDialog: the width and height come from the default
        // display in pixels.
        lp.width = Math.round(d.getWidth());
        lp.height = Math.round(d.getHeight());
        getWindow().setAttributes(lp);
    }

    private class TagAdapter extends BaseListAdapter<TagAdapter.TagViewHolder, Tag> {

        public TagAdapter(List<Tag> tags) {
            super(tags);
        }

        /**
         * Caches the name, status icon and count views so binding does not repeat findViewById
         * calls.
         */
        public class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView statusIcon;
            public TextView countText;

            public TagViewHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.tvName);
                statusIcon = (ImageView) itemView.findViewById(R.id.imgStatus);
                countText = (TextView) itemView.findViewById(R.id.txtCount);

            }
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int i) {
            Tag tag = getItem(i);

            holder.nameText.setText(tag.getName());

            // Concatenating with an empty string turns the count into text before it is passed to
            // setText.
            holder.countText.setText(tag.getCount()+"");

            // The colour depends on both name and position. A "Status" tag at index 0 is green, at
            // 1 amber and at 2 red. A "Status" tag at index 3, or any tag with another name, hides
            // the icon.
            if (tag.getName().equals("Status") && i == 0) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_green);
            } else if (tag.getName().equals("Status") && i == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_amber);
            } else if (tag.getName().equals("Status") && i == 2) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.status_red);
            }else{
                // Hiding the icon explicitly matters because a recycled row may still show an icon
                // from an earlier Status row.
                holder.statusIcon.setVisibility(View.GONE);
            }


        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_summary, parent, false);
            return new TagViewHolder(itemView);
        }


    }
}
