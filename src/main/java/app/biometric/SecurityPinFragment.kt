/*
 * Shows a PIN entry screen that creates, confirms or verifies a passcode, chosen by an integer
 * screen type taken from the fragment arguments or from whether a PIN is already stored.
 * onCreateView binds the four dot views and the edit field, picks the title and sets analytics
 * tags, and each resume clears the field and focuses it again. Entered PINs go to
 * GraniteRestFacade through createPin, verifyPin or sendPinStatus, and each keeps its callback
 * handler in apiCallback so onDestroyView can reset it. Leaving by back press takes two presses
 * and reports the resulting screen type to SecurityPinActivity through its static field, and
 * onStop records elapsed-time analytics for the screen shown.
 */
package app.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.appcompat.widget.FieldTextWatcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowApi30

import dialog.DialogParams

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.presentation.views.securitypin.SecurityPinEditText
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.RestClientConfig
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity

import renmevex.DismissListener
import analytics.events.CreatePinEvent
import analytics.events.CreatePinEventKey
import analytics.events.EnterPasscodeEvent
import analytics.events.LogoutEvent
import analytics.events.PasscodeEventKey
import analytics.events.PasscodeResult
import analytics.events.PinActionValue
import analytics.events.VerifyPinEvent

import fensadex.PinFragmentHolder

import app.geofence10.BaseLocationFragment

import app.securitypin.callback.PinCallbackHandler
import app.diy.compatibility.DispatchRunnable
import app.diy.storm.PinFocusListener
import app.camera.overlay.MessageDialogFragment
import app.camera.overlay.DialogButton
import app.lyric.util.AppHelper
import app.lyric.LyricHelper
import app.ui.progress.ProgressDialogs
import app.model3.MobilePlatform
import app.environment.Environment2
import app.context.AppContext
import security.SecurityTimer
import app.push.PushRegistrationCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import prefs.PreferenceManager2

/**
 * Several methods cast activity to SecurityPinActivity?, so a non-null host of any other type
 * throws ClassCastException there.
 */
class SecurityPinFragment : BaseLocationFragment(), PinFragmentHolder {
    var apiCallback: PinCallbackHandler? = null
    /**
     * Set by the first back press; while it is true, the next press runs the exit logic in
     * handleBackPress instead of arming again.
     */
    var exitPending = false
    /**
     * Created in onCreate on the main looper; showPinError posts its delayed update through it, so
     * nothing is posted if it is still null.
     */
    var mainHandler: Handler? = null
    var pinEditBox: SecurityPinEditText? = null
    var userSettings: PreferenceManager2? = null
    var securityHelper: SecurityTimer? = null
    var pinDot1: ImageView? = null
    var pinDot2: ImageView? = null
    var pinDot3: ImageView? = null
    var pinDot4: ImageView? = null
    var closeIcon: ImageView? = null
    var pinContainer: View? = null
    /**
     * Last status passed to sendPinStatus; handleForgotPinFailure compares it with "ForgotPIN".
     */
    var pinStatus: String? = null
    var forgotPinText: LyricTextView? = null
    var titleTextView: LyricTextView? = null
    var forgotPinErrorText: LyricTextView? = null
    var titleText: String? = null
    /**
     * Used by the forgot-PIN link; the close icon gets a separate PinPromptClickListener built
     * with 1.
     */
    val forgotPinClickListener: PinPromptClickListener = PinPromptClickListener(this, 0)
    var pin: String? = null
    /**
     * Fixed in onCreateView; every when block in this class branches on it, and a value outside
     * 10001 to 10005 matches none of them.
     */
    var screenType = 0
    /**
     * 10001 when no PIN is stored yet, otherwise 10003; used when the arguments carry no screen
     * type.
     */
    var defaultScreenType = 0

