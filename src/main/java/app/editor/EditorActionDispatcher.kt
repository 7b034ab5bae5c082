/*
 * Routes a soft-keyboard or Enter-key editor action to the handling for one of several fragments.
 * The Int kind given at construction picks a branch in onEditorAction. Each branch casts the held
 * fragment to its expected type, checks the action id and the field's text, and then calls back
 * into that fragment. The location-creation branches share state through
 * DiySetupState.mSharedInstance: the name step stores mLocationName, and the zip code step later
 * reads it back. The Boolean returned tells the TextView whether the action was consumed.
 */
package app.editor

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.utils.StringUtils
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.utils.ValidationPatterns
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.locationAPIs.locations.request.CreateLocationRequestV2
import app.analytics.events.EnteredZipCodeEvent
import app.caspian.settings.InviteEmailFragment
import app.activityhistory.InviteUserFragment
import app.diy.connect.CreateLocationNameFragment
import app.diy.connect.ZipCodeFragment
import app.location.request.CreateLocationHolder
import app.login.LoginFragment
import app.settings2.InviteUsersFragment
import app.settings2.RateAppFeedbackDialogFragment
import app.util.fan.CommonUtils
import app.zipcode.ZipcodeFragment
import dial.PermissionUtils
import diy.location.CreateLocationViewLogic
import app.ui.progress.ProgressDialogs
import support.Preconditions
import tasks.ZipCodeLocationTask
import logging.Logger2
import zwave3.ZwaveDeviceDetailsFragment

