/*
 * Routes callbacks from many Android, Google Play services and app interfaces through one class,
 * and each instance carries a kind number d and an owner object e. Each callback method switches
 * on d and casts e to the owner type that kind expects. It then forwards the event to that owner,
 * or does the owner's work directly. The same d value means different owners in different methods:
 * in create, kind 0 is a CrashlyticsRegistrar, while in onHandlerUtilitComplete it is a
 * DasWifiConnectPresenter. The class keeps no state beyond d and e, so a mismatched pair only
 * fails when a callback runs, as a ClassCastException.
 */
package com.google.firebase.crashlytics

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo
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
import app.airfilter.FilterReminderFragment
import app.camera2.CameraSolutionCardFragment
import app.deviceflow.LogUtils
import app.diy.connect.SelectLocationFragment
import app.diy.hero.MaintenanceCycleHeroFragment
import app.diy.model.OptionItem2
import com.honeywell.granite.framework.diy.common.qrcodescan.presentation.QrCodeScanFragment
import app.diy.pairing2.EvrilixReconnectFragment
import app.diy.valve.WifiSettingsFragment
import app.diy.wifi.DiyWifiConnectLogic
import app.diy7.DasWifiConnectFragment
import app.enrollment.steps.NamedCount
import app.enrollment.steps.StepAnalytics
import app.event.rebate.CommonResponse
import app.event.rebate.ConnectionResultValue
import app.geofence.GeofenceViewFragment
import app.geofence10.GeofenceMapFragment
import app.geofence11.GeofenceManager
import app.messaging.IntentEnvelope
import app.model.LocationModel
import app.provision.ProvisionStep
import app.provision.status.ProvisionResultCode
import app.provisioning2.DasWifiConnectPresenter
import app.provisioning2.ProvisioningStep
import app.provisioning2.ProvisioningSwitchMaps
import app.reflect.types.AlertDialogData
import app.schedule8.ScheduleBaseFragment
import app.settings2.RootSettingFragment
import app.setup.hero.RegistrationAttributeKey
import app.setup.hero.RegistrationReport
import app.setup4.ConnectingToWifiState
import app.setup4.FinalizeKey
import app.setup4.FinalizeRegistrationState
import app.setup4.FinalizeResult
import app.setup4.SetUpBaseStationKey
import app.setup4.SetUpBaseStationResult
import app.setup4.SetUpBaseStationState
import app.setup4.SetupFlowManager
import app.setup4.SetupStep
import app.tasks.OnCompleteListener
import app.tasks.Task
import app.ui.progress.ProgressDialogs
import app.ui.widget.DeleteKeyListener
import app.ui.widget.RatingTimeoutTimer
import app.util.CallbackTask
import app.welsalin.RoomSelectionFragment
import app.welsalin.SensorSearchFragment
import app.wifi3.WifiProvisioningEvent
import app.analytics7.MfaLoginTracker
import app.analytics7.MfaValue
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.ConnectDeviceViewLogic
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment2
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.adapter.BleSelectionListener
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectionListener
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.AirplaneModeCompleteFragment
import com.honeywell.granite.framework.diy.presentation.fragment.naming.SelectDeviceNameFragment
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiSelectionFragment
import com.honeywell.granite.framework.diy.util.BleUuids
import com.honeywell.granite.framework.presentation.activity.DialogClickListener
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import com.honeywell.granite.restclient.signalr.SignalRNotification
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity
import com.localytics.androidx.i2_2
import com.localytics.androidx.LocationHandler
import com.solnetro.granite.graniteui.presentation.activity.securitypin.PhonePinActivity
import device.settings.EvrilixFilterReminderSettings
import diy.location.CreateLocationViewLogic
import diy.statflow.CommTaskLogic
import diy.uuids.BleUuid
import diy.wifi.DiyCaspianWifiConnectViewLogic
import diydata.DiyDataStore
import dialog.DialogParams
import elmelia.RoomRowData
import elmelia.SelectedRoom
import logging.DiyLog
import org.json.JSONException
import prefs.PreferenceManager2
import security.SecurityTimer
import settings.FilterDayOption
import settings.FilterLifeOption
import wifi.WifiNetworkMode
import wifisetup2.WifiCredentialListener
import app.setup.DiyFlowEvent
import app.setup.WifiConnectStep
import app.diy.setup.ConnectStep
import app.diy.setup.SetupStage
import app.diy.setup.SetupState
import app.wifisetup.AmpErrorCode
import app.wifisetup.WifiProvisioningFragment
import app.analytics10.EventKey
import app.analytics10.FlowActionLabel
import app.analytics10.SetupFlowTracker
import app.analytics9.AnalyticsEvent
import app.integration.LocalyticsTracker
import com.honeywell.granite.framework.diy.model.DiySection
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import app.wifi2.CaspianApModeWifiConnectViewLogic
import capture.CaptureResult
import cards.CardHandler
import app.diy.wifi4.DiyCaspianWifiConnectFragment
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothConnectedFragment
import logging.Logger2
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import dial.PermissionUtils
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment
import app.card.KeyValue
import app.card.SortableCard
import tasks.ZipCodeLocationTask
import holders.CardViewHolder
import logutil.LogHelper
import app.download.DownloadHelper
import app.camera.overlay.DismissCallback
import app.welsalin.CustomRoomNameFragment
import app.welsalin.MultipleSensorFragment
import session.SessionHandler

