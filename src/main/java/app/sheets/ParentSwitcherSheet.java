/*
 * Shows a list of parents in a fully expanded bottom sheet. A row tap passes the chosen parent's
 * uuid to a ParentSwitchListener and closes the sheet; a settings tap goes to a separate callback.
 * After the views are inflated, onActivityCreated loads preferences, builds the adapter over the
 * shared parents list and calls fetchTaskCounts. On success, that copies red, amber and green
 * counts into the adapter's parents and then starts fetchUpdateCounts, which fills in new-update
 * counts the same way. Both requests are skipped when no network is available, and parentSelected
 * lets onDismiss log a close event only when nothing was picked.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.adapter.ParentSwitcherAdapter;
import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.listener.ItemClickListener;
import app.recycle.DividerDecoration;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.NetworkHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.ParentUpdateCount;
import gmail.com.snapfixapp.network.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ParentSwitcherSheet extends BottomSheetDialogFragment implements ItemClickListener {

    /**
     * Supplied by the two-argument constructor and handed to the adapter; both fetch methods read
     * its uuids.
     */
    private List<Parent> parents;
    private RecyclerView recyclerView;
    private ParentSwitcherAdapter adapter;
    private ParentSwitchListener listener;
    /**
     * Set only by a row selection and read in onDismiss to decide whether to log the close event.
     */
    private boolean parentSelected = false;
    private View rootView;
    private ImageView closeButton;
    /**
     * Assigned in onActivityCreated before any fetch runs; fetchUpdateCounts reads the user uuid
     * from it.
     */
    private SharedPreferences prefs;

    @Override
    public void onItemClick(View view, int position, Object data) {

        Parent parent = (Parent) data;
        // A settings-icon tap leaves parentSelected false, so the dismissal that follows still
        // logs the close event.
        if (view.getId() == R.id.ivSetting) {
            listener.onParentSettingsClicked(parent.getUuid());
            dismiss();
        } else if (parent != null) {
            // Set before dismiss so that onDismiss sees a selection and skips the close event.
            parentSelected = true;
            listener.onParentSelected(parent.getUuid());

            Bundle bundle = new Bundle();
            bundle.putString("parent_uuid", parent.getUuid());
            bundle.putString("paren_name", parent.getfName());
            AnalyticsTracker.getInstance()
                    .logEventWithBundle(requireContext(), "s_account_select_parent", bundle);
            dismiss();
        }
    }

    public interface ParentSwitchListener {
        void onParentSelected(String parentUuid);
        void onParentSettingsClicked(String parentUuid);
    }

    /**
     * The framework uses this constructor when it recreates the fragment, leaving parents and
     * listener null; onActivityCreated dismisses the sheet in that case.
     */
    public ParentSwitcherSheet() {
    }

    public ParentSwitcherSheet(List<Parent> parents, ParentSwitchListener listener) {
        this.parents = parents;
        this.listener = listener;
    }


    /**
     * Sends a JSON string body with the user uuid (an empty string if the preference is absent)
     * and an array of every parent uuid, then stores each parent's new-update count.
     */
    private void fetchUpdateCounts() {
        final String TAG = "read_parent_jobs_new_updates";

        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }
        try {

            List<String> uuidList = new ArrayList<>();
            for (Parent parent : parents) {
                uuidList.add(parent.getUuid());
            }

            JSONObject body = new JSONObject();
            body.put("user_uuid", prefs.getString("UserUUID", ""));
            body.put("parent_uuids", new JSONArray(uuidList));

            Call<CommonResponse<ArrayList<ParentUpdateCount>>> call = ApiClientFactory
                    .createService(getContext(), TAG).getApi()
                    .getParentUpdateCount(ApiEndPointsRepository.Companion
                            .getInstance(requireContext())
                            .resolveUrl(TAG), body.toString());
            ApiCaller.getInstance().executeList(getContext(), call, TAG, new ResponseCallback() {

                @Override
                public void onResponse(CommonResponse response, String tag) {
                    // The shared ApiCaller reports by tag, so responses for other requests are
                    // ignored here.
                    if (tag.equals(TAG)) {
                        if (response.getSuccess()) {
                            ArrayList<ParentUpdateCount> updateParents = (ArrayList<ParentUpdateCount>) response.getData();

                            if (adapter != null) {

                                // Each parent takes the count from the first entry with an equal
                                // uuid. Parents with no matching entry keep their previous count.
                                for (Parent parent : adapter.getParents()) {

                                    for (ParentUpdateCount updateParent : updateParents) {

                                        if (parent.getUuid().equals(updateParent.parentUUID)) {
                                            parent.updateCount = updateParent.newJobUpdateCount;
                                            break;
                                        }
                                    }

                                }

                                // Counts were changed in place on the adapter's own objects, so a
                                // full refresh is needed to redraw them.
                                adapter.notifyDataSetChanged();

                            }
                        } else {

                            AppLogger.logError(TAG+ " : " + response.getMessage());

                        }
                    }
                }
                
            });

        } catch (JSONException e) {
            // A JSON error while building the body is rethrown unchecked rather than skipped.
            throw new RuntimeException(e);
        }
    }


    /**
     * Requests the red, amber and green task counts for the parents and, once they arrive, chains
     * the update-count request.
     */
    private void fetchTaskCounts() {
        final String TAG = "webcust_list_parents_v2";

        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }

        List<String> uuidList = new ArrayList<>();
        for (Parent parent : parents) {
            uuidList.add(parent.getUuid());
        }

        Call<CommonResponse<ArrayList<ParentUpdateCount>>> call = ApiClientFactory
                .createService(getContext(), TAG).getApi()
                .getParentTaskCount(ApiEndPointsRepository.Companion
                        .getInstance(requireContext())
                        .resolveUrl(TAG));
        ApiCaller.getInstance().executeList(getContext(), call, TAG, new ResponseCallback() {

            @Override
            public void onResponse(CommonResponse response, String tag) {
                if (tag.equals(TAG)) {
                    if (response.getSuccess()) {
                        ArrayList<ParentUpdateCount> updateParents = (ArrayList<ParentUpdateCount>) response.getData();

                        if (adapter != null) {

                            for (Parent parent : adapter.getParents()) {

                                for (ParentUpdateCount updateParent : updateParents) {

                                    // Matching works as in fetchUpdateCounts: the first entry with
                                    // an equal uuid supplies all three counts.
                                    if (parent.getUuid().equals(updateParent.parentUUID)) {
                                        parent.redCount = updateParent.redCount;
                                        parent.amberCount = updateParent.amberCount;
                                        parent.greenCount = updateParent.greenCount;
                                        break;
                                    }
                                }

                            }

                            // The update-count request is started only after the task counts
                            // succeed, so a failure here means neither set of counts is shown.
                            fetchUpdateCounts();

                            // The adapter shows the colour counts only after this call, so the
                            // counts are hidden until the first successful response.
                            adapter.setShowRagCounts(true);
                            adapter.notifyDataSetChanged();

                        }
                    } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                        // The sheet may already be detached when the response arrives; in that
                        // case no refresh is attempted.
                        if (getContext() != null) {
                            new TokenRefresher(getActivity(), getContext(), getChildFragmentManager(), new TokenRefresher.TokenListener() {
                                @Override
                                public void taskSuccessful(String token) {
                                    fetchTaskCounts();
                                }

                                @Override
                                public void taskFailed(String token) {

                                }
                            });
                        }
                    } else {

                        AppLogger.logError("read_parent_jobs_new_updates : " + response.getMessage());

                    }
                }
            }

        });

    }

    /**
     * Depends on recyclerView and closeButton being found in onCreateView, so it must run after
     * the view has been inflated.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));

        // The adapter holds the same parents list. The fetch callbacks change its items through
        // adapter.getParents().
        adapter = new ParentSwitcherAdapter(getContext(), getChildFragmentManager(), parents, this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the bottom sheet theme
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);

        // Create the dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Cast to BottomSheetDialog to manage the sheet's behavior
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

         // The bottom-sheet container only exists once the dialog is shown. Skipping the collapsed
         // state makes the sheet open at full height, and a drag down closes it instead of
         // stopping halfway.
         bottomSheetDialog.setOnShowListener(dialog1 -> {
                BottomSheetBehavior<?> b = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                b.setSkipCollapsed(true);
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
         });
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state with no listener means the sheet was recreated without its data, so it
        // closes at once.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }

        // Must be assigned before fetchTaskCounts, whose success path leads to fetchUpdateCounts
        // reading prefs.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        setupRecyclerView();

        fetchTaskCounts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_parent_switcher, container, false);
        recyclerView = rootView.findViewById(R.id.rcvParent);
        closeButton = rootView.findViewById(R.id.ivCloseBottomSheet);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The context may already be gone during dismissal, and the analytics call needs one.
        if (!parentSelected && getContext() != null) {
            AnalyticsTracker.getInstance().logEvent(getContext(), "s_account_list_close");
        }
        super.onDismiss(dialog);
    }
}
