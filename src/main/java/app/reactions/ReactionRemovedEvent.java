package app.reactions;

/**
 * Posted on the default EventBus when the user takes back one of their own reactions.
 */
public final class ReactionRemovedEvent {
    private final ReactionEntry entry;

    public ReactionRemovedEvent(ReactionEntry entry) {
        this.entry = entry;
    }

    public ReactionEntry getEntry() {
        return entry;
    }
}
