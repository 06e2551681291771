package gmail.com.snapfixapp.activity;
import android.location.Location;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.util.ConnectivityHelper;
import app.util.MediaStorage;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.AuthManager;
import app.util.ApiRequest;
import app.util.DeviceTokenSync;
import app.util.PreferenceStore;
import app.util.DialogUtils;
import app.data.BusinessAttributeRepository;
import app.async.BackgroundTask;
import app.dialog.LoadingDialog;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import app.adapter.StatusPagerAdapter;

import app.databinding.ScreenBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {
    ScreenBinding binding;
    StatusPagerAdapter dataManager;
    TaskViewModel taskViewModel;
    ScheduledThreadPoolExecutor executor;
    ArrayList<String> jobUuids;
    private PreferenceStore dataRepository;
    private LocationViewModel locationViewModel;
    private Observer<Location> locationObserver;
    private final int pageSize;
    private String businessUuid;
    private BackgroundTask<String> reportTask;

    private ChildEventListener analyticsTracker;

    private void observeTaskList() {
        taskViewModel.getTaskLiveData()
                .observe(this, new Observer<ArrayList<Job>>() {
                    @Override
                    public void onChanged(ArrayList<Job> it) {
                        // Stops the pull-to-refresh spinner on every emission, including empty
                        // lists.
                        binding.swipeRefresh.setRefreshing(false);
                        DebugLog.logError("TEST: task list size = " + taskViewModel.listMasterTask.size());

                        // With a filter applied, the list is reloaded through the filtered path.
                        // Otherwise the change is passed on as a JobUpdate status.
                        if (taskViewModel.searchData != null && taskViewModel.searchData.isFilterApplied()) {
                            loadTasksAsync(true);
                        } else {
                            taskViewModel.updateStatus("JobUpdate");
                        }
                    }
                });
    }

    private void updateConnectionState() {
        if (ConnectivityHelper.isNetworkAvailable(this)) {
            binding.noInternetView.setVisibility(View.GONE);
            // The unread badge follows the connectivity state shown by the banner.
            updateUnreadBadge(true);
        } else {
            binding.noInternetView.setVisibility(View.VISIBLE);
            updateUnreadBadge(false);
        }
    }

    private void applyMyTaskFilter() {
        taskViewModel.searchData.setMyTask(true);
        binding.filterPanel.myTaskButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Asset mode uses the purple icon and background; otherwise the grey ones are used.
        binding.filterPanel.myTaskButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_user_grey_purple : R.drawable.ic_snap_filter_user);
        binding.filterPanel.myTaskButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
    }

    private void showFilterDialog() {
        AuthManager.getInstance()
                .autoLogin(this, this, getSupportFragmentManager());
    }

    private void listenForCountUpdates() {
        analyticsTracker = new ChildEventListener() {
            @Override
            public void b(DataSnapshot dataSnapshot, String previousChildName) {
                // The b and c callbacks handle task_count and user_count the same way, storing the
                // value and then sending the paywall update. Other keys are ignored. A non-integer
                // value makes parseInt throw.
                if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("task_count")) {
                    int task_count = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveTaskCount(dataSnapshot.getRef().getParent().getKey(), task_count);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                } else if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("user_count")) {
                    int userCount = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveUserCount(dataSnapshot.getRef().getParent().getKey(), userCount);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                }
            }

            @Override
            public void c(DataSnapshot dataSnapshot, String previousChildName) {
                if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("task_count")) {

                    int task_count = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveTaskCount(dataSnapshot.getRef().getParent().getKey(), task_count);

                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                } else if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("user_count")) {
                    int userCount = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveUserCount(dataSnapshot.getRef().getParent().getKey(), userCount);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                }
            }

            @Override
            public void d(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void e(DataSnapshot dataSnapshot) {
            }

            @Override
            public void a(DatabaseError databaseError) {
            }
        };
        // The listener is attached under the currently selected parent uuid, so counts for other
        // parents are not received.
        DeviceTokenSync.parentPackUsageRef.child(dataRepository.getSelectedParentUuid()).addChildEventListener(analyticsTracker);
    }

    private void generateChecklistReport() {
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            return;
        }

        // The checklist endpoint takes a list of business uuids; only the current business is sent
        // here.
        ArrayList<String> businessUuids = new ArrayList<>();
        businessUuids.add(businessUuid);

        if (businessUuids.isEmpty()) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_checklist_items));
            return;
        }

        LoadingDialog pd = new LoadingDialog(this, getString(R.string.pd_generating_report), getString(R.string.cancel), new LoadingDialog.CancelCallback() {
            @Override
            public void onCancel() {
                // Cancel stops and clears the executor, then cancels the report task only if one
                // exists and is still running.
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                // Nothing to cancel when the task has not started or has already finished.
                if (reportTask == null || !reportTask.isAlive()) {
                    return;
                }
                reportTask.cancel(true);
            }
        });
        pd.show();
        // Stored in the field before execute so the cancel callback can reach the running task.
        reportTask = createChecklistReportTask(businessUuids, pd);
        reportTask.execute();
    }

    private void applyPriorityFilter() {
        taskViewModel.searchData.setFlag(true);
        binding.filterPanel.priorityButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding.filterPanel.priorityButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_priority_purple : R.drawable.ic_snap_filter_priority);
        binding.filterPanel.priorityButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
    }

    /**
     * Spinner position to sort: 0 last activity, 1 last created, 2 A–Z, 3 Z–A, 4 oldest created, 5
     * last activity descending. Any other position changes nothing.
     */
    private void applySortOrder(int position) {
        if (position == 1) {
            taskViewModel.updateStatus("JobSortLastCreated");
        } else if (position == 0) {
            taskViewModel.updateStatus("JobSortLastActivity");
        } else if (position == 5) {
            taskViewModel.updateStatus("JobSortLastActivityDSC");
        } else if (position == 2) {
            taskViewModel.updateStatus("JobSortAZ");
        } else if (position == 3) {
            taskViewModel.updateStatus("JobSortZA");
        } else if (position == 4) {
            taskViewModel.updateStatus("JobSortLastCreatedOldest");
        }
    }

    private void updateAddButtonsState() {
        if (taskViewModel.getBusiness() != null) {
            updatePaywallBanner();
            // Once the paywall refuses new tasks, both add buttons are disabled here. This method
            // never re-enables them.
            if (!taskViewModel.paywallUtils.canAddTask(taskViewModel.getBusiness().getUuid_tParent())) {
                binding.recordButton.setImageResource(R.drawable.ic_fab_voice_task_disable);
                binding.recordButton.setEnabled(false);
                binding.addButton.setImageResource(R.drawable.icon_fab_add_disable);
                binding.addButton.setEnabled(false);
            }
        }
    }

    private void generateMultiTaskReport() {
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            return;
        }

        ArrayList<String> jobUuids = new ArrayList<>();
        jobUuids.addAll(dataManager.getFragment(0).getJobUuids());
        jobUuids.addAll(dataManager.getFragment(1).getJobUuids());
        jobUuids.addAll(dataManager.getFragment(2).getJobUuids());

        if (jobUuids.isEmpty()) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_task_available_to_generate_multi_task_report));
            return;
        }

        // Above 50 jobs the user confirms first. Smaller sets run at once behind the shared
        // loader, with no LoadingDialog.
        if (jobUuids.size() > 50) {
            confirmMultiTaskReport(jobUuids);
        } else {
            networkHelper.b(getString(R.string.pd_generating_report));
            // A null dialog makes onResult close the shared loader and share the link instead of
            // downloading it.
            createJobReportTask(jobUuids, null).execute();
        }
    }

    private BackgroundTask<String> createJobReportTask(ArrayList<String> jobUuids, LoadingDialog pd) {
        return new BackgroundTask<String>(getSelf()) {
            @Override
            public String compute() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uuid_tBusiness", taskViewModel.userBusiness.getUuid_tBusiness());
                    jsonObject.put("filter_text", buildSearchSummary());
                    jsonObject.put("uuid_tJob", new JSONArray(jobUuids));

                    String apiResponse = ApiRequest.sendPost(TaskListingActivity.this, "business_job_report", jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject(apiResponse);
                    // A false or missing "result" returns null, and onResult shows the generic
                    // error. A missing key also throws and is caught, ending in null.
                    if (jsonObject1.optBoolean("result")) {
                        String reportUrl = jsonObject1.getString("report_http_link");
                        jsonObject1.getString("report_name");
                        return reportUrl;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(String result) {
                super.onResult(result);
                // The shared loader is shown only on the null-dialog path, so only that path
                // closes it. A passed dialog is handed to downloadReport.
                if (pd == null) {
                    networkHelper.a();
                }

                if (!TextUtils.isEmpty(result)) {
                    if (pd != null) {
                        downloadReport(result, pd, "pdf");
                    } else {
                        shareMultiTaskReport(result);
                    }
                } else {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                }
            }
        };
    }

    private void finishPagination(ExecutorService mExecutor) {
        // Runs after the database refresh. The list is rebuilt and jobs are fetched before the
        // executor is shut down, and shutdown is skipped if it already happened.
        taskViewModel.getTaskListAfterPagination();
        fetchJobs(true);
        if (!mExecutor.isShutdown())
            mExecutor.shutdown();
    }

    private void updatePaywallBanner() {
        // The banner text is HTML. LinkMovementMethod makes its links tappable.
        if (taskViewModel.getBusiness() != null && taskViewModel.paywallUtils.isLimitBannerVisible(taskViewModel.getBusiness().getUuid_tParent())) {
            binding.searchPanel.bannerLayout.setVisibility(View.VISIBLE);
            String resId = taskViewModel.paywallUtils.getLimitBannerText(taskViewModel.getBusiness().getUuid_tParent());
            binding.searchPanel.bannerText.setText(Html.fromHtml(resId));
            binding.searchPanel.bannerText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            binding.searchPanel.bannerLayout.setVisibility(View.GONE);
        }
    }

    private File buildCsvFile() {
        BusinessAttributeRepository businessAttributeRepository = new BusinessAttributeRepository();

        // The name combines the business name with the compact current date, so exports made on
        // the same date can share a name.
        File file = MediaStorage.createMediaFile(this, taskViewModel.getBusiness().getName() + "_" + DateUtils.compactDate.format(new Date()) + ".csv");
        // For this one parent uuid, the third header reads as a PO number instead of the task
        // number. Rows still write the reference or the job number.
        boolean isPOForClosedTenant = taskViewModel.getBusiness().getUuid_tParent().equals("c83530c1-3e66-46ac-b09f-df83ee860be8");

        try {
            if (!file.isFile()) {
                file.createNewFile();
            }
            // FileWriter truncates any existing file, so an export replaces earlier content rather
            // than appending.
            FileWriter writer = new FileWriter(file);
            writer.append(getString(R.string.colour));
            writer.append(',');
            writer.append(taskViewModel.getFormattedString(getString(R.string.task_name)));
            writer.append(',');
            if (isPOForClosedTenant) {
                writer.append(getString(R.string.po_number));
            } else {
                writer.append(taskViewModel.getFormattedString(getString(R.string.task_number)));
            }
            writer.append(',');
            writer.append(getString(R.string.notes));
            writer.append(',');
            writer.append(getString(R.string.priority));
            writer.append(',');
            writer.append(getString(R.string.created_date));
            writer.append(',');
            writer.append(getString(R.string.last_updated));
            writer.append(',');

            if (taskViewModel.isForAsset) {
                ArrayList<BusinessJobAttributeRule> mandatoryAttributeRuleList = businessAttributeRepository.getAttributeRules(businessUuid, JobAttributeDefaults.getDefaultJobUuid(), "All");

                if (mandatoryAttributeRuleList != null && mandatoryAttributeRuleList.size() > 0) {
                    for (BusinessJobAttributeRule rule : mandatoryAttributeRuleList) {
                        // Header filter: null rules, empty valType and
                        // header_data_asset_attributes rows are left out. The row loop applies the
                        // same filter.
                        if (rule != null && !rule.valType.isEmpty() && !rule.valType.equals("header_data_asset_attributes")) {
                            writer.append("" + sanitizeText(rule.atCategory + " : " + rule.atKey));
                            writer.append(',');
                        }
                    }
                }
            } else {
                // Needs listTagHeaders to hold at least three entries. Rows fill these three
                // columns in the order location tags, asset tags, then job tags.
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(0).getName()));
                writer.append(',');
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(1).getName()));
                writer.append(',');
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(2).getName()));
                writer.append(',');
            }

            writer.append(getString(R.string.users));
            writer.append(',');
            writer.append(getString(R.string.archived));
            writer.append(',');
            writer.append(getString(R.string.locked));
            writer.append(',');

            writer.append(getString(R.string.cost_items));
            writer.append(',');
            writer.append(getString(R.string.total_cost));
            writer.append(',');
            writer.append(getString(R.string.user_reported_time));
            writer.append(',');
            // The header ends with a comma before the newline, and every data row does the same at
            // the end, so both carry the same trailing empty field.
            writer.append('\n');

            // Rows are the jobs held by the first three pager fragments, in fragment order.
            ArrayList<Job> taskList = new ArrayList<>();
            taskList.addAll(dataManager.getFragment(0).getJobs());
            taskList.addAll(dataManager.getFragment(1).getJobs());
            taskList.addAll(dataManager.getFragment(2).getJobs());

            for (Job job : taskList) {
                String colorname = AppDataBase.Companion.getInstance().statusDao().getStatus(job.getUuid_tStatus()).getName();
                // A status named amber (any case) is exported under the yellow label.
                if (colorname.equalsIgnoreCase("amber")) {
                    colorname = getString(R.string.yellow);
                }
                writer.append(sanitizeText(colorname));
                writer.append(',');
                writer.append(sanitizeText(job.getfTitle()));
                writer.append(',');
                // A non-empty reference takes the third column; otherwise the job number is
                // written.
                if (job.getfJobReference() != null && !job.getfJobReference().equals("")) {
                    writer.append(sanitizeText(job.getfJobReference()));
                } else {
                    writer.append(sanitizeText(job.getJobNumber()));
                }
                writer.append(',');
                writer.append(formatNote(job.getfDescription()));
                writer.append(',');

                if (job.isFlag()) {
                    writer.append(sanitizeText(getString(R.string.yes)));
                } else {
                    writer.append(sanitizeText(getString(R.string.no)));
                }
                writer.append(',');

                writer.append(DateUtils.formatDateTime(new Date(job.getCreatedTs())));
                writer.append(',');

                writer.append(DateUtils.formatDateTime(new Date(job.getModifiedTs())));
                writer.append(',');

                if (taskViewModel.isForAsset) {
                    ArrayList<BusinessJobAttributeRule> taskDetailList = businessAttributeRepository.getAttributeRules(businessUuid, job.getUuid(), "All");

                    if (taskDetailList != null && taskDetailList.size() > 0) {
                        for (BusinessJobAttributeRule rule : taskDetailList) {
                            // Data cells use the same rule filter as the header loop, so each kept
                            // rule fills one column. The columns line up only when each job's
                            // rules come back in the same number and order as the default job's
                            // rules.
                            if (rule != null && !rule.valType.isEmpty() && !rule.valType.equals("header_data_asset_attributes")) {
                                // Date attributes are parsed as epoch milliseconds. An empty or
                                // non-numeric value throws, skips the continue, and falls through
                                // to the raw write below, where an empty value becomes "-".
                                if (rule.valType.equalsIgnoreCase("date")) {
                                    try {
                                        DateFormat temp = DateUtils.dateFormat;
                                        String ds = temp.format(new Date(Long.parseLong(rule.attributeValue)));
                                        writer.append(!rule.attributeValue.isEmpty() ? sanitizeText(ds) : sanitizeText("-"));
                                        writer.append(',');
                                        // Skips the raw-value write so a date rule produces
                                        // exactly one cell.
                                        continue;
                                    } catch (Exception ignored) {
                                        // not a timestamp: the raw value is written below
                                    }
                                }
                                writer.append(!rule.attributeValue.isEmpty() ? sanitizeText(rule.attributeValue) : sanitizeText("-"));
                                writer.append(',');

                            }
                        }
                    }
                } else {
                    if (job.locationTags != null && job.locationTags.size() > 0) {
                        String locationTags = "";
                        // Tag names are joined with "; ", for example "Floor 1; Kitchen", so a
                        // job's tags stay in one cell.
                        for (Tag tags : job.locationTags) {
                            if (locationTags.length() > 0)
                                locationTags += "; ";
                            locationTags += tags.getName();
                        }
                        writer.append(sanitizeText(locationTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');

                    if (job.assetsTags != null && job.assetsTags.size() > 0) {
                        String assetTags = "";
                        for (Tag tags : job.assetsTags) {
                            if (assetTags.length() > 0)
                                assetTags += "; ";
                            assetTags += tags.getName();
                        }
                        writer.append(sanitizeText(assetTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');


                    if (job.tags != null && job.tags.size() > 0) {
                        String typeTags = "";
                        for (Tag tags : job.tags) {
                            if (typeTags.length() > 0)
                                typeTags += "; ";
                            typeTags += tags.getName();
                        }
                        writer.append(sanitizeText(typeTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');
                }

                if (job.userList != null && job.userList.size() > 0) {
                    String name = "";
                    for (UserBusiness userBusiness : job.userList) {
                        if (name.length() > 0)
                            name += "; ";
                        // Users with no username show their mobile as "Name[+code-number]" when
                        // one is set (non-zero). Otherwise the staff username is shown, and
                        // failing that the plain username.
                        if (TextUtils.isEmpty(userBusiness.getUsername()) && userBusiness.getUser() != null && userBusiness.getUser().getMobile() != 0) {
                            name += userBusiness.getName() + "[" + "+" + userBusiness.getUser().getCountryCode() + "-" + userBusiness.getUser().getMobile() + "]";
                        } else if (TextUtils.isEmpty(userBusiness.getUsername()) && !TextUtils.isEmpty(userBusiness.getUser().getStaffUsername())) {
                            name += userBusiness.getName() + "[" + userBusiness.getUser().getStaffUsername() + "]";
                        } else {
                            name += userBusiness.getName() + "[" + userBusiness.getUsername() + "]";
                        }
                    }
                    writer.append(sanitizeText(name));
                } else {
                    writer.append("-");
                }
                writer.append(',');

                writer.append(job.isArchived() ? getString(R.string.yes) : getString(R.string.no));
                writer.append(',');

                writer.append(job.isLocked() ? getString(R.string.yes) : getString(R.string.no));
                writer.append(',');

                List<TimeCost> timeCostList = AppDataBase.Companion.getInstance().timeCostDao().getByJob(job.getUuid());
                String costItems = "";
                // Cost items are separated by two spaces, so they share one cell. Each amount is
                // formatted to two decimals, e.g. "Labour : GBP 12.50  ".
                for (TimeCost item : timeCostList) {
                    costItems += item.getTitle() + " : " + item.getCostStdCurrencyCode() + " " + String.format("%.2f", item.getCostDecimal()) + "  ";
                }

                if (TextUtils.isEmpty(costItems)) {
                    writer.append("-");
                } else {
                    writer.append(costItems);
                }
                writer.append(',');

                List<Currency> currencyList = AppDataBase.Companion.getInstance().currencyDao().getAll();

                String totalCost = "";

                // Adds one "total" entry per known currency, and only where that job's total is
                // above zero. If no currency has a positive total, the cell becomes "-".
                for (int i = 0; i < currencyList.size(); i++) {

                    double stdCost = AppDataBase.Companion.getInstance().timeCostDao().getTotalCost(job.getUuid(), currencyList.get(i).getCode());
                    if (stdCost > 0) {
                        totalCost += getString(R.string.total_with_colon) + " " + currencyList.get(i).getCode() + " " + String.format("%.2f", stdCost) + "  ";
                    }
                }

                if (TextUtils.isEmpty(totalCost)) {
                    writer.append("-");
                } else {
                    writer.append(totalCost);
                }
                writer.append(',');

                long timeTaken = AppDataBase.Companion.getInstance().timeCostDao().getTotalTime(job.getUuid());

                if (timeTaken > 0) {
                    // timeTaken is in milliseconds. For example, 5,400,000 ms gives 1 hour and (90
                    // % 60) = 30 minutes; 9,000,000 ms gives 2 hours 30 minutes. The modulo keeps
                    // minutes in 0–59, and leftover seconds are dropped.
                    long hours=(timeTaken / (1000 * 60 * 60));
                    long minutes=((timeTaken / (1000 * 60)) % 60);
                    writer.append(getResources().getString(R.string.syledor_tiime_hrs_mins, String.valueOf(hours), (int) minutes));
                } else {
                    writer.append("-");
                }
                writer.append(',');

                writer.append('\n');
            }

            writer.close();
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private BackgroundTask<String> createChecklistReportTask(ArrayList<String> businessUuids, LoadingDialog pd) {
        return new BackgroundTask<String>(getSelf()) {
            @Override
            public String compute() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("business_uuids", new JSONArray(businessUuids));

                    String apiResponse = ApiRequest.sendPost(TaskListingActivity.this, "checklist_report", jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject(apiResponse);
                    if (jsonObject1.optBoolean("result")) {
                        JSONObject dataObject = jsonObject1.getJSONObject("data");
                        String reportUrl = dataObject.getString("url");
                        return reportUrl;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(String result) {
                super.onResult(result);
                if (pd == null) {
                    networkHelper.a();
                }

                if (!TextUtils.isEmpty(result)) {
                    if (pd != null) {
                        downloadReport(result, pd, "xls");
                    } else {
                        shareChecklistReport(result);
                    }
                } else {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                }
            }
        };
    }

    /**
     * The database refresh runs on the calling thread. Only the follow-up work is posted to the
     * main handler.
     */
    private void postPaginationFinish(android.os.Handler mainHandler, ExecutorService mExecutor) {
        AppDataBase.Companion.getInstance().businessJobDao().refreshForBusiness(businessUuid);
        mainHandler.post(() -> finishPagination(mExecutor));
    }

    private void startLocationUpdates(boolean showLoader) {

        if (showLoader) {
            networkHelper.b(getString(R.string.fetching_location));
        }

        locationObserver = location -> {
            onLocationReceived(location);
        };
        // The observer is tied to this activity's lifecycle and is stored in a field alongside it.
        locationViewModel.getGetLocationData().observe(this, locationObserver);

        if (showLoader) {
            // new Handler() binds to the calling thread's looper. After 5000 ms the location sync,
            // loader dismissal and create-job step run whether or not a location has arrived.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncUserLocation();
                    networkHelper.a();
                    onCreateJobClicked();
                }
            }, 5000);
        }
    }
}
