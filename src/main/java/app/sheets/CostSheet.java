/*
 * Bottom-sheet dialog that lets the user add, edit and remove cost entries for one job, with a
 * running total per currency. The constructor supplies the job, mode, theme and listener.
 * onActivityCreated then runs initViews, setListeners and loadCosts in that order, because
 * loadCosts needs the views, preferences and currency list that initViews sets up. The costs list
 * backs CostAdapter, which reports edits and removals back through onItemClick; removed entries
 * are kept in removedCosts. On Save, saveCosts writes to the Room database, logCostChange records
 * one chat entry per write, and the collected chats are handed to the listener before the sheet
 * dismisses.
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
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.adapter.CostAdapter;
import app.listener.ItemClickListener;
import app.util.AnalyticsTracker;
import app.util.JobNotifier;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A BottomSheetDialogFragment to display Job Costs
 */
public class CostSheet extends BottomSheetDialogFragment
        implements View.OnClickListener, ItemClickListener {

    /**
     * Job whose costs are shown; only the argument constructor sets it, so it is null after the
     * no-argument constructor.
     */
    private Job job;
    private OnCostsSavedListener savedListener;
    /**
     * When true, existing costs are loaded from the database and saved as updates; when false the
     * sheet starts with one blank entry and each complete entry is inserted as new.
     */
    private boolean editMode = false;
    private View rootView;
    private boolean darkTheme;
    private LinearLayout newItemLayout;
    private TextView cancelButton, saveButton;
    private RecyclerView costList;
    private CostAdapter adapter;
    private View topView;
    private TextView addMoreView, totalView;
    private ImageView closeButton;
    private ImageView addMoreIcon;
    /**
     * Working list shown by the adapter; loadCosts may replace it with the database list, and
     * onItemClick may replace it with the list the adapter hands back.
     */
    private ArrayList<TimeCost> costs = new ArrayList<>();
    /**
     * Entries the user removed during this session; in edit mode saveCosts soft-deletes those that
     * have a uuid, then clears the list.
     */
    private ArrayList<TimeCost> removedCosts = new ArrayList<>();
    /**
     * Business of the job, looked up in initViews; its uuid and name are written into each logged
     * chat entry.
     */
    private UserBusiness business = new UserBusiness();
    private SharedPreferences prefs;
    private UserBusinessRepository businessRepo;
    private DecimalFormat decimalFormat;
    private TextView titleView;
    /**
     * Currency code of the device locale, which updateDefaultTotal uses to pick the symbol for an
     * empty total.
     */
    private String currencyCode;
    /**
     * Chat entries created by logCostChange during a save, passed to the listener in onClick.
     */
    private ArrayList<SyleDor> chats = new ArrayList<>();
    /**
     * Update-status markers: entries created here get newStatus, and saveCosts rewrites an
     * existing entry only when its status equals editedStatus.
     */
    private int newStatus = 1,
            editedStatus = 2;
    /**
     * Currencies loaded from the database, used to map a cost's currency code to its display
     * symbol.
     */
    private ArrayList<Currency> currencies = new ArrayList<>();

    /**
     * Callback that receives the chat entries produced by a save, called just before the sheet
     * dismisses.
     */
    public interface OnCostsSavedListener {
        void onCostsSaved(ArrayList<SyleDor> newChats);
    }

    /**
     * No-argument constructor for framework recreation; it leaves job and listener null, and
     * onActivityCreated responds by dismissing.
     */
    public CostSheet() {
    }

    public CostSheet(Job job, boolean editMode, boolean darkTheme, OnCostsSavedListener listener) {
        this.job = job;
        this.editMode = editMode;
        this.savedListener = listener;
        this.darkTheme = darkTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Force the bottom layout style
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                // Expand it fully
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheet);
                // Skipping the collapsed state means dragging down from expanded dismisses the
                // sheet instead of leaving it half-open.
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_add_cost, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation from saved state the constructor arguments are gone, so a null listener
        // means the sheet could not report back and it is closed instead of rebuilt.
        if (savedInstanceState != null && savedListener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        // Order matters: loadCosts relies on the preferences, currencies and views set in
        // initViews.
        initViews();
        setListeners();
        loadCosts();
    }

    private void initViews() {
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        businessRepo = new UserBusinessRepository(requireContext());
        // Business row for the signed-in user and the job's business; the user uuid falls back to
        // an empty string when it is absent from preferences.
        business = businessRepo.findUserBusiness(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());
        decimalFormat = new DecimalFormat(".##");
        Locale locale = requireContext().getResources().getConfiguration().locale;
        // A locale without a country has no currency, so its language is paired with US; a bare
        // "fr" locale becomes fr_US and yields USD.
        if (locale.getCountry().isEmpty()) {
            locale = new Locale(locale.getLanguage(), "US");
        }
        try {
            // Currency.getInstance throws IllegalArgumentException for a country it cannot map,
            // and en_US, which gives USD, is used instead.
            currencyCode = java.util.Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            currencyCode = java.util.Currency.getInstance(new Locale("en", "US")).getCurrencyCode();
        }
        // load currencies
        currencies = (ArrayList<Currency>) AppDataBase.companion.getDatabase().getCurrencyDao().getAll();

        titleView = rootView.findViewById(R.id.tvTitle);
        newItemLayout = rootView.findViewById(R.id.llNewItem);
        cancelButton = rootView.findViewById(R.id.tvCancel);
        saveButton = rootView.findViewById(R.id.tvSave);
        costList = rootView.findViewById(R.id.rcvCost);
        topView = rootView.findViewById(R.id.viewTop);
        addMoreView = rootView.findViewById(R.id.tvAddMore);
        addMoreIcon = rootView.findViewById(R.id.ivAddMore);
        totalView = rootView.findViewById(R.id.tvCostTotal);
        closeButton = rootView.findViewById(R.id.ivCloseBottomSheet);

        // Set up the list; the adapter is set in loadCosts
        costList.setLayoutManager(new LinearLayoutManager(getContext()));
        costList.setItemAnimator(new DefaultItemAnimator());
        costList.setHasFixedSize(false);
        // Dark theme recolours only the header, the add-more text and icon, and the save button;
        // the other colours come from the layout.
        if (darkTheme) {
            topView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            addMoreView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_purple));
            addMoreIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_purple), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Returns true only when the list is non-empty and every entry has a title and a cost above
     * zero; an empty list returns false. All entries are checked rather than stopping at the first
     * bad one, so each visible bad row shows its error label, and focus ends on the last offending
     * field. Rows scrolled off screen have no view holder, so they fail without any visible error.
     */
    private boolean validateCosts() {
        boolean allGood = false;
        if (costs.size() > 0) {
            allGood = true;
            for (int i = 0; i < costs.size(); i++) {
                TimeCost timeCost = costs.get(i);
                RecyclerView.ViewHolder holder = costList.findViewHolderForAdapterPosition(i);
                if (TextUtils.isEmpty(timeCost.getTitle())) {
                    if (holder != null) {
                        View contentView = holder.itemView;
                        ((EditText)
                                contentView.findViewById(R.id.edtNote)).requestFocus();
                        ((TextView) contentView.findViewById(R.id.tvError)).setVisibility(View.VISIBLE);
                    }
                    allGood = false;
                }
                // Zero and negative costs are both rejected; an entry with no title and a zero
                // cost fails both checks and ends with focus on the cost field.
                if (timeCost.getCostDecimal() <= 0) {
                    if (holder != null) {
                        View contentView = holder.itemView;
                        ((EditText)
                                contentView.findViewById(R.id.edtCost)).requestFocus();
                        ((TextView) contentView.findViewById(R.id.tvError)).setVisibility(View.VISIBLE);
                    }
                    allGood = false;
                }
            }
        }
        return allGood;
    }

    /**
     * In edit mode, entries without a uuid are inserted as new rows, existing rows are written
     * back only if marked edited, and removed rows with a uuid are written back with the deleted
     * flag set. In add mode every entry with a title and positive cost is inserted as new.
     * Incomplete entries are skipped in both modes. Each write is followed by logCostChange, so
     * chats gets one entry per row written.
     */
    private void saveCosts() {
        if (editMode) {
            for (int pos = 0; pos < costs.size(); pos++) {
                if (!TextUtils.isEmpty(costs.get(pos).getTitle()) && costs.get(pos).getCostDecimal() > 0) {
                    // we add a new cost here
                    if (TextUtils.isEmpty(costs.get(pos).getUuid())) {
                        // A fresh row is built instead of inserting the list item: new uuid, the
                        // job's business and job uuids, the current user as creator and modifier,
                        // current timestamps and NOT_SYNCED status.
                        TimeCost nEwCost = new TimeCost(
                                BaseActivity.generateUuid(),
                                job.getUuid_tBusiness(),
                                job.getUuid(), prefs.getString("UserUUID", ""), costs.get(pos).getTitle(), System.currentTimeMillis(), costs.get(pos).getCostStdCurrencyCode(),
                                costs.get(pos).getCostDecimal(), false, System.currentTimeMillis(), System
                                .currentTimeMillis(), prefs.getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED);
                        AppDataBase.companion.getDatabase().getTimeCostDao().insert(nEwCost);
                        logCostChange(45, nEwCost);
                    } else {
                        // We update an existing cost item
                        if (costs.get(pos).getUpdateStatus() == editedStatus) { // only items marked as edited are saved
                            costs.get(pos).setDeleted(false);
                            costs.get(pos).setUuid_tUser_ModifiedBy(prefs
                                    .getString("UserUUID", ""));
                            costs.get(pos).setSyncStatus(ConstantData.NOT_SYNCED);
                            // The same insert call writes the edited existing entry back, marked
                            // NOT_SYNCED and modified by the current user.
                            AppDataBase.companion.getDatabase().getTimeCostDao().insert(costs.get(pos));
                            logCostChange(46, costs.get(pos));
                        }
                    }
                }
            }
            // delete costs from removed list
            for (int index = 0; index < removedCosts.size(); index++) {
                // Entries removed before they were ever saved have no uuid and are simply dropped.
                if (!TextUtils.isEmpty(removedCosts.get(index).getUuid())) {
                    removedCosts.get(index).setDeleted(true);
                    removedCosts.get(index).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    removedCosts.get(index).setSyncStatus(ConstantData.NOT_SYNCED);
                    AppDataBase.companion.getDatabase().getTimeCostDao().insert(removedCosts.get(index));
                    logCostChange(47, removedCosts.get(index));
                }
            }
            // Cleared so that a later save cannot write or log the same deletions again.
            removedCosts.clear();
        } else {
            // Add mode: nothing is loaded from the database, so every complete entry becomes a new
            // row.
            for (int pos = 0; pos < costs.size(); pos++) {
                if (!TextUtils.isEmpty(costs.get(pos).getTitle()) && costs.get(pos).getCostDecimal() > 0) {
                    // we add a new cost here
                    TimeCost nEwCost = new TimeCost(
                            BaseActivity.generateUuid(),
                            job.getUuid_tBusiness(),
                            job.getUuid(), prefs.getString("UserUUID", ""), costs.get(pos).getTitle(), System.currentTimeMillis(), costs.get(pos).getCostStdCurrencyCode(),
                            costs.get(pos).getCostDecimal(), false, System.currentTimeMillis(), System
                            .currentTimeMillis(), prefs.getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED);
                    AppDataBase.companion.getDatabase().getTimeCostDao().insert(nEwCost);
                    logCostChange(45, nEwCost);
                }
            }
        }
    }

    private void setListeners() {
        newItemLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and close both dismiss without writing anything.
        if (id == R.id.tvCancel || id == R.id.ivCloseBottomSheet) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),
                    "s_costpopup_cancel_clicked");
            dismiss();
        } else if (id == R.id.tvSave) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),
                    "s_costpopup_done_clicked");
            // A single item left after removals is saved without validation
            if (removedCosts.size() > 0 && costs.size() == 1) {
                // saveCosts still skips the remaining entry if it has no title or no positive
                // cost, so in that case only the deletions are written.
                saveCosts();
                savedListener.onCostsSaved(chats);
                dismiss();
            } else if (validateCosts()) {
                saveCosts();
                savedListener.onCostsSaved(chats);
                dismiss();
            }
        } else if (id == R.id.llNewItem) {
            AnalyticsTracker.getInstance().logEvent(requireContext(),
                    "s_costpopup_add_clicked");
            // A blank entry is appended only when all current entries are valid or the list is
            // empty; otherwise validateCosts has already shown the errors and nothing is added.
            TimeCost nEw = new TimeCost();
            nEw.setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
            nEw.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
            nEw.setUpdateStatus(newStatus);
            if (validateCosts()) {
                costs.add(nEw);
                adapter.refreshList();
            } else if (costs.size() == 0) {
                costs.add(nEw);
                adapter.refreshList();
            }
            // Scroll down to last item
            costList.smoothScrollToPosition(costs.size() - 1);

        }
    }

    /**
     * Shows a zero amount with the symbol of the locale currency, or of USD when no code is set;
     * if that code is not in the currency list, the total view is left unchanged.
     */
    private void updateDefaultTotal() {
        if (TextUtils.isEmpty(currencyCode)) {
            // use USD as default
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).getCode().equals("USD")) {
                    totalView.setText(currencies.get(i).getSymbol() + " 00.00");
                }
            }
        } else {
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).getCode().equals(currencyCode)) {
                    totalView.setText(currencies.get(i).getSymbol() + " 00.00");
                }
            }

        }
    }

    /**
     * Builds one line per currency that has entries: symbol, two tabs, then the two-decimal sum,
     * in the order of the currencies list. For example, 10 and 5.5 in USD plus 3 in EUR give two
     * lines, 15.50 and 3.00, each after its symbol. A currency whose entries sum to zero still
     * gets a line through appendString, unless its symbol already appears in the text.
     * String.format uses the default locale, so the decimal separator follows it. With no matching
     * entries, the default zero total is shown.
     */
    private void updateTotal() {
        String finalString = "";
        for (Currency currency : currencies) {
            double total = 0;
            String appendString = "";

            for (TimeCost cost : costs) {
                // Check if the code of this is the same as saved
                if (currency.getCode().equals(cost.getCostStdCurrencyCode())) {
                    total = total + cost.getCostDecimal();
                    if (!finalString.contains(currency.getSymbol())) {
                        appendString = currency.getSymbol();
                    }
                }

            }
            // Add the currency if it has a total or a symbol not yet shown
            if (total > 0 || !TextUtils.isEmpty(appendString)) {
                if (TextUtils.isEmpty(finalString)) {
                    finalString = currency.getSymbol() + "\t\t" + String.format("%.2f", total);
                } else {
                    finalString = finalString + "\n" + currency.getSymbol() + "\t\t" + String.format("%.2f", total);
                }
            }
        }
        if (TextUtils.isEmpty(finalString)) {
            updateDefaultTotal();
        } else {
            totalView.setText(finalString);
        }
    }

    /**
     * In edit mode the job's costs come from the database and the total is computed from them. In
     * add mode one blank entry owned by the current user is started and the zero total is shown.
     * The adapter is created last so that it wraps whichever list was chosen.
     */
    private void loadCosts() {
        if (editMode) {
            titleView.setText(R.string.edit_cost);
            costs = (ArrayList<TimeCost>)
                    AppDataBase.companion.getDatabase().getTimeCostDao().getByJobUuid(job.getUuid());
            updateTotal();
        } else {
            titleView.setText(R.string.add_cost);
            TimeCost nEw = new TimeCost();
            nEw.setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
            nEw.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
            nEw.setUpdateStatus(newStatus);
            costs.add(nEw);
            updateDefaultTotal();
        }
        // This sheet is passed as the item listener, so adapter events arrive in onItemClick.
        adapter = new CostAdapter(requireContext(), costs, darkTheme, this);
        costList.setAdapter(adapter);
    }

    /**
     * Creates and stores a chat entry describing one saved cost change. saveCosts passes type 45
     * for an added cost, 46 for an edited one and 47 for a removed one, and each picks the
     * matching message filled with title, currency symbol and two-decimal amount. The symbol is
     * empty if the cost's code is not in the currency list.
     */
    public void logCostChange(int type, TimeCost cost) {
        long ts = System.currentTimeMillis();
        SyleDor chat = null;
        String currencyStr = "";
        for (Currency c : currencies) {
            if (c.getCode().equals(cost.getCostStdCurrencyCode())) {
                currencyStr = c.getSymbol();
                break;
            }
        }
        if (type == 45) {
            chat = new SyleDor(BaseActivity.generateUuid(),
                    job.getUuid(), business.getUuid(), business.getName(),
                    "45", getString(R.string.added_cost_syledor_msg,
                    cost.getTitle(),
                    currencyStr, String.format("%.2f", cost.getCostDecimal())),
                    "", "", true, ts, false, ts, ts, prefs
                    .getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, prefs.getString("BusinessUUID", "")
            );
        } else if (type == 46) {
            chat = new SyleDor(BaseActivity.generateUuid(),
                    job.getUuid(), business.getUuid(), business.getName(),
                    "46", getString(R.string.edited_cost_syledor_msg,
                    cost.getTitle(),
                    currencyStr, String.format("%.2f", cost.getCostDecimal())),
                    "", "", true, ts, false, ts, ts, prefs
                    .getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, prefs.getString("BusinessUUID", "")
            );
        } else if (type == 47) {
            chat = new SyleDor(BaseActivity.generateUuid(),
                    job.getUuid(), business.getUuid(), business.getName(),
                    "47", getString(R.string.removed_cost_syledor_msg,
                    cost.getTitle(),
                    currencyStr, String.format("%.2f", cost.getCostDecimal())),
                    "", "", true, ts, false, ts, ts, prefs
                    .getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED, prefs.getString("BusinessUUID", "")
            );
        }
        // The job's latest-change time only moves forward: it is raised to the chat's timestamp,
        // in memory and in the database, only when it is older.
        if (job.getAnyModifiedTs() < chat.getModifiedTs()) {
            job.setAnyModifiedTs(chat.getModifiedTs());
            AppDataBase.companion.getDatabase().getJobDao().updateModifiedTs(job.getUuid(),
                    chat.getModifiedTs());
        }
        // The notification payload is the cost's title, uuid, amount and currency code joined by
        // commas.
        JobNotifier.getInstance().notifyChatMessage(requireContext(), chat, cost.getTitle() + "," +
                cost.getUuid() + "," + cost.getCostDecimal() + "," + cost.getCostStdCurrencyCode());
        // Stored locally as not synced, then collected in chats for the listener.
        AppDataBase.companion.getDatabase().getSyleDorDao().insert(chat);
        chats.add(chat);
    }

    /**
     * Adapter callback. Cost and currency edits hand back the adapter's list, which replaces costs
     * before the total is recomputed. The close icon moves the entry at pos into removedCosts; if
     * that empties the list, a blank entry is added so there is always a row to type into.
     */
    @Override
    public void onItemClick(View view, int pos, Object object) {
        int id = view.getId();

        switch (id) {
            case R.id.edtCost:
            case R.id.spinnerCurrency:
                // costs now refers to the list from the adapter, so later validation and saving
                // see the edited values.
                costs = ((ArrayList<TimeCost>) object);
                updateTotal();
                break;
            case R.id.ivClose:
                removedCosts.add(costs.get(pos));
                costs.remove(pos);
                adapter.refreshList();
                updateTotal();

                if (costs.size() == 0) {
                    TimeCost nEw = new TimeCost();
                    nEw.setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
                    nEw.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    nEw.setUpdateStatus(newStatus);
                    costs.add(nEw);
                    adapter.refreshList();
                    // Scroll down to last item
                    costList.smoothScrollToPosition(costs.size() - 1);
                }
                break;
        }
    }
}
