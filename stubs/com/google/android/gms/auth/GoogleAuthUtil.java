// Stand-in for GoogleAuthUtil (play-services-auth): no Google token service here; the OAuth token
// for an account is "stand-in:<account e-mail>", which the server stand-in accepts.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account == null) {
            throw new GoogleAuthException("No account");
        }
        return "stand-in:" + account.name;
    }
}
