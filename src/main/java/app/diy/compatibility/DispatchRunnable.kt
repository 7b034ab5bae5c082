/*
 * Runs one of several UI or state callbacks chosen by an integer code, so one Runnable type stands
 * for many small tasks posted to a handler or the UI thread. The constructor stores an untyped
 * target, the code in kind and an untyped payload. run() switches on kind and casts target and
 * payload to the types that branch expects, so each creator must pair the code with matching
 * objects or run() throws ClassCastException. Several branches read and write shared singletons
 * such as DiySetupState.mSharedInstance, SetupState.instance, WifiSelectedEvent and the imported
 * BLE flag objects, and most then show a dialog or move the setup flow forward. The fields are
 * never changed after construction.
 */
package app.diy.compatibility

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.runtime.DrEventStateUpdater
import app.alerts.presenter.PagingPresenter
import app.notification.NotificationHolder
import app.notification.NotificationPayload
import app.biometric.SecurityPinFragment
import socket.SocketError
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.card.SortableCard
import app.ble.state.BleSessionState as CaspianSetupFlags
import app.device.entries.DeviceEntry
import app.device.entries.DeviceSession
import app.device.entries.DeviceState
import app.device.registry.ScanRecord
import app.device.setup.SetupState as DeviceResources
import app.diy.setup4.SetupState
import dialog.DialogParams
import uitask.DialogRunnable
import app.diy.discovery.DialogClickListener
import app.errors2.ConnectionFailureReason as DiyJasperErrorType
import app.diy.pairing2.ConnectProgressFragment
import app.diy.pairing2.EvrilixReconnectFragment
import app.diy.pairing3.DiyInitiateConfigFragment
import app.diy.pairing4.DiyConfigureFragment
import app.diy.wifi2.DiyEvrilixWifiConnectFragment
import app.diy.wifi4.DiyCaspianWifiConnectFragment
import app.diy.wifi4.DiyDialogClickListener
import app.editor.ActionDispatcher
import app.event.rebate.CommonResponse as EventStatus
import app.event.rebate.NetworkTypeValue as WifiNetworkType
import app.event.rebate.WifiSelectedEvent
import app.obvovik.ActivityHistoryAdapter
import app.obvovik.AlertAdapter
import app.obvovik.NotificationViewHolder
import app.login.LoginFragmentTask
import app.model.SmartCueAlert
import app.model3.NotificationStatus
import app.provision.status.ProvisionResultCode
import app.support3.PressAndHoldTouchListener
import app.ui.progress.ProgressDialogs
import logging.Logger2
import app.wifi3.WifiProvisioningEvent
import app.wifi6.DiyWld3WifiConnectFragment
import app.wifi6.ErrorDialogActions
import diy.ble2.BleDiyState as Wld3SetupFlags
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.activity.MigrationSolnetroProAppActivity
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.solnetro.granite.graniteui.presentation.activity.login.TellaRoActivity
import com.solnetro.granite.wldsolution.caspian.presentation.view.CaspianView
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import diy.device.session.AuthRequiredPayload
import diy.device.session.DeviceInfo
import diy.device.session.Message2
import diy.device.session.WifiSsidPayload
import network.NetworkStateReceiver

class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int, @JvmField val payload: Any?) : Runnable {

    /**
     * Shortcut for kind 2: the fragment becomes target and the socket error becomes payload, which
     * is the order branch 2 casts them in.
     */
    constructor(error: SocketError, fragment: IriEvrilixWireConfigurationFragment) : this(fragment, 2, error)

