// Stand-in for Microsoft MSAL (com.microsoft.identity.client): no Microsoft identity platform here.
// The client is made from the app's JSON configuration resource (R.raw.auth); creation fails when
// it cannot be read. Callbacks come on the main thread, as with MSAL.
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PublicClientApplication {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            MsalException error = new MsalException("invalid_configuration", "MSAL configuration: " + e.getMessage());
            MAIN.post(() -> listener.onError(error));
            return;
        }
        SingleAccountPublicClientApplication app = new SingleAccountPublicClientApplication(config.optString("client_id"));
        MAIN.post(() -> listener.onCreated(app));
    }
}
