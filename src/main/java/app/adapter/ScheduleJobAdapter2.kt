/*
 * Lists scheduled jobs in a RecyclerView with paging: a null entry in scheduleJobs is a loading
 * row, which showLoadingItem adds, removeLoadingItem removes and getItemViewType maps to the
 * item_loading layout. Content rows show the title, repeat type, creator, creation date, business
 * and a finished, inactive or active state. Users, businesses and a per-business flag come from
 * caches that fill on first use. Clicks on the icon or the switch go to itemSelectInterface with
 * the row's position and job, and setJobPaused writes the result back into the model.
 */
package app.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.BusinessRepository
import app.data.UserBusinessRepository
import app.databinding.BaseBinding
import app.databinding.UserItemBinding3
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.DateUtils
import app.util.ImageHelper
import app.util.TextUtils2
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.ScheduleJob
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.room.AppDataBase
import java.util.Date

class ScheduleJobAdapter2(
    listScheduledTask: ArrayList<ScheduleJob?>,
    private val recyclerView: RecyclerView,
    private val itemSelectInterface: ItemClickListener,
    private val businessRepository: BusinessRepository,
    private val userBusinessRepository: UserBusinessRepository,
) : RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Holds the same ArrayList the caller passed, so changes made here and by the caller are seen
     * by both.
     */
    private val scheduleJobs: ArrayList<ScheduleJob?> = listScheduledTask
    private val loadingViewType = 1
    /**
     * Keyed by user UUID and never cleared, so names stay cached across replaceScheduleJobs.
     */
    private val userCache = HashMap<String, User>()
    private val businessCache = HashMap<String, Business>()
    private val flagCache = HashMap<String, Boolean>()
    private var contentViewType = 0
    /**
     * Shared by all view holders of this adapter, so the content height is measured once and
     * reused to size every row's left frame.
     */
    private var cachedItemHeight = 0

    private fun getBusiness(uuidBusiness: String, context: Context): Business? {
        // A business missing from the database yields null and is not cached, so it is looked up
        // again on each bind of a row that references it.
        val business: Business? = if (businessCache[uuidBusiness] == null) {
            AppDataBase.getInstance(context).businessDao().getBusiness(uuidBusiness).apply {
                this?.let {
                    businessCache.put(uuidBusiness, this)
                }
            }
        } else {
            businessCache[uuidBusiness]
        }
        return business
    }

    // True when the business is inactive or the current user is not an admin of it
    private fun getBusinessFlag(uuidBusiness: String): Boolean {
        // Computed once per business and kept until replaceScheduleJobs clears flagCache, so later
        // changes to activity or admin status appear only after a replace.
        if (flagCache[uuidBusiness] == null) {
            if (businessRepository.isBusinessInactive(uuidBusiness))
                flagCache.put(uuidBusiness, businessRepository.isBusinessInactive(uuidBusiness))
            else
                flagCache.put(uuidBusiness, !userBusinessRepository.isCurrentUserAdmin(uuidBusiness))
        }
        return flagCache[uuidBusiness]!!
    }

    private fun getUser(uuid: String): User? {
        // A null from the DAO is stored but still reads as null here, so a missing user is queried
        // again on every call.
        if (userCache[uuid] == null) {
            userCache[uuid] = AppDataBase.getDatabase().userDao().getUser(uuid)
        }
        return userCache[uuid]

    }

    /**
     * A null list appends nothing, but notifyDataSetChanged is still called.
     */
    fun appendScheduleJobs(scheduleJoblist: ArrayList<ScheduleJob?>?) {
        // Items are added at the end in their given order, and any null among them becomes a
        // loading row.
        scheduleJoblist?.let { scheduleJobs.addAll(it) }
        notifyDataSetChanged()
    }


    fun showLoadingItem() {
        // getItemViewType reports this null entry as loadingViewType; with ten jobs it lands at
        // index 10, and that index is the one notified.
        scheduleJobs.add(null)
        notifyItemInserted(scheduleJobs.size - 1)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Loading rows get no binding; only content holders are filled.
        if (holder is ScheduleJobViewHolder) {
            (holder.getBinding() as UserItemBinding3).run {
                val scheduleJob = scheduleJobs[position]
                scheduleJob?.let { scheduleJobM ->
                    this.titleView.text = scheduleJobM.schedulerJobJson.fTitle
                    // Matching ignores case; any other type leaves saveView's text unchanged.
                    when (scheduleJobM.type.lowercase()) {
                        "single" -> {
                            this.saveView.setText(this.saveView.context.getString(R.string.single))
                            // Overwrites the model so that the finished check below compares
                            // against the start date for one-off jobs.
                            scheduleJobM.endDate = scheduleJobM.startDate
                        }
                        "weekly" -> {
                            this.saveView.setText(this.saveView.context.getString(R.string.weekly))
                        }
                        "daily" -> {
                            this.saveView.setText(this.saveView.context.getString(R.string.daily))
                        }
                        "monthly" -> {
                            this.saveView.setText(this.saveView.context.getString(R.string.monthly))
                        }
                        "yearly" -> {
                            this.saveView.setText(this.saveView.context.getString(R.string.yearly))
                        }
                    }

                    val user = getUser(scheduleJobM.uuidUserCreatedBy)
                    val name = if (user == null) "" else user.name
                    this.mobileView.text = DateUtils.formatMonthDayYear(Date(scheduleJobM.fCreatedTs))
                    emailView.text = name

                    // Large text titles are only shown for jobs created after this timestamp
                    if (scheduleJobM.schedulerJobJson.fLargeTextTitle?.isEmpty() == false && scheduleJobM.fCreatedTs > 1662461053366) {
                        roleView.visibility = View.VISIBLE
                        roundImage.visibility = View.INVISIBLE
                        ImageHelper.setWrappedText(roleView, scheduleJobM.schedulerJobJson.fLargeTextTitle)
                    } else {
                        roleView.visibility = View.GONE
                        roundImage.visibility = View.VISIBLE
                        ImageHelper.loadNoImage(this.roundImage, scheduleJobM.schedulerJobJson.image)
                    }
                    val business = getBusiness(scheduleJobM.uuidBusiness, this.tvBusinessName.context)
                    if (business != null) {
                        this.tvBusinessName.text = business.name
                        ImageHelper.loadNoImage(this.avatarImage, business.fImage)
                    } else {
                        this.tvBusinessName.text = "--"
                        ImageHelper.loadNoImage(this.avatarImage, "")
                    }
                    // This branch is checked first, so an endDate that parses to a time before now
                    // marks the job finished even when paused is 1. A single job whose startDate
                    // has passed is finished because endDate was set to it above.
                    if (!TextUtils2.isNullOrEmpty(scheduleJobM.endDate) && DateUtils.parseDateToMillis(scheduleJobM.endDate) < System.currentTimeMillis()) {
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(matrix)
                        roundImage.colorFilter = filter
                        activeSwitch.visibility = View.INVISIBLE
                        cancelView.text = cancelView.context.getString(R.string.schedule_finished)
                        cancelView.setTextColor(
                            ContextCompat.getColor(
                                cancelView.context,
                                R.color.black
                            )
                        )
                        roleView.setTextColor(ContextCompat.getColor(cancelView.context, R.color.textSecondary))
                    } else if (scheduleJobM.paused == 1) {
                        // An identity ColorMatrix resets the greyscale filter that a recycled
                        // finished row may still carry.
                        val filter = ColorMatrixColorFilter(ColorMatrix())
                        roundImage.colorFilter = filter
                        activeSwitch.visibility = View.VISIBLE
                        activeSwitch.isChecked = false
                        cancelView.text = cancelView.context.getString(R.string.schedule_inactive)
                        cancelView.setTextColor(
                            ContextCompat.getColor(
                                cancelView.context,
                                R.color.textColorDarkGrey
                            )
                        )
                        roleView.setTextColor(ContextCompat.getColor(cancelView.context, R.color.black))
                    } else {
                        val filter = ColorMatrixColorFilter(ColorMatrix())
                        roundImage.colorFilter = filter
                        activeSwitch.visibility = View.VISIBLE
                        activeSwitch.isChecked = true
                        cancelView.text = cancelView.context.getString(R.string.schedule_active)
                        cancelView.setTextColor(
                            ContextCompat.getColor(
                                cancelView.context,
                                R.color.textPrimary
                            )
                        )
                        roleView.setTextColor(ContextCompat.getColor(cancelView.context, R.color.black))
                    }

                    // When isUpdating is set, the status text is swapped for a progress bar;
                    // setJobPaused clears the flag.
                    if (!scheduleJobM.isUpdating)
                    {
                        cancelView.visibility = View.VISIBLE
                        loadingBar.visibility = View.GONE
                    }
                    else
                    {
                        cancelView.visibility = View.GONE
                        loadingBar.visibility = View.VISIBLE
                    }
                    // Runs last, so it overrides the switch visibility set above: when the flag is
                    // true, the switch is hidden even for an active job.
                    if (getBusinessFlag(scheduleJobM.uuidBusiness)) {
                        iconImage.visibility = View.GONE
                        activeSwitch.visibility = View.GONE
                    } else {
                        iconImage.visibility = View.VISIBLE
                    }

                }
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : BindingViewHolder(itemView) {

        init {
            getBinding() as BaseBinding
        }

    }


    inner class ScheduleJobViewHolder(itemView: View) : BindingViewHolder(itemView) {

        init {
            val binding = getBinding() as UserItemBinding3

            // measuredHeight stays 0 until a measure pass has run, so for a newly inflated row it
            // is the explicit measure below that usually fills the cache.
            if (cachedItemHeight == 0) {
                cachedItemHeight = binding.contentLayout.measuredHeight
            }


            // Measure the content once to size the left frame as a square of its height
            if (cachedItemHeight == 0) {
                // The width is fixed to the RecyclerView's current width and the height is left
                // unconstrained, so the result is the content's natural height; if it is still 0,
                // the next holder tries again.
                binding.contentLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                cachedItemHeight = binding.contentLayout.measuredHeight
            }

            if (cachedItemHeight != 0) {
                // Both sides use the height, which makes the left frame square; a 180 px content
                // height gives a 180 by 180 frame.
                binding.leftFrame.layoutParams.height = cachedItemHeight
                binding.leftFrame.layoutParams.width = cachedItemHeight
            }



            binding.iconImage.setOnClickListener { view: View? ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemSelectInterface.onItemClick(
                    view,
                    adapterPosition,
                    scheduleJobs[adapterPosition]
                )
            }

            binding.activeSwitch.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // These view changes happen before the callback and are not written to isUpdating,
                // so a rebind before setJobPaused shows the state held in the model.
                binding.loadingBar.visibility = View.VISIBLE
                binding.cancelView.visibility = View.GONE
                itemSelectInterface.onItemClick(
                    it,
                    adapterPosition,
                    scheduleJobs[adapterPosition]
                )
            }

        }
    }

    fun removeLoadingItem() {
        try {
            // Removes the last entry whatever it is, so this call belongs after showLoadingItem.
            // After removal, size equals the old last index: with 11 rows, index 10 is removed and
            // 10 is notified.
            scheduleJobs.removeAt(scheduleJobs.size - 1)
            notifyItemRemoved(scheduleJobs.size)
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun replaceScheduleJobs(scheduledTasks: ArrayList<ScheduleJob?>?) {
        // Only the business lookups and flags are dropped so they reload for the new list;
        // userCache is kept.
        businessCache.clear()
        flagCache.clear()
        scheduleJobs.clear()
        scheduledTasks?.let { scheduleJobs.addAll(it) }
        notifyDataSetChanged()
    }

    // The jobs shown, without the loading row.
    fun getScheduleJobCount(): Int = scheduleJobs.count { it != null }

    override fun getItemCount(): Int {
        // Includes the loading row, so during paging this is one more than getScheduleJobCount.
        return scheduleJobs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Compares against contentViewType (0); any other type, which is loadingViewType 1 from a
        // null entry, gets the loading layout.
        return if (viewType == contentViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_manage_schedule_list, parent, false)
            ScheduleJobViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(view)
        }
    }

    fun setJobPaused(active: Boolean, position: Int) {

        scheduleJobs[position].apply {
            // active true stores paused = 1 and false stores 0, and clearing isUpdating hides the
            // progress bar on rebind. A null entry at position is skipped, but the row is still
            // notified.
            if (active) this?.paused = 1 else this?.paused = 0
            this?.isUpdating = false
        }
        notifyItemChanged(position)
    }

    /**
     * With jobs at 0 to 9 and a loading row at 10, positions 0 to 9 return 0 and position 10
     * returns 1.
     */
    override fun getItemViewType(position: Int): Int = if (scheduleJobs[position] == null) loadingViewType else contentViewType
}
