/*
 * Shows the media attached to one checklist task, loading the thumbnail for videos and the media
 * URL itself for images, with a play marker on videos. Each item has a menu button that passes its
 * screen position, index, task title and the job and task ids to the hosting activity's image
 * options popup. A tap on the image starts the video player for videos or opens the image through
 * ImagePopupWindow otherwise. The read-only flag only disables the image tap.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImagePopupWindow
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.VideoPlayerActivity
import gmail.com.snapfixapp.activity.ViewCheckListActivity
import gmail.com.snapfixapp.model.JobTodoMedia

class NoteImageAdapter(
    private val mediaList: List<JobTodoMedia>?,
    private val taskTitle: String,
    private val jobId: Int,
    private val taskId: Int,
    private val readOnly: Boolean,
    private val mActivity: Activity
) :
    RecyclerView.Adapter<NoteImageAdapter.NoteImageViewHolder>() {
    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder, which reads the list with !!, is never
        // reached for it.
        return mediaList?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: NoteImageViewHolder, @SuppressLint("RecyclerView") i: Int) {
        // A disabled view does not fire its click listener, so in read-only mode tapping the image
        // does nothing.
        holder.imageView.isEnabled = !readOnly
        // Type is compared exactly and with case against "Video"; every other type is treated as
        // an image.
        if (mediaList!![i].type == "Video") {
            holder.videoPlayView.visibility = View.VISIBLE
            ImageHelper.loadNoImage(holder.imageView, mediaList[i].thumbUrl)
        } else {
            holder.videoPlayView.visibility = View.GONE
            ImageHelper.loadNoImage(holder.imageView, mediaList[i].mediaUrl)
        }
        // The listener captures the bind-time index i. mActivity must be a ViewCheckListActivity,
        // or the cast throws ClassCastException when the button is tapped.
        holder.menuButton.setOnClickListener {
            // getLocationOnScreen fills the array with the button's x and then y in screen pixels,
            // which are copied into a Point for placing the popup.
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val point = Point()
            point.x = location[0]
            point.y = location[1]
            (mActivity as ViewCheckListActivity).showImageOptionsPopup(
                it,
                point,
                taskTitle,
                mediaList[i].mediaUrl,
                i,
                jobId,
                taskId
            )
        }
        holder.imageView.setOnClickListener {
            if (mediaList[i].type == "Video") {
                VideoPlayerActivity.start(it.context, mediaList[i].mediaUrl)
            } else {
                ImagePopupWindow(
                    holder.imageView.context,
                    R.layout.popup_image,
                    it,
                    mediaList[i].mediaUrl,
                    null
                )
            }
        }
    }


    /**
     * Returning the position gives every position its own view type, so a holder is only reused
     * for the same position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, i: Int): NoteImageViewHolder {
        val layoutInflater = LayoutInflater.from(viewgroup.context)
        val view = layoutInflater.inflate(R.layout.item_note_image, viewgroup, false)
        return NoteImageViewHolder(view)
    }

    inner class NoteImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivNoteImage)!!
        var videoPlayView: ImageView = view.findViewById(R.id.ivVideoPlay)!!
        var menuButton: ImageView = view.findViewById(R.id.ivCheckListMediaMenu)!!
    }

}
