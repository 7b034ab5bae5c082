/*
 * Supplies location names to a spinner. The closed selection and the dropdown rows each inflate
 * their own layout, and each row keeps its TextView in a holder stored as the view's tag. Both
 * view methods read the shared items list with a bounds check, so a null list or an out-of-range
 * position shows an empty name. In the dropdown, the location equal to the active geofence card
 * collapses to zero height. textColor must be set before getView runs.
 */
package app.obvovik

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.honeywell.android.lyric.R
import com.honeywell.granite.services.model.GeofenceCardSelector
import app.model.LocationModel

class LocationSpinnerAdapter(context: Context?, list: ArrayList<LocationModel?>?) :
    BaseAdapter() {
    val context: Context?
    var items: List<LocationModel?>?
    var textColor: Int? = null

    init {
        this.context = context
        items = list
    }

    override fun getCount(): Int {
        // A null list counts as empty, so the spinner shows no rows.
        return if (items != null) items!!.size else 0
    }

    override fun getItem(position: Int): Any? {
        return if (items != null && position < items!!.size) {
            items!![position]
        } else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var v: View? = convertView
        var holder: TextHolder? = null
        if (v == null) {
            holder = TextHolder()
            val inflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            v = inflater!!.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false)!!
                .also { holder.text = it.findViewById<TextView>(R.id.toolbar_spinner_item_actionbar_title) }
            v.tag = holder
        } else {
            // A recycled view already carries the TextHolder set when it was inflated.
            holder = v.tag as TextHolder
        }
        holder.text?.text = (if (items != null && position < items!!.size) items!![position] else null)?.name ?: ""
        // apply the configured text color
        holder.text?.setTextColor(textColor!!)
        return v
    }

    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup?
    ): View? {
        var v: View? = convertView
        val holder: TextHolder?
        if (v == null) {
            holder = TextHolder()
            val inflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            v = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, parent, false)!!
                .also { holder.text = it.findViewById<TextView>(R.id.toolbar_spinner_item_dropdown_title) }
            v.tag = holder
        } else {
            holder = v.tag as TextHolder
        }

        // set list item height
        holder.text!!.text = (if (items != null && position < items!!.size) items!![position] else null)?.name ?: ""
        // The non-null check on the active card comes first, so a null or out-of-range item never
        // counts as a match.
        if (null != GeofenceCardSelector.getActiveCard() && GeofenceCardSelector.getActiveCard() == (if (items != null && position < items!!.size) items!![position] else null)) {
            // hide item from dropdown list since it is currently active
            holder.text!!.height = 0
        } else {
            // Other rows are capped at 80 dp, converted to pixels with the screen density; at
            // density 2.0 this gives 160 px.
            holder.text!!.maxHeight = (80 * holder.text!!.context.resources.displayMetrics.density).toInt()
        }
        return v
    }
}