// Shared callback object: [d] selects the owning screen or component, [e] is that owner.
class TaggedCallback(@JvmField val d: Int, @JvmField val e: Any?) :
  ComponentFactory<Any?>, BleSelectionListener, OnSelectionListener, ActivityResultCallback<ActivityResult>,
  OnSuccessListener<Any?>, OnFailureListener, i2_2, RatingTimeoutTimer, DeleteKeyListener,
  FragmentResultListener, HandlerCompleteListener, OnCompleteListener, DismissCallback, StepAnalytics,
  camerasource.PictureCallback {

  /**
   * Kind 10 as the face screen's picture callback ([e] is its CameraSourcePreview): the JPEG the
   * camera took goes to a JpegEncoder for the screen's capture logic (its status is the screen),
   * at the preview's size; the encoder makes it the current face's picture, and the screen's
   * onFaceStarted sends it and moves on to the next face.
   */
  override fun onPictureTaken(data: ByteArray) {
    val preview = e as com.honeywell.granite.framework.presentation.views.facerecognition.CameraSourcePreview
    // Which screen gets the picture is decided by the preview's current listener. A null listener
    // drops the picture and returns quietly. A listener of any other type throws
    // ClassCastException.
    val screen = preview.listener as app.veltania.AddFaceFragment? ?: return
    // The width and height come from the preview, so the encoder uses the size the camera preview
    // was set up with.
    val encoder = face.capture.JpegEncoder(screen.presenter.status, preview.cameraPreviewWidth, preview.cameraPreviewHeight, 200)
    // jpegBytes and callback are both assigned before start is called on the CoroutineHolder that
    // wraps this same encoder.
    encoder.jpegBytes = data
    encoder.callback = app.job.CoroutineHolder(encoder)
    encoder.callback.start()
  }

  /**
   * Applies an interval picker's result to the filter being edited in a FilterReminderFragment. It
   * then writes a rebuilt settings entry for that filter into the device's pending commands and
   * refreshes the screen.
   */
  override fun onFragmentResult(requestKey: String, result: Bundle) {
    val fragment = e as FilterReminderFragment
    // The cast to non-null String throws when the bundle carries no INTERVAL string.
    val intervalText = result.getString("AirFilterPickerFragment.INTERVAL") as String
    // getInt returns 0 for a missing key, so a result without a type takes the FilterLifeOption
    // branch and is marked as calendar days.
    val type = result.getInt("AirFilterPickerFragment.type")
    val selectedFilter = fragment.editedFilter
    if (selectedFilter != null) {
      val intervalValue: Int
      if (type == 0) {
        val context = fragment.requireContext()
        // The picker returns display text, not an option. Each option's uiValue resource is
        // formatted with its value and compared to that text. If no option's text matches,
        // THIRTY_DAYS is used.
        val interval = FilterLifeOption.values().firstOrNull {
          intervalText == context.getString(it.uiValue, it.value)
        } ?: FilterLifeOption.THIRTY_DAYS
        // Life options store their number in serverValue, while day options below use value.
        // parseInt throws NumberFormatException if that string is not a whole number.
        intervalValue = Integer.parseInt(interval.serverValue)
      } else {
        val context = fragment.requireContext()
        // For example, text that matches no FilterDayOption falls back to TEN_DAYS, and
        // TEN_DAYS.value is then parsed as the interval.
        val interval = FilterDayOption.values().firstOrNull {
          intervalText == context.getString(it.uiValue, it.value)
        } ?: FilterDayOption.TEN_DAYS
        intervalValue = Integer.parseInt(interval.value)
      }
      // The interval lands in remainingDays whichever option type was picked. With no edited
      // filter, nothing is stored.
      selectedFilter.remainingDays = intervalValue
    }
    val currentFilter = fragment.editedFilter
    if (currentFilter != null) {
      // isCalendarDays is true only for type 0. Every other type is treated as plain days.
      currentFilter.isCalendarDays = type == 0
    }

    val filterConfig = fragment.device
    if (filterConfig != null) {
      // A device or pending-command list that is null skips the rewrite, and only the screen
      // refresh below runs.
      val filters = filterConfig.pendingCommands as ArrayList<Any?>?
      if (filters != null) {
        // Each entry must be an EvrilixFilterReminderSettings, or the cast throws. Entries are
        // matched to the edited filter by filterId, and entries with other ids are left as they
        // are.
        filters.forEachIndexed { index, entry ->
          val filter = entry as EvrilixFilterReminderSettings
          val selected = fragment.editedFilter
          val match = if (selected != null && filter.filterId == selected.filterId) filter else null
          if (match != null) {
            // The entry is replaced by a new settings object that keeps the match's other fields
            // and takes remainingDays and isCalendarDays from the edited filter. ArrayList.set
            // does not change the list's size, so the ongoing iteration is not disturbed.
            val list = fragment.device?.pendingCommands as ArrayList<Any?>?
            list!![index] = EvrilixFilterReminderSettings(
              match.filterId,
              match.isActive,
              selected!!.remainingDays,
              match.remainingDaysSet,
              match.snoozeDays,
              selected.isCalendarDays,
              match.reset
            )
          }
        }
      }
    }
    // The refresh runs in every case, even when no filter was edited.
    fragment.updateUI()
  }

  /**
   * Kind 13 reports a finished geofence removal and every other kind reports a finished addition,
   * with e passed through as the list the request was made for. The task result is expected to be
   * null; any non-null value fails the Void cast.
   */
  override fun onSuccess(o1: Any?) {
    when (d) {
      13 -> GeofenceManager.dispatchRemoveGeofenceSuccess(e as ArrayList<*>, o1 as Void?)
      else -> GeofenceManager.dispatchAddGeofenceSuccess(e as List<*>, o1 as Void?)
    }
  }

  override fun dismiss() {
    when (d) {
      // For d 16, the activity's running download is removed. Otherwise the first clip row is
      // refreshed and download 0 is removed.
      16 -> {
        val activity = e as ClipListActivity
        DownloadHelper.instance.removeDownload(activity.downloadTaskId)
      }

      else -> {
        (e as CameraSolutionCardFragment).clipsAdapter.notifyItemChanged(0)
        DownloadHelper.instance.removeDownload(0L)
      }
    }
  }

  fun d() {
    e as SessionHandler
  }

  /**
   * Posts a CallbackTask carrying value, a fixed kind number and the fragment onto the main
   * thread. requireActivity throws IllegalStateException if the fragment is no longer attached to
   * an activity.
   */
  fun e(value: Int) {
    when (d) {
      1 -> {
        val fragment: Fragment = e as MultipleSensorFragment
        fragment.requireActivity().runOnUiThread(CallbackTask(value, 1, fragment))
      }

      else -> {
        val fragment: Fragment = e as CustomRoomNameFragment
        // This is the same as the first case, but CallbackTask gets 2 and the room naming fragment.
        fragment.requireActivity().runOnUiThread(CallbackTask(value, 2, fragment))
      }
    }
  }

  /**
   * For d 0, creation is handed to CrashlyticsRegistrar. Otherwise the heart beat component is
   * made by its own factory from the container (context and heart beat consumers).
   */
  override fun create(container: ComponentContainer): Any? {
    when (d) {
      0 -> return CrashlyticsRegistrar.a(e as CrashlyticsRegistrar, container)
      else -> {
        // A fresh factory is taken from the component definition on every call, and the container
        // is passed straight through to it.
        return DefaultHeartBeatInfo.component().factory.create(container)
      }
    }
  }

  /**
   * A null result becomes a null location. Any non-null value that is not a Location throws
   * ClassCastException.
   */
  override fun g(result: Any?) {
    (e as LocationHandler).setLocation(result as Location?)
  }

  override fun onFailure(exception: Exception) {
    GeofenceManager.dispatchAddGeofenceFailure(e as GeofenceManager, exception)
  }

  fun j() {
    val holder = e as CardViewHolder
    // GONE removes the loading view from layout as well as hiding it, so the card's content takes
    // its space.
    holder.loadingView.visibility = View.GONE
  }

  /**
   * Handles results from activities the owners launched. Kinds 4 and 5 forward to their fragments,
   * kind 24 finishes PIN verification, and kinds 26 to 28 act on the result code. Every other kind
   * treats the result as a return from Wi-Fi settings.
   */
  override fun onActivityResult(result: ActivityResult) {
    when (d) {
      4 -> (e as ConnectToDeviceFragment2).onWifiSettingsResult(result)

      5 -> (e as ProvisioningFragment).handleWifiSettingsResult(result)

      24 -> {
        val activity = e as PhonePinActivity
        val resultCode = result.resultCode
        // On success, the PIN and biometric retry counters are reset to 0, the 24-hour timer is
        // restarted, and the lock is lifted before the activity closes.
        if (resultCode == Activity.RESULT_OK) {
          DiyLog.info("[DIYREG-PIN-AUTH]", "View -> Pin Verification Success")
          val pinSession = SecurityTimer.getInstance(activity)
          PreferenceManager2.getInstance().setPinRetryCount(0)
          PreferenceManager2.getInstance().setBiometricRetryCount(0)
          // A timer already scheduled is stopped first. The scheduleTwentyFourHourTimer call below
          // then starts the 24-hour window from this unlock.
          if (pinSession.scheduled) {
            pinSession.stopTwentyFourHourTimer()
          }
          // getInstance is called before the static logMfaLogin, and its return value is not kept.
          MfaLoginTracker.getInstance()
          MfaLoginTracker.logMfaLogin()
          pinSession.scheduleTwentyFourHourTimer()
          // Lockout is cleared, the unlock time is stamped with the current milliseconds, and the
          // locked flag is dropped. Only then does finish close the PIN screen.
          PreferenceManager2.getInstance().clearLockout()
          PreferenceManager2.getInstance().setLastUnlockTime(System.currentTimeMillis())
          PreferenceManager2.getInstance().setLocked(false)
          activity.finish()
        } else if (resultCode == Activity.RESULT_CANCELED) {
          DiyLog.error("[DIYREG-PIN-AUTH]", "View -> Pin Verification Error Dialog")
          val params = DialogParams()
          params.title = activity.getString(R.string.mfa_error_dialog_title)
          params.message = activity.getString(R.string.mfa_error_dialog_description)
          params.buttons = DialogButton(activity.getString(R.string.err_dialog_ok), null, null)
          val dialog = MessageDialogFragment.newInstance(params)
          dialog.dialogListener = DialogClickListener(activity, 1)
          // The dialog cannot be dismissed by back or an outside tap. Only its OK button, handled
          // by DialogClickListener with type 1 (log out), closes it.
          dialog.setCancelable(false)
          dialog.show(activity.supportFragmentManager, "ERROR", true)
          // Each tracker field is set on the shared instance one at a time. tagEvent comes last,
          // so the failure event goes out with method, mode, source, action, status and message
          // all filled.
          MfaLoginTracker.getInstance()
          MfaLoginTracker.getInstance().setMethod(MfaValue.BIOMETRIC)
          MfaLoginTracker.getInstance().setMode(MfaValue.VERIFY)
          MfaLoginTracker.getInstance().setSource(MfaValue.RELAUNCH)
          MfaLoginTracker.getInstance().setAction(MfaValue.LOGOUT)
          MfaLoginTracker.getInstance().setStatus(MfaValue.FAILURE)
          MfaLoginTracker.getInstance().setMessage(MfaValue.TOO_MANY_ATTEMPTS)
          MfaLoginTracker.getInstance().tagEvent()
        }
      }

      26 -> {
        val fragment: Fragment = e as RootSettingFragment
        // Only RESULT_OK closes the hosting activity. A fragment with no activity, or any other
        // code, leaves everything as it is.
        if (result.resultCode == Activity.RESULT_OK) {
          val activity: Activity? = fragment.activity
          activity?.finish()
        }
      }

      27 -> {
        val fragment = e as DiyCaspianWifiConnectFragment
        // This is set before anything else, so the fragment knows Wi-Fi settings were opened.
        fragment.wifiSettingsOpened = true
        // The !! on mWifiNetworkLogic throws NullPointerException if no Wi-Fi network logic is set
        // in the shared setup state.
        val mSharedInstance = DiySetupState.mSharedInstance
        // The connected network is null when the user returned without connecting.
        val connectedWifiNetwork = mSharedInstance.mWifiNetworkLogic!!.connectedWifiNetwork
        DiyLog.info(
          "[DIYREG-CloudConnection]",
          "REQUEST_CODE_WIFI_SETTINGS :connected network :" + connectedWifiNetwork?.ssid + ":"
        )
        if (fragment.mViewLogic is CaspianApModeWifiConnectViewLogic) {
          val ssid = connectedWifiNetwork?.ssid
          // The device network is required only on the AP-mode path. Its !! throws if no device
          // network has been stored.
          val deviceSsid = mSharedInstance.mDeviceNetwork!!.ssid
          // In AP mode, when the phone's SSID contains the device SSID, the socket
          // connection starts here. The return skips the manual Wi-Fi check below.
          if (ssid != null && ssid.contains(deviceSsid, false)) {
            DiyLog.info(
              "[DIYREG-CloudConnection]",
              "REQUEST_CODE_WIFI_SETTINGS: post manual start SocketConnection"
            )
            fragment.progressBar?.visibility = View.VISIBLE
            val viewLogic = fragment.mViewLogic as CaspianApModeWifiConnectViewLogic
            viewLogic.startManualSocketConnection()
            return
          }
        }
        DiyLog.info("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS: post check manual Wi-Fi")
        // This point is reached with a non-AP view logic, with no connected network, or with an
        // SSID that does not contain the device's.
        fragment.onProvisioningStatus(WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI)
      }

      28 -> {
        val fragment = e as MaintenanceCycleHeroFragment
        // A successful result ends the whole DIY flow through the hosting DiyBaseActivity. Any
        // other code, including cancel, moves the fragment back one step.
        if (result.resultCode == Activity.RESULT_OK) {
          val activity = fragment.activity as DiyBaseActivity?
          activity?.finishDIY()
        } else {
          fragment.navigateToPrevious()
        }
      }

      else -> {
        val fragment = e as WifiSettingsFragment
        val mSharedInstance = DiySetupState.mSharedInstance
        // The connected network may be null here, and it is stored as it is.
        val connectedWifiNetwork = mSharedInstance.mWifiNetworkLogic!!.connectedWifiNetwork

        // The phone is now on the device's own network; hand that network to the view logic.
        mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Device
        (fragment.mViewLogic as ConnectDeviceViewLogic)
          .setDiyWifiNetworkStatusCallback(fragment.flowHandler)
        (fragment.mViewLogic as ConnectDeviceViewLogic)
          .storeDeviceWifiNetwork(connectedWifiNetwork)
      }
    }
  }

  fun onCodeCaptureSuccess(result: CaptureResult) {
    QrCodeScanFragment.handleCodeCaptured(e as QrCodeScanFragment, result)
  }

  /**
   * When delete is pressed in an empty PIN box, the box before it is cleared and takes focus. For
   * example, with boxes 0 to 3, delete in an empty box 2 clears box 1. The first box, and a box
   * not found in the list (index -1), get nothing here.
   */
  override fun onDeletePressed(text: EditText) {
    val fragment = e as EvrilixReconnectFragment
    // A box that still holds text is ignored by this listener.
    if (text.text.toString().length == 0) {
      val pinBoxes = fragment.pinFields
      val position = pinBoxes.indexOf(text)
      if (position > 0) {
        val previousPinBox = pinBoxes[position - 1] as EditText
        previousPinBox.setText("")
        previousPinBox.requestFocus()
        DiyLog.debug(
          "DiyEvrilixReconnectFragment",
          "Keycode del deteDiyCommonPinFragmentcted in pin index: $position"
        )
      }
    }
  }

  /**
   * Receives a string result from a handler utility, and d picks the owner that interprets it. For
   * kind 0, the string must be the name of a ProvisioningStep.
   */
  override fun onHandlerUtilitComplete(result: String?) {
    when (d) {
      0 -> {
        val presenter = e as DasWifiConnectPresenter
        DiyLog.debug("send callback  :: " + result)
        // valueOf throws IllegalArgumentException for a name that is not a ProvisioningStep
        // constant, and result!! throws when the callback carries null.
        val event = ProvisioningStep.valueOf(result!!)
        // Branch numbers come from the enum switch table of the provisioning steps.
        val caseIndexes = ProvisioningSwitchMaps.`$SwitchMap$app$provisioning2$ProvisioningStep`
        // The step's ordinal picks a branch from the table. An entry of 0, or any number above 27,
        // falls to the empty else branch and nothing happens.
        when (caseIndexes[event.ordinal]) {
          1 -> presenter.wifiView?.onStep(ProvisionStep.READ_DEVICE_ID)

          2 -> presenter.wifiView?.onStep(ProvisionStep.SET_PROV_URL)

          3 -> presenter.wifiView?.onStep(ProvisionStep.REQ_CONNECT_WIFI)

          // The Wi-Fi connection stage is over, so its timeout is cancelled and the Wi-Fi view is
          // told to stop before the cloud stage begins.
          4 -> {
            presenter.cancelTimeout("WiFiConnectionTimeoutTag")
            presenter.wifiView?.onCancel()
            // The cloud connection starts only while the Wi-Fi window has not timed out.
            if (!presenter.wifiTimedOut) {
              presenter.connectToCloud()
            }
          }

          5 -> {
            // The cloud connection timeout is cancelled, and the setting-up message is shown when
            // a view is attached.
            presenter.cancelTimeout("CloudConnectionTimeoutTag")
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              fragment.descriptionText.text = fragment.getSettingUpMessage()
            }
          }

          6 -> {
            LogUtils.appendAndLogDebug(StringBuilder("onData::mCommTaskId="), presenter.commTaskId)
            // The comm task is marked no longer timed out, and a 10000 ms (10 s) timeout is armed
            // for the registration commtask.
            presenter.commTaskTimedOut = false
            presenter.timeoutHandler.schedule(10000, "SignalR_RegApi_commtask_TimeoutTag")
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              fragment.descriptionText.text = fragment.getSettingUpMessage()
            }
          }

          // In this and the other failure branches with a view check, the failure is recorded and
          // reported only while a view is attached. With no view, nothing is logged.
          7 -> {
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              SetUpBaseStationState.getInstance().failWith("BS registered with the same user")
              RegistrationReport.INSTANCE.reportError("BS registered with the same user", presenter.commTaskId)
              fragment.hideProgressBar()
              // The install listener, not the cancel listener, handles this dialog's dismiss
              // button.
              fragment.showInfoDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message_same_user),
                fragment.getString(R.string.str_dismiss), false,
                fragment.installListener
              )
            }
          }

          8 -> {
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              SetUpBaseStationState.getInstance().failWith("BS registered with the same user but different location")
              RegistrationReport.INSTANCE.reportError(
                "BS registered with the same user but different location",
                presenter.commTaskId
              )
              fragment.hideProgressBar()
              fragment.showInfoDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message_same_user),
                fragment.getString(R.string.str_dismiss), false,
                fragment.installListener
              )
            }
          }

          9 -> {
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              // Unlike the two same-user cases, this case uses the message text for a different
              // user.
              SetUpBaseStationState.getInstance().failWith("BS registered with the different user different location")
              RegistrationReport.INSTANCE.reportError(
                "BS registered with the different user different location",
                presenter.commTaskId
              )
              fragment.hideProgressBar()
              fragment.showInfoDialog(
                fragment.getString(R.string.das_already_install_title),
                fragment.getString(R.string.das_already_install_message),
                fragment.getString(R.string.str_dismiss), false,
                fragment.installListener
              )
            }
          }

          10 -> {
            // Every timeout is cancelled, and the Wi-Fi view is told a retry is under way before
            // the failure is shown.
            presenter.cancelTimeouts()
            presenter.wifiView?.onRetry()
            val lastCommand = presenter.state
            // The failed command is shown only when state holds a ProvisionStep. Otherwise the
            // error is shown without a command.
            if (lastCommand is ProvisionStep) {
              val view = presenter.view
              if (view != null) {
                (view as DasWifiConnectFragment).onBleOperationFailed(lastCommand)
              }
            } else {
              val view = presenter.view
              if (view != null) {
                (view as DasWifiConnectFragment).onBleOperationFailed(null)
              }
            }
          }

          11 -> {
            presenter.cancelTimeouts()
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              // Which stage's failure is recorded depends on the current setup step. Any other
              // step records nothing, and only the no-internet dialog is shown.
              val stageTracker = SetupFlowManager.getInstance()
              when (stageTracker.step) {
                SetupStep.CONNECT_TO_WIFI -> {
                  // For the Wi-Fi stage, the connecting event is failed and reset, and the error
                  // is reported as a network error.
                  ConnectingToWifiState.getInstance().failAndReset()
                  SetupFlowManager.reportError(ConnectionResultValue.NETWORK_ERROR.toString())
                }

                SetupStep.SETTING_UP -> SetUpBaseStationState.getInstance().failWith("No internet in mobile")

                SetupStep.FINALIZING -> FinalizeRegistrationState.getInstance().failWith("No internet in mobile")

                else -> {}
              }
              fragment.hideProgressBar()
              fragment.showInfoDialog(
                fragment.getString(R.string.das_no_internet_title),
                fragment.getString(R.string.das_no_internet_msg),
                fragment.getString(R.string.str_dismiss),
                false, fragment.cancelListener
              )
            }
          }

          // The progress bar is hidden only when a view is attached, but onProvisionComplete is
          // sent either way.
          12 -> {
            val view = presenter.view
            if (view != null) {
              (view as DasWifiConnectFragment).hideProgressBar()
            }
            presenter.wifiView?.onProvisionComplete()
          }

          13 -> {
            // Cases 13 to 15 each cancel the Wi-Fi connection timeout first, then pass one step's
            // progress to the Wi-Fi view.
            presenter.cancelTimeout("WiFiConnectionTimeoutTag")
            presenter.wifiView?.onUrlSet(presenter.lastStatusCode)
          }

          14 -> {
            presenter.cancelTimeout("WiFiConnectionTimeoutTag")
            presenter.wifiView?.onDeviceIdRead()
          }

          15 -> {
            presenter.cancelTimeout("WiFiConnectionTimeoutTag")
            presenter.wifiView?.onWifiConnected()
          }

          16 -> {
            presenter.cancelTimeout("CloudConnectionTimeoutTag")
            val view = presenter.view
            if (view != null) {
              // The status code is read only when a view is attached, and it decides the detail
              // appended to the message.
              val statusCode = presenter.lastStatusCode
              val fragment = view as DasWifiConnectFragment
              SetUpBaseStationState.getInstance().failWith("BS cloud connection failed")
              RegistrationReport.INSTANCE.reportError("BS cloud connection failed", presenter.commTaskId)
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
              fragment.showInfoDialog(
                title, builder.append(detail).toString(),
                fragment.getString(R.string.str_dismiss),
                false, fragment.cancelListener
              )
            }
          }

          17 -> {
            // The failure is recorded against base-station setup, and the fragment's own
            // registration-failed screen is used instead of an info dialog.
            presenter.cancelTimeouts()
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              SetUpBaseStationState.getInstance().failWith("Registration api commtask failed")
              RegistrationReport.INSTANCE.reportError("Registration api commtask failed", presenter.commTaskId)
              fragment.showRegistrationFailed()
            }
          }

          18 -> {
            // Timeouts are cancelled before the presenter's state is reset.
            presenter.cancelTimeouts()
            presenter.resetState()
          }

          19 -> {
            // Provisioning succeeded, so its timeout is cancelled. With a view attached, the setup
            // event is closed as SUCCESS and the flow moves to the finalizing stage.
            presenter.cancelTimeout("ProvisioningTimeoutTag")
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              val setupEvent = SetUpBaseStationState.getInstance()
              val endState = SetUpBaseStationResult.SUCCESS
              setupEvent.tags.put(SetUpBaseStationKey.END_STATE, "" + endState.toString())
              // The duration is whole seconds, truncated by integer division. For example, a
              // timestamp 95,500 ms ago gives 95.
              val duration = ((System.currentTimeMillis() - setupEvent.timestamp) / 1000L).toInt()
              setupEvent.tags.put(SetUpBaseStationKey.DURATION, duration.toString())
              setupEvent.tagEvent()
              val finalizeEvent = FinalizeRegistrationState.getInstance()
              SetupFlowManager.getInstance().step = SetupStep.FINALIZING
              // The finalizing timestamp marked here is what the finalize duration in case 23 is
              // measured from.
              finalizeEvent.markTimestamp()
              fragment.descriptionText.text = fragment.getString(R.string.diy_final_registration)
            }
            // Whether or not a view is attached, BLE pairing is stopped and its listener cleared
            // before the location is fetched.
            val bleManager = presenter.bleManager
            bleManager.stopBlePairing()
            bleManager.setBleListener(null)
            DiyLog.trace("Provisioning completed calling getLocation()")
            presenter.fetchLocation()
          }

          20 -> {
            // The provisioning failure is recorded and reported only with a view attached. The
            // timeout is cancelled in either case.
            presenter.cancelTimeout("ProvisioningTimeoutTag")
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              SetUpBaseStationState.getInstance().failWith("BS Provisioning failed")
              RegistrationReport.INSTANCE.reportError("BS Provisioning failed", presenter.commTaskId)
              fragment.hideProgressBar()
              fragment.showInfoDialog(
                fragment.getString(R.string.das_prov_failed_title),
                fragment.getString(R.string.das_prov_failed_message),
                fragment.getString(R.string.str_dismiss),
                false, fragment.cancelListener
              )
            }
          }

          21 -> {
            // Only the status text changes to the final-registration message. No timers or state
            // are touched.
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              fragment.descriptionText.text = fragment.getString(R.string.diy_final_registration)
            }
          }

          22 -> {
            // A device missing from CHIL is recorded as a finalize failure, not a setup failure,
            // and the registration-failed screen is shown.
            presenter.cancelTimeouts()
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              FinalizeRegistrationState.getInstance().failWith("Device not in CHIL")
              RegistrationReport.INSTANCE.reportError("Device not in CHIL", presenter.commTaskId)
              fragment.showRegistrationFailed()
            }
          }

          23 -> {
            presenter.cancelTimeouts()
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              val finalizeEvent = FinalizeRegistrationState.getInstance()
              val endState = FinalizeResult.SUCCESS
              finalizeEvent.tags.put(FinalizeKey.END_STATE, "" + endState.toString())
              // For example, a finalizeEvent.timestamp marked 12,300 ms ago gives a DURATION of
              // 12.
              val duration = ((System.currentTimeMillis() - finalizeEvent.timestamp) / 1000L).toInt()
              finalizeEvent.tags.put(FinalizeKey.DURATION, duration.toString())
              finalizeEvent.tagEvent()
              val tagger = RegistrationReport.INSTANCE
              val taskId = presenter.commTaskId
              // The super properties are refreshed before the user properties are filled in for
              // this registration.
              tagger.updateSuperProperties()
              // A JSONException from any put is logged, and the tracking below still runs. A null
              // userProperties skips every put.
              try {
                tagger.userProperties?.put(RegistrationAttributeKey.STATUS.toString(), CommonResponse.SUCCESS.toString())
                tagger.userProperties?.put(RegistrationAttributeKey.TASK_ID.toString(), taskId)
                tagger.userProperties?.put(
                  RegistrationAttributeKey.DEVICE_ID.toString(),
                  DiySetupState.mSharedInstance.mDeviceID
                )
              } catch (exception: JSONException) {
                LogUtils.logJsonError(exception, StringBuilder("toJson():"), exception)
              }
              // The !! throws if the shared setup state has no chosen location at this point.
              val locationId = DiySetupState.mSharedInstance.mLocation!!.locationId
              tagger.setLocationId(locationId)
              tagger.trackEventWithGroup(tagger.userProperties, RegistrationReport.locationObject)
              DiyLog.trace("onDIYSuccess::")
              // The next screen opens only after the finalize and registration events have been
              // sent.
              fragment.navigateToNext()
            }
          }

          // Timers are cancelled before provisioning starts, so provisioning gets fresh
          // timeouts.
          24 -> {
            presenter.cancelTimeouts()
            // A new provisioning run starts, and the status text goes back to the setting-up
            // message.
            presenter.startProvisioning()
            val view = presenter.view
            if (view != null) {
              val fragment = view as DasWifiConnectFragment
              fragment.descriptionText.text = fragment.getSettingUpMessage()
            }
          }

          // Cases 25 and 26 each ask the BLE manager to read one device characteristic by its
          // UUID.
          25 -> presenter.bleManager.readBleDeviceInfo(BleUuid.UUID_CONNECT_TO_CLOUD_STATUS.getUUID())

          26 -> presenter.bleManager.readBleDeviceInfo(BleUuids.UUID_WIFI_STATE)

          27 -> presenter.startCommTask()

          else -> {}
        }
      }

      // Kind 1 handles timeout results for home Wi-Fi setup reported to a WifiCredentialListener.
      1 -> {
        val presenter = e as WifiCredentialListener
        // Only these two results are handled. Both report the same event after setting their own
        // timed-out flag, and any other result is ignored.
        if (result != "wifiCredentialVerified") {
          if (result == "connectedToHomeRouter") {
            // For example, "connectedToHomeRouter" sets homeRouterTimedOut and reports the
            // home-network failure code.
            presenter.homeRouterTimedOut = true
            presenter.notifyWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
          }
        } else {
          presenter.wifiCredentialTimedOut = true
          presenter.notifyWifiResult(ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        }
      }

      2 -> {
        // Kind 2 only acts on a request to cancel sensor enrollment. The flag is set first so the
        // enrollment logic knows a cancel is under way when the command goes out.
        val fragment = e as SensorSearchFragment
        // The match ignores case. The cancelling flag is set before the cancel command is sent.
        if ("CancelSensorEnroll".equals(result, ignoreCase = true)) {
          val enrollLogic = fragment.viewLogic
          enrollLogic.cancelingEnrol = true
          enrollLogic.bleCommLogic.sendCancelEnrollSensorCmd()
        }
      }

      3 -> {
        // Kind 3 retries a comm task when its handler finishes.
        val fragment = e as CommTaskLogic
        DiyLog.trace("handler complete")
        // The last poll time is zeroed and the COMM_TASK timer cancelled before the retry runs,
        // so the retry polls at once and the timer cannot also fire.
        fragment.lastCommTime = 0L
        fragment.commTimer.cancel("COMM_TASK")
        fragment.retryCommTask()
      }

      4 -> {
        // The match here is exact and case-sensitive, unlike kinds 2 and 5.
        val fragment = e as ScheduleBaseFragment
        if (result == "MENU_REQUEST_FOCUS") {
          fragment.focusEditAction()
        }
      }

      5 -> {
        val fragment = e as DashboardFragment
        // The match ignores case. The device list is reloaded, then the first page is selected.
        if ("devices".equals(result, ignoreCase = true)) {
          fragment.loadDashboardDevices()
          fragment.weatherViewPager?.setCurrentItem(0)
        }
      }

      // Kind 6 is the connected screen's delayed auto-advance.
      6 -> {
        val fragment = e as BluetoothConnectedFragment
        // The connected screen's delayed auto-advance: clears the help flag, then moves on.
        DiySetupState.mSharedInstance.misBluetoothModeHelpClicked = false
        Logger2.info("[DIYREG-BleModeCheck]", "Action -> Auto Next")
        fragment.navigateToNext()
      }

      // Kind 7 hands the result to the airplane-mode screen's own static auto-advance handler.
      7 -> AirplaneModeCompleteFragment.onAutoAdvance(e as AirplaneModeCompleteFragment, result)

      8 -> {
        val fragment = e as GeofenceViewFragment
        DiyLog.debug(
          "GeofenceViewFragment",
          "onHandlerUtilityComplete callback - isLocationUpdateRequested " + fragment.waitingForLocation
        )
        // The waiting flag is checked first, so a late callback after the location already arrived
        // does nothing. The flag is cleared before the progress dialog is dismissed and the toast
        // shown.
        if (fragment.waitingForLocation && "FETCH_CURRENT_LOCATION" == result) {
          fragment.waitingForLocation = false
          ProgressDialogs.dismiss()
          ToastUtils.showToast(R.string.unable_to_fetch_current_location)
        }
      }

      9 -> {
        val fragment = e as GeofenceMapFragment
        DiyLog.debug(
          "GeofenceMapFragment",
          "onHandlerUtilityComplete callback - isLocationUpdateRequested " + fragment.progressShowing
        )
        // Same rule as kind 8, but the map screen uses progressShowing as its waiting flag.
        if (fragment.progressShowing && "FETCH_CURRENT_LOCATION" == result) {
          fragment.progressShowing = false
          ProgressDialogs.dismiss()
          ToastUtils.showToast(R.string.unable_to_fetch_current_location)
        }
      }

      10 -> {
        // Kind 10 routes a SignalR device notification to the card handler registered for the
        // device's card type. The handler gets the device id and the device information as text.
        val notification = e as SignalRNotification
        val update = KeyValue(notification.mDeviceID, notification.mDeviceInformation.toString())
        val handler = GeofenceCacheSingleton.cardHandlers.get(
          CardType.getCardType(notification.mDeviceClass)
        ) as CardHandler?
        if (handler != null) {
          handler.handleNotification(update)
        } else {
          // A device class with no registered handler is only logged, and the notification is
          // dropped.
          LogUtils.appendAndLogDebug(StringBuilder("SignalRDevice type not found"), notification.mDeviceClass)
        }
      }

      11 -> {
        val viewLogic = e as WifiConnectStep
        // Every cloud event is dropped while the view logic has no view. DiyFlowEvent.valueOf
        // throws for a null or unknown name.
        if (viewLogic.connectListener != null) {
          // The when has no else branch, so a DiyFlowEvent not listed below does nothing.
          when (DiyFlowEvent.valueOf(result!!)) {
            DiyFlowEvent.ON_CONNECTING_TO_HONEYWELL_CLOUD -> {
              // The first three events only pass the matching connect step to the provisioning
              // screen so it can show progress.
              val view = viewLogic.connectListener
              val step = ConnectStep.ConnectToHomeywellCloud
              (view as WifiProvisioningFragment).showResult(step)
            }

            DiyFlowEvent.ON_ACTIVATING -> {
              val view = viewLogic.connectListener
              val step = ConnectStep.Activating
              (view as WifiProvisioningFragment).showResult(step)
            }

            DiyFlowEvent.ON_FINALIZING -> {
              val view = viewLogic.connectListener
              val step = ConnectStep.Finalizing
              (view as WifiProvisioningFragment).showResult(step)
            }

            // A cloud failure is reported with its error text, and then the flow goes back one
            // step.
            DiyFlowEvent.ON_CLOUD_CONNECTION_FAILED -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              DiyLog.error("[DIYREG-CloudConnection]", "Callback -> cloud connection failed")
              val errorDesc = AmpErrorCode.AMP_CLOUD_CONNECT_ERROR.errorDesc
              fragment.showError(errorDesc)
              // The error is shown before the screen goes back, so the message is already up when
              // the previous step opens.
              fragment.navigateToPrevious()
            }

            DiyFlowEvent.ON_BLE_DISCONNECTED -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              // While BLE is still paired, only a retry is offered. Otherwise the lost connection
              // is reported and the flow goes to the install screen.
              if ((fragment.mViewLogic as WifiConnectStep).bleDevice.isBlePaired()) {
                fragment.navigateToWifiDiscovery()
              } else {
                fragment.showError(AmpErrorCode.AMP_DETECTOR_CONNECTION_LOST_ERROR.errorDesc)
                fragment.navigateToInstall()
              }
            }

            // A Wi-Fi failure shows its error and goes back to Wi-Fi discovery, whatever the BLE
            // state.
            DiyFlowEvent.ON_WI_FI_CONNECTION_FAILURE -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              fragment.showError(AmpErrorCode.AMP_WIFI_CONNECT_ERROR.errorDesc)
              fragment.navigateToWifiDiscovery()
            }

            // A wrong password shows its error, closes the Wi-Fi connecting analytics event as a
            // failure, and sends the flow to the Wi-Fi password step.
            DiyFlowEvent.ON_NETWORK_CONNECT_PASSWORD_INVALID -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              fragment.showError(AmpErrorCode.AMP_PASSWORD_ERROR_ERROR.errorDesc)

              // start recording the Wi-Fi connecting tagging event
              val tagger = SetupFlowTracker.getInstance()
              // Tags left from an earlier Wi-Fi event are sent first, so they are not merged into
              // the new one.
              if (!tagger.tags.isEmpty()) {
                tagger.tagEvent()
              }
              // A new event is started with a fresh timestamp, a zero duration and an NA end
              // state. finishFailure then ends it with the wrong-password label.
              tagger.markTimestamp()
              tagger.event = AnalyticsEvent.WLD_INSTALL_WIFI_CONNECTING
              tagger.tags.put(EventKey.DURATION, 0.toString())
              tagger.tags.put(EventKey.END_STATE, EventKey.NA.toString())
              SetupFlowTracker.getInstance().finishFailure(FlowActionLabel.WIFI_PASSWORD_WRONG.toString())

              // The next view logic is looked up by the WifiPassword stage name through the parent
              // flow logic.
              val args = DiySection(null, SetupStage.WifiPassword.name, "WifiPassword")
              fragment.navigateToNext(
                fragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(args)
              )
            }

            // On success, the flow is closed in analytics and the completion views are shown. The
            // options menu is rebuilt after nextVisible and cancelVisible change.
            DiyFlowEvent.ON_DIY_SUCCESS -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              DiyLog.debug("[DIYREG-CloudConnection]", "Callback -> DIY Success")
              SetupFlowTracker.getInstance().finishSetup(FlowActionLabel.SUCCESS_SETUP.toString())
              LocalyticsTracker.INSTANCE.trackEvent(fragment.getString(R.string.tag_screen_wld_setup_complete))
              fragment.setProgressVisible(false)
              fragment.statusImage.visibility = View.VISIBLE
              fragment.congratulationText.visibility = View.VISIBLE
              fragment.readyText.visibility = View.VISIBLE
              fragment.descText.visibility = View.VISIBLE
              fragment.nextVisible = true
              fragment.cancelVisible = false
              fragment.activity?.invalidateOptionsMenu()
              fragment.updateActivityUI()

              // BLE is then torn down: the listener is cleared, pairing is stopped and its data
              // cleared. The shared setup state is reset and the WLDTimeout timer cancelled.
              val cloudViewLogic = fragment.mViewLogic as WifiConnectStep
              val bleManager = cloudViewLogic.bleDevice
              bleManager.setBleListener(null)
              bleManager.stopBlePairing()
              bleManager.clearBleData()
              SetupState.instance.reset()
              cloudViewLogic.timeoutHandler.cancel("WLDTimeout")
            }

            DiyFlowEvent.ON_DEVICE_STATUS_INTERNET_CONNECTION_FAILED -> {
              val fragment = viewLogic.connectListener as WifiProvisioningFragment
              fragment.showError(AmpErrorCode.AMP_INTERNET_ERROR.errorDesc)
              fragment.setProgressVisible(false)
              DiyLog.error("[DIYREG-CloudConnection]", "View -> show no internet pop up")
              // The error text and hidden progress always apply, but the retry dialog is built
              // only while the fragment has an activity.
              if (fragment.activity != null) {
                AlertDialog.Builder(fragment.activity)
                  .setTitle(R.string.device_alert_title_internet_connection_error)
                  .setMessage(fragment.getString(R.string.device_alert_text_please_check_your_internet_connection))
                  .setNegativeButton(R.string.global_alert_button_cancel, fragment.cancelListener)
                  .setPositiveButton(R.string.global_button_retry, fragment.retryListener)
                  .show()
              }
            }
          }
        }
      }

      12 -> {
        // Kind 12 handles only "wifiCredentialVerified". It sets the timeout flag and passes the
        // failure code to the view, if one is set.
        val viewLogic = e as DiyWifiConnectLogic
        if (result == "wifiCredentialVerified") {
          viewLogic.timedOut = true
          val event = ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE
          DiyLog.debug("DiyEvrilixWifiConnectViewLogic", "lRadioModuleStatus.getSSId() is empty")
          val listener = viewLogic.view
          if (listener != null) {
            listener.onSocketData(event)
          }
        }
      }

      13 -> {
        // Kind 13 starts a ZipCodeLocationTask that reports to the fragment's secondListener, only
        // while the fragment has an activity.
        val fragment = e as SelectLocationFragment
        val activity = fragment.activity
        if (activity != null) {
          ZipCodeLocationTask(12).execute(activity, fragment.secondListener)
        }
      }

      else -> {
        val presenter = e as DiyCaspianWifiConnectViewLogic
        // Both results report the same event after setting their own timed-out flag. Any other
        // result is ignored.
        if (result == "wifiCredentialVerified") {
          presenter.credentialTimedOut = true
          presenter.viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        } else if (result == "connectedToHomeRouter") {
          presenter.homeRouterTimedOut = true
          presenter.viewListener?.onProvisioningStatus(WifiProvisioningEvent.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE)
        }
      }
    }
  }

  /**
   * Handles a row tapped in a selection list. d picks the screen, and the row's rowData must have
   * the type that screen expects, or the cast throws.
   */
  override fun onItemSelected(item: OptionItem2) {
    when (d) {
      0 -> {
        // Kinds 0 and 3 use two different RoomSelectionFragment classes, and the full name here
        // picks the one in app.diy.room.
        val fragment: DiyStepFragment = e as app.diy.room.RoomSelectionFragment
        val rowData = item.rowData as RoomRowData
        // The chosen row is stored before navigation, so it is already set when the next step
        // opens.
        AlertDialogData.getInstance().setSelectedRoomRow(rowData)
        fragment.navigateToNext()
      }

      3 -> {
        val fragment: DiyStepFragment = e as RoomSelectionFragment
        val room = item.rowData as NamedCount
        // The shared data store keeps only the room's label, size and hits, copied into a new
        // SelectedRoom.
        DiyDataStore.getInstance().setSelectedRoom(SelectedRoom(room.label, room.size, room.hits))
        DiyLog.info("[DIYREG-SensorEnrollment]", "Room Selected -> " + item.rowData)
        fragment.navigateToNext()
      }

      7 -> SelectDeviceNameFragment.onSelectableButtonClick2(e as SelectDeviceNameFragment, item)

      8 -> WifiSelectionFragment.handleRowClick(e as WifiSelectionFragment, item)

      else -> {
        val fragment = e as SelectLocationFragment
        val location = item.rowData as LocationModel
        val mSharedInstance = DiySetupState.mSharedInstance
        // The location name is stored in every case, even before the branch decides between an
        // existing and a new location.
        mSharedInstance.mLocationName = location.name
        // A location with an id already exists and is chosen directly. Without an id, a new
        // location is created when permission allows.
        if (location.locationId != null) {
          // This cast throws ClassCastException unless mViewLogic is a
          // CreateLocationViewLogic.
          fragment.mViewLogic as CreateLocationViewLogic
          mSharedInstance.mLocation = location
          // Old names are cleared before the location's devices are added, so no names from an
          // earlier location remain. Each device card must be a SortableCard.
          mSharedInstance.mExistingDeviceNames.clear()
          for (device in location.sortedDevices as Iterable<SortableCard>) {
            DiySetupState.mSharedInstance.mExistingDeviceNames.add(device.name)
          }
          // The selection is saved under the existing location's id before moving on.
          fragment.saveLocationSelection(location.locationId)
          fragment.navigateToNext()
        } else if (PermissionUtils.hasLocationPermission()) {
          val message = fragment.getString(R.string.progress_create_Location)
          // The progress dialog is not dismissed here. It stays up while the zip code lookup
          // reports to secondListener.
          ProgressDialogs.show(fragment.context, message, true)
          val activity = fragment.activity
          if (activity != null) {
            ZipCodeLocationTask(12).execute(activity, fragment.secondListener)
          }
        } else {
          // Without location permission, the id here is null, and the flow goes to the zipcode
          // step. That step is null when there is no flow logic.
          ProgressDialogs.dismiss()
          fragment.saveLocationSelection(location.locationId)
          val flowLogic = fragment.flowLogic
          fragment.navigateToNext(if (flowLogic != null) flowLogic.getNextLogicFor(FlowStep.Zipcode) else null)
        }
      }
    }
  }

  override fun onComplete(task: Task) {
    // Handles completion of a task, with d picking the owner.
    when (d) {
      0 -> {
        val handler = e as s3.a_2
        // The error is logged, and the handler gets the code and description of
        // locationServicesDisabled, only when the settings task failed.
        if (!task.isSuccessful) {
          logging.Logger2.logError(task.exception)
          val locationServicesDisabled = permissionerror.PermissionStatus.locationServicesDisabled
          val code = locationServicesDisabled.toString()
          val description = locationServicesDisabled.toDescription()
          handler.a.error(code, description, null)
        }
      }

      // Lets WakefulBroadcastReceiver release the wake lock it took when it started this intent.
      1 -> androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent(e as Intent)

      2 -> {
        val holder = e as IntentEnvelope
        // The envelope's completion gets a null result once the task finishes, whether it
        // succeeded or not.
        holder.completion.trySetResult(null)
      }

      else -> (e as ScheduledFuture<*>).cancel(false)
    }
  }
}
