/*
 * Feeds a RecyclerView of users with a checkbox per row, where tapping a row or its checkbox sets
 * the user's isSelected flag and reports the change to the ItemClickListener. Two lists hold the
 * state: users is what the rows show and is rewritten in place by searching, restoring and the
 * phone-contact view, while filteredUsers keeps the full set those operations read from.
 * addContacts appends to both lists, and UserFilter matches a query against filteredUsers before
 * publishResults copies the matches into users. Group members are drawn dimmed and cannot be
 * toggled.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filter.FilterResults
import android.annotation.SuppressLint
import app.data.ParentRepository
import app.databinding.AbstractLanguageItemBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.session.LocalDatabase
import app.util.ImageHelper
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.User
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class UserListAdapter(
    listUsers: ArrayList<User>,
    listParentUserUuids: ArrayList<String>,
    itemSelectInterface: ItemClickListener
) :
    RecyclerView.Adapter<BindingViewHolder>(), SectionTitleProvider {
    /**
     * Assigned only in onCreateViewHolder from the parent view, so it stays null until the first
     * row is created; setAllSelected builds its CheckBox from it.
     */
    private var context: Context? = null
    /**
     * The rows shown; this is the same list object passed in as listUsers, so searching, restoring
     * and addContacts also change the caller's list.
     */
    private var users: ArrayList<User> = listUsers
    /**
     * Full set used as the base for searching and restoring; it starts as a copy of the initial
     * users and only addContacts extends it.
     */
    private var filteredUsers: ArrayList<User> = ArrayList()
    private val parentUserUuids =
        ArrayList<String>()
    private var appSession: LocalDatabase
    private var searchQuery: String? = null
    private var selectedOnly: Boolean = false
    private var itemSelectListener: ItemClickListener
    private var userFilter: UserFilter? = null
    /**
     * Read again from ParentRepository each time a view holder is created; UserFilter uses it to
     * decide whether username and mobile may be matched.
     */
    private var contactsSyncEnabled = true

    init {
        itemSelectListener = itemSelectInterface
        appSession = LocalDatabase.getInstance()
        filteredUsers.addAll(users)
    }

    fun getUsers(): ArrayList<User> {
        return users
    }

    fun getFilteredUsers(): ArrayList<User> {
        return filteredUsers
    }

    /**
     * Created on the first call and then reused, so every search goes through one Filter instance.
     */
    fun getUserFilter(): UserFilter {
        if (userFilter == null) userFilter = UserFilter()
        return userFilter!!
    }

    fun isContactsSyncEnabled(): Boolean = contactsSyncEnabled

    fun selectAll() = setAllSelected(true)

    fun deselectAll() = setAllSelected(false)

    /**
     * Ticks or unticks every shown user not already in the group, and reports each change to the
     * listener as a tap on that row's checkbox would.
     */
    private fun setAllSelected(selected: Boolean) {
        // Built lazily, so no CheckBox is created unless some user actually changes; it carries
        // the row checkbox id, and one instance is shared by every reported change.
        val checkBox by lazy { CheckBox(context).apply { id = R.id.cbUser; isChecked = selected } }
        for (i in users.indices) {
            val user = users[i]
            // Group members are skipped, and users already in the wanted state produce no
            // callback, so calling selectAll twice reports each user only once.
            if (!user.isInGroup && user.isSelected != selected) {
                user.isSelected = selected
                // i is the index in users, the shown list, which after a search differs from the
                // user's position in filteredUsers.
                itemSelectListener.onItemClick(checkBox, i, user)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Listeners are attached once per holder rather than on each bind, so each click looks up the
     * user by the holder's current position.
     */
    inner class UserViewHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as AbstractLanguageItemBinding
            binding.cbSelect.setOnClickListener { v ->
                onCheckChanged(
                    this@UserListAdapter,
                    this,
                    binding,
                    v
                )
            }

            binding.layoutItem.setOnClickListener { v ->
                onRowClicked(
                    this@UserListAdapter,
                    this,
                    binding,
                    v
                )
            }
        }

        private fun onCheckChanged(
            adapter: UserListAdapter,
            holder: UserViewHolder,
            binding: AbstractLanguageItemBinding,
            v: View
        ) {
            // The click handler runs after the CheckBox has toggled itself, so isChecked is
            // already the new state; getOrNull drops clicks whose position is unknown (-1), such
            // as during removal.
            val user: User =
                adapter.users.getOrNull(holder.absoluteAdapterPosition) ?: return
            user.isSelected = binding.cbSelect.isChecked
            adapter.itemSelectListener.onItemClick(
                binding.cbSelect,
                holder.absoluteAdapterPosition,
                user
            )
        }

        private fun onRowClicked(
            adapter: UserListAdapter,
            holder: UserViewHolder,
            binding: AbstractLanguageItemBinding,
            v: View
        ) = with(binding) {
            // Taps on group members' rows do nothing; for other users performClick toggles the
            // checkbox and so runs onCheckChanged, keeping row taps and checkbox taps on one path.
            val user = adapter.users.getOrNull(holder.absoluteAdapterPosition) ?: return@with
            if (!user.isInGroup) {
                cbSelect.performClick()
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as AbstractLanguageItemBinding

        val user = users[position]
        binding.tvSubtitle.text = user.name
        ImageHelper.loadUserAvatarImage(binding.ivTick, user)
        // Each view property changed in one branch below is set again in another branch, because a
        // recycled holder keeps whatever the previous user left behind.
        binding.cbSelect.isChecked = user.isSelected

        if (user.isPhoneContact()) {
            binding.ivFlag.setImageResource(R.drawable.baseline_account_circle_24)
            binding.ivFlag.visibility = View.VISIBLE

            // Example: mobile 0 with username "ann" shows "ann", and mobile 0 with no username
            // shows "-/-".
            binding.tvLanguage.text = if (user.mobile != 0L){
                user.mobile.toString()
            } else if (user.username != null){
                user.username.toString()
            } else {
                "-/-"
            }
        } else {
            binding.ivFlag.visibility = View.GONE

            binding.tvLanguage.text = binding.tvLanguage.context.getString(R.string.hi_i_m_using_snapfix)
        }
        // Selection replaces the contact icon with a green check, and also shows it for
        // non-contacts whose flag was hidden just above.
        if (user.isSelected){
            binding.ivFlag.visibility = View.VISIBLE
            binding.ivFlag.setImageResource(R.drawable.ic_green_check)
        }

        // Group membership overrides everything above: hint text, a ticked checkbox and a
        // half-transparent disabled row, while user.isSelected itself is left unchanged.
        if (user.isInGroup) {
            binding.tvLanguage.text = binding.tvLanguage.context.getString(R.string.already_added_to_the_group)
            binding.layoutRoot.alpha = 0.5f
            binding.layoutRoot.isEnabled = false
            binding.layoutRoot.isClickable = false
            binding.cbSelect.isEnabled = false
            binding.cbSelect.isClickable = false
            binding.ivFlag.visibility = View.VISIBLE
            binding.ivFlag.setImageResource(R.drawable.ic_green_check)
            binding.cbSelect.isChecked = true
        } else {
            // Restores the defaults, since this holder may last have shown a group member.
            binding.layoutRoot.alpha = 1f
            binding.cbSelect.isEnabled = true
            binding.cbSelect.isClickable = true
            binding.layoutRoot.isEnabled = true
            binding.layoutRoot.isClickable = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        contactsSyncEnabled = ParentRepository(context!!).isContactDataDisplayed()
        return UserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_user_contact, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addContacts(contacts: ArrayList<User>) {
        // Duplicates are removed only within the incoming batch, keyed on the (mobile, username)
        // pair; contacts already in users are not compared. Example: two entries with mobile 42
        // and username "a" add one row, while "a" and "b" add two.
        val seen = HashSet<Pair<Long, String?>>()
        val unique = ArrayList<User>()
        for (c in contacts) {
            // contacts with the same mobile and username are added only once
            val key = c.mobile to c.username
            if (seen.add(key)) unique.add(c)
        }
        users.addAll(unique)
        // The sort is stable, so users whose lowercase names are equal keep their insertion order.
        users.sortWith(ContactSortComparator)

        // The search base is rebuilt from the full set plus the new contacts.
        filteredUsers = ArrayList(filteredUsers)
        // Because of the copy made on the line above, a list handed out earlier, such as an empty
        // query's filter result, keeps its old contents.
        filteredUsers.addAll(unique)
        filteredUsers.sortWith(ContactSortComparator)
        notifyDataSetChanged()
    }

    /**
     * Counts the shown users, not filteredUsers.
     */
    override fun getItemCount(): Int = users.size

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults changes users and notifies the adapter.
     */
    inner class UserFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val dataFilterResults = FilterResults()

            // The constraint must be a String at runtime for this cast; an empty query returns the
            // filteredUsers list itself rather than a copy.
            setSearchQuery(constraint as String)
            if (constraint == "") {
                dataFilterResults.values = filteredUsers
                dataFilterResults.count = filteredUsers.size
            } else {
                val matches: MutableList<User> = ArrayList()
                val locale = Locale.getDefault()
                // Both sides are lowercased with the default locale and trimmed of characters up
                // to and including space, so the query " Ann " matches a user named "Joanna".
                for (user in filteredUsers) {
                    var isMatch = false
                    // non-contact users are matched by name only unless contact data is displayed
                    if (!user.isPhoneContact() && !contactsSyncEnabled) {

                        if (user.name.lowercase(locale).trim { it <= ' ' }.contains(
                                constraint.toString().lowercase(locale).trim { it <= ' ' }
                            )) {
                            isMatch = true
                        }
                    } else {
                        if (user.name.lowercase(locale).trim { it <= ' ' }.contains(
                                constraint.toString().lowercase(locale).trim { it <= ' ' }
                            )) {
                            isMatch = true
                        } else if (user.username.lowercase(locale).trim { it <= ' ' }.contains(
                                constraint.toString().lowercase(locale).trim { it <= ' ' }
                            )) {
                            isMatch = true
                        } else if (user.mobile.toString().contains(
                                constraint.toString().lowercase(locale).trim { it <= ' ' }
                            )) {
                            isMatch = true
                        }
                    }

                    if (isMatch) {
                        matches.add(user)
                    }
                }

                dataFilterResults.values = matches
                dataFilterResults.count = matches.size
            }
            return dataFilterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Replaces the shown rows in place with the matches, leaving filteredUsers untouched
            // so a later search or restoreFullList still starts from the full set.
            if (users != null && results.values != null) {
                users!!.clear()
                users!!.addAll((results.values as ArrayList<User>))
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Fast-scroller bubble text: the first UTF-16 character of the name, not uppercased, or "-"
     * when the name is null or empty.
     */
    override fun getSectionTitle(position: Int) =
        if (!TextUtils.isEmpty(users[position].name)) {
            users[position].name.substring(0, 1)
        } else {
            "-"
        }

    /**
     * Undoes a search or the phone-contact view by refilling users from filteredUsers and then
     * sorting by lowercase name.
     */
    fun restoreFullList() {
        users.clear()
        users.addAll(filteredUsers)
        users.sortWith(ResetSortComparator)
        notifyDataSetChanged()
    }

    fun enableSelectedOnly() {
        selectedOnly = true
        notifyDataSetChanged()
    }

    fun disableSelectedOnly() {
        selectedOnly = false
        notifyDataSetChanged()
    }

    /**
     * Keeps only users whose isPhoneContact() is false, taken from the full set rather than the
     * current search result, so any active search is dropped.
     */
    fun filterNonPhoneUsers() {

        val phoneUsers = filteredUsers.filter { !it.isPhoneContact() }
        users.clear()
        users.addAll(phoneUsers)

        users.sortWith(NonPhoneSortComparator)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Kotlin's lowercase() uses the invariant locale, unlike the filter's default-locale
         * lowercasing; all three comparators order by this same key.
         */
        private val ContactSortComparator = compareBy<User> { it.name.lowercase() }
        private val ResetSortComparator = compareBy<User> { it.name.lowercase() }
        private val NonPhoneSortComparator = compareBy<User> { it.name.lowercase() }
    }
}
