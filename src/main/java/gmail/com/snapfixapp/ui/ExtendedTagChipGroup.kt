/*
 * Lays out tag chips in wrapping rows, hides chips past a row limit and turns the last visible
 * chip into a "+N" count of what is hidden. The constructor reads the row limit, texts, colors and
 * chip spacing from XML attributes. onLayout then walks the children in order, placing each chip
 * from start to end (mirrored for RTL) and starting a new row when a chip does not fit. When a row
 * break happens on the last allowed row, the previous chip's text is rewritten in a posted
 * callback, so the count appears after the layout pass ends.
 */
package gmail.com.snapfixapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Tag

class ExtendedTagChipGroup : ChipGroup {
    /**
     * Setting maxRow also sets maxRowDef, so the two are equal after any assignment; onLayout
     * reads only maxRow.
     */
    var  maxRow: Int = Int.MAX_VALUE
        set(value) {
            field = value
            maxRowDef = field
        }

    var  maxRowDef: Int = Int.MAX_VALUE
    private var verticalSpacing = 0
    private var horizontalSpacing = 0
    var showText: String = ""
    var hideText: String = ""
    /**
     * Number of rows used by the last onLayout pass, including hidden rows past maxRow; it is 0
     * when the group has no children.
     */
    var row = 0
    private var normalColor1 = -3822
    private var pressedColor1 = -12961221
    private  var  textColor = 0
    private  var  hideTextEnabled = false
    private  var  chipColors: ColorStateList? = null
    private  var  tags: ArrayList<Tag> = arrayListOf()
    private  val  styleRes =
        R.style.Widget_MaterialComponents_ChipGroup
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.chipGroupStyle)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) :
            super(context, attrs, defStyleAttr) {
        // Attributes are resolved from the XML first, then from defStyleAttr, then from styleRes
        // as the fallback style.
        val a = context!!.obtainStyledAttributes(
            attrs,
            R.styleable.ExtendedTagChipGroup,
            defStyleAttr,
            styleRes
        )
        maxRowDef = a.getColor(12, maxRow)
        // a row limit needs the group to wrap onto several lines
        if (maxRowDef > 0) {
            isSingleLine = false
        }
        maxRow = maxRowDef
        // these get initialized to the values pulled out of the XML
        showText = a.getString(4).toString()
        hideText = a.getString(3).toString()
        normalColor1 = a.getColor(0, normalColor1)
        pressedColor1 = a.getColor(1, pressedColor1)
        textColor = a.getColor(5, textColor)
        hideTextEnabled = a.getBoolean(2, false)
        a.recycle()
        // The pressed spec comes first because a ColorStateList uses the first spec that matches,
        // and the empty spec matches every state.
        chipColors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressedColor1, normalColor1)
        )
        // spacing between chips, taken from the flow layout attributes
        var typedArray = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.FlowLayout, 0, 0
        );
        // Both spacings are 0 pixels when the attribute is absent.
        verticalSpacing = typedArray.getDimensionPixelSize(1, 0)
        horizontalSpacing =
            typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
    }
    /*** this is posted for the last chip of the final visible row, and replaces its text
     * with the number of chips that don't fit into the visible rows
     */
    private fun updateOverflowChip(showChip: Chip, group: ExtendedTagChipGroup, i: Int) {
        // the chips from index i onward are hidden, plus the chip that now shows the count
        // the text is the count prefixed with '+'
        showChip.text = group.childCount?.minus(i - 1).let { "+$it" }
        // The count chip is made non-checkable, so tapping it does not toggle a tag selection.
        showChip.isCheckable = false
        showChip.isSelected = false
    }
    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // An empty group reports zero rows and places nothing.
        if (childCount == 0) {
            row = 0
            return
        }
        row = 1
        val isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        val startPadding = if (isRtl) paddingRight else paddingLeft
        val endPadding = if (isRtl) paddingLeft else paddingRight
        var childBottom = paddingTop
        var top = paddingTop
        var left = startPadding
        // right is the last usable x in the group's own coordinates, after the end padding is
        // removed.
        val right = (r - l) - endPadding
        val childCount = childCount
        for (i in 0 until childCount) {
            if (getChildAt(i) == null)
                continue
            var chip: Chip = getChildAt(i) as Chip
            if (chip.visibility == View.GONE) {
                // Gone chips get row index -1 and take no space, so they neither advance left nor
                // cause a row break.
                chip.setTag(R.id.row_index_key, -1)
                continue
            }

            var startMargin = 0
            var endMargin = 0
            val params = chip.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                startMargin = MarginLayoutParamsCompat.getMarginStart(params)
                endMargin = MarginLayoutParamsCompat.getMarginEnd(params)
            }
            // This is where the chip's end edge would land on the current row. Example: with right
            // 300, no margins, width 120 and spacing 8, the first chip at 16 leaves left at 144;
            // the second gives 264 and fits; the third starts at 272, gives 392 and wraps.
            val chipNewLeft = left + startMargin + chip.measuredWidth
            var lastChip: Chip? = null
            val prevIndex= i - 1
            // The previous child is only checked when hideTextEnabled is set; otherwise lastChip
            // stays null and only width decides the break.
            if (getChildAt(prevIndex)!=null && getChildAt(prevIndex) is Chip ) {
                if(hideTextEnabled)
                 lastChip = getChildAt(prevIndex) as Chip
            }
            // A chip starts a new row when it would pass the right edge, or when the previous chip
            // already shows hideText, unless the group is single-line.
            if (!isSingleLine && (chipNewLeft > right || (lastChip != null && lastChip?.text == hideText))) {
                top = childBottom + verticalSpacing
                // Breaking out of the last allowed row makes the previous chip the count chip.
                // prevIndex > 0 keeps the first child from being used for this.
                if (row == maxRow  && prevIndex > 0) {
                    val overflowChip = getChildAt(prevIndex) as Chip
                    overflowChip.setTextColor(textColor)
                    // The text change is posted, so it runs after this layout pass instead of
                    // resizing a child while children are being placed.
                    overflowChip.post {
                        updateOverflowChip(overflowChip, this, i)
                    }
                }
                row += 1
                Log.e("row", "" + row)
                left = startPadding
            }
            // Chips on rows beyond maxRow stay in the loop so that row keeps counting, but they
            // are set to GONE.
            chip.visibility = if (row > maxRow) View.GONE else View.VISIBLE
            // The row index stored on the chip is zero-based.
            chip.setTag(R.id.row_index_key, row - 1)
            val chipLeft = left + startMargin
            val chipRight = chipLeft + chip.measuredWidth
            childBottom = top + chip.measuredHeight
            if (isRtl) {
                // In RTL the same box is mirrored against right, so its edges become right -
                // chipRight and right - chipLeft.
                chip.layout(right - chipRight, top, right - left - startMargin, childBottom)
            } else {
                chip.layout(chipLeft, top, chipRight, childBottom)
            }
            // Moves past this chip's margins, its width and the horizontal spacing, ready for the
            // next chip.
            left += startMargin + endMargin + chip.measuredWidth + horizontalSpacing

        }
    }
    val viewsById: MutableMap<Int,View> = mutableMapOf()

}
