/*
 * Shows a job's activity chat items in a RecyclerView built in code, with no layout file.
 * newInstance stores the job uuid and the asset flag in the arguments bundle, which survives
 * recreation. onViewCreated reads them back, sets the view model's context and flag before asking
 * it for the data, and hands each list it emits to the adapter for as long as the view exists.
 */
package syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.syledor.JobDetailFragment;
import gmail.com.snapfixapp.viewModels.JobViewModel;

/**
 * The "Activity" tab of TaskDetailsActivity: the task's activity chat items, oldest first.
 */
public class ActivityFragment extends Fragment {

    /**
     * Arguments are the way to pass data here, because the framework recreates the fragment
     * through its no-argument constructor and keeps only the bundle.
     */
    public static ActivityFragment newInstance(String jobUuid, boolean forAsset) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putString("job_uuid", jobUuid);
        args.putBoolean("isForAsset", forAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list itself is the fragment's whole view, so onViewCreated can cast the view back to
        // RecyclerView.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JobDetailFragment.ChatAdapter adapter = new JobDetailFragment.ChatAdapter(this, null);
        ((RecyclerView) view).setAdapter(adapter);
        // Scoped to this fragment, so the same view model and its data outlive a recreated view.
        JobViewModel jobViewModel = new ViewModelProvider(this).get(JobViewModel.class);
        jobViewModel.setContext(requireContext());
        // Set before getSyleDorActivity is called, so the query it starts sees the context and the
        // asset flag.
        jobViewModel.setIsForAsset(requireArguments().getBoolean("isForAsset"));
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even if
        // the fragment remains; a missing uuid falls back to "".
        jobViewModel.getSyleDorActivity(requireArguments().getString("job_uuid", "")).observe(getViewLifecycleOwner(), adapter::setChats);
    }
}
