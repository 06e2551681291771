/*
 * Gives each activity that extends it a shared setup. The saved locale is applied when the base
 * context is attached. onCreate then locks portrait orientation, sets the theme, pins the font
 * scale at 1, creates the preference and progress helpers and registers a receiver for the app's
 * update action. Subclasses build screens through inflateBinding and the toolbar helpers, and get
 * broadcast updates through onUpdateReceived. A secondary Google sign-in result goes from
 * onActivityResult to handleSignInResult, then to requestAuthToken on a worker thread, back to the
 * UI thread in continueSignIn, and through a consent prompt once per instance to LoginManager.
 */
package gmail.com.snapfixapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.service.DataSyncService;
import gmail.com.snapfixapp.service.DataSyncWork;
import gmail.com.snapfixapp.service.DataUpdateService;
import gmail.com.snapfixapp.widgets.CircleImageView;

import app.util.AppPreferences;
import app.util.ConsentHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.GoogleSignInHelper;
import app.util.ImageHelper;
import app.util.LoginManager;
import app.util.ProgressHelper;
import app.util.TextUtils2;

import app.dialog.LoadingDialog;

import app.sync.ApiClientFactory;

import progress.AppProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public AppPreferences sessionManager;
    public ProgressHelper networkHelper;

    AppProgressDialog progressDialog;

    protected Toolbar toolbar;

    /**
     * Returns a JWT's claims as a map by Base64url-decoding the second dot-separated segment and
     * parsing it with Gson. The token must contain at least one dot, or parts[1] throws
     * ArrayIndexOutOfBoundsException, and a payload that is not a JSON object makes Gson throw.
     * Gson reads JSON numbers into a raw Map as Double, so a numeric claim such as exp comes back
     * as a Double.
     */
    public static Map<String,?> decodeJwtPayload(String jwtToken) {
        String[] parts = jwtToken.split("\\."); // Split the token by periods
        String base64EncodedPayload = parts[1]; // The payload is the second part
        byte[] decodedBytes = Base64.decode(base64EncodedPayload, Base64.URL_SAFE);
        String decodedPayload = new String(decodedBytes);

        Gson gson = new Gson();
        return gson.fromJson(decodedPayload, Map.class);
    }

    /**
     * Runs before onCreate, so each resource lookup of this activity, including strings read in
     * onCreate, uses the saved language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale = getSavedLocale(newBase);
        Context newContext = createLocalizedContext(newLocale, newBase);
        super.attachBaseContext(newContext);
    }

    /**
     * Reads the language tag stored under "locale" in the "settings" preferences file. When none
     * is stored, the device default tag is used, so the result matches the system language.
     */
    private Locale getSavedLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String languageTag = preferences.getString("locale", Locale.getDefault().toLanguageTag());
        return Locale.forLanguageTag(languageTag);
    }

    /**
     * Builds a context whose resources use the given locale; the activity attaches this context in
     * place of the one it was given.
     */
    private Context createLocalizedContext(Locale locale, Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    /**
     * Returns a random version 4 UUID in its 36-character hyphenated text form.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }


    /**
     * Adds value as a multipart/form-data text part under key and replaces any part already stored
     * for that key. Returns the same map so calls can be chained.
     */
    public HashMap<String, RequestBody> addMultipartPart(HashMap<String, RequestBody> map, String key, String value) {
        map.put(key, createPartBody(value));
        return map;
    }

    private RequestBody createPartBody(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Forces text scaling back to 1 whatever the system font size is, by rewriting the
     * configuration and the scaledDensity used for sp units. With density 2.0 and a system
     * fontScale of 1.3, scaledDensity becomes 1 × 2.0 = 2.0, so 14sp renders as 28px instead of
     * about 36px. When fontScale is already 1, nothing changes.
     */
    public void resetFontScale(Configuration configuration) {
        // Send font scale to default
        if (configuration.fontScale != 1) {
            configuration.fontScale = (float) 1;

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getMetrics(metrics);

            metrics.scaledDensity = configuration.fontScale * metrics.density;

            // Applies the new scale to the base context's resources, so layouts inflated after
            // onCreate calls this use it.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    // Converts dp to pixels using the screen density
    public int dpToPx(int dp) {
        // Uses the density bucket scale. For example, with density 2.0,
        // 10dp gives 20px.
        return Math.round(dp * getSelf().getResources().getDisplayMetrics().density);
    }

    /**
     * Makes toolbar the action bar with its built-in title hidden. The title goes into the
     * tvToolbarTitle view, which is left unchanged when title is null or empty. When isBackHidden
     * is true, the navigation button is shown with the ic_back_black_new icon, and a tap calls
     * onBackPressed. Stores toolbar in the field that setToolbarTitle reads.
     */
    protected void setupToolbar(Toolbar toolbar, String title, boolean isBackHidden) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (!TextUtils.isEmpty(title)) {
            TextView textView = toolbar.findViewById(R.id.tvToolbarTitle);
            textView.setText(title);
        }

        if (isBackHidden) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Set after the up-enabled flags, so this icon replaces the action bar's default up arrow.
        if (isBackHidden)
            this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_back_black_new));
    }

    /**
     * One of the setup methods must run first, since this reads the toolbar field they store.
     */
    protected void setToolbarTitle(String title){
        TextView textView = toolbar.findViewById(R.id.tvToolbarTitle);
        textView.setText(title);
    }

    /**
     * Same action bar setup as setupToolbar, plus a subtitle and a round image in ivToolbar. The
     * image loads only when url is non-empty, while title and description are always written.
     */
    protected void setupToolbarWithAvatar(Toolbar toolbar, String title, String description,  String url, boolean isBackHidden) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title_tv = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView description_tv = toolbar.findViewById(R.id.tvToolbarSubtitle);
        CircleImageView iv = toolbar.findViewById(R.id.ivToolbar);
        if(!TextUtils2.isNullOrEmpty(url))
            ImageHelper.loadBrandImage(iv, url);

        title_tv.setText(title);
        description_tv.setText(description);

        if (isBackHidden) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (isBackHidden)
            this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_back_black_new));
    }

    /**
     * Variant with only a title view, which is always written, and with icon_app_back_arrow as the
     * back icon when isBackHidden is true.
     */
    protected void setupSimpleToolbar(Toolbar toolbar, String title, boolean isBackHidden) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title_tv = toolbar.findViewById(R.id.tvToolbarTitle);
        title_tv.setText(title);

        if (isBackHidden) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (isBackHidden)
            this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.icon_app_back_arrow));
    }

    /**
     * Like setupToolbarWithAvatar, but the image is always loaded: with a purple border when
     * shouldAddBorder is true, otherwise as a brand image.
     */
    protected void setupToolbarWithImage(Toolbar toolbar, String title, String description, String url, boolean shouldAddBorder, boolean isBackHidden) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title_tv = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView description_tv = toolbar.findViewById(R.id.tvToolbarSubtitle);
        CircleImageView iv = toolbar.findViewById(R.id.ivToolbar);
        if (shouldAddBorder) {
            ImageHelper.loadPurpleBorderImage(iv, url);
        } else {
            ImageHelper.loadBrandImage(iv, url);
        }
        title_tv.setText(title);
        description_tv.setText(description);
        if (isBackHidden) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (isBackHidden)
            this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_back_black_new));
    }

    /**
     * Loads a contact image keyed by title when shouldAddBorder is true, otherwise a brand image.
     * Unlike the other variants, it writes neither the title nor the description into the text
     * views.
     */
    protected void setupToolbarWithOwnerImage(Toolbar toolbar, String title, String description, String url, boolean shouldAddBorder, boolean isBackHidden) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title_tv = toolbar.findViewById(R.id.tvToolbarTitle);
        TextView description_tv = toolbar.findViewById(R.id.tvToolbarSubtitle);
        CircleImageView iv = toolbar.findViewById(R.id.ivToolbar);
        if (shouldAddBorder) {
            ImageHelper.loadContactImage(iv.getContext(), iv, title, url);
        } else {
            ImageHelper.loadBrandImage(iv, url);
        }
        if (isBackHidden) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (isBackHidden)
            this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_back_black_new));
    }

    private ViewDataBinding binding;
    /**
     * Returns the binding cast to whatever type the caller expects, or null before inflateBinding.
     * The cast is unchecked, so asking for the wrong binding class fails with ClassCastException
     * at the caller's assignment.
     */
    protected <T extends ViewDataBinding> T getBinding() {
        return (T) binding;
    }

    /**
     * Sets the layout through data binding and then calls onBindingCreated, so subclasses can
     * reach their views through getBinding there. Any exception from that hook is caught, logged
     * and shown as a long toast, and the activity stays open.
     */
    protected void inflateBinding(int layoutResourceID) {
        binding = DataBindingUtil.setContentView(this, layoutResourceID);
        try {
            onBindingCreated();
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),e.toString(), Toast.LENGTH_LONG).show();
            Log.e("Exception",e.toString());
        }
    }

    public void onBindingCreated() {
        // Override implementation in app clsses
    }

    @Override
    public void onClick(View view) {

    }

    private LoadingDialog refreshDialog;

    /**
     * Each UPDATE_ACTION broadcast is forwarded with update_key defaulting to 0 when absent and
     * uuid_key possibly null.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int key = intent.getIntExtra("update_key", 0);
            String uuid = intent.getStringExtra("uuid_key");
            onUpdateReceived(key, uuid);
        }
    };

    /**
     * Runs on the main thread for each update broadcast; it is empty here, for subclasses to
     * override.
     */
    protected void onUpdateReceived(int key, String uuid) {
    }

    /**
     * Unregisters the update receiver once, then nulls the field so a second pass skips it. A
     * failure from unregisterReceiver, such as for a receiver never registered, is only printed.
     */
    @Override
    protected void onDestroy() {
        if (updateReceiver != null) {
            try {
                unregisterReceiver(updateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * handleIntentExtras runs inside this call, so a subclass override runs before any code the
     * subclass places after super.onCreate and cannot rely on its layout yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setTheme(R.style.AppTheme1);
        sessionManager = AppPreferences.getInstance(this);
        networkHelper = new ProgressHelper(this);
        handleIntentExtras(this.getIntent().getExtras());

        IntentFilter filter = new IntentFilter();
        filter.addAction("gmail.com.snapfixapp.UPDATE_ACTION");
        // Registered for the whole activity lifetime and released in onDestroy; from Android 13
        // it is marked not exported, as the app sends this action itself (Android 14 requires it).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        
        initProgressDialog();
        
        // Reset font scale ignoring system settings
        resetFontScale(getResources().getConfiguration());

        // Created last. This is the dialog handed to ConsentHelper and LoginManager during Google
        // sign-in.
        refreshDialog = new LoadingDialog(this, getString(R.string.refreshing));
    }

    public void handleIntentExtras(Bundle extras) {
    }

    /**
     * Queues one run of DataSyncWork that WorkManager starts only once a network connection is
     * available. Each call enqueues a separate request, since it is not queued as unique work.
     */
    public void startDataSync() {
        try {
            // Define network constraints
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED) // Only when there's internet
                    .build();

            // Create the Work request
            OneTimeWorkRequest syncWorkRequest = new OneTimeWorkRequest.Builder(DataSyncWork.class)
                    .setConstraints(constraints)
                    .build();

            // Enqueue the Work request
            WorkManager.getInstance(this).enqueue(syncWorkRequest);
        } catch (IllegalStateException e) {
            // The failure is only logged, so callers carry on without a sync.
            DebugLog.logError("BaseActivity not able to start sync service: " + e.getLocalizedMessage());
        }
    }

    public void startUpdateService() {
        try {
            Intent intent = new Intent(this, DataUpdateService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both the update and the sync service; stopping one that is not running has no effect.
     * Work queued by startDataSync is not cancelled here.
     */
    public void stopBackgroundServices() {
        Intent intent1 = new Intent(this, DataUpdateService.class);
        stopService(intent1);
        Intent intent2 = new Intent(this, DataSyncService.class);
        stopService(intent2);
    }

    public BaseActivity getSelf(){
        return this;
    }

    /**
     * Becomes true once consent is allowed in submitSignIn; from then on, continueSignIn signs in
     * directly for the rest of this activity instance.
     */
    private boolean tokenRequested = false;

    /**
     * Creates the progress dialog only when none exists, so repeated calls keep the first one. It
     * cannot be dismissed by back or by touching outside.
     */
    private void initProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new AppProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult:", "BaseActivity");
        // Handle the result of the secondary Google sign-in request
        if (requestCode == GoogleSignInHelper.secondaryRequestCode) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed; the error is logged and a local
     * logut_receiver broadcast is sent on the application context. On success, the token fetch
     * moves to a new thread because GoogleAuthUtil.getToken blocks and must not run on the main
     * thread. A null account shows an HTML dialog with empty content.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null) {
                String email = account.getEmail();
                String displayName = account.getDisplayName();
                Uri photo = account.getPhotoUrl();
                if (photo != null) {
                    photo.toString();
                }
                new Thread(() -> requestAuthToken(account, displayName, email)).start();
            } else {
                DialogUtils.showHtmlDialog(this, "");
            }
        } catch (ApiException e) {
            DebugLog.logError(e.getMessage());
            Intent intent=new Intent("logut_receiver");
            LocalBroadcastManager.getInstance(ApiClientFactory.appContext).sendBroadcast(intent);
        }
    }

    /**
     * Runs on the worker thread and asks for an OAuth access token with the organization read
     * scope for the signed-in account. The token returns to the UI thread via runOnUiThread. On
     * IOException or GoogleAuthException the error is only logged and sign-in goes no further.
     */
    private void requestAuthToken(GoogleSignInAccount account, String displayName, String email) {
        try {
            String scopes = "oauth2:https://www.googleapis.com/auth/user.organization.read";

            String token = GoogleAuthUtil.getToken(getSelf(), account.getAccount(), scopes);

            runOnUiThread(() -> continueSignIn(account, displayName, email, token));
        } catch (IOException | GoogleAuthException e) {
            DebugLog.logError("BaseActivity not able to get auth token: " + e.getMessage());
        }
    }

    /**
     * Consent callback: sign-in proceeds only when allowed is true, and tokenRequested is set so
     * this instance does not prompt again. When consent is refused, nothing further happens.
     */
    private void submitSignIn(GoogleSignInAccount account, String displayName, String email, String token, boolean allowed) {
        if (allowed) {
            tokenRequested = true;
            LoginManager manager = new LoginManager(getSelf());
            manager.signInWithGoogle(refreshDialog, account.getId(), displayName, email, token, account.getIdToken());
        }
    }

    /**
     * Runs on the UI thread with the fetched token. On the first attempt, sign-in waits for
     * ConsentHelper's answer; after consent, later calls go straight to LoginManager with the
     * Google id, names, access token and ID token.
     */
    private void continueSignIn(GoogleSignInAccount account, String displayName, String email, String token) {

        if (tokenRequested) {
            LoginManager manager = new LoginManager(getSelf());
            manager.signInWithGoogle(refreshDialog, account.getId(), displayName, email, token, account.getIdToken());
        } else {
            ConsentHelper.getInstance().requestConsent(getSelf(), refreshDialog, allowed -> {
                submitSignIn(account, displayName, email, token, allowed);
            });
        }
    }

    int requestCount = 0;

    /**
     * The toolbar up button arrives as android.R.id.home and is treated as a back press; other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
