package com.google.firebase.crashlytics

import app.geo.q0_2
import actions.ActionDispatcher
import airfilter.AirFilterFragment
import airfiltermodel.AirFilterItem
import analytics.ScreenTracker
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import apmode.DiyCaspianApModeWifiConnectViewLogic
import basestation.BaseStationSetupPresenter
import basestation.SetupEvent
import basestation.SetupEventMappings
import basestationui.BaseStationSetupFragment
import blecharacteristics.BleCharacteristic
import blecommands.BleCommand
import app.camera2.CameraSolutionCardFragment
import capture.CaptureResult
import cards.CardDataHandler
import alvono.CaspianWifiConnectFragment
import caspianevents.AlvoNoEvent
import caspianwifi.CaspianHomeWifiPresenter
import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.CardTypes
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothModeCheckFragment
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.RenraNoDeviceViewLogic
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment
import com.honeywell.granite.framework.diy.common.qrcodescan.presentation.CodeCaptureListener
import com.honeywell.granite.framework.diy.common.qrcodescan.presentation.QrCodeScanFragment
import com.honeywell.granite.framework.diy.model.CynoTraArgs
import com.honeywell.granite.framework.diy.model.DiyModel
import com.honeywell.granite.framework.diy.model.DiyStep
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.adapter.AdapterCallback
import com.honeywell.granite.framework.diy.presentation.adapter.AdapterListener
import com.honeywell.granite.framework.diy.presentation.fragment.DiyFragment
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.AirplaneModeFragment
import com.honeywell.granite.framework.diy.presentation.fragment.naming.NamingFragment
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiListFragment
import com.honeywell.granite.framework.diy.util.BleUuids
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.utils.HandlerUtilityListener
import com.honeywell.granite.restclient.signalr.SignalRNotification
import com.honeywell.granite.services.model.ServiceRegistry
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity
import com.localytics.androidx.i2_2
import com.localytics.androidx.x2_2
import com.solnetro.granite.graniteui.presentation.activity.securitypin.PhonePinActivity
import commtask.CommTaskFragment
import completion.SetupCompletionFragment
import connectevents.ConnectEvent
import connectivity.NetworkUtils
import dashboard.DashboardFragment
import deviceconnect.DeviceWifiConnectFragment
import devicedata.DeviceUpdate
import devicedata.LocationDevice
import devicetype.DeviceTypeItem
import devicetypeui.DeviceTypeFragment
import app.camera.overlay.DialogButton
import ui.dialog.DialogListener
import dialog.DialogResultListener
import app.camera.overlay.MessageDialogFragment
import dialog.DialogParams
import diylog.DiyLog
import diytagging.DiyTagKey
import diytagging.DiyTagger
import enrollment.EnrollmentListener
import enrollment.RoomItem
import errors.ErrorLog
import filterinterval.FilterInterval
import filterinterval.FilterUsageInterval
import app.geofence.GeofenceViewFragment
import app.geofence10.GeofenceMapFragment
import handlers.DelayedHandlerHolder
import holders.CardViewHolder
import homewifi.HomeWifiConnectPresenter
import evrilix.DiyEvrilixReconnectFragment
import houdiniwifi.DiyEvrilixWifiConnectViewLogic
import app.tasks.Task
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import app.ui.widget.DeleteKeyListener
import app.ui.widget.RatingTimeoutTimer
import listeners.ViewCallback
import listitems.ListItem
import locationlogic.DiyCreateNewLocationViewLogic
import app.diy.connect.SelectLocationFragment
import logutil.LogHelper
import menu.MenuFragment
import app.analytics7.MfaLoginTracker
import app.analytics7.MfaValue
import model.BaseLocation
import model.DeviceListRefresh
import navigation.Navigator
import networktype.NetworkType
import org.json.JSONException
import pinlock.PinSession
import playback.PlaybackClock
import progress.ProgressDialogHelper
import results.ResultHandler
import rooms.RoomSelection
import app.settings2.RootSettingFragment
import securityprefs.SecurityPrefs
import selection.DeviceSelection
import sensorenrollment.RoomSelectionFragment
import sensorenrollment.SensorEnrollFragment
import sensorenrollment.SensorPairingFragment
import sensorenrollment.SensorScanFragment
import session.SessionHandler
import setuptagging.FinalizeEndState
import setuptagging.FinalizeEventKey
import setuptagging.FinalizeTagging
import setuptagging.SetupEndState
import setuptagging.SetupEventKey
import app.diy.setup.SetupStage
import setuptagging.SetupStageTracker
import setuptagging.SetupTagging
import setuptagging.WifiTagging
import tabs.TabSelector
import app.util.CallbackTask
import telemetry.CloudTelemetry
import telemetry.ErrorType
import telemetry.ResultStatus
import telemetry.SetupTelemetry
import wldcloud.CloudConnectEvent
import wldcloud.WldCloudConnectViewLogic
import wldcloudui.WldCloudConnectFragment
import wldcloudui.WldError
import wldmodel.CloudStep
import wldmodel.WldScreen
import wldmodel.WldSession
import wldscreens.WldTagScreen
import wldtagging.WldTagKey
import wldtagging.WldTagResult
import wldtagging.WldTagger

