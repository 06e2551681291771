package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractProfileCardBinding2
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.DateUtils
import app.util.DebugLog
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.Parent
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Rows are read from listJob. jobs is a separate list that addJobs and replaceJobs keep in step
 * and getJobs returns.
 */
class JobFeedAdapter(
    private val itemWidth: Int,
    private val itemSelectInterface: ItemClickListener,
    private var listJob: ArrayList<Job>,
    private val parent: Parent,
    private var listUnreadJobUUID: java.util.ArrayList<String>,
    private var listUpdateJobUUID: java.util.ArrayList<String>
) : RecyclerView.Adapter<BindingViewHolder>() {

    // region    Definitions

    private val jobs = ArrayList<Job>()
    private val businesses = HashMap<String, Business>()

    // endregion Definitions

    init {
        // jobs starts as a copy of listJob's contents, not the same list object.
        jobs.addAll(listJob)
    }

    // region    Override Methods: RecyclerView.Adapter<BindingViewHolder>

    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Colours and the contact image in onBindViewHolder use this context, which is taken from
        // the first parent passed here.
        context = parent.context
        return JobViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feed_list, parent, false)
        )
    }

    /**
     * The count comes from listJob, and so do the indexes used in binding and in the click
     * listener.
     */
    override fun getItemCount() = listJob.size

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // This cast holds only if the holder was built from item_feed_list; any other binding
        // throws ClassCastException.
        val binding: AbstractProfileCardBinding2 = (holder.getBinding() as AbstractProfileCardBinding2)
        val job = listJob[position]

        // The large text title is only shown for jobs created after this timestamp
        job.getfLargeTextTitle()?.let { title ->
            if (title.isNotEmpty() && job.createdTs > 1662461053366) {
                binding.ivRoundedPhoto.visibility = View.INVISIBLE
                ImageHelper.setWrappedText(binding.tvBadgeText, job.getfLargeTextTitle())
            } else {
                binding.ivRoundedPhoto.visibility = View.VISIBLE
                binding.tvBadgeText.visibility = View.GONE
                ImageHelper.loadThumbnailImage(binding.ivRoundedPhoto, job.getfImage())
            }
        } ?: run {
            // A null title takes the same photo path as an empty title or an older job.
            binding.ivRoundedPhoto.visibility = View.VISIBLE
            binding.tvBadgeText.visibility = View.GONE
            ImageHelper.loadThumbnailImage(binding.ivRoundedPhoto, job.getfImage())
        }
        binding.tvRole.text = job.getfTitle()
        if (!TextUtils.isEmpty(job.updatedUserName)) {
            binding.tvAddress.text = job.updatedUserName
            binding.tvAddress.visibility = View.VISIBLE
        } else {
            binding.tvAddress.visibility = View.GONE
        }
        // Each flag sets visibility in both branches because holders are recycled. Setting only
        // one branch would leave the previous row's state showing.
        if (job.isLocked) {
            binding.ivBadge.visibility = View.VISIBLE
        } else {
            binding.ivBadge.visibility = View.GONE
        }
        if (job.isFlag) {
            binding.ivCover.visibility = View.VISIBLE
        } else {
            binding.ivCover.visibility = View.GONE
        }
        if (job.isEnableTaskReminder) {
            binding.ivStatus.visibility = View.VISIBLE
        } else {
            binding.ivStatus.visibility = View.GONE
        }
        ImageHelper.loadNoImage(binding.ivAvatarPrimary, job.businessImage)
        binding.tvName.text = job.businessName
        // Date reads anyModifiedTs as epoch milliseconds.
        binding.tvPhone.text = DateUtils.formatRelativeDate(Date(job.anyModifiedTs))
        // The contact avatar and name come from the adapter's single parent, so they are the same
        // on every row.
        ImageHelper.loadContactImage(context, binding.ivAvatarSecondary, parent.getfName(), parent.getfImage())
        binding.tvEmail.text = parent.getfName()

        // Matching is case-sensitive. Any other value, including null, sets no image here.
        when (job.color) {
            "Red" -> {
                if (job.isArchived) {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_red_ar)
                } else {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_red)
                }
            }
            "Amber" -> {
                if (job.isArchived) {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_amber_ar)
                } else {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_amber)
                }
            }
            "Green" -> {
                if (job.isArchived) {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_green_ar)
                } else {
                    binding.ivAvatarTertiary.setImageResource(R.drawable.status_green)
                }
            }
        }

        if (job.getUuid().equals("77f28531-3dd4-cab9-fda7-4305f6be9908")) {
            DebugLog.logLong("TEST:", job.getUuid())
        }

        // With no unread list, isDataChanged alone highlights the row. With a list, a uuid in it
        // highlights the row only when it is not also in listUpdateJobUUID. Any other row is
        // white.
        if (listUnreadJobUUID.isEmpty() && job.isDataChanged) {
            context?.let {
                binding.llProfileInfo.setBackgroundColor(ContextCompat.getColor(it, R.color.unread_bg_color))
                binding.tvRole.setTextColor(ContextCompat.getColor(binding.tvRole.context, R.color.black))
            }
        } else if (listUnreadJobUUID.isNotEmpty() && listUnreadJobUUID.contains(job.uuid)) {
            context?.let {
                if (!listUpdateJobUUID.contains(job.uuid)) {
                    binding.llProfileInfo.setBackgroundColor(ContextCompat.getColor(it, R.color.unread_bg_color))
                    binding.tvRole.setTextColor(ContextCompat.getColor(binding.tvRole.context, R.color.black))
                }
            }
        } else {
            context?.let {
                binding.llProfileInfo.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                binding.llProfileActions.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
            }
        }
        // This applies the binding now, so the row is complete before it is measured and drawn.
        binding.executePendingBindings()
    }

    // endregion Override Methods: RecyclerView.Adapter<BindingViewHolder>

    // region    View Holder Pattern

    inner class JobViewHolder(itemView: View) : BindingViewHolder(itemView) {
        init {
            val binding: AbstractProfileCardBinding2 = (getBinding() as AbstractProfileCardBinding2)
            (binding.flProfileImage.layoutParams as LinearLayout.LayoutParams).apply {
                // This makes a square of itemWidth pixels. The cast requires flProfileImage to sit
                // in a LinearLayout.
                width = itemWidth
                height = itemWidth
            }

            binding.llProfileActions.apply {
                setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The position is read when the click happens, so it reflects moves since
                    // binding.
                    itemSelectInterface.onItemClick(it, adapterPosition, listJob[adapterPosition])
                }
            }
        }
    }

    // endregion View Holder Pattern

    // region    Methods

    fun addJobs(listJobs: ArrayList<Job>) {
        // Both lists grow together, and the full refresh redraws every row.
        jobs.addAll(listJobs)
        listJob.addAll(listJobs)
        notifyDataSetChanged()
    }

    fun getJobs(): ArrayList<Job> {
        // This returns the internal list itself, so a caller's edits change it without notifying
        // the adapter.
        return jobs
    }

    fun setUuidLists(listUnreadJobUUID: ArrayList<String>, listUpdateJobUUID: ArrayList<String>) {
        // Both lists are kept by reference. The full refresh re-evaluates every row's highlight.
        this.listUnreadJobUUID = listUnreadJobUUID
        this.listUpdateJobUUID = listUpdateJobUUID
        notifyDataSetChanged()
    }

    fun replaceJobs(listJobs: ArrayList<Job>) {
        jobs.clear()
        jobs.addAll(listJobs)
        // listJob becomes the given list itself while jobs gets a copy. Later edits to listJobs
        // change the display but not getJobs().
        listJob = listJobs
        notifyDataSetChanged()
    }

    // endregion Methods
}
