/*
 * Packs one small job as a Runnable: an integer id fixed at construction picks one of nineteen
 * private handlers, and the payload is the single object that handler works on. run() only
 * dispatches, and each handler begins by casting payload to the type it expects, so pairing an id
 * with the wrong payload fails with ClassCastException at that cast. Ids 0 to 17 map one to one
 * onto run0 to run17, and every other id falls through to run18. Several handlers change views,
 * dialogs and fragments, which Android allows only on the main thread.
 */
package app.geo

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airfilter.AirFilterReminderFragment
import app.analytics5.FilterReminderViewReport
import app.analytics.values.ToggleValue
import app.analytics3.TaskCallable
import app.analytics5.FilterReminderViewAttribute
import diy.ble2.BleDiyState
import alvono.BlePairingViewLogic
import app.ble.state.BleSessionState
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.db.results.TaskHolder
import dialog.DialogParams
import app.diy.pairing2.EvrilixReconnectFragment
import app.diy.wifi4.DiyCaspianWifiConnectFragment
import app.diy.wifi4.DiyDialogClickListener
import ixraren.DIYDREnrolmentViewLogic
import app.jalvatix.devices.DrEnrolmentFragment
import app.feature.FeatureAdapter
import app.geofence.menu.GeofenceMenuFragment
import app.geofence.menu.GeofenceToggleHandler
import app.list2.ItemAdapter
import app.deviceflow.LogUtils
import demandresponse.marketplace.MarketPlaceLogic
import app.model.LocationManager2
import app.model.SmartCueAlert
import network.NetworkStateReceiver
import app.push.ActivityHistoryHandler
import devicecache.DeviceRegistry
import app.security.wld3setup.Wld3BlePairingViewLogic
import app.alerts.presenter.PagingPresenter
import services.ServiceLocator
import app.settings2.ActivityHistoryFragment
import app.settings2.ContactContractorFragment
import logging.Logger
import app.tasks.PendingTaskQueue
import app.ui.widget.DividerItemDecoration
import app.wifi5.WifiConfig
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.RestClientConfig
import com.honeywell.granite.services.model.GeofenceModelState
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import app.flutter.loader.FlutterLoader
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONException

class TaskRunnable : Runnable {

    /**
     * Selects the handler in run(); because it is fixed at construction, one instance always does
     * the same job.
     */
    val taskId: Int
    /**
     * The one object the chosen handler reads; its required type depends on taskId and is given by
     * each handler's first cast.
     */
    val payload: Any?

    constructor(taskId: Int, payload: Any?) {
        this.taskId = taskId
        this.payload = payload
    }

    override fun run() {
        // No id is rejected: negative values and anything above 17 reach run18 through else.
        when (this.taskId) {
            0 -> {
                run0()
            }
            1 -> {
                run1()
            }
            2 -> {
                run2()
            }
            3 -> {
                run3()
            }
            4 -> {
                run4()
            }
            5 -> {
                run5()
            }
            6 -> {
                run6()
            }
            7 -> {
                run7()
            }
            8 -> {
                run8()
            }
            9 -> {
                run9()
            }
            10 -> {
                run10()
            }
            11 -> {
                run11()
            }
            12 -> {
                run12()
            }
            13 -> {
                run13()
            }
            14 -> {
                run14()
            }
            15 -> {
                run15()
            }
            16 -> {
                run16()
            }
            17 -> {
                run17()
            }
            else -> {
                run18()
            }
        }
    }

    private fun run0() {
        val holder: AnalyticsHolder = this.payload as AnalyticsHolder
        // The holder is failed with a TimeoutException instead of getting a result; nothing here
        // retries or cancels other work.
        holder.onError(TimeoutException("Timed out waiting for the server to respond to the handshake message."))
    }

    private fun run1() {
        val task: com.onesignal.common.threading.t = this.payload as com.onesignal.common.threading.t
        com.onesignal.core.internal.application.impl.n_2.a(task)
    }

    private fun run2() {
        val purchases: com.onesignal.core.internal.purchases.impl.c_2 = this.payload as com.onesignal.core.internal.purchases.impl.c_2
        com.onesignal.core.internal.purchases.impl.c_2.a(purchases)
    }

