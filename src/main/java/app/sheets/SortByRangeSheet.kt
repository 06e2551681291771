/*
 * Shows a bottom sheet for choosing a time range, highlighting the range currently in use and
 * reporting the chosen one as an integer code to a RangeSelectionListener. The codes live in the
 * companion object and drive both applyRangeStyles, which bolds the current row, and onClick,
 * which maps row ids back to codes. Once onCreateView has created the binding, onActivityCreated
 * styles the rows, sets task-related texts and binds click listeners, in that order. A sheet
 * restored from saved state is dismissed instead.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import app.databinding.SettingsRowBinding
import app.util.AnalyticsTracker
import app.util.TextUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R

class SortByRangeSheet(private var selectedRange: Int, private var callback: RangeSelectionListener, private var withAllTasksLabel: Boolean
) : BottomSheetDialogFragment() {

    /**
     * Used on recreation: range 0 matches no code, so nothing would be highlighted, and the
     * listener ignores calls.
     */
    constructor() : this(0, object : RangeSelectionListener { override fun onRangeSelected(rangeType: Int) {} }, false)

  /**
   * Codes run from 1 to 4 and are the values passed to onRangeSelected and expected in
   * selectedRange.
   */
  companion object{
      val TYPE_TWENTY_FOUR_HOURS = 1
      val TYPE_WEEK = 2
      val TYPE_MONTH = 3
      val TYPE_ALL_TASKS = 4
  }
    private fun applyRangeStyles() {
        val rightArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_right_black)
        val weekIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar_week_black)
        val monthIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_month)
        val allTasks = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_all_task)
        val hoursIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_snap_filter_task_24_black)

        // Only the matching row changes: for example selectedRange 2 makes weekText bold with the
        // week icon at its start and the arrow at its end; a value outside 1 to 4 leaves every row
        // as laid out.
        when (selectedRange) {
            TYPE_TWENTY_FOUR_HOURS -> {
                binding.twentyFourHoursText.setTypeface(null, Typeface.BOLD)
                binding.twentyFourHoursText.setCompoundDrawablesWithIntrinsicBounds(hoursIcon, null, rightArrow, null)
            }
            TYPE_WEEK -> {
                binding.weekText.setTypeface(null, Typeface.BOLD)
                binding.weekText.setCompoundDrawablesWithIntrinsicBounds(weekIcon, null, rightArrow, null)
            }
            TYPE_MONTH -> {
                binding.monthText.setTypeface(null, Typeface.BOLD)
                binding.monthText.setCompoundDrawablesWithIntrinsicBounds(monthIcon, null, rightArrow, null)
            }
            TYPE_ALL_TASKS -> {
                binding.allTasksText.setTypeface(null, Typeface.BOLD)
                binding.allTasksText.setCompoundDrawablesWithIntrinsicBounds(allTasks, null, rightArrow, null)
            }
        }
        // The all-tasks label is replaced only when the flag is true; otherwise it keeps the
        // layout text.
        if(withAllTasksLabel){
            binding.allTasksText.text = TextUtils2.replaceTaskTerms(getString(R.string.all_tasks),withAllTasksLabel)
        }
    }

    //region init
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The double-bang throws if the Material sheet container is missing; expanding with
        // fit-to-contents shows all rows at once.
        BottomSheetBehavior.from(bottomSheetInternal!!).apply {
            setFitToContents(true)
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super creates the dialog, since the theme is read during construction.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener {
            expandBottomSheet(bottomSheetDialog, it)
        }
        return bottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        applyRangeStyles()
        updateTexts()
        bindClickListeners()
    }

    //endregion
    private fun bindClickListeners() = with(binding) {
        // All five views share onClick, which decides by resource id; a view whose id matches no
        // branch there does nothing when tapped.
        iconImage.setOnClickListener { onClick(it) }
        topLayout.setOnClickListener { onClick(it) }
        extraLayout.setOnClickListener { onClick(it) }
        bottomLayout.setOnClickListener { onClick(it) }
        middleLayout.setOnClickListener { onClick(it) }
    }
    private fun updateTexts() {
        // Both texts pass through TextUtils2.replaceTaskTerms with the same flag used for the
        // all-tasks label.
        binding.detailText.text = TextUtils2.replaceTaskTerms(requireContext().getString(R.string.task_view_mode),withAllTasksLabel)
        binding.descriptionText.text = TextUtils2.replaceTaskTerms(requireContext().getString(R.string.see_only_the_tasks_updated_in_the_last),withAllTasksLabel)
    }
    fun onClick(view :View){
        when(view.id){
            R.id.ll24 -> {
                callback.onRangeSelected(TYPE_TWENTY_FOUR_HOURS)
                dismiss()
            }
            R.id.llWeek -> {
              callback.onRangeSelected(TYPE_WEEK)
              dismiss()

            }
            R.id.llMonth -> {
                callback.onRangeSelected(TYPE_MONTH)
                dismiss()
            }
            R.id.llAllTask -> {
                callback.onRangeSelected(TYPE_ALL_TASKS)
                dismiss()
            }
            // Closing logs an analytics event and dismisses without calling the listener, while
            // range choices call it without logging.
            R.id.ivCloseBottomSheet ->{
                context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_joblist_sortbyrange_close") }
                dismiss()
            }
        }
    }

    interface RangeSelectionListener {
        fun onRangeSelected(rangeType: Int)
    }
    //region View Binding
    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_sort_by_range, container, false)
        return binding.root
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Assigned in onCreateView; every use comes from onActivityCreated or later, after it exists.
     */
    private lateinit var binding: SettingsRowBinding
}
