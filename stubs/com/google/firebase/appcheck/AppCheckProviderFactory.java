// Stand-in for Firebase App Check: provider factories are accepted and not used.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
