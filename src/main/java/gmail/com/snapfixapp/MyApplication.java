/*
 * Holds process-wide state and prepares shared services at startup. attachBaseContext wraps the
 * base context in a saved or default locale before onCreate runs. onCreate then publishes the
 * singleton and starts Firebase with App Check, the local databases and the image loader, and
 * connects to Play Billing for a logged-in user. Billing results flow from the connection callback
 * into two subscription queries and a purchase listener, and each path writes the purchase list to
 * PurchaseStore. Screens share the job cache and the red, amber and green uuid lists through
 * getInstance, and product id lists through setters that copy into long-lived lists.
 */
package gmail.com.snapfixapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.firebase.FirebaseApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.DeviceRegistrar;
import app.util.PurchaseStore;
import app.util.ThumbnailImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.firebase.appcheck.FirebaseAppCheck;

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.session.LocalDatabase;

public class MyApplication extends Application {
    /**
     * Set at the start of onCreate, so getInstance returns null if it is called before then.
     */
    private static MyApplication instance;
    /**
     * Job cache shared between screens. It is null until onCreate creates an empty list; addJobs
     * then appends to it and setJobs swaps in the caller's own list.
     */
    private List<Job> jobs = null;
    /**
     * These three lists stay null until their setter first runs, so their getters can return null
     * and clearLists skips the null ones.
     */
    private ArrayList<String> purchasedItems = null;
    private ArrayList<String> inAppItems = null;
    private ArrayList<String> subscriptionItems = null;
    /**
     * Created only by setupBilling; both query methods use it and are reached only after its
     * connection succeeds.
     */
    private BillingClient billingClient = null;
    public boolean loaded = true;

