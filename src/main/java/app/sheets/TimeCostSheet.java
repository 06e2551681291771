/*
 * Lets the user add time-and-cost rows to a job or edit its existing rows in a bottom sheet, and
 * keeps per-currency totals on screen. The constructor supplies the job, the write flag, the theme
 * flag and a listener. `onActivityCreated` then finds the views, resolves a fallback currency from
 * the device locale, and fills the adapter either from the database (write mode) or with one blank
 * row. The adapter reports edits and removals through `onItemClick`, which updates the row lists
 * and recomputes the totals. On save, `saveCosts` writes the rows, and `postCostChat` creates one
 * `SyleDor` message per written row, sends a notification for it, stores it and collects it in
 * `jobChats`. `jobChats` goes to the listener before the sheet closes.
 */
package app.sheets;

import app.data.UserBusinessRepository;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.JobNotifier;

import app.adapter.TimeCostAdapter;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class TimeCostSheet extends BottomSheetDialogFragment
        implements View.OnClickListener, ItemClickListener {

    private ImageView closeIcon,ivAddMore;

    private View view;

    private Job job;
    private boolean isWrite;

    private View viewTop;
    private TextView tvTitle,tvCancel, tvSave, tvAddMore, tvTimeTotal, tvTotalHrs, tvTotalCost;
    private LinearLayout llTotal,llAddMore;
    private RecyclerView rcvCost;
    private TimeCostAdapter costAdapter;
    /**
     * The rows the adapter shows. `onItemClick` replaces this reference with the list the adapter
     * passes back after an edit.
     */
    private ArrayList<TimeCost> timeCosts = new ArrayList<>();
    /**
     * Rows taken out with the close icon. In write mode, those with a UUID are stored as deleted
     * on save, and the list is then cleared.
     */
    private ArrayList<TimeCost> timeCostsRemoved = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private UserBusinessRepository userBusinessRepository;
    private UserBusiness userBusiness = new UserBusiness();
    /**
     * ISO currency code derived from the device locale. It gives the symbol for rows without a
     * currency and for the zero total.
     */
    private String orgCurrency;
    /**
     * Messages created by `postCostChat` during this save, handed to the listener.
     */
    private ArrayList<SyleDor> jobChats = new ArrayList<>();
    /**
     * Blank rows get status 1. `saveCosts` updates an existing row only when its status equals
     * `TIME_STATUS_EDITED` (2).
     */
    private int TIME_STATUS_NEW = 1;
    private int TIME_STATUS_EDITED = 2;

    public interface ChatsAddedListener {
        void onChatsAdded(ArrayList<SyleDor> jobChats);
    }

    private ChatsAddedListener listener;


    /**
     * Set from `isOwnerGroup` and passed to the adapter. When true, `initViews` recolours the
     * totals bar, top strip, add-more control and save text in purple.
     */
    private boolean usePurpleTheme;


    /**
     * Leaves `job` and `listener` null. This is the case `onActivityCreated` closes the sheet for
     * after recreation.
     */
    public TimeCostSheet() {
    }

    public TimeCostSheet(Job job, boolean isWrite, boolean isOwnerGroup, ChatsAddedListener listener) {
        this.job = job;
        this.isWrite = isWrite;
        this.listener = listener;
        this.usePurpleTheme = isOwnerGroup;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the fragment is recreated, the constructor arguments are gone, so the sheet closes
        // before `initViews` would read `job`.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        // Clearing the container's background leaves only the inflated layout's own background
        // visible.
        View parent = (View) requireView().getParent();
        setCancelable(true);
        parent.setBackgroundColor(Color.TRANSPARENT);

        initViews();
        setListeners();
        loadCosts();

    }

    private void initViews() {
        sharedPreferences = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        userBusinessRepository = new UserBusinessRepository(requireContext());
        // `userBusiness` supplies the business UUID and name that `postCostChat` puts into every
        // message.
        userBusiness = userBusinessRepository.findUserBusiness(sharedPreferences.getString("UserUUID", ""), job.getUuid_tBusiness());

        tvTitle = view.findViewById(R.id.tvTitle);
        llAddMore = view.findViewById(R.id.llNewItem);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSave = view.findViewById(R.id.tvSave);
        rcvCost = view.findViewById(R.id.rcvCost);
        tvTimeTotal = view.findViewById(R.id.tvTimeTotal);
        tvTotalHrs = view.findViewById(R.id.tvTotalHrs);
        tvTotalCost = view.findViewById(R.id.tvTotalCost);
        llTotal = view.findViewById(R.id.llTotal);
        viewTop = view.findViewById(R.id.viewTop);
        tvAddMore = view.findViewById(R.id.tvAddMore);
        ivAddMore = view.findViewById(R.id.ivAddMore);
        closeIcon = view.findViewById(R.id.ivCloseBottomSheet);

        rcvCost.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCost.setItemAnimator(new DefaultItemAnimator());
        rcvCost.setHasFixedSize(false);

        Locale locale = requireContext().getResources().getConfiguration().locale;

        // A locale without a country gets "US", because `Currency.getInstance` needs a country.
        // For example, a plain "fr" locale becomes fr_US and gives "USD", while de_DE gives "EUR".
        if (TextUtils.isEmpty(locale.getCountry())) {
            locale = new Locale(locale.getLanguage(), "US");
        }

        try {
            Currency currency = Currency.getInstance(locale);
            orgCurrency = currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            Locale fallbackLocale = new Locale("en", "US");
            Currency fallbackCurrency = Currency.getInstance(fallbackLocale);
            orgCurrency = fallbackCurrency.getCurrencyCode();
        }

        if (usePurpleTheme) {
            llTotal.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_purple));
            viewTop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            tvAddMore.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            ivAddMore.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_purple), PorterDuff.Mode.SRC_IN);
        }


    }


    private void setListeners() {
        llAddMore.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void loadCosts() {

        // Write mode shows the job's stored rows. Otherwise a single blank row is shown, created
        // and modified by the current user and marked as new.
        if (isWrite) {
            tvTitle.setText(R.string.edit_time);
            timeCosts = (ArrayList<TimeCost>) AppDataBase.companion.getInstance().timeCostDao().getByJob(job.getUuid());
        } else {
            TimeCost timeCosts1 = new TimeCost();
            timeCosts1.setUuid_tUser_CreatedBy(sharedPreferences.getString("UserUUID", ""));
            timeCosts1.setUuid_tUser_ModifiedBy(sharedPreferences.getString("UserUUID", ""));
            timeCosts1.setUpdateStatus(TIME_STATUS_NEW);
            timeCosts.add(timeCosts1);

            tvTitle.setText(R.string.add_time);

        }
        costAdapter = new TimeCostAdapter(requireContext(), timeCosts, isWrite, usePurpleTheme, this);
        rcvCost.setAdapter(costAdapter);

        // The first totals come from the stored rows of the job rather than from the adapter list,
        // so in add mode they show what was already saved.
        updateTotalsFromDb();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Skipping the collapsed state means a downward drag dismisses the sheet instead
                // of stopping half-open.
                sheetBehavior.setSkipCollapsed(true);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return d;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_add_time, container, false);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llNewItem:
                TimeCost newTimeCost = new TimeCost();
                newTimeCost.setUuid_tUser_CreatedBy(sharedPreferences.getString("UserUUID", ""));
                newTimeCost.setUuid_tUser_ModifiedBy(sharedPreferences.getString("UserUUID", ""));
                newTimeCost.setUpdateStatus(TIME_STATUS_NEW);

                // A new blank row is added only when every existing row passes validation, or when
                // there are no rows. When validation fails, the invalid rows show their error and
                // no row is added. Either way the list scrolls to its last row.
                if (validateCosts() || timeCosts.size() == 0) {
                    costAdapter.addItem(newTimeCost);
                }

                rcvCost.smoothScrollToPosition(timeCosts.size() - 1);

                break;

            case R.id.tvSave:
                AnalyticsTracker.getInstance().logEvent(getContext(), "s_timepopup_done_clicked");

                int lastItemCount = 1;


                // When rows were removed and only one row is left, the save skips validation.
                // Removing every row leaves the blank placeholder added in onItemClick, which
                // would fail validation and block saving the removals.
                if (timeCostsRemoved.size() > 0 && timeCosts.size() == lastItemCount) {
                    // `saveCosts` fills `jobChats` with one message per row it writes, and the
                    // listener receives them before the sheet closes.
                    saveCosts();
                    listener.onChatsAdded(jobChats);
                    dismiss();
                } else if (validateCosts()) {
                    saveCosts();
                    listener.onChatsAdded(jobChats);
                    dismiss();
                }


                break;

            case R.id.ivCloseBottomSheet:
            // Closing or cancelling writes nothing. Rows removed so far exist only in
            // `timeCostsRemoved` and are dropped with the sheet.
            case R.id.tvCancel:
                AnalyticsTracker.getInstance().logEvent(getContext(), "s_timepopup_cancel_clicked");
                dismiss();
                break;
        }
    }

    /**
     * Returns false for an empty list. Otherwise every row is checked without stopping early, and
     * a row fails when its title is empty or its time is 0. Only rows that currently have a view
     * holder (are on screen) get the visible error, and an empty title also focuses the note
     * field. For example, with rows ("Paint", 3600000 ms) and ("Sand", 0 ms), the result is false
     * and only the second row shows its error.
     */
    private boolean validateCosts() {
        boolean isValidated = false;

        if (timeCosts.size() > 0) {
            isValidated = true;
            for (int i = 0; i < timeCosts.size(); i++) {

                TimeCost cost = timeCosts.get(i);
                RecyclerView.ViewHolder viewHolder = rcvCost.findViewHolderForAdapterPosition(i);

                if (TextUtils.isEmpty(cost.getTitle())) {
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        EditText editText = itemView.findViewById(R.id.edtNote);
                        editText.requestFocus();
                        itemView.findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                    }
                    isValidated = false;
                }

                if (cost.getTimeMs() == 0) {
                    if (viewHolder != null) {
                        View itemView = viewHolder.itemView;
                        itemView.findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                    }
                    isValidated = false;

                }
            }
        }
        return isValidated;
    }

    private void saveCosts() {

        // Rows without a title or with no positive time are skipped silently, such as a blank
        // placeholder. A stored row that was not edited is left untouched.
        if (isWrite) {
            // For edit time, save to DB
            for (TimeCost cost : timeCosts) {
                if (!TextUtils.isEmpty(cost.getTitle()) && cost.getTimeMs() > 0) {
                    // An empty UUID means the row was never stored. It is inserted with a new
                    // UUID, the current time as its timestamps, and the not-synced status, and it
                    // is announced with message 48.
                    if (TextUtils.isEmpty(cost.getUuid())) {
                        // Create new
                        TimeCost timeCost = new TimeCost(BaseActivity.generateUuid(), job.getUuid_tBusiness(), job.getUuid(), sharedPreferences.getString("UserUUID", ""), cost.getTitle(), System.currentTimeMillis(), cost.getTimeMs(), false, System.currentTimeMillis(), System.currentTimeMillis(), sharedPreferences.getString("UserUUID", ""), sharedPreferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED,cost.getCostStdCurrencyCode(),cost.getCostDecimal());
                        AppDataBase.companion.getInstance().timeCostDao().insertOrUpdate(timeCost);
                        postCostChat(48, timeCost);
                    } else if (cost.getUpdateStatus() == TIME_STATUS_EDITED) {
                        // Update existing
                        cost.setDeleted(false);
                        cost.setUuid_tUser_ModifiedBy(sharedPreferences.getString("UserUUID", ""));
                        cost.setSyncStatus(ConstantData.NOT_SYNCED);
                        AppDataBase.companion.getInstance().timeCostDao().insertOrUpdate(cost);
                        postCostChat(49, cost);
                    }
                }
            }

            // Removed rows are kept as records marked deleted rather than erased, and are
            // announced with message 50. Removed rows that were never stored (empty UUID) are
            // simply dropped.
            for (TimeCost cost : timeCostsRemoved) {
                if (!TextUtils.isEmpty(cost.getUuid())) {
                    // Mark as deleted
                    cost.setDeleted(true);
                    cost.setUuid_tUser_ModifiedBy(sharedPreferences.getString("UserUUID", ""));
                    cost.setSyncStatus(ConstantData.NOT_SYNCED);
                    AppDataBase.companion.getInstance().timeCostDao().insertOrUpdate(cost);
                    postCostChat(50, cost);
                }
            }
            // Clearing stops a later save from deleting and announcing the same rows again.
            timeCostsRemoved.clear();
        } else {


            // In add mode every valid row is inserted as a new record, whatever its status.
            for (TimeCost cost : timeCosts) {
                if (!TextUtils.isEmpty(cost.getTitle()) && cost.getTimeMs() > 0 ) {
                    TimeCost timeCost = new TimeCost(BaseActivity.generateUuid(), job.getUuid_tBusiness(),
                            job.getUuid(), sharedPreferences.getString("UserUUID", ""), cost.getTitle(),
                            System.currentTimeMillis(), cost.getTimeMs(), false, System.currentTimeMillis(),
                            System.currentTimeMillis(), sharedPreferences.getString("UserUUID", ""),
                            sharedPreferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED,cost.getCostStdCurrencyCode(),cost.getCostDecimal());
                    AppDataBase.companion.getInstance().timeCostDao().insertOrUpdate(timeCost);
                    postCostChat(48, timeCost);
                }
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, Object data) {

        // The field and spinner ids pass the adapter's whole list as `data`, which becomes
        // `timeCosts` before the totals are recomputed.
        switch (v.getId()) {
            case R.id.edtTimeHr:
            case R.id.edtTimeMin:
            case R.id.edtCost:
            case R.id.spinnerHrs:
            case R.id.spinnerCurrency:
                timeCosts = (ArrayList<TimeCost>) data;
                updateTotals();
                break;


            case R.id.ivClose:
                // The row is recorded as removed before the adapter drops it, so `position` still
                // points at it.
                timeCostsRemoved.add(timeCosts.get(position));
                costAdapter.removeItem(position);
                updateTotals();

                // When the last row is removed, a blank new row is added so the sheet keeps one
                // editable row.
                if (timeCosts.size() == 0) {
                    TimeCost timeCost = new TimeCost();
                    timeCost.setUuid_tUser_CreatedBy(sharedPreferences.getString("UserUUID", ""));
                    timeCost.setUuid_tUser_ModifiedBy(sharedPreferences.getString("UserUUID", ""));
                    timeCost.setUpdateStatus(TIME_STATUS_NEW);
                    timeCosts.add(timeCost);
                    costAdapter.refresh();
                    rcvCost.smoothScrollToPosition(timeCosts.size() - 1);
                }
                break;
        }
    }

    /**
     * For each currency known to the database, sums the cost and the time of the rows with that
     * code. A currency whose sums are not both zero adds one cost line ("symbol", two tabs, cost
     * with two decimals) and one duration line. Rows without a currency code are then summed into
     * one more duration line. For example, rows (1 h, EUR, 10.50), (30 min, EUR, 4.50) and (2 h,
     * no code) give one cost line: EUR's symbol, two tabs, "15.00". They give two duration lines:
     * 1 h 30 min, then 2 h.
     */
    private void updateTotals() {
        ArrayList<gmail.com.snapfixapp.model.Currency> list = (ArrayList<gmail.com.snapfixapp.model.Currency>)AppDataBase.companion.getInstance().currencyDao().getAll();
        String hoursText = "";
        String costText="";
        for (gmail.com.snapfixapp.model.Currency item : list) {
            double costTotal=0;
            double totalMs=0;
            for (TimeCost cost : timeCosts) {
                if(item.getCode().equals(cost.getCostStdCurrencyCode())){
                    costTotal+=cost.getCostDecimal();
                    totalMs+=cost.getTimeMs();
                    if(!costText.contains(item.getSymbol())){
                        costText.concat(item.getSymbol());
                    }

                }

            }

            if(costTotal>0 || totalMs>0){
                if(TextUtils.isEmpty(costText)){
                    costText= item.getSymbol()+"\t\t" +String.format("%.2f", costTotal);
                }else{
                    costText=costText+"\n"+item.getSymbol()+"\t\t" +String.format("%.2f", costTotal);
                }

                if(TextUtils.isEmpty(hoursText)){
                    hoursText= DateUtils.formatDurationText(getContext(),totalMs);
                }else{
                    hoursText=hoursText+"\n"+DateUtils.formatDurationText(getContext(),totalMs);
                }
            }
        }
        long totalHours = 0;
        for (TimeCost cost : timeCosts) {
            // `TextUtils.isEmpty` treats both null and "" as having no currency.
            if(TextUtils.isEmpty(cost.getCostStdCurrencyCode()) ){
                totalHours += cost.getTimeMs();
            }
        }

        if(totalHours>0){
            if(TextUtils.isEmpty(hoursText)){
                hoursText= DateUtils.formatDurationText(getContext(),totalHours);
            }else{
                hoursText=hoursText+"\n"+DateUtils.formatDurationText(getContext(),totalHours);
            }
        }

        // With nothing to show, the fields show zero hours and zero cost under the symbol of
        // `orgCurrency`. An unknown code leaves the symbol empty.
        if(TextUtils.isEmpty(costText) && TextUtils.isEmpty(hoursText)){
            tvTotalHrs.setText("0 "+getResources().getString(R.string.hr_small));
            gmail.com.snapfixapp.model.Currency selectedCurrency =
                    AppDataBase.companion.getInstance().currencyDao()
                            .getByCode(orgCurrency);
            tvTotalCost.setText((selectedCurrency != null ? selectedCurrency.getSymbol() : "")+"\t\t0");
        }else{
            tvTotalHrs.setText(hoursText);
            tvTotalCost.setText(costText);
        }
    }

    /**
     * Builds the same text as `updateTotals`, but from the DAO's per-job sums for each currency
     * code. An empty code stands for rows without a currency.
     */
    private void updateTotalsFromDb() {
        ArrayList<gmail.com.snapfixapp.model.Currency> list = (ArrayList<gmail.com.snapfixapp.model.Currency>)AppDataBase.companion.getInstance().currencyDao().getAll();
        String hoursText = "";
        String costText="";
        double costTotal=0;
        double totalMs=0;
        for (gmail.com.snapfixapp.model.Currency item : list) {
             totalMs=AppDataBase.companion.getInstance().timeCostDao().getTotalTimeMs(job.getUuid(),item.getCode());
         costTotal= AppDataBase.companion.getInstance().timeCostDao().getTotalCost(job.getUuid(),item.getCode());
            if(costTotal>0 || totalMs>0){
                if(TextUtils.isEmpty(costText)){
                    costText= item.getSymbol()+"\t\t" +String.format("%.2f", costTotal);
                }else{
                    costText=costText+"\n"+item.getSymbol()+"\t\t" +String.format("%.2f", costTotal);
                }

                if(TextUtils.isEmpty(hoursText)){
                    hoursText= DateUtils.formatDurationText(getContext(),totalMs);
                }else{
                    hoursText=hoursText+"\n"+DateUtils.formatDurationText(getContext(),totalMs);
                }
            }
        }


        long totalHours = AppDataBase.companion.getInstance().timeCostDao().getTotalTimeMs(job.getUuid(),"");

        if(totalHours>0){
            if(TextUtils.isEmpty(hoursText)){
                hoursText= DateUtils.formatDurationText(getContext(),totalHours);
            }else{
                hoursText=hoursText+"\n"+DateUtils.formatDurationText(getContext(),totalHours);
            }
        }

        if(TextUtils.isEmpty(costText) && TextUtils.isEmpty(hoursText)){
            tvTotalHrs.setText("0 "+getResources().getString(R.string.hrs_small));
            gmail.com.snapfixapp.model.Currency selectedCurrency =
                    AppDataBase.companion.getInstance().currencyDao()
                            .getByCode(orgCurrency);
            tvTotalCost.setText((selectedCurrency != null ? selectedCurrency.getSymbol() : "")+"\t\t0");
        }else{
            tvTotalHrs.setText(hoursText);
            tvTotalCost.setText(costText);
        }
    }


    /**
     * chatAction must be 48, 49 or 50, because syleDor is read below without a null check. The
     * cost appears only when it is > 0, with two decimals, prefixed by the symbol of the row's
     * currency, or of orgCurrency when the row has no code. An unknown code leaves the symbol
     * empty.
     */
    public void postCostChat(int chatAction, TimeCost cost) {
        String currencySymbol = "";
        String costString = "";
        SyleDor syleDor = null;
        long curTimeMillis1 = System.currentTimeMillis();

        // A cost of zero or less leaves both `costString` and `currencySymbol` empty, so the
        // message shows no amount.
        if (cost.getCostDecimal() > 0) {
            costString = String.format("%.2f", cost.getCostDecimal());
            gmail.com.snapfixapp.model.Currency selectedCurrency = null;
            if(TextUtils.isEmpty(cost.getCostStdCurrencyCode())){
                selectedCurrency =
                        AppDataBase.companion.getInstance().currencyDao()
                                .getByCode(orgCurrency);
            }else{
                selectedCurrency =
                        AppDataBase.companion.getInstance().currencyDao()
                                .getByCode(cost.getCostStdCurrencyCode());
            }

          if(selectedCurrency!=null) {
              currencySymbol =selectedCurrency.getSymbol() ;
          }else{
              currencySymbol ="";
          }
        }

        if (chatAction == 48) {  // time added
            // The message arguments are the formatted duration, the symbol joined to the cost, and
            // the row title.
            String description = getString(R.string.added_time_syledor_msg, DateUtils.formatDurationText(getContext(), cost.getTimeMs()), currencySymbol + costString, cost.getTitle());

            syleDor = new SyleDor(
                    BaseActivity.generateUuid(), job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "48",
                    description, "", "", true, curTimeMillis1, false,
                    curTimeMillis1, curTimeMillis1, sharedPreferences.getString("UserUUID", ""),
                    sharedPreferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, sharedPreferences.getString("BusinessUUID", ""));


        } else if (chatAction == 49) {  // time edited
            String description = getString(R.string.edited_time_syledor_msg, DateUtils.formatDurationText(getContext(), cost.getTimeMs()), currencySymbol + costString, cost.getTitle());

            syleDor = new SyleDor(
                    BaseActivity.generateUuid(), job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "49",
                    description, "", "", true, curTimeMillis1, false,
                    curTimeMillis1, curTimeMillis1, sharedPreferences.getString("UserUUID", ""),
                    sharedPreferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, sharedPreferences.getString("BusinessUUID", ""));

        } else if (chatAction == 50) {  // time removed
            String description = getString(R.string.removed_time_syledor_msg, DateUtils.formatDurationText(getContext(), cost.getTimeMs()), currencySymbol + costString, cost.getTitle());

            syleDor = new SyleDor(
                    BaseActivity.generateUuid(), job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "50",
                    description, "", "", true, curTimeMillis1, false,
                    curTimeMillis1, curTimeMillis1, sharedPreferences.getString("UserUUID", ""),
                    sharedPreferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, sharedPreferences.getString("BusinessUUID", ""));
        }

        // Update job modified time only if syleDor.modifiedTs is later
        if (job.getAnyModifiedTs() < syleDor.getModifiedTs()) {
            job.setAnyModifiedTs(syleDor.getModifiedTs());
            // The job object and its stored record are both moved to the message time, so they
            // stay in step.
            AppDataBase.companion.getInstance().jobDao().updateAnyModifiedTs(job.getUuid(), syleDor.getModifiedTs());
        }

        // Send notification and update DB
        String notificationCost = costString;
        // The notification payload joins title, UUID, time in ms, cost and currency code with
        // commas, and an empty cost is sent as "0". For example: "Paint,<uuid>,3600000,12.50,EUR",
        // or "Paint,<uuid>,3600000,0,null" when the row has no cost and no code.
        if (TextUtils.isEmpty(notificationCost)) {
            notificationCost = "0";
        }
        JobNotifier.getInstance().notifyChatMessage(
                requireContext(),
                syleDor,
                cost.getTitle() + "," + cost.getUuid() + "," + cost.getTimeMs() + "," + notificationCost + "," + cost.getCostStdCurrencyCode()
        );
        // The message is stored and also collected in `jobChats`, which `onClick` later hands to
        // the listener.
        AppDataBase.companion.getInstance().syleDorDao().insert(syleDor);
        jobChats.add(syleDor);
    }

}
