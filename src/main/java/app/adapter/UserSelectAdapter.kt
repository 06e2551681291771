/*
 * Shows a list of users with an invite action for each one. Binding chooses the buttons from
 * user.isInvited: an invited user shows the sent button, any other user shows the invite button,
 * and the progress bar is hidden in both cases. Tapping invite passes the view, the position and
 * the User to the ItemClickListener. The adapter does not change isInvited, so a row changes only
 * when it is bound again after the caller updates the user.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InviteUserBinding2
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.User

class UserSelectAdapter(private val listUsers: ArrayList<User>,
                        private val onItemSelectInterface: ItemClickListener):
    RecyclerView.Adapter<BindingViewHolder>() {
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invited_phone_contact_user, parent, false)
        return UserViewHolder(view)
    }


    inner class UserViewHolder(itemView: View) : BindingViewHolder(itemView) {
        init {
            val layoutParams = (binding as InviteUserBinding2)
            layoutParams.inviteButton.setOnClickListener {
                // A click with no adapter position is ignored, so the listUsers lookup stays in
                // range.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return@setOnClickListener
                layoutParams.inviteButton.visibility = View.VISIBLE
                onItemSelectInterface.onItemClick(it, getAdapterPosition(), listUsers[getAdapterPosition()])
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val layoutParams = (holder.binding as InviteUserBinding2)
        listUsers[position].let { user ->
            layoutParams.fullNameText.text = user.name
            ImageHelper.loadUserAvatarImage(layoutParams.userImage, user)
            // Every visibility is set in both branches, so a recycled row carries none over from
            // its previous user.
            if (user.isInvited) {
                layoutParams.inviteButton.visibility = View.GONE
                layoutParams.progressBar.visibility = View.GONE
                layoutParams.inviteSentButton.visibility = View.VISIBLE
            } else {
                layoutParams.inviteButton.visibility = View.VISIBLE
                layoutParams.progressBar.visibility = View.GONE
                layoutParams.inviteSentButton.visibility = View.GONE
            }
        }
    }

    /**
     * Size of listUsers; this adapter never adds to or removes from the list.
     */
    override fun getItemCount(): Int {
        return listUsers.size
    }
}
