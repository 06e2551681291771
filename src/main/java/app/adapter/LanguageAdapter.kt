/*
 * Lists app languages with flags and highlights one row in bold with a rounded background. Until a
 * row is tapped, selectedPosition is -1 and the highlight goes to the row whose locale matches
 * selectedLanguage. After a tap it follows selectedPosition. clearSelection goes back to the
 * locale rule. Every change refreshes the whole list.
 */
package app.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseSimpleItemBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AppLanguage

class LanguageAdapter(
    private val itemSelectInterface: ItemClickListener,
    private val listLanguages: ArrayList<AppLanguage>,
    private val selectedLanguage: AppLanguage?,
    ) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * -1 means no tap yet. Only a tap or clearSelection can change it, because the setter is
     * private.
     */
    var selectedPosition = -1
        private set

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as BaseSimpleItemBinding
        val language = listLanguages[position]
        binding.titleText.text = language.languageDisplayText
        binding.leadingIcon.setImageResource(language.languageFlag)

        // Example: selectedLanguage matches row 2 and the user taps row 0. selectedPosition
        // becomes 0, so row 0 takes the first branch, and row 2 falls to the last branch because
        // the locale branch needs -1.
        if (selectedPosition != -1 && selectedPosition == position) {
            binding.titleText.setTypeface(null, Typeface.BOLD)
            binding.contentRow.setBackgroundDrawable(ContextCompat.getDrawable(binding.trailingIcon.context, R.drawable.rounded_language_selected_drawable))

        } else if (selectedPosition == -1 && selectedLanguage?.locale == language.locale) {
            binding.titleText.setTypeface(null, Typeface.BOLD)
            binding.contentRow.setBackgroundDrawable(ContextCompat.getDrawable(binding.trailingIcon.context, R.drawable.rounded_language_selected_drawable))

        } else {
            // Resets the style so a recycled view does not keep the previous row's highlight.
            binding.titleText.setTypeface(null, Typeface.NORMAL)
            binding.contentRow.setBackgroundDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = listLanguages.size

    inner class LanguageViewHolder(view: View): BindingViewHolder(view) {
        init {
            val binding = binding as BaseSimpleItemBinding
            binding.contentRow.setOnClickListener {
                onLanguageClick(it)
            }
        }

        private fun onLanguageClick(view: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // Set before the callback, so the listener already sees the new position. The full
            // refresh redraws both the old and the new highlighted rows.
            selectedPosition = absoluteAdapterPosition
            itemSelectInterface.onItemClick(view, absoluteAdapterPosition, listLanguages[absoluteAdapterPosition])
            notifyDataSetChanged()
        }
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
