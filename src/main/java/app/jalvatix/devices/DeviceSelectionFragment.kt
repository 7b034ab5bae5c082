/*
 * Lists the selected location's devices that are both visible and deletable, and lets the user
 * pick one to start the rebate flow hosted by JalvaTixActivity. A tap stores the device's id and
 * type in the shared DiySetupState and reports the list size. A HoneyBadger device then goes
 * straight to the rebate flow, while any other type shows a loading dialog and requests device
 * variants for the location's country. This fragment is set as the fetcher's listener, and its
 * DeviceListCallback methods close the dialog and, on success, hand the variants to the activity.
 * variantCallback is created in onCreateView before the list is built and cleared in onDestroy.
 */
package app.jalvatix.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DashboardProvider
import devicecache.DeviceRegistry
import app.diy.sensor.MultiTypeListAdapter
import app.geofence10.BaseLocationFragment
import app.model.DeviceType2
import app.model.LocationManager2
import thermostat.ThermostatDevice
import app.ui.progress.ProgressDialogs
import logging.Logger2
import com.honeywell.android.lyric.R
import app.card.SortableCard
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity
import ixraren.DeviceVariantFetcher
import java.util.ArrayList
import java.util.Collections

class DeviceSelectionFragment : BaseLocationFragment(), DeviceSelectionListener, DeviceListCallback {

    /**
     * Set on each tap and read again when variants arrive. It is never reset, so it holds the last
     * choice.
     */
    private var selectedDevice: SortableCard? = null
    /**
     * Kept only for its size, which is reported to trackDeviceInfo on each tap.
     */
    private var deviceItems: ArrayList<DeviceSelectionUiModel>? = null
    private var variantCallback: DeviceVariantFetcher? = null

    companion object {
        private val TAG = "KTDRSettingsDeviceSelectionFragment"
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dr_settings_device_selection, container, false)

        if (activity != null) {
            (activity as BaseActivity?)?.updateActionBar(
                getString(R.string.dr_device_selection_title),
                getString(R.string.diy_dr_fetch_rebate))
        }

        // Must exist before getDeviceSelectionUIModels runs. Without it that method returns null
        // and the list gets no adapter, so it shows no rows.
        variantCallback = DeviceVariantFetcher()

        val headerView = view.findViewById<LyricTextView>(R.id.header_desc_text)
        headerView.visibility = View.VISIBLE
        headerView.setText(R.string.find_rebates_device_selection_header)

        val subHeaderView = view.findViewById<LyricTextView>(R.id.sub_header_desc_text)
        subHeaderView.visibility = View.GONE

        val deviceSelectionRecyclerView = view.findViewById<RecyclerView>(R.id.device_selection_recycler)
        deviceSelectionRecyclerView.layoutManager = LinearLayoutManager(activity)

        var deviceAdapter : MultiTypeListAdapter? = null

        val items = getDeviceSelectionUIModels()
        deviceItems = items

        if (items != null) {
            deviceAdapter = MultiTypeListAdapter(items, context, this)
        }

        deviceSelectionRecyclerView.adapter = deviceAdapter

