/*
 * Routes the results of REST requests to the screen or callback held in reference, and picks the
 * handling by the type given at construction. Type 0 handles security pin requests answered on a
 * SecurityPinFragment, type 1 handles notification subscription requests answered on a callback,
 * and any other value handles device rename and delete requests. onSuccess and onError branch
 * first on that type and then on the request kind they receive, updating preferences, session
 * credentials, the twenty-four-hour timer, analytics events and the visible screen. onData turns a
 * notification subscription response into a map of display states for the callback. The same
 * object also reacts to text and typeface updates, expecting a Material Chip for type 0 and a
 * TextDrawableHelper otherwise.
 */
package app.securitypin.callback

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat

import app.biometric.SecurityPinFragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.utils.ItemMap
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeliveryModesV2
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSettingsV2
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity

import app.reflect.types.AlertDialogData

import app.ui.text.TextDrawableHelper
import app.ui.text.WeakListener

import analytics.events.ActionResult
import analytics.events.CreatePinEvent
import analytics.events.CreatePinEventKey
import analytics.events.EnterPasscodeEvent
import analytics.events.PasscodeEventKey
import analytics.events.PasscodeResult
import analytics.events.PinActionValue
import analytics.events.VerifyPinEvent

import app.event.rebate.CommonResponse

import analytics.AnalyticsKey
import analytics2.MfaDisplayedEvent

import app.analytics7.MfaValue
import app.analytics7.MfaLoginTracker

import com.honeywell.acs.graniteapp.StartApplication

import app.view.DeviceAttachment

import app.device5.DeviceStatus

import app.lyric2.DisplayState
import app.lyric2.LyricCallback
import app.lyric2.NotificationType

import app.error.HasReadableName
import app.error.PlatformErrorCode

import app.lyric.util.AppHelper

import app.camera.settings3.CameraSettingsConfigFragment

import app.ui.progress.ProgressDialogs

import app.pin.PinOperation

import app.pinscreen.CreatePinActivity

import dialog.DialogParams
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment

import contractor2.DialogClickHandler

import app.support.AppUtils

import app.device3.DeviceApiType

import app.context.AppContext
import prefs.PreferenceManager2

import app.lyric.callback.BaseLyricListener

import network.ErrorResponse

import events.EventBus

import security.SecurityPinUtils

import fensadex.PinFragmentHolder

import logging.Logger2

import cards.CardHandler

import app.notification.response.NotificationsResponse

import app.analytics6.MfaEvent
import app.analytics6.TagValue
import security.SecurityTimer

import app.camera.settings4.DialogButtonHandler

import alerts2.AlertApiType

/**
 * Constructor.
 *
 * @param type      the type
 * @param reference the reference for this class
 *
 */
class PinCallbackHandler(val type: Int, var reference: Any?) : AppHelper(), RequestCallback {

    /**
     * Leaves reference null, so onSuccess and onError skip every branch that needs a screen or
     * callback. Only two things still run: the credential and preference update after a pin is
     * created, and the event bus post in the fallback error path.
     */
    constructor(type: Int) : this(type, null)

    /**
     * Uses type 2, which falls into the else branches of onSuccess and onError. With no reference,
     * that leaves only the event bus post for errors.
     */
    constructor() : this(2, null)