    override fun run(){
        when (kind){
            // Kind 0: an auth-required socket error on the install-success screen leads to the
            // reconnect screen. Any other SocketError only dismisses the progress dialog.
            0-> {
                val f = target as DiyInstallSuccessFragment
                val e = payload as SocketError
                // The progress dialog is dismissed for every error value, before the error is
                // checked.
                ProgressDialogs.dismiss()
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == e ) {
                    // The failure type is stored in the shared setup singleton first, so it is
                    // already set when the reconnect fragment replaces the detail pane;
                    // requireActivity() throws if the fragment is detached, and the host must be a
                    // BaseActivity for the cast.
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = DiyJasperErrorType.SocketConnectionFailed
                    Logger2.logWithTag("[DIYREG-Configure]", "View -> onBleDisconnect")
                    (f.requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
                }
            }
            // Kind 1: the same auth-required check as kind 0, but instead of navigating it shows a
            // non-cancelable BLE connection error dialog over the compatibility fragment.
            1-> {
                val f = target as IriCompatibilityFragment
                val e = payload as SocketError
                ProgressDialogs.dismiss()
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == e) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = DiyJasperErrorType.SocketConnectionFailed
                    Logger2.logMessage("onBleDisconnect")
                    Logger2.logWithTag("[DIYREG-Configure]", "View -> onBleDisconnect")
                    // The dialog is built only while the fragment is added to a live activity,
                    // since getString and requireActivity need the host. Otherwise the error is
                    // logged and nothing is shown.
                    if (f.activity != null && f.isAdded) {
                        ProgressDialogs.dismiss()
                        // Any dialog already held in eventSink is dismissed before the reference
                        // is overwritten, so the fragment tracks at most one such dialog.
                        f.eventSink?.dismiss()
                        val dialog = MessageDialogFragment.newInstance(DialogParams().apply {
                            title = f.getString(R.string.ble_connection_error_title)
                            this.message = f.getString(R.string.ble_connection_error_message)
                            buttons =
                                DialogButton(f.getString(R.string.err_dialog_ok), null, null)
                        })
                        // The new dialog is stored in eventSink before its listener is set, so a
                        // later run of this branch can dismiss it; ActionDispatcher with code 20
                        // receives the OK press.
                        f.eventSink = dialog
                        dialog.setCancelable(false)
                        val eventSink = f.eventSink
                        eventSink?.dialogListener = ActionDispatcher(20, f)
                        eventSink?.show(
                            f.requireActivity().supportFragmentManager,
                            f.bleErrorKey,
                            true
                        )
                    }
                }
            }
            // Kind 2, built by the secondary constructor: besides recording the failure type, it
            // marks the device state in SetupState as DisConnected before opening the reconnect
            // fragment. Unlike kinds 0 and 1, no progress dialog is dismissed.
            2-> {
                val e = payload as SocketError
                val f = target as IriEvrilixWireConfigurationFragment
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == e) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = DiyJasperErrorType.SocketConnectionFailed
                    SetupState.instance.deviceState = BleStatus2.DisConnected
                    Logger2.logMessage("onBleDisconnect")
                    Logger2.logWithTag("[DIYREG-Configure]", "View -> onBleDisconnect")
                    (f.requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
                }
            }
            // Kind 3: target is the message received from the device and may be null. Only an
            // AuthRequiredPayload advances the connect-progress screen; any other message, or
            // null, fails the is check and is ignored.
            3-> {
                val f = target as Message2?
                val e = payload as ConnectProgressFragment
                if (f is AuthRequiredPayload) {
                    Logger2.logWithTag("[DIYREG-Configure]", "Action -> Auto Next as app received device connection response")
                    // The progress bar is hidden before the simulated Next press, so it is gone by
                    // the time the Next handler runs.
                    e.dismissProgressbar()
                    e.onNextButtonClicked()
                }
            }
            // Kind 4: the result of posting home Wi-Fi credentials to an Evrilix device. Nothing
            // happens once the host activity is destroyed. Otherwise the progress bar is hidden
            // and the result code selects failure, success or a logged no-op.
            4-> {
                val f = target as DiyEvrilixWifiConnectFragment
                val e = payload as ProvisionResultCode
                if (!f.isActivityDestroyed) {
                    f.progressBar?.setVisibility(View.GONE)
                    when(e){
                        // Four failure codes share one path: the Wi-Fi-completed flag is cleared,
                        // an analytics event with status ERROR is sent, and a non-cancelable
                        // dialog is shown.
                        ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE, ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE, ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID, ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE -> {
                            val setupState = DiySetupState.mSharedInstance
                            setupState.setDeviceWiFiConnCompleted(false)
                            // The generic message is built first and is replaced below for three
                            // of the four codes. The three specific texts read the SSID with !!,
                            // so mUserSelectedHomeNetwork must be set by then or a
                            // NullPointerException is thrown.
                            var connectionFailedMsg = String.format(f.getString(R.string.diy_ble_connect_wifi_error_alert_message), f.getString(DeviceResources.getAddDeviceListItemResId()))
                            when (e){
                                ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE -> {
                                    connectionFailedMsg = String.format(f.getString(R.string.invalid_home_wifi_not_found), setupState.mUserSelectedHomeNetwork!!.ssid)
                                }
                                ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID ->{
                                    connectionFailedMsg = String.format(f.getString(R.string.invalid_home_wifi_password_wrong), setupState.mUserSelectedHomeNetwork!!.ssid)
                                }
                                ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE ->{
                                    connectionFailedMsg = String.format(f.getString(R.string.invalid_home_wifi_auth_error), setupState.mUserSelectedHomeNetwork!!.ssid)
                                }
                                // NETWORK_FAILURE keeps the generic text.
                                else -> {}
                            }
                            // The prefixed text goes only to the analytics event. For example,
                            // NOT_AVAILABLE for SSID HomeNet gives "Failed " followed by the
                            // formatted not-found string. The dialog below builds its own generic
                            // message.
                            connectionFailedMsg = "Failed $connectionFailedMsg"
                            f.sendConnectionModeSelection()
                            // Time taken is whole seconds since the fragment last resumed,
                            // truncated by integer division: 12,750 ms gives 12.
                            WifiSelectedEvent.getInstance().setTimeTaken((System.currentTimeMillis() - f.lastResumeTimeMillis) / 1000)
                            WifiSelectedEvent.getInstance().setErrorDescription(connectionFailedMsg)
                            WifiSelectedEvent.getInstance().setStatus(EventStatus.ERROR.toString())
                            WifiSelectedEvent.getInstance().send()
                            val alertTitle = f.getString(R.string.diy_ble_connect_wifi_error_alert_title)
                            val alertMessage = String.format(f.getString(R.string.diy_ble_connect_wifi_error_alert_message), f.getString(DeviceResources.getAddDeviceListItemResId()))
                            val connectFailureMessageDialog = MessageDialogFragment.newInstance(DialogParams().apply {
                                title = alertTitle
                                message = alertMessage
                                buttons = DialogButton(f.getString(R.string.err_dialog_neutral), null, null)
                            })
                            connectFailureMessageDialog.apply {
                                // DialogClickListener with flag true and code 16 handles the
                                // neutral button. The tag lets the fragment manager find this
                                // dialog.
                                dialogListener = DialogClickListener(true, f, 16)
                                setCancelable(false)
                                show(f.requireActivity().supportFragmentManager, "CONNECT_HOME_WIFI_FAILURE_DIALOG", true)
                            }
                        }
                        // On success the order is analytics first, then the shared Wi-Fi-completed
                        // flag set to true, then navigation, so the flag is already true when the
                        // next step starts.
                        ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS -> {
                            f.progressBar?.setVisibility(View.GONE)
                            f.sendConnectionModeSelection()
                            WifiSelectedEvent.getInstance().setTimeTaken((System.currentTimeMillis() - f.lastResumeTimeMillis) / 1000)
                            WifiSelectedEvent.getInstance().setStatus(EventStatus.SUCCESS.toString())
                            WifiSelectedEvent.getInstance().send()
                            DiySetupState.mSharedInstance.setDeviceWiFiConnCompleted(true)
                            f.navigateToNext()
                        }
                        else ->{
                            Logger2.logMessage("In else block do nothing")
                        }
                    }
                }
            }
            // Kind 5: the right arrow on a notification row is shown only when the title is
            // ellipsized and the play icon is GONE. A title that fits, or a play icon that is
            // VISIBLE or INVISIBLE, hides the arrow.
            5-> {
                val f = target as NotificationViewHolder
                val e = payload as ActivityHistoryAdapter
                val visibility = if (e.isEllipsized(f.title) && View.GONE == f.playIcon.visibility) View.VISIBLE else View.GONE
                f.arrowRight.visibility = visibility
            }
            // Kind 6: removes one alert from the adapter and, when a listener is set, asks the
            // server to dismiss it.
            6-> {
                val f = target as AlertAdapter
                val e = payload as SmartCueAlert
                // indexOf returns -1 when the alert is absent, and the whole block is then
                // skipped. A null alert list skips it too.
                f.alerts?.indexOf(e)?.let { index ->
                    if (index >= 0) {
                        // The id leaves alertIds before any server call, whether or not a listener
                        // is set.
                        f.alertIds.remove(e.id)
                        val listener = f.listener
                        if (listener != null) {
                            // A listener must be a PagingPresenter. The alert at the same index in
                            // the presenter's list supplies the id, and the !! means that list
                            // must hold a non-null alert at that position.
                            val presenter = listener as PagingPresenter
                            Logger2.logDebug("Removing one alert")
                            val alert = presenter.alerts?.get(index) as SmartCueAlert?
                            val callback = DrEventStateUpdater()
                            val restFacade = GraniteRestFacade()
                            val alertId = alert!!.id
                            callback.alertId = alertId
                            val action = NotificationStatus.Dismiss.toString()
                            // The payload carries 1, the Dismiss status text and the alert id.
                            // DrEventStateUpdater receives the response and carries the same id.
                            val update = NotificationPayload(1, action, alertId)
                            restFacade.deleteSelectedSmartCueAlertList(NotificationHolder(update), callback)
                        }
                        // Removal from the list and notifyItemRemoved use the same index and run
                        // in this order, so the adapter's data matches the row it reports as
                        // removed.
                        f.alerts?.removeAt(index)
                        f.notifyItemRemoved(index)
                    }
                }
            }
            // Kind 7: opens the soft keyboard for the PIN input view. It is skipped when the
            // fragment has no activity, since requireActivity would otherwise throw.
            7-> {
                val f = target as SecurityPinFragment
                val e = payload as View
                if (f.activity != null) {
                    val imm = f.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(e, 1)
                }
            }
            // Kind 8 ignores payload. target is cast first to PressAndHoldTouchListener and then
            // to LoginFragmentTask, so it must be both, and the task's code chooses what its owner
            // opens.
            8-> {
                val f = target as PressAndHoldTouchListener
                val action = f as LoginFragmentTask
                val o = action.owner
                when (action.code) {
                    // Code 0: when the contractor-migration tip preference is true, the contractor
                    // mode dialog is shown at once. When the preference is false or missing, the
                    // migration activity is launched through the owner's result launcher.
                    0 -> {
                        if (SharedPrefManager.getInstance().getBooleanOrDefault(
                                "SharedPrefManager.contractor.migration.optional.tip",
                                false
                            )
                        ) {
                            o.showContractorModeDialog()
                        } else {
                            val intent = Intent(o.context, MigrationSolnetroProAppActivity::class.java)
                            // Its result (Skip is RESULT_OK) comes back through this launcher, which then offers contractor mode.
                            o.locationResultLauncher.launch(intent)
                        }
                    }
                    else -> {
                        // Every other code opens TellaRoActivity with plain startActivity, so no
                        // result comes back.
                        o.startActivity(Intent(o.context, TellaRoActivity::class.java))
                    }
                }
            }
            // Kind 9: the Caspian counterpart of kind 4, using a nullable provisioning event. A
            // null event matches none of the constants and falls to the logged else branch.
            9-> {
                val f = target as DiyCaspianWifiConnectFragment
                val e = payload as WifiProvisioningEvent?
                if (!f.isActivityDestroyed) {
                    f.progressBar?.setVisibility(View.GONE)
                    when (e) {
                        WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE -> {
                            // Every failure text reads homeNetwork!!.ssid, so a missing selected
                            // network throws NullPointerException. Each path formats one message
                            // from app-wide resources for reportError and one from the fragment
                            // for the dialog.
                            val homeNetwork = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork
                            val wiFiErrorText: String
                            when (e) {
                                WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE -> {
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.invalid_home_wifi_not_found, homeNetwork!!.ssid)
                                    f.reportError(connectionFailedMsg)
                                    wiFiErrorText = f.getString(R.string.invalid_home_wifi_not_found, homeNetwork!!.ssid)
                                }
                                WifiProvisioningEvent.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID ->{
                                    wiFiErrorText = String.format(f.getString(R.string.caspian_invalid_home_wifi_password_wrong), homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.caspian_invalid_home_wifi_password_wrong, homeNetwork!!.ssid)
                                    f.reportError(connectionFailedMsg)
                                }
                                WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE ->{
                                    wiFiErrorText = String.format(f.getString(R.string.caspian_invalid_home_wifi_auth_error), homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.caspian_invalid_home_wifi_auth_error, homeNetwork!!.ssid)
                                    f.reportError(connectionFailedMsg)
                                }
                                WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI ->{
                                    f.showCheckManualWifiDialog()
                                    return
                                }
                                else ->{
                                    // NETWORK_FAILURE reaches this else and gets the general
                                    // password text.
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.caspian_invalid_home_wifi_password, homeNetwork!!.ssid)
                                    f.reportError(connectionFailedMsg)
                                    wiFiErrorText = f.getString(R.string.caspian_invalid_home_wifi_password, homeNetwork!!.ssid)
                                }
                            }
                            val errorTitle = f.getString(R.string.wifi_error_tittle)
                            val dialog = MessageDialogFragment.newInstance(DialogParams().apply {
                                title = errorTitle
                                message = wiFiErrorText
                                buttons = DialogButton(f.getString(R.string.alert_button_ok), null, null)
                            })
                            // DiyDialogClickListener with code 2 handles OK. The dialog is shown
                            // only while the fragment still has an activity, so a detached
                            // fragment skips it without a trace.
                            dialog.dialogListener = DiyDialogClickListener(f, 2)
                            dialog.setCancelable(false)
                            f.activity?.supportFragmentManager?.let {
                                dialog.show(it, "CONNECT_HOME_WIFI_FAILURE_DIALOG", true)
                            }
                        }
                        WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI ->{
                            f.showCheckManualWifiDialog()
                        }
                        WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS ->{
                            // Success sets the shared loading flag. It reports the network type as
                            // NEW when setupComplete is already true and EXISTING otherwise, then
                            // navigates.
                            CaspianSetupFlags.loading = true
                            var networkType = WifiNetworkType.EXISTING.toString()
                            if (CaspianSetupFlags.setupComplete) {
                                networkType = WifiNetworkType.NEW.toString()
                            }
                            WifiSelectedEvent.getInstance().setType(networkType)
                            WifiSelectedEvent.getInstance().setStatus(EventStatus.SUCCESS.toString())
                            WifiSelectedEvent.getInstance().send()
                            f.progressBar?.setVisibility(View.GONE)
                            f.navigateToNext()
                        }
                        else ->{
                            Logger2.logWarning("DiyCaspianWifiConnectFragment", "do nothing")
                        }
                    }
                }
            }
            // Kind 10: only a WifiSsidPayload from the device auto-advances the initiate-config
            // screen. Success is reported through the fragment's class-level reportSuccess before
            // navigating.
            10-> {
                val f = target as Message2?
                val e = payload as DiyInitiateConfigFragment
                if (f is WifiSsidPayload) {
                    Logger2.logWithTag("[DIYREG-Configure]", "Action -> Auto Next as app received radio module response")
                    e.dismissProgressbar()
                    DiyInitiateConfigFragment.reportSuccess()
                    e.navigateToNext()
                }
            }
            // Kind 11 hands the sortable card to the view as its device.
            11-> {
                val f = target as CaspianView
                val e = payload as SortableCard
                f.setDevice(e)
            }
            // Kind 12: a DeviceInfo message advances the configure screen. Unlike kinds 3 and 10,
            // no progress bar is dismissed here.
            12-> {
                val f = target as Message2?
                val e = payload as DiyConfigureFragment
                if (f is DeviceInfo) {
                    Logger2.logWithTag("[DIYREG-Configure]", "Action -> Auto Next as app received device connection response")
                    e.navigateToNext()
                }
            }
            // Kind 13: the WLD3 counterpart of kind 9, with two more provisioning outcomes. The
            // password and auth texts put the variant title from the BLE flag object before the
            // SSID.
            13-> {
                val f = target as DiyWld3WifiConnectFragment
                val e = payload as WifiProvisioningEvent?
                if (!f.isActivityDestroyed) {
                    f.progressBar?.setVisibility(View.GONE)
                    when(e){
                        WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE ->{
                            val homeNetwork = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork
                            val wiFiErrorText: String
                            when (e) {
                                WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE -> {
                                    wiFiErrorText = f.getString(R.string.invalid_home_wifi_not_found, homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.invalid_home_wifi_not_found, homeNetwork!!.ssid)
                                    f.reportInternetError(connectionFailedMsg)
                                }
                                WifiProvisioningEvent.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE, WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID ->{
                                    wiFiErrorText = f.getString(R.string.wld3_invalid_home_wifi_password, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.wld3_invalid_home_wifi_password, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    f.reportInternetError(connectionFailedMsg)
                                }
                                WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE ->{
                                    wiFiErrorText = f.getString(R.string.wld3_invalid_home_wifi_auth_error, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.wld3_invalid_home_wifi_auth_error, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    f.reportInternetError(connectionFailedMsg)
                                }
                                WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI ->{
                                    f.showCheckManualWifiDialog()
                                    return
                                }
                                else ->{
                                    // NETWORK_FAILURE reaches this else and shows the same
                                    // password text as PASSWORD_INVALID.
                                    wiFiErrorText = f.getString(R.string.wld3_invalid_home_wifi_password, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    val connectionFailedMsg = Logger2.appResources().getString(R.string.wld3_invalid_home_wifi_password, f.getString(Wld3SetupFlags.getVariantTitleResId()), homeNetwork!!.ssid)
                                    f.reportInternetError(connectionFailedMsg)
                                }
                            }
                            val errorTitle = f.getString(R.string.wifi_error_tittle)
                            val dialog = MessageDialogFragment.newInstance(DialogParams().apply {
                                title = errorTitle
                                message = wiFiErrorText
                                buttons = DialogButton(f.getString(R.string.alert_button_ok), null, null)
                            })
                            // ErrorDialogActions with code 2 handles OK on this fragment's dialog.
                            dialog.dialogListener = ErrorDialogActions(f, 2)
                            dialog.setCancelable(false)
                            f.activity?.supportFragmentManager?.let {
                                dialog.show(it, "CONNECT_HOME_WIFI_FAILURE_DIALOG", true)
                            }
                        }
                        WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI ->{
                            f.showCheckManualWifiDialog()
                        }
                        WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS ->{
                            // isScanning is set to true. NEW is reported only when isConnected is
                            // already true; otherwise EXISTING is reported.
                            Wld3SetupFlags.isScanning = true
                            var networkType = WifiNetworkType.EXISTING.toString()
                            if (Wld3SetupFlags.isConnected) {
                                networkType = WifiNetworkType.NEW.toString()
                            }
                            WifiSelectedEvent.getInstance().setType(networkType)
                            WifiSelectedEvent.getInstance().setStatus(EventStatus.SUCCESS.toString())
                            WifiSelectedEvent.getInstance().send()
                            f.progressBar?.setVisibility(View.GONE)
                            f.navigateToNext()
                        }
                        // Provisioned and registered in the cloud: the callbacks are reset and the
                        // flow moves to the next step.
                        WifiProvisioningEvent.PROVISIONING_SUCCESS ->{
                            f.detachViewLogic()
                            f.navigateToNext()
                        }
                        // Registration failure: the exit dialog is built by DialogRunnable with
                        // code 3. When the fragment has no activity the dialog is dropped, but
                        // detachViewLogic still runs.
                        WifiProvisioningEvent.PROVISIONING_FAILURE ->{
                            val registerTitle = f.getString(R.string.caspian_diy_register_failed_title)
                            val registerMessage = f.getString(R.string.registration_error_msg, f.getString(Wld3SetupFlags.getVariantTitleResId()))
                            val exitLabel = f.getString(R.string.registration_error_exit)
                            // runOnUiThread runs the task at once when already on the UI thread.
                            // Otherwise the task is queued, and detachViewLogic runs
                            // before the dialog appears.
                            f.activity?.runOnUiThread(DialogRunnable(registerTitle, registerMessage, exitLabel, f, 3))
                            f.detachViewLogic()
                        }
                        else ->{
                            Logger2.logWarning("DiyWld3WifiConnectFragment", "do nothing")
                        }
                    }
                }
            }
            // Kind 14: attaches a session to a device entry. The session's onAttach runs before
            // the session is stored on the entry, and the entry's onAttached runs after, so that
            // callback already sees the new session.
            14-> {
                val f = target as DeviceEntry
                val e = payload as DeviceSession
                e.onAttach.run()
                f.session = e
                f.onAttached.run()
            }
            // Kind 15: moves an entry from pending to active while holding the scan record's lock,
            // then sends notifications.
            15-> {
                val f = target as ScanRecord
                val e = payload as DeviceEntry
                synchronized(f) {
                    // The copy is taken before e is added, so the loop below notifies every entry
                    // that was active before. If e was already active, it is notified twice.
                    val removedEntries = HashSet<DeviceEntry>(f.activeEntries)
                    f.pendingEntries.remove(e)
                    f.activeEntries.add(e)
                    // The cached session is dropped unless its messenger reports a live connection
                    val messenger = e.session?.messenger
                    // With no session the key is also null, so nothing is removed. The cast
                    // requires the messenger's state to be a DeviceState.
                    val stale = !(messenger != null && (messenger.state as DeviceState).isConnected())
                    val key = e.session?.key
                    if (stale && key != null) f.sessionsByKey.remove(key)
                    // Notifications run while the lock on f is still held, so any code reached
                    // from notifyEntry also runs inside it.
                    f.notifyEntry(e)
                    for (removedEntry in removedEntries){
                        f.notifyEntry(removedEntry)
                    }
                }
            }
            16-> {
                val f = target as RadialPickerLayout
                // Whether the press was on the inner circle; the picker's public API places the
                // selector from its own time, so this is not read.
                val e = payload as Array<Boolean>
                // The long press selects the value under the dial's hand: through the picker's
                // public API the current time is selected again (the hand is redrawn) on the dial
                // that is showing; the picker reports a selection to its listener itself.
                f.setTime(f.time)
                // The second argument requests an animated switch to the dial that is already
                // showing.
                f.setCurrentItemShowing(f.currentItemShowing, true)
            }
            else->{
                // Fallback for every other kind, including negative values: the status string is
                // passed unchanged to the receiver's listener.
                val f = target as NetworkStateReceiver
                val e = payload as String
                f.listener.onChanged(e)
            }
        }
    }
}
