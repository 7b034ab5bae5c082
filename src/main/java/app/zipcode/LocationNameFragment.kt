/*
 * Runs a setup step that lists locations in a RecyclerView, with rows built by
 * DiyLocationViewLogic and row clicks and edits sent to two LocationRowListener instances. Both
 * listeners call back into onLocationSelected. That method writes the chosen location into the
 * shared DiySetupState singleton. It then either moves to the next step or, for a location without
 * an id when location permission is held, starts a ZipCodeLocationTask that reports to
 * nameEditListener. Camera and thermostat analytics are recorded when the view is created, on info
 * clicks, on back and on cancel, chosen by the device type in DiySetupState.
 */
package app.zipcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics7.CameraLocationTracker
import app.analytics7.CameraSetupValue
import app.analytics7.LocationStepValue
import app.analytics7.ThermostatLocationState
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.connect.ConnectCallbacks
import app.diy.discovery.DialogClickListener
import app.diy.model.ListRow
import app.model.LocationModel as BaseLocation
import app.model.DeviceType2
import app.ui.progress.ProgressDialogs
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.StringUtils
import dial.PermissionUtils
import support.Preconditions
import tasks.ZipCodeLocationTask
import viewlogic.DiyLocationViewLogic

class LocationNameFragment : DiyStepFragment() {

    /**
     * Stays null until onCreateView builds it from rows.
     */
    internal var rowAdapter: DiyListAdapter? = null
    /**
     * Set by LocationRowListener only after a typed name passes the duplicate and validity checks.
     */
    internal var selectedRow: ListRow? = null
    /**
     * Passed to ZipCodeLocationTask in onLocationSelected, so the task's result comes back through
     * this callback bound to this fragment.
     */
    val nameEditListener = ConnectCallbacks(this, 3)
    val nameFocusListener = ConnectCallbacks(this, 2)

