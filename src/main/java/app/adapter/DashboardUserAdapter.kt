/*
 * Displays dashboard users in a RecyclerView from item_user_dashboard, binding each
 * DashboardUserData and then loading the user's image or initials into userImage. Rows are capped
 * at five unless showAll is set, while getUserCount reports the full list size.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DashboardUserBaseBinding
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.DashboardUserData
import kotlin.math.min

class DashboardUserAdapter(val users: List<DashboardUserData>?, private val showAll: Boolean = false) :
    RecyclerView.Adapter<BindingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inf = LayoutInflater.from(parent.context)
        val vh = inf.inflate(R.layout.item_user_dashboard, parent, false)
        val holder: BindingViewHolder = UserViewHolder(vh)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        run {
            val binding: DashboardUserBaseBinding = holder.getBinding() as DashboardUserBaseBinding
            // The assertion holds because getItemCount returns 0 when users is null, so binding is
            // never reached then.
            val data = users!![position]
            binding.setUserData(data)
            // Runs after setUserData and before executePendingBindings; the row position is passed
            // as a string along with the image and both names.
            ImageHelper.loadUserImageOrInitials(binding.userImage, data.fImage, data.fFirstName, data.fLastName, position.toString())
            binding.executePendingBindings()
        }
    }

    // Shows at most five users unless all are requested
    override fun getItemCount(): Int {
        return if (users == null) 0 else if (showAll) users.size else min(users.size, 5)
    }

    /**
     * With eight users and showAll false, this returns 8 while only 5 rows are shown.
     */
    fun getUserCount(): Int {
        return this.users?.size ?: 0
    }

    inner class UserViewHolder(itemView: View) : BindingViewHolder(itemView)
}
