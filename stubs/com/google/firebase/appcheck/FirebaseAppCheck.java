// Stand-in for Firebase App Check: answers every token request with a fixed token.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppCheck {
    public static final String FIXED_TOKEN = "local-app-check-token";
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();
    private AppCheckProviderFactory factory;
    private boolean autoRefresh;

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }

    public void setTokenAutoRefreshEnabled(boolean enabled) {
        this.autoRefresh = enabled;
    }

    /**
     * Ignores forceRefresh and the installed factory, while the library gets its tokens from that
     * provider. Each token expires one hour after the call.
     */
    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forResult(new AppCheckToken() {
            @Override
            public String getToken() {
                return FIXED_TOKEN;
            }

            @Override
            public long getExpireTimeMillis() {
                return System.currentTimeMillis() + 3600_000L;
            }
        });
    }
}