    public List<Job> getJobs() {
        return jobs;
    }
    private PurchaseHistoryResponseListener purchaseHistoryListener = new PurchaseHistoryResponseListener() {
        @Override
        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
            // Response code 0 is the billing library's OK. On success each history record's JSON
            // is logged and nothing is stored.
            if (billingResult.getResponseCode() == 0) {
                for (PurchaseHistoryRecord record : list) {
                    Log.e("Record", record.getOriginalJson());
                }
            }
        }
    };

    /**
     * Passed to the BillingClient builder, so every purchase update reaches onPurchasesUpdated.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases);

    public ArrayList<String> getPurchasedItems() {
        return purchasedItems;
    }

    public boolean isLoaded() {
        return loaded;
    }

    private void setupBilling() {
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // startConnection is asynchronous, so the queries wait for onBillingSetupFinished, when
        // the client is connected.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.v("TAG_INAPP", "Setup Billing Done");
                    // Both queries ask for subscriptions only: active ones go to
                    // handleSubscriptionResult and history records go to purchaseHistoryListener.
                    queryActivePurchases();
                    restoreSubscriptionHistory();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The disconnect is only logged here.
                Log.e("INAPP", "onBillingServiceDisconnected");
            }
        });

    }


    public void clearJobs() {
        // Empties the current list before replacing it, so a screen still holding the old
        // reference also sees it empty, unlike resetJobCache.
        jobs.clear();
        jobs = new ArrayList<>();
    }
    private Context applyLocale(Context context) {
        // A non-null saved locale wins; otherwise the context is rebuilt with the device default,
        // so both branches return a new configuration context.
        Locale locale = getSavedLocale(context);
        if (locale != null) {
            return createLocalizedContext(context, locale);
        }
        return createLocalizedContext(context, Locale.getDefault());

    }

    private Context createLocalizedContext(Context context, Locale locale) {
        // The Configuration from getResources is changed in place and then used to create the
        // returned context.
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public void clearLists() {
        // Lists are emptied, not nulled, so references already handed out by the getters see the
        // change.
        if (purchasedItems != null) {
            purchasedItems.clear();
        }
        if (inAppItems != null) {
            inAppItems.clear();
        }
        if (subscriptionItems != null) {
            subscriptionItems.clear();
        }
    }

    public ArrayList<String> getInAppItems() {
        return inAppItems;
    }

    public ArrayList<String> getSubscriptionItems() {
        return subscriptionItems;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // The task list hands its tabs' job uuids to the dashboard report through these.
    public void setFirstTabTaskList(ArrayList<String> jobUuids) {
        redJobUuids.clear();
        redJobUuids.addAll(jobUuids);
    }

    public void setSecondTabTaskList(ArrayList<String> jobUuids) {
        amberJobUuids.clear();
        amberJobUuids.addAll(jobUuids);
    }

    public void setThirdTabTaskList(ArrayList<String> jobUuids) {
        greenJobUuids.clear();
        greenJobUuids.addAll(jobUuids);
    }

    public static void initImageLoader(Context context) {

        // Configures the global Universal Image Loader once; thumbnails are fetched through
        // ThumbnailImageLoader.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 gives 52,428,800 bytes of disk cache. Files are named by an MD5 of
        // their key, and only one decoded size of each image is kept in memory.
        builder.diskCacheSize(50 * 1024 * 1024);
        // FIFO runs queued loads in the order they were requested.
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        builder.imageDownloader(new ThumbnailImageLoader(context));
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());
    }

    public void setInAppItems(ArrayList<String> inAppItems) {
        // The list is created on first use and then reused. Its contents are replaced by clear
        // plus addAll, so the caller's list is copied, not kept.
        if (this.inAppItems == null) {
            this.inAppItems = new ArrayList<>();

        }
        this.inAppItems.clear();
        this.inAppItems.addAll(inAppItems);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Success with a non-empty list stores a copy of it. Success with an empty list, a null
        // list or any failure code stores an empty list, so a failed update overwrites saved
        // purchases with none.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            if (purchases.size() > 0) {
                PurchaseStore.instance.savePurchases(this,new ArrayList<>(purchases));
            } else {
                PurchaseStore.instance.savePurchases(this, new ArrayList<>());
            }

        } else {
            // Handle any other error codes.
            PurchaseStore.instance.savePurchases(this, new ArrayList<>());
        }
    }

    /**
     * Callback passed to DeviceRegistrar; it ignores the status and message.
     */
    private static void onSubscriptionCheck(boolean status, String message) {
    }

    private void handleSubscriptionResult(BillingResult billingResult,List purchases) {
        // Same rule as onPurchasesUpdated: only a zero code with at least one purchase saves them,
        // and every other case saves an empty list.
        if (billingResult.getResponseCode() == 0 && purchases.size() > 0) {

            Log.e("purchasedList", purchases.toString());
            PurchaseStore.instance.savePurchases(this,new ArrayList<>(purchases));
        } else {
            // Handle any other error codes.
            PurchaseStore.instance.savePurchases(this, new ArrayList<>());
        }
    }

    public void setSubscriptionItems(ArrayList<String> subscriptionItems) {
        if (this.subscriptionItems == null) {
            this.subscriptionItems = new ArrayList<>();
        }
        this.subscriptionItems.clear();
        this.subscriptionItems.addAll(subscriptionItems);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so anything started below can reach the application through getInstance.
        instance = this;

        // Firebase is initialised before App Check installs the Play Integrity provider on its
        // default instance.
        FirebaseApp.initializeApp(this);
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());
        LocalDatabase.init(this);
        AppDataBase.companion.getInstance(this);
        // The job cache exists from here on; addJobs and clearJobs need it non-null.
        jobs = new ArrayList<>();

        Log.e("APPCLASS", "CALLED");
        final SharedPreferences amDatabase = this.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        final SharedPreferences rsaDatabase = this.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        String key = rsaDatabase.getString("mAESKey", "");
        String deviceToken = rsaDatabase.getString("mDeviceToken", "");
        // Device registration runs only when a device token exists but no AES key has been stored
        // yet.
        if (key.isEmpty() && !deviceToken.isEmpty()) {
            DeviceRegistrar.getInstance(this, (status, message) -> onSubscriptionCheck(status, message));
        }

        initImageLoader(getApplicationContext());
        try {
            // An empty VmPolicy builder enables no VM checks and replaces any policy set before; a
            // failure is only printed.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isLoggedIn = amDatabase.getBoolean("LoggedId", false);
        String shouldCreateBusiness = amDatabase.getString("shouldCreateBusiness", "");
        // Billing starts only for a logged-in user whose shouldCreateBusiness value is exactly
        // "0"; an absent value reads as an empty string and skips billing.
        if (isLoggedIn && shouldCreateBusiness.equals("0")) {
            setupBilling();
        }
    }

    public void addJobs(List<Job> jobs) {
        // Appends to the current list, which may be a list the caller supplied through setJobs.
        this.jobs.addAll(jobs);
    }

    /**
     * A fresh list, so a screen still holding the old one keeps its jobs.
     */
    public void resetJobCache() {
        jobs = new ArrayList<>();
    }

    public void setJobs(List<Job> jobs) {
        // Keeps the caller's list itself, so later changes made by either side are shared.
        this.jobs = jobs;
    }

    /**
     * Job uuids of the listing's red, amber and green tabs, handed to the dashboard report, which
     * takes them once and resets them.
     */
    private final ArrayList<String> redJobUuids = new ArrayList<>();
    private final ArrayList<String> amberJobUuids = new ArrayList<>();
    private final ArrayList<String> greenJobUuids = new ArrayList<>();

    public ArrayList<String> getRedJobUuids() {
        // These getters return the live lists. The tab setters copy into them and resetJobUuids
        // empties them in place.
        return redJobUuids;
    }

    public ArrayList<String> getAmberJobUuids() {
        return amberJobUuids;
    }

    public ArrayList<String> getGreenJobUuids() {
        return greenJobUuids;
    }

    public void resetJobUuids() {
        redJobUuids.clear();
        amberJobUuids.clear();
        greenJobUuids.clear();
    }

    public void setPurchasedItems(ArrayList<String> purchasedItems) {
        // Same lazy creation, clear and copy as setInAppItems.
        if (this.purchasedItems == null) {
            this.purchasedItems = new ArrayList<>();
        }
        this.purchasedItems.clear();
        this.purchasedItems.addAll(purchasedItems);
    }

    @Override
    protected void attachBaseContext(Context base) {
         // Runs before onCreate, so the locale comes straight from preferences and not from
         // anything onCreate sets up.
         super.attachBaseContext(applyLocale(base));
    }

    private Locale getSavedLocale(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String languageTag = sharedPrefs.getString("locale", "");

        // With no saved tag, the device's current locale is recorded under mDeviceCurrentLocale,
        // and null tells applyLocale to use the default.
        if (languageTag.isEmpty()) {
            sharedPrefs.edit().putString("mDeviceCurrentLocale", Locale.getDefault().toString()).apply();
            return null;
        } else {
            // Parses the stored language tag; for example "fr-FR" gives French as used in France.
            Locale locale = Locale.forLanguageTag(languageTag);
            return locale;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the LocalDatabase that onCreate initialised.
        LocalDatabase.release();
    }

    private void restoreSubscriptionHistory() {
        // Requests the history of subscription purchases only; the results reach
        // purchaseHistoryListener.
        QueryPurchaseHistoryParams historyParams =  QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build();

        billingClient.queryPurchaseHistoryAsync(historyParams, purchaseHistoryListener);
    }
    private void queryActivePurchases() {
        QueryPurchasesParams queryPurchasesParams =  QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build();
        // Active subscriptions go to handleSubscriptionResult, which replaces the stored
        // purchases.
        billingClient.queryPurchasesAsync(queryPurchasesParams, this::handleSubscriptionResult);
    }
}
