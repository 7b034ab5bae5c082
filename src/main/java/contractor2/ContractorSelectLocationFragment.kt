/*
 * Lists every stored location so the user can pick one, with a description that depends on whether
 * a contractor notification was found. onCreate looks up the notification from its integer
 * argument. onCreateView sets the title, chooses the description, and wires a shared click
 * listener and an adapter over all locations into the list. The list view is kept in a field so it
 * stays reachable after the view is built.
 */
package contractor2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.dispatch2.LocationArrayAdapter
import app.geofence10.BaseLocationFragment
import app.model.LocationManager2
import app.notification5.UserNotification
import app.schedule4.ActionSheetItemClickListener
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity

/**
 * Lets the user select a location from the list of all locations.
 */
class ContractorSelectLocationFragment : BaseLocationFragment() {

    @JvmField
    var contractor: UserNotification? = null

    @JvmField
    val locationClickListener = ActionSheetItemClickListener(this, 7)

    @JvmField
    var locationList: ListView? = null


    @JvmField
    var notification = DEFAULT_NOTIFICATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument makes the cast throw. A key with no entry leaves contractor null,
        // which switches the description to the generic text.
        this.notification = this.arguments?.getSerializable("ContractorSelectLocationFragment.Notification") as Int
        this.contractor = LocationManager2.INSTANCE.pendingSync[notification] as UserNotification?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_contractor_select_location, container, false)

        /*
         * Update the action bar
         */
        val baseActivity = activity as BaseActivity?
        baseActivity?.updateActionBar(getString(R.string.fragment_contractor_select_location_title),
                null)

        /*
         * The description depends on whether there is a contractor notification
         */
        val descriptionView = view.findViewById<TextView>(R.id.fragment_contractor_select_location_description)

        // The mutable field is copied into a local so that Kotlin can smart-cast it to non-null in
        // the else branch.
        val contractor = this.contractor
        descriptionView.text = when (contractor) {
            null -> {
                this.getString(R.string.fragment_contractor_select_location_description)
            }
            else -> {
                this.getString(R.string.fragment_contractor_select_location_contractor_access,
                        contractor.sourceId)
            }
        }

        /*
         * Populate the list view with callbacks
         */
        this.locationList = view.findViewById<ListView>(R.id.fragment_contractor_select_location_list)

        // The same listener instance is attached each time the view is built.
        locationList?.onItemClickListener = this.locationClickListener

        val activity = requireActivity()
        // Every stored item goes to the adapter, with no filtering and no ordering applied here.
        val all = LocationManager2.INSTANCE.locationStore.getItems()
        val adapter = LocationArrayAdapter(
                activity, all)

        locationList?.adapter = adapter

        return view
    }

    companion object {

        const val DEFAULT_NOTIFICATION = 0
    }

}
