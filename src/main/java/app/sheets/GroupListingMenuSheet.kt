/*
 * Shows a bottom sheet of create-and-share choices whose wording and visible rows come from three
 * constructor flags, then reports the user's pick to an ItemSelectionListener. onCreateView
 * inflates the binding, and onCreateDialog makes the sheet open fully expanded. onActivityCreated
 * runs after the view exists and fills labels and visibility through configureViews. Every choice
 * goes through onClick, which hands the listener one of the binding's row views and then
 * dismisses, while the close icon only dismisses.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.BaseCreateOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R

class GroupListingMenuSheet(private val isGroupMode: Boolean,private val showCreateGroup: Boolean, private val showCreateTask: Boolean,private var selectionCallback: ItemSelectionListener) : BottomSheetDialogFragment() {
    /**
     * The framework uses this constructor when it recreates the fragment: all flags are false and
     * the listener ignores every call, which is why onActivityCreated dismisses a restored sheet
     * instead of showing it.
     */
    constructor() : this(false, false, false, object : ItemSelectionListener { override fun onItemSelected(selectedView: View) {} })

    private fun configureViews() = with(binding) {
        setClickHandler { onClick(it) }
        // isGroupMode only picks wording; for example false, with showCreateGroup true and
        // showCreateTask false, gives asset texts with only the create-group row visible of the
        // three rows set here.
        if(isGroupMode){
            createTaskLabel.text = getString(R.string.create_a_new_task_single_line)
            createGroupLabel.text = getString(R.string.create_a_new_group)
            addUsersLabel.text =  getString(R.string.add_users_to_a_group)
        } else {
            createTaskLabel.text = getString(R.string.create_a_new_asset)
            createGroupLabel.text =  getString(R.string.create_a_new_asset_register_in_small_latter)
            addUsersLabel.text =   getString(R.string.add_users_to_an_asset_register)
        }

        // One flag governs both the task row and the add-users row; the invite row is not touched
        // here and keeps its layout visibility.
        if(showCreateTask){
            createTaskRow.visibility = View.VISIBLE
            addUsersRow.visibility = View.VISIBLE
        } else {
            createTaskRow.visibility = View.GONE
            addUsersRow.visibility = View.GONE
        }

        if(showCreateGroup){
            createGroupRow.visibility = View.VISIBLE
        } else {
            createGroupRow.visibility = View.GONE
        }
    }
    //region init
     private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        // The double-bang throws if the Material container with this id is missing;
        // fit-to-contents plus the expanded state open the sheet at its full content height
        // instead of a partial peek.
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheetInternal!!).apply {
            setFitToContents(true)
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super builds the dialog, since the theme is read during
        // that construction.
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
        configureViews()
        setupExtras()
        initViews()
    }

    //endregion
    //region init views
    private fun initViews() {

    }
    //endregion
    //region setup extras
    private fun setupExtras() {

    }
    //endregion
 //region clicks
    fun onClick(view :View){
        // Dispatch is by resource id, and the listener receives the row view from the binding
        // rather than the clicked view, so callers tell choices apart by comparing against those
        // row views; the listener always runs before dismiss.
        when(view.id){
            R.id.llCreateTask -> {
                selectionCallback.onItemSelected(binding.createTaskRow)
                dismiss()
            }
            R.id.llCreateGroup -> {
                selectionCallback.onItemSelected(binding.createGroupRow)
                dismiss()
            }
            R.id.llInviteUsers -> {
                selectionCallback.onItemSelected(binding.inviteUsersRow)
                dismiss()
            }
            R.id.llAddUsersToGroup -> {
                selectionCallback.onItemSelected(binding.addUsersRow)
                dismiss()
            }
            R.id.ivCloseBottomSheet ->{
                dismiss()
            }
        }
    }
    //endregion
    //region View Binding
    private val viewCache = mutableMapOf<Int, View>()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_group_listing_plus_menu, container, false)
        return binding.root
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    interface ItemSelectionListener {
        fun onItemSelected(selectedView: View)
    }
    //endregion

    private lateinit var binding: BaseCreateOptionsBinding
}
