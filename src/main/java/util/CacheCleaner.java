package util;

import events.Subscription;

/**
 * Stops subscriptions a screen holds when it goes away.
 */
public final class CacheCleaner {

    public static final CacheCleaner companion = new CacheCleaner();

    private CacheCleaner() {
    }

    public void dispose(Subscription subscription) {
        subscription.dispose();
    }
}