    /** True on the plain verify screen (10003); the turn-off/on verify screens are not. */
    val isVerifyFlow: Boolean
        get() = screenType == 10003
    var isFromChangePasscode = false
    var isFromDisableFingerprint = false
    var isFromSecondaryCard = false
    var pinComplete = false
    /**
     * Read from the "BackButton" argument; when true, handleBackPress returns false on the second
     * press whatever the screen type.
     */
    var backButtonEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHandler = Handler(Looper.getMainLooper())
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_security_pin, container, false)
        pinDot1 = rootView.findViewById(R.id.security_pin1)
        pinDot2 = rootView.findViewById(R.id.security_pin2)
        pinDot3 = rootView.findViewById(R.id.security_pin3)
        pinDot4 = rootView.findViewById(R.id.security_pin4)
        pinEditBox = rootView.findViewById(R.id.pin_editbox)
        pinContainer = rootView.findViewById(R.id.pin_container)
        forgotPinText = rootView.findViewById(R.id.security_pin_forgot_pin_tv)
        titleTextView = rootView.findViewById(R.id.security_pin_title_tv)
        forgotPinErrorText = rootView.findViewById(R.id.text_pin_forgot_api_error_message)
        userSettings = PreferenceManager2.getInstance()
        closeIcon = rootView.findViewById<ImageView>(R.id.close_iv)
        securityHelper = SecurityTimer.getInstance(context)
        // retryCount lives in the companion object and is shared by all instances, so it is zeroed
        // each time a view is built.
        retryCount = 0
        val bundle = arguments
        // 10001: create PIN screen, 10003: verify PIN screen
        defaultScreenType =
            if (!PreferenceManager2.getInstance().isPinSet) 10001 else 10003
        // One check drives both analytics events, so their tags always agree, both YES or both NO.
        if (AppHelper.checkContext(AppContext.instance.context)) {
            CreatePinEvent.getInstance().tags[CreatePinEventKey.PHONE_PIN_ENABLED] = PinActionValue.YES.toString()
            EnterPasscodeEvent.getInstance().tags[PasscodeEventKey.PHONE_SECURE] =
                PasscodeResult.YES.toString()
        } else {
            CreatePinEvent.getInstance().tags[CreatePinEventKey.PHONE_PIN_ENABLED] = PinActionValue.NO.toString()
            EnterPasscodeEvent.getInstance().tags[PasscodeEventKey.PHONE_SECURE] =
                PasscodeResult.NO.toString()
        }

        // Without arguments the screen type falls back to the default and backButtonEnabled keeps
        // its initial false.
        if (bundle != null) {
            screenType = bundle.getInt(
                "screenType",
                defaultScreenType
            )
            backButtonEnabled =
                bundle.getBoolean("BackButton", false)
        } else {
            screenType = defaultScreenType
        }

        // A null host gives null here, so all three flags stay false and only a log line is
        // written.
        val bundleActity = (activity as SecurityPinActivity?)?.extras
        if (bundleActity != null) {
            isFromChangePasscode = bundleActity.getBoolean("IS_FROM_CHANGE_PASSCODE")
            isFromDisableFingerprint = bundleActity.getBoolean(
                "IS_FROM_DISABLE_FINGERPRINT"
            )
            isFromSecondaryCard =
                bundleActity.getBoolean("CREATE_FLOW_FROM_SECONDARY_CARD")
        } else {
            AppHelper.log("c90.f", "bundle from activity is null")
        }

        // Change-passcode wins: when both flags are set only CHANGE_PASSCODE is recorded as the
        // previous step.
        if (isFromChangePasscode) {
            CreatePinEvent.getInstance().setPrevStep(PinActionValue.CHANGE_PASSCODE)
        } else if (isFromSecondaryCard) {
            CreatePinEvent.getInstance().setPrevStep(PinActionValue.MY_ACCOUNT_ENABLE_PASSCODE)
        }

        pinEditBox?.setBackPressedEditTextListner(FinishOnResultListener(this))
        pinEditBox?.imeOptions = EditorInfo.IME_ACTION_NONE
        pinEditBox?.onFocusChangeListener = PinFocusListener(this, 1)
        pinEditBox?.addTextChangedListener(FieldTextWatcher(14, this))


        // Create (10001) and confirm (10002) hide the forgot-PIN link and the three verify types
        // show it; any other value leaves the title and link as the layout defined them.
        when (screenType) {
            10001 -> {
                titleTextView?.visibility = View.VISIBLE
                titleText =  requireContext().resources.getString(R.string.create_passcode)
                titleTextView?.text =
                    requireContext().resources.getString(R.string.create_passcode)
                forgotPinText?.visibility = View.GONE
            }

            10002 -> {
                titleTextView?.visibility = View.VISIBLE
                titleText =  requireContext().resources.getString(R.string.verify_passcode)
                titleTextView?.text =
                    requireContext().resources.getString(R.string.verify_passcode)
                forgotPinText?.visibility = View.GONE
            }

            10003, 10004, 10005 -> {
                titleTextView?.visibility = View.VISIBLE
                titleText =  requireContext().resources.getString(R.string.verify_lyric_passcode)
                titleTextView?.text =
                    requireContext().resources.getString(R.string.verify_lyric_passcode)
                forgotPinText?.visibility = View.VISIBLE
            }
        }

        // Focus must be allowed in touch mode too, or the requestFocus calls below and in
        // focusPinInput fail and no delayed task is posted.
        pinEditBox?.isFocusable = true // make sure it's focusable
        pinEditBox?.isFocusableInTouchMode= true
        forgotPinText?.setOnClickListener(forgotPinClickListener)
        pinEditBox?.requestFocus()
        closeIcon?.setOnClickListener(
            PinPromptClickListener(this, 1)
        )
        focusPinInput(pinEditBox)
        return rootView
    }

    public override fun onResume() {
        super.onResume()
        AppHelper.log("c90.f", "onResume: $this")
        // Pan mode shifts the window so the focused PIN field stays above the keyboard instead of
        // resizing the layout; onPause switches it back.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Clearing on every resume means a PIN half-typed before the pause is discarded.
        pinEditBox?.setText("")
        focusPinInput(pinEditBox)
        val fromMfaFlow = (activity as SecurityPinActivity?)?.fromMfaFlow ?: false
        // Example: an MFA flow on screen 10003 shows the icon, while the same flow on 10004 hides
        // it; a null host counts as no MFA flow.
        closeIcon?.visibility =
            if (fromMfaFlow && screenType == 10003) View.VISIBLE else View.GONE

    }

    fun focusPinInput(text: SecurityPinEditText?) {
        // A null field and a refused focus request both give false, so the delayed task is posted
        // only after focus was granted.
        val requestedLayout = text?.requestFocus() == true
        if (requestedLayout) {
            // Posted on the field itself, so DispatchRunnable(this, 7, text) runs on the UI thread
            // 200 ms after focus was granted.
            text?.postDelayed(DispatchRunnable(this, 7, text), 200L)
        }
    }

    override fun onPause() {
        super.onPause()
        AppHelper.log("c90.f", "onPause: $this")
        // From API 30 the window is passed to WindowApi30.setDecorFitsSystemWindows; older versions go back to the deprecated
        // resize mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowApi30.setDecorFitsSystemWindows(requireActivity().window)
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reaches only the handler from the latest createPin, verifyPin or sendPinStatus call,
        // since each call replaces apiCallback.
        apiCallback?.reset()
    }


    override fun onBackPressed(): Boolean {
       return handleBackPress()
    }

    /**
     * Handles the back press: the first press only arms the exit, a second press
     * navigates back unless the current screen blocks it.
     */
    fun handleBackPress(): Boolean {
        // Example: on screen 10001 with no flags, the first press arms exitPending and returns
        // true; the second sets the activity's screen type to 0, finishes the activity, records
        // BACK and returns true.
        if (exitPending) {
            // The activity's static screen type is updated even when this press is then blocked.
            updateActivityScreenType()
            if (screenType == 10003 && isFromChangePasscode) {
                // Execution continues after finishActivity, so this press is still reported as
                // blocked below.
                finishActivity()
            }
            if (screenType == 10003 || screenType == 10004 || screenType == 10005 || backButtonEnabled) {
                AppHelper.log("c90.f", "SecurityPinFragment backPressed blocked")
                return false
            } else {
                // Leaving the create screen outside change-passcode writes false to the stored
                // login create-PIN flag, but only when it is currently true.
                if (!isFromChangePasscode && screenType == 10001 ) {
                    val isLoginFlow = (PreferenceManager2.getInstance().storage as SharedPrefManager)
                        .getBoolean("PreferenceManager.isLoginCreatePin")
                    if (isLoginFlow) {
                        (PreferenceManager2.getInstance().storage as SharedPrefManager)
                            .putBoolean(false, "PreferenceManager.isLoginCreatePin")

                    }
                }
                hideKeyboard(pinEditBox)

                requireActivity().finish()
                CreatePinEvent.getInstance().setEndState(PinActionValue.BACK)
                return true
            }
        } else {
            // Returns true below without leaving; DelayedPromptUpdate(this, 0) runs 2 s later on a
            // new main-looper handler, not on mainHandler.
            exitPending = true

            Handler(Looper.getMainLooper()).postDelayed( DelayedPromptUpdate(this, 0),
                2000L
            )
        }
        return true
    }

    fun logout() {
        // The contractor flag is read from SharedPrefManager and set on the shared LogoutEvent
        // after its reset; the logout result comes back through PushRegistrationCallback built
        // with 3 and this fragment.
        val contractorMode = SharedPrefManager.getInstance().isContractorMode
        val logoutEvent = LogoutEvent.getInstance()
        logoutEvent.reset()
        logoutEvent.setContractorMode(contractorMode)
        // The registration update always targets Environment2.Production.
        ProgressDialogs.logout(
            MobilePlatform.Android,
            RestClientConfig.getInstance().mFCMRegistrationToken,
            AppHelper.isTablet(),
            Environment2.Production,
            PushRegistrationCallback(3, this)
        )
    }

    /** Empties the PIN field; the dots follow the field's text. */
    fun clearFldText(text: SecurityPinEditText?) {
        text?.setText("")
    }

    fun hideKeyboard(text: SecurityPinEditText?) {
        // Skipped when detached, because requireActivity would throw; a null field passes a null
        // token to hideSoftInputFromWindow.
        if (activity != null) {
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(text?.windowToken, 0)
        }
    }

    fun showPinError() {
        if (activity != null && isAdded) {
            // Each dot gets the red circle background and the shake animation; the background is
            // set twice, first as a drawable and then by resource id.
            val views = arrayOf(pinDot1, pinDot2, pinDot3, pinDot4)
            for (view in views) {
                view?.background = ContextCompat.getDrawable(requireContext(), R.drawable.pin_red_circle)
                view?.setBackgroundResource(R.drawable.pin_red_circle)
                view?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pin_shake))
            }
        }
        // Posted even when the fragment is detached, so DelayedPromptUpdate(this, 1) still runs 1
        // s later unless mainHandler is null.
        mainHandler?.postDelayed(DelayedPromptUpdate(this, 1), 1000L)
    }

    /**
     * It will update objects of Graniteui Activity to communicate the changes to it towards its responsibilities
     * Based on current state of Fragment
     */
    fun updateActivityScreenType() {
        // 10001: create, 10002: confirm, 10003: verify, 10004/10005: verify to turn off/on
        when (screenType) {
            // Leaving the confirm step sets the activity's screen type back to create.
            10002 -> {
                AppHelper.log("c90.f", "Security PIN Screen : onBackPressed  CONFIRM_PIN_SCREEN ")
                SecurityPinActivity.screenType = 10001
            }

            // These three types clear the activity's screen type to 0.
            10001, 10004, 10005 -> {
                SecurityPinActivity.screenType = 0
                AppHelper.log("c90.f", "Security PIN Screen : onBackPressed  CREATE_PIN_SCREEN / VERIFY_PIN_TURN_OFF_ON  : screenTypeValue : $screenType")
            }

            10003
                 -> {
                // Verify keeps 10003 in the activity; a screen type not listed here leaves the
                // static field unchanged.
                SecurityPinActivity.screenType = 10003
                AppHelper.log("c90.f", "Security PIN Screen : onBackPressed  VERIFY_PIN_SCREEN  User should not navigate back")
            }
        }
    }


    fun createPin(pin: String) {
        AppHelper.log("c90.f", "Create security pin API called ")
        val userName = RestClientConfig.getInstance().mUserName
        // A new handler per call, pointing back at this fragment, is stored in apiCallback and
        // replaces the previous one; the user name comes from the RestClientConfig singleton.
        val callback = PinCallbackHandler(0, null)
        val restFacade = GraniteRestFacade()
        callback.reference = this
        restFacade.createSecurityPin(userName, pin, callback)
        apiCallback = callback
    }

    fun verifyPin(pin: String) {
        AppHelper.log("c90.f", "Pin verification API called ")
        val userName = RestClientConfig.getInstance().mUserName
        // Same handler pattern as createPin, but the request goes to verifySecurityPin.
        val callback = PinCallbackHandler(0, null)
        val restFacade = GraniteRestFacade()
        callback.reference = this
        restFacade.verifySecurityPin(userName, pin, callback)
        apiCallback = callback
    }

    /**
     * Returns true and shows the forgot-PIN error text only when the last status sent was exactly
     * "ForgotPIN"; before any sendPinStatus call pinStatus is null and it returns false.
     */
    fun handleForgotPinFailure(): Boolean {
        if ("ForgotPIN" == pinStatus) {
            AppHelper.log("c90.f", "Verify pin forgot called pinStatus failure")
            forgotPinErrorText?.visibility = View.VISIBLE
            return true
        }
        return false
    }


    fun sendPinStatus(pinStatus: String) {
        // Stored before the request is made, so handleForgotPinFailure can read it later;
        // LOGIN_WITH_FORGOT is recorded as the previous step for any status, not only "ForgotPIN".
        this.pinStatus = pinStatus
        AppHelper.log("c90.f", "PinStatus API called. : $pinStatus")
        val userName = RestClientConfig.getInstance().mUserName
        val callback = PinCallbackHandler(0, null)
        val restFacade = GraniteRestFacade()
        callback.reference = this
        restFacade.changePinStatus(userName, pinStatus, callback)
        apiCallback = callback
        CreatePinEvent.getInstance().setPrevStep(PinActionValue.LOGIN_WITH_FORGOT)
    }

    fun showApiErrorDialog(
        isApiCallToServer:  FragmentActivity?,
        title: String,
        logMessage: String,
        errorMessage: String,
        screenType: Int
    ) {
        val dialogParams = DialogParams(
            title,
            logMessage,
            DialogButton(errorMessage, null, null)
        )
        val dialog = MessageDialogFragment.newInstance(dialogParams)
        // Each error dialog counts as one retry offered; after two the button reads OK.
        retryCount++
        dialog.isCancelable = false
        // Back presses and outside taps do not close this dialog, so its outcome goes through
        // RetryDialogHandler, which receives the screenType argument, the activity argument, this
        // fragment and the dialog.
        dialog.dialogListener = RetryDialogHandler(screenType, isApiCallToServer, this, dialog)
        dialog.show(
            requireActivity().supportFragmentManager,
            "SECURITY_PIN_API_ERROR_DIALOG",
            true
        )
    }

    fun hideProgress() {
        // Returns early only when a host exists but the fragment is not added; with no host at all
        // the dismiss still runs.
        if (activity != null && !isAdded) return
        ProgressDialogs.dismiss()
    }
    override fun onStop() {
        when (screenType) {
            10001 -> {
                val event = CreatePinEvent.getInstance()
                // The millisecond difference becomes an Int before integer division, so 4,500 ms
                // elapsed is tagged as "4".
                val duration = (System.currentTimeMillis() - event.timestamp).toInt() / 1000
                event.tags[CreatePinEventKey.DURATION] = duration.toString()
                event.tagEvent()
            }

            10002 -> {
                val event = VerifyPinEvent.getInstance()
                val duration = (System.currentTimeMillis() - event.timestamp).toInt() / 1000
                // Confirm uses VerifyPinEvent's own timestamp but the same duration key as create.
                event.tags[CreatePinEventKey.DURATION] = duration.toString()
                event.tagEvent()
            }

            10003,
            10004,
            10005 -> {
                // The three verify types leave duration handling to
                // EnterPasscodeEvent.recordDuration.
                EnterPasscodeEvent.getInstance().recordDuration()
            }
        }

        // Events are tagged before super.onStop runs.
        super.onStop()
    }

    companion object {
        var requestCode = 1

        /** How many API error dialogs this PIN screen has shown since it was created. */
        @JvmField
        var retryCount = 0

        /** Lock that RetryDialogHandler holds while it changes retryCount. */
        @JvmField
        val defaultHolder = LyricHelper()
    }
    /**
     * A property initializer runs during construction, so the launcher is registered before the
     * fragment is created, as registerForActivityResult requires; results go to a
     * FinishOnResultListener on this fragment, the same listener type the edit field uses for back
     * presses.
     */
    val resultLauncher =
        registerForActivityResult(
            StartActivityForResult(), FinishOnResultListener(this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)


}