    /**
     * Type 0 results come from the three pin operations. The preference reset after pin creation
     * runs even without a reference. All screen work needs reference to be both a
     * PinFragmentHolder and a SecurityPinFragment, because both casts below throw otherwise.
     */
    override fun onSuccess(type: HasReadableName?) {
        when (this.type) {
            0 -> {
                // The status change sits between restoring and storing the session credentials, so
                // the stored copy is written after mPinStatus becomes "Enabled". Failure and
                // throttle counts return to 0, and the expiry start time is cleared and then
                // written as 0. All of this happens whether or not reference is set.
                if (type == PinOperation.CREATE_SECURITY_PIN) {
                    RestClientConfig.getInstance().restoreSessionCredentials()
                    RestClientConfig.getInstance().mPinStatus = "Enabled"
                    PreferenceManager2.getInstance().setUserPinFailureCount(0)
                    PreferenceManager2.getInstance().setPinThrottledCount(0)
                    PreferenceManager2.getInstance().clearExpireStartTime()
                    PreferenceManager2.getInstance().setExpireStartTime(0L)
                    PreferenceManager2.getInstance().setPinStatus("Enabled")
                    PreferenceManager2.getInstance().setPasscodeEnabled(true)
                    RestClientConfig.getInstance().storeSessionCredentials()
                }

                // A request kind other than create, verify or change status does nothing here.
                if (null != this.reference) {
                    val pinFragmentOp = this.reference as PinFragmentHolder?
                    if (type === PinOperation.CREATE_SECURITY_PIN) {
                        // Pin creation succeeded. The field is cleared, the end state is recorded,
                        // the timer is restarted, and the screen type and progress are updated.
                        // All of this happens before the result and the choice between showing a
                        // dialog and finishing.
                        val securityPinFrag: SecurityPinFragment = (reference as SecurityPinFragment)
                        securityPinFrag.clearFldText(securityPinFrag.pinEditBox)
                        Logger2.debug("c90.f", "Create security pin API success")
                        CreatePinEvent.getInstance().setEndState(PinActionValue.VERIFY_PASSCODE)

                        val securityHelper = securityPinFrag.securityHelper
                        // The timer is stopped only while it is running, but it is always scheduled
                        // again.
                        if (securityHelper != null && !securityHelper.stopped) {
                            securityHelper.stopTwentyFourHourTimer()
                        }

                        securityPinFrag.securityHelper?.scheduleTwentyFourHourTimer()

                        securityPinFrag.updateActivityScreenType()
                        securityPinFrag.hideProgress()
                        MfaLoginTracker.getInstance().setStatus(MfaValue.SUCCESS)
                        // RESULT_OK is set before the dialog is shown or the activity finishes, so
                        // the caller receives it on every path below.
                        securityPinFrag.requireActivity().setResult(Activity.RESULT_OK)

                        // The biometric offer is made only on a first setup. Coming from a
                        // passcode change or a secondary card, or having isLoginUserinfoChecked
                        // set, finishes the activity straight away.
                        if (!securityPinFrag.isFromChangePasscode && !securityPinFrag.isFromSecondaryCard && !PreferenceManager2.getInstance().isLoginUserinfoChecked) {
                            Logger2.debug("c90.f", "pin verified,starting touch")

                            // Without fingerprint hardware the activity finishes at once. With it,
                            // the activity stays open under the biometric confirmation dialog,
                            // whose buttons are handled by a DialogButtonHandler built with the
                            // dialog, context, fragment manager and code 13.
                            if (AppUtils.hasFingerprintHardware()) {
                                Logger2.debug("c90.f", "Fingerprint hardware available")
                                val context: Context = securityPinFrag.requireActivity()
                                val supportFragmentManager = securityPinFrag.requireActivity().supportFragmentManager
                                // The method list recorded for analytics is the app passcode plus
                                // biometrics, with CommonResponse.NO. The record with YES further
                                // down is the one followed by send.
                                val authMethods = ArrayList<String>()
                                authMethods.add(AnalyticsKey.APP_PASSCODE.toString())
                                authMethods.add(AnalyticsKey.BIOMETRIC.toString())
                                MfaDisplayedEvent.INSTANCE.recordMfaOptions(
                                    AnalyticsKey.RELAUNCH.toString(),
                                    CommonResponse.NO.toString(),
                                    AnalyticsKey.SETUP.toString(),
                                    DeviceStatus.isInternetEnabled(),
                                    authMethods,
                                    AppUtils.getBiometricType(),
                                    AppUtils.isBiometricEnrolled(),
                                    AppUtils.isBiometricEnabled()
                                )
                                val biometricConfirmationDialog = MessageDialogFragment.newInstance(
                                    DialogParams(
                                        context.resources.getString(R.string.biometric_confirmation_dialog_title),
                                        context.resources.getString(R.string.biometric_confirmation_dialog_message),
                                        DialogButton(
                                            context.resources.getString(R.string.biometric_confirmation_dialog_add_biometric),
                                            context.resources.getString(R.string.not_now),
                                            null
                                        )
                                    )
                                )
                                // Not cancelable, so the dialog can be left only through its two
                                // buttons.
                                biometricConfirmationDialog.setCancelable(false)
                                biometricConfirmationDialog.dialogListener =
                                    DialogButtonHandler(
                                        biometricConfirmationDialog,
                                        context,
                                        supportFragmentManager,
                                        13
                                    )
                                // When no fragment manager is present, nothing is shown and the
                                // activity is not finished on this path.
                                if (supportFragmentManager != null) {
                                    biometricConfirmationDialog.show(
                                        supportFragmentManager,
                                        "BIOMETRIC_CONFIRMATION_DIALOG",
                                        true
                                    )
                                }
                            } else {
                                Logger2.debug(
                                    "c90.f",
                                    "Fingerprint hardware NOT available so skipping Touch flow"
                                )
                                securityPinFrag.requireActivity().finish()
                            }
                        } else {
                            securityPinFrag.requireActivity().finish()
                        }

                        // The waiting authentication callback is tagged and notified after the
                        // screen decision, so onAuthenticated runs whether the activity finished
                        // or stays open for the dialog.
                        if (SecurityPinActivity.authState != null) {
                            MfaEvent.getInstance().setStatus(TagValue.SUCCESS)
                            MfaEvent.getInstance().tagEvent()
                            SecurityPinActivity.authState?.onAuthenticated()
                        }
                        // Recorded on every create success, with or without the dialog:
                        // CommonResponse.YES, the current MFA option list and the biometric state,
                        // then sent.
                        val key1 = AnalyticsKey.RELAUNCH.toString()
                        val value2 = CommonResponse.YES.toString()
                        val value1 = AnalyticsKey.SETUP.toString()
                        val status = DeviceStatus.isInternetEnabled()
                        MfaDisplayedEvent.INSTANCE.recordMfaOptions(key1, value2, value1, status, MfaDisplayedEvent.getMfaOptions(), AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), AppUtils.isBiometricEnabled())
                        MfaDisplayedEvent.INSTANCE.send()
                    } else if (type === PinOperation.VERIFY_SECURITY_PIN) {
                        // Pin verified. Screen work needs the fragment to still be attached. The
                        // analytics reset and MFA state record after this block run either way.
                        val securityPinFrag = reference as SecurityPinFragment
                        if (securityPinFrag.activity != null && securityPinFrag.isAdded) {
                            securityPinFrag.userSettings?.pinValidationFailed(false)
                            EnterPasscodeEvent.getInstance()
                                .tags.put(CreatePinEventKey.END_STATE, PasscodeResult.SUCCESS.toString())
                            if (SecurityPinActivity.authState != null) {
                                MfaEvent.getInstance().setStatus(TagValue.SUCCESS)
                                MfaEvent.getInstance().tagEvent()
                                SecurityPinActivity.authState?.onAuthenticated()
                            }

                            // When pinFlowActive is set, success tags one login event with source
                            // RELAUNCH and clears the flag. A later success therefore tags nothing
                            // until the flag is set again.
                            if (SecurityPinUtils.pinFlowActive) {
                                MfaLoginTracker.getInstance().setMethod(MfaValue.HH_PASSCODE)
                                MfaLoginTracker.getInstance().setMode(MfaValue.VERIFY)
                                MfaLoginTracker.getInstance().setSource(MfaValue.RELAUNCH)
                                MfaLoginTracker.getInstance().setAction(MfaValue.USER_PERMITTED)
                                MfaLoginTracker.getInstance().setStatus(MfaValue.SUCCESS)
                                MfaLoginTracker.getInstance().setMessage(MfaValue.NA)
                                MfaLoginTracker.getInstance().tagEvent()
                                SecurityPinUtils.pinFlowActive = false
                            }
                            // When isVerifyFlow is true, failure and throttle counts are reset
                            // through userSettings and the activity finishes before one of three
                            // follow-ups. When it is false, verification only leads to the
                            // "Disabled" status request below, and only if the usePasscode
                            // preference is true.
                            if (securityPinFrag.isVerifyFlow) {
                                Logger2.debug("c90.f", "Pin verification API success")
                                securityPinFrag.userSettings?.setUserPinFailureCount(0)
                                securityPinFrag.userSettings?.setPinThrottledCount(0)

                                //Close VERIFY PIN SCREEN
                                securityPinFrag.hideProgress()
                                securityPinFrag.requireActivity().finish()
                                // Follow-ups after finish. A passcode change restarts the timer
                                // and opens CreatePinActivity. A fingerprint disable only turns
                                // biometrics off. Any other verify resets the expiry start to now
                                // and restarts the timer.
                                if (securityPinFrag.isFromChangePasscode) {
                                    // The expiry start moves to now only when the stored
                                    // isTwelveHourCompleted flag is true. Otherwise the earlier
                                    // start is kept, but the timer is restarted either way.
                                    if (securityPinFrag.userSettings != null && (securityPinFrag.userSettings!!.storage as SharedPrefManager)
                                            .getBoolean("PreferenceManager.isTwelveHourCompleted")
                                    ) {
                                        securityPinFrag.userSettings?.clearExpireStartTime()
                                        securityPinFrag.userSettings
                                            ?.setExpireStartTime(System.currentTimeMillis())
                                    }
                                    val securityHelper = securityPinFrag.securityHelper
                                    if (securityHelper != null && !securityHelper.stopped) {
                                        securityHelper.stopTwentyFourHourTimer()
                                    }
                                    securityPinFrag.securityHelper?.scheduleTwentyFourHourTimer()
                                    Logger2.debug(
                                        "c90.f",
                                        "VERIFY_PIN_SCREEN fromChangePasscode true,so starting CREATE_PIN_SCREEN"
                                    )
                                    // CreatePinActivity.getLaunchIntent receives 10001 as given.
                                    // The intent is then marked with IS_FROM_CHANGE_PASSCODE set
                                    // to true before it is started from the fragment.
                                    val intent = CreatePinActivity.getLaunchIntent(
                                        securityPinFrag
                                            .context, 10001
                                    )
                                    intent.putExtra("IS_FROM_CHANGE_PASSCODE", true)
                                    securityPinFrag.startActivity(intent)
                                } else if (securityPinFrag.isFromDisableFingerprint) {
                                    Logger2.debug(
                                        "c90.f",
                                        "VERIFY_PIN_SCREEN fromDisableFingerprint true,so disabling touch in prefs"
                                    )
                                    securityPinFrag.userSettings?.setBiometricEnabled(false)
                                } else {
                                    // Unlike the passcode-change path, this path resets the expiry
                                    // start unconditionally. It also goes through the shared
                                    // PreferenceManager2 rather than the fragment's userSettings.
                                    PreferenceManager2.getInstance().clearExpireStartTime()
                                    PreferenceManager2.getInstance().setExpireStartTime(System.currentTimeMillis())
                                    val securityHelper = securityPinFrag.securityHelper
                                    if (securityHelper != null && !securityHelper.stopped) {
                                        securityHelper.stopTwentyFourHourTimer()
                                    }
                                    securityPinFrag.securityHelper?.scheduleTwentyFourHourTimer()
                                    securityPinFrag.updateActivityScreenType()
                                }
                            } else {
                                Logger2.debug("c90.f", "Pin verification API success for Passcode disable")
                                // The counts are reset before usePasscode is checked, so a correct
                                // pin clears them even when no status request follows.
                                securityPinFrag.userSettings?.setUserPinFailureCount(0)
                                securityPinFrag.userSettings?.setPinThrottledCount(0)
                                // Any open progress dialog is dismissed first. A new loading
                                // dialog is shown only when the "Disabled" status request is sent.
                                ProgressDialogs.dismiss()
                                if (null != securityPinFrag.userSettings && (securityPinFrag.userSettings!!.storage as SharedPrefManager)
                                        .getBoolean("PreferenceManager.usePasscode")
                                ) {
                                    Logger2.debug("c90.f", "VERIFY_PIN_TURN_OFF_ON Passcode matches")
                                    val loading = securityPinFrag.getString(R.string.loading)
                                    ProgressDialogs.show(securityPinFrag.context, loading, false)
                                    Logger2.debug("c90.f", "CHANGE_PIN_STATUS API called : Disabled")
                                    // The CHANGE_PIN_STATUS success branch below treats a
                                    // pinStatus of "Disabled" by turning biometrics off, stopping
                                    // the timer and zeroing both pin timestamps.
                                    securityPinFrag.sendPinStatus("Disabled")
                                }
                            }
                        }
                        // The MFA analytics state (the per-event attributes, the retry count and
                        // the MFA user properties) is reset on every verify success, whether or not
                        // the fragment is attached.
                        val dispatcher = MfaDisplayedEvent.INSTANCE
                        dispatcher.updateSuperProperties()
                        // The MFA state is recorded and sent only when no authentication callback
                        // is waiting. The failed count it carries is
                        // SecurityPinUtils.getPinCount(), which this success does not change.
                        if (SecurityPinActivity.authState == null) {
                            val key1 = AnalyticsKey.RELAUNCH.toString()
                            val value2 = CommonResponse.SUCCESS.toString()
                            val value1 = AnalyticsKey.AUTHENTICATION.toString()
                            val value = AnalyticsKey.APP_PASSCODE.toString()
                            val failedCount = SecurityPinUtils.getPinCount()
                            val status = DeviceStatus.isInternetEnabled()
                            MfaDisplayedEvent.INSTANCE.recordMfaState(key1, value2, value1, value, failedCount, status, AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), AppUtils.isBiometricEnabled())
                            MfaDisplayedEvent.INSTANCE.send()
                        }
                    } else if (type === PinOperation.CHANGE_PIN_STATUS) {
                        // Status change accepted. The fragment's pinStatus becomes the session's
                        // mPinStatus. For every status value, not only "Disabled", the local
                        // settings turn the passcode off and clear the stored status.
                        val securityPinFrag = reference as SecurityPinFragment
                        Logger2.debug("c90.f", "CHANGE_PIN_STATUS API success")
                        RestClientConfig.getInstance().mPinStatus = securityPinFrag.pinStatus
                        securityPinFrag.userSettings?.setPasscodeEnabled(false)
                        securityPinFrag.userSettings?.setPinStatus(null)
                        VerifyPinEvent.getInstance()
                            .tags.put(CreatePinEventKey.END_STATE, ActionResult.SUCCESS.toString())
                        // Turning the pin off also turns biometrics off, stops the
                        // twenty-four-hour timer and resets both pin timestamps to 0.
                        if ("Disabled" == securityPinFrag.pinStatus) {
                            securityPinFrag.userSettings?.setBiometricEnabled(false)
                            SecurityTimer.getInstance(securityPinFrag.context).stopTwentyFourHourTimer()
                            SecurityPinUtils.resetPinTimestamps(securityPinFrag.context, 0L, 0L)
                        }
                        // One sender of "ForgotPIN" is the tenth-failure path in onError. It hides
                        // the pin input, zeroes the expiry start, stops the timer, drops the
                        // pending authentication callbacks and logs out. Any other status hides
                        // progress and closes the activity instead.
                        if ("ForgotPIN" == securityPinFrag.pinStatus) {
                            securityPinFrag.clearFldText(securityPinFrag.pinEditBox)
                            Logger2.debug("c90.f", "Logout api called onPinStatus success")
                            securityPinFrag.pinContainer?.visibility = View.GONE
                            PreferenceManager2.getInstance().clearExpireStartTime()
                            PreferenceManager2.getInstance().setExpireStartTime(0L)
                            SecurityTimer.getInstance(securityPinFrag.context).stopTwentyFourHourTimer()
                            if (CreatePinActivity.instance == null) {
                                CreatePinActivity.instance = CreatePinActivity()
                            }
                            if (CreatePinActivity.instance != null) {
                                // Drop the pending authentication callbacks of all pin screens
                                TouchIdActivity.biometricAuthState = null
                                SecurityPinActivity.authState = null
                                SecurityPinDialogActivity.dialogAuthState = null
                            }
                            // Clearing pinFlowActive stops onError from counting further wrong
                            // pins against pinCount for this flow.
                            SecurityPinUtils.pinFlowActive = false
                            securityPinFrag.logout()
                        } else {
                            securityPinFrag.hideProgress()
                            securityPinFrag.requireActivity().finish()
                        }
                    }
                }
            }

