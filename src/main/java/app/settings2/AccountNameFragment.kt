/*
 * Lets the user edit two name fields and send them to the cloud. onCreateView seeds both fields
 * from MigrationInfo.INSTANCE, limits them with TextInputFilter(5) and gives each a
 * TextChangeListener that re-runs hasChanges to toggle Save. The save listener calls
 * GraniteRestFacade.updateUserInfo. Only onSuccess writes the names back and posts
 * PostUserInfoResponseSuccess, which onPostData answers by closing the screen. onError restores
 * the button and hands the error on. The fragment is registered on EventBus from onCreateView to
 * onDestroyView. Back first tags analytics through saveEditState, then asks before discarding if
 * hasChanges is true.
 */
package app.settings2

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import dialog.DialogParams
import app.geofence10.BaseLocationFragment
import app.model.LocationManager2
import app.model.MigrationInfo
import app.error.HasReadableName
import app.lyric.util.AppHelper
import network.ErrorResponse
import util.KeyboardUtils
import app.fenratia.TextInputFilter
import analytics.events.AccountOption
import analytics.events.EditAccountEvent
import analytics.events.EditAccountKey
import analytics.events.EndStateKey
import analytics.events.MyAccountEvent
import analytics.events.SettingsDialogChoice
import events.EventBus
import sharing.InviteResponseType

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.framework.presentation.views.LyricEditText
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.RequestCallback

import java.util.Locale

/**
 * Edits two fields that are seeded from MigrationInfo.INSTANCE.email and MigrationInfo.INSTANCE.phone. Save is
 * enabled only while either trimmed field differs from its stored value.
 */
class AccountNameFragment : BaseLocationFragment() {
    /**
     * Only TextChangeListener enables or disables this button, and its label and icons are blanked
     * while a save request is in flight.
     */
    private var saveButton: LyricButton? = null
    /**
     * Both edit fields are null until onCreateView binds them; firstNameEdit pairs with
     * MigrationInfo.INSTANCE.email and lastNameEdit with MigrationInfo.INSTANCE.phone.
     */
    private var firstNameEdit: LyricEditText? = null
    private var lastNameEdit: LyricEditText? = null

    private val navigationListener = View.OnClickListener {
        saveEditState()
        (activity as BaseActivity?)?.closeCurrentFragment()

    }

    /**
     * Hides the keyboard, blanks the button's label and icons and sends the trimmed names; the
     * stored names change once the cloud accepts them.
     */
    private val saveClickListener = View.OnClickListener {
        KeyboardUtils.hideKeyboard(activity)
        // Label and icons are kept before blanking so onError can put them back; onSuccess leaves
        // them blank.
        val label = saveButton?.text
        val icons = saveButton?.compoundDrawables
        saveButton?.text = ""
        // Zero resource ids clear all four compound drawables.
        saveButton?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val info = MigrationInfo.INSTANCE
        // trim { it <= ' ' } strips spaces and control characters from both ends, so '  Ann\t'
        // becomes 'Ann'.
        val first = firstNameEdit?.text.toString().trim { it <= ' ' }
        val last = lastNameEdit?.text.toString().trim { it <= ' ' }
        // info.version and info.lastName pass through unchanged next to the two new names, and the
        // location id is null when no location is selected.
        GraniteRestFacade().updateUserInfo(info.version, info.lastName, first, last,
            LocationManager2.INSTANCE.getSelectedLocation()?.locationId, object : RequestCallback {
                // Any response body is ignored; only onSuccess and onError act on the outcome.
                override fun onData(response: EmptyResponse?) {}
                override fun onError(apiType: HasReadableName?, error: ErrorResponse?) {
                    saveButton?.text = label
                    // compoundDrawables is ordered left, top, right, bottom, the same order the
                    // setter takes, so the saved icons return to their places.
                    icons?.let { saveButton?.setCompoundDrawablesWithIntrinsicBounds(it[0], it[1], it[2], it[3]) }
                    // The built error is not the success value, so onPostData passes it on to the
                    // base class.
                    onPostData(AppHelper.buildLyricError(error, false))
                }
                override fun onSuccess(apiType: HasReadableName?) {
                    // The stored values change only here, so after a failed request hasChanges
                    // still compares against the old names and Save stays enabled.
                    info.email = first
                    info.phone = last
                    EventBus.post(InviteResponseType.PostUserInfoResponseSuccess)
                }
            })
    }

    /**
     * Closes only on the success value; everything else, including errors built by the save
     * callback, goes to BaseLocationFragment.
     */
    override fun onPostData(data: Any?) {
        if (data == InviteResponseType.PostUserInfoResponseSuccess) {
            (activity as BaseActivity?)?.closeCurrentFragment()
        } else {
            super.onPostData(data)
        }
    }

    /**
     * Sets FIRST_NAME_EDITED and LAST_NAME_EDITED to YES or NO by comparing the raw text with the
     * stored value exactly, unlike hasChanges, so ' Ann' against 'Ann' counts as edited here even
     * though Save would stay disabled. Only MyAccountEvent is sent, and only when its
     * selectedOption is not NA, with that option as the end state.
     */
    private fun saveEditState() {
        val eventFirstName = EditAccountEvent.getInstance()
        if (MigrationInfo.INSTANCE.email != firstNameEdit?.text.toString()) {
            eventFirstName.tags[EditAccountKey.FIRST_NAME_EDITED] =
                AccountOption.YES.toString()
        } else {
            eventFirstName.tags[EditAccountKey.FIRST_NAME_EDITED] =
                AccountOption.NO.toString()
        }
        val eventLastName = EditAccountEvent.getInstance()
        if (MigrationInfo.INSTANCE.phone != lastNameEdit?.text.toString()) {
            eventLastName.tags[EditAccountKey.LAST_NAME_EDITED] =
                AccountOption.YES.toString()
        } else {
            eventLastName.tags[EditAccountKey.LAST_NAME_EDITED] =
                AccountOption.NO.toString()
        }
        if (MyAccountEvent.getInstance().selectedOption !== SettingsDialogChoice.NA) {
            val eventMyAccount = MyAccountEvent.getInstance()
            eventMyAccount.tags[EndStateKey.END_STATE] =
                eventMyAccount.selectedOption.toString()
            eventMyAccount.tagEvent()
        }
    }

