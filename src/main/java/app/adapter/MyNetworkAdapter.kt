/*
 * Displays a list of users in a RecyclerView, where each row is either a phone contact or a
 * registered app user with its own title, subtitle and button styling, and supports fast-scroll
 * letter bubbles and text search. Three lists are kept: listUser is what is shown, allUsers is the
 * full backup including phone contacts, and appUsers is the non-phone subset. updateContacts
 * merges new users into all three, while restoreAllUsers and showAppUsers replace the shown list
 * and set showAll, which tells UserFilter which backup to search. UserFilter builds matches in
 * performFiltering and copies them into listUser in publishResults before a full refresh. Clicks
 * on a row's title go through onItemClick to the ItemClickListener together with that row's user.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.ParentRepository
import app.databinding.UserItemBaseBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.session.LocalDatabase
import app.util.ImageHelper
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.User
import java.util.Locale

/**
 * The constructor's context is used only to build the ParentRepository in the second init block,
 * and itemSelectInterface receives every title click.
 */
class MyNetworkAdapter(
    context: Context,
    listUsers: ArrayList<User>,
    itemSelectInterface: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder>(), SectionTitleProvider  {

    /**
     * Set from the parent view in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    private var context: Context? = null

    private lateinit var userFilter: UserFilter

    private var itemSelectListener: ItemClickListener = itemSelectInterface
    /**
     * This is the caller's own list and not a copy, so every clear, addAll and sort here also
     * changes the list the caller passed in.
     */
    private val listUser: ArrayList<User> = listUsers

    /**
     * The second init block overwrites this with the repository's answer. When it is false, app
     * users are matched by name only during search.
     */
    var contactsPermissionGranted = true  // Default to true
        private set

    /**
     * True means the app-users-only view set by showAppUsers, and searches then draw from
     * appUsers. False means the full view set by restoreAllUsers, and searches draw from allUsers.
     */
    var showAll = true // To keep track of which list to show: all users or app users
        private set

    var allUsers = ArrayList<User>()  // Full user list, including phone contacts
        private set
    /**
     * Holds the non-phone-contact subset of allUsers and is rebuilt in place by updateContacts and
     * showAppUsers. An empty search with showAll true returns this very list object.
     */
    val appUsers = ArrayList<User>()

    private var searchQuery: String? = null

    init {
        allUsers.addAll(listUser)
        appUsers.addAll(listUser.filter { !it.isPhoneContact() })
    }

    private var session: LocalDatabase = LocalDatabase.getInstance()

    /**
     * Initializers run in declaration order, so this runs after the user lists are filled and
     * replaces the default true.
     */
    init {
        var repo = ParentRepository(context)
        contactsPermissionGranted = repo.isContactDataDisplayed()
    }

    // Created on first use
    fun getFilter(): UserFilter {
        // Built once on first request and reused after that, so every search goes through the same
        // UserFilter instance.
        if (!::userFilter.isInitialized) {
            userFilter = UserFilter()
        }
        return userFilter
    }

    /**
     * Reads from listUser, so rows always follow the currently shown list, whether that is a
     * search result or a whole view.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as UserItemBaseBinding

        val user: User = listUser[position]

        binding.tvFooter.text = user.name

        // Load avatar image for every user
        ImageHelper.loadUserAvatarImage(binding.ivUserImage, user)

        if (user.isPhoneContact()) {

            // Show phone or email
            if (user.mobile != 0L) {
                // A mobile of 0 counts as no number. For example, countryCode 44 and mobile 7700
                // give "+44 7700"; with mobile 0 the username is shown, and "-/-" if it is null.
                binding.tvSubtitle.text = "+${user.countryCode} ${user.mobile}"
            } else if (user.username != null) {
                binding.tvSubtitle.text = user.username.toString()
            } else {
                binding.tvSubtitle.text = "-/-"
            }

            // Phone contacts get an invite-style title with a blue filled background and white
            // text.
            binding.tvTitle.text = binding.tvTitle.context.getString(R.string.spread_the_word)
            binding.tvTitle.setBackgroundDrawable(ContextCompat.getDrawable(
                binding.tvTitle.context,
                R.drawable.bg_blue_round
            ))
            binding.tvTitle.setTextColor(ContextCompat.getColor(binding.tvTitle.context, R.color.white))

        } else {

            // DB user
            binding.tvTitle.text = binding.tvTitle.context.getString(R.string.add_to_group)
            // App users get a fixed subtitle and an outlined title in the accent color, so only
            // phone contacts show their own contact details.
            binding.tvSubtitle.text = binding.tvSubtitle.context.getString(R.string.hi_i_m_using_snapfix)

            binding.tvTitle.setBackgroundDrawable(ContextCompat.getDrawable(
                binding.tvTitle.context,
                R.drawable.bg_white_full_rounded_blueborder
            ))
            binding.tvTitle.setTextColor(ContextCompat.getColor(binding.tvTitle.context, R.color.colorAccent))
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context // Assign context

        // The item_my_network layout is inflated here, and ContactViewHolder assumes its binding
        // is a UserItemBaseBinding.
        return ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_network, parent, false)
        )
    }
    @SuppressLint("NotifyDataSetChanged")
    fun updateContacts(contacts: ArrayList<User>) {

        val uniqueMap = HashSet<Pair<Long, String?>>()   // to filter duplicates
        val newList = java.util.ArrayList<User>() // clean list without duplicates

        // Filter duplicates based on (phone + username)
        for (user in contacts) {
            val key = user.mobile to user.username

            if (uniqueMap.add(key)) { // add() returns false if key already exists
                newList.add(user)
            }
        }

        // Add filtered list into listUser
        listUser.addAll(newList)

        // Sort by name
        listUser.sortBy { it.name.lowercase(Locale.ROOT) }

        // Backup complete list: the previous full list plus the new users, so users hidden by a
        // search are kept
        allUsers = ArrayList(allUsers)
        allUsers.addAll(newList)
        allUsers.sortBy { it.name.lowercase(Locale.ROOT) }
        // Rebuilt from the sorted allUsers, so searches while showAll is true also see the new app
        // users in name order.
        appUsers.clear()
        appUsers.addAll(allUsers.filter { !it.isPhoneContact() })

        // A full refresh is used because the append and sort can move every row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listUser.size
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    fun restoreAllUsers() {
        // Switches to the full view, so later searches use allUsers. listUser is rebuilt from the
        // backup, which drops any current search result.
        showAll = false
        listUser.clear()
        listUser.addAll(allUsers)
        listUser.sortBy { it.name.lowercase(Locale.ROOT) }
        notifyDataSetChanged()
    }

    override fun getSectionTitle(position: Int): String {
        // Provides the letter shown in the fast scroller bubble. The first character keeps its
        // case, so "bob" gives "b" and "Bob" gives "B", and an empty name gives "-".
        var letter = ""

        // Check if the name is not empty
        if (!TextUtils.isEmpty(listUser.get(position).name)) {
            letter = listUser.get(position).name.substring(0, 1)
        } else {
            letter = "-"
        }

        return letter
    }

    fun showAppUsers() {
        // Switches to the app-users view. Both listUser and appUsers are rebuilt from allUsers, so
        // phone contacts disappear from the list and from later searches.
        showAll = true

        // Filter out phone contacts (isPhoneContact == true) and directly add app users
        val filteredUsers = allUsers.filter { !it.isPhoneContact() } // App users have isPhoneContact == false

        // Clear the current list and set it with filtered users
        listUser.clear()
        listUser.addAll(filteredUsers) // Show only app users

        // Set appUsers list for search filtering
        appUsers.clear()
        appUsers.addAll(filteredUsers)

        // Sort by name
        listUser.sortBy { it.name.lowercase(Locale.ROOT) }
        notifyDataSetChanged()
    }

    inner class ContactViewHolder(view: View) :
        BindingViewHolder(view) {
        init {
            val binding = binding as UserItemBaseBinding
            // The listener is attached once when the holder is created, and it reads the position
            // only at click time, so a recycled holder reports the row it currently shows.
            binding.tvTitle.setOnClickListener { view ->
                onItemClick(
                    this@MyNetworkAdapter,
                    this,
                    view
                )
            }
        }
    }
    private fun onItemClick(adapter: MyNetworkAdapter, item: ContactViewHolder, view: View) {
        // An unbound holder reports -1 here, and the click is then ignored.
        val pos = item.absoluteAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        // The user is looked up in the adapter's shown list, so after a search the click refers to
        // the filtered row and not to the backup list.
        val user: User = adapter.listUser[pos]
        adapter.itemSelectListener.onItemClick(
            view,
            item.absoluteAdapterPosition,
            user
        )
    }

    /**
     * Search over the backup lists, using case-insensitive substring matching on trimmed text.
     */
    inner class UserFilter : Filter() {

        private val filteredUsers: MutableList<User> = ArrayList()

        /**
         * Android's Filter runs this on a worker thread. The source list comes from showAll, and
         * the result list is handed to publishResults on the UI thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            // The constraint is cast to String before it is stored, and this happens for every
            // search, including the empty one.
            setSearchQuery(constraint as String)

            // An empty query returns the live backup list itself, so publishResults copies the
            // whole view back into listUser.
            if (constraint.toString() == "") {
                // No search query, restore the unfiltered list
                if(showAll) {
                    results.values = appUsers
                    results.count = appUsers.size
                }
                else {
                    results.values = allUsers
                    results.count = allUsers.size
                }
            } else {
                val filteredUsers = ArrayList<User>()

                if(showAll) {
                    // Loops over a copy, so changes made to appUsers during the loop do not affect
                    // this pass.
                    for (user in ArrayList(appUsers)) {
                        if(user.isPhoneContact()) {
                            // Phone contacts match by name, username or mobile, and are only added while showAll is false
                            if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                || user.username.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                || user.mobile.toString().contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                            ) {
                                if(!showAll)
                                    filteredUsers.add(user)
                            }
                        }
                        else {
                            // For non-phone contacts, search by name, username and mobile if contact data is displayed, else by name only
                            if (contactsPermissionGranted) {
                                // The query and each field are lowercased and trimmed the same
                                // way. For example, the query " Ann " becomes "ann" and matches
                                // the name "Joanne", while the query "765" matches mobile 987654
                                // through its digit string.
                                if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                    || user.username.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                    || user.mobile.toString().contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                ) {
                                    filteredUsers.add(user)
                                }

                            } else {
                                // Without contact data, only the name is compared, so a query made
                                // of digits or a username fragment finds nothing here.
                                if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }))
                                {
                                    filteredUsers.add(user)
                                }
                            }
                        }

                    }
                }
                else {
                    // This branch runs only when showAll is false, so the !showAll check passes
                    // and matching phone contacts are included as well.
                    for (user in ArrayList(allUsers)) {
                        if(user.isPhoneContact()) {
                            // Phone contacts match by name, username or mobile, and are only added while showAll is false
                            if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                || user.username.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                || user.mobile.toString().contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                            ) {
                                if(!showAll)
                                    filteredUsers.add(user)
                            }
                        }
                        else {
                            // For non-phone contacts, search by name, username and mobile if contact data is displayed, else by name only
                            if (contactsPermissionGranted) {
                                if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                    || user.username.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                    || user.mobile.toString().contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                                ) {
                                    filteredUsers.add(user)
                                }

                            } else {
                                if (user.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }))
                                {
                                    filteredUsers.add(user)
                                }
                            }

                        }
                    }
                }

                results.values = filteredUsers
                results.count = filteredUsers.size
            }

            return results
        }

        /**
         * Runs on the UI thread. The results are never listUser itself, so clearing listUser first
         * does not empty the source, and addAll copies the elements so that listUser stays a
         * separate list.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            if (listUser != null && results.values != null) {
                listUser.clear()
                listUser.addAll(results.values as ArrayList<User>)
                notifyDataSetChanged()
            }
        }
    }

}
