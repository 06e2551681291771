package app.sheets

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.async.TokenRefresher
import app.databinding.RegistrationFormBinding
import app.listener.ItemClickListener

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import gmail.com.snapfixapp.R

class CreateUserProfileSheet : BottomSheetDialogFragment() {

    /**
     * On a successful token refresh, profile creation runs again; a failure leaves the sheet as it
     * is.
     */
    private inner class TaskResponseHandler : TokenRefresher.TokenListener {
        override fun taskSuccessful(response: String) {
            createUserProfile()
        }

        override fun taskFailed(response: String) {
        }
    }

    private inner class BusinessSelectionListener : ItemClickListener {
        override fun onSelectionChanged(view: View?, position: Int, item: Any?) {
            // A null viewModel counts as not all selected, so the checkbox is cleared.
            binding.cbRemember.isChecked = binding.viewModel?.isAllSelected == true
            // The Next button is enabled only while at least one group is selected; this throws if
            // viewModel or selectedGroups is null.
            if (binding.viewModel?.selectedGroups!!.size > 0)
                applyEnabledButton(binding.btnGroupNext)
            else
                applyDisabledButton(binding.btnGroupNext)
        }
    }

    /**
     * All four span classes draw bold, un-underlined text, green when isColored and black
     * otherwise. Colours are resolved at draw time through requireContext(), which throws if the
     * fragment is detached.
     */
    private inner class ToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        /**
         * Clicking does nothing; the span only restyles its text.
         */
        override fun onClick(textView: View) { }

    }

    private inner class AltToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    private inner class ThirdToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    private inner class FourthToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    /**
     * Must be assigned before any listener here fires, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RegistrationFormBinding

}
