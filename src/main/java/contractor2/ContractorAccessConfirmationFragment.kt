/*
 * Shows the screen where the user confirms giving a contractor access to a location. onCreate
 * resolves the access request and the location from two integer arguments. onCreateView fills the
 * text, wires the accept button and registers for ContractorResultType and LyricError events, and
 * onDestroyView removes them so the registrations follow the view's lifecycle. Results arrive in
 * onPostData, where an accept success marks the selected location as linked and closes the
 * activity.
 */
package contractor2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.airfilter.DispatchingClickListener
import app.geofence10.BaseLocationFragment
import app.model.LocationManager2
import app.model.LocationModel
import app.notification5.UserNotification
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import events.EventBus
import sharing.ContractorResultType
import logging.Logger2

class ContractorAccessConfirmationFragment : BaseLocationFragment() {

    @JvmField
    var location: LocationModel? = null
    @JvmField
    var contractor: UserNotification? = null

    @JvmField
    val acceptListener = DispatchingClickListener(11, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Get the access request
         */
        val notificationId = this.arguments?.getSerializable("ContractorAccessConfirmationFragment.Notification") as Int
        this.contractor = LocationManager2.INSTANCE.pendingSync[notificationId] as UserNotification?

        val allLocations = LocationManager2.INSTANCE.locationStore.getItems()
        // The location id selects the entry from the stored items. As with the notification id, a
        // missing argument makes the cast fail.
        val locationId = this.arguments?.getSerializable("ContractorAccessConfirmationFragment.Location") as Int
        this.location = allLocations[locationId]

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_contractor_access_confirmation, container, false)

        /*
         * Update the action bar
         */
        val baseActivity = activity as BaseActivity?
        baseActivity?.updateActionBar(getString(R.string.fragment_contractor_access_confirmation_title),
                null)

        /*
         * Display the text
         */
        val grantAccessText = view.findViewById<TextView>(
                R.id.fragment_contractor_access_confirmation_grant_access_text)

        // The contractor's sourceId and the location name fill the two placeholders. If a lookup
        // failed, the formatter prints "null" in that place.
        grantAccessText.text = this.getString(
                R.string.fragment_contractor_access_confirmation_grant_access,
                contractor?.sourceId, location?.name)

        /*
         * Add listeners for buttons
         */
        val acceptButton = view.findViewById<Button>(R.id.activity_contractor_accept_button)
        acceptButton?.setOnClickListener(acceptListener)

        /*
         * Register to listen for the result
         */
        EventBus.instance.let{
            // Registration happens on every view creation, paired with the unregistration in
            // onDestroyView.
            it.register(ContractorResultType::class.java, this)
            it.register(LyricError::class.java, this)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        /*
         * Unregister
         */
        EventBus.instance.let{
            it.unregister(ContractorResultType::class.java, this)
            it.unregister(LyricError::class.java, this)
        }
    }

    override fun onPostData(data: Any) {
        // The dialog is dismissed for every result, including the error that returns early below.
        ProgressDialogs.dismiss()

        if ((data is LyricError)) {
            // The match ignores case. An "UnknownError" is only logged and never reaches super, so
            // the base error handling does not see it, while any other error is passed on.
            if ("UnknownError".equals(data.mCode, true)) {
                Logger2.error("Error Code : " + data.mCode +
                        "Error message : " + data.mMessage)
                return
            }
        }

        super.onPostData(data)

        /*
         * The event was posted.  Update the model
         */
        if ((data is ContractorResultType) && data === ContractorResultType.AcceptContractorSucccess) {
            // This updates whichever location LocationManager2 reports as selected, not the
            // location field read in onCreate.
            LocationManager2.INSTANCE.getSelectedLocation().isLinked = true

            requireActivity().finish()
        }
    }

    companion object {

        const val DEFAULT_NOTIFICATION = 0
    }

}