    private fun run3() {
        val activity: com.onesignal.notifications.activities.b_2 = this.payload as com.onesignal.notifications.activities.b_2
        com.onesignal.notifications.activities.a_2.a(activity)
    }

    private fun run4() {
        // mViewLogic must be a DIYDREnrolmentViewLogic; it becomes the offerCallback of
        // getOffersLogic, which is the callback handed to getOffers.
        val fragment: DrEnrolmentFragment = this.payload as DrEnrolmentFragment
        val viewLogic: DIYDREnrolmentViewLogic = fragment.mViewLogic as DIYDREnrolmentViewLogic
        Logger.log("DIYDREnrolmentViewLogic", "get Offers")
        val getOffersLogic: MarketPlaceLogic = MarketPlaceLogic()
        val diyState: DiySetupState = DiySetupState.mSharedInstance
        val deviceId: String? = diyState.mDeviceID
        // Requires a location in the shared DIY state: a null mLocation throws here, before any
        // request is made.
        val locationId: String? = diyState.mLocation!!.locationId
        val variantId: String = diyState.mDeviceVariantId.toString()
        getOffersLogic.offerCallback = viewLogic
        getOffersLogic.deviceId = deviceId
        val restFacade: GraniteRestFacade = GraniteRestFacade()
        // Device, location and variant are read from the DiySetupState singleton at run time, so
        // the values sent are whatever was last written there.
        restFacade.getOffers(locationId, deviceId, variantId, "DR", "v3", getOffersLogic)
    }

    private fun run5() {
        val fragment: EvrilixReconnectFragment = this.payload as EvrilixReconnectFragment
        // The link is back: a stored PIN is resent at once, else the PIN dialog asks for it.
        val devicePin: String? = DiySetupState.mSharedInstance.mDevicePin
        // isNullOrEmpty treats an empty PIN like a missing one, so "" also opens the dialog
        // instead of sending empty auth data.
        if (devicePin.isNullOrEmpty()) {
            fragment.showPinDialog()
        } else {
            fragment.communicationLogic.sendAuthData(devicePin)
        }
    }

    private fun run6() {
        val fragment: Fragment = this.payload as EvrilixReconnectFragment
        // The fragment must be attached to a BaseActivity; a detached fragment or a different
        // activity type makes this cast throw.
        val activity: BaseActivity = fragment.activity as BaseActivity
        activity.closeCurrentFragment()
    }

