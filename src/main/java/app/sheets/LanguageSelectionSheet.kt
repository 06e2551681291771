/*
 * A bottom sheet that lets the user pick the app language. It reads the saved locale tag from the
 * "settings" preferences, finds the matching entry in LanguageList, shows that entry's text on
 * otherLanguageRadio and builds a LanguageAdapter that reports clicks back through onItemClick.
 * The choose button starts disabled and is enabled only when the picked entry's locale differs
 * from the matched one. Both the choose and close actions store needToShowLanguagePopUp as false
 * and then dismiss. Choosing also passes the adapter's selected position to the callback when one
 * is set.
 */
package app.sheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.adapter.LanguageAdapter
import app.databinding.LanguageSheetBaseBinding
import app.listener.ItemClickListener
import app.util.AnalyticsTracker
import app.util.LanguageList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AppLanguage
import java.util.Locale

/**
 * The callback receives a position in the list from LanguageList.
 */
class LanguageSelectionSheet(
    private val isInitialSetup: Boolean,
    private val callback: LanguageSelectionCallback
) : BottomSheetDialogFragment(), ItemClickListener {

    /**
     * This no-argument constructor is used when the framework recreates the fragment; its callback
     * does nothing, and onActivityCreated dismisses a restored sheet.
     */
    constructor() : this(false, object : LanguageSelectionCallback { override fun onLanguageSelected(position: Int) {} })

    interface LanguageSelectionCallback {
        fun onLanguageSelected(position: Int)
    }

    private lateinit var binding: LanguageSheetBaseBinding
    private var adapter: LanguageAdapter? = null
    /**
     * This holds the LanguageList entry that matches the saved locale, or null when none matched.
     * onItemClick compares picks against it.
     */
    private var selectedLanguage: AppLanguage? = null
    /**
     * The disabled look uses the lighter accent tint and keeps the text white.
     */
    private fun setDisabledButtonStyle() {
        binding.chooseButton.isEnabled = false
        binding.chooseButton.setBackgroundTintList(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorAccentLight
            )
        )
        binding.chooseButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.white
            )
        )
    }

    private fun setEnabledButtonStyle() {
        binding.chooseButton.isEnabled = true
        binding.chooseButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent))
        binding.chooseButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white))

    }

    private fun loadRightArrowIcon() {
        val chevronDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_right_black);
    }

    /**
     * This unchecks defaultLanguageRadio, hides the list and disables the choose button.
     */
    fun onCurrentLanguageClick(view: View?) {
        context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_language_radio_current") }
        binding.defaultLanguageRadio.setChecked(false)
        binding.languageList.setVisibility(View.GONE)
        setDisabledButtonStyle()
    }

    /**
     * The adapter's selection is cleared, so a previous pick does not carry over; the button stays
     * disabled until onItemClick sees a new pick.
     */
    fun onOtherLanguageClick(view: View?) {
        // Handle Other Language Selection
        context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_language_radio_other") }
        setDisabledButtonStyle()
        binding.otherLanguageRadio.setChecked(false)
        binding.languageList.setVisibility(View.VISIBLE)
        adapter?.clearSelection()
    }

    /**
     * When nothing is saved, it falls back to the device default tag; for example, on an en-GB
     * device "en-GB" gives the locale en_GB. With no context both values are null, and the !!
     * throws.
     */
    private fun getSavedLocale(): Locale {
        val sharedPreferences = context?.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val savedLocaleTag = sharedPreferences?.getString(
            "locale",
            Locale.getDefault().toLanguageTag()
        )
        return Locale.forLanguageTag(savedLocaleTag!!)
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setSkipCollapsed(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Dragging is turned off, so the sheet closes only through the close or choose actions.
        behavior.setDraggable(false)
    }

    /**
     * This persists needToShowLanguagePopUp as false; apply writes the change in the background.
     * The !! throws when the fragment is detached.
     */
    private fun markPopupShown() {
        val mContext = context!!
        val sharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putBoolean("needToShowLanguagePopUp", false)
            ?.apply()
    }

    private fun setupListeners() {
        binding.closeImage.setOnClickListener(this::onClick)
        binding.chooseButton.setOnClickListener(this::onClick)
    }

    private fun populateLanguages() {
        setDisabledButtonStyle()
        val languageList = LanguageList().languages
        val savedLocale = getSavedLocale()

        for (language in languageList) {
            // The saved locale "fr-FR" has the language "fr", so it matches only an entry whose
            // locale string is exactly "fr"; an entry whose locale string is "fr_FR" would not
            // match.
            if (language.locale.toString() == savedLocale.language) {
                selectedLanguage = language
                binding.otherLanguageRadio.setText(selectedLanguage?.languageDisplayText)
                break
            }
        }
        // Passing this as the listener routes item clicks to onItemClick.
        adapter = LanguageAdapter(this, languageList, selectedLanguage)
        binding.languageList.setAdapter(adapter)
        binding.otherLanguageRadio.setOnClickListener ({ view:View? ->onCurrentLanguageClick(view) })
        binding.defaultLanguageRadio.setOnClickListener ({ view:View? ->onOtherLanguageClick(view) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Load the icon.
        loadRightArrowIcon()
        // populateLanguages creates the adapter and sets the initial disabled button style before
        // the listeners are attached.
        populateLanguages()
        setupListeners()
    }

    fun onClick(view: View) {
        val id = view.getId()
        // A selectedPosition of -1 means nothing was picked; the sheet still marks the popup as
        // shown and closes, but without calling the callback.
        if (id == R.id.btnSelectLanguage) {
            markPopupShown()
            val adap = adapter
            if (adap != null && adap.selectedPosition != -1) {
                callback.onLanguageSelected(adap.selectedPosition)
            }
            dismiss()
        } else if (id == R.id.ivCloseBottomSheet) {
            // The close action logs an analytics event before marking the popup as shown.
            context?.let { AnalyticsTracker.getInstance().logEvent(it, "s_language_close") }
            markPopupShown()
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_language_selection, container, false)
        return binding.getRoot()
    }

    /**
     * position indexes a new LanguageList, which relies on it having the same order as the list
     * given to the adapter.
     */
    override fun onItemClick(view: View?, position: Int, `object`: Any?) {
        val adap = adapter
        // When the adapter reports no selection, the button keeps its current state.
        if (adap != null && adap.selectedPosition != -1) {
            val selectedLanguage = LanguageList().languages[position]

            // The button is enabled when the pick differs from the saved language, or when no saved
            // language was matched. Re-picking the current language keeps it disabled.
            if (this.selectedLanguage?.locale != selectedLanguage.locale) {
                //set enable
                setEnabledButtonStyle()
                return
            }
            //set Disabled
            setDisabledButtonStyle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
