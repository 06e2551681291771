package app.listener;

/**
 * A tap on a reaction: its position, and whether it is the reaction already selected.
 */
public interface ReactionClickListener {

    void onReactionClick(int position, boolean selected);
}