    /**
     * Trims the text and ignores case, so turning 'ann' into 'Ann' or adding trailing spaces is
     * not a change: Save stays off and back closes without the dialog. The first-name test
     * short-circuits, and the last-name test needs lastNameEdit set by onCreateView.
     */
    private fun hasChanges(): Boolean {
        return if (!MigrationInfo.INSTANCE.email.equals(
                firstNameEdit?.text.toString().trim { it <= ' ' },
                ignoreCase = true
            )
        ) {
            true
        } else !MigrationInfo.INSTANCE.phone.equals(
            lastNameEdit!!.text.toString().trim { it <= ' ' },
            ignoreCase = true
        )
    }

    override fun onBackPressed(): Boolean {
        // Analytics are tagged before the check, so they are recorded even if the user then picks
        // No and stays on the screen.
        saveEditState()
        KeyboardUtils.hideKeyboard(activity)
        // Returning true consumes the back press while the dialog is up. Yes closes this screen
        // without saving; No leaves the screen as it is.
        if (hasChanges()) {
            val unsavedChangesDialogParams = DialogParams()
            unsavedChangesDialogParams.title =
                getString(R.string.dialog_name_setting_update_cancel_changes_title)
            unsavedChangesDialogParams.message =
                getString(R.string.dialog_location_setting_update_geofence_cancel_changes_message)
            unsavedChangesDialogParams.buttons =
                DialogButton(
                    getString(R.string.dialog_yes_button), getString(R.string.dialog_no_button),
                    null
                )
            val msgDialogFragment =
                MessageDialogFragment.newInstance(unsavedChangesDialogParams)
            msgDialogFragment.setDialogListener { button: Int ->
                when (button) {
                    AlertDialog.BUTTON_POSITIVE -> {
                        (activity as BaseActivity?)?.closeCurrentFragment()
                    }
                    else -> {
                    }
                }
            }
            // Not cancelable, so the dialog can only be left through Yes or No.
            msgDialogFragment.isCancelable = false
            msgDialogFragment.show(
                requireActivity().supportFragmentManager, "displayErrorDialog", true
            )
            return true
        }
        return false
    }

    private fun displayErrorDialog(title: String, message: String, saveDataCleanup: Boolean) {
        val errorDialogParams = DialogParams()
        errorDialogParams.title = title
        errorDialogParams.message = message
        errorDialogParams.buttons =
            DialogButton(getString(R.string.dialog_ok_button), null, null)
        val msgDialogFragment = MessageDialogFragment.newInstance(errorDialogParams)
        msgDialogFragment.setDialogListener { which: Int ->
            if (AlertDialog.BUTTON_POSITIVE == which) {
                if (saveDataCleanup) {
                    val detailFragmentManager = activity?.supportFragmentManager
                    if (detailFragmentManager != null) {
                        if (detailFragmentManager.backStackEntryCount > 0)
                            detailFragmentManager.popBackStack()
                    }
                }
            }
        }
        msgDialogFragment.isCancelable = false
        msgDialogFragment.show(
            requireActivity().supportFragmentManager, "displayErrorDialog", true
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        (activity as BaseActivity).updateActionBar(
            getString(R.string.edit_account_name_txt),
            getString(R.string.settings_item_account_details).uppercase(
                Locale.getDefault()
            )
        )
        val view = inflater.inflate(R.layout.fragment_name_setting, container, false)
        // Registered here and unregistered in onDestroyView, so the fragment hears
        // InviteResponseType events only while it has a view.
        EventBus.register(InviteResponseType::class.java, this)
        saveButton = view.findViewById<LyricButton>(R.id.view_save_name)
        saveButton?.setOnClickListener(saveClickListener)
        firstNameEdit = view.findViewById<LyricEditText>(R.id.fragment_current_user_first_edit_text)
        firstNameEdit?.filters = arrayOf<InputFilter>(
            TextInputFilter(5)
        )
        lastNameEdit = view.findViewById<LyricEditText>(R.id.fragment_current_user_last_edit_text)
        lastNameEdit?.filters = arrayOf<InputFilter>(
            TextInputFilter(5)
        )
        val migrationInfo = MigrationInfo.INSTANCE
        // Text is set before the watchers are attached below, so seeding fires no afterTextChanged
        // and Save keeps the state the layout gives it until the first edit.
        firstNameEdit?.setText(migrationInfo.email)
        lastNameEdit?.setText(migrationInfo.phone)

        // Each field gets its own watcher, but both run the same hasChanges over both fields.
        firstNameEdit?.addTextChangedListener(TextChangeListener())
        lastNameEdit?.addTextChangedListener(TextChangeListener())


        return view
    }

    override fun onDestroyView() {
        EventBus.unregister(
            InviteResponseType::class.java, this
        )
        super.onDestroyView()
    }

    /**
     * Only afterTextChanged does anything, so Save is re-evaluated once per finished edit of
     * either field.
     */
    private inner class TextChangeListener : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Saving only makes sense when a name differs from the stored one
            saveButton?.isEnabled = hasChanges()
        }
    }

    companion object {
        const val NO_VALUE = 0

    }
}
