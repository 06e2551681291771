/*
 * Shows a report dashboard for one business. It covers status counts and percentages, the top
 * location, asset, category, user and date entries, and a map of job markers, all built from the
 * job list that onCreate takes from the application object. Depending on an intent flag, jobs are
 * either rendered at once or first filled with tags and users by a background task.
 * updateCountsAndPercentages, loadSummaryData and addJobMarkers each rebuild their own part of the
 * screen from the shared jobs field, and all three run again when a job opened from the map comes
 * back. Bottom navigation hands the jobs back to the application cache and finishes with a result
 * naming the chosen view, while NFC foreground dispatch only acknowledges scanned tags with a
 * sound.
 */
package gmail.com.snapfixapp.activity;

import app.data.JobSearchRepository;
import app.data.ParentRepository;
import app.data.StatusRepository;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.async.BackgroundTask;
import app.dialog.SummaryDialog;
import app.dialog.UserSummaryDialog;
import app.session.LocalDatabase;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.PermissionResultHandler;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.widgets.CustomMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnMapReadyCallback so that the getMapAsync call in onCreate calls back onMapReady,
 * which is the first point where googleMap is set and markers can be drawn.
 */
public class DashboardActivity extends BaseActivity implements OnMapReadyCallback {
    private TextView locationLabel;
    private TextView assetsLabel;
    private TextView tagsLabel;
    private TextView businessNameText;
    private TextView redCountText;
    private TextView amberCountText;
    private TextView greenCountText;
    private TextView redPercentageText;
    private TextView amberPercentageText;
    private TextView greenPercentageText;
    private TextView totalJobsText;
    /**
     * Top-list sources rebuilt by loadSummaryData, each holding distinct tags sorted by count; the
     * view-all dialogs also open these same lists.
     */
    private List<Tag> locationTags = new ArrayList<>();
    private List<Tag> assetsTags = new ArrayList<>();
    private List<Tag> categoryTags = new ArrayList<>();
    /**
     * Distinct users across all jobs with their occurrence counts; addUserItems may add a
     * placeholder entry to this list when it is empty.
     */
    private List<UserBusiness> userBusinesses = new ArrayList<>();
    /**
     * Replaced in onCreate by the application's job list; loadDetailsInBackground and
     * onActivityResult change it in place, and every count, summary and marker is rebuilt from it.
     */
    private List<Job> jobs = new ArrayList<>();
    private LocalDatabase appSettings;
    private Business selectedBusiness;
    private SearchData searchData;
    private String locationHeader;
    private String assetsHeader;
    private String tagsHeader;
    /**
     * Uuids of the three tag headers from the intent, passed with each call to attachTags and
     * loadJobWithTags.
     */
    private String locationTagUuid;
    private String assetsTagUuid;
    private String tagsTagUuid;
    private TextView noBusinessText;
    private TextView searchText;
    private LinearLayout locationTitleLayout;
    private LinearLayout assetsTitleLayout;
    private LinearLayout tagsTitleLayout;
    private LinearLayout usersTitleLayout;
    private LinearLayout datesTitleLayout;
    private LinearLayout contentLayout;
    private LinearLayout searchTitleLayout;
    private LinearLayout locationItemsLayout;
    private LinearLayout assetsItemsLayout;
    private LinearLayout tagsItemsLayout;
    private LinearLayout usersItemsLayout;
    private LinearLayout datesItemsLayout;
    private LinearLayout searchItemsLayout;
    private ImageView infoImage;
    private View searchDivider;
    private PermissionResultHandler permissionHelper = new PermissionResultHandler();
    private boolean permissionsGranted;
    private LinearLayoutCompat nonAssetDataLayout;
    private boolean forAsset;
    private boolean showGroupSettings;
    private BottomNavigationView bottomNavigation;
    private LinearLayout dashboardLayout;
    private ProgressBar progressBar;
    private NfcAdapter nfcAdapter;
    // Map View
    private CustomMapView mapView;
    private GoogleMap googleMap;
    private FusedLocationProviderClient locationClient;
    private SharedPreferences preferences;
    /**
     * Chooses in onCreate between enriching jobs in the background first or rendering them
     * directly; onDestroy resets the application job cache only when it is false.
     */
    private boolean queryForDetails = false;
    /**
     * Maps each marker id to its job so that an info-window click can find the job; it is cleared
     * together with the map on every addJobMarkers call.
     */
    private HashMap<String, Job> markerJobs = new HashMap<>();
    /**
     * Set by the info-window click and read again in onActivityResult to reload that job, so it
     * must still hold the job when the result for request 10006 arrives.
     */
    private Job selectedJob = null;
    private JobSearchRepository jobRepository;
    private ParentRepository jobHelper;
    private StatusRepository statusHelper;

    /**
     * Replaces the layout's children with up to five text entries, two per row. Each entry gets
     * weight 1, so two entries share a row equally. With five strings, i=1 fills the first row,
     * i=3 fills the second, and i=4 closes a third row holding one entry because it is the last
     * index.
     */
    private void addSummaryItems(LinearLayout linearLayout, List<String> list) {
        linearLayout.removeAllViewsInLayout();

        int maxCount = Math.min(list.size(), 5);

        LinearLayout rowLayout = new LinearLayout(getSelf());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < maxCount; i++) {
            // Inflating with a null parent drops the item's root layout params; the wrapping
            // LinearLayout below supplies the width and weight instead.
            ViewGroup v = (ViewGroup) LayoutInflater.from(getSelf()).inflate(R.layout.item_dashboard_summary, null);
            TextView t = v.findViewById(R.id.tvTitle);
            ImageView icon = v.findViewById(R.id.icon);

            t.setText(list.get(i));
            icon.setImageResource(R.drawable.icon_calendar_blue_line);
            icon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);