    /**
     * Replaced in onCreateView by the same list handed to the adapter; LocationRowListener scans
     * it for duplicate names, so it must match what is on screen.
     */
    var rows: MutableList<ListRow> = ArrayList()
    var selectedLocation: BaseLocation? = null
    /**
     * Two separate listener instances: one goes to the adapter as the click listener and the other
     * as the edit listener.
     */
    internal val rowClickListener = LocationRowListener(this)
    internal val rowEditListener = LocationRowListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.diy_recycler_layout, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.diy_naming_list)
        val manager = LinearLayoutManager(activity)
        recyclerView.layoutManager = manager
        // Stops touch events from being split across children, so two rows cannot take taps at the
        // same time.
        recyclerView.isMotionEventSplittingEnabled = false

        // The header title comes from the empty_string resource, and the subtitle carries the
        // naming instruction.
        val headerTitle = getString(R.string.empty_string)
        val headerSubtitle = getString(R.string.address_view_location_name_subtext)
        setHeaderProperties(HeaderProperties(headerTitle, headerSubtitle, false))

        // The cast assumes mViewLogic is a DiyLocationViewLogic and throws ClassCastException
        // otherwise.
        rows = (mViewLogic as DiyLocationViewLogic).buildRows()
        rowAdapter = DiyListAdapter(rows, rowClickListener, rowEditListener)
        // Applies the filters that StringUtils.createInputFilters builds from 30 to the adapter's
        // text entry.
        rowAdapter!!.setFilters(StringUtils.createInputFilters(30))
        recyclerView.adapter = rowAdapter

        // The nullable cast lets a detached fragment, whose activity is null, skip the action bar
        // update.
        val baseActivity = activity as BaseActivity?
        baseActivity?.updateActionBar(
            getString(R.string.diy_38_personalize_name_thermostat_home_name), null
        )

        updateActivityUI()

        // Camera and CameraC2 tag the camera tracker, and Jasper and HoneyBadger tag the
        // thermostat state; any other device type records nothing.
        if (DiySetupState.mSharedInstance.mDeviceType == DeviceType2.Camera.getDeviceTypeValue()
            || DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.CameraC2.getDeviceTypeValue()
        ) {
            CameraLocationTracker.getInstance().tagEvent()
        } else if (DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.Jasper.getDeviceTypeValue()
            || DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.HoneyBadger.getDeviceTypeValue()
        ) {
            ThermostatLocationState.getInstance().tagEvent()
            // Builds a comma-separated trail, e.g. "A" becomes "A,Name Your Home Screen"; each
            // recreation of the view appends the entry again.
            if (null != ThermostatLocationState.getInstance().screensViewed) {
                ThermostatLocationState.getInstance().screensViewed =
                    ThermostatLocationState.getInstance().screensViewed + "," + "Name Your Home Screen"
            } else {
                ThermostatLocationState.getInstance().screensViewed = "Name Your Home Screen"
            }
        }
        return view
    }

    override fun onInfoButtonClicked(): Boolean {
        val sharedState = DiySetupState.mSharedInstance

        // The !! throws if no device variant was set; a variant containing "Jasper" gets keyed
        // help content, and any other variant gets the offline help URL.
        val deviceVariant: String = sharedState.mDeviceVariant!!
        if (deviceVariant.contains("Jasper")) {
            getHelpContent(DeviceType2.UNKNOWN.deviceTypeValue, "enter_location_name")
        } else {
            getOfflineHelpContent(R.string.diy_info_url, null)
        }
        // Only thermostat device types count info clicks.
        if (sharedState.mDeviceType == DeviceType2.Jasper.getDeviceTypeValue()
            || sharedState.mDeviceType == DeviceType2.HoneyBadger.getDeviceTypeValue()
        ) {
            ThermostatLocationState.getInstance().infoButtonClickCount++
        }
        return false
    }

    override fun navigateToPrevious(): Boolean {
        (mViewLogic as DiyLocationViewLogic).locationRows = ArrayList()
        return super.navigateToPrevious()
    }


    override fun getNextButtonVisibility(): Int {
        // Both step buttons are hidden, so in this step forward movement starts from
        // onLocationSelected.
        return View.GONE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    internal fun showErrorDialog(title: String, desc: String, flag: Boolean) {
        // Does nothing when the fragment is detached; the dialog cannot be cancelled, so the user
        // has to press OK, and flag is passed on to DialogClickListener.
        if (activity != null) {
            val params =
                DialogParams()
            params.message = desc
            params.title = title
            params.buttons =
                DialogButton(getString(R.string.err_dialog_ok), null, null)
            val messageDialog = MessageDialogFragment.newInstance(params)
            messageDialog.setCancelable(false)
            messageDialog.dialogListener = DialogClickListener(flag, this, 18)
            messageDialog.show(requireActivity().supportFragmentManager, "quick_start", true)
        }
    }

    fun onLocationSelected(selectedLocation: BaseLocation) {
        // A location with an id already exists: its device names are copied in, the zip code view
        // is skipped, and the flow advances straight away.
        if (selectedLocation.locationId != null) {
            DiySetupState.mSharedInstance.mLocation = selectedLocation
            DiySetupState.mSharedInstance.mSkipZipCodeView = true
            // Cleared first so names from a previously selected location do not linger.
            DiySetupState.mSharedInstance.mExistingDeviceNames.clear()
            for (deviceModel in selectedLocation.sortedDevices) {
                // Each device must be a SortableCard; the cast throws otherwise.
                DiySetupState.mSharedInstance.mExistingDeviceNames.add((deviceModel as app.card.SortableCard).name)
            }
            Preconditions.hideKeyboard(activity)
            navigateToNext()
        } else {
            // A new location with permission held shows a progress dialog and hands off to
            // ZipCodeLocationTask, and this branch does not navigate itself. Without permission it
            // dismisses any progress dialog, keeps the zip code view in the flow, stores the
            // location and advances.
            if (PermissionUtils.hasLocationPermission()) {
                val message = getString(R.string.progress_create_Location)
                ProgressDialogs.show(context, message, true)
                DiySetupState.mSharedInstance.mSkipZipCodeView = true
                val task: ZipCodeLocationTask = ZipCodeLocationTask(12)
                val activity: FragmentActivity = requireActivity()
                task.execute(activity, nameEditListener)
            } else {
                ProgressDialogs.dismiss()
                DiySetupState.mSharedInstance.mSkipZipCodeView = false
                DiySetupState.mSharedInstance.mLocation = selectedLocation
                Preconditions.hideKeyboard(activity)
                navigateToNext()
            }
        }
    }

    override fun onBackPressed(): Boolean {

        // Back records a Back/NA finish for camera types and a BackButton end for thermostat
        // types, then defers to the base class.
        if (DiySetupState.mSharedInstance.mDeviceType == DeviceType2.Camera.getDeviceTypeValue()
            || DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.CameraC2.getDeviceTypeValue()
        ) {
            CameraLocationTracker.getInstance()
                .finishSetup(CameraSetupValue.Back.toString(), CameraSetupValue.NA.toString())
        } else if (DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.Jasper.getDeviceTypeValue()
            || DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.HoneyBadger.getDeviceTypeValue()
        ) {
            ThermostatLocationState.getInstance()
                .recordEnd(LocationStepValue.BackButton.toString())
        }
        return super.onBackPressed()
    }

    override fun onCancelButtonClicked() {
        if (DiySetupState.mSharedInstance.mDeviceType == DeviceType2.Jasper.getDeviceTypeValue()
            || DiySetupState.mSharedInstance
                .mDeviceType == DeviceType2.HoneyBadger.getDeviceTypeValue()
        ) {
            // The end is recorded before the event is tagged, and only for thermostat types.
            ThermostatLocationState.getInstance().recordEnd(LocationStepValue.Cancel.toString())
            ThermostatLocationState.getInstance().tagEvent()
        }
        super.onCancelButtonClicked()
    }

    companion object {

        @JvmField
        internal val defaultIndex = 0
    }
}
