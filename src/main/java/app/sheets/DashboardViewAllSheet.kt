/*
 * Shows a bottom sheet that lists either dashboard users or one group of dashboard tags, depending
 * on the type code given to the constructor. onCreateView inflates the binding. onActivityCreated
 * then runs setupViews, which picks the visible section and wires the links, followed by
 * bindContent, which fills that section. All content lives only in constructor-backed fields, so a
 * restored instance with no lists closes itself. onCreateDialog applies the sheet style and opens
 * the sheet fully expanded when it is shown.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.adapter.DashboardTagAdapter
import app.adapter.DashboardUserAdapter
import app.databinding.TagsUsersBaseBinding
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.DashboardTagData
import gmail.com.snapfixapp.model.DashboardUserData

/**
 * The type should be one of the companion codes. Any value other than USER_TYPE, including the 0
 * from the no-arg constructor, is treated as a tag list.
 */
class DashboardViewAllSheet(
    private var type: Int,
    private var tagHeaderName: String,
    private var tags: List<DashboardTagData>?,
    private val users: List<DashboardUserData>?,
    private var tintOnShow: Boolean
) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Used when the framework recreates the fragment. The lists are null, which makes
     * onActivityCreated dismiss after a restore.
     */
    constructor() : this(0, "", null, null, false)

    /**
     * Assigned in onCreateView. setupViews, bindContent, tintViews and onClick all read it, so
     * they must not run before inflation.
     */
    private lateinit var binding: TagsUsersBaseBinding

    /**
     * Shows exactly one of the two sections. Both user links are wired even when the tag section
     * is showing.
     */
    private fun setupViews() {
        if (type == USER_TYPE) {
            binding.llUsers.visibility = View.VISIBLE
            binding.llTags.visibility = View.GONE
        } else {
            binding.llUsers.visibility = View.GONE
            binding.llTags.visibility = View.VISIBLE
        }

        binding.tvViewAllUser.setOnClickListener(this)
        binding.tvViewLessUser.setOnClickListener(this)

        // Recolors only user-section views, the card stroke and the view-less link.
        if (tintOnShow) {
            tintViews()
        }
    }

    /**
     * For tag types, it picks the header icon and then fills the header and list. For example,
     * type 2 shows the equipment icon, the tagHeaderName text and a tag adapter built with true.
     * An unrecognised type keeps the layout's default icon.
     */
    private fun bindContent() {
        when (type) {
            USER_TYPE -> {
                // Passes the full list with showAll set and shows the view-less link. This matches
                // the sheet's role as the expanded view.
                binding.setUsersModel(DashboardUserAdapter(users, showAll = true))
                binding.tvViewLessUser.visibility = View.VISIBLE
            }
            LOCATION_TYPE -> {
                binding.ivTagType.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_blue))
            }
            EQUIPMENT_TYPE -> {
                binding.ivTagType.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_equipment_blue))
            }
            CATEGORY_TYPE -> {
                binding.ivTagType.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_new_category_icon_blue
                    )
                )
            }
            else -> {
            }
        }
        // Location, equipment and category share the same header and adapter binding and differ
        // only in the icon set above.
        if (type != USER_TYPE) {
            binding.tvTagHeaderName.text = tagHeaderName
            binding.setTagsModel(DashboardTagAdapter(tags, true))
        }
    }

    /**
     * Finds the Material container with id design_bottom_sheet. The !! throws if it is missing.
     * skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
     * height.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun tintViews() {
        binding.ivUserType.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_purple
            ), PorterDuff.Mode.SRC_IN
        )

        binding.tvUserHeaderName.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_purple))
        binding.cardMain.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.dark_purple))

        binding.tvViewLessUser.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_purple))
        // Relative drawables come in start, top, end, bottom order, so index 2 is the end icon.
        val compoundDrawables = binding.tvViewLessUser.compoundDrawablesRelative
        val end = compoundDrawables[2]
        if (end != null) {
            // Mutating first keeps the tint from leaking into other views that share the same
            // drawable state.
            val mutated: Drawable = end.mutate()
            mutated.setTint(ContextCompat.getColor(requireContext(), R.color.dark_purple))
            binding.tvViewLessUser.setCompoundDrawablesRelativeWithIntrinsicBounds(
                compoundDrawables[0],
                compoundDrawables[1],
                mutated,
                compoundDrawables[3]
            )
        }
    }

    /**
     * setStyle must run before super.onCreateDialog so that the dialog is built with this theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show event, because the sheet container is looked up only then.
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance is dismissed only when both lists are null. An instance with any
        // data goes on to bind.
        if (savedInstanceState != null && tags == null && users == null) {
            dismiss()
            return
        }
        setupViews()
        bindContent()
    }

    /**
     * Matches the clicked view by identity against the bound views. Both user links simply close
     * the sheet.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.tvViewAllUser -> {
                dismiss()
            }
            binding.tvViewLessUser -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dashboard_view_all, container, false)

        // Return the root view of the data binding object
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The type codes are exposed both as constants and as getter functions.
     */
    companion object {
        const val LOCATION_TYPE: Int = 1
        const val EQUIPMENT_TYPE: Int = 2
        const val CATEGORY_TYPE: Int = 3
        const val USER_TYPE: Int = 4

        fun getLocationType() = LOCATION_TYPE

        fun getEquipmentType() = EQUIPMENT_TYPE

        fun getCategoryType() = CATEGORY_TYPE

        fun getUserType() = USER_TYPE
    }
}
