// Stand-in for Firebase App Check: the token handed out is a fixed placeholder.
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
    public abstract String getToken();

    public abstract long getExpireTimeMillis();
}
