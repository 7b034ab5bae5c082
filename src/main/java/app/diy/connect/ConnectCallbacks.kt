/*
 * Routes location-step and device Wi-Fi results to the fragment that hosts the current setup step,
 * and chooses the handling by the integer kind given at construction. Each callback switches on
 * kind, casts host to the fragment type that kind expects, and calls a private handler on it. That
 * handler dismisses the shared progress dialog, then moves to the next step or shows an error. The
 * connection handlers also write to the process-wide SetupState, ConnectStepStats,
 * ThermostatSetupTracker and ThermostatConnectionTracker singletons, so their values carry over
 * between steps. Nothing stops one instance getting more than one callback, and a cast fails if
 * the host does not match the kind.
 */
package app.diy.connect

import android.os.Handler
import diycallbacks.DiyCallback
import android.os.Looper
import android.widget.Toast

import app.event.rebate.CommonResponse

import app.analytics5.ErrorStatusKey as ApModeEventProperty
import app.analytics5.ConnectedByApModeEvent

import wifi.connect.ConnectToDeviceStep

import app.analytics7.ConnectionKey
import app.analytics7.ConnectionValue
import app.analytics7.ThermostatConnectionTracker

import app.ixvatec.ConnectStatKey
import app.ixvatec.ConnectStatValue
import app.ixvatec.ConnectStepStats

import diy.connect.ui.ConnectToDeviceFragment

import app.analytics.events.EnteredZipCodeEvent

import dialog.DialogParams

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.utils.DelayedTaskScheduler

import app.zipcode.LocationNameFragment
import app.zipcode.ZipcodeFragment as LocationUpdateFragment

import viewlogic.DiyLocationViewLogic

import locationflow.LocationCallback

import logging.Logger

import app.ui.progress.ProgressDialogs

import app.camera.overlay.DialogButton
import app.camera.overlay.ErrorDialogParams
import app.camera.overlay.MessageDialogFragment

import app.device.setup.SetupState
import app.device.setup.StatType

import app.thermostat.events.SetupAnalyticsKey
import app.thermostat.events.ThermostatSetupTracker
import app.thermostat.events.UiScreenOption

import app.diy.valve.WifiSettingsFragment