            // Matched by text against the no_dates string that loadSummaryData adds when nothing
            // supplies a date range, so that entry shows without an icon.
            if (list.get(i).equals(getString(R.string.no_dates))) {
                icon.setVisibility(View.GONE);
            }


            LinearLayout layout = new LinearLayout(getSelf());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(v);

            rowLayout.addView(layout);

            // A row is flushed when it holds two entries or the last entry is reached, so an odd
            // count leaves one entry alone in the final row; a new empty row is made after each
            // flush.
            if (rowLayout.getChildCount() == 2 || i == maxCount - 1) {
                linearLayout.addView(rowLayout);
                rowLayout = new LinearLayout(getSelf());
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Same two-per-row, top-five layout as addSummaryItems, for tags. An empty list gets a
     * placeholder tag named "No " plus the header, and it is added to the caller's list itself, so
     * the field keeps that entry until the next loadSummaryData clears it; showTagsDialog
     * recognises it as a single tag without a uuid.
     */
    private void addTagItems(LinearLayout linearLayout, List<Tag> list, String contentFor) {
        linearLayout.removeAllViewsInLayout();

        if (list.size() == 0) {
            Tag item = new Tag();
            item.setName("No " + contentFor);
            list.add(item);
        }

        int maxCount = Math.min(list.size(), 5);

        LinearLayout rowLayout = new LinearLayout(getSelf());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < maxCount; i++) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(getSelf()).inflate(R.layout.item_dashboard_summary, null);
            TextView t = v.findViewById(R.id.tvTitle);
            ImageView icon = v.findViewById(R.id.icon);

            Tag tag = list.get(i);

            t.setText(tag.getName());

            // Only real tags carry a uuid, so the placeholder shows its text with no icon. The
            // icon is picked by comparing the target layout with the three item-layout fields by
            // reference, so the method only draws icons for those three layouts.
            if (!TextUtils2.isNullOrEmpty(tag.getUuid())) {
                if (linearLayout == locationItemsLayout) {
                    icon.setImageResource(R.drawable.icon_location_blue_line);
                } else if (linearLayout == assetsItemsLayout) {
                    icon.setImageResource(R.drawable.icon_assets_blue_line);
                } else if (linearLayout == tagsItemsLayout) {
                    icon.setImageResource(R.drawable.ic_new_category_icon_blue);
                }

                icon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                icon.setVisibility(View.GONE);
            }


            LinearLayout layout = new LinearLayout(getSelf());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(v);

            rowLayout.addView(layout);

            if (rowLayout.getChildCount() == 2 || i == maxCount - 1) {
                linearLayout.addView(rowLayout);
                rowLayout = new LinearLayout(getSelf());
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * User version of addTagItems: an empty list gets a "No User" placeholder inside the shared
     * userBusinesses field, which showUsersDialog then treats as having no users.
     */
    private void addUserItems(LinearLayout linearLayout, List<UserBusiness> list) {
        linearLayout.removeAllViewsInLayout();

        if (list.size() == 0) {
            UserBusiness item = new UserBusiness();
            User user = new User();
            user.setName("No User");
            item.setUser(user);
            list.add(item);
        }

        int maxCount = Math.min(list.size(), 5);

        LinearLayout rowLayout = new LinearLayout(getSelf());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < maxCount; i++) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(getSelf()).inflate(R.layout.item_dashboard_summary, null);
            TextView t = v.findViewById(R.id.tvTitle);
            ImageView icon = v.findViewById(R.id.icon);

            UserBusiness user = list.get(i);

            t.setText(user.getName());

            // A uuid-less entry is the placeholder and is shown without the user icon.
            if (!TextUtils2.isNullOrEmpty(user.getUuid())) {
                icon.setImageResource(R.drawable.icon_user_blue_line);
                icon.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                icon.setVisibility(View.GONE);
            }


            LinearLayout layout = new LinearLayout(getSelf());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(v);

            rowLayout.addView(layout);

            if (rowLayout.getChildCount() == 2 || i == maxCount - 1) {
                linearLayout.addView(rowLayout);
                rowLayout = new LinearLayout(getSelf());
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Collects the businesses linked to the user uuid stored in preferences, reading each one from
     * the Room database. The LinkedHashMap keyed by business uuid drops duplicate links but keeps
     * the order in which businesses first appear, and links whose business is not found are
     * skipped.
     */
    private ArrayList<Business> loadBusinessesForUser() {
        Map<String, Business> businessMap = new LinkedHashMap<>();

        String userUUID = preferences.getString("UserUUID", "");
        List<UserBusiness> userBusinesses = AppDataBase.Companion.getInstance(this).getUserBusinessDao().getUserBusinesses(userUUID);
        for (int i = 0; i < userBusinesses.size(); i++) {
            Business business = AppDataBase.Companion.getInstance(this).getBusinessDao().getBusinessByUuid(userBusinesses.get(i).getUuid_tBusiness());

            if (business != null) {
                businessMap.put(business.getUuid(), business);
            }
        }

        return new ArrayList<>(businessMap.values());
    }

    /**
     * Needs selectedBusiness to be non-null because its uuid is passed on; it is reached from the
     * settings menu item, which onCreate shows only when the showGroupSettings extra is true.
     */
    private void openGroupSettings() {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_groupsettings");
        ManageGroupActivity.startFromListing(this, selectedBusiness.getUuid(), loadBusinessesForUser(), 0, false);
    }

    /**
     * Called from onNewIntent, which receives the intents from the NFC foreground dispatch enabled
     * in onResume. The intent itself is never read: it is logged as ignored and acknowledged with
     * the default notification sound. Any failure to get or play the ringtone is printed and
     * swallowed.
     */
    private void playNotificationSound(Intent inIntent) {
        Log.d("NFC Tag", "Ignored");
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the list and grid items, the current jobs are handed to the application cache before
     * finishing so the next screen can use them; the planner item does not refill the cache. All
     * three view items finish with result code 20001 and the chosen view name under
     * mLastListSelection. The return value tells BottomNavigationView whether to show the tapped
     * item as selected, and only the planner item returns true.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        Intent mIntent = new Intent();
        switch (item.getItemId()) {
            case R.id.list_view_menu:
                ((MyApplication) getApplication()).resetJobCache();
                ((MyApplication) getApplication()).setJobs(this.jobs);
                mIntent.putExtra("mLastListSelection", "list");
                setResult(20001, mIntent);
                finish();
                // A zero transition removes the exit animation, so switching views looks like a
                // tab change.
                overridePendingTransition(0, 0);
                break;

            case R.id.setting_menu:
                openGroupSettings();
                break;

            case R.id.gridview_menu:
                ((MyApplication) getApplication()).resetJobCache();
                ((MyApplication) getApplication()).setJobs(this.jobs);
                mIntent.putExtra("mLastListSelection", "grid");
                setResult(20001, mIntent);
                finish();
                overridePendingTransition(0, 0);
                return false;

            case R.id.planner_menu:
                mIntent.putExtra("mLastListSelection", "planner");
                setResult(20001, mIntent);
                finish();
                overridePendingTransition(0, 0);
                return true;
        }

        return false;
    }

    /**
     * Opens the full dialog unless the list is empty or holds only the uuid-less placeholder that
     * addTagItems inserts; in those cases it shows a "No ... available" message built from the
     * header instead.
     */
    private void showTagsDialog(List<Tag> tags, int placeholderImgResId, String contentFor) {
        if (tags.size() > 0 && (tags.size() != 1 || !TextUtils2.isNullOrEmpty(tags.get(0).getUuid()))) {
            new SummaryDialog(getSelf(), tags, placeholderImgResId, contentFor).show();
            return;
        } else {
            DialogUtils.showHtmlDialog(getSelf(), getSelf().getString(R.string.no) + " " + contentFor + " " + getString(R.string.available));
        }
    }

    /**
     * Same rule as showTagsDialog: an empty list or the single "No User" placeholder gives a
     * message instead of the dialog.
     */
    private void showUsersDialog() {
        if (userBusinesses.size() > 0 && (userBusinesses.size() != 1 || !TextUtils2.isNullOrEmpty(userBusinesses.get(0).getUuid()))) {
            new UserSummaryDialog(getSelf(), userBusinesses, false, forAsset).show();
            return;
        } else {
            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.no_user_available));
        }
    }

    /**
     * Recounts every top list from jobs and redraws the location, asset, category, user and date
     * sections. Counts are stored on the jobs' own Tag and UserBusiness objects through setCount,
     * so the entries in these lists are the same instances held by the jobs. Any exception is
     * printed and the progress bar is hidden, so a failed load never leaves the dashboard hidden.
     */
    private void loadSummaryData() {
        try {
            // Clear previous data
            locationTags.clear();
            assetsTags.clear();
            categoryTags.clear();
            userBusinesses.clear();

            // Set headers for core data
            locationLabel.setText(String.format("%s%s", locationHeader, getString(R.string.colon_top_5)));
            assetsLabel.setText(String.format("%s%s", assetsHeader, getString(R.string.colon_top_5)));
            tagsLabel.setText(String.format("%s%s", tagsHeader, getString(R.string.colon_top_5)));

            // The search section and its divider appear only when the search data carries a
            // keyword.
            if (TextUtils2.isNullOrEmpty(searchData.getKeyword())) {
                searchTitleLayout.setVisibility(View.GONE);
                searchItemsLayout.setVisibility(View.GONE);
                searchDivider.setVisibility(View.GONE);
            } else {
                searchTitleLayout.setVisibility(View.VISIBLE);
                searchItemsLayout.setVisibility(View.VISIBLE);
                searchDivider.setVisibility(View.VISIBLE);
                searchText.setText(searchData.getKeyword());
            }

            // Prepare data for tags and users
            HashMap<String, Tag> tagHashMap = new HashMap<>();
            HashMap<String, UserBusiness> userHashMap = new HashMap<>();

            // Process each job's tags
            if (jobs != null && jobs.size() > 0) {
                for (Job job : jobs) {
                    // Process location tags
                    if (job.locationTags != null && job.locationTags.size() > 0) {
                        for (Tag tmpTag : job.locationTags) {
                            // Counting is per occurrence, not per job: a tag repeated within one
                            // job's list is counted each time it appears.
                            if (tagHashMap.containsKey(tmpTag.getUuid())) {
                                Tag tag = tagHashMap.get(tmpTag.getUuid());
                                tag.setCount(tag.getCount() + 1);
                            } else {
                                tmpTag.setCount(1);
                                locationTags.add(tmpTag);
                                tagHashMap.put(tmpTag.getUuid(), tmpTag);
                            }
                        }
                    }

                    // Process asset tags
                    if (job.assetsTags != null && job.assetsTags.size() > 0) {
                        for (Tag tmpTag : job.assetsTags) {
                            if (tagHashMap.containsKey(tmpTag.getUuid())) {
                                Tag tag = tagHashMap.get(tmpTag.getUuid());
                                tag.setCount(tag.getCount() + 1);
                            } else {
                                tmpTag.setCount(1);
                                assetsTags.add(tmpTag);
                                tagHashMap.put(tmpTag.getUuid(), tmpTag);
                            }
                        }
                    }

                    // Process regular tags
                    if (job.tags != null && job.tags.size() > 0) {
                        for (Tag tmpTag : job.tags) {
                            if (tagHashMap.containsKey(tmpTag.getUuid())) {
                                Tag tag = tagHashMap.get(tmpTag.getUuid());
                                tag.setCount(tag.getCount() + 1);
                            } else {
                                tmpTag.setCount(1);
                                categoryTags.add(tmpTag);
                                tagHashMap.put(tmpTag.getUuid(), tmpTag);
                            }
                        }
                    }

                    // Process user businesses
                    if (job.userList != null && job.userList.size() > 0) {
                        for (UserBusiness tmpUser : job.userList) {
                            if (userHashMap.containsKey(tmpUser.getUuid())) {
                                UserBusiness user = userHashMap.get(tmpUser.getUuid());
                                user.setCount(user.getCount() + 1);
                            } else if (!tmpUser.isDeleted()) {
                                tmpUser.setCount(1);
                                userBusinesses.add(tmpUser);
                                userHashMap.put(tmpUser.getUuid(), tmpUser);
                            }
                        }
                    }
                }
            }

            // Sort each list by count and name
            if (locationTags.size() > 0) {
                // Orders by count descending, then by name lowercased in the English locale,
                // ascending. For example, (b,5), (A,5) and (c,9) sort to c, A, b.
                Collections.sort(locationTags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag o1, Tag o2) {
                        int countC = new Integer(o2.getCount()).compareTo(new Integer(o1.getCount()));
                        if (countC == 0) {
                            return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
                        } else {
                            return countC;
                        }
                    }
                });
            }

            if (assetsTags.size() > 0) {
                Collections.sort(assetsTags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag o1, Tag o2) {
                        int countC = new Integer(o2.getCount()).compareTo(new Integer(o1.getCount()));
                        if (countC == 0) {
                            return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
                        } else {
                            return countC;
                        }
                    }
                });
            }

            if (categoryTags.size() > 0) {
                Collections.sort(categoryTags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag o1, Tag o2) {
                        int countC = new Integer(o2.getCount()).compareTo(new Integer(o1.getCount()));
                        if (countC == 0) {
                            return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
                        } else {
                            return countC;
                        }
                    }
                });
            }

            if (userBusinesses.size() > 0) {
                Collections.sort(userBusinesses, new Comparator<UserBusiness>() {
                    @Override
                    public int compare(UserBusiness o1, UserBusiness o2) {
                        int countC = new Integer(o2.getCount()).compareTo(new Integer(o1.getCount()));
                        if (countC == 0) {
                            return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
                        } else {
                            return countC;
                        }
                    }
                });
            }


            // Add items to respective layouts
            addTagItems(locationItemsLayout, locationTags, locationHeader);
            addTagItems(assetsItemsLayout, assetsTags, assetsHeader);
            addTagItems(tagsItemsLayout, categoryTags, tagsHeader);
            addUserItems(usersItemsLayout, userBusinesses);

            // Process date range
            List<String> dateStrings = new ArrayList<>();

            // Priority order: the search's from and to dates when both are set, otherwise the
            // earliest to latest job creation time, otherwise the no_dates text.
            if (searchData.getFromDate() != null && searchData.getToDate() != null) {
                // Use search date range if specified
                dateStrings.add(DateUtils.formatWeekdayDate(searchData.getFromDate())
                        + " " + getString(R.string.to_small) + " " +
                        DateUtils.formatWeekdayDate(searchData.getToDate()));
            } else if (jobs.size() > 0) {
                // Calculate date range from jobs
                if (jobs.size() > 1) {
                    // Sort jobs by creation timestamp
                    List<Job> sortedJobs = new ArrayList<>();
                    sortedJobs.addAll(jobs);
                    Collections.sort(sortedJobs, new Comparator<Job>() {
                        @Override
                        public int compare(Job o1, Job o2) {
                            return new Long(o1.getCreatedTs()).compareTo(new Long(o2.getCreatedTs()));
                        }
                    });

                    dateStrings.add(DateUtils.formatWeekdayDate(new Date(sortedJobs.get(0).getCreatedTs())) + " "
                            + getString(R.string.to_small) + " "
                            + DateUtils.formatWeekdayDate(new Date(sortedJobs.get(sortedJobs.size() - 1).getCreatedTs())));
                } else {
                    // Single job case
                    String jobDate = DateUtils.formatWeekdayDate(new Date(jobs.get(0).getCreatedTs()));
                    dateStrings.add(jobDate + " " + getString(R.string.to_small) + " " + jobDate);
                }
            } else {
                // No date information available
                dateStrings.add(getString(R.string.no_dates));
            }

            // The dates section always gets exactly one entry, so it renders as a single row.
            addSummaryItems(datesItemsLayout, dateStrings);

        } catch (Exception e) {
            e.printStackTrace();
            showLoading(false);
        }
    }

    /**
     * Centres the map on the device's last known location with a current-location marker at zoom
     * 12. Without fine or coarse location permission it returns silently and does not ask for
     * permission. A null location leaves the camera where addJobMarkers put it.
     */
    private void moveToCurrentLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Passing the activity scopes the success listener to this activity's lifecycle.
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    double currentLat = location.getLatitude();
                    double currentLng = location.getLongitude();
                    // A position of exactly 0,0 is replaced by the first job's coordinates when
                    // there is at least one job; otherwise the marker is placed at 0,0.
                    if (currentLat == 0 && currentLng == 0) {
                        if (jobs != null && jobs.size() > 0) {
                            currentLat = jobs.get(0).getLat();
                            currentLng = jobs.get(0).getLng();
                        }
                    }

                    // Add a marker for current location
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(currentLat, currentLng));

                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_current_location));

                    googleMap.addMarker(markerOptions);

                    // Move camera to current location
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(currentLat, currentLng))
                            .zoom(12)
                            .build();

                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });
    }

    /**
     * Routes NFC tag discoveries to the running activity while it is in the foreground. The
     * pending intent targets the activity's own class with SINGLE_TOP, so a scan arrives through
     * onNewIntent instead of starting a new instance. FLAG_IMMUTABLE is passed only from API 23,
     * where it exists. The tech lists name Ndef and NdefFormatable, and nothing is enabled when
     * the device has no adapter.
     */
    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent nfcPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            nfcPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            nfcPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        IntentFilter[] intentFilter = new IntentFilter[]{};

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(activity, nfcPendingIntent, intentFilter, new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()},});
        }
    }

    /**
     * Shows either the progress bar or the dashboard content, never both at once.
     */
    private void showLoading(boolean isLoading) {
        int loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
        int viewContentVisible = isLoading ? View.GONE : View.VISIBLE;

        progressBar.setVisibility(loadingVisibility);
        dashboardLayout.setVisibility(viewContentVisible);
    }

    /**
     * Redraws all job markers, coloured by comparing each job's status uuid with the business's
     * Red, Amber and Green status uuids. It needs googleMap and selectedBusiness to be set, and
     * runs from onMapReady and after a job is reloaded. Clearing the map also removes the
     * current-location marker, which moveToCurrentLocation adds back at the end. Any exception is
     * printed and drawing stops at that point.
     */
    private void addJobMarkers() {
        try {
            String redStatusUuid = statusHelper.getStatusUuid("Red", selectedBusiness.uuid);
            String amberStatusUuid = statusHelper.getStatusUuid("Amber", selectedBusiness.uuid);
            String greenStatusUuid = statusHelper.getStatusUuid("Green", selectedBusiness.uuid);

            googleMap.clear();
            markerJobs.clear();

            boolean cameraSet = false;
            if (jobs != null) {
                for (Job job : jobs) {
                    // Skip jobs with invalid coordinates
                    if (job.getLat() == 0 || job.getLng() == 0) {
                        continue;
                    }

                    // Create marker
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(job.getLat(), job.getLng()))
                            .title(job.getfTitle());

                    // Set icon based on status
                    int iconResId;
                    if (job.getUuid_tStatus().equalsIgnoreCase(redStatusUuid)) {
                        iconResId = R.drawable.ic_marker_red;
                    } else if (job.getUuid_tStatus().equalsIgnoreCase(amberStatusUuid)) {
                        iconResId = R.drawable.ic_marker_amber;
                    } else if (job.getUuid_tStatus().equalsIgnoreCase(greenStatusUuid)) {
                        iconResId = R.drawable.ic_marker_green;
                    } else {
                        // A status that matches none of the three also uses the red icon.
                        iconResId = R.drawable.ic_marker_red;
                    }

                    markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResId));

                    // Add marker to map
                    Marker marker = googleMap.addMarker(markerOptions);

                    // Store job reference
                    markerJobs.put(marker.getId(), job);

                    // Set camera to first job location
                    if (!cameraSet) {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(job.getLat(), job.getLng()))
                                .zoom(5)
                                .build();
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        cameraSet = true;
                    }
                }
            }

            moveToCurrentLocation();
            // Refresh map view
            mapView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables NFC foreground dispatch for the specified activity
     *
     * @param activity    The activity that had enabled foreground dispatch
     * @param nfcAdapter  The NFC adapter
     */
    public static void disableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // Paired with enableNfcForegroundDispatch and called from onPause; a null adapter is
        // ignored.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Shows the progress bar, then fills each job's tags and users through the repository before
     * drawing the summaries. compute returns "success" after every job is processed, or null when
     * any step throws, and jobs processed before the failure stay updated. Results are handled in
     * onError: a null result hides the loader and leaves through onBackPressed, and any other
     * value draws counts and summaries and then hides the loader.
     */
    private void loadDetailsInBackground() {
        // show loading
        this.showLoading(true);

        BackgroundTask<String> backgroundTask = new BackgroundTask<String>(getSelf()) {
            @Override
            protected void onError(String result) {
                super.onError(result);
                if (result == null) {
                    showLoading(false);
                    DashboardActivity.this.onBackPressed();
                } else {
                    updateCountsAndPercentages();
                    loadSummaryData();
                    showLoading(false);
                }
            }

            @Override
            public String compute() {
                try {
                    // Both maps are loaded once for the business uuid in preferences and shared by
                    // every job in the loop.
                    HashMap<String, Tag> tagHashMap = jobRepository.getTagsByUuid(preferences.getString("BusinessUUID", ""));
                    HashMap<String, String> jobTagsHashMap = jobRepository.getJobTagMap(preferences.getString("BusinessUUID", ""));

                    for (int i = 0; i < jobs.size(); i++) {
                        Job job = jobs.get(i);
                        job = jobRepository.attachTags(tagHashMap, jobTagsHashMap, locationTagUuid, assetsTagUuid, tagsTagUuid, job);
                        job.userList = jobRepository.getJobUserBusinesses(selectedBusiness.getUuid(), job.getUuid());
                        // The list is updated in place by index, so the jobs list drawn afterwards
                        // holds the enriched jobs.
                        jobs.set(i, job);
                    }

                    return "success";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        };
        backgroundTask.execute();
    }

    /**
     * Shows the business name or a no-business message, then counts the jobs whose status uuid
     * matches the business's Red, Amber or Green status, ignoring case. Jobs with any other status
     * count toward the total but fall in no bucket, so the percentages can add up to less than
     * 100. For example, 8 jobs with 2 red, 5 amber and 1 other give 25.0%, 62.5% and 0.0%.
     */
    public void updateCountsAndPercentages() {
        try {
            // update business.

            if (selectedBusiness == null) {
                businessNameText.setText("No Business");
                noBusinessText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                businessNameText.setText(selectedBusiness.getName());
                noBusinessText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            // With no business these stay null; the counting loop below is skipped in that case,
            // so the counts show 0.
            String redStatusUuid = selectedBusiness != null ? statusHelper.getStatusUuid("Red", selectedBusiness.uuid) : null;
            String amberStatusUuid = selectedBusiness != null ? statusHelper.getStatusUuid("Amber", selectedBusiness.uuid) : null;
            String greenStatusUuid = selectedBusiness != null ? statusHelper.getStatusUuid("Green", selectedBusiness.uuid) : null;
            int redStatus = 0;
            int amberStatus = 0;
            int greenStatus = 0;

            float redPercent = 0.0f;
            float amberPercent = 0.0f;
            float greenPercent = 0.0f;

            if (jobs != null && jobs.size() != 0 && selectedBusiness != null) {
                Iterator<Job> iterator = jobs.iterator();

                while (iterator.hasNext()) {
                    Job job = iterator.next();

                    if (job.getUuid_tStatus().equalsIgnoreCase(redStatusUuid)) {
                        redStatus++;
                    } else if (job.getUuid_tStatus().equalsIgnoreCase(amberStatusUuid)) {
                        amberStatus++;
                    } else if (job.getUuid_tStatus().equalsIgnoreCase(greenStatusUuid)) {
                        greenStatus++;
                    }
                }

                // Multiplying by 100.0f first makes the division floating-point; the size check
                // above keeps the divisor above zero.
                redPercent = (redStatus * 100.0f) / jobs.size();
                amberPercent = (amberStatus * 100.0f) / jobs.size();
                greenPercent = (greenStatus * 100.0f) / jobs.size();
            }

            totalJobsText.setText((jobs.size() + ""));
            redCountText.setText(redStatus + "");
            amberCountText.setText(amberStatus + "");
            greenCountText.setText(greenStatus + "");
            redPercentageText.setText(TextUtils2.formatOneDecimal(redPercent) + "%");
            amberPercentageText.setText(TextUtils2.formatOneDecimal(amberPercent) + "%");
            greenPercentageText.setText(TextUtils2.formatOneDecimal(greenPercent) + "%");
        } catch (Exception e) {
            e.printStackTrace();
            showLoading(false);
        }
    }

    /**
     * Called once the map requested with getMapAsync is ready. It stores the map, enables the zoom
     * buttons, makes info-window taps open the tapped job, and then draws the markers.
     */
    @Override
    public void onMapReady(GoogleMap mapObj) {
        googleMap = mapObj;
        mapObj.getUiSettings().setZoomControlsEnabled(true);

        // Set marker listener
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The job is found by marker id in markerJobs and kept in selectedJob for
                // onActivityResult.
                selectedJob = markerJobs.get(marker.getId());
                if (selectedJob != null) {
                    // Open the job's chat
                    SyleDorActivity.openSyleDorWithUuid(DashboardActivity.this, selectedJob.getUuid(), "");
                }
            }
        });

        // Add markers for jobs
        addJobMarkers();
    }

    /**
     * For request code 10006, reloads the job chosen on the map together with its tags and swaps
     * it into jobs. Only the first entry with that uuid is removed, and the fresh copy is appended
     * at the end, so list order changes. Counts, summaries and markers are then rebuilt, and a
     * JobUpdateFromMap broadcast carries the job uuid. This depends on selectedJob still holding
     * the job set by the info-window click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10006) {
            Job reloadedJob = jobRepository.loadJobWithTags(selectedJob.getUuid(), locationTagUuid, assetsTagUuid, tagsTagUuid, new SearchData());

            for (int i = 0; i < jobs.size(); i++) {
                if (jobs.get(i).getUuid().equalsIgnoreCase(selectedJob.getUuid())) {
                    jobs.remove(i);
                    break;
                }
            }

            jobs.add(reloadedJob);
            updateCountsAndPercentages();
            loadSummaryData();
            addJobMarkers();


            // Notify that the job was updated from the map
            Intent intent = new Intent();
            intent.setAction("JobUpdateFromMap");
            intent.putExtra("jobUUID", selectedJob.getUuid());
            sendBroadcast(intent);
        }
    }

    /**
     * Hands the current jobs back to the application cache and starts BusinessListingActivity;
     * super is not called, so this method does not finish the activity itself.
     */
    @Override
    public void onBackPressed() {
        ((MyApplication) getApplication()).resetJobCache();
        ((MyApplication) getApplication()).setJobs(this.jobs);
        BusinessListingActivity.start(this);
    }

    /**
     * Each title row logs an analytics event, with the business uuid when a business is set, and
     * opens the matching full list. The dates row does nothing, and the info icon shows a snackbar
     * whose text and option depend on asset mode.
     */
    @Override
    public void onClick(View v) {
        if (v == locationTitleLayout) {
            if (selectedBusiness != null) {
                AnalyticsTracker.getInstance().logUserEvent(this, "a_dashboard_viewall_location", selectedBusiness.getUuid());
            } else {
                AnalyticsTracker.getInstance().logEvent(this, "a_dashboard_viewall_location");
            }

            showTagsDialog(locationTags, R.drawable.icon_location_blue_line, locationHeader);
        } else if (v == assetsTitleLayout) {
            if (selectedBusiness != null) {
                AnalyticsTracker.getInstance().logUserEvent(this, "a_dashboard_viewall_equipments", selectedBusiness.getUuid());
            } else {
                AnalyticsTracker.getInstance().logEvent(this, "a_dashboard_viewall_equipments");
            }

            showTagsDialog(assetsTags, R.drawable.icon_assets_blue_line, assetsHeader);
        } else if (v == tagsTitleLayout) {
            if (selectedBusiness != null) {
                AnalyticsTracker.getInstance().logUserEvent(this, "a_dashboard_viewall_category", selectedBusiness.getUuid());
            } else {
                AnalyticsTracker.getInstance().logEvent(this, "a_dashboard_viewall_category");
            }

            showTagsDialog(categoryTags, R.drawable.ic_new_category_icon_blue, tagsHeader);
        } else if (v == usersTitleLayout) {
            if (selectedBusiness != null) {
                AnalyticsTracker.getInstance().logUserEvent(this, "a_dashboard_viewall_user", selectedBusiness.getUuid());
            } else {
                AnalyticsTracker.getInstance().logEvent(this, "a_dashboard_viewall_user");
            }

            showUsersDialog();
        } else if (v == datesTitleLayout) {
        } else if (v == infoImage) {
            SnackbarHelper.getInstance().showSnackbarWithOption(this, infoImage, forAsset ? getString(R.string.app_info_dashboard_asset) : getSelf().getString(R.string.app_info_dashboard), Gravity.BOTTOM, forAsset);
        }
    }

    /**
     * Reads the headers, tag uuids, business, search data and flags from the intent, and takes the
     * job list from the application. It then binds the views, renders either directly or after
     * background enrichment, starts the map, and sets up the bottom navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dashboard);
        LinearLayoutCompat toolbarLayout = findViewById(R.id.toolbarDashboard);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.toolbar);
        setupToolbar(toolbar, getString(R.string.report_tab), true);

        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        appSettings = LocalDatabase.getInstance(getSelf());
        jobRepository = new JobSearchRepository(this);
        jobHelper = new ParentRepository(this);
        statusHelper = new StatusRepository(this);
        // All extras are read inside one try, so if any read throws, the fields after it keep
        // their defaults, for example jobs stays the empty list it was initialised with.
        try {
            Bundle mBundle = getIntent().getExtras();
            locationHeader = mBundle.getString("TagHeaderName1");
            assetsHeader = mBundle.getString("TagHeaderName2");
            tagsHeader = mBundle.getString("TagHeaderName3");
            locationTagUuid = mBundle.getString("TagHeaderUUID1");
            assetsTagUuid = mBundle.getString("TagHeaderUUID2");
            tagsTagUuid = mBundle.getString("TagHeaderUUID3");
            selectedBusiness = (Business) getIntent().getExtras().getSerializable("SelectedBusiness");
            searchData = (SearchData) getIntent().getExtras().getSerializable("SearchData");
            queryForDetails = getIntent().getExtras().getBoolean("shouldQueryForDetails");
            jobs = ((MyApplication) getApplication()).getJobs();
            forAsset = mBundle.getBoolean("isForAsset");
            showGroupSettings = mBundle.getBoolean("showGroupSettings");
        } catch (Exception e) {
            e.printStackTrace();
        }

        permissionsGranted = jobHelper.isContactDataDisplayed();
        locationLabel = findViewById(R.id.tvLocation);
        assetsLabel = findViewById(R.id.tvAssets);
        tagsLabel = findViewById(R.id.tvTags);
        searchDivider = findViewById(R.id.dividerSearch);
        businessNameText = findViewById(R.id.tvBusinessName);
        redCountText = findViewById(R.id.tvRedCount);
        amberCountText = findViewById(R.id.tvAmberCount);
        greenCountText = findViewById(R.id.tvGreenCount);
        redPercentageText = findViewById(R.id.tvRedPercentage);
        amberPercentageText = findViewById(R.id.tvAmberPercentage);
        greenPercentageText = findViewById(R.id.tvGreenPercentage);
        totalJobsText = findViewById(R.id.tvTotalJobs);
        noBusinessText = findViewById(R.id.txtNoBusiness);
        searchText = findViewById(R.id.tvSearchText);
        locationTitleLayout = findViewById(R.id.linearLocationTitle);
        assetsTitleLayout = findViewById(R.id.linearAssetsTitle);
        tagsTitleLayout = findViewById(R.id.linearTagsTitle);
        usersTitleLayout = findViewById(R.id.linearUsersTitle);
        datesTitleLayout = findViewById(R.id.linearDatesTitle);
        contentLayout = findViewById(R.id.linearContainer);
        searchTitleLayout = findViewById(R.id.linearSearchTitle);
        locationItemsLayout = findViewById(R.id.linearLocationItems);
        assetsItemsLayout = findViewById(R.id.linearAssetsItems);
        tagsItemsLayout = findViewById(R.id.linearTagsItems);
        usersItemsLayout = findViewById(R.id.linearUsersItems);
        datesItemsLayout = findViewById(R.id.linearDatesItems);
        searchItemsLayout = findViewById(R.id.linearSearchItems);
        infoImage = findViewById(R.id.ivInfoDashboard);
        nonAssetDataLayout = findViewById(R.id.llNonAssetData);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        dashboardLayout = findViewById(R.id.layoutDashboard);
        progressBar = findViewById(R.id.mProgressBar);
        infoImage.setOnClickListener(this);
        locationTitleLayout.setOnClickListener(this);
        assetsTitleLayout.setOnClickListener(this);
        tagsTitleLayout.setOnClickListener(this);
        usersTitleLayout.setOnClickListener(this);
        datesTitleLayout.setOnClickListener(this);


        // May be null on devices without NFC; the enable and disable helpers check for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // loadDetailsInBackground
        if (queryForDetails) {
            loadDetailsInBackground();
        } else {
            updateCountsAndPercentages();
            loadSummaryData();
        }

        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onPause, onDestroy and onLowMemory in the matching methods below.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync((OnMapReadyCallback) this);

        // While a finger is down, the parent is told not to intercept, so a scrolling container
        // does not take over map drags; ACTION_UP hands control back to the parent.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        mapView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        mapView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return true;
            }
        });

        // ColorStateList uses the first state set that matches, so unchecked comes first, checked
        // second, and the empty set is the fallback. Asset mode uses dark purple for the selected
        // item and hides the non-asset section.
        if (forAsset) {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            int[] iconColors = new int[]{
                    ContextCompat.getColor(this, R.color.black), // unchecked icon color
                    ContextCompat.getColor(this, R.color.dark_purple), // selected icon color
                    ContextCompat.getColor(this, R.color.black)  // default icon color
            };

            ColorStateList iconColorStateList = new ColorStateList(states, iconColors);
            bottomNavigation.setItemIconTintList(iconColorStateList);
            bottomNavigation.setItemTextColor(iconColorStateList);

            nonAssetDataLayout.setVisibility(View.GONE);
        } else {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked}, // Unselected state (black)
                    new int[]{android.R.attr.state_checked},  // Selected state
                    new int[]{}                              // Default state
            };

            int[] iconColors = new int[]{
                    ContextCompat.getColor(this, R.color.black), // unchecked icon color
                    ContextCompat.getColor(this, R.color.colorAccent), // selected icon color
                    ContextCompat.getColor(this, R.color.black)  // default icon color
            };

            ColorStateList iconColorStateList = new ColorStateList(states, iconColors);
            bottomNavigation.setItemIconTintList(iconColorStateList);
            bottomNavigation.setItemTextColor(iconColorStateList);
        }

        // The group-settings item appears only when the intent asked for it, which keeps
        // openGroupSettings from being reached otherwise.
        bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(showGroupSettings);
        bottomNavigation.invalidate();

        // The selection is set before the listener is attached, so marking the dashboard item does
        // not run onMenuItemSelected.
        bottomNavigation.setSelectedItemId(R.id.dashboard_menu);
        // The planner item is hidden in asset mode.
        bottomNavigation.getMenu().findItem(R.id.planner_menu).setVisible(!forAsset);
        bottomNavigation.invalidate();
        bottomNavigation.setOnNavigationItemSelectedListener(this::onMenuItemSelected);
    }

    /**
     * The application job cache is cleared only when jobs were not enriched by this activity; the
     * map view is destroyed afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!queryForDetails) {
            ((MyApplication) getApplication()).resetJobCache();
        }

        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents arriving here come from the NFC dispatch set up in onResume.
        playNotificationSound(intent);
    }

    /**
     * NFC dispatch is switched off before super.onPause, since the platform requires it to be
     * disabled while the activity is still in the foreground.
     */
    @Override
    protected void onPause() {
        DashboardActivity.disableNfcForegroundDispatch(this, nfcAdapter);
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are passed on to permissionHelper, which is created with the field
        // and checked for null before use.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resumes the map, logs the screen view and re-enables NFC dispatch. The selected business is
     * read again from the Room database by uuid so that a name changed elsewhere shows up; if it
     * is no longer found, the old object and name stay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        AnalyticsTracker.getInstance().logScreenView(this, "dashboard_app_screen", DashboardActivity.class.getSimpleName());
        enableNfcForegroundDispatch(this, nfcAdapter);

        if (selectedBusiness != null) {
            Business refreshedBusiness = AppDataBase.Companion.getInstance(this).getBusinessDao().getBusinessByUuid(selectedBusiness.getUuid());
            if (refreshedBusiness != null) {
                selectedBusiness = refreshedBusiness;
                businessNameText.setText(selectedBusiness.getName());
            }
        }
    }
}
