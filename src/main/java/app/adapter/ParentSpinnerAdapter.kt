/*
 * Backs a spinner listing parents, each row showing the parent's image and its name as the
 * business label.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Parent

class ParentSpinnerAdapter(
    private val context: Context,
    private val parentArrayList: ArrayList<Parent>
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return parentArrayList.size
    }

    /**
     * Gives no item object, and getItemId gives a fixed 0, so only the position tells rows apart.
     */
    override fun getItem(position: Int): Any? {
        return null;
    }

    override fun getItemId(position: Int): Long {
        return 0;
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call with no parent passed to inflate, and convertView is
        // not used.
        val view = inflater.inflate(R.layout.item_spinner_parent_list, null)
        val image = view.findViewById<ImageView>(R.id.ivGroup)
        val business = view.findViewById<TextView>(R.id.tvBusiness)!!

        ImageHelper.loadContactImage(
            context,
            image,
            parentArrayList[position].getfName(),
            parentArrayList[position].getfImage()
        )

        business.text = parentArrayList[position].getfName()
        return view
    }

    /**
     * Every row can be selected.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }
}