// kind selects which host fragment and flow this callback serves
class ConnectCallbacks(val host: DiyStepFragment, val kind: Int) :
    LocationCallback, LocationStepCallback, WifiConnectionCallback, DiyCallback {

    /**
     * For location callbacks, kind 0 needs a CreateLocationNameFragment host, 1 a
     * SelectLocationFragment, 2 a ZipCodeFragment, 3 a LocationNameFragment, and any other value an
     * app.zipcode.ZipcodeFragment. A host of the wrong type throws ClassCastException at the cast.
     */
    override fun onAutoNext() {
        // Called when the location request succeeds; each branch dismisses the progress dialog and
        // advances, and only kinds 1 and 2 record extra data first.
        when (kind) {
            0 -> navigateSelectedLocation()
            1 -> navigateCreatedLocation()
            2 -> navigateZipCode()
            3 -> navigateLocationName()
            else -> navigateLocationUpdate()
        }
    }

    override fun onCreationFailed(error: LyricError?) {
        // Creation failure shows an error, but each host does it in its own way, through its own
        // dialog method or a built MessageDialogFragment.
        when (kind) {
            0 -> onServiceError(error)
            1 -> showError(error)
            2 -> zipCodeError(error)
            3 -> locationNamingError(error)
            else -> locationUpdateError(error)
        }
    }

    override fun onValidationFailed(error: LyricError?) {
        // On a validation failure, kinds 0 and 1 still move forward and kind 3 refreshes its rows,
        // while kinds 2 and other values show an error.
        when (kind) {
            0 -> validationError(error)
            1 -> trackErrorAndNext(error)
            2 -> updateLocationError(error)
            3 -> navigateAndRefreshLocations()
            else -> pinValidationError()
        }
    }

    /**
     * For the Wi-Fi callbacks kind 0 expects a ConnectToDeviceFragment host and any other value a
     * WifiSettingsFragment.
     */
    override fun onConnected() {
        when (kind) {
            0 -> handleDeviceConnected()
            else -> {
                Logger.debug("RenraNoToDeviceFragment", "onConnected")
                (host as WifiSettingsFragment).navigateToNext()
            }
        }
    }

    override fun onScanCompleted() {
        when (kind) {
            0 -> Logger.info("Do nothing")
            else -> Logger.debug("RenraNoToDeviceFragment", "onConnectionFailed")
        }
    }

    /**
     * Only kind 0 reports a failure; for other kinds a failed connection is just logged and the
     * screen stays as it is.
     */
    override fun onConnectionFailed() {
        when (kind) {
            0 -> onConnectionFail()
            else -> Logger.debug("RenraNoToDeviceFragment", "onConnectionFailed")
        }
    }

    /**
     * Kind 0 runs the full failure reporting, while other kinds only show a short toast and record
     * no analytics.
     */
    override fun onMobileWifiDisabled() {
        when (kind) {
            0 -> {
                reportWifiDisabled()
            }
            else -> {
                (host as WifiSettingsFragment).apply {
                    // apply puts the fragment's activity and getText in scope, so the toast uses
                    // the host's context.
                    Toast.makeText(
                        activity,
                        getText(R.string.caspian_install_unable_wifi_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Despite its name, this handler serves kind 0, whose host is a CreateLocationNameFragment.
     */
    private fun navigateSelectedLocation() {
        Logger.debug("[DIYREG-LocationNaming]", "Action -> Auto Next, location creation successful")
        (host as CreateLocationNameFragment).apply {
            // Dismissing before navigating keeps the progress dialog from the request from staying
            // over the next step.
            ProgressDialogs.dismiss()
            navigateToNext()
        }
    }

    private fun navigateCreatedLocation() {
        Logger.debug("[DIYREG-LocationNaming]", "Action -> Auto Next, location creation successful")
        (host as SelectLocationFragment).apply {
            // Records the selection as not applicable before advancing.
            saveLocationSelection(CommonResponse.NOT_APPLICABLE.toString())
            ProgressDialogs.dismiss()
            navigateToNext()
        }
    }

    private fun navigateZipCode() {
        Logger.debug("[DIYREG-LocationNaming]", "Action -> Auto Next, location creation successful")
        (host as ZipCodeFragment).apply {
            ProgressDialogs.dismiss()

            // The event is a shared singleton, so the CTA and status set here stay on it until
            // something changes them; the event is sent both plain and with its user properties.
            EnteredZipCodeEvent.INSTANCE.apply {
                setCta(CommonResponse.NEXT.toString())
                setStatus(CommonResponse.SUCCESS.toString())
                trackEvent()
                trackEventWithProperties(userProperties)
            }
            navigateToNext()
        }
    }

    private fun navigateLocationName() {
        (host as LocationNameFragment).apply {
            ProgressDialogs.dismiss()
            navigateToNext()
        }
    }

    private fun navigateLocationUpdate() {
        (host as LocationUpdateFragment).apply {
            ProgressDialogs.dismiss()
            navigateToNext()
        }
    }

    private fun onServiceError(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> Location creation failure, " + "code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as CreateLocationNameFragment).apply {
            ProgressDialogs.dismiss()
            val lError = ErrorDialogParams(error)
            // Title and message come from ErrorDialogParams built from the error, which may be
            // null.
            showErrorDialog(lError.title, lError.message, true)
        }
    }

    private fun showError(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> Location creation failure, code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as SelectLocationFragment).apply {
            ProgressDialogs.dismiss()
            val lError = ErrorDialogParams(error)
            val title = lError.title
            val message = lError.message
            // Without an attached activity no dialog is shown, and the progress dialog has already
            // been dismissed.
            if (activity != null) {
                Logger.debug("[DIYREG-LocationNaming]", "View -> Error dialog, msg: $message")
                val dialogParams = DialogParams()
                dialogParams.message = message
                dialogParams.title = title
                dialogParams.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)
                val dialog = MessageDialogFragment.newInstance(dialogParams)
                // The dialog can't be cancelled, so only its button closes it, and the listener
                // then calls the fragment's onBackPressed.
                dialog.setCancelable(false)
                dialog.setDialogListener { onBackPressed() }
                dialog.show(requireActivity().supportFragmentManager, "ZipcodeError", true)
            }
        }
    }

    private fun zipCodeError(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> Location creation failure, code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as ZipCodeFragment).apply {
            ProgressDialogs.dismiss()
            val lError = ErrorDialogParams(error)
            // Unlike the kind 0 and kind 3 handlers, this call passes no third argument.
            showErrorDialog(lError.title, lError.message)
        }
    }

    private fun locationNamingError(error: LyricError?) {
        (host as LocationNameFragment).apply {
            ProgressDialogs.dismiss()
            val lError = ErrorDialogParams(error)
            showErrorDialog(lError.title, lError.message, true)
            // The list is rebuilt only after a row was edited. Resetting selectedRow to null
            // makes the rebuild happen once per edit.
            if (selectedRow != null) {
                // Rows are rebuilt from the DiyLocationViewLogic, and the cast fails if mViewLogic
                // is of another type.
                val list = (mViewLogic as DiyLocationViewLogic).buildRows()
                rows = list
                rowAdapter?.setItemList(list)
                rowAdapter?.notifyDataSetChanged()
                selectedRow = null
            }
        }
    }

    private fun locationUpdateError(error: LyricError?) {
        (host as LocationUpdateFragment).apply {
            ProgressDialogs.dismiss()
            val lError = ErrorDialogParams(error)
            // This host shows the error through showZipcodeError and not through a general error
            // dialog.
            showZipcodeError(lError.title, lError.message)
        }
    }

    private fun validationError(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> validation error, code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as CreateLocationNameFragment).apply {
            ProgressDialogs.dismiss()
            // A validation failure does not stop the flow: it goes to the step that flowLogic
            // returns for FlowStep.Zipcode, and passes null if flowLogic is null.
            navigateToNext(flowLogic?.getNextLogicFor(FlowStep.Zipcode))
        }
    }

    private fun trackErrorAndNext(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> validation error, code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as SelectLocationFragment).apply {
            ProgressDialogs.dismiss()
            navigateToNext(flowLogic?.getNextLogicFor(FlowStep.Zipcode))
        }
    }

    private fun updateLocationError(error: LyricError?) {
        Logger.debug(
            "[DIYREG-LocationNaming]",
            "Callback -> validation error, code: ${error?.mCode}, msg: ${error?.mMessage}"
        )
        (host as ZipCodeFragment).apply {
            // The address is saved with null data, an ERROR status and the error's message, which
            // is null when the error is null.
            saveAddressData(null, CommonResponse.ERROR.toString(), error?.mMessage)
            ProgressDialogs.dismiss()
            // The dialog needs the error's title; if the error or its title is null nothing is
            // shown, though the address data is still saved.
            error?.mTitle?.let {
                showErrorDialog(it, getString(R.string.wld_diy_location_update_error_message))
            }
        }
    }

    private fun navigateAndRefreshLocations() {
        (host as LocationNameFragment).apply {
            ProgressDialogs.dismiss()
            // Navigation comes first here and the row refresh after it, only when a row was
            // selected, as in locationNamingError.
            navigateToNext()
            if (selectedRow != null) {
                val list = (mViewLogic as DiyLocationViewLogic).buildRows()
                rows = list
                rowAdapter?.setItemList(list)
                rowAdapter?.notifyDataSetChanged()
                selectedRow = null
            }
        }
    }

    private fun pinValidationError() {
        (host as LocationUpdateFragment).apply {
            ProgressDialogs.dismiss()
            // The title and message come from fixed resources, since this callback gets no error
            // object.
            showZipcodeError(
                getString(R.string.dialog_pin_validation_error_title),
                getString(R.string.wld_diy_location_update_error_message)
            )
        }
    }

    private fun reportWifiDisabled() {
        (host as ConnectToDeviceFragment).apply {
            // The toast and the log both use the same Wi-Fi enable failure string.
            Toast.makeText(activity, getString(R.string.diy_31_configure_stat_wifi_enable_failed), Toast.LENGTH_SHORT)
                .show()
            Logger.debug(
                "[DIYREG-ConnectToDevice]",
                "Callback -> Mobile Wi-Fi disabled, " + Logger.getContext().getString(R.string.diy_31_configure_stat_wifi_enable_failed)
            )
            // Marks Wi-Fi as not enabled in the step statistics.
            ConnectStepStats.getInstance().tags.put(ConnectStatKey.WIFI_ENABLED, ConnectStatValue.FALSE.toString())
            Logger.getContext().getString(R.string.diy_31_configure_stat_wifi_enable_failed)
            // Appends a comma and the WEAK_WIFI option to lastMessage; if lastMessage was "A" it
            // becomes "A," followed by that option's text, and each call adds one more entry.
            SetupState.INSTANCE.lastMessage = SetupState.INSTANCE.lastMessage + "," + UiScreenOption.WEAK_WIFI
            // Starts the connect-thermostat tracking, then logs a FAILED springboard exit with the
            // current retry count, error message, updated lastMessage and error count.
            ThermostatSetupTracker.getInstance().startConnectThermostat()
            ThermostatSetupTracker.getInstance()
                .logSpringboardExit(
                    UiScreenOption.FAILED.toString(),
                    SetupState.INSTANCE.retryCount,
                    SetupState.INSTANCE.errorMessage,
                    SetupState.INSTANCE.lastMessage,
                    SetupState.INSTANCE.errorCount
                )
            // The error reported is the whole accumulated lastMessage, including the entry just
            // appended.
            ConnectToDeviceFragment.reportError(
                this,
                SetupState.INSTANCE.lastMessage
            )
        }
    }

    private fun handleDeviceConnected() {
        Logger.debug("[DIYREG-ConnectToDevice]", "Callback -> Connected")
        // Success is recorded in the step statistics before any stat type is checked, so all three
        // paths below share it.
        ConnectStepStats.getInstance().tags.put(ConnectStatKey.STAT_CONNECTION_STATUS, ConnectStatValue.SUCCESS.toString())
        ThermostatConnectionTracker.getInstance().apply {
            markTimestamp()
            // End state and connection method are recorded as NA, the duration as the string "0",
            // and the device type comes from DiySetupState.
            tags[ConnectionKey.END_STATE] = ConnectionValue.NA.toString()
            tags[ConnectionKey.CONNECTION_METHOD] = ConnectionValue.NA.toString()
            tags[ConnectionKey.DURATION] = 0.toString()
            tags[ConnectionKey.DEVICE_TYPE] = DiySetupState.mSharedInstance.mDeviceType
        }
        val statType = SetupState.INSTANCE.statType
        // HoneyBadger stats start Wapi communication and do not navigate here; every other type
        // schedules the delayed task and advances at once.
        if (statType == StatType.HoneyBadger) {
            (host as ConnectToDeviceFragment).apply {
                Logger.debug("[DIYREG-ConnectToDevice]", "Callback -> initiate Wapi communication...")

                val alertMessage = getString(R.string.diy_31_configure_stat_wifi_connecting)
                // The progress dialog is left showing while Wapi communication waits to start.
                ProgressDialogs.show(context, alertMessage, true)
                (mViewLogic as ConnectToDeviceStep).apply {
                    Logger.debug("[DIYREG-ConnectToDevice]", "initiate Wapi Communication")

                    // The handler is created on the main looper only once and then reused by later
                    // connects.
                    if (mainHandler == null) {
                        mainHandler = Handler(Looper.getMainLooper())
                    }

                    val myRunnable = Runnable {
                        initiateWapiCommunication()
                    }

                    // 5 * 1000 gives 5000 ms, so initiateWapiCommunication runs five seconds after
                    // connecting, on the main thread.
                    mainHandler?.postDelayed(myRunnable, (5 * 1000).toLong())
                }

                // WAPI_INITIATED is set to TRUE straight away, before the delayed call has run.
                ConnectStepStats.getInstance().tags.put(ConnectStatKey.WAPI_INITIATED, ConnectStatValue.TRUE.toString())
            }
        } else {
            // Only Jasper and BlackBeard log a CONNECT springboard exit and send the AP mode
            // event; other non-HoneyBadger types skip both and go straight to the scheduling
            // below.
            if (statType == StatType.Jasper || statType == StatType.BlackBeard) {
                ThermostatSetupTracker.getInstance().logSpringboardExit(
                    UiScreenOption.CONNECT.toString(),
                    SetupState.INSTANCE.retryCount,
                    SetupState.INSTANCE.errorMessage,
                    SetupState.INSTANCE.lastMessage,
                    SetupState.INSTANCE.errorCount
                )
                (host as ConnectToDeviceFragment).apply {
                    // Analytics
                    ConnectedByApModeEvent.INSTANCE.apply {
                        // STATUS is put into the shared event's userProperties map, so it stays
                        // there for later sends of the same event.
                        userProperties.put(ApModeEventProperty.STATUS.toString(), CommonResponse.SUCCESS.toString())
                        trackEvent()
                        trackEventWithProperties(userProperties)
                    }
                }
            }

            (host as ConnectToDeviceFragment).apply {
                val eventLog = "Callback -> Auto Next, Connection to device network successful"

                // The scheduler is made once with the navigation listener of that moment and
                // reused after that.
                if (helper == null) {
                    helper = DelayedTaskScheduler(mNavigationListener)
                }
                // Schedules the task tagged "subscribeSignalRDelay" with a delay of 2000 before
                // navigateToNext runs.
                helper?.schedule(2000, "subscribeSignalRDelay")
                Logger.debug("[DIYREG-ConnectToDevice]", eventLog)
                navigateToNext()
            }
        }
    }

    private fun onConnectionFail() {
        Logger.debug(
            "[DIYREG-ConnectToDevice]",
            "Callback -> Connection failed, " + Logger.getContext().getString(R.string.diy_31_configure_stat_wifi_connection_error)
        )
        // The string is fetched again here and its result is not used.
        Logger.getContext().getString(R.string.diy_31_configure_stat_wifi_connection_error)
        ConnectStepStats.getInstance().tags.put(ConnectStatKey.STAT_CONNECTION_STATUS, ConnectStatValue.FAILED.toString())
        val error = UiScreenOption.CONNECTION_FAILED
        // The errors tag becomes lastMessage, a comma and CONNECTION_FAILED; lastMessage itself is
        // not changed, unlike in reportWifiDisabled.
        ThermostatSetupTracker.getInstance()
            .tags[SetupAnalyticsKey.ERRORS_ENCOUNTERED] = SetupState.INSTANCE.lastMessage + "," + error
        ThermostatSetupTracker.getInstance()
            .logSpringboardExit(
                UiScreenOption.FAILED.toString(),
                SetupState.INSTANCE.retryCount,
                SetupState.INSTANCE.errorMessage,
                SetupState.INSTANCE.lastMessage,
                SetupState.INSTANCE.errorCount
            )
        // The cast happens after the analytics calls, so those are sent even if the host has
        // another type.
        val b1 = host as ConnectToDeviceFragment
        // Only the CONNECTION_FAILED option's text is reported, not the accumulated lastMessage.
        ConnectToDeviceFragment.reportError(
            b1,
            error.toString()
        )
        // The toast is shown after the error has been reported, through the host's activity.
        Toast.makeText(
            b1.activity, b1.getString(R.string.diy_31_configure_stat_wifi_connection_error),
            Toast.LENGTH_SHORT
        ).show()
    }

}