    private fun run7() {
        val fragment: AirFilterReminderFragment = this.payload as AirFilterReminderFragment
        // The tracker is stored on the fragment even when null; in that case FILTER_STATUS and
        // FREQUENCY are skipped, but device types and count are still recorded.
        val model: WifiConfig? = ServiceLocator.instance.tracker
        fragment.filterReminderModel = model
        val report: FilterReminderViewReport = FilterReminderViewReport.INSTANCE
        if (model != null) {
            val enabled: Boolean = model.isEnabled()
            // Each put has its own try, so a JSONException on one property is logged and the
            // remaining properties are still added.
            try {
                report.userProperties.put(
                    FilterReminderViewAttribute.FILTER_STATUS.toString(),
                    if (enabled) ToggleValue.ON.toString() else ToggleValue.OFF.toString()
                )
            } catch (ex: JSONException) {
                LogUtils.logException(ex, StringBuilder("toJson():"), ex)
            }
            // FREQUENCY is written only for an enabled reminder; for example, a duration of 3
            // months becomes the string "3".
            if (model.isEnabled()) {
                val frequency: String = model.getDurationMonths().toString()
                report.userProperties.put(FilterReminderViewAttribute.FREQUENCY.toString(), frequency)
            }
        }
        // Add Device Types
        val deviceTypes = fragment.collectDeviceTypes()
        // An empty list leaves ALL_DEVICE_TYPES unset rather than sending an empty array.
        if (!deviceTypes.isEmpty()) {
            val array: JSONArray = JSONArray()
            for (deviceType in deviceTypes) {
                array.put(deviceType)
            }
            try {
                report.userProperties.put(FilterReminderViewAttribute.ALL_DEVICE_TYPES.toString(), array)
            } catch (ex: JSONException) {
                LogUtils.logException(ex, StringBuilder("toJson():"), ex)
            }
        }
        // Add Device Count
        val count: Int = DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId).size
        try {
            report.userProperties.put(FilterReminderViewAttribute.DEVICE_COUNT.toString(), count.toString())
        } catch (ex: JSONException) {
            LogUtils.logException(ex, StringBuilder("toJson():"), ex)
        }
        // The event is sent once, after every property above is set and before the UI is updated.
        report.trackEventWithProperties(report.userProperties)
        fragment.updateUI()
        val view: View? = fragment.airFilterView
        view?.setVisibility(View.VISIBLE)
        // Runs only when a model exists; originalFilterReminderModel is built from it with
        // WifiConfig(current) after updateUI.
        fragment.filterReminderModel?.let { current ->
            fragment.originalFilterReminderModel = WifiConfig(current)
        }
    }

    private fun run8() {
        val handler: PagingPresenter = this.payload as PagingPresenter
        // Nothing happens while a load is running or when no user id is set.
        if (!handler.isLoading && RestClientConfig.getInstance().mUserID != null) {
            val alerts = handler.alerts
            if (alerts != null && alerts.isNotEmpty()) {
                val currentAlerts = handler.alerts
                // The last entry supplies the timestamp, which is sent with a count of 30; if that
                // entry is null, no request goes out.
                val smartCueAlert: SmartCueAlert? =
                    if (currentAlerts != null) currentAlerts[currentAlerts.size - 1] as SmartCueAlert? else null
                val timestamp: Long? = smartCueAlert?.timestamp
                if (timestamp != null) {
                    val userID: String = RestClientConfig.getInstance().mUserID.toString()
                    val serversideHandler: ActivityHistoryHandler = ActivityHistoryHandler()
                    val restFacade: GraniteRestFacade = GraniteRestFacade()
                    serversideHandler.listView = handler
                    restFacade.getSmartCueAlertList(userID, timestamp, 30, serversideHandler)
                }

                // These steps run whenever the list is non-empty, even when no request was sent
                // above: isLoading becomes true, a null entry is appended, and the adapter is told
                // about the new last row.
                handler.isLoading = true
                handler.alerts?.add(null)
                handler.adapter?.let {
                    it.notifyItemInserted(handler.alerts!!.size - 1)
                }
            }
        }
    }

    private fun run9() {
        val fragment: GeofenceMenuFragment = this.payload as GeofenceMenuFragment
        val activity = fragment.requireActivity()
        val geofenceToggleHandler: GeofenceToggleHandler = GeofenceToggleHandler(fragment)
        // Both flags go into ItemAdapter. hasDevices needs mWithinFenceCount above 0. A null
        // locationDevices counts as zero, so hasOddDevice needs two or more devices; one device
        // gives false.
        val hasDevices: Boolean = fragment.mWithinFenceCount > 0
        val hasOddDevice: Boolean = (fragment.locationDevices?.size ?: 0) > 1
        val list = fragment.menuItems
        val adapter: ItemAdapter = ItemAdapter(activity, geofenceToggleHandler, hasDevices, hasOddDevice, list)
        val recycler: RecyclerView? = fragment.recyclerView
        // With no recycler view, the new adapter is dropped.
        recycler?.adapter = adapter
    }

    private fun run10() {
        val fragment: ContactContractorFragment = this.payload as ContactContractorFragment
        val frameworkUtils = GeofenceModelState.INSTANCE.frameworkUtils
        // A null list skips both the empty-state switch and the adapter, but the layout manager,
        // fixed size and divider below are still applied.
        if (frameworkUtils != null) {
            if (frameworkUtils.isEmpty()) {
                fragment.headerView?.setVisibility(View.GONE)
                fragment.noResultsText?.setVisibility(View.VISIBLE)
                val locationName = LocationManager2.INSTANCE.getSelectedLocation().name
                val textView: TextView? = fragment.noResultsText
                if (textView != null) {
                    val string: String = fragment.getString(R.string.fragment_contractor_select_contractor_no_results)
                    // The resource string is a format pattern filled with the selected location's
                    // name.
                    textView.text = String.format(string, locationName)
                }
            } else {
                fragment.headerView?.setVisibility(View.VISIBLE)
                fragment.noResultsText?.setVisibility(View.GONE)
            }

            val adapter: FeatureAdapter = FeatureAdapter(fragment.requireActivity(), frameworkUtils)
            fragment.contractorList?.adapter = adapter
        }

        val list: RecyclerView? = fragment.contractorList
        if (list != null) {
            list.layoutManager = LinearLayoutManager(fragment.activity)
        }

        fragment.contractorList?.setHasFixedSize(true)

        val dimensionPixelSize: Int = fragment.resources.getDimensionPixelSize(R.dimen.divider_height)
        val decoratedList: RecyclerView? = fragment.contractorList
        if (decoratedList != null) {
            val drawable: Drawable? =
                ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.recyclerview_horizontal_divider)
            // addItemDecoration adds to the list's decorations, so each run of this task puts one
            // more divider decoration on it.
            decoratedList.addItemDecoration(DividerItemDecoration(drawable, dimensionPixelSize))
        }
    }

    private fun run11() {
        val fragment: ActivityHistoryFragment = this.payload as ActivityHistoryFragment
        fragment.fetchActivityHistory()
    }

    private fun run12() {
        val fragment: DiyCaspianWifiConnectFragment = this.payload as DiyCaspianWifiConnectFragment

        val params: DialogParams = DialogParams()
        params.title = fragment.getString(R.string.caspian_diy_ble_disconnection_error_title)
        params.message = fragment.getString(R.string.caspian_diy_ble_disconnection_error_message)
        params.buttons = DialogButton(fragment.getString(R.string.menu_diy_cancel), null, null)
        val dialog: MessageDialogFragment = MessageDialogFragment.newInstance(params)
        // Not cancelable, so a back press or an outside tap does not dismiss it; clicks go to
        // DiyDialogClickListener created with the fragment and 1.
        dialog.setCancelable(false)
        dialog.dialogListener = DiyDialogClickListener(fragment, 1)
        val activity = fragment.activity
        // Nothing is shown when the fragment has no activity; "Socket_Error" is the tag the dialog
        // is shown under.
        if (activity != null) {
            val manager = activity.supportFragmentManager
            if (manager != null) {
                val str: String = "Socket_Error"
                dialog.show(manager, str, true)
            }
        }
    }

    private fun run13() {
        val viewLogic: BlePairingViewLogic = this.payload as BlePairingViewLogic
        // run13 and run14 differ only in where the network logic comes from: BleSessionState here,
        // BleDiyState in run14.
        BleSessionState.getBleNetworkLogic().enableBluetooth(true)
    }

    private fun run14() {
        val viewLogic: Wld3BlePairingViewLogic = this.payload as Wld3BlePairingViewLogic
        BleDiyState.getDiyBleNetworkLogic().enableBluetooth(true)
    }

    private fun run15() {
        val queue: PendingTaskQueue = this.payload as PendingTaskQueue
        // Run queued tasks in order until the queue is empty or an operation is in progress
        while (true) {
            val arr = queue.pendingTasks
            if (arr.isEmpty() || queue.currentOperation != null) {
                break
            }
            // The head task runs before it is removed. If its run() throws, it stays at the front.
            // If it sets currentOperation, it is still removed, and the loop stops at the next
            // check.
            val holder: TaskHolder = arr[0] as TaskHolder
            holder.task.run()
            arr.removeAt(0)
        }
    }

    private fun run16() {
        val layout: RadialPickerLayout = this.payload as RadialPickerLayout

        // The served picker keeps its am/pm circles and their press state private; through its
        // public API the picker is redrawn, which draws the circles with their current state.
        layout.invalidate()
    }

    private fun run17() {
        val receiver: NetworkStateReceiver = this.payload as NetworkStateReceiver
        // Forwards the plugin's current state, not a cached one (as onReceive does).
        receiver.listener.onChanged(receiver.context.getState())
    }

    private fun run18() {
        // Every unknown taskId also reaches this handler, so those ids need a TaskCallable payload
        // as well.
        val task: TaskCallable = this.payload as TaskCallable
        // The wrapped payload must itself be a FlutterLoader.
        val loader: FlutterLoader = task.payload as FlutterLoader
        loader.jni.prefetchDefaultFontManager()
    }

}
