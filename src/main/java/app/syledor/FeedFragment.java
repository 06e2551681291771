package app.syledor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.JobFeedAdapter;
import app.data.JobFeedRepository;
import app.databinding.TaskFilterBinding;
import app.listener.ItemClickListener;
import app.util.ImageHelper;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.SyleDorActivity;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The task feed of the home screen: the latest tasks of every group of the selected parent
 * account, most recently active first. A tap opens the task chat.
 */
public class FeedFragment extends BaseFragment implements ItemClickListener {

    private TaskFilterBinding binding;
    private BusinessViewModel businessViewModel;
    private PreferenceStore sessionManager;
    private SharedPreferences prefs;
    private BusinessListingActivity listingActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void setupView(View view) {
        binding = DataBindingUtil.bind(view);
        listingActivity = (BusinessListingActivity) requireActivity();
        businessViewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        sessionManager = new PreferenceStore(requireContext());
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        binding.recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.linearLayout7.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshContent();
            binding.swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onFirstStart() {
        showSelectedParent();
        refreshContent();
    }

    /** Tasks made or changed since the tab was last shown are listed when it shows again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshContent();
        }
    }

    public void showSelectedParent() {
        if (binding == null) {
            return;
        }
        if (businessViewModel.listParent == null) {
            businessViewModel.loadParentList();
        }
        for (Parent parent : businessViewModel.listParent) {
            if (parent.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                ImageHelper.loadContactImage(requireContext(), binding.circleImageView, parent.getfName(), parent.getfImage());
                binding.textView5.setText(parent.getfName());
                break;
            }
        }
        listingActivity.setupTrialBanner(false, binding.includedLayout.getRoot(), binding.includedLayout.trialViewPager, binding.includedLayout.trialViewIndicator);
    }

    /**
     * Reads the feed again from the local tables.
     */
    public void refreshContent() {
        if (binding == null) {
            return;
        }
        Parent parent = null;
        for (Parent p : businessViewModel.listParent) {
            if (p.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                parent = p;
                break;
            }
        }
        ArrayList<Job> jobs = new ArrayList<>();
        if (parent != null) {
            jobs = new JobFeedRepository(requireContext()).getJobFeed(prefs.getString("UserUUID", ""), parent, new SearchData(), 0);
            int itemWidth = (int) (48 * getResources().getDisplayMetrics().density);
            binding.setListener(new JobFeedAdapter(itemWidth, this, jobs, parent, new ArrayList<>(), new ArrayList<>()));
        }
        binding.textView6.setText(String.format(Locale.ENGLISH, "%d", jobs.size()));
        binding.textView2.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.linearLayout7) {
            listingActivity.showAccountList();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        if (object instanceof Job) {
            SyleDorActivity.openSyleDorWithUuid(requireActivity(), ((Job) object).getUuid(), "");
        }
    }
}