// Editor action listener shared by several fragments. The kind passed at construction selects
// the fragment-specific handling performed in onEditorAction.
class EditorActionDispatcher(val fragment: Fragment, val kind: Int) : TextView.OnEditorActionListener {
    /**
     * Returns true when the action is treated as handled. Returning false leaves the TextView free
     * to apply its default handling for that action id. The branch runs only when kind matches. A
     * fragment of the wrong type for its kind makes the cast fail with a ClassCastException.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            NAME_TO_RENAME_ID -> {
                // Kind 0 expects a CustomNamingFragment.
                val self = fragment as CustomNamingFragment
                // make sure there is at least one char in the name string
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) &&
                        !TextUtils.isEmpty(v.text.toString().trim { it <= ' ' })) {
                    Preconditions.hideKeyboard(self.activity)
                    self.onNextButtonClicked()
                }
                // The keyboard is hidden on every action, accepted or not. Returning false lets
                // default handling continue.
                Preconditions.hideKeyboard(self.activity)
                false
            }
            RENAME_DEVICE_ID -> {
                val self = fragment as ZwaveDeviceDetailsFragment
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    Preconditions.hideKeyboard(self.activity)
                    // Passes the trimmed name. The trailing argument is fixed at false.
                    self.renameDevice(v.text.toString().trim { it <= ' ' }, false)
                }
                Preconditions.hideKeyboard(self.activity)
                false
            }
            LOGIN_PWD_ID -> { // action-based processing of login form password editor
                val self = fragment as LoginFragment
                // IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, which a hardware Enter
                // key reports. R.id.action_login is also accepted as a custom action id.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == R.id.action_login) {
                    self.attemptLogin()
                    true
                } else {
                    false
                }
            }
            SHARE_EDITOR_ID -> {
                val self = fragment as InviteUserFragment
                // Only SEND triggers the invite. Every other action is left unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    self.confirmAndSendInvite()
                    true
                } else {
                    false
                }
            }
            NAME_EDITOR_ID -> {
                val self = fragment as CreateLocationNameFragment
                // Any other action returns false before the keyboard is hidden, so nothing below
                // runs.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                // The name is not trimmed, so a blank-only name is not empty and goes on to
                // validation.
                val name: String = self.nameEditText?.text.toString()
                if (name.isNotEmpty()) {
                    val viewLogic: CreateLocationViewLogic = self.mViewLogic as CreateLocationViewLogic
                    // The duplicate check runs before the text check, so at most one error dialog
                    // appears per action.
                    if (StringUtils.existsInPartnerList(name)) {
                        val title = self.getString(R.string.duplicate_location_alert_title)
                        val body = self.getString(R.string.duplicate_location_alert_desc)
                        self.showErrorDialog(title, body, false)
                    } else if (!StringUtils.isValidText(name)) {
                        val title = self.getString(R.string.location_validation_title)
                        val body = self.getString(R.string.location_validation_desc)
                        self.showErrorDialog(title, body, false)
                    } else {
                        // The name is stored in shared setup state before branching, because the
                        // zip code step reads mLocationName back when it creates the location.
                        val sharedInstance = DiySetupState.mSharedInstance
                        sharedInstance.mLocationName = name
                        if (PermissionUtils.hasLocationPermission()) {
                            // The progress dialog is shown only on the permission path. The other
                            // path dismisses any dialog that is already open.
                            ProgressDialogs.show(self.context, self.getString(R.string.progress_create_Location), true)
                            val country = SharedPrefManager.getInstance().locale.country
                            // The comparison ignores case. Countries other than BZ and QA start
                            // ZipCodeLocationTask(12) with secondaryListener. BZ and QA create the
                            // location straight away with a null postal code, reading back the
                            // name just stored.
                            if (!country.equals("BZ", ignoreCase = true) &&
                                    !country.equals("QA", ignoreCase = true)) {
                                val activity = self.activity
                                // The task starts only while the fragment is attached, meaning
                                // activity is non-null.
                                activity?.let { ZipCodeLocationTask(12).execute(it, self.secondaryListener) }
                            } else {
                                viewLogic.createLocation2(sharedInstance.mLocationName, null, self.primaryListener)
                            }
                        } else {
                            ProgressDialogs.dismiss()
                            // Without location permission, the flow moves to the zip code step
                            // instead of creating the location here.
                            self.navigateToNext(self.flowLogic?.getNextLogicFor(FlowStep.Zipcode))
                        }
                    }
                }
                // Once past the action check, the keyboard is hidden and true is returned whether
                // or not the name was empty or invalid.
                Preconditions.hideKeyboard(self.activity)
                true
            }
            EXISTING_ZIPCODE_ID -> {
                val self = fragment as ZipCodeFragment
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(v.text.toString().trim { it <= ' ' })) {
                        // Emptiness is checked on v, but validity is checked on zipCodeEditText
                        // against the locale's country code.
                        if (!CommonUtils.isValidPostalCode(self.zipCodeEditText?.text.toString(), SharedPrefManager.getInstance().locale.country)) {
                            // A localized string resource is compared with the locale country,
                            // ignoring case, to choose between the zip code and postal code
                            // wording. activity!! throws if the fragment is detached.
                            val usCountryName = self.activity!!.resources.getString(R.string.united_states_of_america)
                            val country = SharedPrefManager.getInstance().locale.country
                            val isUS = usCountryName.equals(country, ignoreCase = true)
                            if (isUS) {
                                self.showErrorDialog(self.getString(R.string.location_validation_title), self.getString(R.string.invalid_zip_code_format))
                            } else {
                                val title = self.getString(R.string.location_validation_title)
                                val body = self.getString(R.string.invalid_postal_code_format)
                                self.showErrorDialog(title, body)
                            }
                            Preconditions.hideKeyboard(self.activity)
                            // Returning true consumes the action so the user stays on the field
                            // after the error.
                            return true
                        }
                        ProgressDialogs.show(self.context, self.getString(R.string.progress_create_Location), true)
                        (self.mViewLogic as CreateLocationViewLogic).createLocation2(DiySetupState.mSharedInstance.mLocationName, self.zipCodeEditText?.text.toString().trim(), self.secondaryListener)
                        Preconditions.hideKeyboard(self.activity)
                        // The analytics event receives the untrimmed text. For example, " 12345 "
                        // is recorded with its spaces.
                        EnteredZipCodeEvent.INSTANCE.setZipCode(self.zipCodeEditText?.text.toString())
                        return true
                    }
                }
                // Reached for other action ids or an empty field. The keyboard stays up and
                // default handling runs.
                false
            }
            ZIPCODE_COUNTRY_ID -> {
                val self = fragment as ZipcodeFragment
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(v.text.toString().trim { it <= ' ' })) {
                        if (!CommonUtils.isValidPostalCode(self.zipcodeInput?.text.toString(), SharedPrefManager.getInstance().locale.country)) {
                            // Unlike kind 5, this branch uses the zip code wording for every
                            // country.
                            self.showZipcodeError(self.getString(R.string.location_validation_title), self.getString(R.string.invalid_zip_code_format))
                            Preconditions.hideKeyboard(self.activity)
                            return true
                        }
                        ProgressDialogs.show(self.context, self.getString(R.string.progress_create_Location), true)
                        Preconditions.hideKeyboard(self.activity)

                        val viewLogic = self.mViewLogic as CreateLocationViewLogic
                        val postalCode = self.zipcodeInput?.text.toString()
                        // The callback is set on viewLogic before viewLogic is passed to
                        // postLocationsV2 as the response handler.
                        viewLogic.callback = self.infoButtonListener
                        val sharedInstance = DiySetupState.mSharedInstance
                        // mLocation must already be set, or !! throws. The postal and country
                        // codes are written into the shared object itself, so they remain in
                        // DiySetupState after this call.
                        val location = sharedInstance.mLocation!!
                        location.postalCode = postalCode
                        location.countryCode = SharedPrefManager.getInstance().locale.country
                        // This reads back the same shared instance that was just updated, so the
                        // request carries the new postal and country codes.
                        val newLocation = sharedInstance.mLocation!!
                        val body = CreateLocationHolder(CreateLocationRequestV2(newLocation.name,
                                newLocation.postalCode, newLocation.countryCode))
                        // A new facade instance is created for each submission.
                        GraniteRestFacade().postLocationsV2(body, viewLogic)
                        return true
                    }
                }
                // Reached for other action ids or empty text. The keyboard is hidden, but the
                // action is not consumed.
                Preconditions.hideKeyboard(self.activity)
                false
            }
            MULTI_INVITE_EMAIL_ID -> {
                val self = fragment as InviteUsersFragment
                // As with kind 3, only SEND is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    self.inviteOrShowSecurityWarning()
                    true
                } else {
                    false
                }
            }
            RATEAPP_FEEDBACK_EDITOR_ID -> {
                val self = fragment as RateAppFeedbackDialogFragment
                // Accepts UNSPECIFIED (Enter), SEND, or the custom R.id.action_rate_feedback_send
                // id.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == R.id.action_rate_feedback_send) {
                    // Logs the raw text before trimming, including when it is empty.
                    Logger2.log("RateAppFeedbackDialogFragment", "Feedback text from User : " + self.feedbackText?.text)
                    val feedbackText = self.feedbackText?.text.toString()
                    val messageText = feedbackText.trim { it <= ' ' }
                    if (messageText.isNotEmpty()) {
                        // Hides the keyboard through InputMethodManager on the decor view's window
                        // token. requireActivity throws if the fragment is detached.
                        val inputManager = self.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(self.requireActivity().window.decorView.windowToken, 0)
                        self.sendFeedback()
                    }
                    // Returns true even when the trimmed text is empty, so a blank submit is
                    // consumed without sending.
                    true
                } else {
                    false
                }
            }
            else -> { // email invite editor
                val self = fragment as InviteEmailFragment
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // emailInput!! throws if the field is null, although the lines below
                    // null-check it.
                    val userEmail: String = self.emailInput!!.text.toString()
                    if (!ValidationPatterns.isValidEmail(userEmail)) {
                        // An invalid address shows the error label, highlights the field and shows
                        // a toast. Nothing is sent.
                        if (self.invalidEmailError != null) self.invalidEmailError!!.visibility = View.VISIBLE
                        if (self.emailInput != null) self.emailInput!!.setHighlightError(true)
                        ToastUtils.showToast(R.string.fragment_invite_user_entered_email_invalid_error)
                    } else {
                        // The invite is sent first, then any earlier error state is cleared.
                        self.inviteEmailUser(userEmail)
                        if (self.invalidEmailError != null) self.invalidEmailError!!.visibility = View.GONE
                        if (self.emailInput != null) self.emailInput!!.setHighlightError(false)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * The kinds are the values 0 to 8. Any other Int reaches the email invite branch.
     */
    companion object {
        private const val NAME_TO_RENAME_ID = 0
        private const val RENAME_DEVICE_ID = 1
        private const val LOGIN_PWD_ID = 2
        private const val SHARE_EDITOR_ID = 3
        private const val NAME_EDITOR_ID = 4
        private const val EXISTING_ZIPCODE_ID = 5
        private const val ZIPCODE_COUNTRY_ID = 6
        private const val MULTI_INVITE_EMAIL_ID = 7
        private const val RATEAPP_FEEDBACK_EDITOR_ID = 8
    }
}
