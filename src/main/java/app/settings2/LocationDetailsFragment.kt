/*
 * Shows the selected location's name, country and address in the settings detail pane, and lets
 * the user open the address edit form or start a delete. onCreateView reads the location from
 * LocationManager2 and closes the activity if none is selected, and onResume repeats that check. A
 * one-shot argument flag can jump straight to the edit form. Analytics go through singleton
 * events: HomeAddressEvent times the fragment from onCreate to onDestroy, and DeletedLocationEvent
 * accumulates the location id, status and error text until recordStatus sends them.
 */
package app.settings2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.analytics.events.DeletedLocationEvent
import app.analytics.events.DeletedLocationKey
import analytics.events.HomeAddressEvent
import analytics.events.LocationKey
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.deviceflow.LogUtils
import app.event.rebate.CommonResponse
import app.geofence10.BaseLocationFragment
import app.integration.LocalyticsTracker
import app.model.LocationManager2
import app.model.LocationModel
import app.model.TransitionAnim
import app.ui.progress.ProgressDialogs
import dialog.DialogParams
import renmevex.DismissListener
import com.honeywell.android.lyric.R
import com.honeywell.android.lyric.R.id as ResourceIds
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.services.model.GeofenceCardSelector
import org.json.JSONException
import security.SecurityDialogClickListener
import support.Preconditions
import java.util.Locale
import logging.Logger2
import app.activityhistory4.ActivityHistoryRequests

/**
 * Shows the details of the current location
 */
class LocationDetailsFragment : BaseLocationFragment() {
    @JvmField
    val editClickListener = DismissListener(1, this)

    /**
     * Listener for the delete row in the layout; the toolbar action view gets its own instance
     * built with 0 instead of 1.
     */
    private val deleteClickListener: View.OnClickListener = DeleteLocationClickListener(this, 1)

