package app.reactions;

import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.User;

/**
 * One reaction on a chat item together with the user who left it.
 */
public final class ReactionEntry {
    private final SyleDorReaction reaction;
    private final User user;

    public ReactionEntry(SyleDorReaction reaction, User user) {
        this.reaction = reaction;
        this.user = user;
    }

    public SyleDorReaction getReaction() {
        return reaction;
    }

    public User getUser() {
        return user;
    }
}