// Shared callback object: [d] selects the owning screen or component, [e] is that owner.
class b_2(@JvmField val d: Int, @JvmField val e: Any?) :
  w7.e_2<Any?>, AdapterCallback, EnrollmentListener, ActivityResultCallback<ActivityResult>,
  CodeCaptureListener, AdapterListener, j6.f_2<Any?>, j6.e_2, DialogResultListener, DialogListener,
  i2_2, RatingTimeoutTimer, DeleteKeyListener, FragmentResultListener, ViewCallback,
  HandlerUtilityListener, j6.d_2<Any?> {

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    val fragment = e as AirFilterFragment
    val intervalText = result.getString("AirFilterPickerFragment.INTERVAL") as String
    val type = result.getInt("AirFilterPickerFragment.type")
    val selectedFilter = fragment.selectedFilter
    if (selectedFilter != null) {
      val intervalValue: Int
      if (type == 0) {
        val context = fragment.requireContext()
        // The picker returns the displayed text, not an enum, so each interval is formatted with
        // its own value and compared with it. If nothing matches, THIRTY_DAYS is used.
        val interval = FilterInterval.values().firstOrNull {
          intervalText == context.getString(it.uiValue, it.value)
        } ?: FilterInterval.THIRTY_DAYS
        // Time-based intervals store serverValue, while usage-based ones store value. Both must
        // parse as a decimal Int or parseInt throws NumberFormatException.
        intervalValue = Integer.parseInt(interval.serverValue)
      } else {
        val context = fragment.requireContext()
        // Usage-based intervals are matched the same way. If nothing matches, TEN_DAYS is used.
        val interval = FilterUsageInterval.values().firstOrNull {
          intervalText == context.getString(it.uiValue, it.value)
        } ?: FilterUsageInterval.TEN_DAYS
        intervalValue = Integer.parseInt(interval.value)
      }
      selectedFilter.interval = intervalValue
    }
    val currentFilter = fragment.selectedFilter
    if (currentFilter != null) {
      currentFilter.isTimeBased = type == 0
    }

    val filterConfig = fragment.filterConfig
    if (filterConfig != null) {
      val filters = filterConfig.filters
      if (filters != null) {
        // Only the list entry whose id equals the selected filter's id is replaced. Other entries
        // stay as they are, and nothing changes when no filter is selected.
        filters.forEachIndexed { index, filter ->
          val selected = fragment.selectedFilter
          val match = if (selected != null && filter.id == selected.id) filter else null
          if (match != null) {
            val list = fragment.filterConfig?.filters
            list!![index] = AirFilterItem(
              match.id,
              match.isEnabled,
              match.interval,
              match.reminderDays,
              match.daysUsed,
              match.isTimeBased,
              match.isDefault
            )
          }
        }
      }
    }
    // The UI is refreshed even when no filter was selected.
    fragment.updateUI()
  }

  override fun b(o1: Any?) {
    when (d) {
      // For d 13, e is an ArrayList. Every other d passes it as a List.
      13 -> ResultHandler.onArrayResult(e as ArrayList<*>, o1 as Void?)
      else -> ResultHandler.onListResult(e as List<*>, o1 as Void?)
    }
  }

  override fun c() {
    when (d) {
      // For d 16, playback seeks to the activity's clip time. Otherwise the first clip row is
      // refreshed and playback rewinds to 0.
      16 -> {
        val activity = e as ClipListActivity
        PlaybackClock.instance.setPosition(activity.clipTime)
      }

      else -> {
        (e as CameraSolutionCardFragment).clipAdapter.notifyItemChanged(0)
        PlaybackClock.instance.setPosition(0L)
      }
    }
  }

  override fun d() {
    e as SessionHandler
  }

  fun e(value: Int) {
    when (d) {
      1 -> {
        val fragment: Fragment = e as SensorScanFragment
        // The work is posted with runOnUiThread, so the fragment is touched on the main thread.
        // requireActivity throws if the fragment is detached.
        fragment.requireActivity().runOnUiThread(CallbackTask(value, 1, fragment))
      }

      else -> {
        val fragment: Fragment = e as SensorPairingFragment
        // This is the same as the scan case, but CallbackTask gets 2 and the pairing fragment.
        fragment.requireActivity().runOnUiThread(CallbackTask(value, 2, fragment))
      }
    }
  }

  /**
   * For d 0, creation is handed to CrashlyticsRegistrar. Otherwise e is the qualified key used to
   * look up the Executor in the container.
   */
  override fun f(container: q0_2): Any? {
    when (d) {
      0 -> return CrashlyticsRegistrar.a(e as CrashlyticsRegistrar, container)
      else -> {
        val qualified = e as w7.t
        return f8.c_2(
          container.a(Context::class.java) as Context,
          (container.a(r7.h_2::class.java) as r7.h_2).d(),
          container.k(w7.t.a(f8.d_2::class.java)),
          container.h(q8.b_2::class.java),
          container.n(qualified) as Executor,
        )
      }
    }
  }

  override fun g(result: Any?) {
    (e as x2_2).T(result as Location?)
  }

  override fun i(exception: Exception) {
    ResultHandler.onFailure(e as ResultHandler, exception)
  }

  override fun j() {
    val holder = e as CardViewHolder
    // GONE also removes the loading view from layout, not just from sight.
    holder.loadingView.visibility = View.GONE
  }

  override fun onActivityResult(result: ActivityResult) {
    when (d) {
      4 -> ConnectToDeviceFragment.handleActivityResult(e as ConnectToDeviceFragment, result)

      5 -> ProvisioningFragment.handleActivityResult(e as ProvisioningFragment, result)

      24 -> {
        val activity = e as PhonePinActivity
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
          DiyLog.info("[DIYREG-PIN-AUTH]", "View -> Pin Verification Success")
          val pinSession = PinSession.from(activity)
          // Failed attempts and lockout count are zeroed on success, so the next failure starts
          // counting from zero.
          SecurityPrefs.getInstance().setFailedAttempts(0)
          SecurityPrefs.getInstance().setLockoutCount(0)
          // A running session is cancelled first, so restart begins a fresh one.
          if (pinSession.isRunning) {
            pinSession.cancel()
          }
          MfaLoginTracker.getInstance()
          MfaLoginTracker.reset()
          pinSession.restart()
          SecurityPrefs.getInstance().clearLockout()
          // The last verified time is stored in milliseconds since the epoch.
          SecurityPrefs.getInstance().setLastVerifiedTime(System.currentTimeMillis())
          SecurityPrefs.getInstance().setPinRequired(false)
          activity.finish()
        } else if (resultCode == Activity.RESULT_CANCELED) {
          DiyLog.error("[DIYREG-PIN-AUTH]", "View -> Pin Verification Error Dialog")
          val params = DialogParams()
          params.title = activity.getString(R.string.mfa_error_dialog_title)
          params.message = activity.getString(R.string.mfa_error_dialog_description)
          params.buttons = DialogButton(activity.getString(R.string.err_dialog_ok), null, null)
          val dialog = MessageDialogFragment.newInstance(params)
          dialog.dialogListener = ActionDispatcher(activity, 14, activity)
          // The dialog cannot be dismissed by back or an outside tap. Only its OK button, handled
          // by ActionDispatcher with code 14, closes it.
          dialog.setCancelable(false)
          dialog.show(activity.supportFragmentManager, "ERROR", true)
          MfaLoginTracker.getInstance()
          // The failure is recorded as a biometric verify on relaunch that leads to logout.
          MfaLoginTracker.getInstance().setAuthType(MfaValue.BIOMETRIC)
          MfaLoginTracker.getInstance().setAction(MfaValue.VERIFY)
          MfaLoginTracker.getInstance().setTrigger(MfaValue.RELAUNCH)
          MfaLoginTracker.getInstance().setNextStep(MfaValue.LOGOUT)
          MfaLoginTracker.getInstance().setResult(MfaValue.FAILURE)
          MfaLoginTracker.getInstance().setReason(MfaValue.TOO_MANY_ATTEMPTS)
          MfaLoginTracker.getInstance().send()
        }
      }

      26 -> {
        val fragment: Fragment = e as RootSettingFragment
        // The host activity finishes only on RESULT_OK. A fragment that is not attached is left
        // alone.
        if (result.resultCode == Activity.RESULT_OK) {
          val activity: Activity? = fragment.activity
          activity?.finish()
        }
      }

      27 -> {
        val fragment = e as CaspianWifiConnectFragment
        // This is set before anything else, so the fragment knows Wi-Fi settings were opened even
        // if the next line throws.
        fragment.wifiSettingsOpened = true
        val mSharedInstance = DiyModel.mSharedInstance
        // This throws NullPointerException when no connected network is known.
        val connectedWifiNetwork = mSharedInstance.mWifiNetworkLogic.connectedWifiNetwork!!
        DiyLog.info(
          "[DIYREG-CloudConnection]",
          "REQUEST_CODE_WIFI_SETTINGS :connected network :" + connectedWifiNetwork.ssid + ":"
        )
        if (fragment.mViewLogic is DiyCaspianApModeWifiConnectViewLogic) {
          val ssid = connectedWifiNetwork.ssid
          val deviceSsid = mSharedInstance.mDeviceNetwork.ssid
          // In AP mode, when the phone's SSID contains the device SSID, the socket
          // connection starts here. The return skips the manual Wi-Fi check below.
          if (ssid.contains(deviceSsid, false)) {
            DiyLog.info(
              "[DIYREG-CloudConnection]",
              "REQUEST_CODE_WIFI_SETTINGS: post manual start SocketConnection"
            )
            fragment.progressView?.visibility = View.VISIBLE
            val viewLogic = fragment.mViewLogic as DiyCaspianApModeWifiConnectViewLogic
            viewLogic.startSocketConnection()
            return
          }
        }
        DiyLog.info("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS: post check manual Wi-Fi")
        fragment.handleEvent(AlvoNoEvent.POST_CHECK_MANUAL_WIFI)
      }

      28 -> {
        val fragment = e as SetupCompletionFragment
        if (result.resultCode == Activity.RESULT_OK) {
          // A result other than RESULT_OK goes back one step instead of finishing the DIY flow.
          val activity = fragment.activity as DiyBaseActivity?
          activity?.finishDIY()
        } else {
          fragment.navigateToPrevious()
        }
      }

      else -> {
        val fragment = e as DeviceWifiConnectFragment
        val mSharedInstance = DiyModel.mSharedInstance
        // This may be null and is passed on unchanged.
        val connectedWifiNetwork = mSharedInstance.mWifiNetworkLogic.connectedWifiNetwork

        // The phone is now on the device's own network; hand that network to the view logic.
        mSharedInstance.mConnectedNetworkType = NetworkType.Device
        (fragment.mViewLogic as RenraNoDeviceViewLogic)
          .setDiyWifiNetworkStatusCallback(fragment.wifiStatusCallback)
        (fragment.mViewLogic as RenraNoDeviceViewLogic)
          .storeDeviceWifiNetwork(connectedWifiNetwork)
      }
    }
  }

  override fun onCodeCaptureSuccess(result: CaptureResult) {
    QrCodeScanFragment.handleCodeCaptured(e as QrCodeScanFragment, result)
  }

  override fun onDeletePressed(text: EditText) {
    val fragment = e as DiyEvrilixReconnectFragment
    // Delete only moves focus back when the current box is already empty.
    if (text.text.toString().length == 0) {
      val pinBoxes = fragment.pinBoxes
      val position = pinBoxes.indexOf(text)
      // Position 0 (the first box) and -1 (a box not in pinBoxes) do nothing.
      if (position > 0) {
        val previousPinBox = pinBoxes[position - 1] as EditText
        // The previous box is cleared before it takes focus, so the next delete can step back
        // again.
        previousPinBox.setText("")
        previousPinBox.requestFocus()
        DiyLog.debug(
          "DiyEvrilixReconnectFragment",
          "Keycode del deteDiyCommonPinFragmentcted in pin index: $position"
        )
      }
    }
  }

  override fun onHandlerUtilitComplete(result: String?) {
    when (d) {
      0 -> {
        val presenter = e as BaseStationSetupPresenter
        DiyLog.print("send callback  :: " + result)
        // valueOf throws IllegalArgumentException for a name that is not a SetupEvent constant,
        // and result!! throws when the callback carries null.
        val event = SetupEvent.valueOf(result!!)
        // Branch numbers come from the enum switch table of the setup events.
        val caseIndexes = SetupEventMappings.`$SwitchMap$basestation$SetupEvent`
        // Events with no entry in the switch map read 0 here and fall into the empty else branch,
        // so an unmapped SetupEvent is ignored.
        when (caseIndexes[event.ordinal]) {
          1 -> presenter.bleView?.sendCommand(BleCommand.READ_DEVICE_ID)

          2 -> presenter.bleView?.sendCommand(BleCommand.SET_PROV_URL)

          3 -> presenter.bleView?.sendCommand(BleCommand.REQ_CONNECT_WIFI)

          4 -> {
            // The Wi-Fi timeout timer is cancelled before the view is told, so it cannot fire a
            // second time.
            presenter.cancelTimer("WiFiConnectionTimeoutTag")
            presenter.bleView?.onWifiTimeout()
            // A reconnect is attempted only while the presenter has not been stopped.
            if (!presenter.isStopped) {
              presenter.reconnectWifi()
            }
          }

          5 -> {
            presenter.cancelTimer("CloudConnectionTimeoutTag")
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              fragment.statusText.text = fragment.getStatusMessage()
            }
          }

          6 -> {
            LogHelper.logAppended(StringBuilder("onData::mCommTaskId="), presenter.commTaskId)
            // The comm task is marked no longer pending, and a 10000 ms (10 s) timeout is armed
            // for the registration commtask.
            presenter.isCommTaskPending = false
            presenter.timeoutHandler.schedule(10000, "SignalR_RegApi_commtask_TimeoutTag")
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              fragment.statusText.text = fragment.getStatusMessage()
            }
          }

          7 -> {
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              // Cases 7 and 8 show the same same-user message and differ only in the logged
              // failure text.
              SetupTagging.getEvent().fail("BS registered with the same user")
              DiyTagger.instance.logFailure("BS registered with the same user", fragment.getTaskId())
              fragment.hideProgressBar()
              fragment.showErrorDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message_same_user),
                fragment.getString(R.string.str_dismiss), false,
                fragment.exitListener
              )
            }
          }

          8 -> {
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              SetupTagging.getEvent().fail("BS registered with the same user but different location")
              DiyTagger.instance.logFailure(
                "BS registered with the same user but different location",
                fragment.getTaskId()
              )
              fragment.hideProgressBar()
              fragment.showErrorDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message_same_user),
                fragment.getString(R.string.str_dismiss), false,
                fragment.exitListener
              )
            }
          }

          9 -> {
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              // A device registered to a different user gets the generic already-installed
              // message.
              SetupTagging.getEvent().fail("BS registered with the different user different location")
              DiyTagger.instance.logFailure(
                "BS registered with the different user different location",
                fragment.getTaskId()
              )
              fragment.hideProgressBar()
              fragment.showErrorDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message),
                fragment.getString(R.string.str_dismiss), false,
                fragment.exitListener
              )
            }
          }

          10 -> {
            presenter.cancelAllTimers()
            presenter.bleView?.onCommandFailed()
            val lastCommand = presenter.lastCommand
            // The failed command is shown only when lastCommand is a BleCommand. Otherwise the
            // error is shown without a command.
            if (lastCommand is BleCommand) {
              val view = presenter.setupView
              if (view != null) {
                (view as BaseStationSetupFragment).showCommandError(lastCommand)
              }
            } else {
              val view = presenter.setupView
              if (view != null) {
                (view as BaseStationSetupFragment).showCommandError(null)
              }
            }
          }

          11 -> {
            presenter.cancelAllTimers()
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              val stageTracker = SetupStageTracker.getInstance()
              // The failure is tagged against the current stage. Stages not listed here only get
              // the dialog.
              when (stageTracker.stage) {
                SetupStage.CONNECT_TO_WIFI -> {
                  WifiTagging.getInstance().end()
                  SetupStageTracker.reportError(ErrorType.NETWORK_ERROR.toString())
                }

                SetupStage.SETTING_UP -> SetupTagging.getEvent().fail("No internet in mobile")

                SetupStage.FINALIZING -> FinalizeTagging.getEvent().fail("No internet in mobile")

                else -> {}
              }
              fragment.hideProgressBar()
              fragment.showErrorDialog(
                fragment.getString(R.string.das_no_internet_title),
                fragment.getString(R.string.das_no_internet_msg),
                fragment.getString(R.string.str_dismiss),
                false, fragment.dismissListener
              )
            }
          }

          // The BLE view is told that setup finished even when no setup view is attached.
          12 -> {
            val view = presenter.setupView
            if (view != null) {
              (view as BaseStationSetupFragment).onDeviceRegistered()
            }
            presenter.bleView?.onSetupFinished()
          }

          13 -> {
            // Cases 13 to 15 each cancel the Wi-Fi timeout first, then report their specific Wi-Fi
            // failure.
            presenter.cancelTimer("WiFiConnectionTimeoutTag")
            presenter.bleView?.onWifiConnectionError(presenter.cloudStatusCode)
          }

          14 -> {
            presenter.cancelTimer("WiFiConnectionTimeoutTag")
            presenter.bleView?.onWifiAuthFailed()
          }

          15 -> {
            presenter.cancelTimer("WiFiConnectionTimeoutTag")
            presenter.bleView?.onWifiNotFound()
          }

          16 -> {
            presenter.cancelTimer("CloudConnectionTimeoutTag")
            val view = presenter.setupView
            if (view != null) {
              val statusCode = presenter.cloudStatusCode
              val fragment = view as BaseStationSetupFragment
              SetupTagging.getEvent().fail("BS cloud connection failed")
              DiyTagger.instance.logFailure("BS cloud connection failed", fragment.getTaskId())
              fragment.hideProgressBar()
              val title = fragment.getString(R.string.das_connect_to_cloud_failed_title)
              val builder = StringBuilder()
                .append(fragment.getString(R.string.das_connect_to_cloud_failed_message))
              // Status codes reported by the base station.
              val detail = when (statusCode) {
                "01" -> "INVALID_PROV_SERVICE_CREDENTIAL (Receiving 01 from Base station)"
                "02" -> "PROV_SERVICE_AUTH_FAIL (Receiving 02 from Base station)"
                "03" -> "PROV_SERVICE_AUTH_SUCCESS (Receiving 03 from Base station)"
                "04" -> "INVALID_DATA_FROM_PROV_SERVICE (Receiving 04 from Base station)"
                "05" -> "FAILURE_ESTABLISHING_IoT_HUB_CONN (Receiving 05 from Base station)"
                "06" -> "SUCCESS_ESTABLISHED_IoT_HUB_CONN (Receiving 06 from Base station)"
                "07" -> "NETWORK_CONN_FAILURE (Receiving 07 from Base station)"
                "08" -> "PROV_RESET_SUCCESS (Receiving 08 from Base station)"
                "09" -> "PROV_RESET_FAILURE (Receiving 09 from Base station)"
                "0a" -> "COMMAND_IN_PROGRESS (Receiving 0a from Base station)"
                else -> ""
              }
              fragment.showErrorDialog(
                title, builder.append(detail).toString(),
                fragment.getString(R.string.str_dismiss),
                false, fragment.dismissListener
              )
            }
          }

          // Registration and CHIL failures stop every timer before the registration error is
          // shown.
          17 -> {
            presenter.cancelAllTimers()
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              SetupTagging.getEvent().fail("Registration api commtask failed")
              DiyTagger.instance.logFailure("Registration api commtask failed", fragment.getTaskId())
              fragment.showRegistrationError()
            }
          }

          // Every timer is stopped before the connection resets, so no stale timeout fires on the
          // new attempt.
          18 -> {
            presenter.cancelAllTimers()
            presenter.resetConnection()
          }

          19 -> {
            presenter.cancelTimer("ProvisioningTimeoutTag")
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              val setupEvent = SetupTagging.getEvent()
              val endState = SetupEndState.SUCCESS
              setupEvent.attributes.put(SetupEventKey.END_STATE, "" + endState.name)
              // The elapsed time is in whole seconds, truncated. For example, 95 400 ms since
              // startTime gives 95.
              val duration = ((System.currentTimeMillis() - setupEvent.startTime) / 1000L).toInt()
              setupEvent.attributes.put(SetupEventKey.DURATION, duration.toString())
              setupEvent.submit()
              val finalizeEvent = FinalizeTagging.getEvent()
              // The stage moves to FINALIZING before the finalize event starts, so later failures
              // are tagged against finalizing.
              SetupStageTracker.getInstance().stage = SetupStage.FINALIZING
              finalizeEvent.start()
              fragment.statusText.text = fragment.getString(R.string.diy_final_registration)
            }
            // BLE pairing stops and the listener is cleared even when no setup view is attached.
            // getLocation then runs in every case.
            val bleManager = presenter.bleManager
            bleManager.stopCyveTo()
            bleManager.setBleListener(null)
            DiyLog.trace("Provisioning completed calling getLocation()")
            presenter.getLocation()
          }

          20 -> {
            presenter.cancelTimer("ProvisioningTimeoutTag")
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              SetupTagging.getEvent().fail("BS Provisioning failed")
              DiyTagger.instance.logFailure("BS Provisioning failed", fragment.getTaskId())
              fragment.hideProgressBar()
              fragment.showErrorDialog(
                fragment.getString(R.string.das_prov_failed_title),
                fragment.getString(R.string.das_prov_failed_message),
                fragment.getString(R.string.str_dismiss),
                false, fragment.dismissListener
              )
            }
          }

          21 -> {
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              fragment.statusText.text = fragment.getString(R.string.diy_final_registration)
            }
          }

          22 -> {
            presenter.cancelAllTimers()
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              FinalizeTagging.getEvent().fail("Device not in CHIL")
              DiyTagger.instance.logFailure("Device not in CHIL", fragment.getTaskId())
              fragment.showRegistrationError()
            }
          }

          23 -> {
            presenter.cancelAllTimers()
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              val finalizeEvent = FinalizeTagging.getEvent()
              val endState = FinalizeEndState.SUCCESS
              finalizeEvent.attributes.put(FinalizeEventKey.END_STATE, "" + endState.name)
              val duration = ((System.currentTimeMillis() - finalizeEvent.startTime) / 1000L).toInt()
              finalizeEvent.attributes.put(FinalizeEventKey.DURATION, duration.toString())
              finalizeEvent.submit()
              val tagger = DiyTagger.instance
              val taskId = fragment.getTaskId()
              // The tagger is reset before its payload is filled, so fields from an earlier send
              // do not leak in. When payload is null, nothing is put, but send still runs.
              tagger.reset()
              try {
                tagger.payload?.put(DiyTagKey.STATUS.toString(), ResultStatus.SUCCESS.toString())
                tagger.payload?.put(DiyTagKey.TASK_ID.toString(), taskId)
                tagger.payload?.put(
                  DiyTagKey.DEVICE_ID.toString(),
                  DiyModel.mSharedInstance.mDeviceID
                )
              } catch (exception: JSONException) {
                // A JSON failure is only logged. The success event is still sent and the flow
                // still moves on.
                ErrorLog.logException(exception, StringBuilder("toJson():"), exception)
              }
              val locationId = DiyModel.mSharedInstance.mLocation.mLocationID
              tagger.setLocationId(locationId)
              tagger.send(tagger.payload, DiyTagger.eventName)
              DiyLog.trace("onDIYSuccess::")
              fragment.navigateToNext()
            }
          }

          // Timers are cancelled before the comm task restarts, so the restarted task gets fresh
          // timeouts.
          24 -> {
            presenter.cancelAllTimers()
            presenter.restartCommTask()
            val view = presenter.setupView
            if (view != null) {
              val fragment = view as BaseStationSetupFragment
              fragment.statusText.text = fragment.getStatusMessage()
            }
          }

          25 -> presenter.bleManager.readBleDeviceInfo(BleCharacteristic.UUID_CONNECT_TO_CLOUD_STATUS.uuid)

          26 -> presenter.bleManager.readBleDeviceInfo(BleUuids.UUID_WIFI_STATE)

          27 -> presenter.refreshStatus()

          else -> {}
        }
      }

      1 -> {
        val presenter = e as HomeWifiConnectPresenter
        // Only these two results are handled. Both report the same event after setting their own
        // flag, and any other result is ignored.
        if (result != "wifiCredentialVerified") {
          if (result == "connectedToHomeRouter") {
            presenter.isConnectedToHomeRouter = true
            presenter.reportEvent(ConnectEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
          }
        } else {
          presenter.isWifiCredentialVerified = true
          presenter.reportEvent(ConnectEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        }
      }

      2 -> {
        val fragment = e as SensorEnrollFragment
        // The match ignores case. The cancelled flag is set before the cancel command is sent.
        if ("CancelSensorEnroll".equals(result, ignoreCase = true)) {
          val enrollLogic = fragment.enrollLogic
          enrollLogic.isCancelled = true
          enrollLogic.controller.sendCancelEnrollSensorCmd()
        }
      }

      3 -> {
        val fragment = e as CommTaskFragment
        DiyLog.trace("handler complete")
        // The start time is zeroed and the COMM_TASK timer cancelled before completion runs, so
        // the timeout cannot also fire.
        fragment.commTaskStartTime = 0L
        fragment.timeoutTimer.cancel("COMM_TASK")
        fragment.onCommTaskDone()
      }

      4 -> {
        val fragment = e as MenuFragment
        if (result == "MENU_REQUEST_FOCUS") {
          fragment.requestMenuFocus()
        }
      }

      5 -> {
        val fragment = e as DashboardFragment
        // The match ignores case. Listeners are told to refresh the device list, then the first
        // tab is selected.
        if ("devices".equals(result, ignoreCase = true)) {
          Navigator.instance.notify(DeviceListRefresh::class.java, fragment)
          TabSelector.select(0)
        }
      }

      6 -> BluetoothModeCheckFragment.handleUtilityResult(e as BluetoothModeCheckFragment, result)

      7 -> AirplaneModeFragment.handleUtilityResult(e as AirplaneModeFragment, result)

      8 -> {
        val fragment = e as GeofenceViewFragment
        DiyLog.debug(
          "GeofenceViewFragment",
          "onHandlerUtilityComplete callback - isLocationUpdateRequested " + fragment.isLocationUpdateRequested
        )
        // The toast appears only while a location request is outstanding. The flag is cleared so a
        // later callback cannot show it again.
        if (fragment.isLocationUpdateRequested && "FETCH_CURRENT_LOCATION" == result) {
          fragment.isLocationUpdateRequested = false
          ProgressDialogHelper.dismiss()
          ToastUtils.showToast(R.string.unable_to_fetch_current_location)
        }
      }

      9 -> {
        val fragment = e as GeofenceMapFragment
        DiyLog.debug(
          "GeofenceMapFragment",
          "onHandlerUtilityComplete callback - isLocationUpdateRequested " + fragment.isLocationUpdateRequested
        )
        // The logic is the same as in the geofence view: clear the flag, then dismiss progress and
        // show the toast once.
        if (fragment.isLocationUpdateRequested && "FETCH_CURRENT_LOCATION" == result) {
          fragment.isLocationUpdateRequested = false
          ProgressDialogHelper.dismiss()
          ToastUtils.showToast(R.string.unable_to_fetch_current_location)
        }
      }

      10 -> {
        val notification = e as SignalRNotification
        val update = DeviceUpdate(notification.mDeviceID, notification.mDeviceInformation.toString())
        // The update goes to the card handler registered for the device class. An unknown class is
        // only logged.
        val handler = ServiceRegistry.cardHandlers.get(
          CardTypes.getCardType(notification.mDeviceClass)
        ) as CardDataHandler?
        if (handler != null) {
          handler.onDeviceUpdate(update)
        } else {
          LogHelper.logAppended(StringBuilder("SignalRDevice type not found"), notification.mDeviceClass)
        }
      }

      11 -> {
        val viewLogic = e as WldCloudConnectViewLogic
        // Every cloud event is dropped while the view logic has no view. CloudConnectEvent.valueOf
        // throws for a null or unknown name.
        if (viewLogic.view != null) {
          when (CloudConnectEvent.valueOf(result!!)) {
            CloudConnectEvent.ON_CONNECTING_TO_HONEYWELL_CLOUD -> {
              val view = viewLogic.view
              val step = CloudStep.ConnectToHomeywellCloud
              (view as WldCloudConnectFragment).showStep(step)
            }

            CloudConnectEvent.ON_ACTIVATING -> {
              val view = viewLogic.view
              val step = CloudStep.Activating
              (view as WldCloudConnectFragment).showStep(step)
            }

            CloudConnectEvent.ON_FINALIZING -> {
              val view = viewLogic.view
              val step = CloudStep.Finalizing
              (view as WldCloudConnectFragment).showStep(step)
            }

            // A cloud failure is sent to telemetry with the session id, and then the flow goes
            // back one step.
            CloudConnectEvent.ON_CLOUD_CONNECTION_FAILED -> {
              val fragment: DiyFragment = viewLogic.view as WldCloudConnectFragment
              DiyLog.error("[DIYREG-CloudConnection]", "Callback -> cloud connection failed")
              val errorDesc = WldError.AMP_CLOUD_CONNECT_ERROR.errorDesc
              val status = ResultStatus.ERROR.toString()
              CloudTelemetry.getInstance().setStatus(status)
              CloudTelemetry.getInstance().setErrorCode(errorDesc)
              CloudTelemetry.getInstance().setSessionId(WldSession.instance.sessionId)
              CloudTelemetry.getInstance().send()
              fragment.navigateToPrevious()
            }

            CloudConnectEvent.ON_BLE_DISCONNECTED -> {
              val fragment = viewLogic.view as WldCloudConnectFragment
              // While BLE is still paired, only a retry is offered. Otherwise the lost connection
              // is reported and shown.
              if ((fragment.mViewLogic as WldCloudConnectViewLogic).bleManager.isBlePaired()) {
                fragment.showRetryOptions()
              } else {
                fragment.reportError(WldError.AMP_DETECTOR_CONNECTION_LOST_ERROR.errorDesc)
                fragment.showConnectionLost()
              }
            }

            CloudConnectEvent.ON_WI_FI_CONNECTION_FAILURE -> {
              val fragment = viewLogic.view as WldCloudConnectFragment
              fragment.reportError(WldError.AMP_WIFI_CONNECT_ERROR.errorDesc)
              fragment.showRetryOptions()
            }

            CloudConnectEvent.ON_NETWORK_CONNECT_PASSWORD_INVALID -> {
              val fragment = viewLogic.view as WldCloudConnectFragment
              fragment.reportError(WldError.AMP_PASSWORD_ERROR_ERROR.errorDesc)

              // start recording the Wi-Fi connecting tagging event
              val tagger = WldTagger.getInstance()
              // Attributes left from an earlier Wi-Fi event are flushed first, so they are not
              // merged into the new one.
              if (!tagger.attributes.isEmpty()) {
                tagger.flush()
              }
              tagger.begin()
              tagger.screen = WldTagScreen.WLD_INSTALL_WIFI_CONNECTING
              // The connecting event is opened and failed at once with zero duration. This records
              // the wrong password as a failed Wi-Fi connect.
              tagger.attributes.put(WldTagKey.DURATION, 0.toString())
              tagger.attributes.put(WldTagKey.END_STATE, WldTagKey.NA.toString())
              WldTagger.getInstance().fail(WldTagResult.WIFI_PASSWORD_WRONG.toString())

              // The flow moves on to the Wi-Fi password screen so the user can enter it again.
              val args = CynoTraArgs(null, WldScreen.WifiPassword.name, "WifiPassword")
              fragment.navigateToNext(
                fragment.mViewLogic.cynoTraModel.mDiyParentFlowLogic.getNextViewLogic(args)
              )
            }

            CloudConnectEvent.ON_DIY_SUCCESS -> {
              val fragment = viewLogic.view as WldCloudConnectFragment
              DiyLog.debug("[DIYREG-CloudConnection]", "Callback -> DIY Success")
              SetupTelemetry.getInstance().complete()
              WldTagger.getInstance().complete(WldTagResult.SUCCESS.toString())
              ScreenTracker.instance.trackScreen(fragment.getString(R.string.tag_screen_wld_setup_complete))
              fragment.showProgress(false)
              fragment.successIcon.visibility = View.VISIBLE
              fragment.successTitle.visibility = View.VISIBLE
              fragment.successMessage.visibility = View.VISIBLE
              fragment.doneButton.visibility = View.VISIBLE
              fragment.isSetupComplete = true
              fragment.isConnecting = false
              fragment.activity?.invalidateOptionsMenu()
              fragment.updateActivityUI()

              val cloudViewLogic = fragment.mViewLogic as WldCloudConnectViewLogic
              val bleManager = cloudViewLogic.bleManager
              // The BLE listener is cleared before pairing stops and the data is cleared, so no
              // further BLE callbacks reach this flow.
              bleManager.setBleListener(null)
              bleManager.stopCyveTo()
              bleManager.clearBleData()
              WldSession.instance.clear()
              // The WLD timeout is cancelled last, after the session is cleared, so the timeout
              // cannot fire on a finished setup.
              cloudViewLogic.timeoutTimer.cancel("WLDTimeout")
            }

            CloudConnectEvent.ON_DEVICE_STATUS_INTERNET_CONNECTION_FAILED -> {
              val fragment = viewLogic.view as WldCloudConnectFragment
              fragment.reportError(WldError.AMP_INTERNET_ERROR.errorDesc)
              fragment.showProgress(false)
              DiyLog.error("[DIYREG-CloudConnection]", "View -> show no internet pop up")
              // The dialog needs an attached activity. Without one, only the error report and the
              // hidden progress remain.
              if (fragment.activity != null) {
                AlertDialog.Builder(fragment.activity)
                  .setTitle(R.string.device_alert_title_internet_connection_error)
                  .setMessage(fragment.getString(R.string.device_alert_text_please_check_your_internet_connection))
                  .setNegativeButton(R.string.global_alert_button_cancel, fragment.cancelClickListener)
                  .setPositiveButton(R.string.global_button_retry, fragment.retryClickListener)
                  .show()
              }
            }

            else -> {}
          }
        }
      }

      12 -> {
        val viewLogic = e as DiyEvrilixWifiConnectViewLogic
        // Only wifiCredentialVerified is handled here. The event is dropped when no Wi-Fi listener
        // is set.
        if (result == "wifiCredentialVerified") {
          viewLogic.isWifiCredentialVerified = true
          val event = ConnectEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE
          DiyLog.debug("DiyEvrilixWifiConnectViewLogic", "lRadioModuleStatus.getSSId() is empty")
          val listener = viewLogic.wifiEventListener
          if (listener != null) {
            listener.onWifiEvent(event)
          }
        }
      }

      13 -> {
        val fragment = e as SelectLocationFragment
        val activity = fragment.activity
        if (activity != null) {
          DelayedHandlerHolder(12).execute(activity, fragment.createLocationCallback)
        }
      }

      else -> {
        val presenter = e as CaspianHomeWifiPresenter
        // Both results report the same event after setting their own flag. Any other result is
        // ignored.
        if (result == "wifiCredentialVerified") {
          presenter.isWifiCredentialVerified = true
          presenter.reportEvent(AlvoNoEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        } else if (result == "connectedToHomeRouter") {
          presenter.isConnectedToHomeRouter = true
          presenter.reportEvent(AlvoNoEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        }
      }
    }
  }

  override fun onItemSelected(item: ListItem) {
    when (d) {
      0 -> {
        val fragment: DiyFragment = e as DeviceTypeFragment
        val rowData = item.rowData as DeviceTypeItem
        DeviceSelection.getInstance().select(rowData)
        fragment.navigateToNext()
      }

      3 -> {
        val fragment: DiyFragment = e as RoomSelectionFragment
        RoomSelection.getInstance().select(item.rowData as RoomItem)
        DiyLog.info("[DIYREG-SensorEnrollment]", "Room Selected -> " + item.rowData)
        fragment.navigateToNext()
      }

      7 -> NamingFragment.handleItemSelected(e as NamingFragment, item)

      8 -> WifiListFragment.handleItemSelected(e as WifiListFragment, item)

      else -> {
        val fragment = e as SelectLocationFragment
        val location = item.rowData as BaseLocation
        val mSharedInstance = DiyModel.mSharedInstance
        mSharedInstance.mLocationName = location.mLocationName
        // A location with an id already exists. Its device names replace the known names, and the
        // flow continues with that location.
        if (location.mLocationID != null) {
          // This cast throws ClassCastException unless mViewLogic is a
          // DiyCreateNewLocationViewLogic.
          fragment.mViewLogic as DiyCreateNewLocationViewLogic
          mSharedInstance.mLocation = location
          mSharedInstance.mExistingDeviceNames.clear()
          for (device in location.devices as Iterable<LocationDevice>) {
            DiyModel.mSharedInstance.mExistingDeviceNames.add(device.name)
          }
          fragment.selectLocation(location.mLocationID)
          fragment.navigateToNext()
        } else if (NetworkUtils.isOnline()) {
          val message = fragment.getString(R.string.progress_create_Location)
          ProgressDialogHelper.show(fragment.context, message, true)
          val activity = fragment.activity
          if (activity != null) {
            DelayedHandlerHolder(12).execute(activity, fragment.createLocationCallback)
          }
        } else {
          // When offline, the id here is null, and the flow goes to the zipcode step. That step is
          // null when there is no flow logic.
          ProgressDialogHelper.dismiss()
          fragment.selectLocation(location.mLocationID)
          val flowLogic = fragment.flowLogic
          fragment.navigateToNext(if (flowLogic != null) flowLogic.getViewLogic(DiyStep.Zipcode) else null)
        }
      }
    }
  }

  override fun r(task: Task<Any?>) {
    // For d values other than 0 to 2, e is a ScheduledFuture, and cancel(false) lets a run that
    // has already started finish.
    when (d) {
      0 -> {
        val handler = e as s3.a_2
        // The error is logged, and the handler gets the code and description of
        // locationServicesDisabled, only when task.i() is true.
        if (task.i()) {
          LogHelper.logError(task.g())
          val locationServicesDisabled = r3.c_2.locationServicesDisabled
          val code = locationServicesDisabled.toString()
          val description = locationServicesDisabled.toDescription()
          handler.a.d(code, description, null)
        }
      }

      1 -> n8.c0_2.a(e as Intent)

      2 -> {
        val holder = e as n8.e0_2
        holder.b.d(null)
      }

      else -> (e as ScheduledFuture<*>).cancel(false)
    }
  }
}