    /**
     * Set in onCreateView from the selected location; stays null if none was selected, in which
     * case the view returns early.
     */
    @JvmField
    var location: LocationModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The timestamp is marked before super.onCreate so the duration reported in onDestroy is
        // measured from this point.
        HomeAddressEvent.getInstance().markTimestamp()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_menu, menu)
        val item = menu.findItem(ResourceIds.settings_edit)
        val view: View? = item.getActionView()
        // When the edit item has an action view, taps on that view are handled by
        // DeleteLocationClickListener with 0 rather than by onOptionsItemSelected.
        if (view != null) {
            view.setOnClickListener(
                DeleteLocationClickListener(
                    this,
                    0
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.setting_location_detail_view, container, false
        )
        val model = LocationManager2.INSTANCE.getSelectedLocation()
        if (model != null) {
            location = model
            val title: String = getString(R.string.edit_address_details, model.name)
            (activity as BaseActivity).updateActionBar(
                title,
                model.name
            )
        } else {
            // for safety if the model cleared after mega get call, close the activity
            Logger2.warn(
                "LocationDetailsFragment",
                "System Model cleared after mega get update, hence closing the activity"
            )
            // Returning the bare inflated view skips listener setup and analytics, so nothing
            // below runs with a null location.
            finishActivity()
            return view
        }
        val args = arguments
        val argsForCheck = getArguments()
        if (argsForCheck != null) {
            // args is the same bundle as argsForCheck, so it is non-null here. The flag is cleared
            // and written back before the form opens, so a later onCreateView on this fragment
            // shows the details instead of opening the form again.
            if (args?.getBoolean("com.honeywell.acs.open.settings.edit.address", false)!!) {
                args.putBoolean(
                    "com.honeywell.acs.open.settings.edit.address",
                    false
                )
                setArguments(args)
                val formScreenPresenter = FormScreenPresenter()
                // The form gets a fresh bundle with the flag set to true, unlike the toolbar edit
                // path, which passes no arguments.
                val bundle = Bundle()
                bundle.putBoolean("com.honeywell.acs.open.settings.edit.address", true)
                formScreenPresenter.setArguments(bundle)
                (activity as BaseActivity).updateDetailPane(
                    formScreenPresenter,
                    TransitionAnim.MAIN_MENU
                )
            }
        }


        setHasOptionsMenu(true)
        // The country name is rendered in the language from ProgressDialogs.getLanguage(): for
        // example, language "fr" with country code "US" gives "États-Unis".
        val locale = Locale(ProgressDialogs.getLanguage(), location!!.countryCode)
        (view.findViewById<View>(R.id.country_textview) as LyricTextView).setText(
            locale.getDisplayCountry(
                locale
            )
        )
        (view.findViewById<View>(R.id.location_name_textview) as LyricTextView).setText(
            location!!.name
        )
        view.findViewById<View>(R.id.setting_delete_location).setOnClickListener(deleteClickListener)

        //Init street address and city, state and zip views
        val streetAddressView =
            view.findViewById<View>(R.id.street_address_textview) as LyricTextView
        val cityStateZipView =
            view.findViewById<View>(R.id.city_state_zip_textview) as LyricTextView
        //Set the address and city if present
        val address = ActivityHistoryRequests.formatCityStateZip(
            location
        )
        // The city, state and zip row uses GONE, not INVISIBLE, when the formatted text is null or
        // empty, so it takes no space.
        if (address != null && address.isNotEmpty()) {
            cityStateZipView.visibility = View.VISIBLE
            cityStateZipView.text = address
        } else {
            cityStateZipView.visibility = View.GONE
        }

        // The street address row is hidden when the street address is null or empty.
        val type = location!!.streetAddress
        if (type != null && type.isNotEmpty()) {
            streetAddressView.visibility = View.VISIBLE
            streetAddressView.text = type
        } else {
            streetAddressView.visibility = View.GONE
        }
        val locationId = if (location != null) location!!.locationId else null

        // The location id is stored on the shared DeletedLocationEvent now, so a later
        // recordStatus call sends it with the delete result; a JSONException is only logged.
        try {
            DeletedLocationEvent.INSTANCE.userProperties.put(
                DeletedLocationKey.LOCATION_ID.toString(),
                locationId
            )
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }
        return view
    }

    override fun onDestroy() {
        val event = HomeAddressEvent.getInstance()
        // Elapsed milliseconds are converted to Int and then integer-divided, so the fraction is
        // dropped: marked at 1,000 ms and destroyed at 91,500 ms gives 90,500 / 1000 = 90 seconds.
        val durationInSec = (System.currentTimeMillis() - event.timestamp).toInt() / 1000
        event.tags.put(LocationKey.DURATION, durationInSec.toString())
        event.tagEvent()
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val EditActionId: Int = item.itemId
        // This path opens the form with no arguments, so the form does not get the flag that
        // onCreateView passes.
        if (EditActionId == R.id.settings_edit) {
            (activity as BaseActivity).updateDetailPane(
                FormScreenPresenter(),
                TransitionAnim.MAIN_MENU
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val editMenuItem = menu.findItem(R.id.settings_edit)
        val closeMenuItem = menu.findItem(R.id.settings_cancel)
        // Each time the menu is prepared, the cancel item is hidden and the edit item shown.
        closeMenuItem.isVisible = false
        editMenuItem.isVisible = true
    }

    fun showDeleteErrorDialog(title: String?, errDesc: String?, recordResult: Boolean) {
        // When recordResult is true, the failure is sent as an ERROR status with errDesc before
        // the dialog is shown; when false, nothing is tracked.
        if (recordResult)
            recordStatus(CommonResponse.ERROR.toString(), errDesc)
        val dialogParams = DialogParams()
        dialogParams.message = errDesc
        dialogParams.title = title
        dialogParams.buttons =
            DialogButton(getString(R.string.err_dialog_ok), null, null)
        val layoutDialog: MessageDialogFragment =
            MessageDialogFragment.newInstance(dialogParams)
        // Not cancelable, so back or an outside touch does not close it.
        layoutDialog.setCancelable(false)
        layoutDialog.dialogListener =
            SecurityDialogClickListener(
                layoutDialog,
                5
            )
        layoutDialog.show(requireActivity().supportFragmentManager,
            "Delete_location", true
        )
    }

    override fun onResume() {
        super.onResume()
        LocalyticsTracker.INSTANCE.trackEvent("Home Address")
        // The selected location is read again on each resume, and the title uses its current name.
        val selectedLocation = LocationManager2.INSTANCE.getSelectedLocation()
        if (selectedLocation != null) {
            Preconditions.setActivityTitle(
                activity,
                getString(R.string.edit_address_details, selectedLocation.name)
            )
        } else {
            // for safety if the model cleared after mega get call, close the activity
            Logger2.warn(
                "LocationDetailsFragment",
                "System Model cleared after mega get update, hence closing the activity"
            )
            finishActivity()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        fun recordStatus(
            status: String?,
            errDesc: String?
        ) {
            // TextUtils.isEmpty is true for null and for an empty string, so the error text is
            // added only when it has content; a value from an earlier call stays on the event
            // because nothing here removes it.
            if (!TextUtils.isEmpty(errDesc)) {
                try {
                    DeletedLocationEvent.INSTANCE.userProperties.put(
                        DeletedLocationKey.ERROR_DESC.toString(),
                        errDesc
                    )
                } catch (e: JSONException) {
                    LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
                }
            }
            // The status is written on every call regardless of errDesc.
            try {
                DeletedLocationEvent.INSTANCE.userProperties.put(
                    DeletedLocationKey.STATUS.toString(),
                    status
                )
            } catch (e: JSONException) {
                LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
            }
            // Sends every property accumulated on the shared event, including the location id
            // stored in onCreateView.
            DeletedLocationEvent.INSTANCE.trackEventWithProperties(DeletedLocationEvent.INSTANCE.userProperties)
        }
    }
}
