/*
 * Shows the chosen users as cards with a name and an avatar, and reports card taps to the
 * ItemClickListener with the tapped card, its position and the user.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBaseBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.User

class SelectedUserAdapter(
    private val listUsers: ArrayList<User>,
    private val itemSelectInterface: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Set from the parent in each onCreateViewHolder call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(bindingViewHolder: BindingViewHolder, i: Int) {
        val binding = bindingViewHolder.binding as CardItemBaseBinding
        val u = listUsers[i]
        binding.nameText.text = u.name
        ImageHelper.loadUserAvatarImage(binding.profileImage, u)
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, i: Int): BindingViewHolder {
        context = viewgroup.context
        val layoutInflater = LayoutInflater.from(viewgroup.context)
        val view = layoutInflater.inflate(R.layout.item_selected_user_contact, viewgroup, false)
        return SelectedUserViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listUsers.size
    }

    inner class SelectedUserViewHolder(view: View) : BindingViewHolder(view) {

        init {
            val binding = binding as CardItemBaseBinding
            // The listener is set once per holder in init and looks up the user by the holder's
            // current position at tap time. This keeps it correct after the holder is rebound to
            // another user, and a tap while the position is NO_POSITION is ignored.
            binding.cardView.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val model: User = listUsers[absoluteAdapterPosition]
                itemSelectInterface.onItemClick(binding.cardView, absoluteAdapterPosition, model)
            }
        }
    }
}