        // Without this, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // deviceVariants is called only while this is non-null.
        variantCallback = null
    }

    override fun onDeviceSelected(item: DeviceSelectionUiModel?) {
        Logger2.debug(TAG, "onItemSelected() , device selected")
        if (activity  != null) {
            // The item and its row data must be a non-null SortableCard, or this cast throws.
            selectedDevice = item?.mRowData as SortableCard
            // These casts throw ClassCastException under any other host activity, so the host must
            // be JalvaTixActivity.
            if ((activity as JalvaTixActivity?) != null) {
                // Store the selected device in the shared setup state.
                val deviceId: String? = selectedDevice?.deviceId
                val deviceType: String? = selectedDevice?.deviceType?.deviceTypeValue
                val setupState = DiySetupState.mSharedInstance
                setupState.mDeviceID = deviceId
                setupState.mDeviceType = deviceType
            }
            val listSize = deviceItems?.size
            if (listSize != null && (activity as JalvaTixActivity?) != null) {
                JalvaTixActivity.trackDeviceInfo(listSize, selectedDevice?.deviceId)
            }
            Logger2.debug(TAG,"onItemSelected() , deviceId: ${selectedDevice?.deviceId}")
            // Example: a HoneyBadger pick calls selectDeviceVariant with DEFAULT_CODE 0 and an
            // empty string, then opens the rebate flow at once. Any other type waits for the
            // variant fetch.
            if (DeviceType2.HoneyBadger == selectedDevice?.deviceType) {
                Logger2.debug(TAG, "onItemSelected() , No variants, navigate next")
                if ((activity as JalvaTixActivity?) != null) {
                    JalvaTixActivity.selectDeviceVariant(DEFAULT_CODE, "", true)
                }
                (activity as JalvaTixActivity?)?.navigateToRebateFlow()
            } else {
                Logger2.debug(TAG, "onItemSelected() , fetch variants")
                ProgressDialogs.show(context, getString(R.string.loading), true)
                if (variantCallback != null) {
                    deviceVariants(selectedDevice?.deviceType, variantCallback)
                }
            }
        }
    }

    private fun deviceVariants(deviceType: DeviceType2?, variantCallback: DeviceVariantFetcher?) {
        val granteRestClient = GraniteRestFacade()
        // The listener and device type are set on the fetcher before the request starts, so the
        // outcome reaches this fragment with the type it was made for. The country comes from the
        // selected location, and the second argument is null.
        variantCallback?.listener = this
        variantCallback?.deviceType = deviceType
        granteRestClient.getDevicesV4(LocationManager2.INSTANCE.getSelectedLocation().countryCode, null, variantCallback)
        Logger2.debug("KTDRSettingsLogic", "fetchDeviceVariants invoked..")
    }

    override fun onDevicesLoaded(variants: ArrayList<DeviceSelectionUiModel>) {
        Logger2.debug(TAG, "onDeviceVariantSuccess() , variants received")
        ProgressDialogs.dismiss()
        // Variants are only used while still hosted by JalvaTixActivity with a device chosen.
        // Otherwise they are dropped once the dialog closes.
        if (activity is JalvaTixActivity && selectedDevice != null) {
            Logger2.debug(TAG, "onDeviceVariantSuccess() , navigate next")
            (activity as JalvaTixActivity?)?.setDeviceVariants(variants)
            (activity as JalvaTixActivity?)?.navigateToNext()
        }
    }

    /**
     * Only closes the dialog. selectedDevice stays set, so the user can tap again.
     */
    override fun onLoadFailed() {
        Logger2.error(TAG, "onDeviceVariantFailure() , failed to receive variants")
        ProgressDialogs.dismiss()
    }

    private fun getDeviceSelectionUIModels(): ArrayList<DeviceSelectionUiModel>? {
        if (variantCallback == null) {
            return null
        }

        val models = ArrayList<DeviceSelectionUiModel>()

        val location = LocationManager2.INSTANCE.getSelectedLocation()

        val registeredDevices = DeviceRegistry.instance.findByGroup(location.locationId)

        // Sorts in place by SortableCard's natural order before filtering. The cast requires the
        // registry result to be a mutable list.
        @Suppress("UNCHECKED_CAST")
        Collections.sort(registeredDevices as MutableList<SortableCard>)

        // Each device is listed with the icon the dashboard uses for it
        for (item in registeredDevices) {
            // Every registered device must be a ThermostatDevice, or this cast throws. Example:
            // three devices with one not visible give two rows.
            val device = item as ThermostatDevice
            val icon = DashboardProvider.INSTANCE.getDeviceImageRes(device)
            if (device.deletable && device.visible) {
                models.add(DeviceSelectionUiModel(
                    device.deviceName,
                    device,
                    icon,
                    0,
                    0,
                    ""
                ))
            }
        }
        Logger2.debug("KTDRSettingsLogic", "getDeviceSelectionUIModels(), list : ${models.size}")
        return models
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_menu, menu)
        // actionView may be null, and then no click listener is attached.
        val cancelActionMenuChild = menu.findItem(R.id.settings_cancel).actionView
        cancelActionMenuChild?.setOnClickListener(DispatchingClickListener(22, this))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.settings_edit)
        val logoutActionMenuItem = menu.findItem(R.id.settings_cancel)
        // Each time the menu is prepared, the edit item is hidden and the cancel item shown.
        menuItem.isVisible = false
        logoutActionMenuItem.isVisible = true

    }

    /**
     * Always returns true, so back is consumed here. With mShowRebateInfoPage set, the host
     * finishes. Otherwise its buttons are re-enabled and RebatesIntroFragment is placed in the
     * detail pane. Under any other host nothing happens.
     */
    override fun onBackPressed(): Boolean {
        if (activity is JalvaTixActivity) {
            val activity: JalvaTixActivity? = activity as JalvaTixActivity?
            if (activity != null ) {
                if (activity.mShowRebateInfoPage) {
                    activity.finish()
                } else {
                    activity.enableButtons(true, false)
                    activity.updateDetailPane(RebatesIntroFragment())
                }
            }
        }
        return true
    }
}