            1 -> {
                // reference must be the notification callback or null, or this cast throws. Only a
                // successful PUT subscription is reported, through onReady; success of any other
                // request kind is ignored.
                val deviceLevelNotificationCallback = reference as LyricCallback?
                if (null != deviceLevelNotificationCallback && type === AlertApiType.PUT_DEVICE_LEVEL_NOTIFICATION_SUB) {
                    deviceLevelNotificationCallback.onReady()
                }
            }

            else -> {
                // Device results are handled only when reference passes the BaseLyricListener
                // check. It is then cast to CameraSettingsConfigFragment, which throws for any
                // other listener. Other device request kinds are ignored.
                if (type is DeviceApiType) {
                    when (type) {
                        DeviceApiType.UPDATE_DEVICE_NAME -> {
                            val deviceAttachment = reference as DeviceAttachment?
                            if (null != deviceAttachment && deviceAttachment is BaseLyricListener) {
                                val cameraSettingsConfigFragment =
                                    (deviceAttachment as CameraSettingsConfigFragment)
                                // The fragment's name is copied onto its device only after the
                                // request succeeded. The progress dialog is dismissed before the
                                // fragment closes.
                                cameraSettingsConfigFragment.device.name =
                                    cameraSettingsConfigFragment.name
                                ProgressDialogs.dismiss()
                                cameraSettingsConfigFragment.close()
                            }
                        }

                        DeviceApiType.DELETE_DEVICE -> {
                            val deviceAttachment = reference as DeviceAttachment?
                            if (null != deviceAttachment && deviceAttachment is BaseLyricListener) {
                                (deviceAttachment as CameraSettingsConfigFragment).onDeleteSuccess()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Handles the failure response from <code>RequestCallback</code>.
     *
     * @param type  the request type.
     * @param error error
     */
    override fun onError(type: HasReadableName?, error: ErrorResponse?) {
        // Mirrors onSuccess: the handler type picks the group, then the request kind and the error
        // code pick the reaction. The error is converted with buildLyricError(error, false) before
        // any comparison, and codes match case-insensitively.
        when (this.type) {
            0 -> {
                if (null != this.reference) {
                    val pinFragmentOp = this.reference as PinFragmentHolder?
                    val lyricError = AppHelper.buildLyricError(
                        error,
                        false
                    )
                    // Pin creation failures choose one of three dialogs by error code. The button
                    // reads Retry while SecurityPinFragment.retryCount is 0 or 1, and OK from 2
                    // upward; for example, a retryCount of 2 gives OK. The last argument is 1 for
                    // both retry-capable dialogs and 0 for the OK-only validation dialog.
                    if (type === PinOperation.CREATE_SECURITY_PIN) {
                        if (PlatformErrorCode.PLATFORM_PIN_NOT_CREATED.code.equals(lyricError.mCode, ignoreCase = true)) {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            Logger2.debug("c90.f", "PIN not created")
                            CreatePinEvent.getInstance().setEndState(PinActionValue.PIN_NOT_CREATED)
                            securityPinFrag.showApiErrorDialog(
                                securityPinFrag.activity,
                                securityPinFrag.resources.getString(R.string.dialog_pin_creation_fail_title),
                                securityPinFrag.resources.getString(R.string.dialog_pin_message_passcode_creation),
                                (if (SecurityPinFragment.retryCount > 1) securityPinFrag.resources.getString(
                                    R.string.global_alert_button_ok
                                ) else securityPinFrag.resources.getString(R.string.dialog_retry_text))!!,
                                1
                            )
                            // Only the PIN_NOT_CREATED case records and sends the MFA setup
                            // options with CommonResponse.ERROR. The other two cases record only
                            // the CreatePinEvent end state.
                            MfaDisplayedEvent.INSTANCE.recordMfaOptions(
                                AnalyticsKey.RELAUNCH.toString(),
                                CommonResponse.ERROR.toString(),
                                AnalyticsKey.SETUP.toString(),
                                DeviceStatus.isInternetEnabled(),
                                MfaDisplayedEvent.getMfaOptions(),
                                AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), AppUtils.isBiometricEnabled()
                            )
                            MfaDisplayedEvent.INSTANCE.send()
                        } else if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.code.equals(lyricError.mCode, ignoreCase = true)) {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            Logger2.debug(
                                "c90.f",
                                "Pin creation failed due to Validation error"
                            )
                            CreatePinEvent.getInstance().setEndState(PinActionValue.VALIDATION_ERROR)
                            securityPinFrag.showApiErrorDialog(
                                securityPinFrag.activity,
                                securityPinFrag.resources.getString(R.string.dialog_pin_validation_error_title),
                                securityPinFrag.resources.getString(R.string.dialog_pin_message_passcode_creation_validation_error),
                                securityPinFrag.resources.getString(R.string.global_alert_button_ok),
                                0
                            )
                        } else {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            Logger2.debug(
                                "c90.f",
                                "Pin creation failed with some unknown error"
                            )
                            CreatePinEvent.getInstance().setEndState(PinActionValue.GENERIC_ERROR)
                            securityPinFrag.showApiErrorDialog(
                                securityPinFrag.activity,
                                securityPinFrag.resources.getString(R.string.dialog_pin_error_title),
                                securityPinFrag.resources.getString(R.string.dialog_pin_message_creation_error),
                                (if (SecurityPinFragment.retryCount > 1) securityPinFrag.resources.getString(
                                    R.string.global_alert_button_ok
                                ) else securityPinFrag.resources.getString(R.string.dialog_retry_text))!!,
                                1
                            )
                        }
                    } else if (type === PinOperation.VERIFY_SECURITY_PIN) {
                        // A wrong pin is counted in one of two ways. With pinFlowActive, the
                        // counter pinCount rises and the third miss ends the flow with a logout
                        // dialog. Without it, the stored userPinFailureCount rises: an
                        // MFA-launched screen gives up on the third miss, and any other screen
                        // sends ForgotPIN from the tenth.
                        if (PlatformErrorCode.PLATFORM_PIN_INCORRECT.code.equals(lyricError.mCode, ignoreCase = true)) {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            Logger2.debug("c90.f", "Pin incorrect")

                            EnterPasscodeEvent.getInstance()
                                .tags.put(CreatePinEventKey.END_STATE, PasscodeResult.INVALID_PASSCODE.toString())

                            securityPinFrag.clearFldText(securityPinFrag.pinEditBox)
                            securityPinFrag.showPinError()
                            if (SecurityPinUtils.pinFlowActive) {
                                // Example: pinCount 2 becomes 3, which passes the test above 2.
                                // The flag is cleared and the error dialog opens with
                                // DialogClickHandler code 2. Counts that become 1 or 2 show only
                                // the pin error.
                                SecurityPinUtils.pinCount = SecurityPinUtils.getPinCount() + 1
                                if (SecurityPinUtils.getPinCount() > 2) {
                                    SecurityPinUtils.pinFlowActive = false
                                    val dialogParamsMfa = DialogParams()
                                    dialogParamsMfa.message =
                                        securityPinFrag.getString(R.string.mfa_error_dialog_title)
                                    dialogParamsMfa.title =
                                        securityPinFrag.getString(R.string.mfa_error_dialog_description)
                                    dialogParamsMfa.buttons = DialogButton(
                                        securityPinFrag.getString(R.string.err_dialog_ok),
                                        null,
                                        null
                                    )
                                    val dialogOk = MessageDialogFragment.newInstance(dialogParamsMfa)
                                    dialogOk.dialogListener = DialogClickHandler(
                                        securityPinFrag,
                                        2
                                    )
                                    dialogOk.setCancelable(false)
                                    dialogOk.show(
                                        securityPinFrag
                                            .requireActivity().supportFragmentManager, "ERROR", true
                                    )
                                    // The login event records a logout for too many attempts, with
                                    // source RELAUNCH and method HH_PASSCODE.
                                    MfaLoginTracker.getInstance().setMethod(MfaValue.HH_PASSCODE)
                                    MfaLoginTracker.getInstance().setMode(MfaValue.VERIFY)
                                    MfaLoginTracker.getInstance().setSource(MfaValue.RELAUNCH)
                                    MfaLoginTracker.getInstance().setAction(MfaValue.LOGOUT)
                                    MfaLoginTracker.getInstance().setStatus(MfaValue.FAILURE)
                                    MfaLoginTracker.getInstance().setMessage(MfaValue.TOO_MANY_ATTEMPTS)
                                    MfaLoginTracker.getInstance().tagEvent()
                                }
                                // Every counted miss in this flow, the third included, records the
                                // MFA error state with the new pinCount, unless an authentication
                                // callback is waiting.
                                if (SecurityPinActivity.authState == null) {
                                    MfaDisplayedEvent.INSTANCE.recordMfaState(
                                        AnalyticsKey.RELAUNCH.toString(),
                                        CommonResponse.ERROR.toString(),
                                        AnalyticsKey.AUTHENTICATION.toString(),
                                        AnalyticsKey.APP_PASSCODE.toString(),
                                        SecurityPinUtils.getPinCount(),
                                        DeviceStatus.isInternetEnabled(),
                                        AppUtils.getBiometricType(),
                                        AppUtils.isBiometricEnrolled(), AppUtils.isBiometricEnabled()
                                    )
                                    MfaDisplayedEvent.INSTANCE.send()
                                }
                            } else {
                                // Read from storage, incremented and written back on each wrong
                                // pin. It stays there until a create success or a verify success
                                // writes 0.
                                var failureCount: Int =
                                    (PreferenceManager2.getInstance().storage as SharedPrefManager)
                                        .getInt(0, "PreferenceManager.userPinFailureCount")
                                failureCount += 1 // increment the pin failure count
                                Logger2.debug("c90.f", "currentPinFailCount: $failureCount")
                                PreferenceManager2.getInstance().setUserPinFailureCount(failureCount)
                                EnterPasscodeEvent.getInstance().recordResult(
                                    PasscodeResult.INVALID_PASSCODE, failureCount
                                )
                                EnterPasscodeEvent.getInstance().tagEvent()

                                // In the MFA flow the screen closes after the third wrong pin
                                var mfaFlowFinished = false
                                // The activity is cast to SecurityPinActivity only when authState
                                // is set, so that cast needs that host only in this case. Example:
                                // a stored count of 2 becomes 3, so onFailure is called, the
                                // activity finishes, and the tenth-miss check below is skipped.
                                if (SecurityPinActivity.authState != null && (securityPinFrag.requireActivity() as SecurityPinActivity).fromMfaFlow) {
                                    if (failureCount > 2) {
                                        SecurityPinActivity.authState?.onFailure()
                                        securityPinFrag.requireActivity().finish()
                                        mfaFlowFinished = true
                                    }
                                }

                                // Example: a stored count of 9 becomes 10, the first value above
                                // 9. The force-logout result is tagged and ForgotPIN is sent under
                                // a loading dialog. Each later miss counted above 10 sends it
                                // again.
                                if (!mfaFlowFinished && failureCount > 9) {
                                    EnterPasscodeEvent.getInstance()
                                        .recordResult(PasscodeResult.INVALID_PASSCODE_FORCE_LOGOUT,
                                            failureCount
                                        )
                                    EnterPasscodeEvent.getInstance().tagEvent()
                                    Logger2.debug(
                                        "c90.f",
                                        "currentPinFailCount more than 9 "
                                    )
                                    val loading = securityPinFrag.getString(R.string.loading)
                                    ProgressDialogs.show(securityPinFrag.context, loading, false)
                                    Logger2.debug(
                                        "c90.f",
                                        "Pin Status API called with ForgotPin Status on 10 time incorrect PIN"
                                    )
                                    securityPinFrag.sendPinStatus("ForgotPIN")
                                }
                                // Whether the device has a secure lock screen is written to the
                                // PHONE_SECURE tag as YES or NO, after the tagEvent calls above
                                // have run.
                                if (Logger2.isDeviceSecure(StartApplication.getAppContext())) {
                                    // Device with Secure Lock Screen
                                    EnterPasscodeEvent.getInstance()
                                        .tags.put(
                                            PasscodeEventKey.PHONE_SECURE,
                                            PasscodeResult.YES.toString()
                                        )
                                } else {
                                    // Device without Secure Lock Screen
                                    EnterPasscodeEvent.getInstance()
                                        .tags.put(PasscodeEventKey.PHONE_SECURE, PasscodeResult.NO.toString())
                                }
                            }
                            // Runs for every wrong pin in both counting modes, including after the
                            // MFA path finished the activity. showPinError is called a second
                            // time, and the title turns red with the incorrect-passcode text.
                            securityPinFrag.showPinError()
                            securityPinFrag.titleTextView?.setTextColor(
                                ContextCompat.getColor(
                                    securityPinFrag.requireActivity(), R.color.red
                                )
                            )
                            securityPinFrag.titleTextView?.text =
                                securityPinFrag.resources.getString(R.string.incorrect_pass_code)
                            Logger2.warn(
                                "c90.f",
                                securityPinFrag.resources.getString(R.string.incorrect_pass_code)
                            )
                        } else if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.code.equals(lyricError.mCode, ignoreCase = true)) {
                            // The end state is recorded either way, but the dialog needs the
                            // fragment to be attached, because its texts come from requireContext,
                            // which throws when detached.
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            VerifyPinEvent.getInstance()
                                .tags.put(
                                    CreatePinEventKey.END_STATE,
                                    ActionResult.VALIDATION_ERROR.toString()
                                )
                            Logger2.debug(
                                "c90.f",
                                "Pin verification api failed due to Validation error"
                            )
                            if (securityPinFrag.activity != null && securityPinFrag.isAdded) {
                                securityPinFrag.showApiErrorDialog(
                                    securityPinFrag.activity,
                                    securityPinFrag.requireContext().resources.getString(R.string.dialog_pin_validation_error_title),
                                    securityPinFrag.requireContext().resources.getString(R.string.dialog_pin_message_validation),
                                    securityPinFrag.resources.getString(R.string.global_alert_button_ok),
                                    0
                                )
                            }
                        } else {
                            // Unknown verify errors show the dialog without an attachment check.
                            // They pass 3 as the last argument and use the same Retry or OK rule
                            // as pin creation.
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            VerifyPinEvent.getInstance()
                                .tags.put(
                                    CreatePinEventKey.END_STATE,
                                    ActionResult.GENERIC_ERROR.toString()
                                )
                            Logger2.debug(
                                "c90.f",
                                "Pin verification api failed due to some unknown error"
                            )
                            securityPinFrag.showApiErrorDialog(
                                securityPinFrag.activity,
                                securityPinFrag.resources.getString(R.string.dialog_pin_error_title),
                                securityPinFrag.requireContext().resources.getString(R.string.dialog_pin_message_verification_error),
                                (if (SecurityPinFragment.retryCount > 1) securityPinFrag.resources.getString(
                                    R.string.global_alert_button_ok
                                ) else securityPinFrag.resources.getString(R.string.dialog_retry_text))!!,
                                3
                            )
                        }
                    } else if (type === PinOperation.CHANGE_PIN_STATUS) {
                        // Each status-change failure hides progress and then calls
                        // handleForgotPinFailure. A dialog appears only when that returns false,
                        // with 2 as the last argument for the retry-capable cases and 0 for
                        // validation.
                        if (PlatformErrorCode.PLATFORM_PIN_STATUS_NOT_CHANGED.code.equals(lyricError.mCode, ignoreCase = true)) {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            if (!securityPinFrag.handleForgotPinFailure()) {
                                Logger2.debug(
                                    "c90.f",
                                    "Pin status not changed"
                                )
                                securityPinFrag.showApiErrorDialog(
                                    securityPinFrag.activity,
                                    securityPinFrag.resources.getString(R.string.dialog_pin_status_not_changed_title),
                                    securityPinFrag.resources.getString(R.string.dialog_pin_status_message_status_not_changed),
                                    (if (SecurityPinFragment.retryCount > 1) securityPinFrag.resources.getString(
                                        R.string.global_alert_button_ok
                                    ) else securityPinFrag.resources.getString(R.string.dialog_retry_text))!!,
                                    2
                                )
                            }
                        } else if (PlatformErrorCode.PLATFORM_VALIDATION_ERROR.code.equals(lyricError.mCode, ignoreCase = true)) {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            if (!securityPinFrag.handleForgotPinFailure()) {
                                Logger2.debug(
                                    "c90.f",
                                    "Pin status failed validation error"
                                )
                                securityPinFrag.showApiErrorDialog(
                                    securityPinFrag.activity,
                                    securityPinFrag.resources.getString(R.string.dialog_pin_validation_error_title),
                                    securityPinFrag.resources.getString(R.string.dialog_pin_status_message_passcode_validation_error),
                                    securityPinFrag.resources.getString(R.string.global_alert_button_ok),
                                    0
                                )
                            }
                        } else {
                            val securityPinFrag = reference as SecurityPinFragment
                            securityPinFrag.hideProgress()
                            if (!securityPinFrag.handleForgotPinFailure()) {
                                Logger2.debug(
                                    "c90.f",
                                    "Pin status failed due to some unknown error"
                                )
                                securityPinFrag.showApiErrorDialog(
                                    securityPinFrag.activity,
                                    securityPinFrag.getString(R.string.dialog_pin_error_title),
                                    securityPinFrag.resources.getString(R.string.dialog_pin_status_error_message),
                                    (if (SecurityPinFragment.retryCount > 1) securityPinFrag.resources.getString(
                                        R.string.global_alert_button_ok
                                    ) else securityPinFrag.resources.getString(R.string.dialog_retry_text))!!,
                                    2
                                )
                            }
                        }
                    }
                }
            }

            1 -> {
                // For a non-null callback, GET failures go to onWarning and PUT failures to
                // onError. Other request kinds are ignored.
                val deviceLevelNotificationCallback = reference as LyricCallback?
                if (null != deviceLevelNotificationCallback) {
                    if (type === AlertApiType.GET_DEVICE_LEVEL_NOTIFICATION_SUB) {
                        val lyricError = AppHelper.buildLyricError(
                            error,
                            false
                        )
                        deviceLevelNotificationCallback.onWarning(lyricError)
                    } else if (type === AlertApiType.PUT_DEVICE_LEVEL_NOTIFICATION_SUB) {
                        val lyricError = AppHelper.buildLyricError(
                            error,
                            false
                        )
                        deviceLevelNotificationCallback.onError(lyricError)
                    }
                }
            }

            else -> {
                // Delete and rename failures on the camera settings fragment are shown there and
                // return. Any other kind, or a reference that fails the listener check, falls
                // through to posting the converted error on the event bus.
                if (type == DeviceApiType.DELETE_DEVICE) {
                    val deviceAttachment = reference as DeviceAttachment?
                    if (null != deviceAttachment && deviceAttachment is BaseLyricListener) {
                        (deviceAttachment as CameraSettingsConfigFragment).showDeleteFailure()
                        return
                    }
                }
                if (type == DeviceApiType.UPDATE_DEVICE_NAME) {
                    val deviceAttachment = reference as DeviceAttachment?
                    if (null != deviceAttachment && deviceAttachment is BaseLyricListener) {
                        (deviceAttachment as CameraSettingsConfigFragment).showTryAgainToast()
                        return
                    }
                }
                // Handle errors: posted for the screen on show to report
                EventBus.instance.post(
                    AppHelper.buildLyricError(
                        error,
                        false
                    )
                )
            }
        }
    }

    /**
     * Marks the text width as dirty and notifies the text delegate when font loading fails.
     *
     * @param mode mode
     */
    override fun setVisibilityMode(mode: Int) {
        // Any type other than 0 requires reference to be a TextDrawableHelper, and the cast throws otherwise.
        // Type 0 ignores this call.
        if (type != 0) {
            // mode is never read. The call marks the helper dirty and refreshes the object from
            // viewRef.get() when it is non-null. A null reference, as after reset, makes this cast
            // throw.
            val helper = reference as TextDrawableHelper
            helper.dirty = true
            val delegate = helper.viewRef.get() as WeakListener?
            delegate?.refreshState()
        }
    }

    /**
     * Only type 1 with a NotificationsResponse is handled. onResult is always called
     * for such a response, with an empty map when the device card or a notification type is not
     * found.
     */
    override fun onData(data: EmptyResponse?) {
        if (this.type == 1) {
            var callback = reference as LyricCallback?
            if (data is NotificationsResponse && callback != null) {
                // item supplies deviceId and deviceType for the result, even when no card is found
                // and the map stays empty.
                val item = data.notifications
                val notificationMap = ItemMap()
                // The card type of the device found by deviceId selects the handler in
                // GeofenceCacheSingleton.cardHandlers. That handler maps each subscription's
                // notificationType to a NotificationType.
                val deviceCard = GeofenceCardSelector.findById(item.deviceId)
                if (deviceCard != null) {
                    val cardType = deviceCard.card
                    // The subscription list and each entry are asserted non-null, and the handler
                    // lookup is cast to CardHandler. A null list, a null entry or a card type
                    // without a handler throws here instead of producing a map.
                    for (i in 0 until item.notificationTypeSubscriptions!!.size) {
                        val subscription = item.notificationTypeSubscriptions!!.get(i)
                        val notificationType: NotificationType? =
                            (GeofenceCacheSingleton.cardHandlers.get(cardType) as CardHandler)
                                .getAlertType(subscription!!.notificationType)
                        // Subscriptions whose type the handler does not recognise are left out of
                        // the map.
                        if (notificationType != null) {
                            val displayState = DisplayState()
                            displayState.target = notificationType
                            displayState.enabled = subscription.isActive
                            val deliveryModes: DeliveryModesV2? = subscription.deliveryModes
                            if (deliveryModes != null) {
                                // Each delivery flag sets two fields: selected or expanded says
                                // whether the push or email flag is present, and visible or locked
                                // holds its value. Example: isPushEnabled null gives false and
                                // false, false gives true and false, and true gives true and true.
                                displayState.selected = subscription.deliveryModes!!.isPushEnabled != null
                                displayState.visible =
                                    if (displayState.selected) subscription.deliveryModes!!.isPushEnabled!! else false
                                displayState.expanded = subscription.deliveryModes!!.isEmailEnbled != null
                                displayState.locked =
                                    if (displayState.expanded) subscription.deliveryModes!!.isEmailEnbled!! else false
                            }
                            // pressed records whether settings exist. low goes to posY and high to
                            // posX as floats, each 0.0 when null; for example, low 5 and high null
                            // give posY 5.0 and posX 0.0. Without deliveryModes or settings, those
                            // fields keep DisplayState's starting values.
                            val settings: NotificationSettingsV2? = subscription.settings
                            displayState.pressed = settings != null
                            if (displayState.pressed) {
                                val low = subscription.settings!!.low
                                displayState.posY = low?.toFloat() ?: 0.0f

                                val high = subscription.settings!!.high
                                displayState.posX = high?.toFloat() ?: 0.0f
                            }
                            // index takes notificationTypeId, and the state is added under its
                            // NotificationType.
                            displayState.index = subscription.notificationTypeId
                            notificationMap.add(notificationType, displayState)
                        }
                    }
                }
                // Called once per accepted response, with the built map and the fixed value 1.
                callback.onResult(
                    AlertDialogData(
                        item.deviceId,
                        item.deviceType, notificationMap, 1
                    )
                )
            }
        }
    }

    /**
     * Clears the held reference.
     */
    override fun reset() {
        // Afterwards onSuccess, onError and onData skip their reference work. setVisibilityMode
        // and onTypefaceResolved, however, cast reference without a null check and throw when they
        // have work to do.
        reference = null
    }

    /**
     * Type 0 refreshes the chip's text layout on every call. Other types act only on a late
     * resolution, with the same dirty-and-refresh steps as setVisibilityMode.
     */
    override fun onTypefaceResolved(typeface: Typeface?, resolvedSynchronously: Boolean) {
        if (type == 0) {
            // Type 0 requires reference to be a Chip. Any other type goes to the TextDrawableHelper path.
            val chip = reference as Chip
            // Throws if the chip's drawable is not a ChipDrawable.
            val chipDrawable = chip.chipDrawable as ChipDrawable
            // Setting the text again re-triggers the chip's ellipsize width calculation. The chip
            // drawable holds the text last set on the chip, whether the drawable or the view draws it.
            chip.setText(chipDrawable.text)
            // requestLayout followed by invalidate makes the chip measure and draw again after its
            // text was set anew.
            chip.requestLayout()
            chip.invalidate()
        } else {
            // A synchronously resolved typeface needs no follow-up here, so only a late resolution
            // reaches the TextDrawableHelper handling.
            if (!resolvedSynchronously) {
                val helper = reference as TextDrawableHelper

                // dirty is set before the refresh, so the refresh finds the helper already marked.
                helper.dirty = true

                val delegate = helper.viewRef.get() as WeakListener?

                delegate?.refreshState()
            }
        }
    }

}
