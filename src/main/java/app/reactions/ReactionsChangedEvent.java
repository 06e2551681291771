package app.reactions;

/**
 * Posted on the default EventBus when a chat item's reactions were changed.
 */
public final class ReactionsChangedEvent {
    private final boolean refresh;

    public ReactionsChangedEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
