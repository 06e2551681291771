/*
 * Shows a row of reaction characters and highlights the one matching the user's current reaction.
 * The selected index is worked out once in the constructor from the given SyleDorReaction through
 * ReactionUtil. A tap reports the tapped index and whether it is the selected one, leaving any
 * change of selection to the listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reactions.ReactionUtil;
import app.listener.ReactionClickListener;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SyleDorReaction;

import java.util.ArrayList;

public class ReactionAdapter extends RecyclerView.Adapter<ReactionAdapter.ReactionViewHolder> {

    private ReactionClickListener listener;
    ArrayList<String> reactions;
    /**
     * Stays NO_POSITION when there is no current reaction, so no row is highlighted; it is set
     * only in the constructor.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SyleDorReaction reaction;

    public ReactionAdapter(SyleDorReaction reaction, ArrayList<String> reactionCharacter, ReactionClickListener listener) {
        this.reactions = reactionCharacter;
        this.listener = listener;
        this.reaction = reaction;
        if (reaction != null){
            selectedPosition = ReactionUtil.Companion.getReactionPosition(reaction.getReactionCharacter());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per index, so a reaction view is only reused at its own position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ReactionViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String reaction = reactions.get(position);
        holder.reactionText.setText(reaction);

        // The background is set on every bind, either way, so a reused view cannot keep an old
        // highlight.
        if (selectedPosition == position) {
            holder.reactionLayout.setBackground(ContextCompat.getDrawable(holder.reactionLayout.getContext(),R.drawable.rounded_selected_reaction));
        } else {
            holder.reactionLayout.setBackground(null);
        }

    }

    @Override
    public ReactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReactionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reaction, parent, false));
    }

    @Override
    public int getItemCount() {
        return reactions == null ? 0 : reactions.size();
    }

    class ReactionViewHolder extends RecyclerView.ViewHolder {

        private TextView reactionText;
        private RelativeLayout reactionLayout;

        ReactionViewHolder(View itemView) {
            super(itemView);
            reactionText = itemView.findViewById(R.id.tvReactionView);
            reactionLayout = itemView.findViewById(R.id.layoutReaction);
            reactionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The second argument is true when the tapped reaction is the one already
                    // chosen, which lets the listener tell a repeat tap from a new choice.
                    listener.onReactionClick(getAdapterPosition(), getAdapterPosition() == selectedPosition);
                }
            });
        }

    }

}
