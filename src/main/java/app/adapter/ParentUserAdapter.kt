/*
 * Shows parent users with their avatar, a blocked marker, and optionally a username or phone
 * number. listParentUser is the shown list and is the caller's list, not a copy. allUsers is a
 * separate full set that UserFilter searches. The filter copies its matches into the shown list.
 * Block changes are written to both lists, and removeUser removes the user from each list by
 * searching each one separately, because their indices can differ.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.data.ParentRepository
import app.databinding.ProfileBaseBinding
import app.recycle.BindingViewHolder
import app.session.LocalDatabase
import app.util.ImageHelper
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.ParentUser
import java.util.ArrayList
import java.util.Locale
import app.listener.ItemClickListener

/**
 * When showUsername is false, the second line under the name is hidden and searches match on the
 * name only.
 */
class ParentUserAdapter constructor(private val showUsername: Boolean,
                                    listParentUser: ArrayList<ParentUser>?,
                             itemSelectInterface: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder>(), SectionTitleProvider {

    private var itemSelectInterface: ItemClickListener = itemSelectInterface
    /**
     * The list passed in must not be null, since !! throws here otherwise.
     */
    private var listParentUser: ArrayList<ParentUser> = listParentUser!!
    private var allUsers: ArrayList<ParentUser> = ArrayList()
    /**
     * Holds the last query given to the filter.
     */
    private var searchText: String? = null
    private var context: Context? = null
    private var userFilter: UserFilter? = null
    private var hasPermission = true
    private val session = LocalDatabase.getInstance()

    init {
        allUsers.addAll(this.listParentUser)
    }

    fun getAllUsers(): ArrayList<ParentUser> {
        return allUsers
    }

    fun getUserFilter(): UserFilter {
        if (userFilter == null) userFilter = UserFilter()
        return userFilter!!
    }

    fun isUsernameVisible() = showUsername

    /**
     * allUsers is rebuilt from whatever listParentUser holds now. If a search is active, the full
     * set therefore becomes the filtered rows.
     */
    fun refreshList() {
        // A reload refills the shown list in place; searches and removals read allUsers
        allUsers.clear()
        allUsers.addAll(listParentUser)
        notifyDataSetChanged()
    }

    fun setSearchText(text: String?) {
        searchText = text
    }


    override fun getItemCount(): Int = listParentUser.size


    override fun getSectionTitle(position: Int): String {
        return if (!TextUtils.isEmpty(listParentUser[position].name))
            listParentUser[position].name.substring(0, 1)
        else
            "-"
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as ProfileBaseBinding
        val r: ParentUser = listParentUser[position]

        binding.tvName.text = r.name

        ImageHelper.loadParentUserAvatar(binding.ivAvatar, r)

        // A blocked value of 1 counts as blocked. Both branches set the icon and alpha so that
        // recycled rows are reset.
        if (r.blocked == 1) {
            binding.ivBlocked.visibility = View.VISIBLE
            binding.ivAvatar.alpha = 0.5f
        } else {
            binding.ivBlocked.visibility = View.GONE
            binding.ivAvatar.alpha = 1f
        }

        if (showUsername) {

            // A non-empty username wins, and the early return skips the phone fallback. Nothing
            // else follows in this method.
            if(r.username != null && r.username.isNotEmpty()) {
                binding.tvUsername.visibility = View.VISIBLE
                binding.tvUsername.text = r.username.toString()
                return
            }

            // With a countryCode of 44 and a mobile of 7700900123, the row shows "+44 7700900123".
            // A mobile of 0 means there is no number, so the line is hidden.
            if(r.mobile != 0L) {
                binding.tvUsername.visibility = View.VISIBLE
                binding.tvUsername.text = "+"+r.countryCode+" "+r.mobile
            }
            else {
                binding.tvUsername.visibility = View.GONE
            }

        } else {
            binding.tvUsername.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutType: Int): BindingViewHolder {
        context = viewGroup.context
        // Re-read from the repository each time a holder is created.
        hasPermission = ParentRepository(context!!).isContactDataDisplayed()
        return UserViewHolder(LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_manage_parent_userslist, viewGroup, false))
    }

    inner class UserViewHolder(view: View) : BindingViewHolder(view) {

        init {
            (binding as ProfileBaseBinding).llProfile.setOnClickListener {
                handleItemClick(this@ParentUserAdapter, this@UserViewHolder, it)
            }
        }

        /**
         * The listener gets the tapped llProfile view and the user from the shown list at the
         * holder's current position. The click is ignored while that position is NO_POSITION.
         */
        private fun handleItemClick(adapter: ParentUserAdapter, holder: UserViewHolder, view: View) {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.itemSelectInterface.onItemClick(
                view,
                holder.adapterPosition,
                adapter.listParentUser[holder.adapterPosition]
            )
        }

    }


    inner class UserFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val result = FilterResults()
            // The constraint must be a String, because the cast throws for any other CharSequence
            // type.
            setSearchText(constraint as String)
            if (constraint == "") {
                result.values = getAllUsers()
                result.count = getAllUsers().size
            } else {
                val matches: MutableList<ParentUser> = ArrayList()
                // The mobile number is compared as its decimal digits, so a query of "0090"
                // matches a mobile of 7700900123. The username must be non-null here, since it is
                // lowercased without a check.
                if (isUsernameVisible()) {
                    // Match on name, mobile number or username
                    for (user in getAllUsers()) {
                        if (user.name.lowercase(Locale.getDefault()).trim().contains(constraint.toString().lowercase(Locale.getDefault()).trim())
                            || user.mobile.toString().lowercase(Locale.getDefault()).trim().contains(constraint.toString().lowercase(Locale.getDefault()).trim())
                            || user.username.lowercase(Locale.getDefault()).trim().contains(constraint.toString().lowercase(Locale.getDefault()).trim())
                        ) {
                            matches.add(user)
                        }
                    }
                } else {
                    for (user in getAllUsers()) {
                        if (user.name.lowercase(Locale.getDefault()).trim().contains(constraint.toString().lowercase(Locale.getDefault()).trim())) {
                            matches.add(user)
                        }
                    }
                }



                result.values = matches
                result.count = matches.size
            }
            return result
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // values is always allUsers or a run's own matches, never listParentUser, so the clear
            // does not empty the source.
            if (listParentUser != null && results.values != null) {
                listParentUser.clear()
                listParentUser.addAll(results.values as ArrayList<ParentUser>)
                notifyDataSetChanged()
            }
        }
    }



    /**
     * Every full-set entry with the UUID is updated, while the shown row is chosen by position
     * alone. That position must be a valid index in the current shown list, and only that row is
     * redrawn.
     */
    fun updateBlockedState(userUUID:String?, blocked: Boolean, position: Int) {

        for(user in allUsers) {
            if(user.userUUID.equals(userUUID)) {
                user.blocked = if(blocked) 1 else 0
            }
        }

        listParentUser[position].blocked = if(blocked) 1 else 0
        notifyItemChanged(position)
    }

    fun removeUser(userUUID:String?) {

        // Index of the last matching user; stays -1 when nothing matches
        var position = -1

        for((index, user) in allUsers.withIndex()) {
            if(user.userUUID.equals(userUUID)) {
                position = index
            }
        }
        // No notify is needed for allUsers, because it is never shown directly.
        if (position >= 0) allUsers.removeAt(position)


        // The displayed list is searched separately because filtering makes its indices differ
        // from those in allUsers. If nothing matches here, position stays -1 and nothing is
        // removed from the displayed list.
        position = -1
        for((index, user) in listParentUser.withIndex()) {
            if(user.userUUID.equals(userUUID)) {
                position = index
            }
        }
        if (position >= 0) {
            listParentUser.removeAt(position)
            // Only this row is removed and animated, and the other rows are not rebound.
            notifyItemRemoved(position)
        }

    }


}
